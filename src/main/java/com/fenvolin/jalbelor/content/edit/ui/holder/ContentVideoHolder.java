/*
 * Shows a video cover loaded from the face URL. When the module has a URL, the play icon shows and
 * tapping the cover plays the video. Without a URL the icon is hidden and the listener removed.
 * playVideo picks either the web page or the native player by video type, and launches both from
 * the application context.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentVideoHolder extends ContentBaseHolder{

    private ImageView mVideoImageView;
    private ImageView mVideoPlayView;

    public ContentVideoHolder(Context context, RecyclerView parent){
        super(context, parent, R.layout.ce_content_video_view);
    }

    @Override
    protected void onBindViewHolder(int position, final ContentModule module) {
        super.onBindViewHolder(position,module);
        ((IImageService) Framework.service("image_service")).with(getContext())
                .decodeFormat(Format.RGB_565)
                .load(module.getFaceurl())
                .into(mVideoImageView);
        // Copied into finals so the click listener uses this bind's values.
        final String url = module.getUrl();
        final String videoTitle = module.getVideoTitle();
        final String videoType = module.getVideo_type();
        if(!TextUtils.isEmpty(url)) {
            mVideoPlayView.setVisibility(View.VISIBLE);
            mVideoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(url, videoTitle, videoType);
                }
            });
        }else{
            mVideoPlayView.setVisibility(View.GONE);
            mVideoImageView.setOnClickListener(null);
        }
    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        mVideoImageView = itemView.findViewById(R.id.video_image_view);
        mVideoPlayView = itemView.findViewById(R.id.video_play_view);
    }

    private void playVideo(String url, String title, String videoType){
        // A null title becomes empty, so neither launch path puts null into its bundle.
        if(title == null){
            title = "";
        }
        // A non-empty type other than "2" opens the web page with isExternSafe set, e.g. "1". An
        // empty or null type, or "2", goes to the native VideoPlayPage.
        if(!TextUtils.isEmpty(videoType) && !"2".equals(videoType)) {
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("title", title);
            args.putBoolean("isExternSafe", true);
            WDWebPageHelper.openWebPage(Framework.appContext(), args);
        }else{
            Bundle data = new Bundle();
            data.putString("video_url", url);
            data.putString("video_title", title);
            IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
            // The application context is used here, and Android needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-activity context.
            boostbusService.openPage(Framework.appContext(), "VideoPlayPage", data, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
