// Stand-in for the album module's bottom selector: one row a GoodsBottomSelect; a tap reports the
// row index to the listener.
package com.fenvolin.jalbelor.album.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.album.model.GoodsBottomSelect;

import java.util.ArrayList;
import java.util.List;

public final class GoodsSheetSelectorDialog {

    private GoodsSheetSelectorDialog() {
    }

    public static class Builder {

        private final Context context;
        private final List<GoodsBottomSelect> items = new ArrayList<>();
        private DialogInterface.OnClickListener listener;
        private boolean dismissOnClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemClickListener(DialogInterface.OnClickListener listener, boolean dismissOnClick) {
            this.listener = listener;
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setItems(List<GoodsBottomSelect> list) {
            items.clear();
            items.addAll(list);
            return this;
        }

        public Dialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                GoodsBottomSelect item = items.get(i);
                TextView row = new TextView(context);
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setText(TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getTitle() + "\n" + item.getSubTitle());
                final int which = i;
                row.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                        if (dismissOnClick) {
                            dialog.dismiss();
                        }
                    }
                });
                root.addView(row);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
