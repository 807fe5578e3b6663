/*
 * Adapter that turns RfBarrageData entries into barrage views. The base class asks getItemLayout
 * for the layout, which is the same for every entry. It asks onCreateViewHolder for a ViewHolder,
 * whose onBind shows the message and loads the head image with Glide. The stored Context is cast
 * to Activity during binding, so the adapter must be built with an Activity context.
 */
package com.draterio.app.raffle.fragment.apt;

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
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.fragment.barrage.AdapterListener;
import com.draterio.app.raffle.fragment.barrage.BaseRfBarrageApt;

public class RfBarrageApt extends BaseRfBarrageApt<RfBarrageData> {

    public Context mContext;
    public RfBarrageApt(AdapterListener adapterListener, Context context) {
        super(adapterListener, context);
        mContext = context;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View view, int viewType) {
        return new ViewHolder(view, mContext);
    }

    @Override
    public int getItemLayout(RfBarrageData data) {
        return R.layout.rf_barrage_view;
    }

    /**
     * Returns a fixed anonymous-user label when the name is null or empty, and otherwise returns
     * the name unchanged.
     */
    public String getUserName(String user_name) {
        user_name = TextUtils.isEmpty(user_name) ? "匿名用户" : user_name;
        return user_name;
    }

    class ViewHolder extends BarrageViewHolder<RfBarrageData> {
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
        protected void onBind(RfBarrageData dataSource) {
            tvName.setText(dataSource.barrage_message);
            // Skips the image load once the activity is gone, because Glide.with rejects a
            // destroyed activity.
            if (!isDestroy((Activity) mContext)) {
                Glide.with(mContext)
                        .load(dataSource.head_url)
                        .error(R.mipmap.icon_default_header_custom)
                        .placeholder(R.mipmap.icon_default_header_custom)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(ivHeader);
            }
        }
    }

    /**
     * True for a null, finishing or destroyed activity. isDestroyed exists only from API 17, so
     * older devices rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
