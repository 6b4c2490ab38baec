/*
 * Base for the editor's list rows over ContentModule items. Each holder computes image bounds from
 * the screen size when it is built. onViewCreated wires the up, delete and insert buttons to
 * sendMessage with those words, and binding hides the up button on the first row. Subclasses that
 * call super in both methods keep this behaviour.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.qualator.framework.Framework;

public class ContentBaseHolder extends ItemViewHolder<ContentModule> {

    private View mUp;

    /**
     * Pixel bounds for row images. The width is the screen width minus twice the horizontal
     * padding, capped at 1080, and the height is the full screen height.
     */
    protected int imageLimitWidth, imageLimitHeight;

    public ContentBaseHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        init();
    }

    protected ContentBaseHolder(Context context, RecyclerView recyclerView, View view) {
        super(context, recyclerView, view);
        init();
    }

    protected ContentBaseHolder(Context context, RecyclerView recyclerView, int resource) {
        super(context, recyclerView, resource);
        init();
    }

    private void init(){
        // For example, a 1440-pixel screen with 32-pixel padding gives 1440 − 64 = 1376, capped to
        // 1080. A 720-pixel screen gives 656.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.wd_padding_horizontal_1) * 2;
        imageLimitWidth = WDDeviceUtils.getScreenWidth(Framework.appContext()) - padding;
        if(imageLimitWidth > 1080){
            imageLimitWidth = 1080;
        }
        imageLimitHeight = WDDeviceUtils.getScreenHeight(Framework.appContext());
    }

    @Override
    protected void onBindViewHolder(int position, ContentModule item) {
        // The first row has nothing above it, so up is hidden. Other rows set it visible again
        // because holders are reused.
        if (position == 0) {
            mUp.setVisibility(View.GONE);
        } else {
            mUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout must contain module_up, module_delete and module_insert, since each lookup is
     * used without a null check.
     */
    protected void onViewCreated(View rootView) {
        mUp = rootView.findViewById(R.id.module_up);
        mUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("up");
            }
        });
        rootView.findViewById(R.id.module_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("delete");
            }
        });
        rootView.findViewById(R.id.module_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("insert");
            }
        });
    }

}
