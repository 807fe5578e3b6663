/*
 * Serves the prebuilt tab grids to the ViewPager by position and tells each grid when it becomes
 * or stops being the page on screen. Because destroyItem does nothing, pages stay attached to the
 * pager, which the holder's cache-reuse check relies on.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class NgtVtlLastViewPagerAdapter extends PagerAdapter {

    private ArrayList<NgtVtlLastView> mViewList;
    private NgtVtlLastView mCurrentPrimaryItem = null;

    public NgtVtlLastViewPagerAdapter(
            ArrayList<NgtVtlLastView> mRecyclerViewList) {
        this.mViewList = mRecyclerViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NgtVtlLastView view = mViewList.get(position);
        // A grid already inside this pager is detached first, because addView throws when the
        // child already has a parent.
        if (container == view.getParent()) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object
            object) {
        NgtVtlLastView view = (NgtVtlLastView) object;
        // ViewPager can call this repeatedly for the same page, so only a change of page tells the
        // old grid it is hidden. The new grid is told it is visible on every call, and its
        // hasLoadData flag keeps that from reloading.
        if (view!= mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.onUserVisibleChange(false);
            }
        }
        view.onUserVisibleChange(true);
        mCurrentPrimaryItem = view;
    }

    /**
     * Views are left attached when the pager releases a page, so their loaded goods and scroll
     * position remain.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
