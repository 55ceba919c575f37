/*
 * Abstract base for a named value with a mutable property map keyed by string. One setter stores,
 * replaces or removes properties, lookups fall back to a shared default, and iteration yields each
 * key wrapped as a string value. A call named "toString" returns the name itself, and any other
 * name goes to a shared static dispatcher, while subclasses supply OooO00o. Equality and hashing
 * use only the name, so two instances with the same name are equal whatever their properties.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class Oooo000_2 implements OooOo_2, o00O0O_2 {

    public final HashMap OooOOo0 = new HashMap<>();

    public final String OooOOOo;

    public Oooo000_2(String name) {
        this.OooOOOo = name;
    }

    public abstract o00O0O_2 OooO00o(ooOOOOoo context, List<o00O0O_2> arguments);

    @Override
    public final Iterator<o00O0O_2> zzh() {
        return new Oooo0_2(this.OooOOo0.keySet().iterator());
    }

    @Override
    public final boolean OooO0OO(String name) {
        return this.OooOOo0.containsKey(name);
    }

    @Override
    public final o00O0O_2 OooO0o(String name, ooOOOOoo context, ArrayList list) {
        return "toString".equals(name) ? new o00Ooo_2(this.OooOOOo) : OoooOoO.o0OO000.OooOOO0(this, new o00Ooo_2(name), context, list);
    }

    @Override
    public final void OooO0o0(String name, o00O0O_2 property) {
        // Passing null deletes the property, so the map never holds null values and zza's
        // containsKey check agrees with a non-null get.
        if (property == null) {
            this.OooOOo0.remove(name);
        } else {
            this.OooOOo0.put(name, property);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Oooo000_2)) {
            return false;
        }
        Oooo000_2 otherValue = (Oooo000_2) other;
        String str = this.OooOOOo;
        // A null name makes this unequal to every other instance, even one that also has a null
        // name; only the identity check above can still return true.
        if (str != null) {
            return str.equals(otherValue.OooOOOo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.OooOOOo;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final o00O0O_2 zza(String name) {
        HashMap map = this.OooOOo0;
        // A missing key returns the shared default constant instead of null.
        return map.containsKey(name) ? (o00O0O_2) map.get(name) : o00O0O_2.OooO0oO;
    }

    @Override
    public o00O0O_2 zzc() {
        return this;
    }

    @Override
    public final Boolean zzd() {
        // Truthiness is always TRUE and the numeric value is always NaN, whatever the name or
        // properties.
        return Boolean.TRUE;
    }

    @Override
    public final Double zze() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String zzf() {
        return this.OooOOOo;
    }
}
