/*
 * Adapter for an AdapterView listing prize records. Each row shows the prize name and loads the
 * prize image with Glide, cross-fading over one second. setMenuItems swaps the whole list and
 * triggers a redraw. Rows are recycled through a ViewHolder kept in the row view's tag.
 */
package com.draterio.app.raffle.fragment.fgt.vip.apt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RfVipGoodsApt extends BaseAdapter {

    /**
     * The list must not be null, because getCount and getItem use it directly.
     */
    List<RfPrizeData> mMenuItems = new ArrayList<>();

    public RfVipGoodsApt(List<RfPrizeData> menuItems) {
        mMenuItems = menuItems;
    }

    public void setMenuItems(List<RfPrizeData> menuItems) {
        mMenuItems = menuItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public RfPrizeData getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated and tagged with its holder; a recycled row already carries its
        // holder in the tag, so no lookups are repeated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.rf_rotate_item, parent, false);
            initViewHolder(viewHolder, view);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        setViewData(viewHolder, position);
        return view;
    }

    private void initViewHolder(ViewHolder holder, View view) {
        holder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        holder.mImPic = (ImageView) view.findViewById(R.id.im_pic);
        view.setTag(holder);
    }

    private void setViewData(ViewHolder holder, int position) {
        RfPrizeData item = getItem(position);
        holder.mTvTitle.setText(item.prize_name);
        // The image source comes from RfViewUtil.isCoverImage, which receives both the URL and the
        // target view, and it fades in over 1000 ms.
        Glide.with(holder.mImPic.getContext()).load(RfViewUtil.isCoverImage(item.prize_url, holder.mImPic))
                .transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.mImPic);
    }

    public class ViewHolder {
        TextView mTvTitle;
        ImageView mImPic;
    }
}
