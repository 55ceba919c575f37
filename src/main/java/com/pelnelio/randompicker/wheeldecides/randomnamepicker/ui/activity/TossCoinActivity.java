/*
 * Runs a coin-toss screen in which tapping the coin or the toss button plays one combined
 * animation on the coin view. The animation is a 3D spin in a random direction together with a
 * rise and a fall. mIsAnimating is set when a toss starts, and while it is true further taps only
 * log the click. A SoundPool with the toss sound is built in onResume and released in onPause.
 * onCreate fills the tally views and, unless the no-ad preference is active, starts the Mobile Ads
 * SDK and a native ad load.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import app.ui.listener.AdInitListener;
import app.ui.listener.BaseActivity;
import app.ui.listener.TossCoinNativeAdListener;
import app.ui.listener.TossCoinAnimationListener;
import ads.loader.NativeAdManager;
import ui.animation.Rotate3DAnimation;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.TossImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;

public class TossCoinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Divides as doubles and formats with a pattern that multiplies by 100, so 1 of 3 gives
     * "33.33%". The pattern allows zero integer digits, so 1 of 200 gives ".50%". Zero takes its
     * own branch because formatting it would print ".00%".
     */
    public static String formatPercentage(int count, int total) {
        double result = 1.0 * count / (1.0 * total);
        if (result == 0) {
            return "0.00%";
        }
        DecimalFormat decimalFormat = new DecimalFormat("##.00%");
        return decimalFormat.format(result);
    }

    public HashMap<Integer, Integer> soundIds;
    public Vibrator vibrator;
    /**
     * Totals are only read in this class, into the tally views in onCreate.
     */
    public int totalCount; //总计
    public int headsCount; //正面
    public int tailsCount;
    public TextView statsText, totalText, headsCountText, tailsCountText;
    public TossImageView coinImage;
    public TextView tossButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_image:
            case R.id.toss_button:
                startAnimation();
                break;
            default:
                break;
        }
    }

    private void startAnimation() {
        logEvent("TossCoin_click_start");
        // The click event above is logged even when this early return drops the tap.
        if (mIsAnimating) {
            return;
        }
        // The fifth and twelfth plays show the pro prompt. The counter is taken back by one so the
        // prompted play is not counted, and the toss still goes ahead after the prompt.
        countPlay++;
        AppHelpers.logBuilderInt(AppHelpers.newBuilder("startAnimation countPlay="), countPlay);
        if (countPlay == 5 || countPlay == 12) {
            AppUtils.showProPrompt(TossCoinActivity.this, 5);
            DebugLog.log("startAnimation result=false");
            countPlay--;
        }
        mIsAnimating = true;
        // Clearing the list keeps translations from an earlier toss out of the set built below.
        coinImage.animations.clear();

        // animation out
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -700);
        // The coin rises 700 px over 2000 ms while slowing, then trans1 waits those 2000 ms and
        // drops it 700 px in 300 ms. The net move is zero, so the coin lands where it started.
        trans.setDuration(2000);
        trans.setInterpolator(new DecelerateInterpolator());

        // animation in
        TranslateAnimation trans1 = new TranslateAnimation(0, 0, 0, 700);
        trans1.setDuration(300);
        trans1.setInterpolator(new AccelerateInterpolator());
        trans1.setStartOffset(2000);

        coinImage.interpolator = new LinearInterpolator();
        // A fair 0/1 draw maps to +1 or -1 and sets which way Rotate3DAnimation turns.
        int direction = new Random().nextInt(2) == 0 ? 1 : -1;
        if (Math.abs(direction) != 1) {
            throw new RuntimeException("Math.abs(Direction) must be 1");
        }
        coinImage.direction = direction;
        coinImage.animations.add(trans); // animation out
        coinImage.animations.add(trans1); // animation in
        coinImage.tossListener = new TossCoinAnimationListener(TossCoinActivity.this);

        // the coin rotation runs together with the extra animations in one set
        coinImage.clearAnimation();
        Rotate3DAnimation rotateAnimation = new Rotate3DAnimation(coinImage.rotations,
                coinImage.axisX, coinImage.axisY, coinImage.axisZ, coinImage.direction);
        rotateAnimation.setDuration(coinImage.duration);
        rotateAnimation.setStartOffset(coinImage.startOffset);
        rotateAnimation.setInterpolator(coinImage.interpolator);
        // The listener is set on the rotation only, not on the set, and the same object is also
        // stored in the animation's rotationListener field.
        rotateAnimation.setAnimationListener(
                rotateAnimation.rotationListener = coinImage.new TossAnimationListener(coinImage.tossListener));
        // With false, each child keeps its own interpolator: linear spin, decelerating rise,
        // accelerating fall.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        for (Animation animation : coinImage.animations) {
            animationSet.addAnimation(animation);
        }
        coinImage.startAnimation(animationSet);
    }

    public TemplateView nativeAdView;
    public View bannerContainer, adPlaceholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toss_coin);
        coinImage = findViewById(R.id.coin_image);
        coinImage.setOnClickListener(this);
        coinImage.setImageResource(R.drawable.bg_toss_coin);
        tossButton = findViewById(R.id.toss_button);
        statsText = findViewById(R.id.stats_text);
        totalText = findViewById(R.id.total_count_text);
        headsCountText = findViewById(R.id.heads_count_text);
        tailsCountText = findViewById(R.id.tails_count_text);

        tossButton.setOnClickListener(this);

        totalText.setText(String.format(getString(R.string.toss_stats), String.valueOf(totalCount)));

        String.format(getString(R.string.toss_heads_count), String.valueOf(headsCount), String.valueOf(0));

        String.format(getString(R.string.toss_tails_count), String.valueOf(tailsCount), String.valueOf(0));

        // Only the raw counts are shown here; the heads and tails strings formatted above are not
        // assigned to any view.
        headsCountText.setText(String.valueOf(headsCount));
        tailsCountText.setText(String.valueOf(tailsCount));

        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TossCoinActivity.this.finish();
            }
        });

        nativeAdView = findViewById(R.id.my_template);
        bannerContainer = findViewById(R.id.ad_view_layout);
        adPlaceholder = findViewById(R.id.ad_placeholder);

        // With the no-ad preference on, the placeholder is made invisible but keeps its space.
        // Otherwise the SDK is initialised and a native ad load is started.
        if (PrefStore.getInstance(this).isNoAdActive()) {
            adPlaceholder.setVisibility(View.INVISIBLE);
        } else {
            adRequested = false;
            MobileAds.initialize(this, new AdInitListener(this));
            NativeAdManager nativeAdManager = NativeAdManager.getInstance(this);
            nativeAdManager.loadAds(new TossCoinNativeAdListener(this, nativeAdManager));
        }

        String title = getString(R.string.dialog_cancel);
        int textSize = 14;
        int textColor = Color.WHITE;
        int bgColor = getResources().getColor(R.color.greyE);

        // Logs a sample title, size and colours for debugging; no view is changed.
        DebugLog.log(AppHelpers.newBuilder("test cycleSectorItem=")
                .append("SectorItem{, title='" + title + "', textSize=" + textSize
                        + ", textColor=" + textColor + ", bgColor=" + bgColor + ", icon=0}")
                .toString());
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pool is stopped and released on every pause and a fresh one is built in onResume, so
        // the released object is never played again. The field still points to it until then.
        if (soundPool != null) {
            soundPool.stop(soundStreamId);
            soundPool.release();
        }
        soundStreamId = 0;
    }

    public boolean adRequested = false;
    public int countPlay = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The pool allows up to 5 streams on the music stream. The load is asynchronous and stored
        // under key 1, so the sound may not be ready right after resume.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.toss_coin, 1));
    }

    public boolean mIsAnimating = false;
    public SoundPool soundPool = null;
    public int soundStreamId = 0;
}
