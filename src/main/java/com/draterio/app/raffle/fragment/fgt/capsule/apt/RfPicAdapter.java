/*
 * Feeds a ViewPager with one page per prize in the list given to the constructor. Each page is
 * inflated from rf_vip_pic_item and filled with the prize name and a Glide image load. The page is
 * then added to the pager's container and returned as its own key object, which isViewFromObject
 * and destroyItem rely on.
 */
package com.draterio.app.raffle.fragment.fgt.capsule.apt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;

import java.util.List;

public class RfPicAdapter extends PagerAdapter {

    private List<RfPrizeData> mPrizeData;

    public RfPicAdapter(List<RfPrizeData> goodsList) {
        mPrizeData = goodsList;
    }

    @Override
    public int getCount() {
        return this.mPrizeData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page object handed back by instantiateItem is the inflated view itself, so an
        // identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LinearLayout goodsItem = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.rf_vip_pic_item, null);
        LwImageView goodsIv = goodsItem.findViewById(R.id.im_goods_pic);
        TextView goodsTv = goodsItem.findViewById(R.id.tv_goods_name);
        // A null entry still yields a page, just with the layout's default text and image.
        RfPrizeData mCarGoodsBean = mPrizeData.get(position);
        if (mCarGoodsBean != null) {
            goodsTv.setText(mCarGoodsBean.prize_name);
            // The URL goes through ImUrlUtil with the target view before loading, and the image
            // fades in over 1000 ms.
            Glide.with(goodsIv.getContext()).load(ImUrlUtil.onChangeUrl(mCarGoodsBean.prize_url, goodsIv)).
                    transition(DrawableTransitionOptions.withCrossFade(1000)).into(goodsIv);
        }
        container.addView(goodsItem);
        return goodsItem;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
