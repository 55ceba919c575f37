package money;

import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import ads.loader.AppOpenAdManager;
import ads.loader.InterstitialAdManager;
import ads.loader.NativeAdManager;
import ads.loader.RewardedInterstitialManager;
import app.spin.helper.Analytics;
import app.spin.helper.PrefStore;
import app.spin.helper.RetryConfig;
import billing.BillingManager;
import testsupport.AppTestBase;

/**
 * The app keeps its managers in static singletons built on the first context; each test starts a
 * new application, so they are dropped before and after each test, as a new process would start
 * without them (the ad switch and the gate's limits too).
 */
public abstract class MoneyTestBase extends AppTestBase {
    @Before
    @After
    public void freshProcess() {
        PrefStore.instance = null;
        Analytics.instance = null;
        InterstitialAdManager.instance = null;
        RewardedInterstitialManager.instance = null;
        NativeAdManager.instance = null;
        AppOpenAdManager.instance = null;
        BillingManager.instance = null;
        RetryConfig.maxRetries = 10;
        RetryConfig.timeoutMillis = 60000;
        MobileAds.failLoads = false;
    }

    /** The text of the last toast the app showed (its own toast layout). */
    protected static String toastText() {
        idle(100);
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.titleText)).getText().toString();
    }
}
