package com.fenvolin.jalbelor.content.edit.service

import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * The link check request's callback: hands the outcome to callback and dismisses the loading
 * dialog once the request has finished.
 */
class CheckLinkCallback(
    private val callback: Callback.DefaultCommonCallback<String>?,
    private val dialog: LoadingDialog
) : Callback.CommonCallback<String> {

    override fun onSuccess(result: String?) {
        callback?.onSuccess(result)
    }

    override fun onFail(error: IRequestError?) {
        callback?.onFail(error)
    }

    override fun onCancel() {
        callback?.onCancel()
    }

    override fun onFinished() {
        dialog.dismiss()
    }
}
