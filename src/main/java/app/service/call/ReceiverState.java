/*
 * Turns a purchases-updated broadcast into a BillingResult and a list of PurchaseData, and hands
 * both to the listener on the receiving thread. The result's code and message are read from the
 * extras. The purchases come from a list extra, or from a single-item extra when no list is
 * present.
 */
package app.service.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Receives the Play Store's PURCHASES_UPDATED broadcast and hands its result and purchases to
 * the listener.
 */
public final class ReceiverState extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public final BillingStateListener listener;
    /**
     * onReceive never reads this flag.
     */
    public boolean registered;

    public ReceiverState(BillingBroadcastManager manager, BillingStateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = new BillingResult();
        result.responseCode = zza.zza(extras, "BillingBroadcastManager");
        result.debugMessage = zza.zzh(extras, "BillingBroadcastManager");
        // Missing extras leave the purchase list null rather than empty.
        ArrayList<String> dataList = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // Falls back to the single-purchase key, wrapped as a one-item list, only when no list was
        // sent.
        if (dataList == null && extras != null && extras.getString("INAPP_PURCHASE_DATA") != null) {
            dataList = new ArrayList<>();
            dataList.add(extras.getString("INAPP_PURCHASE_DATA"));
        }
        List<PurchaseData> purchases = null;
        if (dataList != null) {
            purchases = new ArrayList<>();
            // One malformed entry discards the whole list. For example, with two entries where the
            // second is bad, the listener gets null, not one purchase.
            try {
                for (String json : dataList) {
                    purchases.add(new PurchaseData(json));
                }
            } catch (JSONException e) {
                zza.zzk("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
                purchases = null;
            }
        }
        // The listener is always called, with null purchases when none were sent or decoding
        // failed.
        listener.onPurchasesUpdated(result, purchases);
    }
}
