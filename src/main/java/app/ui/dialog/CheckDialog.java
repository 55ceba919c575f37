/*
 * Builds a consent dialog from text fields the caller fills in before it is shown. onCreate copies
 * them into the dialog_check layout and wires the two buttons to ConsentAgreeListener and
 * ConsentDeclineListener. Those listeners act only when listener is set, and they cast it to
 * WheelDataCallback. A touch outside does not close the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class CheckDialog extends Dialog
{
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;
    public String titleText;
    public String messageText;
    public String negativeText;
    public String positiveText;
    public CheckBox checkBox;
    public CheckListener listener;
    /**
     * When true, onCreate sets negativeButton, the agree button, to GONE, so only the decline
     * button remains.
     */
    public boolean hideNegative = false;

    public CheckDialog(Context context)
    {
        super(context, R.style.app_dialog);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);

        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The views exist only after setContentView, so these fields stay null until the dialog is
        // first shown.
        checkBox = findViewById(R.id.cb);
        titleView = findViewById(R.id.app_dialog_title);
        titleView.setText(titleText);
        messageView = findViewById(R.id.app_dialog_body);
        messageView.setText(messageText);

        negativeButton = findViewById(R.id.app_dialog_cancel);
        positiveButton = findViewById(R.id.app_dialog_positive);
        // The first button agrees and so carries positiveText; the second declines and carries
        // negativeText.
        if (!TextUtils.isEmpty(positiveText)) {
            negativeButton.setText(positiveText);
        }
        if (hideNegative){
            negativeButton.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(negativeText))
        {
            positiveButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(new ConsentAgreeListener(this));
        positiveButton.setOnClickListener(new ConsentDeclineListener(this));
    }

    /**
     * Declares no methods; any implementation other than WheelDataCallback fails the cast in the
     * two button listeners.
     */
    public interface CheckListener
    {
    }
}
