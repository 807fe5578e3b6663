/*
 * Shows a row of category tabs for search results, each with an image, a name and a highlight ring
 * when selected. The adapter reads each tab from the list it was given, binds it into a ViewHolder
 * that caches the image and text views, and reports taps to an OnTabClickListener by position. The
 * adapter keeps the caller's list, not a copy, so changes to that list appear only after the
 * caller notifies the adapter. Which tab is selected is read from each bean's is_select flag, so
 * the caller must update those flags and refresh to move the highlight.
 */
package com.draterio.app.onlinemall.searchgood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodSearchTabBean;

import java.util.List;

public class SearchTabListAdapter extends RecyclerView.Adapter<SearchTabListAdapter.ViewHolder> {

    private Context mContext;
    private List<GoodSearchTabBean> mList;
    private OnTabClickListener mListener;

    /**
     * The list and the listener are stored as given, and the listener must be non-null because
     * every tap calls it.
     */
    public SearchTabListAdapter(Context mContext, List<GoodSearchTabBean> mList,
                                OnTabClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_tab_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodSearchTabBean bean = mList.get(position);
        // The first tab always shows the bundled all-categories icon and ignores that bean's
        // cat_logo. Every other tab loads its cat_logo, with the placeholder color shown while
        // loading and on error.
        if (position == 0) {
            Glide.with(mContext).load(R.mipmap.icon_tab_type_all).placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7).centerCrop().into(holder.im_pic);
        } else {
            Glide.with(mContext).load(bean.cat_logo).placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7).centerCrop().into(holder.im_pic);
        }

        // A selected tab gets a colored stroke and any other tab gets a transparent one, so a
        // recycled view never keeps an old highlight.
        if (bean.is_select) {
            holder.im_pic.setStrokeColor(ContextCompat.getColor(mContext, R.color.color_ffd700));
        } else {
            holder.im_pic.setStrokeColor(ContextCompat.getColor(mContext, R.color.transparent));
        }

        holder.tv_name.setText(bean.cat_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to VdsAgent first, and only then to the listener with the
                // position captured at bind time.
                VdsAgent.onClick(this, v);
                mListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tabs, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LwImageView im_pic;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);

            im_pic = itemView.findViewById(R.id.im_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnTabClickListener {
        void onClick(int position);
    }

}
