/*
 * Click handler for an award row's delete button. It refuses when the adapter's list holds one
 * award or fewer; otherwise it opens a confirmation dialog, and the dialog's callback does the
 * removal. The list size is checked when the button is clicked, not when the dialog is answered.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import java.util.List;

import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

//RAFFLE PART;
public class AwardDeleteListener implements View.OnClickListener {
    private final AwardAdapter adapter;
    private final RaffleAwards award;

    public AwardDeleteListener(AwardAdapter adapter, RaffleAwards award) {

        this.adapter = adapter;
        this.award = award;
    }

    @Override
    public void onClick(View v) {
        if (award != null) {
            List<RaffleAwards> list = adapter.awards;
            // The last remaining award cannot be deleted; a notice is shown instead.
            if (list != null && list.size() <= 1) {
                Context context = adapter.context;
                AppUtils.showToast(context, context.getString(R.string.keep_one_prize));
            } else {
                MessageDialog2 dialog = new MessageDialog2(adapter.context);
                dialog.titleText = adapter.context.getString(R.string.delete_confirm_title);
                dialog.messageText = adapter.context.getString(R.string.delete_confirm_message);
                // The callback gets the dialog so it can dismiss it, and it gets the award to
                // remove.
                dialog.listener = new DeleteConfirmCallback(adapter, dialog, award);
                dialog.show();
            }
        }
    }
}
