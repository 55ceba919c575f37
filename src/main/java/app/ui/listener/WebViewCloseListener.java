/*
 * Click handler for the web view screen's close control: any click finishes the activity it was
 * given, without touching the web view.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

public class WebViewCloseListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
