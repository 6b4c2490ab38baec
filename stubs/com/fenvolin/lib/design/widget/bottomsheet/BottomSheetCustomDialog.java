// Stand-in for the design library's bottom sheet: a dialog at the bottom of the screen with the
// subclass's content view and a row of buttons under it.
package com.fenvolin.lib.design.widget.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Dialog;

public abstract class BottomSheetCustomDialog extends Dialog {

    private LinearLayout buttons;
    private final LinearLayout root;

    public BottomSheetCustomDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup root);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root.addView(onCreateContentView(LayoutInflater.from(getContext()), root));
        root.addView(buttons);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Adds a button under the content. A click calls the listener; with dismiss set, a negative
     * button then cancels the sheet (its OnCancelListener runs) and any other dismisses it.
     */
    public void setButton(final int which, CharSequence text, final DialogInterface.OnClickListener listener,
                          final boolean dismiss) {
        TextView button = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BottomSheetCustomDialog.this, which);
                }
                if (dismiss && which == DialogInterface.BUTTON_NEGATIVE) {
                    cancel();
                } else if (dismiss) {
                    dismiss();
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
