/*
 * Shows the user's own video in a list row together with its review state. Binding loads the first
 * frame, or the face URL when there is no first frame. It then clears both click listeners and
 * branches on the audit status. Status "passed" hides the status texts and makes the image open a
 * full-screen player by video id. Auditing or retry shows a review notice. Rejected or deleted
 * shows a notice whose underlined tail opens the rules page. Notice texts come from app config
 * with built-in defaults. A status outside 0 to 4 leaves the status views as the last bind set
 * them.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentMyVideoHolder extends ContentBaseHolder{

    /**
     * Codes compared with getAuditStatus(); 0 and 3 share one branch, and 2 and 4 share another.
     */
    private static final int VIDEO_STATUS_AUDITING = 0;
    private static final int VIDEO_STATUS_PASSED = 1;
    private static final int VIDEO_STATUS_REJECTED = 2;
    private static final int VIDEO_STATUS_RETRY = 3;
    private static final int VIDEO_STATUS_DELETED = 4;

    private ImageView mVideoImageView;
    private ImageView mVideoPlayView;
    private TextView mVideoStatusTitle;
    private TextView mVideoStatusSubTitle;

    public ContentMyVideoHolder(Context context, RecyclerView parent){
        super(context, parent, R.layout.ce_content_my_video_view);
    }

    @Override
    protected void onBindViewHolder(int position, final ContentModule module) {
        super.onBindViewHolder(position,module);
        String image = module.getFirst_frame();
        if(TextUtils.isEmpty(image)){
            image = module.getFaceurl();
        }
        ((IImageService) Framework.service("image_service")).with(getContext())
                .decodeFormat(Format.RGB_565)
                .load(image)
                .into(mVideoImageView);
        // Cleared first because a recycled row may still hold listeners for another module; only
        // the passed and rejected branches set new ones.
        mVideoImageView.setOnClickListener(null);
        mVideoStatusSubTitle.setOnClickListener(null);
        if(module.getAuditStatus() == VIDEO_STATUS_PASSED){
            mVideoStatusTitle.setVisibility(View.GONE);
            mVideoStatusSubTitle.setVisibility(View.GONE);
            mVideoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(module.getVideoId());
                }
            });
        }else if(module.getAuditStatus() == VIDEO_STATUS_AUDITING || module.getAuditStatus() == VIDEO_STATUS_RETRY){
            // Read from the config path system/video_risk_info/inReview; the given default is used
            // when the value is missing.
            String title = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "审核中", "system", "video_risk_info", "inReview", "title");
            String detail = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "预计24小时内审核完成\n审核通过后此视频才能展示给买家", "system", "video_risk_info", "inReview", "detail");
            mVideoStatusTitle.setVisibility(View.VISIBLE);
            mVideoStatusSubTitle.setVisibility(View.VISIBLE);
            mVideoStatusTitle.setText(title);
            // Config values may hold a literal backslash followed by n; replacing it gives a real
            // line break, so "a\\nb" shows as two lines.
            detail = detail.replace("\\n","\n");
            mVideoStatusSubTitle.setText(detail);
        }else if(module.getAuditStatus() == VIDEO_STATUS_REJECTED || module.getAuditStatus() == VIDEO_STATUS_DELETED){
            mVideoStatusTitle.setVisibility(View.VISIBLE);
            mVideoStatusSubTitle.setVisibility(View.VISIBLE);
            String title = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "审核未通过", "system", "video_risk_info", "rejected", "title");
            String detail = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "含违规内容，请更换视频\n规则详见 ", "system", "video_risk_info", "rejected", "detail");
            detail = detail.replace("\\n","\n");
            String buttonTitle = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "《微店平台视频管理规范》", "system", "video_risk_info", "rejected", "buttonTitle");
            mVideoStatusTitle.setText(title);
            SpannableString spannableString = new SpannableString(detail + buttonTitle);
            // Underlines only the trailing buttonTitle, e.g. with a 20-character detail and a
            // 12-character title the span covers 20 to 32.
            spannableString.setSpan(new UnderlineSpan(), spannableString.length() - buttonTitle.length(), spannableString.length(), 0);
            mVideoStatusSubTitle.setText(spannableString);
            mVideoStatusSubTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a config change takes effect without a rebind; an
                    // empty value falls back to the built-in bridge URL.
                    String url = AppConfigAgent.getConfigParams(Framework.appContext(), "system", "video_risk_info", "rejected", "url");
                    if(TextUtils.isEmpty(url)){
                        url = "kdbridge://app.example/?module=page&identifier=webView&param=%7B%22url%22%3A%22https%3A%2F%2Fpages.example%2Fvideo-rules.html%22%7D&bridgeParam=%7B%22action%22%3A%22call%22%7D";
                    }
                    // Bridge URLs go to the bridge handler with a page handler for this context;
                    // any other URL opens in the web page helper under "url".
                    if(WDBridgeUtil.isBridgeUrl(url)){
                        WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext()));
                    }else{
                        Bundle args = new Bundle();
                        args.putString("url", url);
                        WDWebPageHelper.openWebPage(getContext(), args);
                    }
                }
            });
        }
    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        mVideoImageView = itemView.findViewById(R.id.video_image_view);
        mVideoPlayView = itemView.findViewById(R.id.video_play_view);
        mVideoStatusTitle = itemView.findViewById(R.id.video_status_title);
        mVideoStatusSubTitle = itemView.findViewById(R.id.video_status_sub_title);
    }

    /**
     * Opens the simple full-screen play page through the boostbus service, passing the id under
     * "video_vid".
     */
    private void playVideo(String videoId){
        Bundle data = new Bundle();
        data.putString("video_vid", videoId);
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.openPage(getContext(), "VideoSimpleFullPlayPage", data);
    }
}
