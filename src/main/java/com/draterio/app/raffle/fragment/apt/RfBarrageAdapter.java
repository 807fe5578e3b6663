/*
 * Barrage adapter where every item uses rf_barrage_view. Its ViewHolder builds one line of text
 * from the user name and prize name, and loads the head image with Glide. The image load is
 * skipped when the Activity behind the context is missing, finishing or destroyed.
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
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

public class RfBarrageAdapter extends BarrageAdapter<RfBarrageData> {

    public Context mContext;

    public RfBarrageAdapter(AdapterListener<RfBarrageData> listener, Context context) {
        super(listener, context);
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
     * TextUtils.isEmpty treats null and "" alike, so either one is replaced by the fixed fallback
     * name and the text never starts with a blank name.
     */
    public String getUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "\u533f\u540d\u7528\u6237";
        }
        return name;
    }

    /**
     * On API 17 and above, where Activity.isDestroyed exists, a destroyed activity also counts.
     * Below API 17, only a null or finishing activity returns true.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Non-static inner class, so onBind can call the outer adapter's getUserName directly.
     */
    class ViewHolder extends BarrageAdapter.BarrageViewHolder<RfBarrageData> {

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
        protected void onBind(RfBarrageData data) {
            String name = getUserName(data.user_name);
            tvName.setText(name + "\u62bd\u4e2d" + data.prize_name + "\u5956\u54c1");

            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            Activity mActivity = (Activity) mContext;
            boolean isDestroy = RfBarrageAdapter.isDestroy(mActivity);
            if (!isDestroy) {
                // The error and placeholder images are both the default header, and the cross-fade
                // runs for 1000 ms.
                Glide.with(mContext)
                        .load(data.head_url)
                        .error(R.mipmap.icon_default_header_custom)         //图片请求失败的占位图
                        .placeholder(R.mipmap.icon_default_header_custom)   //图片加载中的占位图
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(ivHeader);
            }
        }
    }
}
