/*
 * Custom-link plugin that asks for no further input: an accepted add answers at once with the
 * empty data result, and a refused one returns false.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle

class CustomLinkPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {
    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_CUSTOM_LINK
    }

    override fun tryAdd(cb: PluginCallback?): Boolean {
        val added = super.tryAdd(cb)
        if (!added) {
            return false
        }
        // 回传空数据
        sendEmptyResult()
        return added
    }
}
