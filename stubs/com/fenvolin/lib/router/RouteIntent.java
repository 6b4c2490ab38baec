// Stand-in for the app router's request builder: collects extras, flags and a callback, then
// KDRouter starts the page or calls the service named by the alias.
package com.fenvolin.lib.router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fenvolin.lib.router.callback.IRouteResultCallback;

public class RouteIntent {

    private final String alias;
    private final boolean service;
    private Bundle extras;
    private int flags;
    private IRouteResultCallback callback;

    RouteIntent(String alias, boolean service) {
        this.alias = alias;
        this.service = service;
    }

    public String getAlias() {
        return alias;
    }

    private Bundle bundle() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public RouteIntent putExtra(String key, String value) {
        bundle().putString(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, int value) {
        bundle().putInt(key, value);
        return this;
    }

    public RouteIntent putExtra(String key, boolean value) {
        bundle().putBoolean(key, value);
        return this;
    }

    public RouteIntent putExtras(Bundle bundle) {
        if (bundle != null) {
            bundle().putAll(bundle);
        }
        return this;
    }

    public RouteIntent setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    int getFlags() {
        return flags;
    }

    public RouteIntent setCallback(IRouteResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The caller's callback, or one that only logs, so that it is never null. */
    IRouteResultCallback callback() {
        return callback != null ? callback : new IRouteResultCallback() {
            public void onResult(RouteIntent routeIntent, int resultCode, Bundle data) {
                Log.d("KDRouter", alias + " result " + resultCode + " " + data);
            }

            public void onException(RouteIntent routeIntent, Exception e) {
                Log.w("KDRouter", alias + " failed", e);
            }
        };
    }

    boolean hasCallback() {
        return callback != null;
    }

    /** Null until an extra was put. */
    public Bundle getExtras() {
        return extras;
    }

    public String getStringExtra(String key) {
        return extras == null ? null : extras.getString(key);
    }

    public int getIntExtra(String key, int defaultValue) {
        return extras == null ? defaultValue : extras.getInt(key, defaultValue);
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        return extras == null ? defaultValue : extras.getBoolean(key, defaultValue);
    }

    public void action(Context context) {
        if (service) {
            KDRouter.callService(context, this);
        } else {
            KDRouter.startPage(context, this);
        }
    }
}
