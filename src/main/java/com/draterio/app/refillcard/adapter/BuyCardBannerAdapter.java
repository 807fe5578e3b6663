/*
 * Shows one image carousel as a single row inside a vlayout DelegateAdapter page. The string list
 * given to the constructor supplies the slide images. A separate list of ad records, given through
 * setAdList, supplies what each slide opens: a tap on slide n reads the ad record at index n. So
 * the two lists must line up index for index, and setAdList must have run before the user can tap.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.Transformer;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.ResData;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.refillcard.view.BannerLoader;

import java.util.List;

/**
 * 礼品卡banner
 */
public class BuyCardBannerAdapter  extends DelegateAdapter.Adapter<BuyCardBannerAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * Ad records matched by index to the image strings in mList; they are read only when a slide
     * is tapped.
     */
    private List<ResData> mAdList;

    public void setAdList(List<ResData> dataList) {
        mAdList = dataList;
    }

    public BuyCardBannerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout helper matches getItemCount returning 1, because the whole carousel
        // occupies one row of the page.
        return new SingleLayoutHelper();
    }

    @Override
    public BuyCardBannerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.banner_item, parent, false);
        return new BuyCardBannerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With no images, the carousel is left unconfigured and is never started.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Images, image loader, scale-in transition and click handler are all set on the builder
        // chain before start(), so the carousel runs with every setting in place.
        holder.banner.setImages(mList)
                .setImageLoader(new BannerLoader())
                .setBannerAnimation(Transformer.ScaleIn)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The tapped slide index picks the ad record. Its detail type and detail
                        // URL go to the jump helper, with two empty strings for the remaining
                        // arguments.
                        LwJumpUtil.startLinkType(mContext, mAdList.get(position).advertisement_detail_type,mAdList.get(position).advertisement_detail_url,"","");
                    }
                })
                .start();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        public MyViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }
}
