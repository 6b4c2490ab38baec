/*
 * Adds a link to a store note. tryAdd runs the base check, opens the note-link picker through
 * KDRouter and returns right away. The callback later maps the picked note into the editor's link
 * JSON and sends it through sendResult. Unlike the goods flow, the picker's data is read as a
 * single JSON object, and the result is one object, not an array. A cancel, a parse error or a
 * route exception sends null.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import org.json.JSONObject

class StoreNotePlugin(
    context: Context, extras: Bundle?
) : BasePlugin(context, extras) {

    override val type: Int = OperateType.DIAYR

    override val title: String
        get() = "店长笔记"

    /**
     * Read once, on first use. Without extras or a diary_id it is an empty string, which is still
     * sent as filter_ids.
     */
    private val diaryId by lazy {
        extras?.getString("diary_id") ?: ""
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        val canAdd = super.tryAdd(callback)
        if (!canAdd) return false
        KDRouter
            .activity("MNAddMyNoteLinkPage")
            .setCallback(object : IRouteResultCallback {
                override fun onResult(intent: RouteIntent, resultCode: Int, result: Bundle?) {
                    if (resultCode == Activity.RESULT_OK && result != null) {
                        try {
                            // Convert the picked note into the editor's link format
                            val dataStr = result.getString("data")
                            // A malformed data string throws here, and the catch turns that into a
                            // null result.
                            val origin = JSONObject(dataStr)
                            val new = JSONObject()
                            // Fields are renamed for the editor: id becomes diary_id, status
                            // becomes linkType and url becomes linkURL. optString turns absent
                            // fields into empty strings instead of failing.
                            new.put("diary_id", origin.optString("id"))
                            new.put("title", origin.optString("title"))
                            new.put("praise", origin.optString("praise"))
                            new.put("face_img", origin.optString("face_img"))
                            new.put("click_num", origin.optString("click_num"))
                            new.put("linkType", origin.optString("status"))
                            new.put("linkURL", origin.optString("url"))
                            val bundle = Bundle()
                            bundle.putString("data", new.toString())
                            sendResult(bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            sendResult(null)
                        }
                    } else {
                        // A non-OK result code or a missing Bundle reports null, so the editor
                        // always gets an answer.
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
            .action(context)

        // canAdd is true here; the chosen note arrives later, through the callback.
        return canAdd
    }
}
