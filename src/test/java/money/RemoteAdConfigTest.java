/*
 * Tests how the ad gate's limits come from remote config. Before start, a JSON value is put under
 * adscfg in the remote value map reached through ConfigHub. After start, RetryConfig takes
 * ins_ad_times as maxRetries and min_ad_time in seconds as timeoutMillis, and the JSON is stored
 * as pk_ads_cfg. Without a remote value, the stored JSON supplies the limits.
 */
package money;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGInterstitialAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NumberActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.sdk.config.ConfigHub;
import app.sdk.config.remote.RemoteConfigRegistry;
import app.spin.helper.RetryConfig;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Remote config at start feeds RemoteAdConfigListener, which sets the ad gate's limits. */
public class RemoteAdConfigTest extends AppTestBase {

    @Test
    public void remoteValueSetsTheGateLimits() {
        String cfg = "{\"ins_ad_times\":3,\"min_ad_time\":20}";
        Map<String, String> remote = remoteValues();
        // The map is cleared in finally so the value does not stay for later tests.
        remote.put("adscfg", cfg);
        try {
            MainActivity main = startApp();
            waitUntil(() -> RetryConfig.maxRetries == 3);
            // A min_ad_time of 20 becomes 20000 ms, and the gate doubles it into a 40 s cooldown.
            assertEquals(20000, RetryConfig.timeoutMillis);
            assertEquals(cfg, AppUtils.getPref(main, "pk_ads_cfg", ""));

            // the gate follows: 4 views are past the remote count, 40 s past its cooldown
            AppUtils.savePref(main, "pk_watch_ad_time", System.currentTimeMillis() - 41000);
            // Three views equal the limit, so the interstitial still opens, while four exceed it
            // and the screen opens directly.
            AppUtils.savePref(main, "pk_watch_ad_times", 3);
            main.thirdFragment.numberButton.performClick();
            assertEquals(GGInterstitialAdActivity.class.getName(), nextScreen(main));
            AppUtils.savePref(main, "pk_watch_ad_times", 4);
            main.thirdFragment.numberButton.performClick();
            assertEquals(NumberActivity.class.getName(), nextScreen(main));
        } finally {
            remote.clear();
        }
    }

    @Test
    public void withoutRemoteValueTheStoredConfigHolds() {
        Context app = RuntimeEnvironment.getApplication();
        // An ins_ad_times of 2 gives maxRetries 2, and a min_ad_time of 5 gives 5000 ms.
        AppUtils.savePref(app, "pk_ads_cfg", "{\"ins_ad_times\":2,\"min_ad_time\":5}");
        MainActivity main = startApp();
        waitUntil(() -> RetryConfig.maxRetries == 2);
        assertEquals(5000, RetryConfig.timeoutMillis);
    }

    private static Map<String, String> remoteValues() {
        // init runs first so the registry exists. The values map is then reached through the
        // firebase entry's util and its remoteConfig.
        ConfigHub.getInstance().init();
        return ConfigHub.getInstance().container.get(RemoteConfigRegistry.class).get("firebase").util.remoteConfig.values;
    }

    private static String nextScreen(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
