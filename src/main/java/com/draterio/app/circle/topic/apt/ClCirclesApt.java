/*
 * Shows each ClCircleInfo as a row with its name and a selected or unselected icon, chosen by
 * comparing the row position with mChecked. Rows are recycled through a ViewHolder kept in the
 * view's tag. setCircleAdsData ignores a null or empty list and keeps the old one. setChecked only
 * stores the index, so the icons change only after the caller calls notifyDataSetChanged.
 */
package com.draterio.app.circle.topic.apt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.ClCircleInfo;

import java.util.List;

/**
 * 话题所属圈子 adapter: the circles of the pop-up list, the checked one marked.
 */
public class ClCirclesApt extends BaseAdapter {

    /**
     * -1 marks no row, since no position ever equals it.
     */
    private int mChecked = -1;
    private Context mContext;
    private List<ClCircleInfo> mCircles;

    public ClCirclesApt(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCircles != null ? mCircles.size() : 0;
    }

    @Override
    public ClCircleInfo getItem(int position) {
        // Valid only once setCircleAdsData has given a list; getCount returns 0 until then.
        return mCircles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cl_ads_item, null);
            holder.mName = convertView.findViewById(R.id.tv_ads_name);
            holder.mSel = convertView.findViewById(R.id.im_ads_sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClCircleInfo info = mCircles.get(position);
        // A missing name shows as empty text, so a recycled row never keeps the previous circle's
        // name.
        holder.mName.setText(TextUtils.isEmpty(info.circle_name) ? "" : info.circle_name);
        holder.mSel.setImageDrawable(ContextCompat.getDrawable(mContext,
                mChecked == position ? R.mipmap.cl_ads_sel : R.mipmap.cl_ads_unse));
        return convertView;
    }

    public void setCircleAdsData(List<ClCircleInfo> infos) {
        if (infos != null && infos.size() != 0) {
            mCircles = infos;
            notifyDataSetChanged();
        }
    }

    public void setChecked(int position) {
        this.mChecked = position;
    }

    static class ViewHolder {
        TextView mName;
        ImageView mSel;
    }
}
