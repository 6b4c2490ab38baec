// Stand-in for the utility library's local broadcast helper: hands on to androidx LocalBroadcastManager.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class WDLocalBroadcastUitl {

    private WDLocalBroadcastUitl() {
    }

    public static boolean sendBroadcast(Context context, Intent intent) {
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
