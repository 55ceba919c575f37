/*
 * Runs a truth-or-dare round: a wheel built from the saved players is spun, the sector it stops on
 * picks a player, and that player then chooses truth or dare and sees a random prompt with player
 * names filled in. Truth and dare prompts are read from SpinDbHelper into two lists, using the
 * category array and mode taken from the launching Intent. The static dealStart, dealResult and
 * dealTimerFinish methods take the activity as a parameter and drive the spin, the result and the
 * countdown. While the wheel turns, SpinHandler reads the sector under the pointer every 50 ms.
 * The screen moves from wheelLayout to choiceLayout to subjectLayout, and backToWheel resets it.
 * The SoundPool is built in onResume and released in onPause, and TextToSpeech lives from onCreate
 * to onDestroy.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.listener.BaseActivity;
import app.ui.listener.TruthOrDareAdInitListener;
import app.ui.listener.TruthOrDareAnimationListener;
import app.ui.listener.TruthOrDareCloseListener;
import app.ui.listener.TruthOrDareCountdownTimer;
import app.ui.listener.TruthOrDareNativeAdListener;
import app.ui.listener.TruthOrDareWheelListener;
import ads.loader.NativeAdManager;
import app.ui.dialog.MessageDialog2;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.Md5Util;
import app.spin.helper.PrefStore;
import app.spin.helper.TimeFormatter;
import app.spin.helper.TruthDareLoader;
import app.util.text.AppHelpers;

import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareSubject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TruthOrDareActivity extends BaseActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    public View truthButton;
    public LuckyWheelView wheelView;
    public TextView wheelResultText;
    public View choiceLayout;
    public View wheelLayout;
    public View subjectLayout;
    public View dareButton;
    public View timeLayout;
    public View typeView;
    public TextView subjectTypeText;
    public TextView playerNameText;
    public TextView subjectText;
    public TextView timeText;
    public TextView likeCountText;
    public ImageView likeImage;
    public ImageView timeIcon;
    public ImageView collectImage;
    public List<TruthdareSubject> dareSubjects;
    public ImageView backImage;
    public ImageView unlikeImage;
    public List<TDPlayer> players;
    public List<TruthdareSubject> truthSubjects;
    /**
     * Category ids passed to both subject queries in loadSubjects; onCreate replaces a missing or
     * empty array with {2}.
     */
    public int[] tdCategories;
    /**
     * Read from the "mode" extra with a default of 0; the value 1 loads the couple player list,
     * and the value is also passed to the subject queries.
     */
    public int mode;
    public View adContainer;
    public View loadingView;
    public TemplateView nativeTemplateView;
    public CountDownTimer countDownTimer;
    /**
     * Key 1 holds the looping spin sample and key 2 the result sample; the map is rebuilt with a
     * new SoundPool in every onResume.
     */
    public HashMap<Integer, Integer> soundIds;
    public TextToSpeech textToSpeech;
    /**
     * Posts message 1 to itself while the wheel spins; dealStart starts it and dealResult removes
     * it.
     */
    public final SpinHandler handler = new SpinHandler(this);
    public boolean adLoaded = false;
    public boolean timerRunning = false;
    /**
     * Index into players, set from the winning sector's id in dealResult; onCreate gives each
     * sector the position of its player, so the two match.
     */
    public int selectedPlayerIndex = 0;
    /**
     * Prompt now on screen; null until the first showSubject, and the like, collect and timer
     * actions do nothing without it.
     */
    public TruthdareSubject currentSubject = null;
    /**
     * Set by the dialog's negative button so the next showSubject clears both lists and queries
     * the database again.
     */
    public boolean reloadSubjects = false;
    public SoundPool soundPool = null;
    /**
     * 0 means no spin loop has been started since the last onPause; dealStart then plays a new
     * loop instead of resuming the paused stream.
     */
    public int spinStreamId = 0;

    /**
     * Holds the activity only through a WeakReference, so pending delayed messages do not keep a
     * destroyed activity in memory; once the reference is cleared or the activity is finishing,
     * messages are ignored and the polling stops.
     */
    public static class SpinHandler extends Handler {

        public WeakReference<TruthOrDareActivity> activityRef;

        public SpinHandler(TruthOrDareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TruthOrDareActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                // show the sector currently under the pointer while the wheel spins
                SectorItem pvRotation = activity.wheelView.getPVRotation();
                if (pvRotation != null) {
                    activity.wheelResultText.setText(pvRotation.getTitle());
                }
                // Removing pending messages before posting again keeps at most one message 1 in
                // the queue, so the text refreshes about every 50 ms until dealResult removes it.
                if (!activity.isFinishing()) {
                    activity.handler.removeMessages(1);
                    activity.handler.sendEmptyMessageDelayed(1, 50L);
                }
            }
        }
    }

    /**
     * Records a like (true) or an unlike (false) on the current prompt by setting one flag to 1
     * and the other to 0, then saving the subject. The count shown is getK() plus one for a like
     * and getK() itself for an unlike, so a stored 4 reads 5 after a like and 4 after an unlike.
     */
    public final void setLikeState(boolean flag) {
        TruthdareSubject instance = this.currentSubject;
        if (instance == null) {
            return;
        }
        if (flag) {
            this.likeCountText.setText(String.valueOf(TimeFormatter.formatCount(Integer.valueOf(instance.getK() + 1), "PY")));
            this.likeImage.setImageResource(R.drawable.td_like_on);
            this.unlikeImage.setImageResource(R.drawable.td_unlike_off);
            this.currentSubject.setUnlikes(0);
            this.currentSubject.setLikes(1);
            SpinDbHelper.getInstance(this).saveSubject(this.currentSubject);
            return;
        }
        this.likeCountText.setText(String.valueOf(TimeFormatter.formatCount(Integer.valueOf(instance.getK()), "PY")));
        this.likeImage.setImageResource(R.drawable.td_like_off);
        this.unlikeImage.setImageResource(R.drawable.td_unlike_on);
        this.currentSubject.setLikes(0);
        this.currentSubject.setUnlikes(1);
        SpinDbHelper.getInstance(this).saveSubject(this.currentSubject);
    }

    /**
     * Picks a prompt of the requested kind for the selected player and switches to the subject
     * screen. A prompt whose sex field is 0 fits anyone; otherwise random draws repeat until the
     * field equals the player's getMale() value. Names are put into the prompt's placeholders,
     * then the timer row, like count and collected icon are set from the chosen subject.
     */
    public final void showSubject(boolean dare) {
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilder("tdui showSubject reload="),
                reloadSubjects);
        // Both lists are cleared first because loadSubjects only appends, so reloading without
        // clearing would duplicate every prompt.
        if (reloadSubjects) {
            reloadSubjects = false;
            truthSubjects.clear();
            dareSubjects.clear();
            loadSubjects();
        }
        // Without players there is no one to address, and the subject screen is not shown.
        if (this.players == null || this.players.isEmpty()) return;
        TDPlayer tdPlayer = this.players.get(this.selectedPlayerIndex);
        int index;
        if (dare) {
            subjectTypeText.setText(getString(R.string.td_dare_label));
            typeView.setBackgroundResource(R.drawable.bg_td_dare);
            // With no dares, TruthDareLoader is asked to load data and the user sees the
            // no-subject dialog; the screen stays where it is.
            if (dareSubjects == null || this.dareSubjects.size() <= 0) {
                TruthDareLoader.loadTruthDares(this);
                showNoSubjectDialog();
                return;
            }
            DebugLog.log(AppHelpers.newBuilder("tdui showSubject dareSubjects.size()=")
                    .append(this.dareSubjects.size()).toString());
            if (this.dareSubjects.size() > 1) {
                Random random = new Random();
                int s;
                // pick a random subject matching the player's sex (0 fits anyone)
                do {
                    index = random.nextInt(dareSubjects.size());
                    s = dareSubjects.get(index).getS();
                } while (s != 0 && tdPlayer.getMale() != s);

                AppHelpers.logBuilderInt(AppHelpers.newBuilder("tdui dareSubjects showSubject tdPlayer.getMale()=")
                                .append(tdPlayer.getMale()).append(";sex:")
                                .append(s).append(";index:"),
                        index);
            } else {
                // A single dare is used without checking its sex field.
                index = 0;
            }
            this.currentSubject = this.dareSubjects.get(index);
        } else {
            subjectTypeText.setText(getString(R.string.td_truth_label));
            typeView.setBackgroundResource(R.drawable.bg_td_truth);
            if (this.truthSubjects == null || this.truthSubjects.size() <= 0) {
                TruthDareLoader.loadTruthDares(this);
                showNoSubjectDialog();
                return;
            }
            DebugLog.log(AppHelpers.newBuilder("tdui showSubject truthSubjects.size()=")
                    .append(this.truthSubjects.size()).toString());
            if (this.truthSubjects.size() > 1) {
                Random random = new Random();
                int s;
                // pick a random subject matching the player's sex (0 fits anyone)
                do {
                    index = random.nextInt(truthSubjects.size());
                    s = truthSubjects.get(index).getS();
                } while (s != 0 && tdPlayer.getMale() != s);

                AppHelpers.logBuilderInt(AppHelpers.newBuilder("tdui truthSubjects showSubject tdPlayer.getMale()=")
                                .append(tdPlayer.getMale()).append(";sex:")
                                .append(s).append(";index:"),
                        index);
            } else {
                // A single truth is used without checking its sex field.
                index = 0;
            }
            this.currentSubject = this.truthSubjects.get(index);
        }
        TruthdareSubject truthdareSubject = this.currentSubject;
        if (truthdareSubject != null) {
            // choose another player than the selected one to fill the remaining placeholders
            int otherIndex;
            // With exactly two players the partner is simply the other index; with more, indexes
            // are drawn until one differs from the selected player.
            if (this.players.size() == 2) {
                if (this.selectedPlayerIndex == 0) {
                    otherIndex = 1;
                } else {
                    otherIndex = 0;
                }
            } else {
                Random random = new Random();
                do {
                    otherIndex = random.nextInt(this.players.size());
                } while (otherIndex == this.selectedPlayerIndex);
            }
            AppHelpers.logBuilderInt(AppHelpers.newBuilderStringIntString("tdui truth setSubject otIndex=", otherIndex, ";selUserIndex:"), selectedPlayerIndex);
            TDPlayer otherPlayer = this.players.get(otherIndex);
            String format = truthdareSubject.getC();
            // getP() is the number of placeholders; slot 0 gets the selected player's name and
            // every later slot the partner's name, each wrapped in a font tag. With getP() of 3
            // and players A and B, the arguments are A, B, B.
            if (truthdareSubject.getP() > 0) {
                String[] objArr = new String[truthdareSubject.getP()];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<font color = '#263073'>");
                stringBuilder.append(tdPlayer.getName());
                stringBuilder.append("</font>");
                objArr[0] = stringBuilder.toString();
                for (int i2 = 1; i2 < truthdareSubject.getP(); i2++) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("<font color = '#263073'>");
                    stringBuilder2.append(otherPlayer.getName());
                    stringBuilder2.append("</font>");
                    objArr[i2] = stringBuilder2.toString();
                }

                format = AppHelpers.formatText(format, (Object[]) objArr);
            }
            // The text is parsed as HTML so the font tags colour the inserted names.
            subjectText.setText(Html.fromHtml(format));
            String duration;
            // getU() is the prompt's duration in seconds; the timer row is hidden when it is zero
            // or less.
            if (currentSubject.getU() > 0) {
                duration = TimeFormatter.formatDuration(currentSubject.getU());
                timeText.setText(duration);
                timeLayout.setVisibility(View.VISIBLE);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
            // When getK() is zero the count view keeps whatever text it already had.
            if (currentSubject.getK() > 0) {
                duration = String.valueOf(TimeFormatter.formatCount(Integer.valueOf(currentSubject.getK()), "PY"));
                likeCountText.setText(duration);
            }
            // A copy of the prompt saved with grade 100 marks it as collected; finding any such
            // row with the same text lights the collect icon.
            List<TruthdareSubject> queryDaresByGradeAndMark = SpinDbHelper.getInstance(this).queryDaresByGradeAndMark(100,
                    currentSubject.getC());
            if (queryDaresByGradeAndMark != null && queryDaresByGradeAndMark.size() > 0) {
                collectImage.setImageResource(R.drawable.td_collect_on);
            } else {
                collectImage.setImageResource(R.drawable.td_collect_off);
            }

        }
        subjectLayout.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        wheelLayout.setVisibility(View.GONE);
    }

    /**
     * Explains that no prompts are available. The positive button only closes the dialog; the
     * negative one closes it, sets reloadSubjects and returns to the wheel.
     */
    public final void showNoSubjectDialog() {
        MessageDialog2 dialog = new MessageDialog2(this);
        dialog.titleText = getString(R.string.td_no_subject_title);
        dialog.messageText = getString(R.string.td_no_subject_message);
        dialog.setPositiveText(getString(R.string.td_dialog_ok));
        dialog.setCancelable(true);
        dialog.listener = new MessageDialog2.MessageListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                reloadSubjects = true;
                dialog.dismiss();
                backToWheel();
            }
        };
        dialog.show();
    }

    /**
     * Appends truths (grade 1) and dares (grade 2) matching the current categories and mode to the
     * two lists. Nothing is cleared here, so callers must empty the lists first when reloading; an
     * empty category array loads nothing.
     */
    public final void loadSubjects() {
        if (this.tdCategories != null && this.tdCategories.length > 0) {
            DebugLog.log(AppHelpers.newBuilder("tdui loadSubject tdcateList=")
                            .append(this.tdCategories.length).append(";mode:")
                            .append(this.mode).toString());

            SpinDbHelper instance = SpinDbHelper
                    .getInstance(this);

            List<TruthdareSubject> truths = instance.queryDaresByGradesAndMode(1,
                    this.tdCategories, this.mode);

            List<TruthdareSubject> dares = instance.queryDaresByGradesAndMode(2,
                    this.tdCategories, this.mode);
            if (truths != null) {
                if (!truths.isEmpty()) {
                    this.truthSubjects.addAll(truths);
                }
            }
            if (dares != null) {
                if (!dares.isEmpty()) {
                    this.dareSubjects.addAll(dares);
                }
            }

            DebugLog.log(
                    AppHelpers.newBuilder("tdui loadSubject truthSubjects=").append(truthSubjects.size())
                            .append(";dareSubjects:")
                            .append(dareSubjects.size()).toString());
        }

    }

    /**
     * Restores the wheel screen: the timer is stopped and its icon reset, the type background goes
     * back to truth, the collect, like and unlike icons are re-enabled and set to off, and any
     * speech in progress is stopped.
     */
    public final void backToWheel() {
        this.timerRunning = false;
        timeIcon.setImageDrawable(getResources().getDrawable(R.drawable.td_timer_idle));
        cancelTimer();
        this.typeView.setBackgroundResource(R.drawable.bg_td_truth);
        this.wheelLayout.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        subjectLayout.setVisibility(View.GONE);
        collectImage.setEnabled(true);
        collectImage.setImageResource(R.drawable.td_collect_off);
        likeImage.setEnabled(true);
        likeImage.setImageResource(R.drawable.td_like_off);
        unlikeImage.setEnabled(true);
        unlikeImage.setImageResource(R.drawable.td_unlike_off);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * Plays the result sample stored under key 2 once at full volume; no sound plays while
     * soundPool is null.
     */
    public final void playResultSound() {
        if (soundPool != null) {
            soundPool.play(soundIds.get(2).intValue(),
                    1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    /**
     * Nulls the field after cancelling, so repeated calls and the later check for a running timer
     * stay correct.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.td_back:
                logEvent("TruthOrDare_ui_iv_back");
                this.backToWheel();
                return;
            // Toggles whether the current prompt is collected. If grade-100 copies with the same
            // text exist, all of them are deleted; otherwise a clone is saved with id 0 and grade
            // 100.
            case R.id.td_collect:
                this.logEvent("TruthOrDare_ui_iv_collect");
                if (this.currentSubject == null) {
                    return;
                }
                DebugLog.log(AppHelpers.newBuilder("collect truthdareSubject=")
                                .append(Md5Util.md5(this.currentSubject.getC()))
                                .toString());

                SpinDbHelper instance = SpinDbHelper.getInstance(this);
                List<TruthdareSubject> queryDaresByGradeAndMark = instance.queryDaresByGradeAndMark(
                        100, this.currentSubject.getC());
                int i = 0;
                if (queryDaresByGradeAndMark != null && queryDaresByGradeAndMark.size() > 0) {
                    // already collected: remove it from the favourites
                    collectImage.setImageResource(R.drawable.td_collect_off);
                    while (i < queryDaresByGradeAndMark.size()) {
                        SpinDbHelper.getInstance(this).deleteDare(
                                queryDaresByGradeAndMark.get(i).getId());
                        i++;
                    }
                    return;
                }

                collectImage.setImageResource(R.drawable.td_collect_on);

                // The clone gets id 0 so that saveSubject stores it as its own row while the
                // original keeps its grade and id.
                TruthdareSubject nowItem = (TruthdareSubject) this.currentSubject.clone();
                nowItem.setId(0);
                nowItem.setG(100);
                SpinDbHelper.getInstance(this).saveSubject(nowItem);
                return;
            case R.id.fl_dare:
                logEvent("TruthOrDare_ui_fl_dare");
                this.showSubject(true);
                return;
            case R.id.td_like:
                logEvent("TruthOrDare_ui_iv_like");
                this.setLikeState(true);
                return;
            // Tapping the type label reads the prompt text aloud; QUEUE_FLUSH drops anything still
            // being spoken.
            case R.id.td_type_text:
                String obj = subjectText.getText().toString();
                if (TextUtils.isEmpty(obj)) return;
                DebugLog.log("readTTS text=" + obj);
                if (this.textToSpeech != null) {
                    textToSpeech.speak(obj, TextToSpeech.QUEUE_FLUSH, null);
                }
                return;
            // Starts or stops the prompt's countdown; the result sound plays on every tap, even
            // when no prompt is shown.
            case R.id.td_time_layout:
                logEvent("TruthOrDare_ui_ll_time");
                this.playResultSound();
                if (currentSubject == null) return;
                if (timerRunning) {
                    timerRunning = false;
                    timeIcon.setImageDrawable(getResources().getDrawable(R.drawable.td_timer_idle));
                    this.cancelTimer();
                } else {
                    timerRunning = true;
                    timeIcon.setImageDrawable(getResources().getDrawable(R.drawable.td_timer_running));
                    // Seconds are turned into milliseconds for a timer that ticks every second; a
                    // duration of 30 gives 30000 ms.
                    long millis = this.currentSubject.getU() * 1000;
                    countDownTimer = new TruthOrDareCountdownTimer(this, millis, 1000L, millis);
                    this.countDownTimer.start();
                }
                return;
            case R.id.fl_truth:
                logEvent("TruthOrDare_ui_fl_truth");
                showSubject(false);
                return;
            case R.id.td_unlike:
                logEvent("TruthOrDare_ui_iv_unlike");
                this.setLikeState(false);
                return;
            default:
                break;
        }
    }

    /**
     * Builds the screen: it checks the network, reads mode and categories from the Intent, loads
     * prompts, binds views and click handlers, builds one wheel sector per player, and starts
     * TextToSpeech and, unless no-ads is active, the ad loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truth_or_dare);

        // Without a network the activity shows a toast and finishes before any view or field is
        // set up.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.no_network));
            finish();
            return;
        }
        AppUtils.incrementPref(this, "pk_cache_truth_times");

        Intent intent = getIntent();
        if (intent != null) {

            this.mode = intent.getIntExtra("mode", 0);
            this.tdCategories = intent.getIntArrayExtra("ext_tdcate");
            DebugLog.log(
                    AppHelpers.newBuilder("onCreate tdcateList=").append(this.tdCategories)
                            .toString());

        }
        // A missing or empty category extra falls back to category 2, so loadSubjects always has
        // something to query.
        if (this.tdCategories == null || this.tdCategories.length <= 0) {
            this.tdCategories = new int[]{2};
        }
        this.truthSubjects = new ArrayList<>();
        this.dareSubjects = new ArrayList<>();
        loadSubjects();

        this.wheelView = findViewById(R.id.td_wheel);
        wheelView.setLuckyRoundItemSelectedListener(new TruthOrDareWheelListener(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new TruthOrDareCloseListener(this));

        typeView = findViewById(R.id.td_type_bg);
        wheelResultText = findViewById(R.id.td_wheel_result);
        wheelLayout = findViewById(R.id.td_wheel_layout);
        choiceLayout = findViewById(R.id.td_choice_layout);
        subjectLayout = findViewById(R.id.td_subject_layout);
        dareButton = findViewById(R.id.fl_dare);
        dareButton.setOnClickListener(this);
        truthButton = findViewById(R.id.fl_truth);
        truthButton.setOnClickListener(this);
        subjectTypeText = findViewById(R.id.td_type_text);
        subjectTypeText.setOnClickListener(this);
        subjectText = findViewById(R.id.td_subject_text);
        playerNameText = findViewById(R.id.td_player_name);
        timeText = findViewById(R.id.td_time_text);
        timeLayout = findViewById(R.id.td_time_layout);
        timeIcon = findViewById(R.id.td_time_icon);
        timeLayout.setOnClickListener(this);
        likeImage = findViewById(R.id.td_like);
        likeImage.setOnClickListener(this);
        collectImage = findViewById(R.id.td_collect);
        collectImage.setOnClickListener(this);
        unlikeImage = findViewById(R.id.td_unlike);
        unlikeImage.setOnClickListener(this);
        likeCountText = findViewById(R.id.td_like_count);
        backImage = findViewById(R.id.td_back);
        backImage.setOnClickListener(this);

        wheelView.setTextSize((int) AppUtils.spToPx(this, 8));
        wheelView.setTextPath(true);
        wheelView.setSpinTime(3);
        // Mode 1 reads the couple list stored under "pk_td_player_couple"; any other mode uses the
        // default player list.
        if (this.mode != 1) {
            PrefStore preference = PrefStore.getInstance(this);
            players = preference.getTdPlayers();
        } else {
            PrefStore instance = PrefStore.getInstance(this);
            players = instance.loadTdPlayers("pk_td_player_couple");
        }
        if (this.players != null && !players.isEmpty()) {
            List<SectorItem> arrayList = new ArrayList<>();
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                TDPlayer tdPlayer = this.players.get(i2);
                SectorItem sectorItem = new SectorItem();
                sectorItem.setId(i2);
                sectorItem.setTitle(tdPlayer.getName());
                // -1 is the ARGB value for opaque white.
                sectorItem.setTextColor(-1);
                sectorItem.setTextSize((int) AppUtils.spToPx(this, 8));
                // The first sector is dark blue; after that even positions are light blue and odd
                // ones pink, so with 4 players the colours run dark blue, pink, light blue, pink.
                if (i2 == 0) {
                    sectorItem.setBgColor(Color.parseColor("#2859A3"));
                } else if ((i2 % 2) == 0) {
                    sectorItem.setBgColor(Color.parseColor("#4ABAEB"));
                } else {
                    sectorItem.setBgColor(Color.parseColor("#F60D70"));
                }
                arrayList.add(sectorItem);
            }
            LuckyWheelView pvViewById = wheelView;
            // The second argument is 10 divided by the number of sectors, but never below 1: 3
            // players give 3, 5 give 2 and 12 give 1.
            int i = 2;
            if (!arrayList.isEmpty()) {
                i = 10 / arrayList.size();
                if (i <= 0) {
                    i = 1;
                }
            }

            pvViewById.setSectorItems(arrayList, i);
        }

        logEvent("TruthOrDare_ui_start");

        textToSpeech = new TextToSpeech(this, this);
        textToSpeech.setPitch(1.0f);
        textToSpeech.setSpeechRate(1.0f);

        nativeTemplateView = findViewById(R.id.td_ad_template);
        loadingView = findViewById(R.id.td_loading);
        adContainer = findViewById(R.id.td_ad_container);
        PrefStore preference = PrefStore.getInstance(this);
        // With no-ads active the container is made invisible but keeps its space; otherwise the
        // Mobile Ads SDK is initialised and a native ad is requested.
        if (preference.isNoAdActive()) {
            adContainer.setVisibility(View.INVISIBLE);

        } else {
            this.adLoaded = false;

            MobileAds.initialize(this, new TruthOrDareAdInitListener(this));

            NativeAdManager nativeAdManager = NativeAdManager.getInstance(this);
            nativeAdManager.loadAds(new TruthOrDareNativeAdListener(this, nativeAdManager));
        }
    }

    /**
     * The countdown is cancelled and the speech engine shut down here, because both can outlive
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    public void onInit(int i) {
        int result;
        if (i == TextToSpeech.SUCCESS) {
            result = this.textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                DebugLog.log("tts onInit fail...");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (this.subjectLayout.getVisibility() == View.VISIBLE) {
                cancelTimer();
                this.backToWheel();
                return false;
            } else if (this.choiceLayout.getVisibility() == View.VISIBLE) {
                this.backToWheel();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (soundPool != null) {
            soundPool.stop(this.spinStreamId);
            soundPool.release();
        }
        this.spinStreamId = 0;
        if (this.textToSpeech != null) {
            this.textToSpeech.stop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Up to 5 streams on stream type 3, which is the media stream; both samples load
        // asynchronously, so a play call right after resume can be silent.
        this.soundPool = new SoundPool(5, 3, 5);

        this.soundIds = new HashMap<>();
        this.soundIds.put(1, this.soundPool.load(this, R.raw.td_spin_loop, 1));
        this.soundIds.put(2, this.soundPool.load(this, R.raw.td_result, 1));

    }

    /**
     * Begins a spin: it shows "? ? ?", starts the 50 ms sector polling and plays the spin sound.
     */
    public static void dealStart(TruthOrDareActivity act) {
        act.logEvent("TruthOrDare_ui_spin");
        DebugLog.log("tdui dealStart");
        act.wheelResultText.setText("? ? ?");
        if (!act.isFinishing()) {
            act.handler.removeMessages(1);
            act.handler.sendEmptyMessageDelayed(1, 50L);
        }
        if (act.soundPool != null) {
            // A loop count of -1 repeats the sample until it is paused; a stream paused by an
            // earlier dealResult is resumed instead of starting a second one.
            if (act.spinStreamId == 0) {
                act.spinStreamId = act.soundPool.play(act.soundIds.get(1).intValue(),
                        1.0F, 1.0F, 0, -1, 1.0F);
            } else {
                act.soundPool.resume(act.spinStreamId);
            }
        }
    }

    /**
     * Ends a spin: it stops the polling and pauses the spin loop, shows the winning player's name
     * and stores the sector id as the selected player index. It then reveals the choice screen and
     * animates both buttons.
     */
    public static void dealResult(TruthOrDareActivity act, SectorItem sectorItem) {
        act.logEvent("TruthOrDare_ui_result");
        act.handler.removeMessages(1);
        if (act.soundPool != null) {
            // Pausing rather than stopping keeps spinStreamId valid, so the next dealStart can
            // resume the same stream.
            act.soundPool.pause(act.spinStreamId);
        }
        DebugLog.log("tdui dealResult sectorItem=" + sectorItem);

        if (sectorItem != null) {
            String title = sectorItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                act.wheelResultText.setText(title);
            } else {
                act.wheelResultText.setText("");
            }
            act.playerNameText.setVisibility(View.GONE);
            act.selectedPlayerIndex = sectorItem.getId();
            act.playerNameText.setText(title);
            act.choiceLayout.setVisibility(View.VISIBLE);
            act.subjectLayout.setVisibility(View.GONE);

            View dareView = act.dareButton;
            Animation dareAnimation = AnimationUtils.loadAnimation(act, R.anim.td_dare_button);
            dareView.startAnimation(dareAnimation);
            // Only the truth animation gets a listener; the dare animation's listener is cleared.
            dareAnimation.setAnimationListener(null);

            View truthView = act.truthButton;
            TruthOrDareAnimationListener animationListener = new TruthOrDareAnimationListener(act);
            Animation truthAnimation = AnimationUtils.loadAnimation(act, R.anim.td_truth_button);
            truthView.startAnimation(truthAnimation);
            truthAnimation.setAnimationListener(animationListener);

            sectorItem.getTitle();
            act.getString(R.string.td_no_subject_title);
        }
    }

    /**
     * Marks the countdown as stopped, shows the remaining time in whole seconds (1500 ms shows as
     * 1 second) and resets the timer icon.
     */
    public static void dealTimerFinish(TruthOrDareActivity act, long millisUntilFinished) {
        act.timerRunning = false;
        String dString = TimeFormatter.formatDuration((int) millisUntilFinished / 1000);
        act.timeText.setText(dString);
        act.timeIcon.setImageDrawable(act.getResources().getDrawable(R.drawable.td_timer_idle));
    }
}
