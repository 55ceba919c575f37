package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
import app.spin.helper.TruthDareLoader;
import app.spin.main.core.base.db.SpinDbHelper;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

public abstract class ShellTestBase extends AppTestBase {

    /** Robolectric gives each test a fresh application; the app's singletons outlast it. */
    @Before
    public void freshInstall() {
        PrefStore.instance = null;
        SpinDbHelper.instance = null;
        Analytics.instance = null;
        TruthDareLoader.loading = false;
        AppOpenAdManager.instance = null;
        InterstitialAdManager.instance = null;
        NativeAdManager.instance = null;
        RewardedInterstitialManager.instance = null;
        AppUtils.toast = null;
    }

    /** MainActivity as the splash opens it, focused as on a device, after its start-up messages. */
    protected static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().windowFocusChanged(true);
        idle(3000);
        return main;
    }

    /** waitUntil that also runs the looper's clock, for what answers post with a delay. */
    protected static void waitAdvancing(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.titleText)).getText().toString();
    }

    protected static void put(String key, Object value) {
        AppUtils.savePref(RuntimeEnvironment.getApplication(), key, value);
    }

    protected static Object get(String key, Object def) {
        return AppUtils.getPref(RuntimeEnvironment.getApplication(), key, def);
    }

    /** A store app for market:// links (Robolectric's device has none). */
    protected static Intent installStore() {
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, storeApp);
        return store;
    }

    protected static WheelBean wheel(String title, String... slices) {
        WheelBean wheel = new WheelBean();
        wheel.setTitle(title);
        ArrayList<SectorItem> items = new ArrayList<>();
        for (String s : slices) {
            SectorItem item = new SectorItem();
            item.setTitle(s);
            items.add(item);
        }
        wheel.setSlices(items);
        return wheel;
    }

    /** Sends a request through the app's helper and waits for the server's answer. */
    protected static BaseRes call(Consumer<RequestListener> request) {
        AtomicReference<BaseRes> answer = new AtomicReference<>();
        request.accept(new RequestListener() {
            @Override
            public void onFailure() {
                answer.set(new BaseRes());
            }

            @Override
            public void onSuccess(BaseRes res) {
                answer.set(res);
            }
        });
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** Shares the wheel as the home list's share does; gives its code. */
    protected static String share(WheelBean wheel) {
        return call(l -> AppUtils.uploadWheel(RuntimeEnvironment.getApplication(), wheel, l))
                .getData().getAsJsonObject().get("shareCode").getAsString();
    }
}
