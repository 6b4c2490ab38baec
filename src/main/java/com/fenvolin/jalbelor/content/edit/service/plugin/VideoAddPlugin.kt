/*
 * Adds a video to the editor from one of two sources picked in a bottom sheet. One source is a
 * pasted share link, which a server call turns into a video entry. The other is the video center
 * route, reached after a server permission check and a local count limit. tryAdd runs the base
 * check and a sub-account block before showing the sheet. Success sends a Bundle holding an int
 * "type" and a JSON "data" string through sendResult; most failures send null. Duration limits are
 * read lazily from the "videoConfig" extra, with extras and app config as fallbacks, while GIF
 * settings are read from app config when the plugin is constructed.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.account.api.IUnitAccountService
import com.fenvolin.jalbelor.album.model.GoodsBottomSelect
import com.fenvolin.jalbelor.album.view.GoodsSheetSelectorDialog
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.core.wdToast
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class VideoAddPlugin(context: Context, extras: Bundle?) : EditPlugin(context, extras) {

    /**
     * Reports PLUGIN_NONE here; the real type travels in each result bundle's "type" key, which is
     * PLUGIN_VIDEO for resolved links and PLUGIN_USER_VIDEO for video center picks.
     */
    override fun getPluginType(): PluginType {
        return PluginType.PLUGIN_NONE
    }

    /**
     * Returns false and shows nothing when the base check fails or a sub-account is blocked.
     * Returning true only means the source selector is on screen; the outcome arrives later
     * through sendResult.
     */
    override fun tryAdd(callback: PluginCallback?): Boolean {
        if (!super.tryAdd(callback)) {
            return false
        }
        if (isSubAccountBlocked(getContext())) {
            return false
        }
        showSourceSelector()
        return true
    }

    /**
     * 是否可以上传本地视频
     */
    private fun isQuotaAvailable(): Boolean {
        // Compares the current count with the limit, e.g. 2 videos against a limit of 3 passes,
        // and launchVideoCenter then allows 3 - 2 = 1 more selection.
        return getVideoNumber() < getVideoLimit()
    }

    /**
     * 进入视频添加
     */
    private fun launchVideoCenter() {
        // Opens the video center service with duration, GIF, source and scope settings.
        // maxSelectCount is the remaining quota, so the picker is told how many more videos fit.
        KDRouter.service("UNIVideoCenterService")
            .putExtra("minSelectTime", minSelectTimeValue)
            .putExtra("maxSelectTime", maxSelectTimeValue)
            .putExtra("minRecordTime", minRecordTime)
            .putExtra("maxRecordTime", maxRecordTime)
            .putExtra("minClipTime", minClipTime)
            .putExtra("maxClipTime", maxClipTime)
            .putExtra("selectMode", getSelectMode())
            .putExtra("maxSelectCount", getVideoLimit() - getVideoNumber())
            .putExtra("genGif", genGif)
            .putExtra("gifFps", gifFps)
            .putExtra("gifStart", gifStart)
            .putExtra("gifDuration", gifDuration)
            .putExtra("gifWidth", gifWidth)
            .putExtra("sourceType", getSourceType())
            .putExtra("showAllVideo", getShowAllVideo())
            .putExtra("thirdVideoType", getThirdVideoType())
            .putExtra("scope", getVideoScope())
            .setCallback(object : IRouteResultCallback {
                override fun onResult(routeIntent: RouteIntent, resultCode: Int, result: Bundle) {
                    // Only RESULT_OK is handled; any other result code returns without calling
                    // sendResult.
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            try {
                                val jsonObject = JSON.parseObject(result.getString("result"))
                                // A _urlType of 1 carries a link in "url", which goes through
                                // requestVideoInfo just like a typed link; every other value is
                                // handled as a picked video.
                                when (jsonObject.getIntValue("_urlType")) {
                                    1 -> {
                                        val url = jsonObject.getString("url")
                                        //解析成功
                                        if (TextUtils.isEmpty(url)) {
                                            showToast(getContext().getString(R.string.ce_tips_video_url_empty))
                                        } else {
                                            requestVideoInfo(url)
                                        }
                                    }
                                    else -> {
                                        val bundle = Bundle()
                                        // The type is set before the branch, so both the
                                        // multi-item "datas" array and the single-video fields are
                                        // sent as PLUGIN_USER_VIDEO.
                                        bundle.putInt("type", PluginType.PLUGIN_USER_VIDEO.getValue())
                                        if (jsonObject.containsKey("datas")) {
                                            bundle.putInt("type", PluginType.PLUGIN_USER_VIDEO.getValue())
                                            bundle.putString("data", jsonObject.getJSONArray("datas").toJSONString())
                                        } else {
                                            // Single-video case: snake_case keys from the result
                                            // are copied to camelCase keys, so cover_url becomes
                                            // coverUrl and verify_state becomes verifyState, the
                                            // latter as an int.
                                            val videoInfo = JSONObject().apply {
                                                put("vid", jsonObject.getString("vid"))
                                                put("duration", jsonObject.getString("duration"))
                                                put("size", jsonObject.getString("size"))
                                                put("coverUrl", jsonObject.getString("cover_url"))
                                                put("verifyState", jsonObject.getIntValue("verify_state"))
                                            }
                                            bundle.putString("data", videoInfo.toString())
                                        }
                                        sendResult(bundle)
                                    }
                                }
                            } catch (e: Exception) {
                                // Any failure while parsing, such as a missing "result" string or
                                // bad JSON, ends in a null result, so the caller still gets a
                                // callback.
                                e.printStackTrace()
                                sendResult(null)
                            }
                        }
                    }
                }

                override fun onException(routeIntent: RouteIntent, e: Exception) {
                    // A failure in the route itself is reported as a null result.
                    e.printStackTrace()
                    sendResult(null)
                }
            }).action(getContext())
    }

    /**
     * 校验是否允许添加本地视频，通过后进入视频添加
     */
    private fun checkLocalVideoQuota() {
        // Server-side permission check with no parameters. If pass == 1, the local quota check
        // follows; otherwise the server's message and forwardUrl go into the rule dialog.
        val params = HashMap<String, Any>()
        ApiExecManager.getInstance().asyncThorRequest("itemappser", "fk.checkVideo", "1.0", params,
            object : Callback.CommonCallback<String> {
                override fun onSuccess(result: String?) {
                    val jsonObj = JSON.parseObject(result)
                    val pass = jsonObj.getIntValue("pass")
                    if (pass == 1) {
                        if (isQuotaAvailable()) {
                            launchVideoCenter()
                        } else {
                            showToast("只能添加${getVideoLimit()}个本地视频")
                            sendResult(null)
                        }
                    } else {
                        val message = jsonObj.getString("message")
                        val forwardUrl = jsonObj.getString("forwardUrl")
                        // This path calls no sendResult; the dialog only informs the user and can
                        // open the rules link.
                        showRuleDialog(getContext(), message, forwardUrl)
                    }
                }

                override fun onFail(requestError: IRequestError) {
                    // A failed check request still opens the video center, and it skips the local
                    // quota check as well.
                    launchVideoCenter()
                }

                override fun onCancel() {

                }

                override fun onFinished() {

                }
            })
    }

    private fun showRuleDialog(
        context: Context,
        message: String?,
        forwardUrl: String?
    ) {
        // The positive button only closes the dialog. The negative button opens forwardUrl through
        // OpenLinkClickListener, which uses the fixed rules page when forwardUrl is null.
        TextAlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定", null)
            .setNegativeButton("查看详细规则", OpenLinkClickListener(context, forwardUrl))
            .show()
    }

    /**
     * 子账号且配置为不开放时提示并拦截
     */
    private fun isSubAccountBlocked(context: Context): Boolean {
        // Blocks only when the account service reports a sub-account and the remote flag
        // video/default/subAccountFlag equals "1". Its default is "0", so an unset flag never
        // blocks. The toast text comes from video/default/subAccountTip, with a built-in message
        // as the default.
        val service: ILocalService? = Framework.service("unitAccount_service")
        if ((service as IUnitAccountService).isSubAccount() && "1" == AppConfigAgent.getConfigParamsByDefault(
                Framework.appContext(), "0", arrayOf("video", "default", "subAccountFlag")
            )
        ) {
            context.wdToast(
                AppConfigAgent.getConfigParamsByDefault(
                    Framework.appContext(), "该功能暂未对子账号开放", arrayOf("video", "default", "subAccountTip")
                )
            )
            return true
        }
        return false
    }

    /**
     * 视频源选择
     */
    private fun showSourceSelector() {
        // List order sets the `which` index used below: 0 opens link input, 1 runs the server
        // check, and 2 (cancel) matches no branch and only dismisses.
        val list = ArrayList<GoodsBottomSelect>(3)
        val s1 = GoodsBottomSelect("通过外部链接添加", "")
        val s2 = GoodsBottomSelect("从视频库添加", "")
        val s3 = GoodsBottomSelect("取消", "")
        list.add(s1)
        list.add(s2)
        list.add(s3)
        val selectPage = GoodsSheetSelectorDialog.Builder(getContext())
            .setOnItemClickListener(DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    0 -> {
                        showUrlInputDialog()
                    }
                    1 -> {
                        checkLocalVideoQuota()
                    }
                }
                // The sheet is dismissed after every item, including cancel, once any follow-up
                // dialog or request has been started.
                dialog?.dismiss()
            }, true)
            .setItems(list)
        selectPage.show()
    }

    /**
     * 分享链接添加
     */
    private fun showUrlInputDialog() {
        // The listener captures the EditText when the dialog creates it, so the button handlers
        // can read it later. inputView is null until then, which is why the handlers use
        // null-aware reads.
        val listener = UrlInputListener()
        val builder = EditTextAlertDialog.Builder(getContext()).apply {
            setTitle(R.string.ce_video_add)
            setHint(R.string.ce_video_url_input_hint)
            setOnEditTextCreatedListener(listener)
            setNegativeButton(R.string.ce_cancel) { dialog, _ ->
                val et = listener.inputView
                WDSystemUtils.hideInputMethod(getContext(), et)
                dialog.dismiss()
            }
            setPositiveButton(R.string.ce_add) { _, _ ->
                val et = listener.inputView
                // Trims every char <= ' ', including control characters. Input that is empty after
                // trimming only shows a toast and sends no request.
                val inputText = et?.text?.toString()?.trim { it <= ' ' } ?: ""
                if (TextUtils.isEmpty(inputText)) {
                    WDToastUtils.show(Framework.appContext(), getContext().getString(R.string.ce_tips_video_url_empty))
                } else {
                    WDSystemUtils.hideInputMethod(getContext(), et)
                    requestVideoInfo(inputText)
                }
            }
        }
        // Any exception from creating or showing the dialog is only logged. The back key and
        // outside touches can't close the dialog, so it closes only through its buttons.
        try {
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestVideoInfo(url: String) {
        // Without a network connection it shows a toast and returns without calling sendResult.
        if (!WDHttpUtils.isNetworkAvalid(getContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.ce_tips_net_error)
            return
        }
        // The loading indicator is shown here and hidden in onFinished, which runs after both
        // success and failure.
        showLoadingDialog()
        val params = HashMap<String, Any>()
        params["url"] = url
        ApiExecManager.getInstance()
            .asyncThorRequest("pbserver", "meipai.info", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
                // Maps the response fields url, img and video_type to url, coverUrl and videoType,
                // and fixes verifyState to the string "1". On success it returns early; an empty
                // result or a parse error falls through to the failure toast and a null result.
                override fun onSuccess(result: String) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            val resultObj = JSON.parseObject(result)
                            val videoJson = JSONObject().apply {
                                put("url", resultObj.getString("url"))
                                put("coverUrl", resultObj.getString("img"))
                                put("videoType", resultObj.getIntValue("video_type"))
                                put("verifyState", "1")
                            }
                            sendResult(Bundle().apply {
                                putInt("type", PluginType.PLUGIN_VIDEO.getValue())
                                putString("data", videoJson.toString())
                            })
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    WDToastUtils.show(Framework.appContext(), R.string.ce_tips_add_video_failed)
                    sendResult(null)
                }

                override fun onFail(error: IRequestError?) {
                    // Prefers the server's error message and falls back to the generic
                    // network-error string.
                    val text = error?.errorMsg ?: getContext().getString(R.string.ce_tips_net_error)
                    showToast(text)
                    sendResult(null)
                }

                override fun onFinished() {
                    super.onFinished()
                    (getContext() as? BaseCompatActivity)?.hideLoading()
                }

            })
    }

    /**
     * Lookup order: the videoConfig JSON first; if getString throws, which org.json does for a
     * missing key, the same key from extras; if the value is still null or empty, app config
     * video/goods/<key> with default "2". Example: a missing "maxClipTime" key throws, extras have
     * no "maxClipTime", so "2" is returned. If videoConfigJson itself is null, no exception is
     * thrown and extras are skipped.
     */
    private fun getConfigValue(key: String): String {
        var result: String? = null
        try {
            result = videoConfigJson?.getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
            result = getExtras()?.getString(key)
        }
        if (result == null || result.isEmpty()) {
            result = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "2", arrayOf("video", "goods", key))
        }
        return result
    }

    private class UrlInputListener : EditTextAlertDialog.Builder.OnEditTextCreatedListener {

        var inputView: EditText? = null

        /**
         * Keeps the EditText for the button handlers and caps its length with InputLengthWatcher.
         */
        override fun onEditTextCreated(dialog: Dialog, editText: EditText) {
            inputView = editText
            editText.addTextChangedListener(InputLengthWatcher())
        }

        /**
         * 输入长度限制
         */
        private class InputLengthWatcher : TextWatcher {
            /**
             * Cuts the text to 2048 chars; pasting 2100 chars drops the last 52. The delete fires
             * afterTextChanged again, but the length is then 2048, so it stops there.
             */
            override fun afterTextChanged(s: Editable) {
                val len = s.length
                //地址最大长度2048,多余丢弃
                if (len > 2048) {
                    s.delete(2048, s.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        }
    }

    private val videoConfigText: String? by lazy {
        // Raw "videoConfig" extra, read once on first use.
        extras?.getString("videoConfig")
    }
    private val videoConfigJson by lazy {
        // A missing or malformed extra makes the JSONObject constructor throw; the exception is
        // logged and the value becomes null, so getConfigValue goes straight to app config.
        try {
            JSONObject(videoConfigText)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    private val minRecordTime by lazy {
        // Each duration limit is resolved once through getConfigValue on first use, which happens
        // when launchVideoCenter builds the route, and is passed on as a string.
        getConfigValue("minRecordTime")
    }
    private val maxRecordTime by lazy {
        getConfigValue("maxRecordTime")
    }
    private val minClipTime by lazy {
        getConfigValue("minClipTime")
    }
    private val maxClipTime by lazy {
        getConfigValue("maxClipTime")
    }
    private val minSelectTimeValue by lazy {
        getConfigValue("minSelectTime")
    }
    private val maxSelectTimeValue by lazy {
        getConfigValue("maxSelectTime")
    }
    private val genGif =
        AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "0", arrayOf("video", "goods", "genGif"))
    private val gifFps =
        AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "10", arrayOf("video", "goods", "gifFps"))
    private val gifStart =
        AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "0", arrayOf("video", "goods", "gifStart"))
    private val gifDuration =
        AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "2", arrayOf("video", "goods", "gifDuration"))
    private val gifWidth =
        AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "380", arrayOf("video", "goods", "gifWidth"))
}
