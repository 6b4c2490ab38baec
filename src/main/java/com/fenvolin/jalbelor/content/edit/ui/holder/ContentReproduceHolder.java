/*
 * Renders a reposted-article card with title, source, cover image, source logo and a button that
 * opens the article URL in the web page helper. Each image has its own empty case: the cover falls
 * back to the default drawable, and the logo is cleared.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentReproduceHolder extends ContentBaseHolder{
    /**
     * Cover image; mImageView below shows the source logo.
     */
    private ImageView mReproduceImageView;
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mSource;
    private TextView mPreviewAll;

    public ContentReproduceHolder(Context context, RecyclerView parent){
        super(context, parent, R.layout.ce_content_reproduce_view);
    }

    @Override
    protected void onBindViewHolder(int position, ContentModule module) {
        super.onBindViewHolder(position,module);
        //给控件赋值
        mTitle.setText(module.getTitle());
        mSource.setText(module.getSource());
        //全文预览点击事件
        final String url = module.getUrl();
        mPreviewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("url", url);
                WDWebPageHelper.openWebPage(getContext(), args);
            }
        });
        //给图片赋值
        if (!TextUtils.isEmpty(module.getImage())) {
            ((IImageService) Framework.service("image_service")).with(getContext())
                    .decodeFormat(Format.RGB_565)
                    .load(module.getImage())
                    .into(mReproduceImageView);
        } else {
            // Set explicitly so a recycled row does not keep the previous module's cover.
            mReproduceImageView.setImageResource(R.drawable.ce_default_image);
        }
        //给来源控件赋值
        if (!TextUtils.isEmpty(module.getLogo())) {
            ((IImageService) Framework.service("image_service")).with(getContext())
                    .decodeFormat(Format.RGB_565)
                    .load(module.getLogo())
                    .into(mImageView);
        } else {
            // The logo is cleared instead of replaced by a placeholder, so the area stays blank.
            mImageView.setImageDrawable(null);
        }

    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        mReproduceImageView = itemView.findViewById(R.id.reproduce_image_view);
        mImageView = itemView.findViewById(R.id.image_view);
        mTitle = itemView.findViewById(R.id.title);
        mSource = itemView.findViewById(R.id.source);
        mPreviewAll = itemView.findViewById(R.id.preview_all);
    }
}
