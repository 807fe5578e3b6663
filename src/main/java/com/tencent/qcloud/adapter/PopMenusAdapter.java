/*
 * Renders popup menu actions as icon-and-label rows and passes each tap to a listener as the row's
 * position. The adapter only displays the actions; the caller maps the position back to its own
 * action list and handles the tap. The list is kept by reference, so the caller's list order is
 * the order the indices refer to.
 */
package com.tencent.qcloud.adapter;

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
import com.tencent.qcloud.tuikit.common.component.action.PopMenuAction;

import java.util.List;

public class PopMenusAdapter extends RecyclerView.Adapter<PopMenusAdapter.MyViewHolder> {

    private Context mContext;
    private List<PopMenuAction> mList;
    /**
     * Must be non-null, since every tap calls it without a check.
     */
    private OnAdapterItemClickListener mListener;

    public PopMenusAdapter(Context context, List<PopMenuAction> list, OnAdapterItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_menu_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定数据的方法，position传入的数值
    //可以实现绑定数据的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        final PopMenuAction entity = mList.get(position);
        // The action's icon id must name a real drawable; otherwise ContextCompat.getDrawable
        // throws Resources.NotFoundException during binding.
        viewHolder.pop_menu_icon.setImageDrawable(ContextCompat.getDrawable(mContext, entity.getIconResId()));
        viewHolder.pop_menu_label.setText(entity.getActionName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the index captured when the row was bound, for example 2 for the third
                // action, so the caller reads it against the same list.
                mListener.onclick(position);
            }
        });
    }

    //返回item的总量
    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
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

    /**
     * Implemented by the caller to react to a menu tap by position.
     */
    public interface OnAdapterItemClickListener{
        void onclick(int position);
    }
}
