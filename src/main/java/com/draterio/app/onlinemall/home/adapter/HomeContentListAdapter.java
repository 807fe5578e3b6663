/*
 * Provides a single-row vlayout section that shows a horizontal strip of content entries under a
 * title, plus a "show all" link carrying a count. The section always reports one item; binding
 * hides the container when the list is null or empty, otherwise it attaches a new horizontal
 * layout manager and OnlineContentItemAdapter over the same list. The count on the link is read
 * from totalCount at bind time, so setTotalCount must run before binding for the number to appear.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.VideoContentEntity;

import java.util.ArrayList;

public class HomeContentListAdapter extends DelegateAdapter.Adapter<HomeContentListAdapter.ViewHolder>{

    private Context mContext;

    private ArrayList<VideoContentEntity> mList;

    /**
     * Stays 0 until setTotalCount is called and is read only when the row binds.
     */
    private int totalCount = 0;

    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
    }

    public HomeContentListAdapter(Context mContext, ArrayList<VideoContentEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One-item layout, matching getItemCount returning 1.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();

        return singleLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_home_hot_topic, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The row still exists when there is no data; it is only hidden here.
        if(mList == null || mList.size() == 0){
            holder.ll_content.setVisibility(View.GONE);
         return;
        }
        holder.ll_content.setVisibility(View.VISIBLE);
        holder.tv_title.setText("资讯");
        // A new layout manager and child adapter are built on every bind, and the child adapter
        // shares this adapter's list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rv.setLayoutManager(layoutManager);
        OnlineContentItemAdapter adapter = new OnlineContentItemAdapter(mContext, mList);
        holder.rv.setAdapter(adapter);
        // With totalCount 12 the link reads with 12 in the parentheses.
        holder.tv_show_all.setText("查看全部（" +totalCount +"）>");
        holder.tv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first entry's circle code and name; at bind time that entry exists
                // because empty lists return above.
                LwJumpUtil.startCircleInfo(mContext,mList.get(0).circle_code,mList.get(0).circle_name,"资讯");
            }
        });
    }
    @Override
    public int getItemCount() {
        // Fixed at 1 so the section always occupies one slot, even when its content is hidden.
        return 1;
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv;
        private TextView tv_show_all,tv_title;
        private LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv);
            tv_show_all = itemView.findViewById(R.id.tv_show_all);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
