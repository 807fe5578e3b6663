package com.draterio.app.home.floor.pubu.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.draterio.app.home.floor.pubu.SelectItem;

import java.util.ArrayList;

/**
 * The waterfall floor's pages, one CategoryView a tab. Pages stay attached when swiped away, so
 * their loaded lists survive; the shown page is told it is visible, which starts its first load.
 */
public class CategoryPagerAdapter extends PagerAdapter {

    private ArrayList<CategoryView> mViewList;
    private ArrayList<SelectItem> mItems;
    private CategoryView mCurrentPrimaryItem = null;

    public CategoryPagerAdapter(ArrayList<CategoryView> viewList, ArrayList<SelectItem> items) {
        this.mViewList = viewList;
        this.mItems = items;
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
        CategoryView view = mViewList.get(position);
        if (container == view.getParent()) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems != null && position < mItems.size() ? mItems.get(position).title : "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        CategoryView view = (CategoryView) object;
        if (view != mCurrentPrimaryItem && mCurrentPrimaryItem != null) {
            mCurrentPrimaryItem.onUserVisibleChange(false);
        }
        view.onUserVisibleChange(true);
        mCurrentPrimaryItem = view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
