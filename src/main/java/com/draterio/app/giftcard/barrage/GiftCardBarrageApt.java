/*
 * Shows gift-card barrage rows, each an avatar beside a line saying which user got a coupon of
 * what amount. The adapter gives every record the same layout and creates ViewHolders that carry
 * the Context passed to the constructor. onBind builds the text through getUserName, then loads
 * the avatar with Glide only if isDestroy reports that the Activity is still alive.
 */
package com.draterio.app.giftcard.barrage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.GiftDanMuData;
import com.draterio.app.lib.widget.util.LwToolUtil;

public class GiftCardBarrageApt extends BaseGiftCardBarrageApt<GiftDanMuData.RecordsDTO> {

    /**
     * Passed to every ViewHolder made in onCreateViewHolder, where it is used for Glide and the
     * Activity check.
     */
    public Context mContext;

    public GiftCardBarrageApt(AdapterListener adapterListener, Context context) {
        super(adapterListener, context);
        mContext = context;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView, mContext);
    }

    @Override
    public int getItemLayout(GiftDanMuData.RecordsDTO data) {
        // The record is ignored, so every item uses item_giftcard_barrage.
        return R.layout.item_giftcard_barrage;
    }

    class ViewHolder extends BarrageViewHolder<GiftDanMuData.RecordsDTO> {

        public ImageView ivHeader;
        public TextView tvName;
        public LinearLayout mLlBarrage;
        public Context mContext;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            mLlBarrage = itemView.findViewById(R.id.ll_barrage);
            mContext = context;
        }

        @Override
        protected void onBind(GiftDanMuData.RecordsDTO data) {
            // For example, nick "Amy" gives "Amy获得" plus the formatted amount plus "元优惠券"; an
            // empty or null nick is replaced by "匿名用户" through getUserName.
            tvName.setText(getUserName(data.getNick_name()) + "获得" + LwToolUtil.getDoubleString(data.getCoupon_amount()) + "元优惠券");
            // mContext must be an Activity for this cast. When the Activity is finishing or
            // destroyed, only the avatar load is skipped and the text is still set.
            if (!isDestroy((Activity) mContext)) {
                // The same default header image shows while loading and on error, then fades in
                // over 1000 ms.
                Glide.with(mContext).load(data.getAvatar())
                        .error(R.mipmap.icon_default_header_custom)
                        .placeholder(R.mipmap.icon_default_header_custom)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(ivHeader);
            }
        }
    }

    public String getUserName(String str) {
        if (TextUtils.isEmpty(str)) {
            return "匿名用户";
        }
        return str;
    }

    public static boolean isDestroy(Activity mActivity) {
        // A null Activity counts as destroyed. isDestroyed exists only from API 17, so older
        // versions check just null and isFinishing.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
