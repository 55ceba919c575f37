package dialog;

import android.app.Activity;

import app.ui.dialog.MessageDialog2;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

/**
 * "No network" prompt with one button, Retry: it closes the prompt and calls onRetryListener.
 * Back does not close it. MessageDialog2 reports its positive button as onNegativeClick.
 */
public class NetworkDialog extends MessageDialog2 implements MessageDialog2.MessageListener {
    public OnRetryListener onRetryListener;

    public NetworkDialog(Activity activity) {
        super(activity);
        titleText = activity.getString(R.string.dialog_net_failure_title);
        messageText = activity.getString(R.string.dialog_net_failure);
        positiveText = activity.getString(R.string.net_retry);
        hideNegative = true;
        listener = this;
        setCancelable(false);
    }

    @Override
    public void onPositiveClick() {
        dismiss();
    }

    @Override
    public void onNegativeClick() {
        dismiss();
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
