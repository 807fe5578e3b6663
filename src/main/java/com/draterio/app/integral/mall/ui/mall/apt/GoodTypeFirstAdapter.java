/*
 * Binds the first-level category list. Each row shows a bean's category_name, and is_select
 * chooses between a highlighted style (visible line, bold text, white background) and a plain one
 * (hidden line, normal text, grey background). A tap only reports the row's position to the
 * listener. The adapter never changes is_select itself, so the caller must update the beans and
 * notify the adapter before the highlight moves.
 */
package com.draterio.app.integral.mall.ui.mall.apt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgSelectTypeBean;

import java.util.List;

public class GoodTypeFirstAdapter extends RecyclerView.Adapter<GoodTypeFirstAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list reference is kept as given, so later changes to it show after a notify
     * call.
     */
    private List<IgSelectTypeBean> mList;

    /**
     * The constructor stores the listener as given, and every tap calls it.
     */
    private OnSelectClickListener mListener;
    public interface OnSelectClickListener{
        void onclick(int pos);
    }

    public GoodTypeFirstAdapter(Context context, List<IgSelectTypeBean> list, OnSelectClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_type_left_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IgSelectTypeBean selectBean = mList.get(position);
        if(selectBean.is_select){
            holder.vi_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.vi_line, View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
            holder.rl_sort.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // lay out the same.
            holder.vi_line.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.vi_line, View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT);
            holder.rl_sort.setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_F7F7F7));
        }
        holder.tv_name.setText(selectBean.category_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is the value captured at bind time. It can be stale if items move
                // without a rebind.
                mListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private View vi_line;
        private RelativeLayout rl_sort;

        public MyViewHolder(View itemView) {
            super(itemView);
            vi_line = itemView.findViewById(R.id.vi_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_sort = itemView.findViewById(R.id.rl_sort);
        }
    }
}
