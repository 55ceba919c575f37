/*
 * Runs a prize-wheel screen where each spin costs one stored spin credit or, when none are left,
 * 10 stars, and shows a rolling list of past winners. Spin credits come from a one-time free grant
 * on first open and from rewarded ads; each ad reward adds three credits and starts a two-minute
 * cooldown that drives the countdown label and the not-enough dialog's button. startSpin picks how
 * to pay, startLottery charges the user and starts the wheel animation and looping sound, and
 * requestLuckDraw sends the draw to the server, whose reply goes to SpinCoinsResultTask on the UI
 * thread. Every balance change goes through the UserInfo held by PrefStore, is saved with
 * saveUserInfo, and is then shown through refreshSpinViews.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonObject;
import app.ui.listener.BaseActivity;
import app.ui.listener.CloseOnClickListener;
import app.ui.listener.SpinCoinsLotteryListener;
import app.ui.listener.SpinCoinsResultTask;
import app.ui.listener.DismissOnCancelListener;
import app.ui.listener.CoinsDialogCallback;
import app.ui.dialog.MessageDialog2;
import app.network.callback.RequestListener;
import app.spin.helper.DeviceUtils;
import app.spin.helper.DebugLog;
import app.spin.helper.TimeFormatter;
import app.spin.helper.PrefStore;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinCfg;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinDraw;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.LotteryViewNew;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.NumberAnimTextView;

import app.util.text.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that clicks on the two no-ad buttons and the spin image are
 * all handled by onClick.
 */
public class SpinCoinsActivity extends BaseActivity implements View.OnClickListener {

    public LotteryViewNew lotteryView;
    public TextView spinTimesText;
    public TextView countdownText;
    public TextView hintText;

    public View spinButton;
    public View noAdButtonTop;
    public View noAdButtonBottom;
    public NumberAnimTextView starsText;
    public ViewFlipper winnersFlipper;

    /**
     * Created in onResume and released in onPause, so it is null until the first resume.
     */
    public SoundPool soundPool = null;
    public HashMap<Integer, Integer> soundIds;
    /**
     * Zero means the looping rotate sound has not been started on the current pool: startLottery
     * calls play when it is zero and resume otherwise, and onPause resets it to zero.
     */
    public int streamId = 0;
    public View adView;
    /**
     * Holds the most recent cooldown timer so that onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * The not-enough dialog built by startSpin; while it is non-null, updateCountdownDialog
     * rewrites its positive button on each countdown tick.
     */
    public MessageDialog2 dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("SpinCoins_open");
        setContentView(R.layout.activity_spin_coins);

        // Seeds pk_spin_info from SpinInfo.buildData only when nothing is stored yet, so later
        // launches keep the stored data; the built string is saved only when logAndCheckEmpty
        // returns false.
        String spinInfoStr = (String) AppUtils.getPref(this, "pk_spin_info", "");
        if (TextUtils.isEmpty(spinInfoStr)) {
            String infoStr = SpinInfo.buildData();
            if (!AppHelpers.logAndCheckEmpty("onCreate jsonStr=", infoStr, infoStr)) {
                AppUtils.savePref(this, "pk_spin_info", infoStr);
            }
        }

        // Gives the free spin once. After addSpinTimes(1), which also shows the reward dialog,
        // pk_get_spin_times is written as true.
        boolean isGet = PrefStore.getInstance(this).hasSpinTimes();
        AppHelpers.logStringBoolean("autoGetSpinTimes isGet=", isGet);
        if (!isGet) {
            // 自动增加1次抽奖次数
            addSpinTimes(1);
            AppUtils.savePref(PrefStore.getInstance(this).context, "pk_get_spin_times", true);
            logEvent("SpinCoins_autoGetSpinTimes");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new CloseOnClickListener(this));

        spinTimesText = findViewById(R.id.spin_times_text);
        starsText = findViewById(R.id.stars_text);

        lotteryView = findViewById(R.id.lottery_view);
        winnersFlipper = findViewById(R.id.viewFlipper);

        spinButton = findViewById(R.id.img_spin);
        startWobbleAnimation(spinButton, 0.9f, 1.0f, 0, 1000);
        spinButton.setOnClickListener(this);

        noAdButtonTop = findViewById(R.id.view_no_ad_top);
        noAdButtonTop.setOnClickListener(this);
        noAdButtonBottom = findViewById(R.id.view_no_ad_bottom);
        noAdButtonBottom.setOnClickListener(this);

        countdownText = findViewById(R.id.countdown_text);
        hintText = findViewById(R.id.hint_text);

        adView = findViewById(R.id.ad_banner);

