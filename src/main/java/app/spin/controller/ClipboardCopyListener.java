/*
 * Handles the two buttons of a MessageDialog2 that carries a code. The positive button only closes
 * the dialog. The negative button closes it and, when a code is present, logs a click event,
 * empties the clipboard and opens the raffle info for that code.
 */
package app.spin.controller;

import core.lib.media.source.extractor.AppUtils;
import app.ui.dialog.MessageDialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class ClipboardCopyListener implements MessageDialog2.MessageListener {
    public final MainActivity activity;
    public final MessageDialog2 dialog;
    public final String code;

    public ClipboardCopyListener(MainActivity activity, MessageDialog2 dialog, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
        // A null or empty code skips everything after the dismiss.
        if (!TextUtils.isEmpty(code)) {
            MainActivity.logClickEvent(activity, "Raffle_auto_code_suc");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Overwrites the primary clip with empty plain text; the code itself is handed on
            // directly below, not through the clipboard.
            ClipData clip = ClipData.newPlainText("label", "");
            clipboard.setPrimaryClip(clip);
            AppUtils.openRaffleInfo(activity, code);
        }
    }
}
