/*
 * Adapts an iterator of strings so that each string it yields comes out wrapped as an o00Ooo_2
 * value.
 */
package com.google.android.gms.internal.measurement;

import java.util.Iterator;

public final class Oooo0_2 implements Iterator {

    public final Iterator OooOOOo;

    public Oooo0_2(Iterator it) {
        this.OooOOOo = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.OooOOOo.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each element is cast to String, so a non-string element throws ClassCastException.
        return new o00Ooo_2((String) this.OooOOOo.next());
    }
}
