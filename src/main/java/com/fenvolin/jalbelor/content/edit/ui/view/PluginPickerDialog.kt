/*
 * Shows a list of plugin types in a bottom sheet and reports which one is tapped. The builder
 * collects the plugins and the listener and hands them to the private constructor;
 * onCreateContentView wraps each plugin in an OperateModel and fills a single-type list with them.
 * Taps come back through the adapter's action handler, which forwards only action 2 with a model
 * to the listener.
 */
package com.fenvolin.jalbelor.content.edit.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.widget.bottomsheet.BottomSheetCustomDialog
import com.fenvolin.lib.design.widget.bottomsheet.BuilderWrapper
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.base.flexible._FlexibleAdapter
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType

/**
 * Bottom sheet listing plugins by name. A tap on a real plugin (OperateHolder's action 2) reports
 * its type to the item-click listener; the PLUGIN_NONE entry (action 1) reports nothing.
 */
class PluginPickerDialog private constructor(
    context: Context,
    private val plugins: List<PluginType>,
    private val onItemClick: ((PluginType) -> Unit)?
) : BottomSheetCustomDialog(context) {

    override fun onCreateContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        val view = inflater.inflate(R.layout.ce_layout_simple_recycler, root, false)
        val pluginAdapter = PluginAdapter()
        // Holders take the handler when they are created, so it is set before the list shows them.
        pluginAdapter.setActionHandler { action, model, _ ->
            if (action == 2 && model != null) {
                // A null listener makes taps do nothing.
                onItemClick?.invoke(model.pluginType)
            }
        }
        pluginAdapter.setItems(plugins.map { OperateModel(it) })
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = pluginAdapter
        return view
    }

    private class PluginAdapter : _FlexibleAdapter<OperateModel, OperateHolder>() {
        /**
         * Every view type maps to OperateHolder on the simple text row, matching the one model
         * type that OperateModel reports.
         */
        override fun getViewType(viewType: Int) = ViewType(OperateHolder::class.java, R.layout.ce_item_simple_text)
    }

    class PluginPickerBuilder(context: Context) : BuilderWrapper<PluginPickerBuilder, PluginPickerDialog>(context) {

        /**
         * Defaults to no plugins and no listener, so a dialog built without the setters shows an
         * empty sheet and ignores taps.
         */
        private var plugins: List<PluginType> = emptyList()
        private var onItemClick: ((PluginType) -> Unit)? = null

        fun setPlugins(plugins: List<PluginType>): PluginPickerBuilder = apply { this.plugins = plugins }

        fun setOnItemClick(listener: (PluginType) -> Unit): PluginPickerBuilder = apply { onItemClick = listener }

        /**
         * The constructor is private, so this is the only way to make the dialog.
         */
        override fun createDialog(): PluginPickerDialog = PluginPickerDialog(context, plugins, onItemClick)

        fun build(): PluginPickerDialog = create() as PluginPickerDialog
    }
}
