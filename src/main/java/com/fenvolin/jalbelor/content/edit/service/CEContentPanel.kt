/*
 * An Activity that shows a picker of content-module types, builds one plugin per offered type, and
 * finishes with a callback result once the chosen plugin reports back. The offered types, the item
 * limit and the current item count come from intent extras, and onCreate refuses to open when the
 * count has already reached the limit. A click in either dialog goes through onItemClick to that
 * plugin's tryAdd. Results arriving through handleMessage or onActivityResult are forwarded to the
 * matching plugin. Images picked with request code 16 are uploaded one at a time by a main-looper
 * Handler, which steps an index through mLocalPaths, collects URLs and hands the list to the image
 * plugin.
 */
package com.fenvolin.jalbelor.content.edit.service

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.ImageUploadUtil
import com.fenvolin.jalbelor.content.edit.R
import com.fenvolin.jalbelor.content.edit.model.OperateType
import com.fenvolin.jalbelor.content.edit.service.plugin.ComposeImagePlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.CouponPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.CustomLinkPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.CustomizePlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.DiaryPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.DividerPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.EditPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.GoodsParamsPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.GoodsSelectPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.GrouponPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.ImagePlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.NonePlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginCallback
import com.fenvolin.jalbelor.content.edit.service.plugin.PluginType
import com.fenvolin.jalbelor.content.edit.service.plugin.RichTextPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.SampleImagePlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.TextPlugin
import com.fenvolin.jalbelor.content.edit.service.plugin.VideoAddPlugin
import com.fenvolin.jalbelor.content.edit.ui.view.OperateDialog
import com.fenvolin.jalbelor.content.edit.ui.view.OperatePanel
import com.fenvolin.jalbelor.content.edit.ui.view.PluginPickerDialog
import com.fenvolin.jalbelor.wdkot.core.wdToast
import com.qualator.lib.piston.Piston

/**
 * 添加图文面板
 */
class CEContentPanel : BaseCompatActivity(), OperatePanel.OnItemClickListener {
    /**
     * Only the exact value "UNIDetailPicturePanelService" switches to the sheet picker, both when
     * showing in onCreate and when dismissing in onDestroy.
     */
    private val fromService: String? by lazy { intent.getStringExtra("fromService") }

    /**
     * "shape" takes precedence over "scene"; when both are absent the result is "", which
     * operateTypes then tries to parse.
     */
    private val supportScene: String by lazy { intent.getStringExtra("shape") ?: intent.getStringExtra("scene") ?: "" }

    private val itemLimit: Int by lazy {
        // The remote config value gives the default limit; a missing or non-numeric value becomes
        // 100.
        val itemModuleNumMax = AppConfigAgent.getConfigParams(context, arrayOf("func_limit", "item_detail_module_num"))?.toIntOrNull()
                ?: 100
        // The extra may arrive as a String or an Int: a numeric string wins, then the Int extra,
        // then the config default; e.g. itemLimit="20" gives 20.
        intent.extras?.getString("itemLimit")?.toIntOrNull() ?: intent.extras?.getInt("itemLimit", itemModuleNumMax) ?: itemModuleNumMax
    }

    /**
     * Same string-then-int lookup as itemLimit, defaulting to 0 so a missing count never trips the
     * limit check.
     */
    private val itemNumber: Int by lazy { intent.extras?.getString("itemNumber")?.toIntOrNull() ?: intent.extras?.getInt("itemNumber", 0) ?: 0 }

    private val operateTypes: IntArray by lazy {
        (try {
            // supportScene is read as a JSON array of type ints, e.g. "[2,3]" becomes [0,3] and
            // sets the camera flag. Types not in PluginType.values are dropped. An
            // unparseable value, or one with nothing left after filtering, falls back to the
            // default list below.
            JSON.parseArray(supportScene).let { array ->
                (0 until array.size).map {
                    array.getIntValue(it).let { type ->
                        when (type) {
                            // 类型 2 标记为支持相机，并按类型 0 处理
                            OperateType.CAMERA -> {
                                // The flag is written into the activity intent while the lazy
                                // runs, and the lazy is first touched when a dialog is built in
                                // onCreate, before the plugin loop reads intent.extras.
                                intent.putExtra("_hasCamera", true)
                                0
                            }
                            else -> type
                        }
                    }
                }.filter { PluginType.values.contains(it) }.toIntArray().takeIf { it.isNotEmpty() }
            }
        } catch (e: Exception) {
            // Any exception while parsing or reading the array yields null, which selects the
            // default list below.
            null
        }) ?: let {
            // The default list always turns the camera flag on.
            intent.putExtra("_hasCamera", true)
            return@let intArrayOf(OperateType.TEXT, OperateType.RICH_TEXT, OperateType.IMAGE, OperateType.SAMPLE_IMAGE,
                    OperateType.GOODS, OperateType.VIDEO, OperateType.CUSTOM_TEMPLATE, OperateType.DIAYR, OperateType.COUPON,
                    OperateType.VGROUP, OperateType.DIVIDER)
        }
    }

