package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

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

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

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

/**
 * Each test gets a fresh application from Robolectric, but the app's singletons live in static
 * fields that outlast it; they are dropped so each test starts as a fresh install.
 */
public abstract class ShellTestBase extends AppTestBase {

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

    /** Installs a store app for market:// links (the device has none under Robolectric). */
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

    /** The text of the app's last toast (a custom view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.titleText)).getText().toString();
    }

    /**
     * MainActivity as the splash opens it, with the window focus a device gives it, after its
     * start-up messages (2.5 s) have run.
     */
    protected static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().windowFocusChanged(true);
        idle(3000);
        return main;
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void put(String key, Object value) {
        AppUtils.savePref(RuntimeEnvironment.getApplication(), key, value);
    }

    protected static Object get(String key, Object def) {
        return AppUtils.getPref(RuntimeEnvironment.getApplication(), key, def);
    }

    protected static WheelBean wheel(String title, String... slices) {
        WheelBean wheel = new WheelBean();
        wheel.setTitle(title);
        ArrayList<SectorItem> items = new ArrayList<>();
        for (String s : slices) {
            SectorItem item = new SectorItem();
            item.setTitle(s);
            item.setBgColor(0xff336699);
            items.add(item);
        }
        wheel.setSlices(items);
        return wheel;
    }

    /** Reports a purchase to the server, as the purchase screen does after paying. */
    protected static void reportPurchase(String orderId, String sku, String token) {
        AtomicReference<Boolean> done = new AtomicReference<>();
        AppUtils.reportPurchase(RuntimeEnvironment.getApplication(), orderId, sku, "", token, new RequestListener() {
            @Override
            public void onFailure() {
                done.set(false);
            }

            @Override
            public void onSuccess(BaseRes res) {
                done.set(true);
            }
        });
        waitUntil(() -> done.get() != null);
    }

    /** Shares the wheel through the server, as the home list's share does; gives its code. */
    protected static String share(WheelBean wheel) {
        AtomicReference<String> code = new AtomicReference<>();
        AppUtils.uploadWheel(RuntimeEnvironment.getApplication(), wheel, new RequestListener() {
            @Override
            public void onFailure() {
                code.set("failed");
            }

            @Override
            public void onSuccess(BaseRes res) {
                code.set(((com.google.gson.JsonObject) res.getData()).get("shareCode").getAsString());
            }
        });
        waitUntil(() -> code.get() != null);
        return code.get();
    }
}
