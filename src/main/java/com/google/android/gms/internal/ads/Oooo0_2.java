package com.google.android.gms.internal.ads;

public final class Oooo0_2 implements Runnable {

    public final oo000o_2 OooOOOo;

    // Only the callback is kept; the int and long arguments are unused.
    public Oooo0_2(int i, long l, oo000o_2 callback) {
        this.OooOOOo = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        oo000o_2 callback = this.OooOOOo;
        // Throws NullPointerException early when the callback is null.
        callback.getClass();
        int i = ve1.OooO00o;
        n62 dispatcher = ((i42) callback.OooO0O0).OooOOOo.OooOOOo;
        // Reports event 1021 using info derived from the dispatcher's own field.
        dispatcher.Oooo000(dispatcher.Oooo00O(dispatcher.OooO0Oo.OooO0o0), 1021, new g62());
    }
}
