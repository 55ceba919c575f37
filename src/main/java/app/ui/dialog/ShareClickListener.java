/*
 * Click handler for a ProPromptDialog button. It always dismisses the dialog, then passes the
 * dialog's activity and type to AppUtils.openPay unless skipShare is set.
 */
package app.ui.dialog;

import core.lib.media.source.extractor.AppUtils;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    public final ProPromptDialog dialog;
    public final boolean skipShare;
    public ShareClickListener(ProPromptDialog dialog, boolean skipShare) {
        this.dialog = dialog;
        this.skipShare=skipShare;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (!skipShare) {
            AppUtils.openPay(this.dialog.activity,this.dialog.type);

        }

    }
}
