/*
 * Shows an upgrade screen with two plan options and a buy button that opens a different payment
 * screen depending on which option is selected. onCreate fills in prices and trial text from
 * product details already loaded into the BillingManager singleton. When that data is missing, it
 * shows an unavailable view instead of the subscription plan. The static helpers carry the restore
 * flow: restoreBySubs asks the billing client for owned subscriptions, restorePurchase hands one
 * purchase to PurchaseFlow.postRestore, and showRestoreResult passes a result code to the UI
 * thread. onResume closes the screen once the stored pro flag is true.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import app.util.text.AppHelpers;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.HashMap;
import java.util.List;


import billing.BillingManager;
import billing.PurchaseFlow;

import app.ui.listener.BaseActivity;
import base.ActivityRunnable;
import common.BackClickListener;
import app.ui.listener.PrivacyLinkSpan;
import base.LicenseSpan;
import base.RestoreDialogListener;
import base.RestorePurchaseCallback;
import app.spin.helper.DismissOnlyListener;
import base.QueryPurchasesListener;

import app.ui.dialog.MessageDialog2;
import android.app.Dialog;

import app.spin.helper.PrefStore;
import app.spin.helper.DebugLog;

public class SubsDetailActivity extends BaseActivity implements View.OnClickListener {

    public View subsPlanView, firstPlanOption, secondPlanOption,unavailableView;
    public TextView priceText, trialLabel, trialDescription, subscriptionStatusText, buyButton, noticeButton, manageSubsButton , termsText;
    public static final int DEFAULT_VALUE = 0;
    public View restoreButton;
    public Dialog dialog;
    /**
     * Time in epoch milliseconds of the last buy tap that was accepted; onClick ignores any buy
     * tap made less than 500 ms after it.
     */
    public long lastClickTime = 0L;
    public CheckBox firstPlanCheck,secondPlanCheck;
    /**
     * Changed only through setPlanSelected. True sends the buy button to PayActivity and false
     * sends it to SubsPayActivity.
     */
    public boolean firstPlanSelected = false;

    /**
     * Caches the raw purchase JSON under "pk_cache_pay_purchase" before posting the restore. Only
     * the first product id of the purchase is sent, and getSkus() must not be empty.
     */
    public static void restorePurchase(SubsDetailActivity activity, Purchase purchase) {
        String orderId = purchase.getOrderId();
        String purchaseToken = purchase.getPurchaseToken();
        String productId = purchase.getSkus().get(0);
        AppUtils.savePref(activity, "pk_cache_pay_purchase", purchase.getOriginalJson());
        DebugLog.log("SubsDetailActivity postSubsOrInAppRestore purchase=" + purchase.getOriginalJson());
        PurchaseFlow.postRestore(activity, productId, purchaseToken, new RestorePurchaseCallback(activity, purchase, orderId, purchaseToken));
    }

    /**
     * Queries owned subscriptions asynchronously and QueryPurchasesListener receives the result.
     * When the singleton has no billing client yet, nothing is queried and no result is reported.
     */
    public static void restoreBySubs(SubsDetailActivity activity) {
        DebugLog.log("SubsDetailActivity  restoreBySubs start!!!!!!");
        BillingManager billingManager = BillingManager.getInstance(activity.getApplication());
        QueryPurchasesListener listener = new QueryPurchasesListener(activity);
        BillingClient client = billingManager.billingClient;
        if (client != null) {
            client.queryPurchasesAsync("subs", listener);
        }
    }

    /**
     * Can be called from any thread, because ActivityRunnable is run on the UI thread with the
     * activity and the result code.
     */
    public static void showRestoreResult(SubsDetailActivity activity, int result) {
        activity.runOnUiThread(new ActivityRunnable(activity, result));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("subs_detailui_open");
        setContentView(R.layout.activity_subs_detail_layout);

        AppUtils.setStatusBarColor(this, 16119543);
        AppUtils.setLightStatusBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        TextView titleText = findViewById(R.id.title_text);
        priceText = findViewById(R.id.price_text);
        trialLabel = findViewById(R.id.trial_label);
        trialDescription = findViewById(R.id.trial_description);
        subscriptionStatusText = findViewById(R.id.subscription_status_text);
        buyButton = findViewById(R.id.buy_button);
        noticeButton = findViewById(R.id.notice_button);
        manageSubsButton = findViewById(R.id.manage_subs_button);
        restoreButton = findViewById(R.id.restore_button);
        subsPlanView = findViewById(R.id.subs_plan);
        firstPlanOption = findViewById(R.id.first_plan_option);
        secondPlanOption = findViewById(R.id.second_plan_option);
        firstPlanOption.setOnClickListener(this);
        secondPlanOption.setOnClickListener(this);
        unavailableView = findViewById(R.id.unavailable);
        firstPlanCheck = findViewById(R.id.first_check_box);
        // The check boxes only mirror the selection. Taps are handled by the surrounding option
        // views, and setPlanSelected keeps both boxes in step.
        firstPlanCheck.setClickable(false);
        secondPlanCheck = findViewById(R.id.second_check_box);
        secondPlanCheck.setClickable(false);
        termsText = findViewById(R.id.terms_text);

        TextView cancelHelpText = findViewById(R.id.cancel_help_text);
        cancelHelpText.setOnClickListener(this);

        restoreButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        noticeButton.setOnClickListener(this);
        manageSubsButton.setOnClickListener(this);
        termsText.setOnClickListener(this);

        String termsStr = getString(R.string.big_paywall_terms);

        SpannableString spannableString = new SpannableString(termsStr);
        String privacyPolicyStr = getString(R.string.terms_policy);

        // Only the first occurrence of the policy text is linked. If the terms string does not
        // contain it, indexOf gives -1 and setSpan throws, so the two string resources must stay
        // in step in every translation.
        int privacyPolicyStart = termsStr.indexOf(privacyPolicyStr);
        ClickableSpan privacyPolicy = new PrivacyLinkSpan(this);
        spannableString.setSpan(privacyPolicy, privacyPolicyStart, privacyPolicyStart + privacyPolicyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String termsOfUseStr = getString(R.string.use);
        // Same rule as above: the terms-of-use text must appear inside the terms string.
        int termsOfUseStart = termsStr.indexOf(termsOfUseStr);
        ClickableSpan termsOfUse = new LicenseSpan(this);
        spannableString.setSpan(termsOfUse, termsOfUseStart, termsOfUseStart + termsOfUseStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpans react to taps only when a LinkMovementMethod is set on the TextView.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(spannableString);


        // This screen never requests product details itself; it uses only what BillingManager has
        // already loaded. A null or empty map hides both the plan area and the restore button.
        HashMap<String, ProductDetails> skuMap = BillingManager.getInstance(getApplication()).productDetailsMap;
        if (skuMap != null && !skuMap.isEmpty()) {
            restoreButton.setVisibility(View.VISIBLE);

            ProductDetails lifeTimeProduct = skuMap.get("pro_0001");
            // The lifetime price is shown only if that product is in the map, and its one-time
            // offer details must then be non-null.
            if (lifeTimeProduct != null) {
                priceText.setText(lifeTimeProduct.getOneTimePurchaseOfferDetails().getFormattedPrice());
            }
            ProductDetails subProduct = BillingManager.getInstance(getApplication()).getSubsProductDetails();

            if (subProduct == null) {
                subsPlanView.setVisibility(View.GONE);
                unavailableView.setVisibility(View.VISIBLE);
            } else {
                String subPriceText = BillingManager.getSubscriptionPrice(subProduct);
                subscriptionStatusText.setText(subPriceText);
                String productId = subProduct.getProductId();
                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = subProduct.getSubscriptionOfferDetails();
                // More than one offer on the subscription is treated as a free-trial case: a trial
                // label and a description containing the recurring price are shown. With zero
                // offers, one offer or a null list, the description is hidden.
                if (offerDetailsList != null && offerDetailsList.size() > 1) {
                    logEvent("subs_detailui_free_" + productId);
                    String trialLabelStr;
                    String unlockDesc ;
                    // The text is chosen by product id. Each of the two named ids has its own
                    // strings, and any other id falls through to the third set.
                    if ("pelnelio_sub_week_1".equals(productId)) {
                        trialLabelStr = getString(R.string.dialog_title_start_trial);
                        // The subscription price text is inserted into the chosen description
                        // format.
                        unlockDesc = AppHelpers.format(getString(R.string.us_sub_onboard_desc_week), String.valueOf(subPriceText));
                    } else if ("pelnelio_sub_month_1".equals(productId)) {
                        trialLabelStr = getString(R.string.dialog_title_start_trial);
                        unlockDesc = AppHelpers.format(getString(R.string.us_sub_onboard_desc), String.valueOf(subPriceText));
                    } else {
                        trialLabelStr = getString(R.string.dialog_title_start_trial_year);
                        unlockDesc = AppHelpers.format(getString(R.string.us_sub_onboard_desc_year), String.valueOf(subPriceText));
                    }
                    trialLabel.setText(trialLabelStr);
                    trialDescription.setText(unlockDesc);
                    trialDescription.setVisibility(View.VISIBLE);
                } else {
                    logEvent("subs_detailui_free_pass_" + productId);

                    String trialLabelStr;
                    if ("pelnelio_sub_week_1".equals(productId)) {
                        trialLabelStr = getString(R.string.us_dialog_text_subs_week);
                    } else if ("pelnelio_sub_month_1".equals(productId)) {
                        trialLabelStr = getString(R.string.usa_dialog_text_subs_title);
                    } else {
                        trialLabelStr = getString(R.string.usa_dialog_text_subs_year);
                    }

                    trialLabel.setText(trialLabelStr);
                    trialDescription.setVisibility(View.GONE);
                }
                subsPlanView.setVisibility(View.VISIBLE);
                unavailableView.setVisibility(View.GONE);
            }

        } else {
            logEvent("subs_detailui_skuMap_null");
            subsPlanView.setVisibility(View.GONE);
            unavailableView.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.GONE);
        }
        // Runs on every path, so the screen always opens with the first plan selected and the buy
        // button labelled for it.
        setPlanSelected(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        logEvent("subs_detailui_reopen");

        // After the user returns from a payment screen with the pro flag set, the screen closes.
        // Before that, proUpdated is set on the application if one is held.
        boolean isProMember = PrefStore.getInstance(this).isProVersion();
        AppHelpers.logStringBoolean("onResume isProVersion=", isProMember);
        if (isProMember){
            MyApplication application = this.application;
            if (application != null)
                application.proUpdated = true;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.restore_button) {
            logEvent("subs_detailui_restore");
            // Restore needs a billing client that exists and is connected. Otherwise the user sees
            // a warning toast and no dialog is shown.
            final boolean isReady = BillingManager.getInstance(getApplication()).billingClient!=null && BillingManager.getInstance(getApplication()).billingClient.isReady();
            AppHelpers.logStringBoolean("restoreDialog isReady=", isReady);
            if (!isReady) {
                AppUtils.showToast(this, getString(R.string.tips_warn_google_login));
            }else {
                MessageDialog2 dialog = new MessageDialog2(this);
                dialog.titleText = getString(R.string.usa_conract_no_restore);
                dialog.messageText = getString(R.string.usa_conract_purchase_text);
                dialog.setPositiveText(getString(R.string.reset));
                dialog.listener = new RestoreDialogListener(this, dialog);
                // The dialog is never shown over an activity that is already finishing.
                if (!isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else if (v.getId() == R.id.buy_button) {
            logEvent("subs_detailui_buyNext");
            // Debounce example: an accepted tap at 1000 ms followed by a tap at 1200 ms gives 200
            // < 500, so the second tap is ignored. lastClickTime moves only when a tap is
            // accepted.
            if (System.currentTimeMillis() - lastClickTime >= 500) {
                lastClickTime = System.currentTimeMillis();
                if (firstPlanSelected){
                    Intent intent = new Intent();
                    intent.setClass(SubsDetailActivity.this, PayActivity.class);
                    // SubsPayActivity reads this value into fromSource and appends it to its event
                    // names, so 4 marks purchases started from this screen.
                    intent.putExtra("from", 4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_in_up);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(SubsDetailActivity.this, SubsPayActivity.class);
                    intent.putExtra("from", 4);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_in_up);
                }
            }
        } else if (v.getId() == R.id.terms_text) {
            logEvent("subs_detailui_openTerms");
            // Opens the license agreement inside an in-app web view.
            AppUtils.openWebView(this, "End User License Agreement", "https://legal-docs.example/license-agreement.html");
        } else if (v.getId() == R.id.notice_button) {
            logEvent("subs_detailui_notice");
            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.usa_your_subs);
            dialog.messageText = getString(R.string.usa_your_subs_info);
            dialog.setPositiveText(getString(R.string.got_it));
            // The notice is informational only: it has no negative button, and its listener just
            // dismisses the dialog.
            dialog.hideNegative = true;
            dialog.listener = new DismissOnlyListener(dialog);
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } else if (v.getId() == R.id.manage_subs_button) {
            logEvent("subs_detailui_google_sub");
            // If no app can open the Play subscriptions page, the exception is printed and the tap
            // has no other effect.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }else if (v.getId() == R.id.first_plan_option){
            setPlanSelected(true);
        }else if (v.getId() == R.id.second_plan_option){
            setPlanSelected(false);
        }else if (v.getId() == R.id.cancel_help_text){
            logEvent("subs_detailui_how_cancel");
            String cancelInfo = AppUtils.getCancelSubscriptionUrl(SubsDetailActivity.this);
            AppUtils.openWebView(SubsDetailActivity.this,getString(R.string.usa_how_to_cancel),cancelInfo);
        }
    }

    /**
     * Keeps the flag, both check boxes, both borders and the buy-button label in step. Setting
     * firstPlanSelected directly would let the buy button open a different screen from the one
     * shown as selected.
     */
    public final void setPlanSelected(boolean isFirst){
        if (isFirst){
            firstPlanSelected = true;
            firstPlanCheck.setChecked(true);
            secondPlanCheck.setChecked(false);
            firstPlanOption.setBackgroundResource(R.drawable.subs_border_selected);
            secondPlanOption.setBackgroundResource(R.drawable.subs_border);
            buyButton.setText(R.string.settings_buy_use);
        }else {
            firstPlanSelected = false;
            firstPlanCheck.setChecked(false);
            secondPlanCheck.setChecked(true);
            secondPlanOption.setBackgroundResource(R.drawable.subs_border_selected);
            firstPlanOption.setBackgroundResource(R.drawable.subs_border);
            buyButton.setText(R.string.remove_ad);
        }
    }


    /**
     * Dismisses the held dialog only while it is showing and the activity is not destroyed. Does
     * nothing when no dialog is held.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing() && !isDestroyed()) {
                dialog.dismiss();
            }
        }
    }

}
