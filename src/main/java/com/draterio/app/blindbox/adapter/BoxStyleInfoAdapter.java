/*
 * Binds each goods entry of a list held by reference to box_style_info_item, setting the name, the
 * collected badge, the image opacity and a Glide image. The adapter never changes the list itself,
 * so the caller must notify it after editing the list.
 */
package com.draterio.app.blindbox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxGoodsListItemEntity;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.ArrayList;

/**
 * 款式信息列表：每款的图片和名称；is_collect 为 "1" 的款标“已收集”，其余半透明显示。
 */
public class BoxStyleInfoAdapter extends RecyclerView.Adapter<BoxStyleInfoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<BoxGoodsListItemEntity> mList;

    public BoxStyleInfoAdapter(Context context, ArrayList<BoxGoodsListItemEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.box_style_info_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        BoxGoodsListItemEntity item = mList.get(i);
        holder.tv_name.setText(item.goods_name);
        // TextUtils.equals is null-safe: "1" gives a visible badge and full opacity, while any
        // other value or null hides the badge and draws the image at half opacity.
        boolean collected = TextUtils.equals("1", item.is_collect);
        // The badge and the alpha are both set on every bind because holders are reused for other
        // rows.
        holder.tv_collect.setVisibility(collected ? View.VISIBLE : View.GONE);
        holder.iv.setAlpha(collected ? 1f : 0.5f);
        // The c_F7F7F7 colour fills the image while loading and on failure.
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(item.goods_url))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_name;
        private TextView tv_collect;

        public ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            tv_collect = view.findViewById(R.id.tv_collect);
        }
    }
}
