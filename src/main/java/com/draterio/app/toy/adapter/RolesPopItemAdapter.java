/*
 * Renders a list of roles where each row shows the bean's name, a check image when is_select is
 * true, and a divider above every row except the first. The list is the caller's own object, kept
 * by reference. Taps go back to the caller as a row position through SelectRolesListener. The
 * adapter never changes is_select itself, so a new selection shows only after the beans change and
 * the adapter is told to rebind.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;

import java.util.List;

public class RolesPopItemAdapter extends RecyclerView.Adapter<RolesPopItemAdapter.MyViewHolder>  {

    private Context mContext;
    private List<ToyDataListBean> mList;
    private SelectRolesListener mListener;

    public RolesPopItemAdapter(Context context, List<ToyDataListBean> data,SelectRolesListener listener) {
        this.mContext = context;
        this.mList = data;
        this.mListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_roles_item_select, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        // With no divider above the first row, lines appear only between rows; both branches set
        // visibility because holders are reused and may carry the other state.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        ToyDataListBean bean = mList.get(position);
        if (bean.is_select) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        holder.tv_role.setText(bean.name);

        // The listener gets the position this row was bound at; with two roles, tapping the second
        // calls selectType(1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.selectType(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_role;
        private ImageView iv_select;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_role = itemView.findViewById(R.id.tv_role);
            iv_select = itemView.findViewById(R.id.iv_select);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Callback through which a tapped row's index leaves the adapter.
     */
    public interface SelectRolesListener {
        void selectType(int position);
    }

}
