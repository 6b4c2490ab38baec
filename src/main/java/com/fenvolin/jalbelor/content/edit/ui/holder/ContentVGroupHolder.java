/*
 * Fills a card from the module's ContentVGroup with the item name, activity price, struck-through
 * original price, total number, an optional status and the item image. When getVgroup() returns
 * null nothing is set, so the views keep whatever an earlier bind left in them.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.content.edit.model.ContentVGroup;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentVGroupHolder extends ContentBaseHolder{
    private ImageView mImageView;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mOriginPrice;
    private TextView mTotalNumber;
    private TextView mStatus;

    public ContentVGroupHolder(Context context, RecyclerView parent){
        super(context, parent, R.layout.ce_content_vgroup_view);
    }

    @Override
    protected void onBindViewHolder(int position, final ContentModule module) {
        super.onBindViewHolder(position,module);
        final ContentVGroup vgroup = module.getVgroup();
        if(vgroup != null){
            mTitle.setText(vgroup.getItemName());
            // Both prices are formatted through the ce_price string resource with the raw value as
            // its argument.
            mPrice.setText(getContext().getString(R.string.ce_price,vgroup.getActivityPrice()));
            mOriginPrice.setText(getContext().getString(R.string.ce_price,vgroup.getOriginPrice()));
            // OR-ing the strike-through flag keeps the other paint flags, and repeating it on
            // later binds changes nothing.
            mOriginPrice.getPaint().setFlags(mOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTotalNumber.setText(getContext().getString(R.string.ce_vgroup_total,vgroup.getTotalNumber()));

            // Visibility is set both ways so a recycled row does not keep a status, or a hidden
            // status view, from another module.
            if(TextUtils.isEmpty(vgroup.getStatus())){
                mStatus.setVisibility(View.GONE);
            }else {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setText(vgroup.getStatus());
            }

            if(!TextUtils.isEmpty(vgroup.getItemImage())) {
                ((IImageService) Framework.service("image_service")).with(getContext())
                        .decodeFormat(Format.RGB_565)
                        .load(vgroup.getItemImage())
                        .into(mImageView);
            } else {
                // Default drawable when there is no item image, again so recycled rows do not show
                // an old picture.
                mImageView.setImageResource(R.drawable.ce_default_image);
            }
        }

    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        mImageView = itemView.findViewById(R.id.image_view);
        mTitle = itemView.findViewById(R.id.vgroup_title);
        mPrice = itemView.findViewById(R.id.vgroup_price);
        mOriginPrice = itemView.findViewById(R.id.vgroup_origin_price);
        mTotalNumber = itemView.findViewById(R.id.total_number);
        mStatus = itemView.findViewById(R.id.status);
    }

}
