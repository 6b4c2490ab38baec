/*
 * Turns a route request into a local broadcast: the request's extras, when present, travel on an
 * intent with the rich-text init action, and the result callback is left unused.
 */
package com.fenvolin.jalbelor.content.edit.service

import android.content.Context
import android.content.Intent

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService

class UNIDetailRichTextService : IRouteService {

    override fun process(context: Context, routeIntent: RouteIntent, callback: IRouteResultCallback) {
        // Receivers match on this action string, so renaming it disconnects them from this
        // service.
        val intent = Intent("com.fenvolin.jalbelor.content.edit.ACTION_RICHTEXT_INIT")
        // A call without extras still sends the broadcast, with none.
        routeIntent.extras?.let { intent.putExtras(it) }
        WDLocalBroadcastUitl.sendBroadcast(context, intent)
    }
}
