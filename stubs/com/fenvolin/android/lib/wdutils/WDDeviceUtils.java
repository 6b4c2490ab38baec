// Stand-in for the utility library's device helpers.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;

public final class WDDeviceUtils {

    private WDDeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
