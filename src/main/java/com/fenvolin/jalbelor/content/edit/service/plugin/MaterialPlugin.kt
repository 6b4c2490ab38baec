/*
 * Opens the material-library web page for the sample-image operation and turns the data it returns
 * into an editor result. tryAdd runs the base check, then launches the page with a localized title
 * and the URL built by materialUrl. handleResult later receives the page's Bundle and pops back to
 * the detail panel when the web view is on top. It then passes on only the url field through
 * sendResult, or null when that field can't be read.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.fenvolin.jalbelor.build.WDBuild
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework
import org.json.JSONObject

/**
 * 素材中心
 */
class MaterialPlugin(
    context: Context, extras: Bundle?
) : BasePlugin(context, extras) {

    override val type: Int = OperateType.SAMPLE_IMAGE

    override val title: String
        get() = "素材中心"

    /**
     * Rebuilt on every read. The built-in test address is used when the current env matches the
     * test env name, ignoring case; otherwise the production address is used.
     */
    private val materialUrl: String
        get() {
            val url = if (WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv(), true)) {
                "https://test4.shop.example/p5/decorate/pages/template/material-library.php?cid=560&tab=mine&edit=1"
            } else {
                "https://shop.example/p5/decorate/pages/template/material-library.php?cid=560&tab=mine&edit=1"
            }
            // This identifier is the same page name that handleResult pops back to.
            val params = mapOf("identifier" to "UNIDetailPanelPage", "source" to "sampleImage")
            // Remote app config under h5/url/item_pic_center may replace the built-in address,
            // which serves as the default.
            val materialUrl: String = AppConfigAgent.getConfigParamsByDefault(
                Framework.appContext(),
                url, "h5", "url", "item_pic_center"
            )
            return WDHttpUtils.appendUrlParams(materialUrl, params)
        }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        val canAdd = super.tryAdd(callback)
        if (!canAdd) return false

        val bundle = Bundle()
        bundle.putString("title", context.getString(R.string.ce_operate_sample))
        bundle.putString("url", materialUrl)
        WDWebPageHelper.openWebPage(context, bundle)
        return canAdd
    }

    /**
     * The pop happens only when the top page is an IBaseActivity whose alias is webView. Otherwise
     * the activity stack is left alone and only the result is sent.
     */
    override fun handleResult(result: Bundle) {
        val pageService = Framework.service("page_service") as IPageService
        val topActivity = pageService.topActivity
        if (topActivity is IBaseActivity && "webView" == topActivity.curPageAlias) {
            (Framework.service("page_service") as IPageService)
                .popActivity("UNIDetailPanelPage", result)
        }
        val dataStr = result.getString("data")
        if (dataStr != null) {
            try {
                val json = JSONObject(dataStr)
                // getString throws when url is absent, and the catch turns that into a null
                // result. Other fields in the page's JSON are dropped.
                val url = json.getString("url")
                val bundle = Bundle()
                val data = JSONObject()
                data.put("url", url)
                bundle.putString("data", data.toString())
                sendResult(bundle)
            } catch (e: Exception) {
                e.printStackTrace()
                sendResult(null)
            }
        } else {
            // A result Bundle without a data string also reports null.
            sendResult(null)
        }
    }
}
