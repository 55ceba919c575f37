/*
 * Shows a subscription offer screen: onCreate reads the "from" flag, wires the clickable views and
 * fills the title and subtitle from the subscription details cached on the BillingManager
 * singleton. When no details are cached, a fallback panel replaces the price panel. When the
 * screen is opened with the flag set, the back icon is removed and a "try limited" link leads to
 * MainActivity, while a ToolbarCountdownTimer runs until onDestroy cancels it. onResume leaves for
 * MainActivity as soon as PrefStore reports the pro version, so completing a purchase elsewhere
 * closes this screen the next time it resumes.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;


import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import app.util.text.AppHelpers;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProductDetails;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.HashMap;
import java.util.List;

import billing.BillingManager;

import app.ui.listener.BaseActivity;
import base.ToolbarCountdownTimer;
import common.BackClickListener;
import app.ui.listener.PrivacyLinkSpan;
import base.LicenseSpan;

import app.spin.helper.PrefStore;
import app.spin.helper.DebugLog;

public class SubsTipsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the "from" extra to SubsPayActivity, and the fallback when a result intent has no
     * "from" extra.
     */
    public static final int DEFAULT_FROM = 0;
    /**
     * Set once in onCreate from the boolean "from" extra; false when there is no intent or no such
     * extra.
     */
    public boolean fromStart = false;
    public TextView agreementView,howCancelView,googlePlaySubsView;
    public TextView tryLimitedView;

    public TextView titleView, subtitleView;
    public View priceContainer, noDetailsView;
    public View buyProView;

    /**
     * Only created in the fromStart case, so it can be null in onDestroy.
     */
    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEvent("subs_tipslui_open");

        Intent intent = getIntent();
        if (intent != null)
            fromStart = intent.getBooleanExtra("from", false);

        if (fromStart) {
            logEvent("subs_tipslui_new");

            // Counts openings in the fromStart case only; the default of 0 makes the first such
            // opening store 1.
            int mCounts = (int) AppUtils.getPref(this, "pk_cache_start_open_tips", 0);
            mCounts++;
            DebugLog.log("SubsTipsActivity onCreate times=" + mCounts);

            AppUtils.savePref(this, "pk_cache_start_open_tips", mCounts);
        }

        DebugLog.log("SubsTipsActivity onCreate isFromStart=" + fromStart);

        setContentView(R.layout.activity_subs_tips);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        tryLimitedView = findViewById(R.id.tv_try_limited);
        tryLimitedView.setOnClickListener(this);

        buyProView = findViewById(R.id.llBuyPro);
        buyProView.setOnClickListener(this);

        agreementView = findViewById(R.id.tvTerms);
        agreementView.setOnClickListener(this);
        String text = getString(R.string.subs_bought_agreement1);
        SpannableString spannableString = new SpannableString(text);
        String tmpString = getString(R.string.subs_bought_agreement_sub1);
        // The sub-string must occur in the agreement text; only its first occurrence gets the
        // privacy span.
        int startIndex = text.indexOf(tmpString);
        spannableString.setSpan(new PrivacyLinkSpan(this), startIndex, startIndex + tmpString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tmpString = getString(R.string.common_terms_of_use);
        startIndex = text.indexOf(tmpString);
        spannableString.setSpan(new LicenseSpan(this), startIndex, startIndex + tmpString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans would be drawn but taps on them would not reach
        // PrivacyLinkSpan or LicenseSpan.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(spannableString);

        titleView = findViewById(R.id.titleView);
        subtitleView = findViewById(R.id.subTitleView);
        priceContainer = findViewById(R.id.llPriceContainer);
        noDetailsView = findViewById(R.id.llNoDetails);

        googlePlaySubsView = findViewById(R.id.tv_gp);
        howCancelView = findViewById(R.id.tv_how_cancel);
        googlePlaySubsView.setOnClickListener(this);
        howCancelView.setOnClickListener(this);

        // A null or empty map means no product details are cached, so the fallback panel is shown
        // instead of prices.
        HashMap<String, ProductDetails> skuMap= BillingManager.getInstance(getApplication()).productDetailsMap;
        if(skuMap ==null || skuMap.isEmpty()) {
            logEvent("subs_tipsui_skuMap_null");
            priceContainer.setVisibility(View.GONE);
            noDetailsView.setVisibility(View.VISIBLE);
        } else {
            // The map can hold entries and still yield no subscription details, which falls
            // through to the same fallback as an empty map.
            ProductDetails productDetails = BillingManager.getInstance(getApplication()).getSubsProductDetails();
            if (productDetails != null) {
                String price = BillingManager.getSubscriptionPrice(productDetails);

                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
                String sku = productDetails.getProductId();
                // More than one offer entry picks the offer texts: a list of two entries gives the
                // offer title, while one entry or a null list gives the plain one.
                boolean isOfferPhase = subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 1;
                String title;
                String subTitle;
                if (isOfferPhase) {
                    logEvent("subs_tipsui_free_" + sku);

                    // The product id picks the string: the weekly id gives weekly text, the
                    // monthly id gives monthly text, and any other id falls back to the yearly
                    // text. String.valueOf turns a null price into the text "null".
                    subTitle = "pelnelio_sub_week_1".equals(sku) ? AppHelpers.format(getString(R.string.subs_pricing_tips_offer_subtitle_weekly2), String.valueOf(price)) :
                            ("pelnelio_sub_month_1".equals(sku) ? AppHelpers.format(getString(R.string.subs_pricing_tips_offer_subtitle_monthly2), String.valueOf(price)) : AppHelpers.format(getString(R.string.subs_pricing_tips_offer_subtitle_yearly2), String.valueOf(price)));
                    title = getString(R.string.v2_subs_pricing_tips_offer_title);

                } else {
                    logEvent("subs_tipsui_free_pass_" + sku);

                    subTitle = "pelnelio_sub_week_1".equals(sku) ? AppHelpers.format(getString(R.string.subs_pricing_tips_subtitle_weekly), String.valueOf(price)) :
                            ("pelnelio_sub_month_1".equals(sku) ? AppHelpers.format(getString(R.string.subs_pricing_tips_subtitle_monthly), String.valueOf(price)) : AppHelpers.format(getString(R.string.subs_pricing_tips_subtitle_yearly), String.valueOf(price)));
                    title = getString(R.string.v2_subs_pricing_tips_title);
                }

                titleView.setText(title);
                subtitleView.setText(subTitle);

                priceContainer.setVisibility(View.VISIBLE);
                noDetailsView.setVisibility(View.GONE);

            } else {
                priceContainer.setVisibility(View.GONE);
                noDetailsView.setVisibility(View.VISIBLE);
            }
        }

        // Opened with the flag set, the user cannot go back through the toolbar and must use the
        // limited-trial link or buy.
        if (fromStart) {
            tryLimitedView.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(null);
        } else {
            tryLimitedView.setVisibility(View.GONE);
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }

        if(fromStart) {
            countDownTimer = new ToolbarCountdownTimer(this, toolbar).start();
        }
    }

    /**
     * Closes this screen only when AppUtils.startForResult reports success; otherwise it stays
     * open.
     */
    public final void startMainActivityWithAds() {
        boolean result = AppUtils.startForResult(SubsTipsActivity.this, new Intent(SubsTipsActivity.this, MainActivity.class), 19);
        AppHelpers.logStringBoolean("startMainActivityWithAds result=", result);
        if (result) {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish() only schedules the close, so the lines below still run and may start
        // MainActivity.
        finish();
        int from = DEFAULT_FROM;
        if (data != null) {
            from = data.getIntExtra("from", DEFAULT_FROM);
        }
        DebugLog.log("onActivityResult requestCode=" + requestCode + ";from:" + from);

        if (resultCode == RESULT_OK) {
            // 19 is the number startMainActivityWithAds passes to AppUtils.startForResult, so only
            // a result carrying that "from" value reopens MainActivity.
            if(from==19) {
                Intent intent1 = new Intent(SubsTipsActivity.this, MainActivity.class);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBuyPro) {
            logEvent("subs_tipsui_buypro");

            Intent intent = new Intent();
            intent.setClass(this, com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsPayActivity.class);
            intent.putExtra("from", DEFAULT_FROM);
            startActivity(intent);
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        } else if(v.getId() == R.id.tvTerms) {
            logEvent("subs_tipsui_tvTerms");

            // The license page opens through AppUtils.openWebView with a fixed English title.
            AppUtils.openWebView(SubsTipsActivity.this, "End User License Agreement", "https://app-vendor.example/license-agreement.html");
        } else if(v.getId() == R.id.tv_try_limited) {
            logEvent("subs_tipsui_tvTryLimited");

            startMainActivityWithAds();
        } else if(v.getId() == R.id.tv_gp) {
            logEvent("subs_tipsui_tvGooglePlaySubList");

            String url = "https://play.google.com/store/account/subscriptions";
            // Any app that handles ACTION_VIEW for the URL may open it; if none exists, the
            // exception is caught and the screen stays as it is.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if(v.getId() == R.id.tv_how_cancel) {
            logEvent("subs_tipsui_tvHowCancel");

            String cancelStr = AppUtils.getCancelSubscriptionUrl(SubsTipsActivity.this);
            AppUtils.openWebView(SubsTipsActivity.this, getString(R.string.subs_howto_cancel), cancelStr);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        logEvent("subs_tipsui_reopen");

        // Runs on every resume, including a return from SubsPayActivity, so a finished purchase
        // sends the user on to MainActivity.
        boolean isPro = PrefStore.getInstance(this).isProVersion();
        AppHelpers.logStringBoolean("onResume isProVersion=", isPro);
        if(isPro) {
            finish();
            Intent intent1 = new Intent(SubsTipsActivity.this, MainActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(countDownTimer!=null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //监控/拦截/屏蔽返回键

            logEvent("subs_tipsui_back");
            // The event is logged and the superclass handling is skipped for the back key; other
            // keys go to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
