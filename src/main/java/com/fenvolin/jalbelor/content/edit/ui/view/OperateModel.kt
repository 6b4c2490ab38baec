package com.fenvolin.jalbelor.content.edit.ui.view

import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType

/**
 * One row of the plugin list, bound by OperateHolder. All rows share one view type.
 */
class OperateModel(val pluginType: PluginType) : _FlexibleModel {

    override fun modelType(): Int = 0

}
