/*
 * Binds each barrage entry to the box_barrage_view layout. The text line is filled first; the
 * avatar then loads through Glide unless the context is a finishing or destroyed Activity.
 */
package com.draterio.app.blindbox.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BarrageBoxUserEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

/**
 * 盲盒弹幕：头像 + “昵称 抽中了 商品名”。昵称为空时用用户名，都为空显示“匿名用户”。
 */
public class BoxBarrageAdapter extends BarrageAdapter<BarrageBoxUserEntity> {

    /**
     * Kept for the Activity state check and as the owner of the Glide request.
     */
    private Context mContext;

    public BoxBarrageAdapter(AdapterListener<BarrageBoxUserEntity> listener, Context context) {
        super(listener, context);
        mContext = context;
    }

    @Override
    protected BarrageViewHolder<BarrageBoxUserEntity> onCreateViewHolder(View root, int type) {
        return new ViewHolder(root);
    }

    @Override
    public int getItemLayout(BarrageBoxUserEntity entity) {
        return R.layout.box_barrage_view;
    }

    class ViewHolder extends BarrageViewHolder<BarrageBoxUserEntity> {
        private ImageView ivHeader;
        private TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        protected void onBind(BarrageBoxUserEntity data) {
            // Nickname first, then user name, then the anonymous label; TextUtils.isEmpty treats
            // null and "" alike.
            String name = !TextUtils.isEmpty(data.nickname) ? data.nickname
                    : !TextUtils.isEmpty(data.userName) ? data.userName : "匿名用户";
            // A null goods title leaves only the name followed by " 抽中了 ".
            tvName.setText(name + " 抽中了 " + (data.goodsTitle == null ? "" : data.goodsTitle));
            // Glide 不能给已销毁的 Activity 加载图片
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                // Only the avatar is skipped; the text is already set.
                return;
            }
            // The same default avatar shows while loading and on failure.
            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(data.headImageUrl))
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .into(ivHeader);
        }
    }
}
