/*
 * Route service that checks the "link" extra with a remote fengkong.checkUrl request and shows a
 * loading dialog while it runs. CheckLinkCallback receives that dialog together with the
 * ProcessCallback built in process. process stores the context that checkLink and the lazy dialog
 * rely on, so it must run before either.
 */
package com.fenvolin.jalbelor.content.edit.service

import android.app.Dialog
import android.content.Context

import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService
import com.fenvolin.jalbelor.R
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback

class UNIDetailPictureLinkService : IRouteService {

    private lateinit var context: Context
    private var callback: IRouteResultCallback? = null
    /**
     * Created on first access from the stored context, so touching it before process throws
     * UninitializedPropertyAccessException.
     */
    internal val dialog: Dialog by lazy {
        Dialog(context, R.style.myDialogTheme)
    }

    override fun process(context: Context, routeIntent: RouteIntent, callback: IRouteResultCallback) {
        this.context = context

        var link = routeIntent.getStringExtra("link")
        checkLink(link, ProcessCallback(this, link, callback, routeIntent, context))
    }

    private fun checkLink(url: String, callback: Callback.DefaultCommonCallback<String>? = null) {
        val dialog = LoadingDialog(context)
        dialog.show()
        val paramsMap: MutableMap<String, String> = HashMap()
        // The URL travels as the only request parameter, under the key "url".
        paramsMap["url"] = url
        ApiExecManager.getInstance().asyncThorRequest(
            "wdappser",
            "fengkong.checkUrl",
            "1.0",
            paramsMap,
            CheckLinkCallback(callback, dialog)
        )
    }
}
