/*
 * Binds a list of category tabs into RecyclerView rows and reports taps through
 * OnTabClickListener. The selected tab gets one background colour and the others another.
 * Selection lives in each entity's is_select flag inside the caller's list. oldPosition remembers
 * the last marked index, so a tap flips two flags, notifies the listener and redraws every row.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmpTaskTabEntity;

import java.util.List;

/*
* 员工任务荣誉-榜单顶部列表
* */
public class EmpTaskTabAdapter extends RecyclerView.Adapter<EmpTaskTabAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * Held by reference: the click handler writes is_select straight into these entities, so the
     * caller's list reflects the new selection.
     */
    private List<EmpTaskTabEntity> mList;
    /**
     * Must be non-null, because the tap handler calls it without a check.
     */
    private OnTabClickListener mListener;

    public EmpTaskTabAdapter(Context context, List<EmpTaskTabEntity> list, OnTabClickListener listener){
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        View view = lif.inflate(R.layout.adapter_task_tab_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Starts at 0, so until the first tap item 0 is treated as the selected tab, and tapping index
     * 0 at that point does nothing.
     */
    private int oldPosition = 0; //上次选中的坐标

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EmpTaskTabEntity entity = mList.get(position);
        holder.tv_title.setText(entity.category_name);
        if (entity.is_select){
            holder.tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ffd700));
        }else {
            holder.tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_efefef));
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the tab that is already selected neither fires the listener nor redraws.
                if (position == oldPosition){
                    return;
                }
                // Moves the flag from the previous index to the tapped one, notifies, records the
                // new index, then redraws all rows so both tabs change colour. For example, going
                // from tab 0 to tab 2 clears item 0, sets item 2 and leaves oldPosition at 2.
                mList.get(oldPosition).is_select = false;
                mList.get(position).is_select = true;
                mListener.onclick(entity);
                oldPosition = position;
                EmpTaskTabAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundTextView tv_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnTabClickListener{
        void onclick(EmpTaskTabEntity entity);
    }
}
