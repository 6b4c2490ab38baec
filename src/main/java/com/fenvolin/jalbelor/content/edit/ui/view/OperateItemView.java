/*
 * A vertical, centred item that shows an icon above a label, inflated from a layout into itself.
 * bind() sets the type code, icon and text together, and getType() returns that code when the item
 * is clicked. The setters adjust the icon size, the text size in pixels, the text colour and the
 * gap above the text.
 */
package com.fenvolin.jalbelor.content.edit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.content.edit.R;

public class OperateItemView extends LinearLayout {
    private int itemType;
    private ImageView iconView;
    private TextView textView;
    
    public OperateItemView(Context context) {
        super(context);
        initViews(context);
    }

    public OperateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Clears any existing children so that the inflated layout is the only content.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        inflate(context,R.layout.ce_operate_item_view,this);

        iconView = findViewById(R.id.icon);
        textView = findViewById(com.yl.lib.privacy_proxy.R.id.text);
    }

    /**
     * Casts to LinearLayout params, so the icon's parent in the inflated layout must be a
     * LinearLayout; width and height get the same value.
     */
    public void setIconSize(int size) {
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = size;
        params.height = size;
        iconView.setLayoutParams(params);
    }

    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Does nothing if the text view has no layout params yet.
     */
    public void setTextToIconSpace(int space) {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        if (params != null) {
            params.topMargin = space;
            textView.setLayoutParams(params);
        }
    }

    public void bind(int type, int icon, int text) {
        this.itemType = type;
        iconView.setImageResource(icon);
        textView.setText(text);
    }
    
    public int getType(){
    	return itemType;
    }
    
}
