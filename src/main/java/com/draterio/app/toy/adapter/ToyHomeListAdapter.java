/*
 * Lists ToyDataListBean entries as rows in one section of a vlayout DelegateAdapter list. Each row
 * shows a last-interaction date and a message count, and the LinearLayoutHelper stacks the rows.
 * The list is held by reference from the constructor. A tap on any row calls the single
 * OnAdapterClickListener.onClick with no row information.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.util.DateUtil;

import java.util.List;

public class ToyHomeListAdapter extends DelegateAdapter.Adapter<ToyHomeListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ToyDataListBean> mList;
    private Fragment mFragment;
    private OnAdapterClickListener mListener;

    public ToyHomeListAdapter(Context context,List<ToyDataListBean> list,OnAdapterClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * A new LinearLayoutHelper per call lays rows out one under another within this adapter's
     * section of the shared vlayout list.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper mLineLayoutHelper = new LinearLayoutHelper();
        return mLineLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_toy_home_list, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }


        ToyDataListBean bean = mList.get(position);

        // last_interaction is scaled by 1000 before DateUtil formats it with YMD_FORMAT_ONE; the
        // count line appends 条对话 to message_count, so 12 shows as 12条对话.
        holder.tv_date.setText(DateUtil.getTimeStr(bean.last_interaction*1000, DateUtil.YMD_FORMAT_ONE));
        holder.tv_content.setText(bean.message_count + "条对话");

        // Only the last row hides its divider, using INVISIBLE so it still takes space; in a list
        // of three, positions 0 and 1 show it and 2 does not.
        if (position == mList.size() -1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        // Every row fires the same callback, so the listener cannot tell which row was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView tv_all;
        private ImageView iv_delete;
        private TextView tv_date,tv_content;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Row-tap callback; it carries no position.
     */
    public interface OnAdapterClickListener {
        void onClick();
    }

}
