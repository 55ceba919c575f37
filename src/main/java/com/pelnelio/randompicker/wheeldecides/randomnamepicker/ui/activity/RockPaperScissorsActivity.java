/*
 * Runs a rock-paper-scissors screen where a button press starts a three-step countdown, then two
 * random hands are drawn, compared and shown, and each outcome is added to a history list held in
 * memory. startGame resets the countdown and calls setCountText, which reschedules itself through
 * UiHandler once per second until the countdown reaches zero and the result is drawn. A looping
 * sound started with the round is paused when the result appears, and the SoundPool is created in
 * onResume and released in onPause. The history button toggles a panel listing the recorded
 * rounds, and the back key closes that panel before anything else.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import app.ui.listener.BaseActivity;
import app.ui.listener.RockPaperScissorsBackClickListener;
import app.ui.listener.RpsClearListener;
import app.picker.adapter.RpsAdapter;
import app.ui.dialog.MessageDialog2;
import app.util.text.AppHelpers;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RpsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RockPaperScissorsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delivers the delayed countdown ticks. It holds the activity only through a WeakReference, so
     * a queued message does not keep a destroyed activity reachable, and a tick whose activity has
     * been collected is dropped.
     */
    public static class UiHandler extends Handler {
        public WeakReference<RockPaperScissorsActivity> activityRef;

        public UiHandler(RockPaperScissorsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            RockPaperScissorsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what == 1 is handled; arg1 carries the round mode, so each tick redraws with
            // the same mode as the call that queued it.
            switch (msg.what) {
                case 1:
                    RockPaperScissorsActivity.dispatchCountTick(activity, msg.arg1);
                    break;
            }
        }
    }

    /**
     * Number of rounds started, which startGame checks to decide when to show the upgrade prompt.
     */
    public int playCount = 0;
    public TextView startRoundButton;
    public TextView playButton;
    public View introView;
    public View roundBackground;
    public View resultContainer;
    public TextView countText;
    /**
     * Ticks left before the result. setCountText shows the value and then decrements it, so 3
     * gives the visible sequence 3, 2, 1 and the result on the fourth call.
     */
    public int countdown = 3;
    /**
     * Created during construction, so the handler binds to the thread that builds the activity,
     * and its messages run there.
     */
    public final UiHandler uiHandler = new UiHandler(this);
    public ImageView leftIcon;
    public ImageView rightIcon;
    public List<Integer> iconResIds;
    public List<Integer> colorList;
    /**
     * Index into colorList for the next tick. startGame resets it to 0 and each displayed number
     * advances it once, so colorList needs at least as many entries as the starting countdown.
     */
    public int colorIndex = 0;
    public View resultLeftPanel;
    public View resultRightPanel;
    public TextView resultText;
    public TextView retryButton;
    public View historyNavButton;
    public View menuButton;
    public View deleteButton;
    public View historyPanel;
    public RecyclerView historyList;
    public SoundPool soundPool = null;
    public HashMap<Integer, Integer> soundIds;
    /**
     * Stream returned by the last play call; it is used to pause the loop at the result and to
     * stop it in onPause.
     */
    public int playingStreamId = 0;
    /**
     * Created when the first result is recorded and kept only in memory for the life of this
     * activity.
     */
    public List<RpsBean> historyBeans;

    public static void dispatchCountTick(RockPaperScissorsActivity activity, int mode) {
        activity.setCountText(mode);
    }

    /**
     * One step of the countdown. startGame calls it directly, then each queued tick calls it again
     * with the mode that onClick chose.
     */
    public final void setCountText(int mode) {
        // Removing queued ticks ends the self-rescheduling loop once the activity is closing, so
        // no view is touched afterwards.
        if (isFinishing()) {
            uiHandler.removeMessages(1);
            return;
        }
        AppHelpers.logBuilderInt(
                AppHelpers.newBuilderStringIntString(
                        "setCountText mode =", mode, ";count:"),
                countdown);
        if (countdown <= 0) {
            if (soundPool != null) {
                soundPool.pause(playingStreamId);
            }
            // 最终结果
            countText.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            // Mode 1, from the start-round button, shows both hands; any other mode hides the left
            // hand and shows only the player's.
            if (mode == 1) {
                leftIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                leftIcon.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
            }
            Random random = new Random();
            // Each draw is uniform over 0..2, an index into iconResIds. The two draws are
            // independent, so a tie comes up one time in three.
            int mNum = random.nextInt(3);
            random = new Random();
            int sNum = random.nextInt(3);
            DebugLog.log("finalResult mNum=" + mNum + ";sNum:" + sNum);

            RpsBean bean = new RpsBean();
            // The history entry records the right-hand icon, the player's hand, and the outcome
            // text.
            bean.setIcon(iconResIds.get(sNum));
            leftIcon.setImageResource(iconResIds.get(mNum));
            rightIcon.setImageResource(iconResIds.get(sNum));
            String text = "";
            // Each hand in iconResIds beats the next one: scissors beat paper, paper beats rock and
            // rock beats scissors. sNum is the player's (right) hand and mNum the left one.
            if (mNum == (sNum + 1) % 3) {
                // Reached when the player's hand beats the left one; for example sNum 0 (scissors)
                // and mNum 1 (paper) gives 1 == (0 + 1) % 3.
                text = getString(R.string.rps_text_win);
            } else if (sNum == (mNum + 1) % 3) {
                text = getString(R.string.rps_text_lose);
            } else if (sNum == mNum) {
                text = getString(R.string.rps_text_tie);
            }
            bean.setText(text);
            resultText.setText(text);
            if (historyBeans == null) {
                historyBeans = new ArrayList<>();
            }
            historyBeans.add(bean);
            return;
        }
        // Over a three-step countdown colorIndex runs 0, 1, 2, matching the three colours; a
        // larger starting countdown would index past the end of colorList.
        roundBackground.setBackgroundColor(colorList.get(colorIndex));
        colorIndex++;
        countText.setVisibility(View.VISIBLE);
        countText.setText(countdown + "");
        // 创建一个AlphaAnimation对象，参数从透明到不透明 1-0  0-1 (透明度)
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // 设置动画执行的时间
        alphaAnimation.setDuration(1000);
        countText.startAnimation(alphaAnimation);

        // Grows the text from half to double size around its centre over the same second as the
        // tick delay. Because it is started after the fade, it replaces the fade as the view's
        // animation.
        ScaleAnimation animation = new ScaleAnimation(
                0.5f,
                2.0f,
                0.5f,
                2.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1000);
        countText.startAnimation(animation);

        countdown--;
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = mode;

        // Clearing any pending tick first leaves one tick queued, so a round started mid-countdown
        // restarts instead of running two loops.
        uiHandler.removeMessages(1);
        uiHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rock_paper_scissors);

        // Order matters because the result logic in setCountText assumes each entry beats the next
        // one, wrapping from the last entry to the first.
        iconResIds = new ArrayList<>();
        iconResIds.add(R.drawable.ic_scissors);
        iconResIds.add(R.drawable.ic_paper);
        iconResIds.add(R.drawable.ic_rock);

        // One entry per countdown number; setCountText reads them by colorIndex.
        colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#00000000"));
        colorList.add(Color.parseColor("#00000000"));
        colorList.add(Color.parseColor("#00000000"));

        introView = findViewById(R.id.rps_intro_view);
        roundBackground = findViewById(R.id.rps_round_view);
        resultContainer = findViewById(R.id.rps_result_container);
        startRoundButton = findViewById(R.id.rps_start_round_btn);
        startRoundButton.setOnClickListener(this);
        playButton = findViewById(R.id.rps_play_btn);
        playButton.setOnClickListener(this);
        countText = findViewById(R.id.rps_count_text);
        leftIcon = findViewById(R.id.rps_left_icon);
        rightIcon = findViewById(R.id.rps_right_icon);
        resultLeftPanel = findViewById(R.id.rps_result_left_panel);
        resultRightPanel = findViewById(R.id.rps_result_right_panel);
        resultText = findViewById(R.id.rps_result_text);
        retryButton = findViewById(R.id.rps_try_btn);
        retryButton.setOnClickListener(this);

        final Toolbar toolbar = findViewById(R.id.rps_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RockPaperScissorsBackClickListener(this));

        historyNavButton = findViewById(R.id.rps_nav_history);
        historyNavButton.setOnClickListener(this);
        historyPanel = findViewById(R.id.rps_history_panel);
        menuButton = findViewById(R.id.rps_menu_button);
        deleteButton = findViewById(R.id.rps_delete_button);
        menuButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        historyList = findViewById(R.id.rps_history_list);

        logEvent("RockPaperScissors_ui_start");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop that startGame started and releases the pool; onResume builds a new pool
        // and reloads the sound each time the screen returns.
        if (soundPool != null) {
            soundPool.stop(playingStreamId);
            soundPool.release();
        }
        playingStreamId = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows up to five simultaneous streams on the music stream. The sound is stored under
        // key 1, which startGame reads back.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.go, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rps_start_round_btn:
                // The start-round button uses mode 1, which shows both hands; play and retry use
                // mode 2.
                startGame(1);
                break;

            case R.id.rps_play_btn:
                logEvent("RockPaperScissors_click_play");
                startGame(2);
                break;

            case R.id.rps_try_btn:
                // retry game
                logEvent("RockPaperScissors_click_retry");
                startGame(2);
                break;

            case R.id.rps_nav_history:
                logEvent("RockPaperScissors_click_nav_histroy");
                // Covers the case where no result has been recorded yet, so the panel never opens
                // empty.
                if (historyBeans == null || historyBeans.size() <= 0) {
                    AppUtils.showToast(this, getString(R.string.rps_toast_no_history));
                    return;
                }
                //切换显示/隐藏
                if (historyPanel.getVisibility() == View.VISIBLE) {
                    historyPanel.setVisibility(View.GONE);
                } else {
                    historyPanel.setVisibility(View.VISIBLE);
                    if (historyBeans != null && historyBeans.size() > 0) {
                        // A fresh layout manager and adapter are attached each time the panel
                        // opens, so the list includes every entry added since it was last shown.
                        historyList.setLayoutManager(new LinearLayoutManager(this));
                        RpsAdapter adapter = new RpsAdapter(this, historyList, historyBeans);
                        historyList.setAdapter(adapter);
                    }
                }
                break;

            case R.id.rps_delete_button:
                logEvent("RockPaperScissors_click_btn_delete");
                MessageDialog2 dialog = new MessageDialog2(this);
                dialog.titleText = getString(R.string.rps_dialog_delete_history_title);
                dialog.messageText = getString(R.string.rps_dialog_delete_history_msg);
                dialog.setPositiveText(getString(R.string.rps_dialog_delete_history_delete));
                // The confirm action is handled by RpsClearListener, which receives both this
                // activity and the dialog.
                dialog.listener = new RpsClearListener(this, dialog);
                dialog.show();
                break;
        }
    }

    /**
     * Resets the views and counters for a new round and starts the tick loop; mode is passed
     * unchanged to every tick.
     */
    public final void startGame(int mode) {
        playCount++;
        AppHelpers.logBuilderInt(AppHelpers.newBuilder("startGame countPlay="), playCount);
        // On the 5th and 12th start the prompt is shown, then the counter is stepped back so that
        // start is not counted. The round still begins afterwards.
        if (playCount == 5 || playCount == 12) {
            AppUtils.showProPrompt(this, 6);
            DebugLog.log("startGame result=false");
            playCount--;
        }

        introView.setVisibility(View.GONE);
        roundBackground.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
        // Both counters must be reset before the first setCountText call, which reads and advances
        // them immediately.
        countdown = 3;
        colorIndex = 0;
        setCountText(mode);

        // The preference is read as a Boolean that defaults to false, so sound plays unless muting
        // has been stored.
        boolean mute = (Boolean) AppUtils.getPref(this, "pk_play_sound_mute", false);
        if (soundPool != null && !mute) {
            // A loop count of -1 repeats the sound until setCountText pauses it at the result or
            // onPause stops it.
            playingStreamId = soundPool.play(soundIds.get(1), 1, 1, 0, -1, 1);
        }
    }

    @Override
    public void finish() {
        DebugLog.log("finish end");
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, not key repeats. If the history panel is open, it is closed
        // and the superclass handling is skipped for that press, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (historyPanel.getVisibility() == View.VISIBLE) {
                historyPanel.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
