/*
 * Base list holder that binds a model and sends user actions back through an ActionHandlerWrapper.
 * The adapter writes that wrapper into the private field by reflection, and until it is set, every
 * action is silently dropped.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.jalbelor.content.edit.base.flexible.model._FlexibleModel

abstract class _FlexibleHolder<M : _FlexibleModel>(protected val v: View) : RecyclerView.ViewHolder(v) {

    private var actionHandlerWrapper: ActionHandlerWrapper<M>? = null

    /**
     * bind with payloads
     */
    open fun bind(model: M, payloads: List<Any>) {
        // By default the payloads are ignored and a full bind runs.
        bind(model)
    }

    abstract fun bind(model: M)

    @Deprecated("sendAction")
    protected fun sendEmptyAction(action: Int) {
        actionHandlerWrapper?.sendAction(action)
    }

    @JvmOverloads
    protected fun sendAction(action: Int, model: M? = null, args: Bundle? = null) {
        actionHandlerWrapper?.dispatchAction(action, model, args)
    }

    val context: Context? get() = itemView.context

    fun requireContext(): Context {
        // Throws if the item view's context is null.
        return itemView.context!!
    }

}
