// Stand-in for the app's analytics client: click events go to the Android log.
package com.fenvolin.jalbelor.base.util;

import android.util.Log;

import java.util.Arrays;

public final class SendStatisticsLog {

    private SendStatisticsLog() {
    }

    public static void sendClickLog(LogModule module, int eventId, String page, String args, Object... extras) {
        Log.i("SendStatisticsLog", module.getText() + " click " + eventId + " " + page + " " + args + " "
                + Arrays.deepToString(extras));
    }
}
