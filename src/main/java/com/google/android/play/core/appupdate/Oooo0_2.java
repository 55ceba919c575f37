/*
 * Holds a fixed pair of an int update type and an asset-pack-deletion flag, both set in the
 * constructor and returned through the two overridden accessors. The class also gives value-based
 * equality, hashing and a readable string.
 */
package com.google.android.play.core.appupdate;

public final class Oooo0_2 extends OooO0OO_2 {
    public final int OooO00o;
    public final boolean OooO0O0;

    public Oooo0_2(int appUpdateType, boolean allowAssetPackDeletion) {
        this.OooO00o = appUpdateType;
        this.OooO0O0 = allowAssetPackDeletion;
    }

    @Override // com.google.android.play.core.appupdate.OooO0OO_2
    public final boolean OooO00o() {
        return this.OooO0O0;
    }

    @Override // com.google.android.play.core.appupdate.OooO0OO_2
    public final int OooO0O0() {
        return this.OooO00o;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the accessors of OooO0OO_2, so any OooO0OO_2 subclass with the same
        // type and flag counts as equal.
        if (obj instanceof OooO0OO_2) {
            OooO0OO_2 other = (OooO0OO_2) obj;
            int appUpdateType = other.OooO0O0();
            if (this.OooO00o == appUpdateType && this.OooO0O0 == other.OooO00o()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int appUpdateType = this.OooO00o;
        // The false flag maps to 1237 and true maps to 1231, the same values Boolean.hashCode
        // uses, so equal pairs always hash alike.
        return ((appUpdateType ^ 1000003) * 1000003) ^ (true != this.OooO0O0 ? 1237 : 1231);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = this.OooO00o;
        boolean z = this.OooO0O0;
        return "AppUpdateOptions{appUpdateType=" + i + ", allowAssetPackDeletion=" + z + "}";
    }
}
