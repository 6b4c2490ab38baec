/*
 * Wraps ItemTouchHelper around a FlexibleTouchCallback so callers can toggle long-press dragging
 * and swiping after construction; both setters write straight through to the callback.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.jalbelor.content.edit.base.flexible._FlexibleHolder
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

class TouchHelper<M : _FlexibleModel, VH : _FlexibleHolder<in M>>(
    private val callback: FlexibleTouchCallback<M, VH>
) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Stored after the parent attach, so it holds the view now tracked, or null after
        // detaching.
        this.recyclerView = recyclerView
    }

    fun setLongPressDragEnabled(enabled: Boolean) {
        callback.setLongPressDragEnabled(enabled)
    }

    fun setItemViewSwipeEnabled(enabled: Boolean) {
        callback.setItemViewSwipeEnabled(enabled)
    }

}
