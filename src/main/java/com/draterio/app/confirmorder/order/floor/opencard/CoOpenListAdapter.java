/*
 * Grid adapter that renders each open-card coupon as a small tile showing its value, its spending
 * threshold and an online marker. It keeps the list it is given and reads from it by position.
 * BrandHolder formats one coupon from its string fields.
 */
package com.draterio.app.confirmorder.order.floor.opencard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.util.List;

public class CoOpenListAdapter extends RecyclerView.Adapter<CoOpenListAdapter.BrandHolder> {

    private List<OpenCouponItem> mItemBeans;

    public CoOpenListAdapter(List<OpenCouponItem> itemBeans) {
        mItemBeans = itemBeans;
    }


    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_card_coupon_item, parent, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        OpenCouponItem itemBean = mItemBeans.get(position);
        holder.bind(itemBean, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid renders nothing.
        return mItemBeans == null ? 0 : mItemBeans.size();
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final TextView tv_price;
        private final TextView tv_content;
        private final ImageView iv_online;

        public BrandHolder(View itemView) {
            super(itemView);

            tv_price = itemView.findViewById(R.id.tv_price);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_online = itemView.findViewById(R.id.iv_online);
        }

        public void bind(final OpenCouponItem model, int position) {
            // Type 0 shows face_value divided by 10 followed by 折, so 85 becomes 8.5折. Type 1
            // shows the amount formatted by colverPrices followed by 元. Any other type leaves
            // tv_price untouched.
            if (TextUtils.equals(model.coupontype, "0")) {
                tv_price.setText((Double.valueOf(model.face_value) / 10) + "折");
            } else if (TextUtils.equals(model.coupontype, "1")) {
                tv_price.setText(LwToolUtil.colverPrices(Double.valueOf(model.face_value)) + "元");
            }

            // An empty platform string shows the online marker. Otherwise the marker appears only
            // when the text contains 99; this is a substring match, so a value such as 1,99 also
            // shows it.
            if (!TextUtils.isEmpty(model.applicable_platform)) {
                if (model.applicable_platform.contains("99")) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.GONE);
                }
            } else {
                iv_online.setVisibility(View.VISIBLE);
            }

            // An empty or zero least_cost means no threshold. A value such as 100 yields 满…元可用,
            // with the amount formatted by colverPrices. Text that is not a number makes
            // Double.valueOf throw.
            if (TextUtils.isEmpty(model.least_cost) || (Double.valueOf(model.least_cost) == 0)) {
                tv_content.setText("无门槛");
            } else {
                tv_content.setText("满" + LwToolUtil.colverPrices(Double.valueOf(model.least_cost)) + "元可用");
            }
        }
    }
}
