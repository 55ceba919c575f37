/*
 * Shows a text input dialog whose title, message, initial text, hint, input type and button labels
 * come from public fields, read once by onCreate, so they must be set before the first show.
 * onCreate binds the views and attaches CloseClickListener to the background,
 * ListNegativeClickListener to cancel and ListPositiveClickListener to confirm, each holding this
 * dialog. getInputText returns the field's current text.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

@SuppressWarnings("WeakerAccess")
public class InputDialog2 extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public EditText inputEdit;
    public Button confirmButton;
    public Button cancelButton;
    public View backgroundView;

    public String inputText;
    public String inputHint;
    /**
     * Zero keeps the layout's own input type; any other value is passed to setInputType.
     */
    public int inputType;
    public String title;
    public String message;
    public String confirmText;
    public String cancelText;

    public TDAddCateSaveCallback listener;

    public InputDialog2(Context context) {
        super(context, R.style.AppDialogStyle);
    }

    /**
     * Returns an empty string rather than null when the field has no Editable; usable only after
     * onCreate has bound inputEdit.
     */
    public String getInputText(){
        Editable editable = inputEdit.getText();
        return editable != null ? editable.toString() : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input2);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        inputEdit = findViewById(R.id.inputEdit);
        // Empty or null text and hint keep the layout defaults, while title and message below are
        // set unconditionally, so a null there leaves the view empty.
        if(!TextUtils.isEmpty(inputText)){
            inputEdit.setText(inputText);
        }
        if(!TextUtils.isEmpty(inputHint)){
            inputEdit.setHint(inputHint);
        }
        if(inputType != 0){
            inputEdit.setInputType(inputType);
        }

        titleView = findViewById(R.id.titleText);
        titleView.setText(title);

        messageView = findViewById(R.id.dsMessageText);
        messageView.setText(message);


        cancelButton = findViewById(R.id.negativeButton);
        confirmButton = findViewById(R.id.positiveButton);
        if(!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }

        backgroundView = findViewById(R.id.dialogBackground);
        // Clicks on the background area are handled as well, separately from the two buttons.
        backgroundView.setOnClickListener(new CloseClickListener(this));
        cancelButton.setOnClickListener(new ListNegativeClickListener(this));
        confirmButton.setOnClickListener(new ListPositiveClickListener(this));

    }


    /**
     * 回调接口
     */
    public interface TDAddCateSaveCallback {
        void onConfirm();
        void onCancel();
    }
}
