package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.picker.adapter.WheelListAdapter;
import app.spin.main.core.base.db.SpinDbHelper;
import app.ui.dialog.CheckDialog;
import app.ui.dialog.InputDialog2;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** Wheel-area test support: a fresh install per test and the moves a user makes. */
public abstract class WheelTestBase extends AppTestBase {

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

    /**
     * A screen opened through the ad gate: when the interstitial came first, it runs and hands its
     * result back to the caller, which then opens the screen.
     */
    protected static <T extends Activity> T openThroughAd(Activity from, Class<T> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(GGInterstitialAdActivity.class.getName())) {
            passForResult(from, null);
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

    /** Where the home list shows the wheel (the seeded ones may share a time, so their order varies). */
    protected static int homeRow(MainActivity main, String title) {
        for (int i = 0; i < home(main).size(); i++) {
            if (home(main).get(i).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no wheel " + title);
    }

    protected static SpinWheelActivity spinScreen(MainActivity main, String title) {
        click(row(main.firstFragment.wheelList, homeRow(main, title)));
        return openThroughAd(main, SpinWheelActivity.class);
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
        BaseRes res = answer(l -> AppUtils.postRequest(activity, "/spin/get-wheel", body.toString(), l));
        return res != null && res.getData() instanceof JsonObject ? (JsonObject) res.getData() : null;
    }
}
