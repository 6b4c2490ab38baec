/*
 * Plain-text plugin that opens nothing: after the base class accepts the add, it calls
 * sendEmptyResult at once and returns true; otherwise it returns false.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle

class TextPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_TEXT
    }

    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        sendEmptyResult()
        return true
    }

}