    private val operateDialog: OperateDialog by lazy {
        // Passes a copy, so the dialog cannot change the array that the plugin loop in onCreate
        // iterates.
        OperateDialog.Builder(this, this, *operateTypes.copyOf())
                .setOnCancelListener { finish() }
                .build()
    }

    /**
     * Lazy, so the sheet is constructed only on the fromService path that shows or dismisses it.
     */
    private val operateSheetDialog: PluginPickerDialog? by lazy {
        PluginPickerDialog.PluginPickerBuilder(this)
                .setOnCancelListener { finish() }
                .setPlugins(operateTypes.map { PluginType.fromValue(it) })
                .setOnItemClick {
                    // getValue turns the picked PluginType back into the int key used by
                    // pluginMap, so both dialogs share one click path.
                    onItemClick(it.getValue())
                }
                .build()
    }

    //对应的Plugin集合，onCreate 时填充
    private val pluginMap = mutableMapOf<Int, EditPlugin>()


    //图片上传流程的消息类型
    private val UPLOAD_IMAGE_START = 1
    /**
     * Message codes for the upload loop: START resets state, NEXT advances one path, FINISH
     * delivers the URLs.
     */
    private val UPLOAD_IMAGE_NEXT = 2
    private val UPLOAD_IMAGE_FINISH = 3


    /**
     * Index into mLocalPaths of the upload in flight; reset to 0 by START.
     */
    private var mUploadIndex = 0

    private var mUploading = false

    private val mLocalPaths = ArrayList<String>()

    /**
     * Holds only URLs from successful uploads, so it can be shorter than mLocalPaths.
     */
    private val mImageUrls = ArrayList<String>()

    private val mHandler = UploadHandler(Looper.getMainLooper())

    /**
     * Bound to the main looper, so upload callbacks only post messages, and all index and list
     * changes happen on the main thread in message order.
     */
    inner class UploadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                UPLOAD_IMAGE_START -> {
                    showLoading("上传中..")
                    mUploading = true
                    mUploadIndex = 0
                    mImageUrls.clear()
                    // With no paths it goes straight to FINISH, so loading is hidden and the image
                    // plugin receives an empty list.
                    if (mLocalPaths.isEmpty()) {
                        sendEmptyMessage(UPLOAD_IMAGE_FINISH)
                    } else {
                        val path = mLocalPaths.get(0)
                        doUpload(path)
                    }

                }

                UPLOAD_IMAGE_NEXT -> {
                    // Failed uploads and skipped empty paths send NEXT without obj, so the index
                    // advances and no URL is added.
                    if (null != msg.obj && msg.obj is String) {
                        val url = msg.obj as String
                        mImageUrls.add(url)
                    }
                    // Example: with 3 paths, index goes 0→1 (upload path 1), 1→2 (upload path 2),
                    // then 2→3, and since 3 is not below 3 the loop posts FINISH.
                    mUploadIndex++
                    if (mUploadIndex < mLocalPaths.size) {
                        val path = mLocalPaths.get(mUploadIndex)
                        doUpload(path)
                    } else {
                        sendEmptyMessage(UPLOAD_IMAGE_FINISH)
                    }
                }

