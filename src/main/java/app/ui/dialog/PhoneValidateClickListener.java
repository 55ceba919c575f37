/*
 * Checks PhoneDialog's code and number with libphonenumber. On success it shows the number on the
 * activity's sponsor phone item and closes the dialog; on failure it shows an error toast and
 * leaves the dialog open.
 */
package app.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.SpinDialogListener;
import app.util.text.AppHelpers;

public class PhoneValidateClickListener implements View.OnClickListener {

    public final PhoneDialog owner;

    public PhoneValidateClickListener(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //验证
        PhoneDialog dialog = this.owner;
        String codeStr = dialog.codeEdit.getText().toString();
        String numberStr = dialog.numberEdit.getText().toString();

        boolean pass = false;
        if(!TextUtils.isEmpty(codeStr) && !TextUtils.isEmpty(numberStr)){
            // Set before validation, so it holds the last entered number even when the check
            // fails; code 1 and number 2025550123 give +12025550123.
            dialog.numberText = AppHelpers.concatThree("+",codeStr,numberStr);
            Phonenumber.PhoneNumber numberProto = new Phonenumber.PhoneNumber();
            // Both parts are parsed as plain integers, so the code must be digits only, without a
            // plus; non-digit input or a national number too large for a long makes these calls
            // throw NumberFormatException.
            numberProto.setCountryCode(Integer.parseInt(codeStr));
            numberProto.setNationalNumber(Long.parseLong(numberStr));
            pass = PhoneNumberUtil.getInstance().isValidNumber(numberProto);
        }

        // An empty code or number leaves pass false and lands here.
        if(!pass){
            Activity activity = dialog.activity;
            AppUtils.showToast(activity,activity.getString(R.string.txt_error_phone));
        }else{
            PhoneDialog.PhoneDialogCallback callback = dialog.listener;
            if(callback != null){
                SpinDialogListener spinDialogListener = (SpinDialogListener)callback;
                String numberText = spinDialogListener.dialog.numberText;
                if(!TextUtils.isEmpty(numberText)){
                    spinDialogListener.activity.sponsorPhoneItem.setDesc(numberText);
                }
                spinDialogListener.dialog.dismiss();
            }
        }


    }
}
