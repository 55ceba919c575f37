/*
 * Static one-line wrappers over framework calls: load a drawable with no theme, choose which
 * notification actions show in the compact media view, and put a bitmap into media metadata.
 */
package android.support.v4.media;

import android.app.Notification;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;

public final class Oooo000_2 {
    public static Drawable OooO0o(Resources resources, int id) {
        return resources.getDrawable(id, null);
    }

    public static void OooOO0o(Notification.MediaStyle style, int[] indices) {
        style.setShowActionsInCompactView(indices);
    }

    public static void OooOOO(MediaMetadata.Builder builder, String key, Bitmap bitmap) {
        builder.putBitmap(key, bitmap);
    }
}
