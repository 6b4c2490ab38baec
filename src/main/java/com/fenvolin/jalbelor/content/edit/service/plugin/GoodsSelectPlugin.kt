/*
 * Lets the editor insert a product card by routing to the "GMSelectGoodsPage" picker once the base
 * class accepts the add. The picker's result is read as a JSON array, and only its first entry is
 * kept. That entry is copied into a new object under the key names the editor reads and sent back
 * as a one-element JSON array through sendResult. A non-OK result, a missing bundle, a parse error
 * or a routing exception each produce sendResult(null).
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import org.json.JSONArray
import org.json.JSONObject

class GoodsSelectPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    override fun getPluginType(): PluginType = PluginType.PLUGIN_GOODS

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        KDRouter.activity("GMSelectGoodsPage")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("select_mode", "0")
                .setCallback(object : IRouteResultCallback {
                    override fun onResult(intent: RouteIntent, resultCode: Int, data: Bundle?) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            try {
                                // An empty array makes itemList[0] throw, and a first entry that
                                // is not an object fails the cast; both land in the catch and send
                                // null.
                                val itemList = JSONArray(data.getString("data"))
                                val first = itemList[0] as JSONObject
                                val item = JSONObject()
                                // Some values are written under two spellings (itemID and item_id,
                                // image and img, h5url and h5URL), so either key can be read;
                                // "is_seckill" becomes "isSeckill".
                                item.put("itemID", first.optString("itemID"))
                                item.put("item_id", first.optString("itemID"))
                                item.put("itemName", first.optString("itemName"))
                                item.put("price", first.optString("price"))
                                item.put("priceKill", first.optString("priceKill"))
                                item.put("image", first.optString("img"))
                                item.put("img", first.optString("img"))
                                item.put("sold", first.optString("sold"))
                                item.put("src_img", first.optString("src_img"))
                                item.put("stock", first.optString("stock"))
                                item.put("h5url", first.optString("h5url"))
                                item.put("h5URL", first.optString("h5url"))
                                item.put("status", first.optString("status"))
                                item.put("isSeckill", first.optString("is_seckill"))
                                val result = JSONArray()
                                result.put(item)
                                val bundle = Bundle()
                                bundle.putString("data", result.toString())
                                sendResult(bundle)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                sendResult(null)
                            }
                        } else {
                            sendResult(null)
                        }
                    }

                    override fun onException(intent: RouteIntent, e: Exception?) {
                        e?.printStackTrace()
                        sendResult(null)
                    }
                })
                .putExtras(getExtras())
                .action(getContext())
        return true
    }

}
