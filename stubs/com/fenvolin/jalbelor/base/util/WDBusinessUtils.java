// Stand-in for the base module's business helpers: swallowed exceptions are logged.
package com.fenvolin.jalbelor.base.util;

import android.util.Log;

public final class WDBusinessUtils {

    private WDBusinessUtils() {
    }

    public static void dealWithException(Exception e) {
        Log.w("WDBusinessUtils", "handled exception", e);
    }
}
