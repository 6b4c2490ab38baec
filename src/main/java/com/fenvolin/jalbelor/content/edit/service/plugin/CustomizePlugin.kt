/*
 * Adds a customized block by opening a web editor page and turning the page's reply into a plugin
 * result. tryAdd defers to the base class, then builds the editor address, lets app config replace
 * it, appends the page identifiers and opens it. handleResult later unwraps the inner "data" field
 * of the reply's JSON and passes it to sendResult.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.build.WDBuild
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework

class CustomizePlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    private val h5From: String by lazy {
        return@lazy extras?.getString("h5_from") ?: "goodsDetailEdit"
    }

    /**
     * Compares WDBuild.getEnv() case-insensitively with the test name, then with the sandbox name,
     * and falls back to the production address.
     */
    private fun getCustomizeUrl(): String {
        return when {
            WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv(), ignoreCase = true) -> {
                "https://daily.shop.example/shop-h5/item-editor/#/customize"
            }
            WDBuild.WD_SANDBOX_ENV.equals(WDBuild.getEnv(), ignoreCase = true) -> {
                "https://pre.shop.example/shop-h5/item-editor/#/customize"
            }
            else -> {
                "https://shop.example/shop-h5/item-editor/#/customize"
            }
        }
    }

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_CUSTOM
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        // If the base class refuses the add, nothing opens and false is returned.
        if (!super.tryAdd(callback)) {
            return false
        }
        val suffix = HashMap<String, String>()
        suffix["identifier"] = "UNIDetailPanelPage"
        suffix["source"] = "message_user_define"
        // The environment address is only a fallback, used when there is no "h5"/"url"/"customize"
        // config value.
        val url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                getCustomizeUrl(), "h5", "url", "customize")
        val data = Bundle()
        data.putString("title", "")
        data.putString("url", WDHttpUtils.appendUrlParams(url, suffix))
        WDWebPageHelper.openWebPage(getContext(), data)
        return true
    }

    /**
     * A missing "data" string, a null parse result and a parse exception all end in
     * sendResult(null).
     */
    override fun handleResult(result: Bundle) {
        val resultStr = result.getString("data")
        if (resultStr != null) {
            try {
                val json = JSONObject.parseObject(resultStr)
                if (json == null) {
                    sendResult(null)
                } else {
                    val resultBundle = Bundle()
                    resultBundle.putString("data", json.getString("data"))
                    sendResult(resultBundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sendResult(null)
            }
        } else {
            sendResult(null)
        }
    }

}
