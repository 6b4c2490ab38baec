/*
 * Shows a bottom-sheet dialog whose content is a paged grid of editor operations. The Builder
 * stores a click listener and the item type codes, and build() copies them onto the dialog. Later,
 * onCreate hands them, together with a page indicator, to the OperateViewPager found in the
 * inflated layout.
 */
package com.fenvolin.jalbelor.content.edit.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.lib.design.widget.PagerIndicator;
import com.fenvolin.lib.design.widget.bottomsheet.BottomSheetCustomDialog;
import com.fenvolin.lib.design.widget.bottomsheet.BuilderWrapper;
import com.fenvolin.jalbelor.content.edit.R;

public class OperateDialog extends BottomSheetCustomDialog {

    private OperateViewPager viewPager;
    private OperatePanel.OnItemClickListener listener;
    private int[] items;

    protected OperateDialog(Context context) {
        super(context);
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.ce_operate_dialog, root, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.operate_viewpager);
        PagerIndicator indicator = findViewById(R.id.indicator);
        viewPager.setIndicator(indicator);
        // listener and items are read here, so build() must assign them before the dialog is
        // created; if they were never assigned, both are null at this point.
        viewPager.setOnItemClickListener(listener);
        viewPager.setOperateTypes(items);
    }

    public static final class Builder extends BuilderWrapper<Builder, OperateDialog> {

        OperatePanel.OnItemClickListener listener;
        int[] items;

        public Builder(Context context, OperatePanel.OnItemClickListener listener, int ... items) {
            super(context);
            this.listener = listener;
            this.items = items;
        }

        @Override
        public BottomSheetCustomDialog create() {
            return build();
        }

        protected OperateDialog createDialog() {
            return new OperateDialog(getContext());
        }

        public OperateDialog build() {
            OperateDialog dialog = (OperateDialog) super.create();
            dialog.listener = this.listener;
            dialog.items = this.items;
            return dialog;
        }

    }
}
