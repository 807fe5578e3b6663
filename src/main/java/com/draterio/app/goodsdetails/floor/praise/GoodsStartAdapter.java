/*
 * Draws one star icon for each list entry of a review's rating, and never reads the entries'
 * values, so n strings show n stars. setGoodBeans replaces the list and refreshes every row.
 */
package com.draterio.app.goodsdetails.floor.praise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.goodsdetails.R;

import java.util.List;

/**
 * 商品评价的星星
 */
public class GoodsStartAdapter extends RecyclerView.Adapter<GoodsStartAdapter.BrandHolder> {

    private List<String> mGoodsIfs;

    public GoodsStartAdapter(List<String> mGoodsIfs){
        this.mGoodsIfs = mGoodsIfs;
    }

    public void setGoodBeans(List<String> mGoodsIfs){
        this.mGoodsIfs = mGoodsIfs;
        notifyDataSetChanged();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each star is inflated from gs_star_view without attaching it to the parent, as
        // RecyclerView requires.
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_star_view,parent,false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsIfs.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero stars.
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        private final ImageView mImStar;

        public BrandHolder(View itemView) {
            super(itemView);
            mImStar = itemView.findViewById(R.id.im_star);
        }


        public void bind(String url, int position) {
            // url and position are ignored: every row shows gs_icon_star, and the icon is set
            // again on each bind.
            mImStar.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.gs_icon_star));
        }
    }
}
