/*
 * Opens the UNIDetailPanelPage screen, passing on the request's extras with a "shape" list of
 * integer types added. process takes the intent's extras or a new Bundle, marks it with the
 * service name and sets "shape" from the optional JSON "scene" extra or a default. If the context
 * is an Activity, it then hides the soft keyboard. Last, it launches the page, with a
 * ResultForwarder holding the caller's callback and the original intent.
 */
package com.fenvolin.jalbelor.content.edit.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.alibaba.fastjson.JSON
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService

class UNIDetailPicturePanelService : IRouteService {
    override fun process(context: Context, routeIntent: RouteIntent, callback: IRouteResultCallback) {
        val extras = routeIntent.extras?:Bundle()
        Log.d("UNIDetailPicturePanel","UNIDetailPicturePanelService "+routeIntent.extras.toString())
        extras.putString("fromService","UNIDetailPicturePanelService")
        // With no scene key, the fixed default list is used.
        if (!extras.containsKey("scene")) {
            extras.putString("shape","[4, 7, 100]")
        } else {
            // 转换
            val scene = extras.getString("scene")
            try {
                // Each array element is parsed as an object and its "type" read, so a scene of
                // [{"type":4},{"type":7}] gives [4, 7], which toString writes as "[4, 7]", the
                // same format as the default; any parse error falls back to the default.
                val types = JSON.parseArray(scene).map {
                    JSON.parseObject(it.toString()).getIntValue("type")
                }
                extras.putString("shape", types.toString())
            } catch (e: Exception) {
                extras.putString("shape","[4, 7, 100]")
            }
        }
        // 跳转前先隐藏软键盘
        if (context is Activity) {
            hideSoftInput(context)
        }
        KDRouter.activity("UNIDetailPanelPage").putExtras(extras).setCallback(ResultForwarder(callback, routeIntent)).action(context)
    }

    /**
     * Needs the focused view's window token, so nothing happens when no view has focus; errors are
     * only printed, so the launch still goes ahead.
     */
    private fun hideSoftInput(activity: Activity) {
        try {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            val focusView = activity.currentFocus
            if (manager != null && focusView != null) {
                manager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
