package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.callback.base64.ResponseDecryptor;
import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The raffle area's way through the app: from the program's start to the hub, ads, inputs, dialogs. */
public abstract class RaffleTestBase extends AppTestBase {

    /** The more tab's raffle button, its interstitial, then MainActivity's from == 13. */
    static RaffleActivity openHub() {
        MainActivity main = startApp();
        main.bottomBar.getChildAt(2).performClick();
        main.thirdFragment.raffleButton.performClick();
        passForResult(main, null);
        return openNext(main, RaffleActivity.class);
    }

    /** The way ensureLoggedIn leads: the hub's login row opens LoginActivity, which asks the server. */
    static void login(RaffleActivity hub) {
        hub.loginView.performClick();
        LoginActivity login = openNext(hub, LoginActivity.class);
        login.loginWithServer("google-id-" + System.nanoTime());
        waitUntil(login::isFinishing);
    }

    /** Whether the user sees the view: it and every view around it are visible. */
    static boolean shown(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String clipboard(Activity activity) {
        ClipboardManager clip = activity.getSystemService(ClipboardManager.class);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String me(Activity app) {
        return AppUtils.getOrCreateUuid(app);
    }

    /** Set-up through the server's API, as the device uuid: the data of the answer (null when refused). */
    static JsonElement api(String path, String json, String uuid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.baseUrl + path).openConnection();
            c.setRequestProperty("uuid", uuid);
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            if (c.getResponseCode() != 200) {
                return null;
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(ResponseDecryptor.decrypt(body, MyApplication.responseKey))
                    .getAsJsonObject().get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A raffle of one mug, made by uuid, drawn at a time (method 2) or at that many players (3); its code. */
    static String raffle(String uuid, String title, int method, long target) {
        return api("/spin/raffle", "{\"raffleTitle\":\"" + title + "\",\"awardsCfg\":[{\"prize\":\"Mug\",\"amount\":1}],"
                + "\"raffleMethod\":" + method + ",\"raffleInfo\":{\"" + (method == 2 ? "reachedTime" : "reachedPeople")
                + "\":" + target + "},\"sponsor\":\"Club\",\"sponsorPhone\":\"+447911123456\","
                + "\"receiveInfo\":{\"twitter\":\"@club\"}}", uuid).getAsJsonObject().get("shareCode").getAsString();
    }

    static JsonElement join(String uuid, String code) {
        return api("/spin/join-raffle", "{\"shareCode\":\"" + code + "\"}", uuid);
    }

    /** One of the hub's lists (joined, created, won), loaded. */
    static RaffleListActivity openList(RaffleActivity hub, View item) {
        item.performClick();
        RaffleListActivity list = openNext(hub, RaffleListActivity.class);
        waitUntil(() -> list.winRecyclerView.getAdapter() != null || shown(list.joinEmptyView.emptyLayout));
        return list;
    }

    /** The view of row i of a shown list. */
    static View row(RecyclerView list, int i) {
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The hub's join: the code typed in the join dialog and confirmed; the info screen it opens, loaded. */
    static RaffleInfoActivity joinTyped(RaffleActivity hub, String code) {
        hub.joinButton.performClick();
        hub.joinDialog.inputEdit.setText(code);
        hub.joinDialog.confirmButton.performClick();
        RaffleInfoActivity info = openNext(hub, RaffleInfoActivity.class);
        waitUntil(() -> info.loadingLayout.getVisibility() == View.GONE);
        return info;
    }

    /** Saves through the confirm dialog, then shares from the result dialog: the code in the share marker. */
    static String saveAndShare(CreateRaffleActivity create) {
        create.saveButton.performClick();
        clickInDialog(R.id.app_dialog_positive);
        waitUntil(() -> create.progressView.getVisibility() == View.GONE);
        clickInDialog(R.id.app_dialog_positive);
        Intent chooser = shadowOf(create).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Matcher m = Pattern.compile("#\u00c0\u00c0 (\\d+) \u0160\u0160#").matcher(shared);
        assertTrue(shared, m.find());
        return m.group(1);
    }

    /** The raffle of code as uuid sees it. */
    static com.google.gson.JsonObject info(String code, String uuid) {
        return api("/spin/raffle-info", "{\"code\":\"" + code + "\",\"type\":0}", uuid).getAsJsonObject();
    }
}
