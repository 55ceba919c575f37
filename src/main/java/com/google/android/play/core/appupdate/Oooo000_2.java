package com.google.android.play.core.appupdate;

import android.content.Context;

import java.io.File;

public final class Oooo000_2 {
    public final Context OooO00o;

    public Oooo000_2(Context context) {
        this.OooO00o = context;
    }

    /** Returns the size of a file, or the summed size of all files below a directory. */
    public static long OooO00o(File file) {
        long total = 0;
        // A non-directory returns its own length, which java.io.File reports as 0 for a missing
        // path.
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles() returns null on an I/O error, so that directory counts as 0.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                total += OooO00o(files[i]);
            }
        }
        return total;
    }
}
