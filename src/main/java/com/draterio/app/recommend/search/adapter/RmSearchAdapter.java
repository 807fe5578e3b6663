/*
 * Feeds search keyword suggestions to an AdapterView list, one text row per RmSearchInfo showing
 * its keyword. The list starts as an empty ArrayList and can be swapped through setMallSearchInfo.
 * That method does not notify the view, so the change appears only after a separate
 * notifyDataSetChanged call.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.RmSearchInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐专区搜索adapter
 */
public class RmSearchAdapter extends BaseAdapter {

    private List<RmSearchInfo> mMallSearchInfo;

    private WeakReference<Context> weak;

    public RmSearchAdapter(Context context) {
        weak = new WeakReference<Context>(context);
        mMallSearchInfo= new ArrayList<>();
    }

    @Override
    public int getCount() {

        return mMallSearchInfo == null ? 0 : mMallSearchInfo.size();
    }

    @Override
    public RmSearchInfo getItem(int position) {
        return mMallSearchInfo == null ? null : mMallSearchInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id names a position rather than a particular
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only a new row is inflated and has its TextView found and stored as a ViewHolder tag. A
        // recycled row reuses the tagged holder and skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(weak.get()).inflate(R.layout.rm_search_item, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText( mMallSearchInfo.get(position).keyword);

        return convertView;
    }

    class ViewHolder {
        TextView tvName; //名称
    }

    public List<RmSearchInfo> getMallSearchInfo() {
        return mMallSearchInfo;

    }

    /**
     * Keeps the given list reference without copying it or notifying the view. A null list makes
     * getCount return 0.
     */
    public void setMallSearchInfo(List<RmSearchInfo> mMallSearchInfo) {
        this.mMallSearchInfo = mMallSearchInfo;
    }


}
