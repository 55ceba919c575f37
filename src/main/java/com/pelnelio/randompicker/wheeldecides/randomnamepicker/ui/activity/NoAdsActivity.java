/*
 * Builds a screen for buying an ad-free period with stars and carries out that purchase. onCreate
 * reads the stored spin info and adds one radio row per NoAds entry, in list order, checking the
 * first row. It also shows the user's star balance and, if the stored end time is still ahead,
 * when the ad-free period ends. purchaseAd later finds the checked row and uses its position to
 * index the same stored list, so row order and list order must stay the same. With a login token
 * the purchase goes through AppUtils.payStars; without one, stars and days are updated locally.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;
import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.LoginRedirectListener;
import app.spin.helper.PrefStore;
import app.ui.dialog.MessageDialog2;
import app.ui.listener.BaseActivity;
import app.ui.listener.NoAdsCancelListener;
import app.ui.listener.NoAdsFreeListener;
import app.ui.listener.NoAdsItemClickListener;
import app.ui.listener.NoAdsPayListener;
import app.ui.listener.NoAdsPurchaseCallback;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.NoAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NoAdsActivity extends BaseActivity {

    public ProgressBar progressBar;
    public TextView starsText;
    public TextView subtitleText;
    public View backButton;
    public TextView noticeText;
    public RadioGroup adsRadioGroup;
    public View closeView;
    public Button confirmButton;
    public TextView timerText;
    public View timerLayout;
    public List<RadioButton> radioButtons;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait is requested on every API level except O (26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//android 8.0
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        setContentView(R.layout.activity_noads2);
        progressBar = findViewById(R.id.progressBar);
        starsText = findViewById(R.id.title);
        String title = null;
        if (!TextUtils.isEmpty(title)) {
            starsText.setText(title);
        }
        subtitleText = findViewById(R.id.subtitle);
        String subtitle = null;
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setText(subtitle);
        }

        backButton = findViewById(R.id.btn_back);
        noticeText = findViewById(R.id.notice);
        String notice = null;
        if (!TextUtils.isEmpty(notice)) {
            noticeText.setText(notice);
        }
        backButton.setOnClickListener(new NoAdsCancelListener(this));
        closeView = findViewById(R.id.iv_back);
        closeView.setOnClickListener(new NoAdsPayListener(this));
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new NoAdsFreeListener(this));
        UserInfo userInfo = PrefStore.getInstance(NoAdsActivity.this).getUserInfo();
        // A user with 5 stars sees text_stars filled with "5"; a missing user or a balance of 0
        // gets get_unlimited instead.
        if (userInfo != null && userInfo.getStars() > 0) {
            starsText.setText(getString(R.string.text_stars, String.valueOf(userInfo.getStars())));
        } else {
            starsText.setText(R.string.get_unlimited);
        }
        timerLayout = findViewById(R.id.layout_time);
        timerText = findViewById(R.id.timer);
        adsRadioGroup = this.findViewById(R.id.ads_list);
        radioButtons = new ArrayList<>();
        // Rows are added in the list's order, so radioButtons.get(i) pairs with getAds().get(i);
        // purchaseAd depends on this pairing.
        List<NoAds> list = PrefStore.getInstance(NoAdsActivity.this).getSpinInfo().getAds();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final NoAds ads = list.get(i);
                // The row is inflated without a parent, and its layout params are supplied when it
                // is added to adsRadioGroup below.
                View radioView = LayoutInflater.from(NoAdsActivity.this).inflate(R.layout.view_radio_ads2, null);
                // This local shadows the starsText field, so inside the loop it is the row's cost
                // label, not the screen title.
                TextView starsText = radioView.findViewById(R.id.starts_cost);
                RadioButton rb = radioView.findViewById(R.id.radio_setting);
                if (i == 0) {
                    // Checking the first row gives purchaseAd a valid default selection.
                    rb.setChecked(true);
                }
                radioButtons.add(rb);
                rb.setOnClickListener(new NoAdsItemClickListener(this));
                starsText.setText(String.valueOf(ads.getS()));
                rb.setText(getResources().getString(R.string.ads_day_free, String.valueOf(ads.getD())));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adsRadioGroup.addView(radioView, params);
            }
        }
        long endTime = PrefStore.getInstance(NoAdsActivity.this).getNoadStart();
        // The difference is in milliseconds, not seconds. For example, an end time 60,000 ms ahead
        // gives 60000, so the timer is shown with the formatted end time; a value of zero or less
        // hides it.
        long secondsRemaining = endTime - System.currentTimeMillis();
        DebugLog.log("createTimer secondsRemaining=" + secondsRemaining);
        if (secondsRemaining <= 0) {
            timerText.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.VISIBLE);
            String time = AppHelpers.formatDateTime(endTime);
            timerText.setText(getString(R.string.pay_str, time));
        }
        logEvent("NoAdsDialog_start");
    }

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure();
    }

    public PayCallback payCallback;

    /**
     * Needs a network connection first; without one it only shows a toast and returns.
     */
    public static void purchaseAd(final NoAdsActivity ctx) {
        if (!DeviceUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, ctx.getString(R.string.tip_no_network));
            return;
        }
        // selIndex starts at 0, and if several rows report checked, the last one wins.
        int selIndex = 0;
        if (ctx.radioButtons != null && ctx.radioButtons.size() > 0) {
            for (int i = 0; i < ctx.radioButtons.size(); i++) {
                RadioButton rb = ctx.radioButtons.get(i);
                if (rb.isChecked()) {
                    selIndex = i;
                }
            }
        }
        DebugLog.log("pay selIndex=" + selIndex);
        // Indexes the stored ads list with the row position, relying on the list being unchanged
        // since onCreate built the rows.
        NoAds ads = PrefStore.getInstance(ctx).getSpinInfo().getAds().get(selIndex);
        UserInfo userInfo = PrefStore.getInstance(ctx).getUserInfo();
        if (userInfo != null && ads != null) {
            int costNum = ads.getS();
            int stars = userInfo.getStars();
            // A cost equal to the balance is allowed: cost 10 with 10 stars passes and leaves
            // remainNum 0; cost 11 is refused with a toast.
            if (costNum > stars) {
                Analytics.getInstance(ctx).logEvent("NoAdsDialog_nocoin");
                AppUtils.showToast(ctx, ctx.getString(R.string.tip_no_stars));
            } else {
                Analytics.getInstance(ctx).logEvent("NoAdsDialog_payok_" + selIndex);
                int remainNum = stars - costNum;
                String login = AppUtils.getLoginToken(ctx);
                if (!TextUtils.isEmpty(login)) {
                    // The close view is disabled and the progress bar shown while the request
                    // runs. Local stars are not changed here; the precomputed remainNum and the
                    // entry are passed to NoAdsPurchaseCallback.
                    ctx.closeView.setEnabled(false);
                    ctx.progressBar.setVisibility(View.VISIBLE);
                    // The cost is passed negated, so cost 10 is sent as -10, together with the
                    // entry's getD value.
                    AppUtils.payStars(ctx, 1, -costNum, ads.getD(), null, new NoAdsPurchaseCallback(ctx, userInfo, remainNum, ads));
                } else {
                    // Without a login token the purchase is applied locally: the balance is
                    // lowered, saved and refreshed, and getD days are added before the dialog is
                    // shown.
                    ctx.timerLayout.setVisibility(View.INVISIBLE);
                    userInfo.setStars(remainNum);
                    PrefStore.getInstance(ctx).saveUserInfo();
                    PrefStore.getInstance(ctx).refreshUserInfo();
                    PrefStore.getInstance(ctx).addNoadDays(ads.getD());
                    String title = ctx.getString(R.string.no_ads_subscribe);
                    MessageDialog2 dialog = new MessageDialog2(ctx);
                    dialog.titleText = title;
                    dialog.messageText = ctx.getString(R.string.login_paid);
                    dialog.listener = new LoginRedirectListener(dialog, ctx);
                    dialog.show();

                }
            }
        } else {
            // Reached when either the stored user info or the selected entry is null.
            Analytics.getInstance(ctx).logEvent("NoAdsDialog_null");
        }
    }


}
