/*
 * Drives Google sign-in from the fourth tab through LoginActivity and checks the result. With an
 * account, the server login stores a token and the user; with none, the screen ends with an error.
 * signIn performs the shared steps, including the agreement box that must be ticked before the
 * Google screen opens, and then feeds back a built result. The tests read preferences with get and
 * PrefStore.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;

import app.spin.helper.PrefStore;

public class ShellLoginTest extends ShellTestBase {

    /** The settings tab's login row, agreement, Google's sign-in screen and its answer. */
    private static LoginActivity signIn(MainActivity main, GoogleSignInAccount account) {
        // Tab index 3 holds the fourth fragment, whose login row opens LoginActivity.
        main.bottomBar.getChildAt(3).performClick();
        main.fourthFragment.loginButton.performClick();
        LoginActivity login = openNext(main, LoginActivity.class);
        // This first tap comes before the agreement box is ticked, so only a toast appears and no
        // activity starts.
        login.googleSignInButton.getChildAt(0).performClick();
        assertEquals(login.getString(R.string.agree_msg), toastText());
        assertNull(shadowOf(login).getNextStartedActivity());
        login.agreeCheck.performClick();
        login.googleSignInButton.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, login.progressView.getVisibility());
        // The second tap shows progress and starts the sign-in hub for a result with request code
        // 1000. The shadow records that start both as a result start and as a plain start.
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, google.requestCode);
        assertEquals(SignInHubActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The Google account comes back from the sign-in screen in the extra the library reads.
        Intent answer = new Intent();
        // A null account stands for a cancelled sign-in, which returns RESULT_CANCELED with an
        // empty intent.
        if (account != null) {
            answer.putExtra("googleSignInAccount", account);
        }
        shadowOf(login).receiveResult(google.intent, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        return login;
    }

    private static GoogleSignInAccount account(String idToken) {
        return GoogleSignInAccount.zaa("1001", idToken, "ann@mail.example", "Ann Lee", "Ann", "Lee",
                Uri.parse("http://127.0.0.1:1/ann.png"), 0L, "1001", new HashSet<Scope>());
    }

    @Test
    public void googleSignInThenServerLoginSavesTheUser() {
        // Seven stars are saved before login, so that the assertions below can show the server
        // login keeps them.
        MainActivity main = openMain().get();
        UserInfo user = PrefStore.getInstance(main).getUserInfo();
        user.setStars(7);
        PrefStore.getInstance(main).saveUserInfo();
        LoginActivity login = signIn(main, account("id-token-ann"));
        // The server login finishes later, so the test waits for LoginActivity to finish itself
        // before it reads the token.
        waitUntil(login::isFinishing);
        String token = (String) get("pk_login_token", "");
        assertTrue(token.startsWith("tk"));
        user = PrefStore.getInstance(main).getUserInfo();
        assertEquals(token, user.getToken());
        assertEquals("Ann Lee", user.getGoogleName());
        assertEquals("ann@mail.example", Robolectric.buildActivity(SettingsActivity.class).setup().get().emailText.getText().toString());
        assertEquals(7, user.getStars());
        // onResume is called by hand so the fourth fragment refreshes its name view from the saved
        // user.
        main.fourthFragment.onResume();
        assertEquals("Ann Lee", main.fourthFragment.nameView.getText().toString());

        // Signed in again on a fresh install: the server's user (7 stars) comes back.
        put("pk_login_token", "");
        // Clearing the token and the stars imitates a fresh install. The next login must return
        // the same token and bring the 7 stars back.
        user.setStars(0);
        PrefStore.getInstance(main).saveUserInfo();
        LoginActivity again = signIn(main, account("id-token-ann"));
        waitUntil(again::isFinishing);
        assertEquals(token, get("pk_login_token", ""));
        assertEquals(7, PrefStore.getInstance(main).getUserInfo().getStars());
    }

    @Test
    public void cancelledSignInEndsTheScreen() {
        MainActivity main = openMain().get();
        LoginActivity login = signIn(main, null);
        // After a cancel, the unknown-error toast shows and the screen finishes with the sign-in
        // buttons still visible; no token is stored.
        assertEquals(login.getString(R.string.unknown_error), toastText());
        assertEquals(View.VISIBLE, login.signInContainer.getVisibility());
        assertTrue(login.isFinishing());
        assertEquals("", get("pk_login_token", ""));
    }
}
