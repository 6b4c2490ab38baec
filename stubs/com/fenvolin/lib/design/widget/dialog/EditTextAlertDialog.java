// Stand-in for the design library's input dialog: an alert dialog with one EditText; its buttons
// leave dismissing to their listeners.
package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public final class EditTextAlertDialog {

    private EditTextAlertDialog() {
    }

    public static class Builder extends TextAlertDialog.Builder {

        public interface OnEditTextCreatedListener {

            void onEditTextCreated(Dialog dialog, EditText editText);
        }

        private CharSequence hint;
        private OnEditTextCreatedListener listener;

        public Builder(Context context) {
            super(context);
            dismissOnClick = false;
        }

        public Builder setHint(CharSequence text) {
            hint = text;
            return this;
        }

        public Builder setHint(int resId) {
            return setHint(getContext().getText(resId));
        }

        public Builder setOnEditTextCreatedListener(OnEditTextCreatedListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected View onCreateBody(TextAlertDialog dialog) {
            EditText editText = new EditText(getContext());
            editText.setHint(hint);
            editText.setSingleLine(true);
            if (listener != null) {
                listener.onEditTextCreated(dialog, editText);
            }
            return editText;
        }
    }
}
