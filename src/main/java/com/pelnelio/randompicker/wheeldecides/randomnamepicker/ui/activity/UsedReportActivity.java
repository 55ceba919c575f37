/*
 * Shows a usage report filled once in onCreate from stored counters: app starts, wheel spins, new
 * wheels, truth uses and shares, plus stars from the stored UserInfo. A letter rank is derived
 * from the app-start count alone, and a looping Lottie animation plays while the screen is open.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import app.ui.listener.BaseActivity;
import common.BackClickListener;

import app.spin.helper.PrefStore;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;

public class UsedReportActivity extends BaseActivity {
    /**
     * Fallback for the "from" extra when a result intent has none.
     */
    public static final int NO_EXTRA = 0;
    public TextView startAppTimesView, spinWheelTimesView, starsView, newWheelTimesView, shareTimesView, truthTimesView, rankView;
    public LottieAnimationView loadingAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_used_report);

        loadingAnimation = findViewById(R.id.animationView);
        // repeat forever
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.playAnimation();

        startAppTimesView = findViewById(R.id.tv_times_startapp);
        spinWheelTimesView = findViewById(R.id.tv_times_spin);
        starsView = findViewById(R.id.tv_times_stars);
        newWheelTimesView = findViewById(R.id.tv_times_new_wheel);
        truthTimesView = findViewById(R.id.tv_times_truth);
        shareTimesView = findViewById(R.id.tv_times_share);
        rankView = findViewById(R.id.tv_rank);

        TextView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new BackClickListener(this));

        // A missing counter reads as 0, so a fresh install shows 0 and rank C.
        int mCounts = (int) AppUtils.getPref(this, "pk_cache_startapp_times", 0);
        startAppTimesView.setText(String.valueOf(mCounts));
        // More than 5 starts gives A, 3 to 5 gives B, and anything lower, including 0, gives C;
        // for example, 4 starts gives B and 6 gives A.
        if (mCounts > 5) {
            rankView.setText("A");
        } else if (mCounts >= 3 && mCounts <= 5) {
            rankView.setText("B");
        } else {
            rankView.setText("C");
        }

        mCounts = (int) AppUtils.getPref(this, "pk_cache_spinwheel_times", 0);
        spinWheelTimesView.setText(String.valueOf(mCounts));

        mCounts = (int) AppUtils.getPref(this, "pk_cache_newwheel_times", 0);
        newWheelTimesView.setText(String.valueOf(mCounts));

        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        // Stays 0 when PrefStore holds no UserInfo.
        int stars = 0;
        if (userInfo != null) {
            stars = userInfo.getStars();
        }
        starsView.setText(String.valueOf(stars));

        mCounts = (int) AppUtils.getPref(this, "pk_cache_truth_times", 0);
        truthTimesView.setText(String.valueOf(mCounts));

        mCounts = (int) AppUtils.getPref(this, "pk_cache_shareapp_times", 0);
        shareTimesView.setText(String.valueOf(mCounts));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules the close, so the code below still runs.
        finish();
        int from = NO_EXTRA;
        if (data != null) {
            from = data.getIntExtra("from", NO_EXTRA);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);

        if (resultCode == RESULT_OK) {
            // Only a successful result whose "from" extra is 21 reopens MainActivity.
            if (from == 21) {
                Intent intent1 = new Intent(UsedReportActivity.this, MainActivity.class);
                startActivity(intent1);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //监控/拦截/屏蔽返回键
            // The superclass handling is skipped for the back key, so the close button with
            // BackClickListener is the exit shown on this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
