/*
 * Static pass-through helpers, each making one framework call: saving a canvas layer, reading and
 * writing fixed keys in persistable bundles, reading codec diagnostics, setting media builder
 * fields, enabling nested scrolling and seeking a file descriptor.
 */
package android.support.v4.media;

import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.PersistableBundle;
import android.system.ErrnoException;
import android.system.Os;
import android.view.View;

import java.io.FileDescriptor;

public final class Oooo0_2 {
    public static int OooO00o(Canvas canvas, float right, float bottom) {
        // The layer starts at the origin and covers (0,0) to (right,bottom), and a null paint adds
        // no effect when it is restored; the returned save count is what restoreToCount later
        // needs.
        return canvas.saveLayer(0.0f, 0.0f, right, bottom, null);
    }

    public static int OooO0O0(PersistableBundle persistableBundle) {
        return persistableBundle.getInt("android.media.mediaplayer.dropped");
    }

    public static String OooOO0(MediaCodec.CodecException exception) {
        return exception.getDiagnosticInfo();
    }

    public static String OooOO0O(PersistableBundle persistableBundle) {
        return persistableBundle.getString("action");
    }

    public static void OooOOO(MediaDescription.Builder builder, Uri uri) {
        builder.setIconUri(uri);
    }

    public static void OooOOOO(MediaMetadata.Builder builder, String key, CharSequence value) {
        builder.putText(key, value);
    }

    public static void OooOOo0(PersistableBundle persistableBundle, String key) {
        // Stores an explicit null under the key rather than removing it, so containsKey still
        // reports the key afterwards.
        persistableBundle.putString(key, null);
    }

    public static void OooOOoo(View view) {
        view.setNestedScrollingEnabled(true);
    }

    public static void OooOo0(FileDescriptor fd, int whence) throws ErrnoException {
        // The offset is fixed at 0, so whence alone picks the position: SEEK_SET rewinds to the
        // start and SEEK_END moves to the end.
        Os.lseek(fd, 0L, whence);
    }

    public static boolean OooOo0O(PersistableBundle persistableBundle) {
        return persistableBundle.containsKey("EXTRA_WORK_SPEC_ID");
    }
}
