/*
 * Adds swipe and drag switches to a list holder and forwards each flag change to the touch helper.
 * When that helper is null, each switch only records its flag.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible

import android.view.MotionEvent
import android.view.View

import com.fenvolin.jalbelor.content.edit.base.flexible.drag.TouchHelper
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

abstract class DraggableHolder<M: _FlexibleModel>(
    v: View,
    touchHelper: TouchHelper<M, out _FlexibleHolder<in M>>?
) : _FlexibleHolder<M>(v) {

    /**
     * The cast narrows the constructor's wildcard type so that this holder can be passed to
     * startDrag.
     */
    private val touchHelper: TouchHelper<M, _FlexibleHolder<M>>? = touchHelper as TouchHelper<M, _FlexibleHolder<M>>?

    protected open var enableSwiping: Boolean = false
        set(value) {
            field = value
            touchHelper?.setItemViewSwipeEnabled(value)
        }

    protected open var enableLongPressDrag: Boolean = false
        set(value) {
            field = value
            touchHelper?.setLongPressDragEnabled(value)
        }

    protected open var enableDragging: Boolean = false
        set(value) {
            field = value
            if (value) {
                // Returning false leaves the touch unconsumed, so the drag view keeps its normal
                // click handling. The drag starts on the finger-down event alone.
                dragView?.setOnTouchListener { _, ev ->
                    if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchHelper?.startDrag(this@DraggableHolder)
                    }
                    false
                }
            } else {
                dragView?.setOnTouchListener(null)
            }
        }

    /**
     * Defaults to the whole item view. Reassigning it after enableDragging was set does not move
     * the listener, because the listener is attached only in the enableDragging setter.
     */
    protected open var dragView: View? = v

}
