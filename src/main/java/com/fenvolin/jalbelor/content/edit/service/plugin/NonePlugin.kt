/*
 * Plugin of type PLUGIN_NONE, built with no extras and overriding nothing else.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context

class NonePlugin(context: Context) : EditPlugin(context, null) {

    override fun getPluginType(): PluginType = PluginType.PLUGIN_NONE

}
