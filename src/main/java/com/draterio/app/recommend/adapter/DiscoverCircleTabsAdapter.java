/*
 * Shows a set of tag tabs, one per ReTagListBean, styling each from its is_tag_select flag. A
 * selected tab shows its underline with 15dp bold black text, while the others hide it and use
 * 13dp normal grey text. A tap passes the position to the listener and records it in
 * tabSelectPosition. The adapter never changes is_tag_select, so the listener's owner must update
 * the flags and refresh for the styling to move.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.ReTagListBean;

import java.util.ArrayList;

public class DiscoverCircleTabsAdapter extends RecyclerView.Adapter<DiscoverCircleTabsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ReTagListBean> mDataList;
    /**
     * 标识当前选择item
     */
    public int tabSelectPosition = 0;
    private OnTabChangeListener mListener;

    public DiscoverCircleTabsAdapter(Context mContext, ArrayList<ReTagListBean> mDataList, OnTabChangeListener listener) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.mListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_tab_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ReTagListBean bean = mDataList.get(position);
        // An empty label skips setText, leaving whatever text the reused view already holds.
        if (!TextUtils.isEmpty(bean.label_name)) {
            holder.title.setText(bean.label_name);
        }
        if (bean.is_tag_select) {
            holder.tv_line.setVisibility(View.VISIBLE);
            // getDimension returns pixels, which is why the size unit is PX.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_15));
            //设置选中时粗体
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            holder.tv_line.setVisibility(View.GONE);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_13));
            //恢复时常规字体
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the position captured at bind time, so a repeat tap on the
                // recorded tab is ignored.
                if (tabSelectPosition == position) {
                    return;
                }
                //这边将位置 抛出去
                mListener.onChange(position);
                // Recorded after the callback, so during onChange tabSelectPosition still holds
                // the previous tab.
                tabSelectPosition = position;
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RoundTextView tv_line;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }


    /**
     * Receives the adapter position of a tab that differs from the recorded one.
     */
    public interface OnTabChangeListener{
        void onChange(int position);
    }
}
