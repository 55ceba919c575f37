/*
 * Two static helpers: clear a decode options' output config, and read a Color's component at index
 * 1.
 */
package androidx.core.app;

import android.graphics.BitmapFactory;
import android.graphics.Color;

public final class Oooo0_2 {
    public static void OooO(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static float OooO00o(Color color) {
        return color.getComponent(1);
    }
}
