/*
 * Keeps the app's persisted settings in preferences reached through AppUtils: user and spin info
 * read lazily from Gson JSON, a pro flag, a purchase id, a list of TDPlayer objects and an ad-free
 * period. The ad-free state is an end timestamp stored under KEY_NOAD_START, which addNoadDays
 * advances and which getNoadRemainingTime and isNoAdActive compare with the clock. Callers reach
 * one shared instance through getInstance, so they share the cached userInfo and spinInfo, and
 * saveUserInfo writes back whatever that cached object holds.
 */
package app.spin.helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import core.lib.media.source.extractor.AppUtils;
import app.util.text.AppHelpers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TDPlayer;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class PrefStore {
    public static final String KEY_USER_INFO = "pk_user_info";
    public static final String KEY_SPIN_INFO = "pk_spin_info";
    public static final String KEY_HAS_SPIN_TIMES = "pk_get_spin_times";
    public static final String KEY_PRO_VERSION = "pk_is_proversion";
    public static final String KEY_NOAD_START = "pk_noad_start";
    public static final String KEY_NOAD_FREE = "pk_noad_free_time";
    public static final String KEY_NOAD_DAYS = "pk_noad_days";
    public static final String KEY_TD_PLAYER = "pk_td_player";
    public static final String KEY_SUC_PAYID = "pk_suc_payid";

    /**
     * Created by the first getInstance call; the context passed then is kept, and contexts passed
     * on later calls are ignored.
     */
    public static volatile PrefStore instance;
    public Context context;
    /**
     * Both caches fill on first get and stay null while nothing is stored, so each get retries the
     * load until data exists; refreshUserInfo replaces userInfo from storage.
     */
    public UserInfo userInfo;
    public SpinInfo spinInfo;
    /**
     * Set by the hidden ten-tap switch of SettingsActivity; nothing reads it.
     */
    public boolean debugUnlocked;

    public PrefStore(Context context) {
        this.context = context;
    }

    public static PrefStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                instance = new PrefStore(context);
            }
        }
        return instance;
    }


    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = loadUserInfo();
        }
        return userInfo;
    }

    public SpinInfo getSpinInfo() {
        if (spinInfo == null) {
            spinInfo = loadSpinInfo();
        }
        return spinInfo;
    }

    public boolean isProVersion() {
        // The cast unboxes the stored value, so the preference under this key must hold a Boolean.
        return (boolean) AppUtils.getPref(context, KEY_PRO_VERSION, false);
    }

    public void setProVersion(boolean isPro) {
        AppUtils.savePref(context, KEY_PRO_VERSION, isPro);
    }

    public long getNoadStart() {
        return (long) AppUtils.getPref(context, KEY_NOAD_START, 0L);
    }

    public long getNoadFreeTime() {
        return (long) AppUtils.getPref(context, KEY_NOAD_FREE, 0L);
    }


    public long getNoadRemainingTime() {
        long now = System.currentTimeMillis();
        // KEY_NOAD_DAYS holds only the day count from the latest addNoadDays call, converted here
        // to milliseconds.
        long daysMS = (int) AppUtils.getPref(context, KEY_NOAD_DAYS, 0) * (24 * 60 * 60 * 1000L);
        long dis = getNoadStart() - now;
        DebugLog.log("getNoadsTime dis=" + dis + ";daysMS:" + daysMS);
        // Returns zero once the end has passed, and also when more time remains than the last
        // grant: an end three days ahead after a final two-day grant gives dis of three days over
        // daysMS of two days, so 0.
        if (dis <= 0 || dis > daysMS) {
            return 0;
        }
        return dis;
    }

    public boolean isNoAdActive() {
        // Pro users count as ad-free whatever the stored end time; otherwise the period is active
        // while its end is still ahead of now.
        if (isProVersion()) {
            return true;
        }
        long remainTime = getNoadStart() - System.currentTimeMillis();
        return remainTime > 0;
    }

    public boolean hasSpinTimes() {
        return (boolean) AppUtils.getPref(context, KEY_HAS_SPIN_TIMES, false);
    }

    public void refreshUserInfo() {
        userInfo = loadUserInfo();
    }

    public void saveUserInfo() {
        Gson gson = new Gson();
        // Serializes the shared cached object, so changes made to the result of getUserInfo are
        // what gets stored.
        String userJson = gson.toJson(userInfo);
        if (!TextUtils.isEmpty(userJson)) {
            AppUtils.savePref(context, KEY_USER_INFO, userJson);
        }
    }

    public String getSucPayId() {
        return (String) AppUtils.getPref(context, KEY_SUC_PAYID, "");
    }

    public final UserInfo loadUserInfo() {
        String userJson = (String) AppUtils.getPref(context, KEY_USER_INFO, "");
        // Returns null when the helper reports the stored JSON as empty, and getUserInfo then
        // tries again on its next call.
        if (AppHelpers.logAndCheckEmpty("buildUserInfoFromJson userJson=", userJson, userJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(userJson, UserInfo.class);
    }

    public final SpinInfo loadSpinInfo() {
        String userJson = (String) AppUtils.getPref(context, KEY_SPIN_INFO, "");
        if (AppHelpers.logAndCheckEmpty("buildSpinInfoFromJson userJson=", userJson, userJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(userJson, SpinInfo.class);
    }

    public void addNoadDays(int dayTime) {
        long now = System.currentTimeMillis();
        long noadStart = (long) AppUtils.getPref(context, KEY_NOAD_START, 0L);
        // extend from the current end of the ad-free period, or from now once it has expired
        if (noadStart < now) {
            noadStart = now;
        }
        // With the end one day ahead and dayTime 2, the new end is three days ahead; from an
        // expired end it is two days from now.
        long timeToAdd = dayTime * (24 * 60 * 60 * 1000L);
        long newTime = noadStart + timeToAdd;
        AppUtils.savePref(context, KEY_NOAD_START, newTime);
        // Overwrites rather than adds to the day count that getNoadRemainingTime uses as its cap.
        AppUtils.savePref(context, KEY_NOAD_DAYS, dayTime);
    }


    public void saveTdPlayers(List<TDPlayer> tds, String flagKey) {
        if (tds == null || tds.size() <= 0) {
            // A null or empty list is stored as an empty string, which loadTdPlayers reads back as
            // null rather than an empty list.
            AppUtils.savePref(context, flagKey, "");
        } else {
            String userJson = new Gson().toJson(tds);
            if (!TextUtils.isEmpty(userJson)) {
                AppUtils.savePref(context, flagKey, userJson);
            }
        }
    }

    public List<TDPlayer> getTdPlayers() {
        return loadTdPlayers(KEY_TD_PLAYER);
    }

    public List<TDPlayer> loadTdPlayers(String key) {
        String tdsJson = (String) AppUtils.getPref(context, key, "");
        if (TextUtils.isEmpty(tdsJson)) {
            return null;
        }
        Gson gson = new Gson();
        // Parses the whole array first, then each element separately into a TDPlayer; JSON that
        // parses to null yields an empty list.
        JsonArray jsonArray = gson.fromJson(tdsJson, JsonArray.class);
        List<TDPlayer> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement jsonEle = jsonArray.get(i);
                TDPlayer tdPlayer = new Gson().fromJson(jsonEle.toString(), TDPlayer.class);
                list.add(tdPlayer);
            }
        }
        return list;
    }

}
