package com.fenvolin.jalbelor.content.edit.service

import android.os.Bundle

import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback

class ResultForwarder(
    private val callback: IRouteResultCallback,
    private val routeIntent: RouteIntent
) : IRouteResultCallback {

    /**
     * Forwards only successful results (errorCode -1) that carry a bundle; anything else is
     * dropped and the caller hears nothing.
     */
    override fun onResult(proxyIntent: RouteIntent, errorCode: Int, bundle: Bundle?) {

        if (bundle == null) {
            return
        }

        if(errorCode != -1){
            return
        }

        // Reported against the original routeIntent, not the proxy intent.
        callback.onResult(routeIntent, -1, bundle)

    }

    override fun onException(proxyIntent: RouteIntent, e: Exception?) {
        callback.onException(proxyIntent, e)
    }
}
