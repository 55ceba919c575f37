package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import ads.loader.AppOpenAdManager;
import ads.loader.InterstitialAdManager;
import ads.loader.NativeAdManager;
import ads.loader.RewardedInterstitialManager;
import app.network.callback.RequestListener;
import app.spin.helper.Analytics;
import app.spin.helper.PrefStore;
import app.spin.helper.RetryConfig;
import app.spin.helper.TruthDareLoader;
import app.spin.main.core.base.db.SpinDbHelper;
import billing.BillingManager;
import core.lib.media.source.extractor.AppUtils;
import server.SpinServer;

/**
 * Runs the app under Robolectric against the replacement server, started on a free port of this
 * machine; the app is pointed at it the way its setting would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SpinServer server;

    @BeforeClass
    public static void startServer() {
        server = SpinServer.start(0, "rp-local-key-16c");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        MyApplication.baseUrl = "http://127.0.0.1:" + server.port();
    }

    /**
     * Each test is a fresh start of the program. Robolectric gives each test a new application but
     * keeps the app's static state: its singletons hold the context of the test that built them
     * (its preferences, database, ads, billing), and the ad switch and the gate's limits outlast
     * it. Before and after each test the app's network calls end (their answers would reach the
     * next test) and that state goes, as in a new process.
     */
    @Before
    @After
    public void freshProcess() throws InterruptedException {
        if (AppUtils.httpClient != null) {
            AppUtils.httpClient.dispatcher().cancelAll();
            for (int i = 0; i < 1000 && AppUtils.httpClient.dispatcher().runningCallsCount()
                    + AppUtils.httpClient.dispatcher().queuedCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
            AppUtils.httpClient = null;
        }
        if (SpinDbHelper.instance != null) {
            SpinDbHelper.instance.close();
            SpinDbHelper.instance = null;
        }
        PrefStore.instance = null;
        Analytics.instance = null;
        InterstitialAdManager.instance = null;
        RewardedInterstitialManager.instance = null;
        NativeAdManager.instance = null;
        AppOpenAdManager.instance = null;
        BillingManager.instance = null;
        AppUtils.toast = null;
        TruthDareLoader.loading = false;
        RetryConfig.maxRetries = 10;
        RetryConfig.timeoutMillis = 60000;
        MobileAds.failLoads = false;
    }

    /** Lets the main looper run for the given time, in small steps. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds; the network threads
     * get real time meanwhile (up to 30 s, for a slow machine).
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the program at its launcher and follows it to the main screen. */
    protected static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(3000);
        return activity;
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the screen that the activity started for a result last (an ad, an input; act, if any,
     * works it) until it finishes, and hands its result back, as Android would; returns it.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T passForResult(Activity from, Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(from).getNextStartedActivity());
        T screen;
        try {
            Class<T> type = (Class<T>) Class.forName(started.intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (act != null) {
            act.accept(screen);
        }
        waitUntil(screen::isFinishing);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(200);
        return screen;
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle(100);
    }

    /** The text of the app's last toast (coreAU.showToast puts it in its own view), or null. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.titleText)).getText().toString();
    }

    /** Sends a request through the app's helper; the server's answer, or null when it failed. */
    protected static BaseRes answer(Consumer<RequestListener> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new RequestListener() {
            @Override
            public void onFailure() {
                answer.set("failure");
            }

            @Override
            public void onSuccess(BaseRes res) {
                answer.set(res);
            }
        });
        waitUntil(() -> answer.get() != null);
        return answer.get() instanceof BaseRes ? (BaseRes) answer.get() : null;
    }
}
