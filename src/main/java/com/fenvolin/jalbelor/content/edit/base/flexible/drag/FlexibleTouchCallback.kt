/*
 * Runs drag-and-drop for a RecyclerView through ItemTouchHelper and passes each stage to the
 * adapter whenever it implements FlexibleDragAdapter. onSelectedChanged records the dragged holder
 * and fires onDragStart. Each active drag frame, onChildDraw hit-tests the dragged item's midpoint
 * against the visible children and fires onDragChanged. Going idle fires onDragEnd and clears both
 * holders, so the next drag starts fresh.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible.drag

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.jalbelor.content.edit.base.flexible._FlexibleHolder
import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

class FlexibleTouchCallback<M : _FlexibleModel, VH : _FlexibleHolder<in M>>(
    private val recyclerView: RecyclerView
) : ItemTouchHelper.Callback() {

    /**
     * Both flags start off, so there is no long-press dragging and no swiping until a setter
     * enables them.
     */
    private var longPressDragEnabled: Boolean = false
    private var swipeEnabled: Boolean = false

    /**
     * sourceHolder is set when a drag begins, and targetHolder while the dragged item hovers over
     * another child.
     */
    private var sourceHolder: VH? = null
    private var targetHolder: VH? = null

    fun setItemViewSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun setLongPressDragEnabled(enabled: Boolean) {
        longPressDragEnabled = enabled
    }

    /**
     * Grids drag in all four directions and never swipe; other layouts drag only vertically and
     * swipe toward start or end, which takes effect only once swiping is enabled.
     */
    override fun getMovementFlags(rv: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (recyclerView.layoutManager is GridLayoutManager) {
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        } else {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.END or ItemTouchHelper.START)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // swipe results are not handled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Without a FlexibleDragAdapter the move returns false, so ItemTouchHelper treats the item
        // as not moved.
        return (recyclerView.adapter as? FlexibleDragAdapter<M, VH>)?.onItemMove(source as VH, target as VH)
            ?: false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // 拖动开始
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
            // targetHolder is normally null here, because the idle branch clears it after every
            // gesture.
            sourceHolder = viewHolder as? VH
            (recyclerView.adapter as? FlexibleDragAdapter<M, VH>)?.onDragStart(sourceHolder, targetHolder)
        } else if(actionState == ItemTouchHelper.ACTION_STATE_IDLE ) {
            //当拖动结束时 这里的viewHolder是null,所以得记录最开始的viewHolder 进行恢复动画
            
            if(sourceHolder != null && targetHolder != null){
                (recyclerView.adapter as? FlexibleDragAdapter<M, VH>)?.onDragEnd(sourceHolder, targetHolder)
            }
            // The next drag starts with no holders from this one.
            sourceHolder = null
            targetHolder = null
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Hit-testing runs only on finger-driven drag frames, not on swipes or on the settle
        // animation after release.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // 在drag的时候阻止targetViewHolder 进行alpha动画，这里应该让他回去
            targetHolder?.let {
                // Each frame restores the previous target's background to full opacity and clears
                // it, so a target survives only while the midpoint still lies over a child.
                it.itemView.background?.alpha = 0xff
                targetHolder = null
            }
            // With top 100, dY 30 and height 81, top becomes 130.0 and middle 170.0, because
            // height / 2 is integer division (40).
            val top = viewHolder.itemView.top + dY
            val middle = top + viewHolder.itemView.height / 2
            // Grids also drag sideways, so the horizontal midpoint picks the item within a row.
            val center = viewHolder.itemView.left + dX + viewHolder.itemView.width / 2

            // Only children currently laid out are checked, and the dragged view itself is
            // skipped.
            for (index in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(index)
                if (child == viewHolder.itemView) {
                    continue
                }

                // Bounds are strict, so a point exactly on an edge matches nothing; for example,
                // (120, 170) matches a child spanning 0..200 across and 150..250 down. The break
                // makes the first match win.
                if (child.top < middle && middle < child.bottom && child.left < center && center < child.right) {
                    val oldHolder = targetHolder
                    targetHolder = recyclerView.getChildViewHolder(child) as? VH
                    // onDragChanged fires only while a drag is recorded and the hovered child
                    // yields a holder.
                    if(sourceHolder!=null && targetHolder != null){
                        (recyclerView.adapter as? FlexibleDragAdapter<M, VH>)?.onDragChanged(sourceHolder, targetHolder, oldHolder)
                    }

                    break
                }
            }
        }
        // The default draw runs after the hit test and moves the item by dX and dY.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

}
