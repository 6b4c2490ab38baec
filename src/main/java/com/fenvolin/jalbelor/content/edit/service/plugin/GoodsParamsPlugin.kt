package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.os.Bundle

class GoodsParamsPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    override fun getPluginType(): PluginType = PluginType.PLUGIN_GOODS_PARAMS

    override fun tryAdd(callback: PluginCallback?): Boolean {
        // The empty result is sent only when the base class accepts the add.
        val added = super.tryAdd(callback)
        if (added) sendEmptyResult()
        return added
    }

}
