// Stand-in for the design library's alert dialog: title, message, optional body and two buttons.
package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextAlertDialog extends Dialog {

    protected TextAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private boolean cancelable = true;
        /** Whether a button click dismisses the dialog after its listener. */
        protected boolean dismissOnClick = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public Builder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(resId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A view between the message and the buttons; none here. */
        protected View onCreateBody(TextAlertDialog dialog) {
            return null;
        }

        public TextAlertDialog create() {
            TextAlertDialog dialog = new TextAlertDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, 0);
            if (title != null) {
                TextView view = new TextView(context);
                view.setText(title);
                view.setTextSize(18);
                root.addView(view);
            }
            if (message != null) {
                TextView view = new TextView(context);
                view.setText(message);
                view.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(view);
            }
            View body = onCreateBody(dialog);
            if (body != null) {
                root.addView(body);
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.END);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button(dialog, row, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, pad);
            button(dialog, row, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, pad);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void button(final TextAlertDialog dialog, LinearLayout row, final int which, CharSequence text,
                                final DialogInterface.OnClickListener listener, int pad) {
            if (text == null) {
                return;
            }
            TextView view = new TextView(context);
            view.setText(text);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (dismissOnClick) {
                        dialog.dismiss();
                    }
                }
            });
            row.addView(view);
        }

        public TextAlertDialog show() {
            TextAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
