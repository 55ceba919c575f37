/*
 * Shows a two-choice dialog whose tvPositive view is handled by CancelClickListener and tvNegative
 * by ConfirmClickListener. Both listeners dismiss the dialog and, when listener is set, open a
 * further dialog on the activity of its ConfirmDialogBinder.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class ChoiceDialog extends Dialog
{
    /**
     * Set by the caller before a click; both click listeners cast it to ConfirmDialogBinder.
     */
    public ChoiceListener listener;
    public View positiveView;
    public View negativeView;

    public Activity ownerActivity;
    public ChoiceDialog(Activity activity)
    {
        super(activity, R.style.app_dialog);
        this.ownerActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);

        // Only the two views or the back key close it, not a touch outside.
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        positiveView = findViewById(R.id.tvPositive);
        negativeView = findViewById(R.id.tvNegative);
        positiveView.setOnClickListener(new CancelClickListener(this));
        negativeView.setOnClickListener(new ConfirmClickListener(this));
    }

    public interface ChoiceListener
    {
    }
}
