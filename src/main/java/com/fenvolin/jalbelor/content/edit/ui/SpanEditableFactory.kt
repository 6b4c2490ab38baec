package com.fenvolin.jalbelor.content.edit.ui

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class SpanEditableFactory(private val span: NoCopySpan) : Editable.Factory() {
    /**
     * 为新建的 Editable 整段挂载 span
     */
    override fun newEditable(source: CharSequence): Editable {
        val spannableStringBuilder = SpannableStringBuilder.valueOf(source)
        // Inclusive-inclusive: the span also holds on empty text and grows with text typed at
        // either edge. NoCopySpan keeps it from being copied with the text.
        spannableStringBuilder.setSpan(span, 0, source.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableStringBuilder
    }
}
