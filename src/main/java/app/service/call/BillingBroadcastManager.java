/*
 * Holds a context and a ReceiverState built from this manager and a listener, and lets callers
 * unregister that receiver.
 */
package app.service.call;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zza;

public final class BillingBroadcastManager {
    public final Context context;
    public final ReceiverState receiverState;

    public BillingBroadcastManager(Context context, BillingStateListener billingStateListener) {
        this.context = context;
        this.receiverState = new ReceiverState(this, billingStateListener);
    }

    public final void unregister() {
        ReceiverState receiverState = this.receiverState;
        Context context = this.context;
        // The registered flag is cleared after unregistering, so a second call logs a message
        // through zza.zzk instead of calling the context again.
        if (receiverState.registered) {
            context.unregisterReceiver(receiverState.manager.receiverState);
            receiverState.registered = false;
            return;
        }
        zza.zzk("BillingBroadcastManager", "Receiver is not registered.");
    }
}