        // 修改抽奖面板的配置
        PrefStore prefStore = PrefStore.getInstance(this);
        SpinInfo spinInfo = prefStore.getSpinInfo();
        SpinCfg spinCfg = spinInfo.getSpinCfg();
        if (spinCfg != null) {
            ArrayList<SpinBean> spinBeans = new ArrayList<>();
            spinBeans.addAll(spinCfg.getCfg());
            // Only a config with exactly eight entries sets up the wheel: a blank SpinBean is
            // inserted at index 4, making nine entries. Any other size leaves the wheel with no
            // beans and no winning listener.
            if (spinBeans.size() == 8) {
                SpinBean defaultBean = new SpinBean();
                spinBeans.add(4, defaultBean);

                lotteryView.setSpinBeans(spinBeans);
                lotteryView.setOnTransferWinningListener(new SpinCoinsLotteryListener(this));

                updateSpinLabel();
            }
        }

        // 幸运儿
        List<SpinDraw> draws = prefStore.getSpinInfo().getDraws();
        if (draws != null && draws.size() > 0) {
            for (int i = 0; i < draws.size(); i++) {
                SpinDraw drawInfo = draws.get(i);
                View viewItem = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_viewflipper_item, null);
                TextView textView = viewItem.findViewById(R.id.text);
                String name = drawInfo.getUid();
                // Masks long uids by keeping the first and last three characters, so a
                // 12-character "abcdefghijkl" becomes "abc****jkl"; uids of 10 characters or fewer
                // are shown in full.
                if (name.length() > 10) {
                    name = name.substring(0, 3) + "****" + name.substring(name.length() - 3, name.length());
                }
                textView.setText(getString(R.string.str_name_artot, name, String.valueOf(drawInfo.getAmount())));
                winnersFlipper.addView(viewItem);
            }
        } else {
            // The flipper is hidden when there are no draws, whether the list is null or empty.
            winnersFlipper.setVisibility(View.GONE);
        }
        // Picks up any ad cooldown still running from an earlier reward, so the button stays
        // disabled until that cooldown ends.
        startCountdown();
        updateStarsText();
    }

    /**
     * A T_SPINS prize always adds exactly one spin and ignores the bean's value; any other type
     * adds the value to stars, so 25 stars plus a prize of 50 gives 75. When the user info or the
     * bean is null, nothing is saved and the views are not refreshed.
     */
    public static void applySpinResult(SpinCoinsActivity activity, SpinBean spinBean) {
        activity.logEvent("SpinCoins_spinEnd");
        // 刷新页面
        UserInfo info = PrefStore.getInstance(activity).getUserInfo();
        if (info != null && spinBean != null) {
            if (spinBean.getType() == SpinBean.T_SPINS) {
                // 修改抽奖次数
                int startSpins = info.getSpinTimes();
                int spins = startSpins + 1;
                DebugLog.log("spinEnd startSpins=" + startSpins + ";spins=" + spins);
                info.setSpinTimes(spins);
            } else {
                // 修改金币数量
                int startStars = info.getStars();
                int stars = startStars + spinBean.getValue();
                DebugLog.log("spinEnd startStars=" + startStars + "; stars=" + stars);
                info.setStars(stars);
            }
            PrefStore.getInstance(activity).saveUserInfo();
            activity.refreshSpinViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after the activity is gone, and clearing the
        // start flag leaves the wheel idle.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (lotteryView != null) {
            lotteryView.setStartFlags(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshSpinViews();

        // A new pool is built on every resume because onPause releases the old one; the rotate
        // sound is stored under key 1, which startLottery plays.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        soundIds = new HashMap<>();
        soundIds.put(1, soundPool.load(this, R.raw.rotate, 1));

        // Users with no-ad active lose only the banner, while pro users also lose both no-ad
        // buttons.
        if (PrefStore.getInstance(this).isNoAdActive()) {
            adView.setVisibility(View.GONE);
        }
        if (PrefStore.getInstance(this).isProVersion()) {
            noAdButtonTop.setVisibility(View.GONE);
            noAdButtonBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (soundPool != null) {
            // Stops the looping stream before releasing the pool. Resetting streamId makes the
            // next startLottery call play on the new pool instead of resuming a stream ID from the
            // old one.
            soundPool.stop(streamId);
            soundPool.release();
        }
        streamId = 0;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A tap on the spin image starts the rewarded-ad flow; it does not spin the wheel.
        if (i == R.id.view_no_ad_top || i == R.id.view_no_ad_bottom) {
            logEvent("SpinCoins_noAd");
            AppUtils.openNoAds(this);
        } else if (i == R.id.img_spin) {
            logEvent("SpinCoins_startAd");
            showRewardedAd();
        }
    }

    public final void showRewardedAd() {
        // Returns without any message while the ad cooldown is still running, that is while
        // pk_noad_free_time lies in the future.
        long time = PrefStore.getInstance(this).getNoadFreeTime();
        long now = System.currentTimeMillis();
        if (time - now > 0) {
            return;
        }
        // 判断次数是否足够
        int maxTimes = AppUtils.getSpinMt(this);
        int times = (Integer) AppUtils.getPref(this, "pk_watch_read_times", 0);
        DebugLog.log("startAd times:" + times + ";maxTimes:" + maxTimes);
        // Blocks only when the count is above the limit, so with a limit of 5 a count of 5 still
        // opens an ad and a count of 6 shows the toast. The counter is not incremented here.
        if (times > maxTimes) {
            logEvent("SpinCoins_startAd_enough");
            String FACT_DAYS = getString(R.string.toast_fact_days);
            AppUtils.showToast(this, FACT_DAYS);
            return;
        }
        if (!DeviceUtils.isNetworkAvailable(this)) {
            String FACT_FAIL = getString(R.string.toast_no_network);
            AppUtils.showToast(this, FACT_FAIL);
            return;
        }
        logEvent("SpinCoins_startAd_w");
        Intent intent = new Intent();
        intent.putExtra("from", 9);
        intent.setClass(this, GGRewardedAdActivity.class);
        // The extra from=9 is what onActivityResult checks; it does not check the request code.
        startActivityForResult(intent, 9);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int from = 0;
        boolean isT = false;
        if (data != null) {
            from = data.getIntExtra("from", 0);
            isT = data.getBooleanExtra("flag", false);
        }
        AppHelpers.logBuilderBoolean(AppHelpers.newBuilderMixed("onActivityResult requestCode=",
                        requestCode, ";from:", from, ";result:"),
                isT);
        // Rewards only a RESULT_OK reply that returns from=9 and flag=true. It sets the cooldown
        // to now plus 120000 ms (2 × 60 × 1000), adds three spins with their dialog, and restarts
        // the countdown so the button is disabled right away.
        if (resultCode == RESULT_OK && from == 9 && isT) {
            logEvent("SpinCoins_startAd_w_ok");
            PrefStore prefStore = PrefStore.getInstance(this);
            long freeTime = System.currentTimeMillis() + 2 * 60 * 1000;
            AppUtils.savePref(prefStore.context, "pk_noad_free_time", freeTime);
            addSpinTimes(3);
            startCountdown();
            refreshSpinViews();
        }
    }

    // 抽奖逻辑
    public final void startLottery(int type) {
        // Charges before the animation starts: T_COINS takes 10 stars, and any other type takes
        // one spin, so 30 stars become 20. The new balance is saved and shown immediately. When
        // the user info is null, no charge is made but the wheel still spins.
        DebugLog.log("preStartLottery type=" + type);
        UserInfo info = PrefStore.getInstance(this).getUserInfo();
        if (info != null) {
            if (type == SpinBean.T_COINS) {
                // 修改金币数量
                int spins = info.getStars() - 10;
                DebugLog.log("preStartLottery stars=" + spins);
                info.setStars(spins);
            } else {
                int spins = info.getSpinTimes() - 1;
                DebugLog.log("preStartLottery spins=" + spins);
                info.setSpinTimes(spins);
            }
            PrefStore.getInstance(this).saveUserInfo();
            refreshSpinViews();
        }


        // The stop cell is chosen here on the device, each of positions 0, 1, 5 and 7 with equal
        // chance, before the server request in startSpin is sent.
        int[] stopLocationIds = new int[]{0, 1, 5, 7};
        Random rand = new Random();
        int index = rand.nextInt(4);
        lotteryView.setLottery(stopLocationIds[index]);

        // Each spin runs its DrawThread on a newly created cached thread pool.
        Executors.newCachedThreadPool().execute(lotteryView.new DrawThread(null));

        // The first spin on a pool plays sound 1 with loop count -1, which loops until it is
        // stopped; later spins resume that same stream.
        if (soundPool != null) {
            if (streamId == 0) {
                streamId = soundPool.play(soundIds.get(1), 1, 1, 0, -1, 1);
            } else {
                soundPool.resume(streamId);
            }
        }
    }

    // 刷新UI
    public final void refreshSpinViews() {
        // The star count is refreshed even when the user info is null, but the spin-count label
        // and the hint change only when it exists.
        updateStarsText();
        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        if (userInfo == null) return;
        int timeTxt = userInfo.getSpinTimes();
        spinTimesText.setVisibility(View.VISIBLE);

        String spinStr = getString(R.string.str_spin_tt, String.valueOf(timeTxt));
        spinTimesText.setText(String.valueOf(spinStr));
        updateSpinLabel();
    }

    public final void updateSpinLabel() {
        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        if (userInfo == null) return;
        // A spin count of zero or below shows the star-spin hint, since the next spin would be
        // paid in stars.
        if (userInfo.getSpinTimes() <= 0) {
            hintText.setText(getString(R.string.str_spinstar));
        } else {
            hintText.setText(getString(R.string.coin_hint_sm));
        }
    }

    // 更新金币数量
    public final void updateStarsText() {
        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        if (userInfo == null) return;
        starsText.setNumberString(String.valueOf(userInfo.getStars()));
    }

    /**
     * The remaining time is the stored free time minus now. At zero or below, the button is
     * enabled and the dialog is reset at once. Otherwise a timer ticks every 1000 ms and keeps the
     * button disabled.
     */
    public final void startCountdown() {
        long time = PrefStore.getInstance(this).getNoadFreeTime();
        long now = System.currentTimeMillis();
        long countdown = time - now;
        if (countdown <= 0) {
            countdownText.setText(R.string.str_now);
            spinButton.setClickable(true);
            updateCountdownDialog(null);
            return;
        }
        CountDownTimer countTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 90500 ms gives 90 seconds; a two-minute
                // window fits easily in an int.
                int secs = (int) millisUntilFinished / 1000;

                spinButton.setClickable(false);
                String countdownStr = TimeFormatter.formatDuration(secs);
                // In the last second the value rounds down to 0 and "now" is shown, but the button
                // becomes clickable again only in onFinish.
                if (secs <= 0) {
                    countdownText.setText(R.string.str_now);
                    updateCountdownDialog(null);
                } else {
                    countdownText.setText(countdownStr);
                    updateCountdownDialog(countdownStr);
                }
            }

            @Override
            public void onFinish() {
                logEvent("SpinCoins_tick_ok");
                countdownText.setText(R.string.str_now);
                spinButton.setClickable(true);
                DebugLog.log("createTimer onFinish done");
                updateCountdownDialog(null);
            }
        };
        countDownTimer = countTimer;
        countTimer.start();
    }

    public final void updateCountdownDialog(String countdownStr) {
        boolean hasNoAd = PrefStore.getInstance(this).isNoAdActive();
        // Skipped when no dialog exists or when no-ad is active, because in that case startSpin
        // has already set the dialog's button to an enabled OK.
        if (dialog == null || hasNoAd) {
            return;
        }
        // A null or empty string means the cooldown is over, so the button reads "now" and is
        // enabled. Otherwise both the stored text and any live button show the time left, and the
        // button is disabled.
        if (TextUtils.isEmpty(countdownStr)) {
            dialog.setPositiveText(getString(R.string.str_now));
            dialog.setPositiveEnabled(true);
        } else {
            dialog.positiveText = countdownStr;
            Button button = dialog.positiveButton;
            if (button != null) {
                button.setText(countdownStr);
            }
            dialog.setPositiveEnabled(false);
        }
    }

    /**
     * Sends {"useType", "userId"} to /spin/v2/luck-draw. Both outcomes go to handleSpinResponse,
     * which receives the response data on success and null on failure.
     */
    public final void requestLuckDraw(int userType) {
        RequestListener callback = new RequestListener() {
            @Override
            public void onSuccess(BaseRes res) {
                JsonObject data = (JsonObject) res.getData();
                AppHelpers.logBuilderInt(AppHelpers.newBuilder("spinServer onResponseOk type="), userType);
                handleSpinResponse(SpinCoinsActivity.this, userType, data, true);
            }

            @Override
            public void onFailure() {
                AppHelpers.logBuilderInt(AppHelpers.newBuilder("spinServer onFailure type="), userType);
                handleSpinResponse(SpinCoinsActivity.this, userType, null, false);
            }
        };
        JSONObject jsonObject = new JSONObject();
        try {
            // On a new JSONObject, accumulate stores each key as a single value. A JSONException
            // is only printed, so the request is still sent with whatever keys were added.
            jsonObject.accumulate("useType", userType);
            String userId = AppUtils.getOrCreateUuid(this);
            jsonObject.accumulate("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonData = jsonObject.toString();
        AppUtils.postRequest(this, "/spin/v2/luck-draw", jsonData, callback);

    }

    public static void handleSpinResponse(SpinCoinsActivity activity, int userType, JsonObject data, boolean success) {
        // Posts SpinCoinsResultTask to the UI thread with the success flag and the data; userType
        // is not passed on.
        activity.runOnUiThread(new SpinCoinsResultTask(activity, success, data));
    }


    /**
     * Adds to the stored count, saves it, refreshes PrefStore's copy, and then shows a reward
     * dialog whose only visible button dismisses it. It does not update the labels itself:
     * onActivityResult calls refreshSpinViews after it, and the first-open grant is shown by
     * onResume.
     */
    public final void addSpinTimes(int times) {
        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        if (userInfo == null) {
            return;
        }
        int lastTimes = userInfo.getSpinTimes();
        int total = lastTimes + times;
        userInfo.setSpinTimes(total);

        PrefStore.getInstance(this).saveUserInfo();
        PrefStore.getInstance(this).refreshUserInfo();

        DebugLog.log("updateSpinTimes isGet=" + userInfo.toString() + ";total:" + total);
        MessageDialog2 rewardDialog = new MessageDialog2(this);
        rewardDialog.titleText = getString(R.string.txt_reward);
        rewardDialog.messageText = AppUtils.format(getString(R.string.spin_msg_ag), new Object[]{String.valueOf(times)});
        rewardDialog.setPositiveText(getString(R.string.str_btn_ok2));
        rewardDialog.hideNegative = true;
        rewardDialog.listener = new MessageDialog2.MessageListener() {
            @Override
            public void onPositiveClick() {
                rewardDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                rewardDialog.dismiss();
            }
        };
        rewardDialog.show();
    }

    public static void startSpin(SpinCoinsActivity activity) {
        // Checks in this order: network, user info, spins above 0 (pay with a spin), stars of 10
        // or more (pay with stars), and otherwise shows the not-enough dialog. Every path that
        // does not spin calls setStartFlags(false) so the wheel can start again. For example, 0
        // spins and 10 stars gives a star spin that leaves 0 stars.
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            activity.logEvent("SpinCoins_nonet");
            AppUtils.showToast(activity, activity.getString(R.string.toast_no_network));
            activity.lotteryView.setStartFlags(false);
            return;
        }
        DebugLog.log("spinStart start...");
        // 判断拥有的次数是否足够，如果足够直接抽奖
        UserInfo userInfo = PrefStore.getInstance(activity).getUserInfo();
        if (userInfo == null) {
            activity.lotteryView.setStartFlags(false);
            return;
        }
        int spins = userInfo.getSpinTimes();
        AppHelpers.logConcatInt("spinStart spins=", spins);
        if (spins > 0) {
            activity.logEvent("SpinCoins_spin_spins");
            activity.startLottery(SpinBean.T_SPINS);
            activity.requestLuckDraw(SpinBean.T_SPINS);
        } else {
            int stars = userInfo.getStars();
            AppHelpers.logConcatInt("spinStart stars=", stars);
            if (stars >= 10) {
                activity.logEvent("SpinCoins_spin_coins");
                activity.startLottery(SpinBean.T_COINS);
                activity.requestLuckDraw(SpinBean.T_COINS);
            } else {
                activity.logEvent("SpinCoins_coin_noenough");
                // 不够给出提示
                activity.lotteryView.setStartFlags(false);
                PrefStore prefStore = PrefStore.getInstance(activity);
                long time = prefStore.getNoadFreeTime();
                long now = System.currentTimeMillis();
                long countdown = time - now;
                // The dialog is stored in the field so that countdown ticks can update it; its
                // message depends on whether no-ad is active.
                activity.dialog = new MessageDialog2(activity);
                activity.dialog.titleText = activity.getString(R.string.title_not_enough);
                boolean hasNoAd = prefStore.isNoAdActive();
                if (hasNoAd) {
                    activity.dialog.messageText = activity.getString(R.string.insufficient_hint);
                } else {
                    activity.dialog.messageText = activity.getString(R.string.no_coins_hint);
                }
                activity.dialog.setOnCancelListener(new DismissOnCancelListener(activity));
                activity.dialog.listener = new CoinsDialogCallback(activity, hasNoAd);
                activity.dialog.show();
                // The positive button is set after show(). With no-ad active it becomes an enabled
                // OK. Otherwise an expired cooldown turns it into an enabled "now", and during a
                // running cooldown the next tick fills in the time left.
                if (hasNoAd) {
                    activity.dialog.setPositiveText(activity.getString(R.string.str_btn_ok2));
                    activity.dialog.setPositiveEnabled(true);
                } else {
                    if (countdown <= 0) {
                        activity.updateCountdownDialog(null);
                    }
                }
            }
        }
    }
}
