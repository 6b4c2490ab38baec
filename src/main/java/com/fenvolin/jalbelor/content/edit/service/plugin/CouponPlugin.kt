/*
 * Opens a coupon-selection web page when an add is accepted, then forwards that page's later
 * result to the caller. tryAdd runs the base limit checks, builds the page URL with query
 * parameters and opens it without answering yet. The answer comes later: dispatchResult calls
 * handleResult, which passes the bundle to sendResult, and the base wrapper tags it with the
 * coupon type.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle

import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.build.WDBuild
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework

class CouponPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {
    private fun getCouponUrl(): String {
        // The test environment is matched ignoring case, and any other env value uses the
        // production page.
        return if (WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv(), true)) {
            "https://test.seller.example/p5/user/seller/coupons.php"
        } else {
            "https://seller.example/seller/coupons.php"
        }
    }

    private fun getAddCouponUrl() : String? {
        // The address comes from app config under the h5/url/coupons_list path, with the
        // environment URL passed in as the default argument; the declared result may be null.
        return AppConfigAgent.getConfigParamsByDefault(
            Framework.appContext(),
            getCouponUrl(),
            arrayOf("h5", "url", "coupons_list")
        )
    }

    private val h5From by lazy {
        extras?.getString("h5_from") ?: "goodsDetailEdit"
    }

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_COUPON
    }

    override fun tryAdd(cb: PluginCallback?): Boolean {
        val added = super.tryAdd(cb)
        // On refusal the base has already called the callback with null, so no page is opened and
        // the caller gets no second answer.
        if (!added) {
            return false
        }

        val query = HashMap<String, String>()
        query["coupon_from"] = getCouponFrom()
        query["identifier"] = "UNIDetailPanelPage"
        query["source"] = "message_select_coupon"
        val url = getAddCouponUrl()
        val bundle = Bundle()
        bundle.putString("title", "")
        bundle.putString("url", WDHttpUtils.appendUrlParams(url, query))
        WDWebPageHelper.openWebPage(getContext(), bundle)
        return added
    }

    override fun handleResult(result: Bundle) {
        sendResult(result)
    }

    private fun getCouponFrom(): String {
        return h5From
    }
}
