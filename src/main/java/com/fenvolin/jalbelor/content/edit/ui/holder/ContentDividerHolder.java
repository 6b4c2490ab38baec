/*
 * A divider row that binds nothing of its own and keeps only the base row's buttons and up-button
 * hiding.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.R;

public class ContentDividerHolder extends ContentBaseHolder {

    public ContentDividerHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.ce_content_divider_view);
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // The root view is drawn with a software layer instead of hardware acceleration.
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
