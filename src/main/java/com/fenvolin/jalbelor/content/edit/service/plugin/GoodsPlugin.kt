/*
 * Adds a product to the editor. After the base class allows it, tryAdd opens the goods picker
 * through KDRouter and returns at once. The route callback later reports the outcome through
 * sendResult. A successful pick is reshaped into a one-element JSON array under "data". A cancel,
 * a missing result, a parse error or a route exception sends null instead.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import org.json.JSONArray
import org.json.JSONObject

class GoodsPlugin(
    context: Context, extras: Bundle?
) : BasePlugin(context, extras) {

    override val type: Int = OperateType.GOODS

    override val title: String
        get() = "商品"

    override fun tryAdd(callback: PluginCallback?): Boolean {
        val canAdd = super.tryAdd(callback)

        if (!canAdd) return false

        // CLEAR_TOP makes Android close any activities above an existing picker in the task
        // instead of stacking another copy.
        KDRouter
            .activity("GMSelectGoodsPage")
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("select_mode", "0")
            .setCallback(object : IRouteResultCallback {
                override fun onResult(intent: RouteIntent, resultCode: Int, result: Bundle?) {
                    if (resultCode == Activity.RESULT_OK && result != null) {
                        try {
                            // Convert the first picked item into the editor's item format
                            val dataStr = result.getString("data")
                            // Only index 0 is read, so any extra picks are dropped. An empty array
                            // or a non-object element throws, and the catch below turns that into
                            // a null result.
                            val origin = (JSONArray(dataStr)[0]) as JSONObject
                            val new = JSONObject()
                            // Several values are written under two keys (itemID/item_id,
                            // img/image, h5url/h5URL), so readers of either key get the same
                            // value. optString gives an empty string for absent fields instead of
                            // failing.
                            new.put("itemID", origin.optString("itemID"))
                            new.put("item_id", origin.optString("itemID"))
                            new.put("itemName", origin.optString("itemName"))
                            new.put("price", origin.optString("price"))
                            new.put("priceKill", origin.optString("priceKill"))
                            new.put("image", origin.optString("img"))
                            new.put("img", origin.optString("img"))
                            new.put("sold", origin.optString("sold"))
                            new.put("src_img", origin.optString("src_img"))
                            new.put("stock", origin.optString("stock"))
                            new.put("h5url", origin.optString("h5url"))
                            new.put("h5URL", origin.optString("h5url"))
                            new.put("status", origin.optString("status"))
                            // Snake-case is_seckill is renamed to isSeckill.
                            new.put("isSeckill", origin.optString("is_seckill"))
                            val newArray = JSONArray()
                            newArray.put(new)
                            val bundle = Bundle()
                            bundle.putString("data", newArray.toString())
                            sendResult(bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            sendResult(null)
                        }
                        // Returning here stops the success and error paths from also reaching the
                        // null send below, so each result is reported once.
                        return
                    }
                    sendResult(null)
                }

                override fun onException(intent: RouteIntent, e: Exception?) {
                    e?.printStackTrace()
                    sendResult(null)
                }
            })
            .putExtras(extras)
            .action(context)



        // canAdd is true here; the pick itself completes later, in the callback.
        return canAdd
    }
}
