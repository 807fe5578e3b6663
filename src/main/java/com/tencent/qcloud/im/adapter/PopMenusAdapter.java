/*
 * Shows popup menu entries as rows of icon and label taken from each PopMenuAction, and reports a
 * row tap to the OnAdapterItemClickListener by position only. The listener must therefore look the
 * action up in the same list it passed in. The list is held by reference and read at bind time.
 */
package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.tuikit.common.component.action.PopMenuAction;

import java.util.List;

public class PopMenusAdapter extends RecyclerView.Adapter<PopMenusAdapter.MyViewHolder> {

    private Context mContext;
    private List<PopMenuAction> mList;
    private OnAdapterItemClickListener mListener;

    public PopMenusAdapter(Context context, List<PopMenuAction> list, OnAdapterItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pop_menu_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PopMenuAction popMenuAction = mList.get(position);
        // getIconResId must be a valid drawable resource id, since it is resolved through the
        // adapter's context on every bind.
        holder.pop_menu_icon.setImageDrawable(ContextCompat.getDrawable(mContext,popMenuAction.getIconResId()));
        holder.pop_menu_label.setText(popMenuAction.getActionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener must be non-null; the tap is passed to VdsAgent first, then the
                // listener receives the position captured at bind time.
                mListener.onclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    public interface OnAdapterItemClickListener {
        void onclick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pop_menu_icon;
        private TextView pop_menu_label;
        public MyViewHolder(View itemView) {
            super(itemView);

            pop_menu_icon = itemView.findViewById(R.id.pop_menu_icon);
            pop_menu_label = itemView.findViewById(R.id.pop_menu_label);
        }
    }
}
