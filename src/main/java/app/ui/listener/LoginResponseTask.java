/*
 * Applies a login server response to the login screen. On success it stores the token, and any
 * stars, spin count and ad-free period, into the preference-backed user info, then finishes the
 * screen. On failure it hands off to the activity's static failure handler. If the token is absent
 * or empty, no user info is written, but the screen is still finished.
 */
package app.ui.listener;

import android.text.TextUtils;

import app.spin.helper.DebugLog;
import app.spin.helper.PrefStore;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;

public class LoginResponseTask implements Runnable {
    public final boolean loginSuccess;
    public final LoginActivity activity;
    public final JsonObject responseData;

    public LoginResponseTask(LoginActivity activity, boolean loginSuccess, JsonObject responseData) {
        this.activity = activity;
        this.loginSuccess = loginSuccess;
        this.responseData = responseData;
    }

    @Override
    public void run() {
        if (loginSuccess) {
            activity.logEvent("login_ui_login_ser_suc");
            boolean hasToken = responseData.has("token");
            // The response carries the login token, so only its presence is logged.
            DebugLog.log("spinServer hasToken:"+hasToken);
            if (hasToken) {
                String token = responseData.get("token").getAsString();
                // An empty token skips every optional field below too, so nothing is saved.
                if (!TextUtils.isEmpty(token)) {
                    AppUtils.savePref(activity, "pk_login_token", token);
                    // The shared user info object is changed in place and saved once, after all
                    // optional fields are set, so the save and refresh must stay after the last
                    // setter.
                    UserInfo userInfo = PrefStore.getInstance(activity).getUserInfo();
                    userInfo.setToken(token);
                    if (responseData.has("stars")) {
                        userInfo.setStars(responseData.get("stars").getAsInt());
                    }
                    if (responseData.has("spinTimes")) {
                        userInfo.setSpinTimes(responseData.get("spinTimes").getAsInt());
                    }
                    if(responseData.has("freeTime")) {
                        // freeTime is the ad-free duration; store the moment it ends
                        long freeTime=responseData.get("freeTime").getAsLong();
                        // freeTime is added as milliseconds: with freeTime 3600000 and the clock
                        // at 1000, the stored end time is 3601000.
                        long endTime=System.currentTimeMillis()+freeTime;
                        DebugLog.log("LoginActivity responeseRunUI freeTime="+freeTime+";endTime:"+endTime);
                        AppUtils.savePref(activity,"pk_noad_start",endTime);
                        // The days counter is reset to 0 whenever a new end time is written.
                        AppUtils.savePref(activity,"pk_noad_days",0);
                    }
                    PrefStore.getInstance(activity).saveUserInfo();
                    PrefStore.getInstance(activity).refreshUserInfo();
                }
            }
            activity.finish();
        } else {
            LoginActivity.postLoginFailed(activity);
        }
    }

}
