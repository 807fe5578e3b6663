/*
 * Binds the second-level category list, showing each child bean's category_name. is_select toggles
 * a check icon and bold text. Taps only pass the bound position to the listener, so the caller
 * must flip is_select and notify the adapter to move the check.
 */
package com.draterio.app.integral.mall.ui.mall.apt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgSelectTypeChildBean;

import java.util.List;

public class GoodTypeRightAdapter extends RecyclerView.Adapter<GoodTypeRightAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list reference is stored directly, so the caller's updates apply after a notify call.
     */
    private List<IgSelectTypeChildBean> mList;

    private OnSelectClickListener mListener;
    public interface OnSelectClickListener{
        void onclick(int pos);
    }

    public GoodTypeRightAdapter(Context context, List<IgSelectTypeChildBean> list, OnSelectClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_type_right_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IgSelectTypeChildBean bean = mList.get(position);
        holder.tv_name.setText(bean.category_name);
        if(bean.is_select){
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
            // checked.
            holder.iv_select.setVisibility(View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is fixed when the row is bound. It is not re-read at click time.
                mListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_select;
        private TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
