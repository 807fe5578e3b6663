/*
 * Feeds a list widget with keyword suggestions: the list passed to setMallSearchInfo drives
 * getCount, getItem and getView, and each row shows the item's title field. The adapter keeps the
 * reference it is given and does not copy it.
 */
package com.draterio.app.onlinemall.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallHotSearchInfo;

import java.util.List;

/**
 * The keyword suggestions shown under the search box while the user types; each row shows the
 * suggested keyword.
 */
public class MallSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<MallHotSearchInfo> mSearchInfos;

    public MallSearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * null clears the list.
     */
    public void setMallSearchInfo(List<MallHotSearchInfo> searchInfos) {
        mSearchInfos = searchInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is drawn before the first list arrives.
        return mSearchInfos == null ? 0 : mSearchInfos.size();
    }

    @Override
    public MallHotSearchInfo getItem(int position) {
        return mSearchInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a fresh row inflates mall_search_item, with
        // attachToRoot false so the list itself adds it to parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_search_item, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(getItem(position).title);
        return convertView;
    }
}
