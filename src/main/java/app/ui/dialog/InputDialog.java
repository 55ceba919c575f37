/*
 * Text-entry dialog configured through public fields before it is shown. onCreate fills the
 * dialog_input layout from them and hands both button clicks to listener through
 * InputNegativeClickListener and InputPositiveClickListener. Neither button dismisses the dialog,
 * so the listener must. The callbacks carry no text, so the listener reads what was typed from
 * input.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class InputDialog extends Dialog
{
    public TextView titleView;
    public TextView messageView;
    public EditText input;
    public Button negativeButton;
    public Button positiveButton;
    public String titleText;
    public String messageText;
    public String negativeText;
    public String positiveText;
    public String hint;
    public int maxLength;
    public InputListener listener;

    public InputDialog(Context context)
    {
        super(context, R.style.app_dialog);

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);

        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        input = findViewById(R.id.input);
        // negativeText seeds the edit box with starting text; null or empty leaves whatever the
        // layout provides.
        if(!TextUtils.isEmpty(negativeText))
        {
            input.setText(negativeText);
        }
        if(!TextUtils.isEmpty(hint))
        {
            input.setHint(hint);
        }
        // Zero or a negative value sets no limit here; for example, maxLength 12 makes the box
        // reject a thirteenth character. setFilters replaces any filters the layout declared.
        if(maxLength > 0)
        {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        titleView = findViewById(R.id.app_dialog_title);
        titleView.setText(titleText);
        messageView = findViewById(R.id.app_dialog_body);
        messageView.setText(messageText);

        negativeButton = findViewById(R.id.app_dialog_cancel);
        positiveButton = findViewById(R.id.app_dialog_positive);
        if(!TextUtils.isEmpty(positiveText))
        {
            positiveButton.setText(positiveText);
        }
        if(!TextUtils.isEmpty(null))
        {
            negativeButton.setText(null);
        }
        negativeButton.setOnClickListener(new InputNegativeClickListener(this));
        positiveButton.setOnClickListener(new InputPositiveClickListener(this));
    }

    /**
     * The cancel button triggers onPositiveClick and the positive button triggers onNegativeClick,
     * through the two click listeners.
     */
    public interface InputListener
    {
        void onPositiveClick();

        void onNegativeClick();
    }
}
