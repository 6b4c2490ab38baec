package com.fenvolin.jalbelor.content.edit.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.core.wdToast
import org.json.JSONObject

/**
 * Reads the fengkong.checkUrl answer as ContentImageHolder does: retCode 0 (absent included) or a
 * failed request accepts the link, reported as RESULT_OK with "link" in the bundle. Any other
 * retCode, or an unreadable answer, shows the message and reports RESULT_CANCELED with no bundle.
 * Both go against the caller's own routeIntent.
 */
class ProcessCallback(
    service: UNIDetailPictureLinkService,
    private val link: String?,
    private val callback: IRouteResultCallback,
    private val routeIntent: RouteIntent,
    private val context: Context
) : Callback.DefaultCommonCallback<String>() {

    override fun onSuccess(result: String?) {
        var retCode = 0
        var message = ""
        try {
            val jsonObject = JSONObject(result)
            retCode = jsonObject.optInt("retCode", 0)
            message = jsonObject.optString("message")
        } catch (e: Exception) {
            retCode = -1
            message = "输入链接地址错误"
            WDBusinessUtils.dealWithException(e)
        }
        if (retCode == 0) {
            accept()
        } else {
            context.wdToast(message)
            callback.onResult(routeIntent, Activity.RESULT_CANCELED, null)
        }
    }

    override fun onFail(error: IRequestError?) {
        accept()
    }

    private fun accept() {
        callback.onResult(routeIntent, Activity.RESULT_OK, Bundle().apply { putString("link", link) })
    }
}
