/*
 * Screen that rolls one to six dice when the roll button is tapped or the device is shaken.
 * shake() ignores calls while a roll is running. Otherwise it hides the last result, pauses shake
 * detection, and after 200 ms plays a looping rolling sound and runs an 800 ms timing animation on
 * the ShakeLayout dice view. onResult then stores the values in history, shows each die and the
 * total, and ends the roll. The dice count persists under the "pk_dice_num" preference. The sound
 * pool and sensor listener are set up in onResume and torn down in onPause.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import app.picker.adapter.ScoreAdapter;
import ui.animation.ShakeAnimListener;
import app.spin.wheel.picker.core.ui.animation.ShakeDetector;
import app.ui.listener.BaseActivity;
import app.ui.listener.ClearDiceListener;
import app.ui.dialog.MessageDialog2;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.OrderEditTextView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.ShakeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiceActivity extends BaseActivity
    implements ShakeDetector.ShakeListener, ShakeLayout.OnAnimListener, View.OnClickListener {

  public TextView rollButton;
  public TextView resultText;
  public ShakeDetector shakeDetector;
  public ShakeLayout shakeLayout;
  public Handler handler = new Handler();
  public TextView dice1Text;
  public TextView dice2Text;
  public TextView dice3Text;
  public TextView dice4Text;
  public TextView dice5Text;
  public TextView dice6Text;
  public List<TextView> diceTextViews;
  public View resultContainer;
  public View historyButton;
  public View historyPanel;
  public View deleteButton;
  public View toggleButton;
  public OrderEditTextView diceCountInput;
  public RecyclerView historyList;
  /**
   * Null until the first non-empty result arrives. Each entry is one roll's list of die values, in
   * roll order.
   */
  public List<List<Integer>> historyRecords;
  /**
   * Rebuilt on every onResume; key 1 holds the loaded dicing sound id.
   */
  public HashMap<Integer, Integer> soundIdMap;
  /**
   * True from shake() until onResult, and any shake in between is ignored.
   */
  public boolean shaking = false;
  /**
   * Counts accepted shakes. At 5 a prompt is shown and the count steps back to 4, so each later
   * shake reaches 5 again and shows the prompt again. The roll still goes ahead.
   */
  public int shakeCount = 0;
  public SoundPool soundPool = null;
  /**
   * Id of the playing sound stream; playSound sets it and onPause resets it to 0.
   */
  public int streamId = 0;

  @Override public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
      case R.id.btn_off:
        historyPanel.setVisibility(View.GONE);
        break;
      case R.id.btn_delete:
        logEvent("SpinWheel_click_btn_delete");
        MessageDialog2 clearDialog = new MessageDialog2(this);
        clearDialog.titleText = getString(R.string.advice_clean);
        clearDialog.messageText = getString(R.string.advice_clean_tips);
        clearDialog.setPositiveText(getString(R.string.advice_clean_ok));
        clearDialog.listener = new ClearDiceListener(this, clearDialog);
        clearDialog.show();
        break;
      case R.id.btn_history:
        logEvent("SpinWheel_click_nav_histroy");
        // With no recorded rolls the panel is not opened; a toast is shown instead.
        if (historyRecords == null || historyRecords.size() <= 0) {
          AppUtils.showToast(this, this.getString(R.string.history_empty));
          return;
        }
        if (historyPanel.getVisibility() == View.VISIBLE) {
          historyPanel.setVisibility(View.GONE);
        } else {
          historyPanel.setVisibility(View.VISIBLE);
          if (historyRecords != null && historyRecords.size() > 0) {
            // A new layout manager and adapter are made each time the panel opens, so rolls made
            // since the last opening appear.
            historyList.setLayoutManager(new LinearLayoutManager(this));
            ScoreAdapter scoreAdapter = new ScoreAdapter(DiceActivity.this, historyList, historyRecords);
            historyList.setAdapter(scoreAdapter);
            return;
          }
        }
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dice);
    shakeLayout = findViewById(R.id.shake_layout);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    // Navigation first closes an open history panel; it finishes the screen only when the panel is
    // hidden.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View param) {
        if (historyPanel.getVisibility() == View.VISIBLE) {
          historyPanel.setVisibility(View.GONE);
        } else {
          finish();
        }
      }
    });
    resultText = findViewById(R.id.diceResult);
    rollButton = findViewById(R.id.rollButton);
    rollButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View param) {
        triggerShake(DiceActivity.this);
      }
    });
    shakeDetector = new ShakeDetector(this);
    shakeDetector.shakeListener = this;
    shakeLayout.setAnimListener(this);
    dice1Text = findViewById(R.id.dice_size_one);
    dice2Text = findViewById(R.id.dice_size_two);
    dice3Text = findViewById(R.id.dice_size_three);
    dice4Text = findViewById(R.id.dice_size_four);
    dice5Text = findViewById(R.id.dice_size_five);
    dice6Text = findViewById(R.id.dice_size_six);
    diceTextViews = new ArrayList<TextView>();
    diceTextViews.add(dice1Text);
    diceTextViews.add(dice2Text);
    diceTextViews.add(dice3Text);
    diceTextViews.add(dice4Text);
    diceTextViews.add(dice5Text);
    diceTextViews.add(dice6Text);
    resultContainer = findViewById(R.id.resultContainer);
    historyButton = findViewById(R.id.btn_history);
    historyButton.setOnClickListener(this);
    historyPanel = findViewById(R.id.recordPanel);
    toggleButton = findViewById(R.id.btn_off);
    deleteButton = findViewById(R.id.btn_delete);
    toggleButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);
    historyList = findViewById(R.id.history_recyclerview);
    diceCountInput = this.findViewById(R.id.dice_num_input);
    diceCountInput.setEnableInput(false);
    diceCountInput.setOnOrderEditCallBack(new OrderEditTextView.OnOrderEditCallBack() {
      // A new count is saved and passed to the layout. The old result is hidden because it no
      // longer matches the number of dice.
      @Override public void onChange(int param) {
        logEvent("dice_ui_setdicenum");
        AppUtils.savePref(DiceActivity.this, "pk_dice_num", param);
        shakeLayout.setDiceNum(param);
        resultContainer.setVisibility(View.INVISIBLE);
      }
    });
    // Uses 3 dice when no count has been saved yet.
    int diceNum = (Integer) AppUtils.getPref(this, "pk_dice_num", 3);
    diceCountInput.setText(String.valueOf(diceNum));
    // The limit of 6 matches the six die text views that onResult fills.
    diceCountInput.setMax(6);

    logEvent("dice_ui_start");
  }

  /**
   * Only the first press of back, not an auto-repeat, closes the panel. The key is not passed to
   * super, so the activity stays open on that press.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0
        && this.historyPanel.getVisibility() == View.VISIBLE) {
      this.historyPanel.setVisibility(View.GONE);
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return super.onOptionsItemSelected(item);
  }

  /**
   * Stops the looping sound and releases the pool; onResume builds a new one. The sensor listener
   * is also removed so no shakes arrive while paused.
   */
  @Override public void onPause() {
    super.onPause();
    shakeDetector.sensorManager.unregisterListener(shakeDetector);
    if (soundPool != null) {
      soundPool.stop(streamId);
      soundPool.release();
    }
    streamId = 0;
  }

  @Override public void onResume() {
    super.onResume();
    // Up to 5 simultaneous streams on the music stream.
    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
    soundIdMap = new HashMap<Integer, Integer>();
    // SoundPool loads asynchronously, so a roll right after resume may play nothing until loading
    // finishes.
    soundIdMap.put(1, soundPool.load(this, R.raw.dicing, 1));
    shakeDetector.register();
  }

  @Override public void onShake() {
    this.shake();
  }

  /**
   * Pausing the stream ends the sound loop that playSound started.
   */
  @Override
  public void onResult(List<Integer> resultList, int total) {
    if (soundPool != null) {
      soundPool.pause(streamId);
    }
    if (resultList != null && resultList.size() > 0) {
      if (historyRecords == null) {
        historyRecords = new ArrayList<List<Integer>>();
      }
      if (resultList.size() > 0) {
        historyRecords.add(resultList);
      }

      // Fills the first n of the six views and hides the rest. For example, with 3 dice, views 0
      // to 2 show values and views 3 to 5 are gone.
      for (int i = 0; i < 6; i++) {
        TextView diceText = diceTextViews.get(i);
        if (i < resultList.size()) {
          diceText.setVisibility(View.VISIBLE);
          diceText.setText(String.valueOf(resultList.get(i)));
        } else {
          diceText.setVisibility(View.GONE);
        }
      }
    }
    // Cleared even when the result list is null or empty, so the next shake is accepted.
    shaking = false;
    // The total is displayed as given; it is not summed from resultList here.
    resultText.setText(String.valueOf(total));
    resultContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Returns true without inflating anything, so the toolbar has an empty menu.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  public final void shake() {
    if (shaking) {
      return;
    }
    shakeCount++;
    DebugLog.log("shake countPlay=" + shakeCount);
    if (shakeCount == 5 || shakeCount == 12) {
      AppUtils.showProPrompt(this, 4);
      DebugLog.log("shake result=false");
      shakeCount--;
    }
    logEvent("dice_ui_shake");
    shaking = true;
    resultContainer.setVisibility(View.INVISIBLE);
    // Shake detection is off during the 200 ms delay and re-registered after the animation starts.
    // Shakes in that gap do not queue further rolls.
    shakeDetector.sensorManager.unregisterListener(shakeDetector);
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        playSound(DiceActivity.this);
        ShakeLayout layout = shakeLayout;
        // alpha stays at 1; the animation only times the shake
        AlphaAnimation animation = new AlphaAnimation(1.0F, 1.0F);
        animation.setDuration(800L);
        layout.diceView.startAnimation(animation);
        animation.setAnimationListener(new ShakeAnimListener(layout));
        shakeDetector.register();
      }
    }, 200);
  }

  /**
   * Plays nothing when the mute preference is set, which defaults to off. Loop -1 repeats the
   * sound until onResult pauses it or onPause stops it. Both channels play at full volume at
   * normal rate.
   */
  public static void playSound(DiceActivity activity) {
    boolean mute = (boolean) AppUtils.getPref(activity, "pk_play_sound_mute", false);
    if (activity.soundPool != null && !mute) {
      activity.streamId =
          activity.soundPool.play(activity.soundIdMap.get(1), 1.0F, 1.0F, 0, -1, 1.0F);
    }
  }

  /**
   * Used by the roll button so a tap follows the same path as a physical shake.
   */
  public static void triggerShake(DiceActivity activity) {
    activity.shake();
  }

}
