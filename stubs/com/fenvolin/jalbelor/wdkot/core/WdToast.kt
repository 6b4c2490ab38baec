// Stand-in for the Kotlin core library's toast extension.
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import android.widget.Toast

fun Context.wdToast(text: CharSequence?) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
