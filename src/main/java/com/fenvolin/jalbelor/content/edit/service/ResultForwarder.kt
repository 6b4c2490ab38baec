package com.fenvolin.jalbelor.content.edit.service

import android.app.Activity
import android.os.Bundle

import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback

class ResultForwarder(
    private val callback: IRouteResultCallback,
    private val routeIntent: RouteIntent
) : IRouteResultCallback {

    /**
     * Forwards only successful results (RESULT_OK) that carry a bundle; anything else is
     * dropped and the caller hears nothing.
     */
    override fun onResult(proxyIntent: RouteIntent, resultCode: Int, bundle: Bundle?) {

        if (bundle == null) {
            return
        }

        if(resultCode != Activity.RESULT_OK){
            return
        }

        // Reported against the original routeIntent, not the proxy intent.
        callback.onResult(routeIntent, Activity.RESULT_OK, bundle)

    }

    override fun onException(proxyIntent: RouteIntent, e: Exception?) {
        callback.onException(proxyIntent, e)
    }
}
