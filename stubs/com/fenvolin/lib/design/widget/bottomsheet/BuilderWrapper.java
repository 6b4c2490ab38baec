// Stand-in for the design library's bottom sheet builder base.
package com.fenvolin.lib.design.widget.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;

public abstract class BuilderWrapper<B extends BuilderWrapper<B, D>, D extends BottomSheetCustomDialog> {

    private final Context context;
    private DialogInterface.OnCancelListener onCancelListener;

    public BuilderWrapper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract D createDialog();

    @SuppressWarnings("unchecked")
    public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        return (B) this;
    }

    public BottomSheetCustomDialog create() {
        D dialog = createDialog();
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }
}
