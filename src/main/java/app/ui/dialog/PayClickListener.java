/*
 * Handles the confirm button of ChoiceDialog2. It logs an analytics event and finds the checked
 * row. It then either shows a toast naming that row when the row's text is empty, or saves the row
 * as the dialog's selectedItem and dismisses the dialog. Afterwards, when a callback is set, the
 * callback is cast to RaffleDialogListener, and any selection it reaches is copied onto the
 * activity's receiveItem view.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.Analytics;
import app.spin.helper.DebugLog;
import app.ui.listener.RaffleDialogListener;
import app.util.text.AppHelpers;

public class PayClickListener implements View.OnClickListener {

    public final ChoiceDialog2 owner;

    public PayClickListener(ChoiceDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(owner.context).logEvent("NoAdsDialog_c_pay");
        ChoiceDialog2 dialog = this.owner;
        Context context = dialog.context;
        String[] list = context.getResources().getStringArray(R.array.ns_pay_array);
        // Defaults to row 0; the loop keeps the last checked button, so with rows 0 and 2 both
        // checked the result is 2.
        int selIndex = 0;
        if (dialog.radioButtons != null&&dialog.radioButtons.size()>0) {
            for (int i = 0; i < dialog.radioButtons.size(); i++) {
                if(dialog.radioButtons.get(i).isChecked()){
                    selIndex = i;
                }
            }
        }
        AppHelpers.logConcatInt("pay selIndex=",selIndex);

        // Needs editTexts to hold at least selIndex+1 entries, which holds when onCreate built one
        // row per array entry.
        EditText et = dialog.editTexts.get(selIndex);
        String etStr = et.getText().toString();
        // On empty input the array entry, also the field's hint, is shown as the toast and the
        // dialog stays open.
        if (TextUtils.isEmpty(etStr)) {
            AppUtils.showToast(dialog.context, list[selIndex]);
        } else {
            ChoiceDialog2.ChoiceItem item = new ChoiceDialog2.ChoiceItem();
            dialog.selectedItem = item;
            item.index = selIndex;
            item.name = list[selIndex];
            item.value = etStr;
            dialog.dismiss();
        }
        // Runs on both branches above and reads selectedItem through the callback's dialog field
        // rather than through this.owner.
        ChoiceDialog2.ChoiceDialogCallback listener = dialog.callback;
        if(listener != null){
            RaffleDialogListener spinDialogListener = (RaffleDialogListener)listener;
            ChoiceDialog2.ChoiceItem selectedItem = spinDialogListener.dialog.selectedItem;
            if(selectedItem != null){
                DebugLog.log(AppHelpers.newBuilder("showInputIM selIndex=")
                    .append(selectedItem.index)
                    .append(";inputStr:")
                    .append(selectedItem.value)
                    .toString());
                // The chosen entry becomes the title and the typed text the description; the
                // item's input field is hidden and the ChoiceItem is kept as its tag.
                spinDialogListener.activity.receiveItem.setTitle(selectedItem.name);
                spinDialogListener.activity.receiveItem.setDesc(selectedItem.value);
                spinDialogListener.activity.receiveItem.setEtVisibility(View.GONE);
                spinDialogListener.activity.receiveItem.setTag(selectedItem);
            }
        }
    }
}
