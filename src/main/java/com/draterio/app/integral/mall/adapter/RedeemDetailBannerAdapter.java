/*
 * Renders a single-row vlayout section holding an image banner and a corner badge chosen from a
 * coupon type code. The layout helper given at construction is handed back to the DelegateAdapter,
 * and the row count is fixed at one. setCouponType only affects binds that happen after it, so it
 * should be called before the row is bound or followed by a rebind. Codes "0", "1" and "2" pick
 * one of three badge images; any other value, including null, leaves the badge ImageView as it
 * was.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.integral.R;
import com.draterio.app.integral.utils.DetailBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RedeemDetailBannerAdapter extends DelegateAdapter.Adapter<RedeemDetailBannerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Image URLs for the banner; the list size also sets how many pages the banner keeps
     * offscreen.
     */
    private List<String> mBannerUrl;
    /**
     * Stays null until setCouponType is called.
     */
    private String mCouponType;

    public RedeemDetailBannerAdapter(SingleLayoutHelper layoutHelper, Context context, List<String> bannerUrl) {
        mLayoutHelper = layoutHelper;
        mContext = context;
        mBannerUrl = bannerUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void setCouponType(String couponType) {
        this.mCouponType = couponType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_redeem_detail_summary, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // TextUtils.equals is null-safe, so a null type simply matches none of the codes.
        if (TextUtils.equals("0", mCouponType)) {
            holder.ivPlatform.setImageResource(R.mipmap.ig_image_discount_coupon_right);
        } else if (TextUtils.equals("1", mCouponType)) {
            holder.ivPlatform.setImageResource(R.mipmap.ig_image_daikin_coupon_right);
        } else if (TextUtils.equals("2", mCouponType)) {
            holder.ivPlatform.setImageResource(R.mipmap.ig_image_exchange_coupon_right);
        }


        // The badge is set before this check, so it still shows when there are no images; in that
        // case the banner is never configured or started.
        if (mBannerUrl == null || mBannerUrl.size() < 1) {
            return;
        }

        // The offscreen limit equals the image count, so every page stays loaded; with 4 URLs the
        // limit is 4. The chain must end with start() for the banner to display anything.
        holder.banner.setImages(mBannerUrl)
                .setOffscreenPageLimit(mBannerUrl.size())
                .setImageLoader(new DetailBannerImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int v) {
                        openImageViewer();
                    }
                })
                .start();
    }

    private void openImageViewer() {
        List<String> slideUrl = new ArrayList<>();
        for (int i = 0; i < mBannerUrl.size(); i++) {
            String url = mBannerUrl.get(i);
            slideUrl.remove(url);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the URL list holds.
        return 1;
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        public Banner banner;
        public ImageView ivPlatform;
        public ViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            ivPlatform = (ImageView) itemView.findViewById(R.id.iv_platform);


        }
    }
}
