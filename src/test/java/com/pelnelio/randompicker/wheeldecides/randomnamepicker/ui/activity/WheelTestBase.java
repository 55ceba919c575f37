package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ads.loader.InterstitialAdManager;
import ads.loader.RewardedInterstitialManager;
import app.network.callback.RequestListener;
import app.picker.adapter.WheelListAdapter;
import app.spin.helper.Analytics;
import app.spin.helper.PrefStore;
import app.spin.helper.TruthDareLoader;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.dialog.CheckDialog;
import app.ui.dialog.InputDialog2;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** Wheel-area test support: a fresh install per test and the moves a user makes. */
public abstract class WheelTestBase extends AppTestBase {

    /** Each test has a new app and data dir; the app's singletons that hold the old one go. */
    @Before
    public void freshInstall() {
        SpinDbHelper.instance = null;
        PrefStore.instance = null;
        Analytics.instance = null;
        TruthDareLoader.loading = false;
        InterstitialAdManager.instance = null;
        RewardedInterstitialManager.instance = null;
        AppUtils.toast = null;
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A toolbar menu item, as the toolbar passes it to its item-click listener. */
    protected static void clickMenu(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String toastText() {
        return AppUtils.toast == null ? null
                : ((TextView) AppUtils.toast.getView().findViewById(R.id.titleText)).getText().toString();
    }

    /**
     * A screen opened through the ad gate: when the interstitial came first, it runs and hands its
     * result back to the caller, which then opens the screen.
     */
    protected static <T extends Activity> T openThroughAd(Activity from, Class<T> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(GGInterstitialAdActivity.class.getName())) {
            shadowOf(from).getNextStartedActivity();
            shadowOf(from).getNextStartedActivityForResult();
            GGInterstitialAdActivity ad = Robolectric.buildActivity(GGInterstitialAdActivity.class, next).setup().get();
            idle(1000);
            shadowOf(from).receiveResult(next, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
            idle(100);
        }
        return openNext(from, type);
    }

    protected static List<WheelBean> home(MainActivity main) {
        return ((WheelListAdapter) main.firstFragment.wheelList.getAdapter()).wheels;
    }

    /** The home list's + and a template of its menu. */
    protected static NewWheelActivity newWheel(MainActivity main, int template) {
        click(main.firstFragment.addButton);
        click(main.findViewById(template));
        NewWheelActivity editor = openThroughAd(main, NewWheelActivity.class);
        idle(600);
        return editor;
    }

    protected static void importList(NewWheelActivity editor, String list) {
        click(editor.importView);
        InputDialog2 importDialog = (InputDialog2) dialog();
        importDialog.inputEdit.setText(list);
        click(importDialog.confirmButton);
    }

    /** Save and spin, agreeing to send the wheel; returns once the next screen was started. */
    protected static void saveAgreeing(NewWheelActivity editor) {
        clickMenu(editor, R.id.tb_main, R.id.action_spite);
        click(((CheckDialog) dialog()).negativeButton);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
    }

    protected static SpinWheelActivity spinScreen(MainActivity main, String title) {
        for (int i = 0; i < home(main).size(); i++) {
            if (home(main).get(i).getTitle().equals(title)) {
                click(row(main.firstFragment.wheelList, i));
                return openThroughAd(main, SpinWheelActivity.class);
            }
        }
        throw new AssertionError("no wheel " + title);
    }

    /** A tap on the wheel, then the turn (run at once here) and the result card. */
    protected static SectorItem spinOnce(SpinWheelActivity spin) {
        click(spin.wheelView);
        idle(600);
        return spin.resultSector;
    }

    /** The stored wheels by id, read the way the home list reads them. */
    protected static List<WheelBean> storedWheels(Activity activity) {
        SpinDbHelper db = SpinDbHelper.getInstance(activity);
        List<WheelBean> wheels = new ArrayList<>();
        try (Cursor c = db.getWritableDatabase().query("wheel", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                wheels.add(db.cursorToWheel(c));
            }
        }
        return wheels;
    }

    /** The server's answer to /spin/get-wheel for a code, or null when it refuses. */
    protected static JsonObject serverWheel(Activity activity, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("shareCode", code);
        AtomicReference<Object> answer = new AtomicReference<>();
        AppUtils.postRequest(activity, "/spin/get-wheel", body.toString(), new RequestListener() {
            @Override
            public void onFailure() {
                answer.set(code);
            }

            @Override
            public void onSuccess(BaseRes res) {
                answer.set(res.getData());
            }
        });
        waitUntil(() -> answer.get() != null);
        return answer.get() instanceof JsonObject ? (JsonObject) answer.get() : null;
    }
}
