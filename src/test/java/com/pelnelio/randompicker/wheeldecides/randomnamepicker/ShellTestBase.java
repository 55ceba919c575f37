package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

public abstract class ShellTestBase extends AppTestBase {

    /** MainActivity as the splash opens it, focused as on a device, after its start-up messages. */
    protected static ActivityController<MainActivity> openMain() {
        // windowFocusChanged(true) gives the window the focus a device would. The 3000 ms idle
        // then runs the messages MainActivity posts at start-up, before any test touches it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().windowFocusChanged(true);
        idle(3000);
        return main;
    }

    protected static Dialog shownDialog() {
        // Returns null both when dialog() gives none and when the last dialog was dismissed, so
        // callers can assert a closed dialog as easily as a shown one.
        Dialog dialog = dialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void put(String key, Object value) {
        // Writes go through AppUtils, so the app's own code reads them under the same key and from
        // the same store.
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

    /**
     * Builds an unsaved wheel with one titled slice per argument, in argument order; with no
     * arguments it gets an empty slice list.
     */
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

    /** Shares the wheel as the home list's share does; gives its code. */
    protected static String share(WheelBean wheel) {
        // answer runs the upload with its listener and yields the reply, whose JSON data object
        // must carry a shareCode string.
        return answer(l -> AppUtils.uploadWheel(RuntimeEnvironment.getApplication(), wheel, l))
                .getData().getAsJsonObject().get("shareCode").getAsString();
    }
}
