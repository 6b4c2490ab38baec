/*
 * Runs the video-adding step of the content editor. tryAdd checks the base rules and the remaining
 * video count, then opens the router's video center service with duration limits, a selection
 * count and GIF settings. The picked result comes back through a route callback and becomes a
 * Bundle typed USER_VIDEO; a link result is first resolved by a network request into a VIDEO
 * Bundle. Most outcomes report through sendResult, with null meaning nothing was added, while a
 * cancelled pick and an empty link only return or toast. Duration limits are read lazily from the
 * videoConfig extra, falling back to same-named extras and then to remote app config.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import org.json.JSONObject

class VideoPlugin(context: Context, extras: Bundle?) : BasePlugin(context, extras) {

    private val videoConfig: String? by lazy {
        extras?.getString("videoConfig")
    }
    /**
     * Parsed once, on first use. A parse failure is caught and leaves null, and readConfigValue
     * then skips the extras and goes straight to remote config.
     */
    private val configJson: JSONObject? by lazy {
        try {
            JSONObject(videoConfig)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Each limit is resolved lazily through readConfigValue, so the lookup happens the first time
     * openVideoCenter reads it.
     */
    private val minRecordTime: String? by lazy {
        readConfigValue("minRecordTime")
    }
    private val maxRecordTime: String? by lazy {
        readConfigValue("maxRecordTime")
    }
    private val minClipTime: String? by lazy {
        readConfigValue("minClipTime")
    }
    private val maxClipTime: String? by lazy {
        readConfigValue("maxClipTime")
    }
    private val minSelectTime: String? by lazy {
        readConfigValue("minSelectTime")
    }
    private val maxSelectTime: String? by lazy {
        readConfigValue("maxSelectTime")
    }

    /**
     * GIF settings are read from remote app config when the plugin is constructed, each with its
     * own default: gifFps falls back to "10" and gifWidth to "380". They are passed to the video
     * center unchanged.
     */
    private val genGif: String = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "0", "video", "goods", "genGif")
    private val gifFps: String = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "10", "video", "goods", "gifFps")
    private val gifStart: String = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "0", "video", "goods", "gifStart")
    private val gifDuration: String = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "2", "video", "goods", "gifDuration")
    private val gifWidth: String = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "380", "video", "goods", "gifWidth")

    override val type: Int
        get() = -1

    override val title: String
        get() = "视频"

    /**
     * Returns false only when the base check rejects. Once that check passes, true is returned
     * even when the limit is reached, because that case ends here with a toast and a null result.
     */
    override fun tryAdd(callback: PluginCallback?): Boolean {
        val result = super.tryAdd(callback)
        if (!result) {
            return false
        }
        if (canAddMore()) {
            openVideoCenter()
        } else {
            showToast("最多添加${videoLimit}个视频")
            sendResult(null)
        }
        return result
    }

    private fun canAddMore(): Boolean {
        // With a limit of 3 and 3 videos already added, this is false.
        return videoNumber < videoLimit
    }

    private fun openVideoCenter() {
        // maxSelectCount is the room left, videoLimit minus videoNumber, so a limit of 3 with 1
        // added gives 2. The callback below is the only way the picked video comes back.
        KDRouter.service("UNIVideoCenterService")
            .putExtra("minSelectTime", minSelectTime)
            .putExtra("maxSelectTime", maxSelectTime)
            .putExtra("minRecordTime", minRecordTime)
            .putExtra("maxRecordTime", maxRecordTime)
            .putExtra("minClipTime", minClipTime)
            .putExtra("maxClipTime", maxClipTime)
            .putExtra("selectMode", selectMode)
            .putExtra("maxSelectCount", videoLimit - videoNumber)
            .putExtra("genGif", genGif)
            .putExtra("gifFps", gifFps)
            .putExtra("gifStart", gifStart)
            .putExtra("gifDuration", gifDuration)
            .putExtra("gifWidth", gifWidth)
            .putExtra("sourceType", sourceType)
            .putExtra("showAllVideo", showAllVideo)
            .putExtra("thirdVideoType", thirdVideoType)
            .putExtra("scope", videoScope)
            .setCallback(object : IRouteResultCallback {

                override fun onResult(routeIntent: RouteIntent, resultCode: Int, data: Bundle) {
                    // A non-OK pick returns here without sending any result.
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    try {
                        val resultJson = JSON.parseObject(data.getString("result"))
                        // _urlType 1 marks a link result, which is resolved through fetchVideoInfo
                        // before anything is sent. An empty link only shows a toast.
                        if (resultJson.getIntValue("_urlType") == 1) {
                            val url = resultJson.getString("url")
                            if (TextUtils.isEmpty(url)) {
                                showToast(context.getString(R.string.ce_tips_video_url_empty))
                            } else {
                                fetchVideoInfo(url)
                            }
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("type", OperateType.USER_VIDEO)
                            // When the result holds a datas array, that array is forwarded as its
                            // JSON string. Otherwise one video is rebuilt field by field, with
                            // cover_url and verify_state mapped to coverUrl and verifyState.
                            if (resultJson.containsKey("datas")) {
                                bundle.putInt("type", OperateType.USER_VIDEO)
                                bundle.putString("data", resultJson.getJSONArray("datas").toJSONString())
                            } else {
                                val video = JSONObject()
                                video.put("vid", resultJson.getString("vid"))
                                video.put("duration", resultJson.getString("duration"))
                                video.put("size", resultJson.getString("size"))
                                video.put("coverUrl", resultJson.getString("cover_url"))
                                video.put("verifyState", resultJson.getIntValue("verify_state"))
                                bundle.putString("data", video.toString())
                            }
                            sendResult(bundle)
                        }
                    } catch (e: Exception) {
                        // Any parse error or missing field ends the step with a null result.
                        e.printStackTrace()
                        sendResult(null)
                    }
                }

                override fun onException(routeIntent: RouteIntent, e: Exception) {
                    // A router failure also ends with a null result.
                    e.printStackTrace()
                    sendResult(null)
                }
            })
            .action(context)
    }

    private fun fetchVideoInfo(url: String) {
        // When offline, this toasts and returns before loading is shown, and no result is sent.
        if (!WDHttpUtils.isNetworkAvalid(context)) {
            WDToastUtils.show(Framework.appContext(), R.string.ce_tips_net_error)
            return
        }
        showLoading()
        val param = HashMap<String, Any>()
        param["url"] = url
        // The loading shown above is hidden in onFinished below.
        ApiExecManager.getInstance().asyncThorRequest("pbserver", "meipai.info", "1.0", param, object : Callback.DefaultCommonCallback<String>() {

            override fun onSuccess(result: String) {
                // An empty body or a parse error falls through to the failure toast and a null
                // result. Only a parsed body returns early, with a VIDEO bundle whose verifyState
                // is fixed to the string "1".
                if (!TextUtils.isEmpty(result)) {
                    try {
                        val resultJson = JSON.parseObject(result)
                        val video = JSONObject()
                        video.put("url", resultJson.getString("url"))
                        video.put("coverUrl", resultJson.getString("img"))
                        video.put("videoType", resultJson.getIntValue("video_type"))
                        video.put("verifyState", "1")
                        val bundle = Bundle()
                        bundle.putInt("type", OperateType.VIDEO)
                        bundle.putString("data", video.toString())
                        sendResult(bundle)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                WDToastUtils.show(Framework.appContext(), R.string.ce_tips_add_video_failed)
                sendResult(null)
            }

            override fun onFail(error: IRequestError?) {
                // Shows the server's message when there is one, otherwise the generic network
                // error.
                showToast((error?.errorMsg) ?: context.getString(R.string.ce_tips_net_error))
                sendResult(null)
            }

            // Loading is hidden only when context is a BaseCompatActivity. For any other context
            // the safe cast yields null and nothing is hidden.
            override fun onFinished() {
                super.onFinished()
                (context as? BaseCompatActivity)?.hideLoading()
            }
        })
    }

    /**
     * Looks a key up in three steps. First it reads the parsed videoConfig. The same-named extra
     * is read only if getString throws, for example when the key is absent. Last comes remote
     * config under video/goods, with default "2". Example: if the config lacks maxClipTime and the
     * extras hold none, the result is the remote value or "2".
     */
    private fun readConfigValue(name: String): String? {
        var value: String? = null
        try {
            value = configJson?.getString(name)
        } catch (e: Exception) {
            e.printStackTrace()
            value = extras?.getString(name)
        }
        // An empty string is treated like null and also falls back to remote config.
        if (value.isNullOrEmpty()) {
            value = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "2", "video", "goods", name)
        }
        return value
    }
}
