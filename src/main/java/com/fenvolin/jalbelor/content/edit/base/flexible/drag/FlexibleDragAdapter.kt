/*
 * Contract an adapter implements to receive FlexibleTouchCallback's drag events: a move request
 * whose Boolean reports success, then drag start, each target change, and end.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible.drag

import com.fenvolin.jalbelor.content.edit.base.flexible._FlexibleHolder
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

interface FlexibleDragAdapter<M : _FlexibleModel, VH : _FlexibleHolder<in M>> {
    fun onItemMove(source: VH?, target: VH?): Boolean

    fun onDragStart(source: VH?, target: VH?)

    fun onDragChanged(source: VH?, target: VH?, old: VH?)

    fun onDragEnd(source: VH?, target: VH?)
}
