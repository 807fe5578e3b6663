/*
 * Binds a list of GoodCouponTypeEntity items into left-column RecyclerView rows, showing each
 * item's cat_name and styling the row from its is_select flag. Taps are not handled here. Each row
 * only forwards its bound position to the OnSelectClickListener given to the constructor. The
 * caller must therefore change the is_select flags and refresh the adapter for the highlight to
 * move. The list is stored as passed, so edits the caller makes to it show after a notify call.
 */
package com.draterio.app.onlinemall.suitable.allgoods.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodCouponTypeEntity;

import java.util.List;

public class GoodTypeFirstAdapter extends RecyclerView.Adapter<GoodTypeFirstAdapter.MyViewHolder> {

    private List<GoodCouponTypeEntity> mList;
    private Context mContext;
    private OnSelectClickListener mListener;

    public GoodTypeFirstAdapter(Context context, List<GoodCouponTypeEntity> list,
                              OnSelectClickListener mListener){
        this.mContext = context;
        this.mList = list;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public GoodTypeFirstAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_type_left_view,  parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodTypeFirstAdapter.MyViewHolder holder, final int postion) {
        GoodCouponTypeEntity jsonData = mList.get(postion);
        // Selected rows get a visible marker line, bold text and the mall_FFFFFF background.
        // Unselected rows hide the line with INVISIBLE, so it keeps its space and the text does
        // not shift, and they use mall_F7F7F7. Both branches set every styled property because a
        // recycled holder still carries the previous row's style.
        if(jsonData.is_select){
            holder.vi_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.vi_line, View.VISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
            holder.rl_sort.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mall_FFFFFF));
        }else {
            holder.vi_line.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.vi_line, View.INVISIBLE);
            holder.tv_name.setTypeface(Typeface.DEFAULT);
            holder.rl_sort.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mall_F7F7F7));
        }
        holder.tv_name.setText(jsonData.cat_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the position captured when this row was bound. The adapter itself changes
                // no selection state.
                mListener.onclick(postion);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    public interface OnSelectClickListener{
        void onclick(int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private View vi_line;
        private RelativeLayout rl_sort;

        public MyViewHolder(View view) {
            super(view);
            vi_line = view.findViewById(R.id.vi_line);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rl_sort = (RelativeLayout) view.findViewById(R.id.rl_sort);
        }
    }
}
