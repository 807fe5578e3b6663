/*
 * Binds a list of goods entries to rows of open_box_list_item, showing each entry's name, a tag
 * and a picture loaded by Glide. The list comes in through the constructor and is kept by
 * reference, with no setter. The entry's show_tag value decides whether the tag is hidden or which
 * of two fixed labels it shows.
 */
package com.draterio.app.blindbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxGoodsListItemEntity;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.ArrayList;

public class OpenBoxListAdapter extends RecyclerView.Adapter<OpenBoxListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<BoxGoodsListItemEntity> pics;

    /**
     * goodsList may be null, and getItemCount then returns 0.
     */
    public OpenBoxListAdapter(Context context, ArrayList<BoxGoodsListItemEntity> goodsList) {
        mContext = context;
        pics = goodsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.open_box_list_item,viewGroup, false);
        ViewHolder vh = new ViewHolder(mItemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Stops on a null list so that pics.get cannot throw a NullPointerException.
        if(pics == null) {
            return;
        }
        BoxGoodsListItemEntity itemEntity = pics.get(i);
        // A null name clears the text from the recycled view.
        if(itemEntity.goods_name != null) {
            viewHolder.tv_name.setText(itemEntity.goods_name);
        } else {
            viewHolder.tv_name.setText("");
        }
        // 0 hides the tag, 1 shows one label, and any other value, e.g. 2 or -1, shows the other;
        // every branch sets visibility so a recycled row never keeps a stale tag.
        if(itemEntity.show_tag == 0){
            viewHolder.tv_tag.setVisibility(View.GONE);
        }else if(itemEntity.show_tag == 1){
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText("不是我");
        }else{
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText("是我");
        }
        // The URL goes through ImUrlUtil.onChangeUrl first; if the load fails the view shows the
        // c_F7F7F7 color.
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(itemEntity.goods_url))
                .error(R.color.c_F7F7F7)
                .into(viewHolder.iv);

    }

    @Override
    public int getItemCount() {
        return pics!=null?pics.size():0;
    }



    /**
     * Caches the picture view and the two RoundTextView labels from the row layout so binding
     * skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private RoundTextView tv_tag;
        private RoundTextView tv_name;

        public ViewHolder(View mView) {
            super(mView);
            iv = mView.findViewById(R.id.image);
            tv_tag = mView.findViewById(R.id.tv_tag);
            tv_name = mView.findViewById(R.id.tv_name);
        }

    }
}
