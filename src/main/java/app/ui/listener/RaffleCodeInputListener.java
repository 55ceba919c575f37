/*
 * Handles the buttons of the raffle join dialog: confirm only closes it, while cancel logs an
 * event, closes it and, when a code was typed, logs a second event and opens that raffle's info
 * screen.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;

import app.ui.dialog.InputDialog2;
import core.lib.media.source.extractor.AppUtils;

public class RaffleCodeInputListener implements InputDialog2.TDAddCateSaveCallback {
    public final RaffleActivity activity;

    public RaffleCodeInputListener(RaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.joinDialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.activity.logEvent("Raffle_input_code");
        this.activity.joinDialog.dismiss();
        // Text is read after dismiss; a null or empty code opens nothing.
        String code = this.activity.joinDialog.getInputText();
        if (!TextUtils.isEmpty(code)) {
            this.activity.logEvent("Raffle_input_code_suc");
            AppUtils.openRaffleInfo(this.activity, code);
        }
    }
}
