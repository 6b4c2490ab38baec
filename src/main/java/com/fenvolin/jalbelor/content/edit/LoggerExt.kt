/*
 * Adds a Logger extension that logs events tagged with the CONTENT_EDIT module text.
 */
package com.fenvolin.jalbelor.content.edit

import com.fenvolin.lib.log.Logger
import com.fenvolin.jalbelor.base.util.LogModule

fun Logger.logEvent(event : String, vararg params : Any?){
    // Logs through ContentApp.logger, not the receiver, and passes params on unchanged as varargs.
    ContentApp.logger.du(LogModule.CONTENT_EDIT.text,event,*params)
}
