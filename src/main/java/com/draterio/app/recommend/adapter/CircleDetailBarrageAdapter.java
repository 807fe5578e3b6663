/*
 * Adapts summary beans to a barrage view from the barragephoto library. Every bean uses one item
 * layout, the library hands the inflated view to onCreateViewHolder, and each holder's onBind
 * shows the bean's content text next to the releaser's avatar. Tapping a barrage item opens the
 * image detail screen for that content's code.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.ReSummaryListBean;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

public class CircleDetailBarrageAdapter extends BarrageAdapter<ReSummaryListBean> {
    /**
     * Kept for Glide loads and navigation, and passed into each holder when it is created.
     */
    public Context mContext;

    public CircleDetailBarrageAdapter(AdapterListener listener, Context ctx) {
        super(listener,ctx);
        mContext = ctx;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View item, int viewType) {
        return new ViewHolder(item,mContext);
    }

    @Override
    public int getItemLayout(ReSummaryListBean data) {
        return R.layout.circle_item_barrage_detail;
    }

    class ViewHolder extends BarrageAdapter.BarrageViewHolder<ReSummaryListBean>{

        public TextView tvName;
        public LwImageView iv_header;
        public Context mContext;
        public RoundLinearLayout item_container;

        public ViewHolder(View itemView,Context ctx) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
            item_container = itemView.findViewById(R.id.item_container);
            mContext = ctx;
        }

        @Override
        protected void onBind(final ReSummaryListBean data) {
            tvName.setText(data.content);

            // The avatar URL passes through getCompressionUrl with the target view. The default
            // female head icon shows while loading and on failure.
            Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(data.release_avatar,iv_header))
                    .placeholder(R.mipmap.icon_default_header_female)
                    .error(R.mipmap.icon_default_header_female)
                    .into(iv_header);

            // The listener captures this bean, so a reused barrage view opens the content it
            // currently shows.
            item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Only the content code comes from the bean. The two nulls and the empty
                    // string are handed to gotoContentImageDetail unchanged.
                    UserActionUtils.gotoContentImageDetail(mContext,data.content_code,null,null,"");
                }
            });
        }
    }

}
