/*
 * Adds a group-buy block by opening a web page whose address depends on the build environment. App
 * config under "h5"/"url"/"groupon_url" can replace that address. handleResult forwards the page's
 * bundle to sendResult unchanged, with no parsing.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.build.WDBuild
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework

class GrouponPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    private val h5From: String by lazy {
        return@lazy extras?.getString("h5_from") ?: "goodsDetailEdit"
    }

    /**
     * Only the test environment gets its own address; every other environment, a sandbox included,
     * uses the production one.
     */
    private fun getGrouponUrl(): String {
        return when {
            WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv(), ignoreCase = true) -> {
                "http://test77.shop.example/p5/user/seller/groupon.php"
            }
            else -> {
                "https://i.shop.example/seller/groupon.php"
            }
        }
    }

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_VGROUP
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        val suffix = HashMap<String, String>()
        // h5From comes from the "h5_from" extra, defaulting to "goodsDetailEdit", and is passed to
        // the page as "groupon_from".
        suffix["groupon_from"] = h5From
        suffix["identifier"] = "UNIDetailPanelPage"
        suffix["source"] = "message_select_groupon"
        val url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                getGrouponUrl(), "h5", "url", "groupon_url")
        val data = Bundle()
        data.putString("title", "")
        data.putString("url", WDHttpUtils.appendUrlParams(url, suffix))
        WDWebPageHelper.openWebPage(getContext(), data)
        return true
    }

    override fun handleResult(result: Bundle) {
        sendResult(result)
    }

}
