package language;

import android.content.Context;

/**
 * The application context, set by MyApplication at start.
 */
public class AppContextHolder {
    public static Context appContext;
}
