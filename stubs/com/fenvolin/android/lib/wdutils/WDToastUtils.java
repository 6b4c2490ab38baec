// Stand-in for the utility library's toast helper.
package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.widget.Toast;

public final class WDToastUtils {

    private WDToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
