/*
 * Iterator state over a source whose size is read once at construction; hasNext compares the
 * position against that cached size.
 */
package com.google.android.gms.internal.play_billing;

public final class Oooo0_2 extends o000oOoO_2 {

    public final zzdw OooOOo;

    public int OooOOOo = 0;

    public final int OooOOo0;

    public Oooo0_2(zzdw source) {
        this.OooOOo = source;
        this.OooOOo0 = source.OooO0o();
    }

    @Override
    public final boolean hasNext() {
        return this.OooOOOo < this.OooOOo0;
    }
}
