/*
 * Gives a ViewPager a page count equal to the size of a string list but creates no page views,
 * since instantiateItem returns null. getItemPosition reports POSITION_NONE for every object, so
 * each notifyDataSetChanged makes the pager drop and rebuild its pages.
 */
package com.aliyun.svideo.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmptyPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mList;

    public EmptyPagerAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the caller changes it by editing the list
        // and notifying.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(null);
    }

    @Override
    public int getItemPosition(Object object) {
       return POSITION_NONE;
    }
}
