/*
 * Shows one group's tags as chips in a RecyclerView and forwards chip taps to a listener by item
 * position. Each bind colours the chip from is_select. The close icon shows only in the outer row
 * whose index is 0, and only for is_select_tag items. Select taps go out only for items that are
 * not is_select_tag, so chips in that row answer only to close.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocTagItemEntity;

import java.util.List;

/**
 * 标签 内容 适配器
 */
public class KocTagItemAdapter extends RecyclerView.Adapter<KocTagItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<KocTagItemEntity> mList;
    /**
     * Index of this group's row in the outer list; 0 marks the row that may show close icons.
     */
    private int mListPosition;
    private OnClickListener mOnClickListener;
    private String mType;
    private String mCollectType;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RoundRelativeLayout rl_tag;
        private ImageView iv_close;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            rl_tag = view.findViewById(R.id.rl_tag);
            iv_close = view.findViewById(R.id.iv_close);
        }
    }

    /**
     * The list reference is kept as given, so the owner's later changes to its flags appear on the
     * next bind.
     */
    public KocTagItemAdapter(Context context, List<KocTagItemEntity> list, int listPosition, OnClickListener onClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mOnClickListener = onClickListener;
        this.mListPosition = listPosition;
    }

    @Override
    public KocTagItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tag_item, parent, false);
        return new KocTagItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KocTagItemAdapter.MyViewHolder holder, final int position) {
        final KocTagItemEntity entity = mList.get(position);
        holder.tv_title.setText(entity.tag_name);

        // Selected chips get the highlight fill and border; others use the same grey for both, so
        // the border blends into the fill.
        if (entity.is_select) {
            holder.rl_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fff9e3));
            holder.rl_tag.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_fecb02));
        } else {
            holder.rl_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
            holder.rl_tag.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.c_f5f5f5));
        }

        if (mListPosition == 0 && entity.is_select_tag) {
            holder.iv_close.setVisibility(View.VISIBLE);
        } else {
            holder.iv_close.setVisibility(View.GONE);
        }
        // The listener gets the bind-time position, so the owner has to rebind (here by
        // notifyDataSetChanged) after removing items, or a later tap would name a stale index.
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mOnClickListener.onCloseCLick(position);
            }
        });

        holder.rl_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!entity.is_select_tag) {
                    mOnClickListener.onSelectClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public interface OnClickListener {
        /**
         * 选择标签
         */
        void onSelectClick(int position);

        /**
         * 关闭
         */
        void onCloseCLick(int position);
    }
}
