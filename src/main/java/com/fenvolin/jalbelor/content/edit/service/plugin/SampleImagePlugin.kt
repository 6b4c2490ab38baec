/*
 * Adds a sample image by opening a material-library web page titled from a string resource, then
 * reducing the page's reply to its image address. tryAdd builds the address from the build
 * environment, lets "h5"/"url"/"item_pic_center" config replace it, and appends the page
 * identifiers. handleResult first closes back to the panel page when a web view is on top, then
 * forwards a JSON object holding only "url".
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
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework
import org.json.JSONObject

class SampleImagePlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    /**
     * Only the test environment has its own default; every other environment uses the production
     * address.
     */
    private fun getSampleImageUrl(): String {
        val url = when {
            WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv(), ignoreCase = true) -> {
                "https://test4.shop.example/p5/decorate/pages/template/material-library.php?cid=560&tab=mine&edit=1"
            }
            else -> {
                "https://shop.example/p5/decorate/pages/template/material-library.php?cid=560&tab=mine&edit=1"
            }
        }
        val params = mapOf(
                "identifier" to "UNIDetailPanelPage",
                "source" to "sampleImage"
        )
        val fixedUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), url, "h5", "url", "item_pic_center")
        return WDHttpUtils.appendUrlParams(fixedUrl, params)
    }

    override fun getPluginType(): PluginType = PluginType.PLUGIN_SAMPLE_IMAGE

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        val data = Bundle()
        data.putString("title", getContext().getString(R.string.ce_operate_sample))
        data.putString("url", getSampleImageUrl())
        WDWebPageHelper.openWebPage(getContext(), data)
        return true
    }

    override fun handleResult(result: Bundle) {
        val activity = (Framework.service("page_service") as IPageService).topActivity
        // The stack is popped back to "UNIDetailPanelPage" with the result only when the top
        // activity is an IBaseActivity whose alias is "webView"; otherwise the stack is left as it
        // is.
        if (activity is IBaseActivity && "webView" == activity.curPageAlias) {
            (Framework.service("page_service") as IPageService).popActivity("UNIDetailPanelPage", result)
        }
        val resultStr = result.getString("data")
        if (resultStr != null) {
            try {
                val obj = JSONObject(resultStr)
                // getString throws when "url" is absent, so a reply without it ends in
                // sendResult(null) through the catch.
                val url = obj.getString("url")
                val resultBundle = Bundle()
                val newResultJson = JSONObject()
                newResultJson.put("url", url)
                resultBundle.putString("data", newResultJson.toString())
                sendResult(resultBundle)
            } catch (e: Exception) {
                e.printStackTrace()
                sendResult(null)
            }
        } else {
            sendResult(null)
        }
    }

}
