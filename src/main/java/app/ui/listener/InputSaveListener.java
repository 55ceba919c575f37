/*
 * Saves the input screen's text when tapped. It logs the event, puts the text in the "content"
 * extra, sets RESULT_OK and finishes, so the calling screen receives the text through its activity
 * result.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.InputActivity;

public class InputSaveListener implements View.OnClickListener {
    public final InputActivity activity;

    public InputSaveListener(InputActivity inputActivity) {
        activity = inputActivity;
    }

    @Override
    public void onClick(View v) {
        activity.logEvent("Input_ui_save");
        String content = activity.editText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("content", content);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
