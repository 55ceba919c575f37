/*
 * Sends the feedback typed into a RateAppDialog. It notifies the callback, rejects empty text with
 * a toast, and records in preferences that the user rated and when. It then posts the message as
 * JSON and closes the dialog.
 */
package app.ui.dialog;

import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;

import android.text.TextUtils;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.spin.helper.Analytics;

public class SubmitClickListener implements View.OnClickListener {
    public final RateAppDialog dialog;
    public SubmitClickListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RateAppDialog.Callback2 cb=this.dialog.callback;
        if (cb!=null) {
            // The callback fires before validation, so it runs even when the text turns out empty
            // and the dialog stays open.
            cb.onSubmit();
        }
        Analytics.getInstance(this.dialog.activity).logEvent("rateapp_problem_start");
        final String text = this.dialog.feedbackInput.getText().toString();
        // On empty text the dialog is left open for another try, and nothing is saved or sent.
        if (AppHelpers.logAndCheckEmpty("sendData text=", text, text)) {
            AppUtils.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.f0_empty_app_suggestion));
          return;
        }
        AppUtils.savePref(this.dialog.activity, "pk_has_rate_app", Boolean.valueOf(true));

        // Stored as epoch milliseconds from System.currentTimeMillis.
        AppUtils.savePref(this.dialog.activity, "pk_rate_time", Long.valueOf(System.currentTimeMillis()));

        JSONObject body = new JSONObject();
        try {
            body.accumulate("code", "YOUR_APP_CODE");
            if (!TextUtils.isEmpty(text)) {
                body.accumulate("message", text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No response handler is passed, so the thanks toast and the dismissal follow at once
        // rather than after a reply.
        AppUtils.postRequest(this.dialog.activity, "/spin/comment", body.toString(), null);

        AppUtils.showToast(this.dialog.activity, this.dialog.activity.getString(R.string.f0_feedback_thanks));
        Analytics.getInstance(this.dialog.activity).logEvent("rateapp_problem_success");
        this.dialog.dismiss();
    }
}
