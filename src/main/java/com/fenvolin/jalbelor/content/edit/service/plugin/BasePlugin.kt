/*
 * Base class for plugins that add modules to edited content. It reads launch extras and remote
 * config to work out the current module counts and their limits, and tryAdd uses these to gate an
 * add. Results then travel from dispatchResult through the subclass hook handleResult and
 * sendResult into a CallbackWrapper, which tags and logs them before handing them to the caller.
 * Because tryAdd is the only place the callback is stored, tryAdd must run before any result is
 * sent.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.content.edit.ContentApp
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.logEvent
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.jalbelor.wdkot.core.wdToast

/**
 * description:
 *  杂货插件基类。减少重复的工具方法及代码
 */
abstract class BasePlugin(protected val context: Context, protected val extras: Bundle?) {

    abstract val type: Int

    abstract val title: String

    /**
     * Set only by tryAdd; while null, sendResult and sendEmptyResult do nothing.
     */
    private var callback: CallbackWrapper? = null

    /**
     * 来源
     */
    protected val fromSource: String by lazy {
        // Falls back to the fixed label when extras are null or have no "from" entry.
        extras?.getString("from") ?: "商品详情页"
    }

    protected val thirdVideoType: Int by lazy {
        extras?.getInt("thirdVideoType", 2) ?: 2
    }

    protected val sourceType: Int by lazy {
        extras?.getInt("sourceType", 2) ?: 2
    }

    protected val showAllVideo: Int by lazy {
        extras?.getInt("showAllVideo", 0) ?: 0
    }


    protected val selectMode: Int by lazy {
        extras?.getInt("selectMode", 1)
                ?: 1
    }


    /*--------已插入数量及最大数量--------*/
    protected val videoLimit: Int by lazy {
        // The config value falls back to "3", and a non-numeric value becomes 3. Extras are then
        // checked as a String first and as an Int second, so "5" stored as text and 5 stored as an
        // Int both give 5.
        val default = AppConfigAgent.getConfigParamsByDefault(context, "3", "func_limit", "video_module_num").toIntOrNull() ?: 3
        extras?.getString("videoLimit")?.toIntOrNull() ?: extras?.getInt("videoLimit", default)
        ?: default
    }

    protected val videoNumber: Int by lazy {
        // Like the other counts, this accepts either a String or an Int extra and is 0 when
        // neither is present.
        extras?.getString("videoNumber")?.toIntOrNull() ?: extras?.getInt("videoNumber", 0) ?: 0
    }

    protected val videoScope: String by lazy {
        extras?.getString("videoScope") ?: "material"
    }

    protected val itemNumber: Int by lazy {
        extras?.getString("itemNumber")?.toIntOrNull() ?: extras?.getInt("itemNumber", 0) ?: 0
    }

    protected val richTextNumber: Int by lazy {
        extras?.getString("richTextNumber")?.toIntOrNull() ?: extras?.getInt("richTextNumber", 0)
        ?: 0
    }

    protected val customizeNumber: Int by lazy {
        extras?.getString("customizeNumber")?.toIntOrNull() ?: extras?.getInt("customizeNumber", 0)
        ?: 0
    }

    protected val itemLimit: Int by lazy {
        // This config call has no default and may return null, so both a missing value and a
        // non-numeric value give 100.
        val default = (AppConfigAgent.getConfigParams(context, "func_limit", "item_detail_module_num"))?.toIntOrNull()
                ?: 100
        extras?.getString("itemLimit")?.toIntOrNull() ?: extras?.getInt("itemLimit", default)
        ?: default
    }

    protected val textLimit: Int by lazy {
        // itemLimit is used only when the config value here is not numeric.
        val default = (AppConfigAgent.getConfigParamsByDefault(context, "100", "func_limit", "rich_text_num")).toIntOrNull()
                ?: itemLimit
        extras?.getString("textLimit")?.toIntOrNull() ?: extras?.getInt("textLimit", default)
        ?: default
    }

