/*
 * Dialog button handler that opens a forward link: network URLs open the in-app web page, bridge
 * URLs go to a bridge page handler, and any other URL does nothing.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.URLUtil
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil

class OpenLinkClickListener(
    val context: Context,
    val forwardUrl: String?
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null forwardUrl falls back to a fixed rules page, so the button still has a target
        // when the server sends no link.
        val url = forwardUrl ?: "https://rules.example/video/rules.html"
        if (URLUtil.isNetworkUrl(url)) {
            val params = Bundle()
            params.putString("url", url)
            WDWebPageHelper.openWebPage(context, params)
        } else if (WDBridgeUtil.isBridgeUrl(url)) {
            val handler: IBridgeHandler = BridgePageHandler(context)
            WDBridgeUtil.handleBridgeUrl(url, handler)
        }
    }
}
