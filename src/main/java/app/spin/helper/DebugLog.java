/*
 * Writes non-empty messages to the debug log under tag SpinWheel.
 */
package app.spin.helper;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d("SpinWheel", msg);
        }
    }
}
