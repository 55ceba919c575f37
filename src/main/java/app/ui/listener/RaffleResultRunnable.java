/*
 * Runnable that presents the outcome of the raffle creation request on CreateRaffleActivity. It
 * calls setLoading with true, then takes one of two paths. On success it parses the JSON result
 * into a RaffleBeanResp and shows a MessageDialog2 wired to RaffleResultCallback; otherwise it
 * shows an error toast.
 */
package app.ui.listener;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.DebugLog;
import app.ui.dialog.MessageDialog2;

public class RaffleResultRunnable implements Runnable {
    public final CreateRaffleActivity activity;
    public final boolean success;
    public final JsonObject result;

    public RaffleResultRunnable(CreateRaffleActivity activity, boolean success, JsonObject result) {
        this.activity = activity;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        CreateRaffleActivity.setLoading(activity, true);
        if (success) {
            // When success is true, result must be non-null, because toString() is called on it
            // directly.
            final String jsonStr = result.toString();
            DebugLog.log("responeseRunUI jsonStr=" + jsonStr);
            Gson gson = new Gson();
            final RaffleBeanResp raffleBeanResp = gson.fromJson(jsonStr, RaffleBeanResp.class);
            // A null parse result shows nothing at all, neither a dialog nor a toast.
            if (raffleBeanResp != null) {
                MessageDialog2 dialog = new MessageDialog2(activity);
                dialog.titleText = activity.getString(R.string.raffle_created_title);
                dialog.messageText = activity.getString(R.string.raffle_created_message);
                dialog.setPositiveText(activity.getString(R.string.raffle_created_button));
                // The listener is set before show() and is given the parsed response, so its share
                // button can use it.
                dialog.listener = new RaffleResultCallback(activity, dialog, raffleBeanResp);
                dialog.show();
            }
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.guiguids_rqdyqqgzh));
        }
    }
}
