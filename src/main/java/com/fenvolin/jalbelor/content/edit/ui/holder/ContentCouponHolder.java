/*
 * Shows a coupon row, on top of the base row's buttons. It displays the reduction amount as a
 * price, the spend threshold in an explanation line, and an optional rotated status tag.
 */
package com.fenvolin.jalbelor.content.edit.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.content.edit.R;
import com.fenvolin.jalbelor.content.edit.model.ContentCoupon;
import com.fenvolin.jalbelor.content.edit.model.ContentModule;
import com.fenvolin.jalbelor.ui.widget.RotateTextView;

public class ContentCouponHolder extends ContentBaseHolder {

    private TextView mCouponValue;
    private TextView mCouponExplain;
    private RotateTextView mStatus;

    public ContentCouponHolder(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.ce_content_coupon_view);
    }

    @Override
    protected void onBindViewHolder(int position, ContentModule item) {
        super.onBindViewHolder(position, item);
        // When the item has no coupon, nothing in the coupon views is changed.
        ContentCoupon coupon = item.getCoupon();
        if (coupon != null) {
            mCouponValue.setText(getContext().getString(R.string.ce_price, coupon.getReduce()));
            mCouponExplain.setText(getContext().getString(R.string.ce_coupon_explain, coupon.getFull()));
            // The status tag shows only for a non-empty status. An empty status hides it,
            // including on a reused holder that showed one before.
            if (TextUtils.isEmpty(coupon.getStatus())) {
                mStatus.setVisibility(View.GONE);
            } else {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setText(coupon.getStatus());
            }
        }
    }

    @Override
    protected void onViewCreated(View rootView) {
        // super runs first so the base buttons are wired before the coupon views are looked up.
        super.onViewCreated(rootView);
        mCouponValue = rootView.findViewById(R.id.coupon_value);
        mCouponExplain = rootView.findViewById(R.id.coupon_explain);
        mStatus = rootView.findViewById(R.id.status);
    }
}
