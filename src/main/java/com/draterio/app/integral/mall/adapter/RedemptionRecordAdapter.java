/*
 * Renders CouponExchangeRecordItem records as vLayout rows, using a layout helper supplied by the
 * caller. Each bind loads the record's first image, then branches on exchange_type. Records of
 * type "0" are shown as virtual coupons, with a coupon-type badge and coupon status text. All
 * other types are shown as physical goods, with the badge hidden and shipping status text. The
 * quantity and price lines follow, and tapping the row opens an order detail screen chosen by
 * exchange_type.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 兑换记录
 */

public class RedemptionRecordAdapter extends  DelegateAdapter.Adapter<RedemptionRecordAdapter.ViewHolder> {

    /**
     * Supplied by the caller and returned unchanged from onCreateLayoutHelper, so the caller
     * decides how the rows are laid out.
     */
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private List<CouponExchangeRecordItem> mRecordList;

    public RedemptionRecordAdapter(LinearLayoutHelper layoutHelper, Context context,
                                   List<CouponExchangeRecordItem> recordList) {
        this.mLayoutHelper = layoutHelper;
        this.mContext=context;
        this.mRecordList=recordList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public  int getItemCount(){
        // A null list counts as empty. onBindViewHolder has no null check of its own and relies on
        // this count to avoid being called.
        return mRecordList == null ? 0 : mRecordList.size();
    }


    @Override
    public RedemptionRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redemption_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedemptionRecordAdapter.ViewHolder holder, int position) {

        CouponExchangeRecordItem recordItem = mRecordList.get(position);

        // IntegralUtils.getFirstImage reduces first_image to a single picture, and a URL is then
        // resolved for the target view. On failure the view shows a flat color, and center-crop
        // fills the view.
        String pic = IntegralUtils.getFirstImage(recordItem.first_image);
        Glide.with(mContext).load(IntegralUtils.getImageUrl(pic, holder.ivCoupon))
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.ivCoupon);

        //虚拟券
        if (TextUtils.equals("0", recordItem.exchange_type)) {

            // The badge is made visible again here because physical-goods binds hide it, and
            // holders are reused between the two kinds of record.
            setUsePlatform(recordItem, holder);

            String payState = getCouponPayState(recordItem.exchange_status);
            holder.tvPayState.setText(payState);


            // An empty or null name sets the title to an empty string, so text from a previously
            // bound row does not remain.
            if (!TextUtils.isEmpty(recordItem.exchange_coupon_name)) {
                holder.tvTitle.setText(recordItem.exchange_coupon_name);
            } else {
                holder.tvTitle.setText("");
            }
        } else { //实物商品
            // GONE means the badge takes no space. The VdsAgent call passes the same visibility
            // change to the analytics hook.
            holder.tvPlatform.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvPlatform, View.GONE);
            holder.tvTitle.setText(recordItem.exchange_coupon_name);
            String payState = getPayState(recordItem.exchange_status);
            holder.tvPayState.setText(payState);
        }


        // A quantity of 0 is shown as one item with no total label. Otherwise, for example, an
        // exchange_qty of 3 shows 共3件商品 合计: ahead of the price.
        if (recordItem.exchange_qty == 0) {
            holder.tvCount.setText("共1件商品");
        } else {
            holder.tvCount.setText("共" + recordItem.exchange_qty + "件商品 合计:");
        }

        // Points are formatted with the pattern "0", so no decimal places are shown. A positive
        // amount appends ¥ and the text from LwToolUtil.colverPrices, for example 200积分+¥ followed
        // by that text. A zero or negative amount shows points only.
        if (recordItem.amount > 0) {
            holder.tvPrice.setText(new DecimalFormat("0").format(recordItem.point_qty) +
                    "积分+¥" + LwToolUtil.colverPrices(recordItem.amount));
        } else {
            holder.tvPrice.setText(new DecimalFormat("0").format(recordItem.point_qty) +
                    "积分");
        }


        // A new listener is set on every bind, so it captures this row's record. An exchange_type
        // of "3" opens the order detail through LwJumpUtil. Every other type, including virtual
        // coupons, opens the coupon order detail.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (TextUtils.equals("3", recordItem.exchange_type)) {
                    LwJumpUtil.startOrderDetail(mContext, recordItem.point_exchange_order_code);
                } else {
                    IntegralUtils.startCouponOrderDetail(mContext, recordItem.point_exchange_order_code);
                }
            }
        });
    }


    /**
     * Sets the badge label, text color and background color for coupontype "0" (discount), "1"
     * (cash voucher) and "2" (exchange coupon). The background is set through the RoundTextView's
     * delegate. Any other coupontype leaves the label and colors as they were.
     */
    private void setUsePlatform(CouponExchangeRecordItem item,
                                ViewHolder holder) {
        holder.tvPlatform.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tvPlatform, View.VISIBLE);
        if (TextUtils.equals("0", item.coupontype)) {
            holder.tvPlatform.setText("折扣券");
            holder.tvPlatform.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5841F));
            holder.tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ig_FEF9F3));
        } else if (TextUtils.equals("1", item.coupontype)) {
            holder.tvPlatform.setText("代金券");
            holder.tvPlatform.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE5C5C));
            holder.tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ig_FEF3F3));
        } else if (TextUtils.equals("2", item.coupontype)) {
            holder.tvPlatform.setText("兑换券");
            holder.tvPlatform.setTextColor(ContextCompat.getColor(mContext, R.color.c_1F86F5));
            holder.tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ig_F3F8FE));
        }
    }



    ItemChildClickListener mChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener listener) {
        mChildClickListener = listener;
    }

    public interface ItemChildClickListener {
        void itemClick(int clickType, RedemptionRecordAdapter.ViewHolder mHolder, int position);
    }

    /**
     * Looks up each child view once, when the row is created, so that binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPayState;
        public TextView tvTitle;
        public RoundTextView tvPlatform;
        public TextView tvPrice;
        public TextView tvCount;
        public ImageView ivCoupon;
        public RelativeLayout itemContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            tvPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

            tvPlatform = (RoundTextView) itemView.findViewById(R.id.tv_platform);

            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

            tvCount = (TextView) itemView.findViewById(R.id.tv_count);

            ivCoupon = (ImageView) itemView.findViewById(R.id.iv_coupon);

            itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);

        }
    }

    /**
     * 虚拟券的状态
     */
    private String getCouponPayState(int order_status) {
        // Only status 1 maps to pending payment, and 8, 9 and 20 map to failed. Every other code,
        // including unknown ones, reads as transaction complete.
        switch (order_status) {
            case 1:
                return "待付款";
            case 8:
            case 9:
            case 20:
                return "兑换失败";
            default:
                return "交易完成";
        }
    }

    /**
     * 实物商品的状态
     */
    private String getPayState(int order_status) {
        // Maps physical-order statuses as follows: 1 is pending payment, 2 is awaiting shipment,
        // 3, 27 and 28 are awaiting receipt, 4 and 5 are redeemed, and 8, 9 and 20 are failed.
        switch (order_status) {
            case 1:
                return "待付款";

            case 2:
                return "待发货";

            case 3:
            case 27:
            case 28:
                return "待收货";

            case 4:
            case 5:
                return "已兑换";

            case 8:
            case 9:
            case 20:
                return "兑换失败";
        }
        // Codes not listed above fall through to an empty string, which clears the status view.
        return "";
    }
}
