/*
 * Screen held open while the device is offline. onCreate registers a receiver for
 * connectivity-change broadcasts and then runs checkNetwork. checkNetwork either shows a
 * NetworkDialog, whose retry runs the check again, or finishes the activity when the network is
 * back. The receiver also finishes the activity as soon as a broadcast reports connectivity.
 * finish dismisses any showing dialog first, and onDestroy unregisters the receiver.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import app.util.text.AppHelpers;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import app.ui.listener.BaseActivity;

import dialog.NetworkDialog;

import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;

public class NoNetworkActivity extends BaseActivity {
    public NetworkReceiver networkReceiver = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        DebugLog.log("NoNetworkActivity onCreate network=");
        super.onCreate(savedInstanceState);
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering before the first check means a connectivity change that arrives while the
        // dialog is up still closes the screen.
        registerReceiver(networkReceiver, filter);
        checkNetwork();
    }

    public NetworkDialog networkDialog;

    public final void checkNetwork() {
        boolean network = DeviceUtils.isNetworkAvailable(this);
        AppHelpers.logStringBoolean("NoNetworkActivity checkNetWrok network=", network);
        if (!network) {
            // Each failed check builds a new dialog and stores it here, replacing the earlier one;
            // finish dismisses the one stored.
            networkDialog = new NetworkDialog(this);
            networkDialog.onRetryListener = () -> checkNetwork();
            // Showing is skipped once the activity is finishing, because its window may already be
            // going away.
            if (!isFinishing()) {
                networkDialog.show();
            }
        } else {
            finish();
        }
    }

    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            boolean network = DeviceUtils.isNetworkAvailable(context);
            AppHelpers.logStringBoolean("NoNetworkActivity checkNetWrok network=", network);
            if (network) {
                finish();
            }
        }
    }

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final void finish() {
        DebugLog.log("NoNetworkActivity finish");
        // The dialog is dismissed before super.finish so its window is not left attached to a
        // closing activity.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        super.finish();
        overridePendingTransition(-1, -1);
    }

    // The first back press is consumed, so the screen cannot be left while offline.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a first press, true is returned because keyCode is BACK, so the event is marked
        // handled. Auto-repeat events, with a repeat count above 0, fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == INITIAL_VALUE) {
            System.currentTimeMillis();
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        return super.onKeyDown(keyCode, event);
    }

}
