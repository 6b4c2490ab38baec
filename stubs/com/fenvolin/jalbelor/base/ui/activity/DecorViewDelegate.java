// Stand-in for the base module's title bar: a back text, a title and right-hand texts in a row.
package com.fenvolin.jalbelor.base.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DecorViewDelegate {

    private final LinearLayout bar;
    private final TextView back;
    private final TextView title;

    DecorViewDelegate(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setMinimumHeight(pad * 4);
        back = text(context, "<", pad);
        bar.addView(back);
        title = text(context, "", pad);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView text(Context context, CharSequence s, int pad) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public View getView() {
        return bar;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public TextView addRightTextView(int stringRes, View.OnClickListener listener) {
        TextView view = text(bar.getContext(), bar.getContext().getString(stringRes), back.getPaddingLeft());
        view.setOnClickListener(listener);
        bar.addView(view);
        return view;
    }
}
