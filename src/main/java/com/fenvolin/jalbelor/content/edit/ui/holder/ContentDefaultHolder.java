/*
 * Fallback row backed by a blank View, with nothing bound and no up, delete or insert controls.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.model.ContentModule;

public class ContentDefaultHolder extends ContentBaseHolder {

    public ContentDefaultHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, new View(context));
    }

    /**
     * This skips super, whose binding would touch the up button that is never looked up here.
     */
    @Override
    protected void onBindViewHolder(int position, ContentModule item) {

    }

    /**
     * This skips super because the blank view has none of the button ids the base class looks up.
     */
    @Override
    protected void onViewCreated(View rootView) {

    }
}
