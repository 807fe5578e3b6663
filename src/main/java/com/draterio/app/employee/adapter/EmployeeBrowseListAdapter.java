/*
 * Renders one row per shared item in a vlayout DelegateAdapter section whose rows stack linearly.
 * Each row shows the item's name, visit count, visitor count and a coloured type badge. Tapping a
 * row opens the goods detail page for the item's style_num_id. Rows read directly from the
 * caller's list, and each entity's isLast flag decides whether its row shows the bottom background
 * block.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmployeeBrowseList;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

public class EmployeeBrowseListAdapter extends DelegateAdapter.Adapter<EmployeeBrowseListAdapter.MyViewHolder> {

    private Context mContext;
    private List<EmployeeBrowseList> mList;
    private String mType;
    public EmployeeBrowseListAdapter(Context context, List<EmployeeBrowseList> list){
        mContext = context;
        mList = list;
    }

    /**
     * LinearLayoutHelper places this section's rows one under another inside the vlayout host.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public EmployeeBrowseListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        View view = lif.inflate(R.layout.employee_browse_adapter, parent, false);
        return new EmployeeBrowseListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployeeBrowseListAdapter.MyViewHolder holder, int position) {
        // Returns early on an empty list so mList.get is never reached with no items.
        if (mList.size() == 0){
            return;
        }
        EmployeeBrowseList browseList = mList.get(position);
        holder.tv_title.setText(browseList.share_name);
        holder.tv_browse_count.setText(browseList.browse_num+"");
        holder.tv_user_count.setText(browseList.browse_user_num+"");//浏览人数
        // Only share_type "1" is labelled 商品 with the c_ff9a32 colour; any other value, including
        // null (TextUtils.equals tolerates it), falls to 活动 with c_2f8af7.
        if (TextUtils.equals(browseList.share_type,"1")){
            holder.tv_type.setText("商品");
            holder.tv_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_ff9a32));
        }else {
            holder.tv_type.setText("活动");
            holder.tv_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_2f8af7));
        }
        // Visibility is set in both branches because holders are recycled, and a holder last used
        // for the final row may be reused for a middle one. Each change is also passed to VdsAgent
        // so the GrowingIO SDK records it.
        if (browseList.isLast){
            holder.layout_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.layout_bottom, View.VISIBLE);
        }else {
            holder.layout_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.layout_bottom, View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent, then opens the detail screen using the
                // style_num_id of the entity captured when this row was bound.
                VdsAgent.onClick(this, v);
                LwJumpUtil.startGoodsDetailInfo(mContext,browseList.style_num_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mList != null ? mList.size() : 0 ;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title; //标题
        private RoundTextView tv_type;//类型
        private TextView tv_browse_count; //浏览人次
        private TextView tv_user_count; //浏览人数
        private LinearLayout ll_layout;
        private RoundRelativeLayout layout_bottom; //背景
        private TextView tv_empty;



        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_browse_count = itemView.findViewById(R.id.tv_browse_count);
            // This field is bound to the layout id tv_per_count, not a tv_user_count id.
            tv_user_count = itemView.findViewById(R.id.tv_per_count);
            layout_bottom = itemView.findViewById(R.id.layout_bottom);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            tv_empty = itemView.findViewById(R.id.tv_empty);

        }
    }



}
