/*
 * Plugin with type -1, an empty title and null extras.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.content.Context

class EmptyPlugin(
    context: Context
) : BasePlugin(context, null) {

    override val type: Int = -1

    override val title: String
        get() = ""
}
