/*
 * Adds images by opening the Piston picker on the host activity and turning the returned list into
 * a plugin result. tryAdd sizes the selection from the item limit and from config values. onIntent
 * later reads the chosen entries from the returned intent.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.qualator.framework.Framework
import com.qualator.lib.piston.Piston

class ImagePlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    private val hasCamera: Boolean by lazy {
        return@lazy extras?.getBoolean("_hasCamera", false) ?: false
    }

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_IMAGE
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }

        // The remaining room is capped at 15: with a limit of 30 and 4 items present, 26 becomes
        // 15, while with 10 and 4 the value 6 stays.
        var selectableLimit = getItemLimit() - getItemNumber()
        if (selectableLimit > 15) {
            selectableLimit = 15
        }
        var gifLimit = 0
        // If the "gif_size"/"max_size" config is missing or not a number, the exception is caught
        // and gifLimit stays 0.
        try {
            val gifSize = AppConfigAgent.getConfigParams(Framework.appContext(), "gif_size", "max_size")
            gifLimit = Integer.valueOf(gifSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val selectTip = AppConfigAgent.getConfigParams(Framework.appContext(), "gif_size", "msg")
        Piston.from(getContext() as Activity).choose()
                .gifTag(true)
                .gifLimit(gifLimit)
                .selectTip(selectTip)
                .withCamera(hasCamera)
                .maxSelectable(selectableLimit)
                .countMode(false)
                .withEditOptions(7)
                .forResult(16)
        return true
    }

    override fun onIntent(intent: Intent) {
        val uriList = intent.getStringArrayListExtra("data")

        // An absent or empty "data" list is sent as a null result, never as an empty bundle.
        if (uriList == null || uriList.isEmpty()) {
            sendResult(null)
        } else {
            val bundle = Bundle()
            bundle.putStringArrayList("data", uriList)
            sendResult(bundle)
        }
    }

}
