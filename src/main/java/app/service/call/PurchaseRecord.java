package app.service.call;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Public mutable fields with no locking, so callers coordinate shared access.
 */
public class PurchaseRecord {

    public int retryCount = 0;
    public boolean acknowledged;
    public ArrayList<RequestBuilder2> purchases;
	 public String purchaseToken;
    public String orderId;
    public String sku;
    public boolean connected;

    /**
     * The buy intent's extras for this record: the library version, the proration mode, the
     * account, the vr flag, the old purchase's token, and pending purchases when both flags allow it.
     */
    public final Bundle toExtras(boolean subscriptionUpdate, boolean pendingPurchases, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        if (retryCount != 0) {
            extras.putInt("prorationMode", retryCount);
        }
        if (!TextUtils.isEmpty(sku)) {
            extras.putString("accountId", sku);
        }
        if (!TextUtils.isEmpty(purchaseToken)) {
            extras.putString("obfuscatedProfileId", purchaseToken);
        }
        if (acknowledged) {
            extras.putBoolean("vr", true);
        }
        if (!TextUtils.isEmpty(orderId)) {
            extras.putString("oldSkuPurchaseToken", orderId);
        }
        if (subscriptionUpdate && pendingPurchases) {
            extras.putBoolean("enablePendingPurchases", true);
        }
        return extras;
    }
}
