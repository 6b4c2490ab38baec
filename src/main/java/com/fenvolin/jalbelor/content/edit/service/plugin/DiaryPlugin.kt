/*
 * Lets the editor insert a link to a diary note. Once the base class accepts the add, tryAdd
 * routes to "MNAddMyNoteLinkPage" and waits for the result callback. The callback maps the
 * returned note JSON onto the field names the editor reads and hands it to sendResult. A cancel,
 * missing data, a parse failure or a routing exception each send a null result.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import org.json.JSONObject

/**
 * 日记本
 */
class DiaryPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    /**
     * Read once from the "diary_id" extra and passed to the picker as "filter_ids"; it is an empty
     * string when the extra is absent.
     */
    private val diaryId: String by lazy {
        return@lazy extras?.getString("diary_id") ?: ""
    }

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_DIAYR
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        KDRouter.activity("MNAddMyNoteLinkPage")
                .setCallback(object : IRouteResultCallback {
                    override fun onResult(intent: RouteIntent, resultCode: Int, data: Bundle?) {
                        // Anything other than RESULT_OK with a bundle, such as backing out of the
                        // picker, is reported as null.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            try {
                                val json = JSONObject(data.getString("data"))
                                val param = JSONObject()
                                // Keys are renamed on the way: "id" becomes "diary_id", "status"
                                // becomes "linkType" and "url" becomes "linkURL". optString yields
                                // an empty string for any missing key.
                                param.put("diary_id", json.optString("id"))
                                param.put("title", json.optString("title"))
                                param.put("praise", json.optString("praise"))
                                param.put("face_img", json.optString("face_img"))
                                param.put("click_num", json.optString("click_num"))
                                param.put("linkType", json.optString("status"))
                                param.put("linkURL", json.optString("url"))
                                val bundle = Bundle()
                                bundle.putString("data", param.toString())
                                sendResult(bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                sendResult(null)
                            }
                        } else {
                            sendResult(null)
                        }
                    }

                    override fun onException(intent: RouteIntent?, e: Exception?) {
                        e?.printStackTrace()
                        sendResult(null)
                    }
                })
                .putExtra("use_all", "1")
                .putExtra("filter_ids", diaryId)
                .action(getContext())
        // Returns true once the route is started; the result arrives later through the callback.
        return true
    }

}
