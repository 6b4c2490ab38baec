/*
 * Lays out a set of operation type codes as a grid of OperateItemView cells, with each row a
 * horizontal LinearLayout and the rows stacked vertically. The item setters only store styling
 * values, which addOperateTypes reads while it builds the cells, so they must be called before it
 * to take effect. Each cell's click reports its bound type to the listener. The listener is looked
 * up at click time, so it can be set before or after the grid is built.
 */
package com.fenvolin.jalbelor.content.edit.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.OperateType;

public class OperatePanel extends LinearLayout {
    /**
     * Column count; addOperateTypes divides by it, so it must stay above zero.
     */
    private int mColumns = 4;
    private int mRowSpace = 20;

    /**
     * A zero in any of these four fields means unset, and the cell keeps its inflated default.
     */
    private int mItemIconSize;
    private int mItemTextSize;
    private int mItemTextColor;
    private int mItemTextToIconSpace;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

    public OperatePanel(Context context) {
        super(context);
    }

    public OperatePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The column count defaults to 4 and the row spacing to 20 pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OperatePanel);
        mColumns = a.getInt(R.styleable.OperatePanel_panel_columns, 4);
        mRowSpace = a.getDimensionPixelSize(R.styleable.OperatePanel_panel_rowSpace, 20);
        a.recycle();
    }

    /**
     * Ignores zero and negative counts, which would break the row arithmetic in addOperateTypes.
     */
    public void setColumns(int columns) {
        if (columns > 0 && mColumns != columns) {
            mColumns = columns;
        }
    }

    public void setRowSpace(int space) {
        mRowSpace = space;
    }

    public void setItemIconSize(int size) {
        mItemIconSize = size;
    }

    public void setItemTextSize(int size) {
        mItemTextSize = size;
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
    }

    public void setItemTextToIconSpace(int space) {
        mItemTextToIconSpace = space;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the whole grid from the given codes in order, filling each row from left to right.
     */
    public void addOperateTypes(int ... types) {
        // A null or empty array leaves the existing grid untouched rather than clearing it.
        if (types == null || types.length == 0) {
            return;
        }
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        int count = types.length;
        // Ceiling division: 6 codes in 4 columns give 6 / 4 + 1 = 2 rows, while 8 codes give
        // exactly 8 / 4 = 2.
        int rows = count % mColumns == 0 ? count / mColumns : count / mColumns + 1;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            // Each row takes the indexes from mColumns * row up to this bound, so with 6 codes and
            // 4 columns, row 0 covers 0..3 and row 1 covers 4..5.
            int max = Math.min(count, mColumns * (row + 1));
            for (int i = mColumns * row; i < max; i++) {
                final OperateItemView itemView = createOperateItemView(types[i]);
                if (mItemIconSize > 0) {
                    itemView.setIconSize(mItemIconSize);
                }
                if (mItemTextSize > 0) {
                    itemView.setTextSize(mItemTextSize);
                }
                // A colour of 0 is treated as unset, so fully transparent black cannot be applied
                // this way.
                if (mItemTextColor != 0) {
                    itemView.setTextColor(mItemTextColor);
                }
                if (mItemTextToIconSpace > 0) {
                    itemView.setTextToIconSpace(mItemTextToIconSpace);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(itemView.getType());
                        }
                    }
                });
                // Zero width with weight 1 splits each row evenly among its cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                rowLayout.addView(itemView, params);
                // True only once, after the final real cell of a last row that is not full.
                if (i == max - 1 && row == rows - 1 && count < rows * mColumns) {
                    // last row add some empty views
                    int add = rows * mColumns - count;
                    for (int c = 0; c < add; c++) {
                        OperateItemView dummy = new OperateItemView(getContext());
                        dummy.setVisibility(View.INVISIBLE);
                        dummy.setEnabled(false);
                        rowLayout.addView(dummy, params);
                    }
                }
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Spacing goes only between rows, never above the first.
            if (row != 0) {
                rowParams.topMargin = mRowSpace;
            }
            addView(rowLayout, rowParams);
        }
    }

    /**
     * Maps a type code to its icon and label; a code without a case here, such as CAMERA,
     * USER_VIDEO or CUSTOM_LINK, yields a view that is never bound, so its getType() returns 0.
     */
    private OperateItemView createOperateItemView(int type) {
        OperateItemView view = new OperateItemView(getContext());
        switch (type) {
            case OperateType.TEXT:
                view.bind(type, R.drawable.ce_operate_text, R.string.ce_operate_text);
                break;
            case OperateType.IMAGE:
                view.bind(type, R.drawable.ce_operate_image, R.string.ce_operate_image);
                break;
            case OperateType.SAMPLE_IMAGE:
                view.bind(type, R.drawable.ce_operate_sample, R.string.ce_operate_sample);
                break;
            case OperateType.GOODS:
                view.bind(type, R.drawable.ce_operate_goods,R.string.ce_operate_goods);
                break;
            case OperateType.VIDEO:
                view.bind(type, R.drawable.ce_operate_video, R.string.ce_operate_video);
                break;
            case OperateType.DIVIDER:
                view.bind(type, R.drawable.ce_operate_divider, R.string.ce_operate_divider);
                break;
            case OperateType.DIAYR:
                view.bind(type, R.drawable.ce_operate_diary, R.string.ce_operate_diary);
                break;
            case OperateType.COUPON:
                view.bind(type, R.drawable.ce_operate_coupon, R.string.ce_operate_coupon);
                break;
            case OperateType.VGROUP:
                view.bind(type, R.drawable.ce_operate_vgroup, R.string.ce_operate_vgroup);
                break;
            case OperateType.RICH_TEXT:
                view.bind(type, R.drawable.ce_operate_rich_text,R.string.ce_operate_rich_text);
                break;
            case OperateType.CUSTOM_TEMPLATE:
                view.bind(type, R.drawable.ce_operate_custom, R.string.ce_operate_custom);
                break;
            case OperateType.COMPOSE_IMAGE:
                view.bind(type, R.drawable.ce_operate_compose_image,R.string.ce_operate_compose_image);
                break;
            case OperateType.GOODS_PARAMS:
                view.bind(type, R.drawable.ce_goods_params, R.string.ce_operate_goods_params);
                break;
            default:
                break;
        }
        return view;
    }
}
