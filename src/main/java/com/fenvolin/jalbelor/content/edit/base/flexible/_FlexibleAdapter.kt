/*
 * Base RecyclerView adapter that holds a list of models, maps each model's type to a layout and a
 * holder class, and builds holders by reflection. Subclasses supply getViewType. setItems replaces
 * the whole list, calls onItemsChanged, refreshes, then scrolls to the top once attached. The
 * callback from setActionHandler is wrapped together with the subclass's intercept handler and
 * written into each new holder's private actionHandlerWrapper field. Holders created before
 * setActionHandler is called keep whatever wrapper they already had.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.base.flexible.drag.TouchHelper
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

import java.lang.reflect.Field

abstract class _FlexibleAdapter<M : _FlexibleModel, VH : _FlexibleHolder<in M>> : RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<M>()

    private var actionHandlerWrapper: ActionHandlerWrapper<M>? = null

    private var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        // An out-of-range position leaves the holder unbound instead of throwing.
        holder.bind(items.getOrNull(position) ?: return)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        holder.bind(items.getOrNull(position) ?: return, payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The int received here is the model's modelType, which the subclass maps to a ViewType.
        val viewType = getViewType(viewType)
        val view = layoutInflater.inflate(viewType.layoutRes, parent, false)
        // Walks up from the holder class until it reaches Object or null, and returns the first
        // field with the given name, or null if no class declares one.
        fun getField(viewClass: Class<*>, name: String): Field? {
            var field: Field? = null
            var holderClass: Class<*>? = viewClass
            while (Any::class.java != holderClass && holderClass != null) {
                // the field may be declared in a superclass such as _FlexibleHolder
                val declaredField = holderClass.declaredFields.find { name == it.name }
                if (declaredField != null) {
                    field = declaredField
                    break
                }
                holderClass = holderClass.superclass
            }
            return field
        }
        try {
            val holderClass = viewType.viewClass
            if (holderClass != null) {

                // With a touch helper, the holder must have a public (View, TouchHelper)
                // constructor, and otherwise a public (View) one. A missing constructor ends in
                // the catch below.
                val vh = viewType.touchHelper?.let { helper ->
                    holderClass.getConstructor(View::class.java, TouchHelper::class.java).apply {
                        isAccessible = true
                    }.newInstance(view, helper)
                } ?: holderClass.getConstructor(View::class.java).also {
                    it.isAccessible = true
                }.newInstance(view)

                // The field is private, so it is found and set by name. A holder class without
                // such a field simply gets no handler.
                getField(holderClass, "actionHandlerWrapper")?.apply {
                    isAccessible = true
                }?.set(vh, actionHandlerWrapper)
                return vh
            }
            // A null viewClass, as with EmptyViewType, gives a holder whose bind does nothing.
            return _EmptyFlexibleHolder(view) as VH
        } catch (e: Exception) {
            // Constructor failures arrive wrapped in InvocationTargetException, so the cause is
            // unwrapped to surface the holder's own exception.
            throw RuntimeException(e.cause ?: e)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Unlike binding, this indexes the list directly and throws on a bad position.
        return items[position].modelType()
    }

    abstract fun getViewType(viewType: Int): ViewType

    fun setItems(data: List<M>) {
        items.clear()
        items.addAll(data)
        onItemsChanged(data)
        notifyDataSetChanged()
        // The scroll is posted to the view's message queue, so it runs after this call returns.
        // Before the adapter is attached, no scroll happens.
        recyclerView?.let { it.post(ScrollToTop(it)) }
    }

    fun setActionHandler(action: ((Int, M?, Bundle?) -> Unit)?) {
        // Reading the lazy interceptHandler here means defaultInterceptHandler runs once, on the
        // first setActionHandler call.
        this.actionHandlerWrapper = ActionHandlerWrapper(interceptHandler, action)
    }

    protected open fun onItemsChanged(data: List<M>) {

    }

    private val interceptHandler: ((action: Int, model: M?, extra: Bundle?) -> Boolean)? by lazy {
        defaultInterceptHandler()
    }

    protected open fun defaultInterceptHandler(): ((action: Int, model: M?, extra: Bundle?) -> Boolean)? {
        return null
    }

    private class ScrollToTop(private val recyclerView: RecyclerView) : Runnable {

        override fun run() {
            recyclerView.scrollToPosition(0)
        }
    }

    private inner class _EmptyFlexibleHolder(v: View) : _FlexibleHolder<M>(v) {

        override fun bind(model: M) {
            //do nothing
        }
    }

    open inner class ViewType (
        val viewClass: Class<out VH>?,
        @LayoutRes
        val layoutRes: Int,
        touchHelper: TouchHelper<M, out VH>? = null
    ) {
        @Suppress("UNCHECKED_CAST")
        val touchHelper: TouchHelper<M, VH>? = touchHelper as TouchHelper<M, VH>?
    }

    inner class EmptyViewType : ViewType(null, R.layout._ce_flexible_item_empty)
}
