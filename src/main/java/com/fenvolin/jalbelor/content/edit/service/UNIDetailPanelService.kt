/*
 * Route service that opens UNIDetailPanelPage with the incoming extras, first hiding the soft
 * keyboard. The caller hears back only through ResultForwarder.
 */
package com.fenvolin.jalbelor.content.edit.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager

import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService

class UNIDetailPanelService : IRouteService {

    override fun process(context: Context, routeIntent: RouteIntent, callback: IRouteResultCallback) {

        Log.d("UNIDetailPanelService",  "UNIDetailPanelService ${routeIntent.extras}" )

        // Missing extras become an empty bundle, so the fromService marker can still be added.
        val uniDetailExtras = routeIntent.extras ?: Bundle()
        uniDetailExtras.putString("fromService", "UNIDetailPanelService")

        // A default shape is added only for calls from "distribution" that set neither scene nor
        // shape, so caller-supplied values are never overwritten; null extras fail the check.
        if("distribution" == routeIntent.extras?.getString("from") && !uniDetailExtras.containsKey("scene") &&  !uniDetailExtras.containsKey("shape")) {
            uniDetailExtras.putString("shape", "[1, 12, 3, 2, 10, 5, 6]")
        }

        //隐藏软键盘
        if (context is Activity) {
            hideSoftInput(context)
        }

        KDRouter.activity("UNIDetailPanelPage")
            .putExtras(uniDetailExtras)
            .setCallback(ResultForwarder(callback, routeIntent))
            .action(context)

    }

    private fun hideSoftInput(activity: Activity) {
        // Failures are printed, not rethrown, so navigation still goes ahead.
        try {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // With no focused view there is no window token, and nothing is hidden.
            if (inputMethodManager != null && activity.currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
