/*
 * Mirrors a web view's load progress onto the activity's progress bar, which it shows while
 * progress is below 100 and hides at 100.
 */
package app.ui.listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

/** shows the loading progress, hides the bar once it reaches 100 */
public class WebChromeProgressClient extends WebChromeClient {

    public final WebViewActivity activity;

    public WebChromeProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (activity.progressBar != null) {
            // Example: 40 shows the bar filled to 40, while 100 hides it without setting the
            // value, so the bar keeps its last partial value until it is shown again.
            if (newProgress < 100) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(newProgress);
            } else {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

}
