/*
 * A Runnable that holds a callback, a surface and a time, and on run posts event code 26 carrying
 * the surface and time through the dispatcher reached from the callback. If that surface is also
 * the one the target currently holds, it then sends code 26 to the target's listener set as well.
 */
package com.google.android.gms.internal.ads;

import android.view.Surface;

public final class Oooo000_2 implements Runnable {

    public final oo000o_2 OooOOOo;

    public final Object OooOOo0;

    public final long OooOOo;

    public Oooo000_2(oo000o_2 callback, Surface surface, long time) {
        this.OooOOOo = callback;
        this.OooOOo0 = surface;
        this.OooOOo = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        oo000o_2 callback = this.OooOOOo;
        // Acts as a null check: a null callback throws NullPointerException before anything is
        // dispatched.
        callback.getClass();
        int i = ve1.OooO00o;
        l42 target = ((i42) callback.OooO0O0).OooOOOo;
        n62 dispatcher = target.OooOOOo;
        a62 info = dispatcher.Oooo0();
        long time = this.OooOOo;
        Object surface = this.OooOOo0;
        // The event info is fetched first and passed both as the first argument and into the
        // payload, so both refer to the same info.
        dispatcher.Oooo000(info, 26, new OooOo.OooOO0_2(info, surface, time));
        // Also notify the target's own listeners when the surface is the one it currently holds
        if (target.Oooo000 == surface) {
            h42 message = h42.OooOOOo;
            z21 listeners = target.OooOO0O;
            listeners.OooO0O0(26, message);
            listeners.OooO00o();
        }
    }
}
