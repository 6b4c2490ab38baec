/*
 * Shows a diary row next to the base row's up, delete and insert buttons. It displays the title,
 * view count, praise count, and a cover image loaded through the framework's image service.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentDiary;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentDiaryHolder extends ContentBaseHolder {

    private TextView mDiaryTitle;
    private TextView mViewNumber;
    private TextView mPraiseNumber;
    private ImageView mImageView;

    public ContentDiaryHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.ce_content_diary_view);
    }

    @Override
    protected void onBindViewHolder(int position, ContentModule item) {
        super.onBindViewHolder(position, item);
        // When the item has no diary, nothing in the row's own views is changed.
        ContentDiary diary = item.getDiary();
        if (diary != null) {
            mDiaryTitle.setText(diary.getTitle());
            mViewNumber.setText(diary.getClick_num());
            mPraiseNumber.setText(diary.getPraise());
            // The image loads only for a non-empty URL. Otherwise the placeholder shows, not what a
            // reused holder showed before.
            if (!TextUtils.isEmpty(diary.getImage())) {
                // The service is fetched on every bind. RGB_565 decodes at two bytes per pixel
                // instead of four, with no alpha channel.
                IImageService service = (IImageService) Framework.service("image_service");
                service.with(getContext()).decodeFormat(Format.RGB_565).load(diary.getImage()).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.ce_default_image);
            }
        }
    }

    @Override
    protected void onViewCreated(View rootView) {
        // super runs first so the base buttons are wired before the diary views are looked up.
        super.onViewCreated(rootView);
        mDiaryTitle = rootView.findViewById(R.id.diary_title);
        mViewNumber = rootView.findViewById(R.id.view_number);
        mPraiseNumber = rootView.findViewById(R.id.praise_number);
        mImageView = rootView.findViewById(R.id.image_view);
    }
}
