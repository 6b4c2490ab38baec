/*
 * Routes an action through an optional intercept callback first. The optional action callback runs
 * only when the interceptor is absent or returns false, so an interceptor returning true swallows
 * the action.
 */
package com.fenvolin.jalbelor.content.edit.base.flexible

import android.os.Bundle

class ActionHandlerWrapper<M>(
    private val interceptHandler: ((action: Int, model: M?, extra: Bundle?) -> Boolean)?,
    private val actionHandler: ((action: Int, model: M?, extra: Bundle?) -> Unit)?
) {

    @Deprecated("sendAction")
    fun sendAction(action: Int) {
        // The deprecated path passes a null model and a null extra to both callbacks.
        if (interceptHandler?.invoke(action, null, null) == true) {
            return
        }
        actionHandler?.invoke(action, null, null)
    }

    fun dispatchAction(action: Int, model: M?, extra: Bundle?) {
        if (interceptHandler?.invoke(action, model, extra) == true) {
            return
        }
        actionHandler?.invoke(action, model, extra)
    }

}
