/*
 * A settings screen that wires each row to one click handler and shows the signed-in profile and
 * the email binding state. onCreate must run first, because it assigns the view fields that
 * onResume and refreshEmailBinding use. onResume reads the user info and pro flag from PrefStore
 * and refreshes the email row on every return to the screen. onClick dispatches on view id to
 * login, email-binding dialogs, other activities, web pages, sharing, a feedback email, or a
 * hidden tap counter. The "pk_save_email" preference is read both when showing the email row and
 * when choosing which binding dialog to open.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import app.util.text.AppHelpers;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import core.lib.media.source.extractor.AppUtils;

import app.ui.listener.BaseActivity;
import app.spin.helper.DismissOnlyListener;
import base.BindPromptListener;
import common.BackClickListener;

import app.ui.dialog.MessageDialog2;

import app.spin.helper.PrefStore;
import app.spin.helper.DeviceUtils;
import app.spin.helper.DebugLog;

/**
 * The view fields are null until onCreate assigns them. clickCount and lastClickTime serve only
 * the settings-row tap counter.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    public View bindLayout;
    public TextView bindStatusText;
    public View cancelLayout;
    /**
     * Counts consecutive settings-row taps that are each at most 1000 ms apart.
     */
    public int clickCount = 0;
    public View emailLayout;
    public TextView emailText;
    public View languageLayout;
    public View licenseLayout;
    /**
     * Holds the time of the previous tap in milliseconds. Its starting value of 0 means the first
     * tap always resets the count, since the current time minus 0 exceeds 1000.
     */
    public long lastClickTime = 0;
    public TextView nameText;
    public ImageView bindIcon;
    public View loginLayout;
    public RoundedImageView profileImage;
    public View privacyLayout;
    public View rateLayout;
    public View settingsLayout;
    public View shareLayout;
    public View signInLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppUtils.setStatusBarColor(this, 0xf5f6f7);
        AppUtils.setLightStatusBar(this);
        DebugLog.log("SettingsFragment buildView");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // These lookups must happen before onResume, which dereferences nameText, profileImage and
        // signInLayout and calls refreshEmailBinding.
        this.profileImage = findViewById(R.id.ivProfile);
        this.nameText = findViewById(R.id.tvName);
        this.nameText.setOnClickListener(this);
        this.loginLayout = findViewById(R.id.mainLlLogin);
        this.loginLayout.setOnClickListener(this);
        // mainLlLgoin is a separate view from mainLlLogin. Both lead to ensureLoggedIn, but only
        // this one is hidden for pro users in onResume.
        this.signInLayout = findViewById(R.id.mainLlLgoin);
        this.signInLayout.setOnClickListener(this);
        this.bindLayout = findViewById(R.id.ll_bind);
        this.bindLayout.setOnClickListener(this);
        this.languageLayout = findViewById(R.id.mainLlLanguage);
        this.languageLayout.setOnClickListener(this);
        this.privacyLayout = findViewById(R.id.mainLlPrivacy);
        this.privacyLayout.setOnClickListener(this);
        this.rateLayout = findViewById(R.id.mainLlRating);
        this.rateLayout.setOnClickListener(this);
        this.shareLayout = findViewById(R.id.mainLlShare);
        this.shareLayout.setOnClickListener(this);
        this.emailLayout = findViewById(R.id.mainLlEmail);
        this.emailLayout.setOnClickListener(this);
        this.licenseLayout = findViewById(R.id.mainLlTreams);
        this.licenseLayout.setOnClickListener(this);
        this.cancelLayout = findViewById(R.id.mainLlHow2cancel);
        this.cancelLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.mainTxtVersion)).setText("V" + DeviceUtils.getAppVersion(this));
        this.settingsLayout = findViewById(R.id.mainLlSettings);
        this.settingsLayout.setOnClickListener(this);
        // The no-ads row is not kept in a field; it only needs the click listener.
        findViewById(R.id.mainLlNoAds).setOnClickListener(this);
        // refreshEmailBinding uses these three views, so they must be found before the first
        // onResume.
        this.bindIcon = findViewById(R.id.iv_bind_icon);
        this.emailText = findViewById(R.id.tv_email_status);
        this.bindStatusText = findViewById(R.id.tv_bind_status);
        trackEvent("Settings_ui_start");
    }

    @Override
    public final void onResume() {
        super.onResume();
        DebugLog.log("SettingsFragment onResume");
        // The user info is reread on every resume so that a login finished elsewhere shows up
        // here. A null userInfo or an empty name or photo leaves the current text or image
        // unchanged.
        UserInfo userInfo = PrefStore.getInstance(this).getUserInfo();
        if (!(userInfo == null || TextUtils.isEmpty(userInfo.getGoogleName()))) {
            this.nameText.setText(userInfo.getGoogleName());
        }
        if (!(userInfo == null || TextUtils.isEmpty(userInfo.getGooglePhoto()))) {
            DebugLog.log("SettingsFragment refresh=" + userInfo.getGooglePhoto());
            // Glide loads the photo center-cropped into the rounded image, showing the intro_step
            // drawable until the load completes.
            RequestBuilder requestBuilder2 = (RequestBuilder) Glide.with(this).load(userInfo.getGooglePhoto()).centerCrop();
            ((RequestBuilder) requestBuilder2.placeholder((int)R.drawable.intro_step)).into(this.profileImage);
        }
        if (this.signInLayout != null) {
            boolean isPro = PrefStore.getInstance(this).isProVersion();
            AppHelpers.logStringBoolean("SettingsFragment refresh isPro=", isPro);
            // 8 is View.GONE and 0 is View.VISIBLE, so pro users do not see the sign-in row.
            this.signInLayout.setVisibility(isPro ? 8 : 0);
        }
        refreshEmailBinding();
    }

    /**
     * Reads "pk_save_email" with an empty default. A missing or empty value shows the not-set and
     * not-bound texts with the intro_step icon. Any other value shows the stored address, the
     * bound icon and the bound status.
     */
    public final void refreshEmailBinding() {
        String str = (String) AppUtils.getPref(this, "pk_save_email", "");
        if (TextUtils.isEmpty(str)) {
            this.bindIcon.setImageResource(R.drawable.intro_step);
            this.emailText.setText(R.string.email_not_set);
            this.bindStatusText.setText(R.string.email_not_bound);
            return;
        }
        this.bindIcon.setImageResource(R.drawable.ic_mail_bound);
        this.emailText.setText(str);
        this.bindStatusText.setText(R.string.email_bound);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvName || v.getId() == R.id.mainLlLogin) {
            trackEvent("main_ll_login");
            AppUtils.ensureLoggedIn(this);
        } else if (v.getId() == R.id.mainLlLgoin) {
            trackEvent("main_ll_lgoin");
            AppUtils.ensureLoggedIn(this);
        } else if (v.getId() == R.id.ll_bind) {
            trackEvent("main_ll_bind");
            // This is the same key refreshEmailBinding reads, so the dialog chosen matches what
            // the row displays.
            String str = (String) AppUtils.getPref(this, "pk_save_email", "");
            if (TextUtils.isEmpty(str)) {
                MessageDialog2 accountDialog = new MessageDialog2(this);
                accountDialog.titleText = getString(R.string.email_not_set);
                accountDialog.messageText = getString(R.string.dialog_bind_message);
                accountDialog.positiveText = getString(R.string.use_gmail_login);
                accountDialog.negativeText = getString(R.string.set_later);
                MessageDialog2 accountDialog2 = accountDialog;
                // BindPromptListener receives both the activity and the dialog it handles.
                accountDialog.listener = new BindPromptListener(this, accountDialog2);
                // Showing a dialog is skipped while the activity is finishing.
                if (!isFinishing()) {
                    accountDialog2.show();
                }
            } else {
                MessageDialog2 confirmDialog = new MessageDialog2(this);
                confirmDialog.titleText = getString(R.string.dialog_bound_title);
                confirmDialog.messageText = getString(R.string.dialog_bound_message);
                confirmDialog.setPositiveText(getString(R.string.dialog_bound_ok));
                MessageDialog2 confirmDialog2 = confirmDialog;
                // The bound-state dialog only has a positive button, and its listener just
                // dismisses it.
                confirmDialog.listener = new DismissOnlyListener(confirmDialog2);
                if (!isFinishing()) {
                    confirmDialog2.show();
                }
            }
        } else if (v.getId() == R.id.mainLlNoAds) {
            trackEvent("main_ll_noads");
            startActivity(new Intent().setClass(this, NoAdsActivity.class));
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        } else if (v.getId() == R.id.mainLlLanguage) {
            trackEvent("main_click_language");
            // The "from" extra is false when the language screen is opened from settings.
            startActivity(new Intent().setClass(this, SetLanguageActivity.class).putExtra("from", false));
        } else if (v.getId() == R.id.mainLlPrivacy) {
            AppUtils.openWebView(this, getString(R.string.title_privacy), "https://app.example/privacy");
        } else if (v.getId() == R.id.mainLlRating) {
            trackEvent("main_click_rate");
            AppUtils.rateUs(this);
        } else if (v.getId() == R.id.mainLlShare) {
            trackEvent("main_click_share");
            AppUtils.shareText(this, getString(R.string.share_content), getString(R.string.share_title, getPackageName()));
            // The share counter is incremented whenever the share sheet is launched, whether or
            // not the user completes a share.
            AppUtils.incrementPref(this, "pk_cache_shareapp_times");
        } else if (v.getId() == R.id.mainLlEmail) {
            trackEvent("main_click_email");
            String feedbackInfo = DeviceUtils.getLocaleString(this);
            // The feedback body fills feedback_content with the device name, app version and
            // locale string, then appends a tag line.
            AppUtils.sendEmail(this, "feedback@mail.example", getString(R.string.feedback_subject), getString(R.string.feedback_content, DeviceUtils.getDeviceName(this), DeviceUtils.getAppVersion(this), feedbackInfo) + "\n #Pelnelio");
        } else if (v.getId() == R.id.mainLlHow2cancel) {
            trackEvent("main_ll_how_cancl");
            AppUtils.openWebView(this, getString(R.string.title_how_cancel), AppUtils.getCancelSubscriptionUrl(this));
        } else if (v.getId() == R.id.mainLlTreams) {
            trackEvent("main_ll_treams");
            AppUtils.openWebView(this, "End User License Agreement", "https://app.example/license-agreement.html");
        } else if (v.getId() == R.id.mainLlSettings) {
            trackEvent("main_ll_settings");
            // Ten taps, each within a second of the last, switch on the hidden debug flag.
            long currentTimeMillis = System.currentTimeMillis();
            // For example, taps at 1000, 1800 and 2500 ms have gaps of 800 and 700, so the count
            // keeps growing. A tap at 3600 has a gap of 1100, so the count drops to 0 and then
            // becomes 1.
            if (currentTimeMillis - this.lastClickTime > 1000) {
                this.clickCount = 0;
            }
            this.clickCount++;
            // The count resets on the tenth tap, so another ten quick taps are needed to show the
            // toast again. debugUnlocked stays set on the PrefStore instance.
            if (this.clickCount == 10) {
                this.clickCount = 0;
                PrefStore.getInstance(this).debugUnlocked = true;
                AppUtils.showToast(this, "!!! OK !!!!");
            }
            // lastClickTime is updated on every tap, so each gap is measured from the previous tap
            // rather than the first.
            this.lastClickTime = currentTimeMillis;
        }
    }
}
