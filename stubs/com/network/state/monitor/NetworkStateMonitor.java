// Stand-in for the network-state monitor library (com.network.state.monitor): listens for
// CONNECTIVITY_ACTION and posts NetworkChangeEvent on EventBus.getDefault().
package com.network.state.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.network.state.monitor.core.event.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

public final class NetworkStateMonitor {
    private static final NetworkStateMonitor INSTANCE = new NetworkStateMonitor();

    private Context appContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration repeats the state start() posted.
            if (isInitialStickyBroadcast()) {
                return;
            }
            postState();
        }
    };

    private NetworkStateMonitor() {
    }

    public static NetworkStateMonitor getInstance() {
        return INSTANCE;
    }

    /** Registers the receiver once and posts the current state. */
    @SuppressWarnings("deprecation")
    public synchronized void start(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
        postState();
    }

    @SuppressWarnings("deprecation")
    private void postState() {
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        EventBus.getDefault().post(new NetworkChangeEvent(available));
    }
}
