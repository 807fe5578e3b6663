/*
 * Shows each string in a list as one pager page, a single TextView in a light color. The pager can
 * find a page's position again by looking up that page's text.
 */
package com.draterio.app.recommend.adapter.vp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.draterio.app.recommend.R;

import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {
    private List<String> mDataList;
    private Context mContext;

    public ExamplePagerAdapter(Context context, List<String> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks for an item.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_F7F7F7));
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Finds the page's text in the current list, so a page keeps its view when the list is
        // reordered. If "B" moves from index 1 to 0, this returns 0. Text that is no longer in the
        // list gives POSITION_NONE, and the pager destroys that page. With duplicate strings,
        // indexOf returns the first match.
        String text = ((TextView) object).getText().toString();
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }

        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the TextView that instantiateItem added to the container, so this
        // compares identity.
        return view == o;
    }
}
