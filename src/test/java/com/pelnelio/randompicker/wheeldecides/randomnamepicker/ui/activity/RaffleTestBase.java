package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.network.callback.base64.ResponseDecryptor;
import testsupport.AppTestBase;

/** The raffle area's way through the app: from the program's start to the hub, ads, results. */
public abstract class RaffleTestBase extends AppTestBase {

    /** The more tab's raffle button, its interstitial, then MainActivity's from == 13. */
    static RaffleActivity openHub() {
        MainActivity main = startApp();
        main.bottomBar.getChildAt(2).performClick();
        main.thirdFragment.raffleButton.performClick();
        followForResult(main);
        return openNext(main, RaffleActivity.class);
    }

    /** Runs the screen the activity started for a result (an ad, an input) and hands its result back. */
    static <T extends Activity> T followForResult(Activity from) {
        return followForResult(from, null);
    }

    /** As above; the test acts on the started screen (may be null) before it is waited for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T followForResult(Activity from, java.util.function.Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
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

    /** Logs in the way ensureLoggedIn leads: the hub's login row opens LoginActivity, which asks the server. */
    static void login(RaffleActivity hub) {
        hub.loginView.performClick();
        LoginActivity login = openNext(hub, LoginActivity.class);
        login.loginWithServer("google-id-" + System.nanoTime());
        waitUntil(login::isFinishing);
    }

    static Dialog dialog() {
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view of the latest dialog. */
    static void click(int id) {
        dialog().findViewById(id).performClick();
        idle(100);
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

    /** The text of the app's last toast (coreAU.showToast puts it in a custom view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView().findViewById(R.id.titleText));
    }

    /** A call to the server from another device: the data of its answer, or null when refused. */
    static JsonElement api(String path, String json, String uuid) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.baseUrl + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("uuid", uuid);
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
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

    static final String MUG = "[{\"prize\":\"Mug\",\"amount\":1}]";

    /** A raffle made by another device, drawn at a time (method 2) or at a number of players (3); its code. */
    static String otherRaffle(String title, int method, long target, String prizes) {
        return api("/spin/raffle", "{\"raffleTitle\":\"" + title + "\",\"awardsCfg\":" + prizes + ",\"raffleMethod\":"
                + method + ",\"raffleInfo\":{\"" + (method == 2 ? "reachedTime" : "reachedPeople") + "\":" + target
                + "},\"sponsor\":\"Club\",\"sponsorPhone\":\"+447911123456\",\"receiveInfo\":{\"twitter\":\"@club\"}}",
                "creator").getAsJsonObject().get("shareCode").getAsString();
    }

    /** A raffle made by the app's device (set-up, through the server's API), drawn at that many players. */
    static String myRaffle(Activity app, String title, int people) {
        return api("/spin/raffle", "{\"raffleTitle\":\"" + title + "\",\"awardsCfg\":[{\"prize\":\"Hat\",\"amount\":1}],"
                + "\"raffleMethod\":3,\"raffleInfo\":{\"reachedPeople\":" + people + "},\"sponsor\":\"Me\"}",
                core.lib.media.source.extractor.AppUtils.getOrCreateUuid(app)).getAsJsonObject().get("shareCode").getAsString();
    }

    /** The app's device joins the raffle of code (set-up, through the server's API). */
    static void joinAsMe(Activity app, String code) {
        api("/spin/join-raffle", "{\"shareCode\":\"" + code + "\"}", core.lib.media.source.extractor.AppUtils.getOrCreateUuid(app));
    }

    /** One of the hub's lists (joined, created, won), loaded. */
    static RaffleListActivity openList(RaffleActivity hub, View item) {
        item.performClick();
        RaffleListActivity list = openNext(hub, RaffleListActivity.class);
        waitUntil(() -> list.winRecyclerView.getAdapter() != null || list.joinEmptyView.emptyLayout.getVisibility() == View.VISIBLE);
        return list;
    }

    static String clipboard(Activity activity) {
        android.content.ClipboardManager clip = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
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
        click(R.id.app_dialog_positive);
        waitUntil(() -> create.progressView.getVisibility() == View.GONE);
        click(R.id.app_dialog_positive);
        Intent chooser = nextIntent(create);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Matcher m = Pattern.compile("#\u00c0\u00c0 (\\d+) \u0160\u0160#").matcher(shared);
        assertTrue(shared, m.find());
        return m.group(1);
    }

    /** The view of row i of a shown list. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int i) {
        idle(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The started screen's intent, as Android would open it next. */
    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
