// Stand-in for the app router's route service contract (com.fenvolin.lib.router).
package com.fenvolin.lib.router.service;

import android.content.Context;

import com.fenvolin.lib.router.RouteIntent;
import com.fenvolin.lib.router.callback.IRouteResultCallback;

public interface IRouteService {

    void process(Context context, RouteIntent routeIntent, IRouteResultCallback callback);
}
