/*
 * Receives a plugin's result bundle, which may be null.
 */
package com.fenvolin.jalbelor.content.edit.service.plugin

import android.os.Bundle

interface PluginCallback {

    fun onResult(data: Bundle?)

}
