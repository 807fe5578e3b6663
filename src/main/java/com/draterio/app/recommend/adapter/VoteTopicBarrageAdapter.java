/*
 * Supplies the views for a barrage of vote notices, one floating item per VoteUserSource showing
 * the voter's avatar and "<name>已投票". The barrage library builds items through getItemLayout and
 * onCreateViewHolder, and fills them in onBind. Every item uses the same layout. Avatar loading is
 * skipped once the hosting Activity is finishing or destroyed.
 */
package com.draterio.app.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.VoteUserSource;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

/**
 * 投票话题弹幕adapter
 */
public class VoteTopicBarrageAdapter extends BarrageAdapter<VoteUserSource> {
    public Context mContext;

    public VoteTopicBarrageAdapter(AdapterListener listener, Context context) {
        super(listener, context);
        this.mContext = context;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View convertView, int layoutResId) {
        return new ViewHolder(convertView, mContext);
    }

    @Override
    public int getItemLayout(VoteUserSource vote) {
        return R.layout.item_barrage_vote_topic;
    }

    class ViewHolder extends BarrageViewHolder<VoteUserSource> {
        public TextView tvName;
        public ImageView ivHeader;
        public Context mContext;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ivHeader = (ImageView) itemView.findViewById(R.id.iv_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            mContext = context;
        }

        @Override
        protected void onBind(VoteUserSource vote) {
            tvName.setText(getName(vote) + "已投票");
            // The context given to the constructor must be an Activity because of this cast; the
            // check avoids starting a Glide load for a finished or destroyed screen.
            if (!isDestroy((Activity) mContext)) {
                // Loads a compressed variant of user_face sized for ivHeader, and a load error
                // falls back to the default header image.
                String img = ContentInfoUtils.getCompressionUrl(vote.user_face, ivHeader);
                Glide.with(mContext)
                        .load(img)
                        .error(R.mipmap.icon_default_header_custom)
                        .into(ivHeader);
            }
        }

        /**
         * The display name falls back from nick_name to usr_name to user_id; when all are empty,
         * the text reads just "已投票".
         */
        private String getName(VoteUserSource vote) {
            if (!TextUtils.isEmpty(vote.nick_name)) {
                return vote.nick_name;
            } else if (!TextUtils.isEmpty(vote.usr_name)) {
                return vote.usr_name;
            } else if (!TextUtils.isEmpty(vote.user_id)) {
                return vote.user_id;
            }
            return "";
        }
    }

    /**
     * A null, finishing or destroyed Activity counts as gone. isDestroyed exists only from API 17
     * (JELLY_BEAN_MR1), so older devices rely on the null and isFinishing checks alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null ||
                mActivity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                        mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
