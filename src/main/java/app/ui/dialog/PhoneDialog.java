/*
 * Collects a phone number as a dial code plus a national number for CreateRaffleActivity. onCreate
 * binds the number and code fields and sets the title and message from titleText and messageText.
 * It wires DismissClickListener on cancel, PhoneValidateClickListener on confirm and
 * CountryClickListener on the country row. The country picker writes back through setCountry, and
 * the validator stores the full number in numberText. The cancel and confirm handlers act only
 * through listener, so it must be set for those buttons to do anything.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import app.country.picker.Country;
import app.util.text.AppHelpers;

@SuppressWarnings("WeakerAccess")
public class PhoneDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public EditText numberEdit;
    public Button confirmButton;
    public Button cancelButton;

    public View countryView;
    public EditText codeEdit;

    public String titleText;
    public String messageText;
    public String numberText;

    public PhoneDialogCallback listener;

    /**
     * Serves as the dialog's context and supplies the support fragment manager and strings used by
     * the click handlers.
     */
    public CreateRaffleActivity activity;

    public PhoneDialog(CreateRaffleActivity activity) {
        super(activity, R.style.AppDialogStyle);
        this.activity = activity;
    }

    /**
     * Puts only the dial code, without a plus sign, into the code field;
     * PhoneValidateClickListener adds the plus when it builds numberText. Call it only after
     * onCreate, because codeEdit is bound there.
     */
    public void setCountry(Country country) {
        StringBuilder builder = AppHelpers.newBuilder("");
        builder.append(country.dialCode);
        codeEdit.setText(builder.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_set);
        // Outside touches do not close the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        numberEdit = findViewById(R.id.inputEdit);
        if(!TextUtils.isEmpty(null)){
            numberEdit.setText(null);
        }
        if(!TextUtils.isEmpty(null)){
            numberEdit.setHint(null);
        }

        titleView = findViewById(R.id.titleText);
        // A null titleText or messageText leaves the view empty.
        titleView.setText(titleText);

        messageView = findViewById(R.id.dsMessageText);
        messageView.setText(messageText);

        confirmButton = findViewById(R.id.positiveButton);
        cancelButton = findViewById(R.id.negativeButton);
        if(!TextUtils.isEmpty(null)){
            confirmButton.setText(null);
        }
        if(!TextUtils.isEmpty(null)){
            cancelButton.setText(null);
        }
        cancelButton.setOnClickListener(new DismissClickListener(this));
        confirmButton.setOnClickListener(new PhoneValidateClickListener(this));
        // Bound in onCreate before any click can arrive, so the handlers can read it.
        codeEdit = findViewById(R.id.etInput);
        countryView = findViewById(R.id.llExpressCountry);
        countryView.setOnClickListener(new CountryClickListener(this));

    }

    public interface PhoneDialogCallback {
    }
}
