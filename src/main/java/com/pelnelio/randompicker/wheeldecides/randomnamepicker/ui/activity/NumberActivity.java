/*
 * Generates random integers in a user-entered range after an on-screen countdown and shows them as
 * animated chips. Tapping go runs startGame, which validates the inputs, stores them as the
 * round's values and starts a 3-2-1 countdown. CountHandler delivers one message per second back
 * into doCountdownTick until the counter reaches zero, and then the numbers are drawn. With the
 * checkbox checked, values may repeat; unchecked, they are distinct. The copy button joins the
 * last drawn numbers with commas onto the clipboard. A looping sound is loaded in onResume, plays
 * during the countdown, is paused when it ends and is released in onPause.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import app.ui.listener.BaseActivity;
import app.ui.listener.NumberCloseListener;
import app.ui.listener.NumberResetListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.nex3z.flowlayout.FlowLayout;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.OrderEditTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NumberActivity extends BaseActivity implements View.OnClickListener {

    public EditText startInput;
    public EditText endInput;
    public CheckBox randomCheckBox;
    public FlowLayout resultFlow;
    public View copyButton;
    public OrderEditTextView countInput;
    public View goButton;
    public View optionsView;
    public View resultContainer;
    public TextView countdownText;
    public View loadingView;
    public TextView messageText;
    public Set<Integer> uniqueNumbers;
    public List<Integer> randomNumbers;
    /**
     * True from a valid start until the countdown finishes; startGame ignores taps while it is
     * set, so rounds never overlap.
     */
    public boolean isPlaying = false;
    /**
     * Counts started rounds; values 5 and 12 trigger a prompt in startGame.
     */
    public int playTurn = 0;
    public List<Integer> colorList;
    /**
     * Receives the delayed countdown messages and holds this activity only weakly.
     */
    public final CountHandler countHandler = new CountHandler(this);
    // Values checked by startGame for the current round.
    private long roundStart = 0, roundEnd = 0;
    private int roundCount = 0;
    private boolean roundRandom = false;
    /**
     * Number shown in the countdown; startGame resets it to 3 and each tick lowers it by one.
     */
    public int remainingCount = 3;
    public int tickCount = 0;

    /**
     * Recreated in every onResume and released in onPause; streamId is the looping stream from the
     * latest play call.
     */
    public SoundPool soundPool = null;
    public int streamId = 0;
    /**
     * Maps key 1 to the loaded sample id.
     */
    public HashMap<Integer, Integer> soundIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);
        colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#F7A226"));
        colorList.add(Color.parseColor("#F76D42"));
        colorList.add(Color.parseColor("#EF594E"));

        startInput = findViewById(R.id.et_min);
        endInput = findViewById(R.id.et_max);
        countInput = findViewById(R.id.etv_number);
        countdownText = findViewById(R.id.tv_countdown);
        randomCheckBox = findViewById(R.id.cb_uniq);
        randomCheckBox.setOnCheckedChangeListener(new NumberResetListener(this));
        goButton = findViewById(R.id.btn_go);
        goButton.setOnClickListener(this);
        loadingView = findViewById(R.id.layout_fresh);
        optionsView = findViewById(R.id.layout_spinning);
        resultContainer = findViewById(R.id.scroll_result);
        copyButton = findViewById(R.id.iv_copy);
        copyButton.setOnClickListener(this);
        resultFlow = findViewById(R.id.flow_result);
        messageText = findViewById(R.id.tv_msg);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NumberCloseListener(this));
        logEvent("number_ui_start");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                logEvent("number_click_go");
                startGame();
                break;
            case R.id.iv_copy:
                logEvent("number_click_copy");
                // Each value is followed by a comma except the last, so [3, 7, 7] becomes "3,7,7".
                StringBuffer sb = new StringBuffer();
                String content = null;
                // The list that gets joined depends on the checkbox at click time, not on the mode
                // of the round that filled it.
                if (randomCheckBox.isChecked()) {
                    if (randomNumbers != null) {
                        int size = randomNumbers.size();
                        for (int i = 0; i < size; i++) {
                            sb.append(randomNumbers.get(i));
                            if (size > 1 && i < size - 1) {
                                sb.append(",");
                            }
                        }
                        content = sb.toString();
                    }
                } else {
                    // The LinkedHashSet keeps draw order, so the copied text matches the order of
                    // the chips on screen.
                    if (uniqueNumbers != null) {
                        int j = 0;
                        int size = uniqueNumbers.size();
                        Iterator iterator = uniqueNumbers.iterator();
                        while (iterator.hasNext()) {
                            int i = (Integer) iterator.next();
                            sb.append(i);
                            if (size > 1 && j < size - 1) {
                                sb.append(",");
                            }
                            j++;
                        }
                        content = sb.toString();
                    }
                }
                DebugLog.log("onClick content=" + content);
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", content));
                AppUtils.showToast(this, getString(R.string.tip_copy));
                break;
        }

    }

    private void startGame() {
        if (!isPlaying) {
            playTurn++;
            DebugLog.log("startGame countPlay=" + playTurn);
            // At 5 or 12 a prompt is shown and the counter is stepped back by one, so the next
            // start reaches the same value again; the round still goes ahead.
            if (playTurn == 5 || playTurn == 12) {
                AppUtils.showProPrompt(this, 3);
                DebugLog.log("startGame result=false");
                playTurn--;
            }
            isPlaying = true;
            String start = startInput.getText().toString();
            String end = endInput.getText().toString();
            DebugLog.log("startGame start=" + start + ";end:" + end);
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                AppUtils.showToast(this, getString(R.string.tip_invalid_range));
                isPlaying = false;
                return;
            }
            // Parsing stops at the first failure, so anything not yet parsed keeps its default.
            // For example, a start of "4" with an unparsable end gives the range 4..100.
            long startNum = 1, endNum = 100;
            try {
                startNum = Long.parseLong(start);
                endNum = Long.parseLong(end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An equal start and end is allowed and yields that single value.
            if (startNum > endNum) {
                AppUtils.showToast(this, getString(R.string.invalid_range));
                isPlaying = false;
                return;
            }
            // In distinct mode, the inclusive range must hold at least count values. The drawing
            // loop in doCountdownTick relies on this to finish.
            int count = countInput.getText();
            boolean random = randomCheckBox.isChecked();
            if (!random && endNum - startNum + 1 < count) {//not random, show unique numbers
                AppUtils.showToast(this, getString(R.string.invalid_gen_count));
                isPlaying = false;
                return;
            }
            // Later edits to the inputs do not affect a running countdown.
            roundStart = startNum;
            roundEnd = endNum;
            roundCount = count;
            roundRandom = random;
            messageText.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.GONE);
            remainingCount = 3;
            tickCount = 0;
            // Shows "3" at once and schedules the next tick a second later.
            doCountdownTick(1);
            boolean isMute = (boolean) AppUtils.getPref(this, "pk_play_sound_mute", false);
            if (soundPool != null && !isMute) {
                // A loop count of -1 repeats the sound until doCountdownTick pauses the stream.
                streamId = soundPool.play(soundIds.get(1), 1, 1, 0, -1, 1);
            }
        }
    }

    /**
     * Each number gets its own inflated chip, animated over 200 ms.
     */
    public final void addNumberView(int numberValue) {
        TextView countText = (TextView) View.inflate(this, R.layout.layout_number_sq, null);
        countText.setText(String.valueOf(numberValue));
        resultFlow.addView(countText, FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(200);
        countText.startAnimation(aa);
        ScaleAnimation sa = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        countText.startAnimation(sa);
    }

    /**
     * Each call either shows the current number and schedules the next call in 1000 ms, or, once
     * the counter is at zero or below, ends the round. From 3, the screen shows 3, 2 and 1 a
     * second apart, and the numbers are drawn about three seconds after starting. mode is only
     * logged and carried forward in arg1.
     */
    public final void doCountdownTick(final int mode) {
        // Once the activity is finishing, the pending tick is dropped so no more UI work is done.
        if (isFinishing()) {
            countHandler.removeMessages(1);
            return;
        }
        DebugLog.log("setCountText mode =" + mode + ";count:" + remainingCount);
        if (remainingCount <= 0) {//finish countdown
            isPlaying = false;
            if (soundPool != null) {
                soundPool.pause(streamId);
            }
            countdownText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            // The values checked by startGame are used, so later edits do not change this round.
            long start = roundStart, end = roundEnd;
            int countValue = roundCount;
            boolean isRandom = roundRandom;
            // Chips from the previous round are cleared before the new ones are added.
            resultFlow.removeAllViews();
            if (isRandom) {
                randomNumbers = new ArrayList<>();
                for (int i = 0; i < countValue; i++) {
                    // a number between start and end, both included
                    int randomNum = (int) Math.floor(Math.random() * (end - start + 1) + start);
                    randomNumbers.add(randomNum);
                    addNumberView(randomNum);
                }
            } else {//unique
                uniqueNumbers = new LinkedHashSet<>();
                Long t = System.currentTimeMillis();
                // Duplicate draws are absorbed by the set, so the loop repeats until countValue
                // distinct values exist. A count of 0 exits immediately.
                while (uniqueNumbers.size() != countValue) {
                    uniqueNumbers.add((int) Math.floor(Math.random() * (end - start + 1) + start));
                }
                Long t2 = System.currentTimeMillis();
                DebugLog.log("createRandNum time = " + (t2 - t));
                Iterator iterator = uniqueNumbers.iterator();
                while (iterator.hasNext()) {
                    int i = (Integer) iterator.next();
                    addNumberView(i);
                }
            }
        } else {
            tickCount++;
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(remainingCount + "");
            AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            aa.setDuration(1000);
            countdownText.startAnimation(aa);
            ScaleAnimation sa = new ScaleAnimation(0.5f, 2f, 0.5f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(1000);
            countdownText.startAnimation(sa);
            remainingCount--;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = mode;
            // Clearing earlier messages first keeps at most one tick pending.
            countHandler.removeMessages(1);
            countHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows up to 5 streams on the music stream; the new sample is stored under key 1 for
        // startGame.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.randomer2, 1));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (soundPool != null) {
            // The looping stream is stopped before release so nothing keeps playing in the
            // background.
            soundPool.stop(streamId);
            soundPool.release();
        }
        streamId = 0;
    }

    /**
     * Static and holding only a WeakReference, so a pending delayed message does not keep the
     * activity alive. It is created during field initialisation of the activity, so it uses the
     * looper of the thread that builds the activity.
     */
    public static class CountHandler extends Handler {
        public WeakReference<NumberActivity> activityRef;

        public CountHandler(NumberActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            NumberActivity activity = activityRef.get();
            // the activity may already have been collected
            if (activity == null) {
                return;
            }
            // Only what == 1 is handled, which is the countdown tick; arg1 carries the mode back
            // unchanged.
            switch (msg.what) {
                case 1:
                    activity.doCountdownTick(msg.arg1);
                    break;
            }

        }
    }

}
