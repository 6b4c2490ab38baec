/*
 * Registers the content-edit plugin application and answers jump-parsing queries by checking an
 * alias against a fixed set of four service names.
 */
package com.fenvolin.jalbelor.content.edit

import com.fenvolin.lib.log.Logger
import com.fenvolin.jalbelor.base.application.PluginApplication
import com.fenvolin.jalbelor.base.jump.IJumpParser
import com.fenvolin.jalbelor.base.util.LogModule

class ContentApp : PluginApplication(), IJumpParser {

    override fun isSupport(aliasName: String?): Boolean {
        // Matching is exact and case-sensitive, so a null alias or any name outside the set yields
        // false.
        return supportedAliases.contains(aliasName)
    }

    companion object {

        @JvmStatic
        val logger = Logger(LogModule.CONTENT_EDIT.text)

        private val supportedAliases = HashSet<String>().apply {
            add("UNIDetailPanelService")
            add("UNIDetailPictureLinkService")
            add("UNIDetailPicturePanelService")
            add("UNIDetailTemplateSaveService")
        }

    }

}
