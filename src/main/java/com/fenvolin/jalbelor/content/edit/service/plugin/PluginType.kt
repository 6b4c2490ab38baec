/*
 * Pairs each editor plugin kind with a display label and an integer code. Lookup maps codes back
 * to constants, giving PLUGIN_NONE for unknown codes.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

enum class PluginType(private val text: String, private val value: Int) {
    PLUGIN_NONE("", -1),
    PLUGIN_TEXT("文字", 1),
    PLUGIN_RICH_TEXT("富文本", 12),
    PLUGIN_CAMERA("拍照", 2),
    PLUGIN_IMAGE("图片", 3),
    PLUGIN_COMPOSE_IMAGE("组合图片", 14),
    PLUGIN_GOODS("商品链接", 4),
    PLUGIN_VIDEO("视频", 5),
    PLUGIN_DIVIDER("分割线", 6),
    PLUGIN_DIAYR("笔记链接", 7),
    PLUGIN_COUPON("优惠卷", 8),
    PLUGIN_VGROUP("微团购", 9),
    PLUGIN_SAMPLE_IMAGE("素材中心", 10),
    PLUGIN_USER_VIDEO("视频", 11),//用户自己的插入的视频
    PLUGIN_CUSTOM("自定义", 13),
    PLUGIN_CUSTOM_LINK("自定义链接", 100),
    PLUGIN_GOODS_PARAMS("参数表格", 15)
    ;

    fun getText() = text

    fun getValue() = value

    companion object Lookup {
        /**
         * Rebuilt on each access, in declaration order, and includes PLUGIN_NONE's -1.
         */
        val values: List<Int>
            get() = PluginType.values().map {
                it.getValue()
            }

        /**
         * Scans in declaration order, first match wins: fromValue(100) gives PLUGIN_CUSTOM_LINK,
         * fromValue(16) gives PLUGIN_NONE.
         */
        fun fromValue(value: Int) = PluginType.values().firstOrNull { it.getValue() == value } ?: PLUGIN_NONE
    }

}
