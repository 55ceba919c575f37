/*
 * Exit confirmation dialog with an optional native ad slot. Callers set title, message and
 * listener before the dialog is first shown, because onCreate copies them into the views only
 * then. The confirm button only closes the dialog, while the other button also finishes the
 * activity, both through the listener's binder. Unless the no-ad preference is active, onCreate
 * requests a native ad from the shared NativeAdManager, and NativeAdLoadListener fills the
 * template when it arrives.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import app.spin.helper.PrefStore;
import ads.loader.NativeAdManager;

public class ExitAppDialog extends Dialog {
    public interface ExitAppDialogListener {
    }

    public TemplateView adTemplate;
    public TextView messageView;
    public TextView titleView;
    public View cancelButton;
    public View okButton;
    public String message;
    public String title;
    public View adContainer;
    public View adPlaceholder;
    public View loadingView;
    /**
     * Must be an AdHelperBinder for the button handlers to work; when null, both buttons do
     * nothing.
     */
    public ExitAppDialogListener listener;
    /**
     * Set by NativeAdLoadListener on its first onDismissed callback, so the manager's cached ad is
     * cleared only once per request.
     */
    public boolean adShown = false;
    public Context context;

    public ExitAppDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_exit);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        adTemplate = findViewById(R.id.my_template);
        adContainer = findViewById(R.id.adContainer);
        adPlaceholder = findViewById(R.id.adPlaceholder);
        loadingView = findViewById(R.id.ad_loading_progress);

        titleView = findViewById(R.id.textView_title);
        titleView.setText(title);
        messageView = findViewById(R.id.textView_message);
        messageView.setText(message);
        okButton = findViewById(R.id.button_confirm);
        cancelButton = findViewById(R.id.button_spin);
        okButton.setOnClickListener(new ExitDialogDismissListener(this));
        cancelButton.setOnClickListener(new ExitDialogFinishListener(this));

        if (PrefStore.getInstance(context).isNoAdActive()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            adShown = false;
            NativeAdManager.getInstance(context).loadAds(new NativeAdLoadListener(this));
        }
    }
}
