/*
 * Shows selectable tags, each with a name, a background image and a selected or unselected icon
 * taken from the bean's selected flag. Tapping the icon only reports the position through
 * OnSelectChangeListener and does not change the flag. To make the icon change, the listener must
 * update the bean and refresh the row.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.ReTagListBean;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.ArrayList;

public class FirstEnterTagAdapter extends RecyclerView.Adapter<FirstEnterTagAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ReTagListBean> mDataList;
    private OnSelectChangeListener mListener;

    public FirstEnterTagAdapter(Context mContext, ArrayList<ReTagListBean> dataList, OnSelectChangeListener listener) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_enter_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ReTagListBean reTagListBean = mDataList.get(position);
        holder.title.setText(reTagListBean.label_name);
        // The URL is first passed through getCompressionUrl together with the target view, and a
        // flat colour stands in while loading and on failure.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(reTagListBean.background_image_url, holder.iv_pic))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .centerCrop()
                .into(holder.iv_pic);
        // Both branches set a drawable, so a recycled row always reflects this tag's flag.
        if (reTagListBean.selected) {
            holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_tag_select));
        } else {
            holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_tag_un_select));
        }

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                mListener.onchange(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions.
        return position;
    }

    /**
     * The receiver decides what a tap means, for example toggling the selected flag.
     */
    public interface OnSelectChangeListener {
        public void onchange(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView iv_pic;
        public ImageView iv_select;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            this.iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
