/*
 * Two-button message dialog whose text and flags are public fields set before it is shown.
 * onCreate copies them into the dialog_message2 layout and routes clicks to listener through
 * PositiveClickListener and NegativeClickListener. No button dismisses the dialog itself, and a
 * touch outside does not close it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class MessageDialog2 extends Dialog
{
    public TextView titleView;
    public TextView messageView;
    public Button negativeButton;
    public Button positiveButton;
    public String titleText;
    public String messageText;
    public String negativeText;
    public String positiveText;
    public MessageListener listener;
    /**
     * When true, onCreate sets the cancel button to GONE, so it takes no space and only the OK
     * button remains.
     */
    public boolean hideNegative = false;

    public MessageDialog2(Context context)
    {
        super(context, R.style.app_dialog);

    }

    /**
     * Works before or after the dialog is built: the text is always stored for onCreate, and a
     * button that already exists is updated at once.
     */
    public void setPositiveText(String text) {
        this.positiveText = text;
        if (positiveButton != null) {
            positiveButton.setText(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message2);

        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = findViewById(R.id.app_dialog_title);
        titleView.setText(titleText);
        messageView = findViewById(R.id.app_dialog_body);
        messageView.setText(messageText);

        negativeButton = findViewById(R.id.app_dialog_cancel);
        positiveButton = findViewById(R.id.app_dialog_positive);
        // Null or empty text keeps the label from the layout.
        if(!TextUtils.isEmpty(negativeText))
        {
            negativeButton.setText(negativeText);
        }
        if (hideNegative){
            negativeButton.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(positiveText))
        {
            positiveButton.setText(positiveText);
        }
        // The cancel button reports onPositiveClick and the OK button onNegativeClick; every
        // MessageListener is written for this order.
        negativeButton.setOnClickListener(new PositiveClickListener(this));
        positiveButton.setOnClickListener(new NegativeClickListener(this));
    }

    /**
     * Has effect only once onCreate has found the button; a call made before that is ignored and
     * not applied later.
     */
    public void setPositiveEnabled(boolean enabled) {
        if (positiveButton != null) {
            positiveButton.setEnabled(enabled);
        }
    }

    public interface MessageListener
    {
        void onPositiveClick();

        void onNegativeClick();
    }
}
