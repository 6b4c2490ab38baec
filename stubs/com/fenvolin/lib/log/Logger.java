// Stand-in for the logging library: writes to android.util.Log under the logger's tag.
package com.fenvolin.lib.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void du(String module, String event, Object... params) {
        Log.d(tag, module + " " + event + " " + Arrays.deepToString(params));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void w(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
