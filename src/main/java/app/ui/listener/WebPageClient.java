/*
 * Web view client for the in-app browser screen: it logs page starts, link loads and page
 * finishes, and hides the activity's progress bar when a page finishes.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.WebViewActivity;

public class WebPageClient extends WebViewClient {

    public final WebViewActivity activity;

    public WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.log("setWebViewClient url=" + url);
        super.onPageStarted(view, url, favicon);
    }

    /** loads every link inside the same web-view */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.log("shouldOverrideUrlLoading url=" + url);
        // The URL is loaded into this same view, and returning false also lets the web view go on
        // with its own handling of that URL.
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DebugLog.log("onPageFinished url=" + url);
        // The bar is hidden here as well as at progress 100 in WebChromeProgressClient; the null
        // check below allows for a screen without the bar.
        super.onPageFinished(view, url);
        /** hide progress-bar */
        if(activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
    }

}
