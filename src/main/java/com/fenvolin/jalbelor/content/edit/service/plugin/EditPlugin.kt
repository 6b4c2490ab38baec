/*
 * Base class for editor plugins that each add one module to a content page, gated by counts and
 * limits read from the launch extras. The caller invokes tryAdd with a callback. It wraps that
 * callback in a ResultWrapper, then either refuses with a toast and a null callback or logs the
 * click and returns true. After acceptance a subclass answers through sendResult or
 * sendEmptyResult, and outside results arrive through dispatchResult and dispatchIntent, which
 * forward to the handleResult and onIntent hooks. The lazy fields derived from the extras are each
 * computed once per plugin.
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
import com.fenvolin.jalbelor.content.edit.logEvent
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.wdkot.core.wdToast

abstract class EditPlugin(private val context: Context, private val extras: Bundle?) {
    /**
     * Set by tryAdd. Until then sendResult and sendEmptyResult do nothing with their bundle.
     */
    private var resultWrapper: ResultWrapper? = null

    // 模块添加入口
    @get:JvmName("lazyFrom") private val from: String by lazy {
        // The JvmName renames on these delegated properties keep their generated private getters
        // from clashing on the JVM with the protected getX() methods declared below.
        extras?.getString("from") ?: "商品详情页"
    }

    // 第三方视频平台类型
    @get:JvmName("lazyThirdVideoType") private val thirdVideoType by lazy {
        // The default 2 covers both a null extras bundle and a missing key.
        extras?.getInt("thirdVideoType", 2) ?: 2
    }

    // 视频来源类型
    @get:JvmName("lazySourceType") private val sourceType: Int by lazy {
        extras?.getInt("sourceType", 2) ?: 2
    }

    // 是否展示所有视频
    @get:JvmName("lazyShowAllVideo") private val showAllVideo: Int by lazy {
        extras?.getInt("showAllVideo", 0) ?: 0
    }

    // 选择模式，默认 1
    @get:JvmName("lazySelectMode") private val selectMode by lazy {
        extras?.getInt("selectMode", 1) ?: 1
    }

    // 本地视频限制数量
    @get:JvmName("lazyVideoLimit") private val videoLimit: Int by lazy {
        // If the config value is not numeric, the limit falls back to 3.
        val configParams = AppConfigAgent.getConfigParamsByDefault(getContext(), "3", arrayOf("func_limit", "video_module_num"))
        val limitDefaultValue = configParams.toIntOrNull() ?: 3
        // The value may arrive as a numeric string or as an Int. A parseable string wins;
        // otherwise getInt is tried, and on Android it returns the default when the key is absent
        // or holds a non-Int. E.g. "5" gives 5, while "abc" gives the config limit or 3.
        extras?.getString("videoLimit")?.toIntOrNull() ?: extras?.getInt("videoLimit", limitDefaultValue) ?: limitDefaultValue
    }
    // 本地视频已添加数量
    @get:JvmName("lazyVideoNumber") private val videoNumber: Int by lazy {
        extras?.getString("videoNumber")?.toIntOrNull() ?: extras?.getInt("videoNumber", 0) ?: 0
    }
    @get:JvmName("lazyVideoScope") private val videoScope: String by lazy {
        extras?.getString("videoScope") ?: "material"
    }

    // 已添加模块数量
    @get:JvmName("lazyItemNumber") private val itemNumber: Int by lazy {
        // This counts every module already on the page. tryAdd compares it against itemLimit for
        // every plugin type.
        extras?.getString("itemNumber")?.toIntOrNull() ?: extras?.getInt("itemNumber", 0) ?: 0
    }
    // 已添加的商品富文本数量
    @get:JvmName("lazyRichTextNumber") private val richTextNumber: Int by lazy {
        extras?.getString("richTextNumber")?.toIntOrNull() ?: extras?.getInt("richTextNumber", 0) ?: 0
    }
    @get:JvmName("lazyCustomizeNumber") private val customizeNumber: Int by lazy {
        extras?.getString("customizeNumber")?.toIntOrNull() ?: extras?.getInt("customizeNumber", 0) ?: 0
    }

    // 商品内容总数量限制
    @get:JvmName("lazyItemLimit") private val itemLimit: Int by lazy {
        // This lookup may yield null. With no usable config value and no extra, the overall limit
        // is 100.
        val configParams = AppConfigAgent.getConfigParams(getContext(), arrayOf("func_limit", "item_detail_module_num"))
        val limitDefaultValue = configParams?.toIntOrNull() ?: 100
        extras?.getString("itemLimit")?.toIntOrNull() ?: extras?.getInt("itemLimit", limitDefaultValue) ?: limitDefaultValue
    }
    // 文本数量限制
    private val textLimit: Int by lazy {
        val configParams = AppConfigAgent.getConfigParamsByDefault(getContext(), "100", arrayOf("func_limit", "rich_text_num"))
        // A non-numeric config value makes the text limit fall back to the overall item limit, not
        // to 100.
        val limitDefaultValue = configParams?.toIntOrNull() ?: getItemLimit()
        extras?.getString("textLimit")?.toIntOrNull() ?: extras?.getInt("textLimit", limitDefaultValue) ?: limitDefaultValue
    }
    @get:JvmName("lazyRichTextLimit") private val richTextLimit: Int by lazy {
        // This has the same shape as textLimit with default "5". Only the non-numeric config path
        // forces itemLimit to be computed.
        val configParams = AppConfigAgent.getConfigParamsByDefault(getContext(), "5", arrayOf("func_limit", "rich_text_limit"))
        val limitDefaultValue = configParams?.toIntOrNull() ?: getItemLimit()
        extras?.getString("richTextLimit")?.toIntOrNull() ?: extras?.getInt("richTextLimit", limitDefaultValue) ?: limitDefaultValue
    }
    @get:JvmName("lazyCustomizeLimit") private val customizeLimit: Int by lazy {
        // The default is "1", so by default only one module of this kind is allowed.
        val configParams = AppConfigAgent.getConfigParamsByDefault(getContext(), "1", arrayOf("func_limit", "customizeLimit"))
        val limitDefaultValue = configParams?.toIntOrNull() ?: getItemLimit()
        extras?.getString("customizeLimit")?.toIntOrNull() ?: extras?.getInt("customizeLimit", limitDefaultValue) ?: limitDefaultValue
    }

    protected fun getContext(): Context {
        return context
    }

    protected fun getExtras(): Bundle? {
        return extras
    }

    abstract fun getPluginType(): PluginType

    /**
     * The wrapper is replaced on every call, refused ones included. The overall limit is checked
     * first for all types, then at most one type-specific limit. E.g. 4 of 100 modules and a
     * rich-text plugin with 5 of 5 rich texts hits the second branch, which shows a toast and
     * returns false.
     */
    open fun tryAdd(cb: PluginCallback?): Boolean {
        resultWrapper = ResultWrapper(cb)

        when {
            getItemNumber() >= getItemLimit() -> {
                showToast("模块数量超过限制，最多${getItemLimit()}个模块")
            }
            getPluginType() == PluginType.PLUGIN_RICH_TEXT && getRichTextNumber() >= getRichTextLimit() -> {
                showToast("最多添加${getRichTextLimit()}个富文本")
            }
            getPluginType() == PluginType.PLUGIN_USER_VIDEO && getVideoNumber() >= getVideoLimit() -> {
                showToast("只能添加${getVideoLimit()}个本地视频")
            }
            getPluginType() == PluginType.PLUGIN_CUSTOM && getCustomizeNumber() >= getCustomizeLimit() -> {
                showToast("一个商品同类型模块最多可用${getCustomizeLimit()}个")
            }
            else -> {
                // Only this path logs the click. No result is sent here, so subclasses that return
                // true must later call sendResult or sendEmptyResult to answer the caller.
                logAddClick()
                return true
            }
        }
        // Refusals call the raw callback with null and bypass ResultWrapper, so these answers get
        // no type tag and no event log.
        cb?.onResult(null)
        return false
    }

    /**
     * By default results are ignored. Only plugins that expect a later answer, such as
     * CouponPlugin, override this.
     */
    protected open fun handleResult(result: Bundle) {

    }

    fun dispatchResult(result: Bundle) {
        handleResult(result)
    }

    /**
     * A null intent is dropped here, so onIntent overrides always receive a non-null Intent.
     */
    fun dispatchIntent(intent: Intent?) {
        intent?.let {
            onIntent(it)
        }
    }

    protected open fun onIntent(intent: Intent) {

    }

    protected fun sendResult(result: Bundle?) {
        resultWrapper?.onResult(result)
    }

    protected fun sendEmptyResult() {
        val bundle = Bundle()
        // The JSON text {} keeps this answer distinct from the null bundle sent on refusal.
        bundle.putString("data", "{}")
        resultWrapper?.onResult(bundle)
    }

    /**
     * Both loading helpers behave the same way and do nothing when the context is not a
     * BaseCompatActivity.
     */
    protected fun showLoadingDialog() {
        (context as? BaseCompatActivity)?.showLoading()
    }

    protected fun showLoadingView() {
        (context as? BaseCompatActivity)?.showLoading()
    }

    protected fun showToast(text: CharSequence) {
        context.wdToast(text)
    }

    private fun logAddClick() {
        // The click log carries the entry source and the plugin type's text as its two parameters.
        SendStatisticsLog.sendClickLog(LogModule.CONTENT_EDIT, R.string.flurry_100727, null, null, arrayOf(getFrom(), getPluginType().getText()))
    }

    protected fun getFrom(): String {
        return from
    }

    protected fun getThirdVideoType():Int{
        return thirdVideoType
    }

    protected fun getSourceType():Int{
        return sourceType
    }

    protected fun getShowAllVideo():Int{
        return showAllVideo
    }

    protected fun getSelectMode():Int{
        return selectMode
    }

    protected fun getVideoLimit(): Int {
        return videoLimit
    }

    protected fun getVideoNumber(): Int {
        return videoNumber
    }

    protected fun getVideoScope():String{
        return videoScope
    }

    protected fun getItemNumber(): Int {
        return itemNumber
    }

    protected fun getRichTextNumber(): Int {
        return richTextNumber
    }

    protected fun getCustomizeNumber(): Int {
        return customizeNumber
    }

    protected fun getItemLimit(): Int {
        return itemLimit
    }

    protected fun getRichTextLimit(): Int {
        return richTextLimit
    }

    protected fun getCustomizeLimit(): Int {
        return customizeLimit
    }

    /**
     * This is an inner class so it can read the enclosing plugin's type at the moment a result is
     * sent.
     */
    inner class ResultWrapper(private val cb: PluginCallback?) : PluginCallback {
        override fun onResult(bundle: Bundle?) {
            // The type is stamped only for non-NONE types and only onto a non-null bundle. A null
            // bundle is still logged and forwarded as null.
            if (getPluginType() != PluginType.PLUGIN_NONE && PluginType.values().contains(getPluginType())) {
                bundle?.putInt("type", getPluginType().getValue())
            }

            ContentApp.logger.logEvent("CEContentPanelService", "pluginType", getPluginType(), "result", bundle?.toString())

            cb?.onResult(bundle)
        }
    }
}
