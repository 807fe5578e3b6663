/*
 * Adapter for a horizontal tab strip: each navigation entry shows a circle-cropped picture above
 * its title, and a tap on the picture reports that entry's position to the registered listener.
 * setBoxTabBeans supplies the entries. setIndexSel stores the selected index that every holder
 * compares with its own position during bind, then rebinds all rows so the highlight moves.
 */
package com.draterio.app.home.floor.navigate.pic.vtl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.List;

/**
 *横版分Tab适配器
 */
public class HmBoxTabPicApt extends RecyclerView.Adapter<HmBoxTabPicApt.BrandHolder> {

    /**
     * Backing entries; a null list makes getItemCount return 0, so nothing is bound before data
     * arrives.
     */
    private List<HmNavigateInfo> mGoodsIfs;
    /**
     * Starts at 0, so the first tab is drawn as selected until setIndexSel is called.
     */
    private int mIndexSel ;
    private HmBoxTabPicApt.OnTitleClickListener mListener;

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HmBoxTabPicApt.BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_tab_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        holder.bind(mGoodsIfs.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    //设置显示数据
    public void setBoxTabBeans(List<HmNavigateInfo> goodsItamBeans) {
        // Only swaps the reference and triggers no refresh, so the caller must notify the adapter
        // (for example through setIndexSel) before new entries appear.
        mGoodsIfs = goodsItamBeans;
    }

    //选中标签切换颜色
    public void setIndexSel(int index){
        mIndexSel = index;
        // A full refresh is needed because two rows change colour: switching from 0 to 2 darkens
        // row 2 and lightens row 0.
        notifyDataSetChanged();
    }

    public void setOnTitleClick(OnTitleClickListener listener) {
        mListener = listener;
    }

    public interface OnTitleClickListener {
        void onClick(int index);
    }

    public class BrandHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;
        private TextView mTvName;

        public BrandHolder(View itemView) {
            super(itemView);
            mImPic= itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_title);
        }

        public void bind(HmNavigateInfo goodsInfo, int position) {
            Glide.with(mImPic.getContext()).load(ImUrlUtil.onChangeUrl(goodsInfo.pic_url, mImPic)).apply(RequestOptions.circleCropTransform()).into(mImPic);
            mTvName.setText(goodsInfo.nav_name);

            // The selected row gets hm_333333 and every other row gets hm_666666; both branches
            // set a colour so a recycled holder never keeps a stale highlight.
            if(mIndexSel==position){
                mTvName.setTextColor(ContextCompat.getColor(mTvName.getContext(), R.color.hm_333333));
            }else{
                mTvName.setTextColor(ContextCompat.getColor(mTvName.getContext(), R.color.hm_666666));
            }
            // Only the picture is clickable, not the title. The listener is rebuilt on each bind
            // so it captures this bind's position, and the click is dropped while no
            // OnTitleClickListener is set.
            mImPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
        }
    }
}
