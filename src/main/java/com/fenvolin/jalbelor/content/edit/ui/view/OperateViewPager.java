/*
 * Splits a list of operation type ids into pages and shows each page as an OperatePanel that the
 * user swipes between. Each setter only stores a value; setOperateTypes copies the stored columns,
 * spacing, item styling and click listener into every panel it builds. Setters must therefore run
 * before setOperateTypes to take effect. The inner adapter serves the prebuilt panels, onMeasure
 * sizes the pager to the height of its first page, and an optional indicator is shown only when
 * there is more than one page.
 */
package com.fenvolin.jalbelor.content.edit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.lib.design.utils.DensityUtils;
import com.fenvolin.lib.design.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperateViewPager extends ViewPager {
    private PagerIndicator indicator;
    private OperatePanel.OnItemClickListener itemClickListener;
    /**
     * Each page holds two rows of this many items.
     */
    private int columns = 4;
    /**
     * The constructors replace this with 10dp in pixels.
     */
    private int rowSpace = 20;
    /**
     * The styling fields stay 0 unless set, and are handed to each panel unchanged.
     */
    private int itemIconSize;
    private int itemTextSize;
    private int itemTextColor;
    private int itemTextToIconSpace;

    public OperateViewPager(Context context) {
        super(context);
        rowSpace = DensityUtils.dip2px(context, 10.0F);
    }

    public OperateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowSpace = DensityUtils.dip2px(context, 10.0F);
    }

    /**
     * Null is ignored, so any earlier indicator stays bound.
     */
    public void setIndicator(PagerIndicator indicator){
        if(indicator != null){
            this.indicator = indicator;
            this.indicator.setViewPager(this);
        }
    }

    public void setColumns(int columns) {
        // Non-positive values are rejected; a change affects only pages built by later
        // setOperateTypes calls.
        if(columns > 0 && this.columns != columns) {
            this.columns = columns;
        }
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public void setItemIconSize(int size){
        itemIconSize = size;
    }

    public void setItemTextSize(int size){
        itemTextSize = size;
    }

    public void setItemTextColor(int color){
        itemTextColor = color;
    }

    public void setItemTextToIconSpace(int space){
        itemTextToIconSpace = space;
    }

    public void setOnItemClickListener(OperatePanel.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 添加操作条目
     *
     * @param types  操作类型
     */
    public void setOperateTypes(int ...types) {
        List<OperatePanel> panels = new ArrayList<>();

        // 页码
        int itemCount = types.length;
        // For example, with 4 columns a page holds 8 items. 17 items gives 17 / 8 = 2 with
        // remainder 1, so 3 pages, while exactly 8 items gives 1 page.
        int itemCountPerPage = columns * 2;
        // Fewer items than a full page, including none, still gives one page.
        int pages = 1;
        if(itemCount >= itemCountPerPage){
            if(itemCount % itemCountPerPage > 0){
                pages = itemCount / itemCountPerPage + 1;
            }
            else {
                pages = itemCount / itemCountPerPage;
            }
        }

        int padding = DensityUtils.dip2px(getContext(), 15.0F);
        for(int page = 0; page < pages; page++){
            OperatePanel panel = new OperatePanel(getContext());
            panel.setPadding(padding, padding, padding, padding);

            panel.setColumns(columns);
            panel.setRowSpace(rowSpace);
            panel.setItemIconSize(itemIconSize);
            panel.setItemTextSize(itemTextSize);
            panel.setItemTextColor(itemTextColor);
            panel.setItemTextToIconSpace(itemTextToIconSpace);
            panel.setOnItemClickListener(itemClickListener);
            int startIdx = page * itemCountPerPage;
            // Math.min clips the last page: for 17 items, page 2 takes indices 16 to 17, which is
            // one item.
            int endIdx = Math.min(itemCount, (page + 1) * itemCountPerPage);
            panel.addOperateTypes(Arrays.copyOfRange(types, startIdx, endIdx));
            panels.add(panel);
        }
        PanelAdapter adapter = new PanelAdapter(panels);
        // Replaces any earlier adapter, so each call rebuilds every page.
        setAdapter(adapter);
        if(indicator != null){
            if(pages > 1){
                indicator.setVisibility(VISIBLE);
            }
            else {
                indicator.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first super pass lets the pager attach its current pages, so a child exists to
        // measure.
        View firstChild = getChildAt(0);
        firstChild.measure(widthMeasureSpec, heightMeasureSpec);
        // Measures again with an exact height of padding plus the first page's height, so the
        // pager fits its content instead of filling the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec( getPaddingTop() + getPaddingBottom() + firstChild.getMeasuredHeight(),MeasureSpec.EXACTLY));
    }

    private class PanelAdapter extends PagerAdapter{
        /**
         * Holds its own copy of the list, so later changes to the caller's list do not change the
         * page count.
         */
        List<OperatePanel> panels = new ArrayList<>();

        PanelAdapter(List<OperatePanel> panels){
            this.panels.addAll(panels);
        }

        @Override
        public int getCount() {
            return panels.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OperatePanel panel = panels.get(position);
            // Adds the prebuilt panel instead of creating a new one, so a page keeps its views
            // after it is removed and added again.
            container.addView(panel);
            return panel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
