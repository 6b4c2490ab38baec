// Stand-in for the app's rotated label widget: a plain TextView (the module only sets its text).
package com.fenvolin.jalbelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView {

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