                UPLOAD_IMAGE_FINISH -> {
                    val intent = Intent()
                    intent.putStringArrayListExtra("data", mImageUrls)
                    // If IMAGE was not among the offered types, the lookup is null and nothing is
                    // dispatched, but loading is still hidden.
                    pluginMap[OperateType.IMAGE]?.dispatchIntent(intent)
                    mUploading = false
                    hideLoading()
                }
            }
        }
    }


    private fun getModuleOverLimit(): Boolean {
        // Example: limit 100 and number 100 gives a toast and true; number 99 passes.
        if (itemNumber >= itemLimit) {
            wdToast(getString(R.string.ce_tips_module_over_limit, itemLimit))
            return true
        }
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getModuleOverLimit()) {
            // Both result channels are set to canceled; the return skips the dialogs and plugin
            // setup.
            setResult(RESULT_CANCELED)
            setSupportCallbackResult(RESULT_CANCELED)
            finish()
            return
        }
        if ("UNIDetailPicturePanelService" == fromService) {
            operateSheetDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", null, true)
            operateSheetDialog?.show()
        } else {
            operateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", null, true)
            operateDialog.show()
        }

        // pluginMap gets exactly one entry per offered type; types without a case map to
        // NonePlugin.
        operateTypes.forEach { type ->
            pluginMap[type] = when (type) {
                OperateType.TEXT -> TextPlugin(this, intent.extras)
                OperateType.IMAGE -> ImagePlugin(this, intent.extras)
                OperateType.SAMPLE_IMAGE -> SampleImagePlugin(this, intent.extras)
                OperateType.GOODS -> GoodsSelectPlugin(this, intent.extras)
                OperateType.RICH_TEXT -> RichTextPlugin(this, intent.extras)
                OperateType.DIAYR -> DiaryPlugin(this, intent.extras)
                OperateType.COUPON -> CouponPlugin(this, intent.extras)
                OperateType.VGROUP -> GrouponPlugin(this, intent.extras)
                OperateType.DIVIDER -> DividerPlugin(this, intent.extras)
                OperateType.VIDEO -> VideoAddPlugin(this, intent.extras)
                OperateType.CUSTOM_TEMPLATE -> CustomizePlugin(this, intent.extras)
                OperateType.COMPOSE_IMAGE -> ComposeImagePlugin(this, intent.extras)
                OperateType.GOODS_PARAMS -> GoodsParamsPlugin(this, intent.extras)
                OperateType.CUSTOM_LINK -> CustomLinkPlugin(this, intent.extras)
                else -> NonePlugin(this)
            }
        }

        // Tapping the root layout closes the panel.
        findViewById<FrameLayout>(R.id.root).setOnClickListener { finish() }
    }

    override fun onItemClick(type: Int) {
        try {
            // A type missing from pluginMap makes no call here, and the dialog is still dismissed
            // below.
            pluginMap[type]?.tryAdd(object : PluginCallback {

                override fun onResult(bundle: Bundle?) {
                    if (bundle != null) {
                        // A non-null bundle is returned as RESULT_OK with its extras; null means
                        // canceled, and both cases finish the panel.
                        setSupportCallbackResult(RESULT_OK, Intent().apply { putExtras(bundle) })
                    } else {
                        setSupportCallbackResult(RESULT_CANCELED)
                    }
                    finish()
                }

            })
        } catch (e: Exception) {
            // An exception from tryAdd is logged and ends the panel; the dismiss below still runs.
            logger.e(e.message)
            finish()
        }
        operateDialog.dismiss()
    }

    override fun handleMessage(intent: Intent) {
        super.handleMessage(intent)
        val bundle = intent.extras ?: return
        val source = bundle.getString("source")
        val data = bundle.getString("data")
        // Missing or empty "data" ends the panel without dispatching to any plugin.
        if (data.isNullOrEmpty()) {
            finish()
            return
        }
        // "source" picks the plugin that receives the bundle; unknown sources are ignored and the
        // panel stays open.
        when (source) {
            "sampleImage" -> pluginMap[OperateType.SAMPLE_IMAGE]?.dispatchResult(bundle)
            "message_select_coupon" -> pluginMap[OperateType.COUPON]?.dispatchResult(bundle)
            "message_select_groupon" -> pluginMap[OperateType.VGROUP]?.dispatchResult(bundle)
            "message_user_define" -> pluginMap[OperateType.CUSTOM_TEMPLATE]?.dispatchResult(bundle)
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result or missing data finishes the panel, whatever the request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }

        when (requestCode) {
            16 -> {
                // A null path list returns without finishing, and an empty list does nothing.
                val paths = Piston.forChoosePath(data) ?: return
                if (paths.isNotEmpty()) {
                    uploadImages(paths)
                }
            }
        }
    }

    private fun uploadImages(paths: List<String>?) {
        // Clears the previous batch first; a null or empty list still posts START, which goes
        // straight to FINISH.
        mLocalPaths.clear()
        if (!paths.isNullOrEmpty()) {
            mLocalPaths.addAll(paths)
        }
        mHandler.sendEmptyMessage(UPLOAD_IMAGE_START)
    }

    private fun doUpload(path: String) {
        // An empty path is skipped through NEXT, so the index still advances past it.
        if (TextUtils.isEmpty(path)) {
            mHandler.sendEmptyMessage(UPLOAD_IMAGE_NEXT)
            return
        }
        val params = mutableMapOf("supportGif" to "true")
        ImageUploadUtil.uploadImage(this, path, params, object : ImageUploadUtil.ImageUploadCallback {

            override fun onSuccess(localFilePath: String, bigImageUrl: String, smallImageUrl: String) {
                val msg = mHandler.obtainMessage(UPLOAD_IMAGE_NEXT)
                // Only the big image URL is kept; smallImageUrl is dropped.
                msg.obj = bigImageUrl
                mHandler.sendMessage(msg)
            }

            override fun onFail(localFilePath: String, throwable: Throwable) {
                mHandler.sendEmptyMessage(UPLOAD_IMAGE_NEXT)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        operateDialog.dismiss()
        // The sheet is dismissed only on the path that created it, so its lazy is not built here
        // for the other path.
        if ("UNIDetailPicturePanelService" == fromService) operateSheetDialog?.dismiss()
    }
}
