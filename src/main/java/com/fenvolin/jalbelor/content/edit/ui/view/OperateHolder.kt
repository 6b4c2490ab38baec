/*
 * Shows the model's plugin label in a row; a click sends action 1 for PLUGIN_NONE and action 2 for
 * any other plugin type.
 */
package com.fenvolin.jalbelor.content.edit.ui.view

import android.view.View
import android.widget.TextView
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.base.flexible._FlexibleHolder
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType

class OperateHolder(view: View) : _FlexibleHolder<OperateModel>(view) {
    override fun bind(model: OperateModel) {
        itemView.findViewById<TextView>(R.id.text).text = model.pluginType.getText()
        // Each bind replaces the listener, so a click sends the model from the latest bind.
        itemView.findViewById<TextView>(R.id.text).setOnClickListener {
            if (model.pluginType == PluginType.PLUGIN_NONE) {
                sendAction( 1,model)
            }
            else{
                sendAction( 2,model)
            }
        }
    }
}
