// Stand-in for the design library's density helper.
package com.fenvolin.lib.design.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
