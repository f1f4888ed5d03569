// Stand-in for the Getui push SDK (com.igexin.sdk): a client id generated at initialize and kept
// in SharedPreferences, and the alias bound in memory. No push traffic.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_push_stub";
    private static final String KEY_CID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        if (clientId != null || context == null) {
            return;
        }
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CID, null);
        if (TextUtils.isEmpty(cid)) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        clientId = cid;
        Log.i(TAG, "initialized, clientid=" + cid);
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return false;
        }
        this.alias = alias;
        Log.i(TAG, "bindAlias " + alias);
        return true;
    }

    /** Clears the bound alias when it is the given one; false otherwise. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (TextUtils.isEmpty(alias) || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        Log.i(TAG, "unBindAlias " + alias);
        return true;
    }
}
