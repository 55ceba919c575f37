/*
 * A stateless Predicate whose test delegates to a static check on IntentSanitizer.Builder, while
 * and, negate and or pass this instance to static helpers in androidx.core.util that build the
 * combined predicate.
 */
package androidx.core.content;

import androidx.core.util.Predicate;

public final class Oooo0_2 implements Predicate {
    @Override // androidx.core.util.Predicate
    public final Predicate and(Predicate predicate) {
        return androidx.core.util.OooO0o_2.OooO00o(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final Predicate negate() {
        return androidx.core.util.OooO0o_2.OooO0O0(this);
    }

    @Override // androidx.core.util.Predicate
    public final Predicate or(Predicate predicate) {
        return androidx.core.util.OooO0o_2.OooO0OO(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The result rests entirely on the static check, since the instance holds no fields.
        return IntentSanitizer.Builder.OooOO0o(obj);
    }
}
