/*
 * Dialog with a headline, body text, confirm, skip and cancel buttons and a native ad area.
 * Callers set the texts, optional button labels and callback before showing it, since onCreate
 * reads them once. Confirm and skip go to the callback through their listeners, and cancel goes to
 * PanelClickListener. Unless the no-ads state is active, onCreate starts the ads SDK and asks the
 * shared NativeAdManager for an ad, and NativeAdLoadCallback then fills the template or hides the
 * loading view.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;

import ads.loader.NativeAdManager;
import app.spin.helper.PrefStore;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class UnsavedDialog extends Dialog {
    public Context context;
    public TextView headlineText, bodyText;
    public Button confirmButton, cancelButton, skipButton;
    public UnsavedDialogCallback callback;
    public TemplateView adTemplate;
    public View placeholderView, loadingView;
    public View spinnerView;
    /**
     * Read only in onCreate, so changes made after the dialog is created do not reach the views.
     */
    public String headline, body, confirmLabel, skipLabel;

    /**
     * Shared with NativeAdLoadCallback and reset in onCreate, so the reload after an ad dismissal
     * runs once per creation.
     */
    public boolean impressionSent = false;

    public UnsavedDialog(Context context) {
        super(context, R.style.Theme_Dialog_Translucent);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unsaved);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        adTemplate = findViewById(R.id.my_template);
        loadingView = findViewById(R.id.view_placeholder_loading);
        spinnerView = findViewById(R.id.loading_spinner);
        placeholderView = findViewById(R.id.image_placeholder);

        headlineText = findViewById(R.id.text_headline);
        headlineText.setText(headline);
        bodyText = findViewById(R.id.text_body);
        bodyText.setText(body);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        skipButton = findViewById(R.id.btn_skip);

        //handle events
        cancelButton.setOnClickListener(new PanelClickListener(this));
        // A null or empty label keeps the button text from the layout, and the same holds for the
        // skip label.
        if (!TextUtils.isEmpty(confirmLabel)) {
            confirmButton.setText(confirmLabel);
        }
        confirmButton.setOnClickListener(new UnsavedConfirmListener(this));
        if (!TextUtils.isEmpty(skipLabel)) {
            skipButton.setText(skipLabel);
        }
        skipButton.setOnClickListener(new UnsavedSkipListener(this));

        // With the no-ads state active no ad is requested; only the loading view is hidden, and
        // the placeholder stays.
        if (PrefStore.getInstance(context).isNoAdActive()) {
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            //load native ad
            impressionSent = false;
            // Initialization and loading start together; the load does not wait for the completion
            // callback, which only logs.
            MobileAds.initialize(context, new AdsInitListener(this));
            NativeAdManager loader = NativeAdManager.getInstance(context);
            loader.loadAds(new NativeAdLoadCallback(this, loader));
        }
    }

    public interface UnsavedDialogCallback {
        void onConfirm();

        void onSkip();

        void onCancel();
    }
}
