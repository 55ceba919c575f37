/*
 * Handles the answer to the delete confirmation dialog for one award. One button only closes the
 * dialog; the other closes it and removes the award from the adapter's list.
 */
package app.picker.adapter;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import app.ui.dialog.MessageDialog2;

public class DeleteConfirmCallback implements MessageDialog2.MessageListener {
    private final MessageDialog2 dialog;
    private final AwardAdapter adapter;
    private final RaffleAwards award;

    public DeleteConfirmCallback(AwardAdapter adapter, MessageDialog2 dialog, RaffleAwards award) {

        this.adapter = adapter;
        this.dialog = dialog;
        this.award = award;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        // remove(Object) drops the first element equal to the award. notifyDataSetChanged then
        // rebinds every row, because the positions after it have shifted.
        dialog.dismiss();
        adapter.awards.remove(award);
        adapter.notifyDataSetChanged();
    }
}
