/*
 * Signs the user in with a Google account and then with the app's server. The Google button works
 * only once the agreement toggle is selected; it launches the sign-in intent with request code
 * 1000. onActivityResult takes the ID token, stores the account's name, photo and email, and calls
 * loginWithServer. The server reply or a request failure is passed through deliverLoginResult to a
 * LoginResponseTask on the UI thread. Failures before the request go through onLoginFailed, which
 * shows an error and closes the screen.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonObject;
import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import app.ui.listener.BaseActivity;
import app.ui.listener.CheckToggleListener;
import app.ui.listener.LoginResponseTask;
import app.ui.listener.PrivacyLinkSpan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The loader is shown and the sign-in container hidden while sign-in runs; onLoginFailed swaps
     * them back before closing.
     */
    public View progressView;
    public View signInContainer;
    public SignInButton googleSignInButton;
    public ImageView backButton;
    public ImageView agreeCheck;
    public TextView agreementText;

    /**
     * Static wrapper so code that holds only the activity reference can run the failure path.
     */
    public static void postLoginFailed(LoginActivity activity) {
        activity.onLoginFailed();
    }
    /**
     * Posts the Google ID token and the FCM token to
     * /spin/v2/login. Stars, spin count and no-ad remaining time are sent only when a local
     * UserInfo exists. The invite code is always sent empty.
     */
    public final void loginWithServer(String idToken) {
        RequestListener listener = new RequestListener() {
            @Override
            public void onFailure() {
                // A failed request is delivered as flag false with no data.
                deliverLoginResult(LoginActivity.this,null,false);
            }

            @Override
            public void onSuccess(BaseRes res) {
                JsonObject data = (JsonObject) res.getData();
                // A reply counts as success only when its data is a non-null JSON object whose
                // text is not empty; otherwise it is reported as a failure, the same as a request
                // error.
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    deliverLoginResult(LoginActivity.this,data,true);
                } else {
                    deliverLoginResult(LoginActivity.this,null,false);
                }
            }


        };

        // accumulate on this fresh object sets each key once; a repeated key would turn its value
        // into an array.
        JSONObject paramBody = new JSONObject();
        try {
            String fcmToken = AppUtils.getFcmToken((Context) this);
            paramBody.accumulate("fcmId", fcmToken);
            paramBody.accumulate("idTokenString", idToken);
            paramBody.accumulate("inviteCode", "");
            UserInfo localUserInfo = PrefStore.getInstance(this).getUserInfo();
            if (localUserInfo != null){
                paramBody.accumulate("stars", localUserInfo.getStars());
                paramBody.accumulate("spinTimes", localUserInfo.getSpinTimes());
                paramBody.accumulate("freeTime", PrefStore.getInstance(this).getNoadRemainingTime());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postRequest(this, "/spin/v2/login", paramBody.toString(), listener);
    }

    /**
     * Logs the failure, restores the sign-in controls, shows a generic error toast and closes the
     * screen.
     */
    public final void onLoginFailed() {
        logEvent("login_ui_login_ser_fail");
        progressView.setVisibility(View.GONE);
        signInContainer.setVisibility(View.VISIBLE);
        AppUtils.showToast(this, getString(R.string.unknown_error));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API 26; every other version locks the orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 禁用屏幕旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_login);
        progressView = findViewById(R.id.fl_loader);
        signInContainer = findViewById(R.id.ll_da_content);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        //=====google
        googleSignInButton = findViewById(R.id.btn_google);
        googleSignInButton.setOnClickListener(this);

        agreeCheck = findViewById(R.id.agree_check);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheck.setOnClickListener(new CheckToggleListener(this));

        // The agreement line is the sign_in_present text plus a space, then the privacy policy
        // text, coloured blue and made clickable by PrivacyLinkSpan over its whole length.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.sign_in_present) + " ");
        SpannableStringBuilder builder1 = new SpannableStringBuilder(getResources().getString(R.string.privacy_policy));
        PrivacyLinkSpan spanUsingAnnotatedString2 = new PrivacyLinkSpan(this);
        builder1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(spanUsingAnnotatedString2, 0, builder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the clickable span to be delivered; without it
        // the text does not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        builder.append(spannableString);
        builder.append(builder1);

        agreementText.setText(builder);
        logEvent("login_ui_start");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 1000) {
            logEvent("login_ui_sign_in_Result");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                DebugLog.log("LoginActivity handleSignInResult----" + task.isSuccessful());
                // An unsuccessful task, an empty ID token and an ApiException each log their own
                // event and then go through onLoginFailed.
                if (task.isSuccessful()) {
                    logEvent("login_ui_google_token_suc");
                    GoogleSignInAccount acct = task.getResult(ApiException.class);
                    String idToken = acct.getIdToken();
                    DebugLog.log("LoginActivity handleSignInResult hasIdToken=" + !TextUtils.isEmpty(idToken));
                    if (!TextUtils.isEmpty(idToken)) {
                        // The display name and photo (only when present) are set on the stored
                        // UserInfo, and the email is saved under "pk_save_email", before the
                        // server call.
                        UserInfo localUserInfo = PrefStore.getInstance(this).getUserInfo();
                        localUserInfo.setGoogleName(acct.getDisplayName());
                        AppUtils.savePref(this, "pk_save_email", acct.getEmail());
                        if (acct.getPhotoUrl() != null) {
                            localUserInfo.setGooglePhoto(acct.getPhotoUrl().toString());
                        }
                        //=======登陆服务器
                        loginWithServer(idToken);
                    } else {
                        logEvent("login_ui_google_token_null");
                        onLoginFailed();
                    }
                } else {
                    logEvent("login_ui_google_token_fail");
                    onLoginFailed();
                }
            } catch (ApiException e) {
                logEvent("login_ui_google_token_exc");
                DebugLog.log("LoginActivity signInResult:failed code=" + e.getStatusCode());
                onLoginFailed();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_google) {
            logEvent("login_ui_sign_in");
            logEvent("login_google_click");
            // The agreement check reads the view's selected state, which CheckToggleListener
            // toggles; while it is unselected, a tap only shows a toast. If the view is missing,
            // the check is skipped.
            if(agreeCheck != null) {
                if (!agreeCheck.isSelected()){
                    String msg = getResources().getString(R.string.agree_msg);
                    AppUtils.showToast(this, msg);
                    return;
                }
            }
            signInContainer.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // Configure Google Sign In
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
            // 打开谷歌客户端页面
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 1000);
        }
    }

    /**
     * Posts a LoginResponseTask with the flag and data to the UI thread, so it can update views
     * whichever thread the request callback ran on.
     */
    public static void deliverLoginResult(LoginActivity activity,JsonObject data, boolean flag) {
        DebugLog.log("LoginActivity responeseRunUI flag=" + flag);
        activity.runOnUiThread(new LoginResponseTask(activity,flag,data));
    }

}
