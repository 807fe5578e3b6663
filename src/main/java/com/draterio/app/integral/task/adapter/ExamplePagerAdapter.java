/*
 * Gives a ViewPager one page per string, each page a new TextView showing that string. The same
 * string is returned as the page title, which tab indicators read.
 */
package com.draterio.app.integral.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 任务分类页签的 ViewPager 适配器：每个标题一页（只承载页签切换，页面本身是标题文字）。
 */
public class ExamplePagerAdapter extends PagerAdapter {
    private List<String> mDataList;
    private Context mContext;

    public ExamplePagerAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so getPageTitle and instantiateItem are never called on it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(mContext);
        textView.setText(mDataList.get(position));
        // The view is both added and returned as the page key, so isViewFromObject can match it by
        // identity and destroyItem can remove it.
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
