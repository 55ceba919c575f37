/*
 * Static helpers that read device and app state through Android system services: density-based dp
 * conversion, the installed version name, mobile or Wi-Fi connectivity, soft-keyboard hiding,
 * maker and model, and a language-country tag. Each method stands alone and keeps no state.
 */
package app.spin.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DeviceUtils {

    /**
     * 根据手机的分辨率从 dp 转成为 px(像素)
     */
    public static float dpToPx(Context context, float dp) {
        // A null context returns the dp value unchanged.
        if (context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //noinspection ConstantConditions
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(displayMetrics);
            // densityDpi divided by 160 gives the scale, so at 480 dpi 10 dp becomes 10 × 3 = 30
            // px.
            float px = dp * (displayMetrics.densityDpi / 160f);
            return px;
        } else {
            return dp;
        }
    }

    public static String getAppVersion(Context context) {
        // Stays the empty string when the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    public static boolean isNetworkAvailable(Context cxt) {
        if (cxt == null) return false;
        try {
            ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return false;
            // Only the mobile and Wi-Fi network types are checked; the result is true if either
            // reports connected, and false on any exception.
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isMobileConn = networkInfo != null ? networkInfo.isConnected() : false;

            networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConn = networkInfo != null ? networkInfo.isConnected() : false;
            return isMobileConn || isWifiConn;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is attempted only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maker and model of the device.
     */
    public static String getDeviceName(Context context) {
        // The context argument is not used.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getLocaleString(Context context) {
        // Joins language and country with a hyphen, e.g. "en-US"; an empty country leaves a
        // trailing hyphen.
        return context.getResources().getConfiguration().locale.getLanguage() + "-" + context.getResources().getConfiguration().locale.getCountry();
    }
}
