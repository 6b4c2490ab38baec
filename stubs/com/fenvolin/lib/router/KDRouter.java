// Stand-in for the app's router: a page alias is the action of an intent filter in this app's
// manifest; a service alias names an IRouteService that the host registered here.
package com.fenvolin.lib.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.fenvolin.lib.router.service.IRouteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KDRouter {

    private static final int FIRST_REQUEST_CODE = 1000;
    private static final Map<String, IRouteService> services = new HashMap<>();
    private static final Map<Integer, RouteIntent> pending = new HashMap<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private KDRouter() {
    }

    public static RouteIntent activity(String alias) {
        return new RouteIntent(alias, false);
    }

    public static RouteIntent service(String alias) {
        return new RouteIntent(alias, true);
    }

    /** Registers the service that answers an alias; null removes it. */
    public static synchronized void registerService(String alias, IRouteService service) {
        if (service == null) {
            services.remove(alias);
        } else {
            services.put(alias, service);
        }
    }

    static void callService(Context context, RouteIntent routeIntent) {
        IRouteService service;
        synchronized (KDRouter.class) {
            service = services.get(routeIntent.getAlias());
        }
        if (service == null) {
            routeIntent.callback().onException(routeIntent,
                    new IllegalArgumentException("no route service for " + routeIntent.getAlias()));
            return;
        }
        service.process(context, routeIntent, routeIntent.callback());
    }

    static void startPage(Context context, RouteIntent routeIntent) {
        try {
            Intent intent = new Intent(routeIntent.getAlias()).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            if (found == null || found.isEmpty()) {
                throw new ActivityNotFoundException("no page for " + routeIntent.getAlias());
            }
            ActivityInfo info = found.get(0).activityInfo;
            intent.setComponent(new ComponentName(info.packageName, info.name));
            if (routeIntent.getExtras() != null) {
                intent.putExtras(routeIntent.getExtras());
            }
            intent.addFlags(routeIntent.getFlags());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (routeIntent.hasCallback()) {
                ((Activity) context).startActivityForResult(intent, remember(routeIntent));
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            routeIntent.callback().onException(routeIntent, e);
        }
    }

    private static synchronized int remember(RouteIntent routeIntent) {
        int code = nextRequestCode;
        nextRequestCode = code >= FIRST_REQUEST_CODE + 999 ? FIRST_REQUEST_CODE : code + 1;
        pending.put(code, routeIntent);
        return code;
    }

    /**
     * Hook for the activity (or fragment) that started a page: hands the page's result to the
     * route's callback. Returns true when the request code was one of the router's.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RouteIntent routeIntent;
        synchronized (KDRouter.class) {
            routeIntent = pending.remove(requestCode);
        }
        if (routeIntent == null) {
            return false;
        }
        routeIntent.callback().onResult(routeIntent, resultCode, data == null ? null : data.getExtras());
        return true;
    }
}
