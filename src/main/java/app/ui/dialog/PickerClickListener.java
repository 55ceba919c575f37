/*
 * Handles the picker button of ProPromptDialog by first dismissing the dialog. When a callback is
 * set, it casts the callback to DialogCallback and records that callback's adapter position on the
 * owning TDAddPlayerActivity as selectedPosition. It then calls AppUtils.openForResult with 18.
 */
package app.ui.dialog;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;

import core.lib.media.source.extractor.AppUtils;
import app.picker.adapter.TruthdareCategoryClickListener.DialogCallback;

public class PickerClickListener implements View.OnClickListener {

    public final ProPromptDialog owner;

    public PickerClickListener(ProPromptDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dismiss();
        ProPromptDialog.ProDialogCallback callback = owner.callback;
        if(callback != null){
            DialogCallback dialogCallback = (DialogCallback)callback;
            // The adapter's activity must be a TDAddPlayerActivity, otherwise this cast throws
            // ClassCastException.
            TDAddPlayerActivity addPlayerActivity = (TDAddPlayerActivity) dialogCallback.owner.adapter.activity;
            addPlayerActivity.selectedPosition = dialogCallback.owner.position;
            AppUtils.openForResult(addPlayerActivity, 18);
        }
    }
}