    protected val richTextLimit: Int by lazy {
        val default = (AppConfigAgent.getConfigParamsByDefault(context, "5", "func_limit", "rich_text_limit")).toIntOrNull()
                ?: itemLimit
        extras?.getString("richTextLimit")?.toIntOrNull() ?: extras?.getInt("richTextLimit", default)
        ?: default
    }

    protected val customizeLimit: Int by lazy {
        val default = (AppConfigAgent.getConfigParamsByDefault(context, "1", "func_limit", "customizeLimit")).toIntOrNull()
                ?: itemLimit
        extras?.getString("customizeLimit")?.toIntOrNull() ?: extras?.getInt("customizeLimit", default)
        ?: default
    }

    open fun tryAdd(callback: PluginCallback?): Boolean {
        this.callback = CallbackWrapper(callback)

        // Only the first matching branch applies, and the total-module check comes before the
        // type-specific ones. For example, itemNumber 100 with itemLimit 100 is rejected whatever
        // the type is.
        when {
            itemNumber >= itemLimit -> {
                showToast("模块数量超过限制，最多${itemLimit}个模块")
                // A rejection hands null straight to the caller's callback, so it skips the
                // wrapper's type tag and logging.
                callback?.onResult(null)
                return false
            }
            type == OperateType.RICH_TEXT && richTextNumber >= richTextLimit -> { // 富文本
                showToast("最多添加${richTextLimit}个富文本")
                callback?.onResult(null)
                return false
            }

            type == OperateType.USER_VIDEO && videoNumber >= videoLimit -> { // 视频
                showToast("最多添加${videoLimit}个视频")
                callback?.onResult(null)
                return false
            }

            type == OperateType.CUSTOM_TEMPLATE && customizeNumber >= customizeLimit -> { // 自定义
                showToast("一个商品同类型模块最多可用${customizeLimit}个")
                callback?.onResult(null)
                return false
            }

        }

        // The click is logged only when every limit check passes.
        logClick()

        return true
    }


    /**
     * Results come back from the opened page, and each subclass decides in handleResult whether and
     * how to forward them.
     */
    fun dispatchResult(result: Bundle) {
        handleResult(result)
    }

    protected open fun handleResult(result: Bundle) {}

    protected fun sendResult(result: Bundle?) {
        callback?.onResult(result)
    }

    protected fun sendEmptyResult() {
        // An empty result still carries a "data" entry with an empty JSON object, not a null
        // bundle.
        sendResult(Bundle().apply { putString("data", "{}") })
    }

    fun dispatchIntent(intent: Intent?) {
        // Null intents are dropped, so onIntent always gets a non-null value.
        intent?.let { onIntent(it) }
    }

    protected open fun onIntent(intent: Intent) {}

    protected fun showLoading() {
        // Does nothing when the context is not a BaseCompatActivity.
        if (context is BaseCompatActivity) {
            context.showLoading()
        }
    }

    protected fun showLoadingIndicator() {
        if (context is BaseCompatActivity) {
            context.showLoading()
        }
    }

    protected fun showToast(text: CharSequence) {
        context.wdToast(text)
    }

    private fun logClick() {
        SendStatisticsLog.sendClickLog(
            LogModule.CONTENT_EDIT, R.string.flurry_100727, null, null, fromSource, title
        )
    }


    inner class CallbackWrapper(private val delegate: PluginCallback?) : PluginCallback {
        override fun onResult(bundle: Bundle?) {
            // Only types 1 to 13 are written into the bundle as "type"; type 14, for example, is
            // forwarded untagged. A null bundle is not touched.
            when (type) {
                in 1..13 -> bundle?.putInt("type", type)
            }

            // Logging runs before the result is forwarded, and it also runs when the delegate is
            // null.
            ContentApp.logger.logEvent("CEContentPanelService", "pluginType", type, "result", bundle?.toString())

            delegate?.onResult(bundle)
        }
    }
}
