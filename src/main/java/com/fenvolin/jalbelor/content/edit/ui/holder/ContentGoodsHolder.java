/*
 * Shows a product row next to the base row's buttons. It displays the name, the current price, an
 * optional struck-through original price when a reduced price exists, and an image from the
 * framework's image service.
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
import com.fenvolin.jalbelor.content.edit.model.ContentGoods;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ContentGoodsHolder extends ContentBaseHolder {

    private ImageView mImageView;
    private TextView mTitle, mPrice, mOldPrice;

    public ContentGoodsHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.ce_content_goods_view);
    }

    @Override
    protected void onBindViewHolder(int position, ContentModule item) {
        super.onBindViewHolder(position, item);
        ContentGoods goods = item.getGoods();
        if (goods != null) {
            mTitle.setText(goods.getItemName());
            // Prices are strings and go into the ce_price format as they are.
            String price = goods.getPrice();
            String killPrice = goods.getPriceKill();
            // An empty or "0" reduced price means there is none. For example, price 99 with kill
            // price "0" shows only 99, while kill price 79 shows 79 with 99 struck through.
            if(TextUtils.isEmpty(killPrice) || "0".equals(killPrice)){
                // The strike flag from an earlier bind may remain on a reused holder, but the
                // old-price view is hidden in this branch.
                mOldPrice.setVisibility(View.GONE);
                mPrice.setText(getContext().getString(R.string.ce_price, price));
            }else{
                mOldPrice.setVisibility(View.VISIBLE);
                mPrice.setText(getContext().getString(R.string.ce_price, killPrice));
                mOldPrice.setText(getContext().getString(R.string.ce_price, price));
                // The strike-through is added to the paint's flags; the others (anti-aliasing) stay.
                mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The image loads only for a non-empty URL, decoded as RGB_565. Otherwise the placeholder
            // shows, not what a reused holder showed before.
            if (!TextUtils.isEmpty(goods.getImg())) {
                IImageService service = (IImageService) Framework.service("image_service");
                service.with(getContext()).decodeFormat(Format.RGB_565).load(goods.getImg()).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.ce_default_image);
            }
        }
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        mImageView = rootView.findViewById(R.id.image_view);
        mTitle = rootView.findViewById(R.id.goods_title);
        mPrice = rootView.findViewById(R.id.goods_price);
        mOldPrice = rootView.findViewById(R.id.goods_old_price);
    }
}
