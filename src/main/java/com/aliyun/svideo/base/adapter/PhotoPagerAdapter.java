/*
 * Pages a ViewPager through prebuilt views. Each CropViewBean holds a frameLayout that
 * instantiateItem adds to the container and returns as the page key, and isViewFromObject matches
 * it by identity. getItemPosition always returns POSITION_NONE, so the notifyDataSetChanged in
 * addsSticker makes the pager remove and re-add every live page.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.aliyun.svideo.base.Entity.CropViewBean;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<CropViewBean> mList;
    private int mCurrectPosition = 0;

    public PhotoPagerAdapter(Context context, List<CropViewBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 贴纸设置
     */
    public void addsSticker(int currectPosition) {
        this.mCurrectPosition = currectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so this frameLayout must not sit in another container
        // when it is added. Android throws otherwise, and destroyItem's removal keeps that true
        // within this pager.
        container.addView(mList.get(position).frameLayout);
        return mList.get(position).frameLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page's own view, so it still works after mList has changed.
        container.removeView((View) object);

    }
}
