/*
 * Message dialog with three buttons whose handlers all act through an AdDialogBinder set as
 * listener. Title and message are copied into the views in onCreate, so they must be set before
 * the dialog is first shown. Confirm only closes the dialog, the spin button closes it and opens
 * the saved wheel draft in the editor, and the draft button closes it and stores an empty draft
 * preference.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class MessageDialog extends Dialog {

    public interface MessageDialogListener {
    }

    public TextView messageView;
    public TextView titleView;

    public String message;
    public String title;
    public View okButton;
    public View startButton;
    public View draftButton;
    /**
     * Null leaves all three buttons inert; otherwise it must be an AdDialogBinder.
     */
    public MessageDialogListener listener;

    public MessageDialog(Context context) {
        super(context, R.style.dialog_theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_message);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.textView_title);
        titleView.setText(title);
        messageView = findViewById(R.id.textView_message);
        messageView.setText(message);
        okButton = findViewById(R.id.button_confirm);
        startButton = findViewById(R.id.button_spin);
        draftButton = findViewById(R.id.button_draft);
        okButton.setOnClickListener(new MessageDialogOkListener(this));
        startButton.setOnClickListener(new StartWheelClickListener(this));
        draftButton.setOnClickListener(new DraftClickListener(this));
    }
}
