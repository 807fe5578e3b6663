/*
 * Shows bound-user records as rows of name, masked mobile number and creation time, with the time
 * split into a date part and a time-of-day part. The list is held by reference, and setDataChange
 * swaps in a new list and rebinds every row.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.UserAppBindEntity;
import com.draterio.app.util.DateUtil;

import java.util.List;

public class ExInfoListAdapter extends RecyclerView.Adapter<ExInfoListAdapter.MyViewHolder> {

    private Context mContext;
    private List<UserAppBindEntity> mList;

    public ExInfoListAdapter(Context context, List<UserAppBindEntity> list){
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the list rather than merging into it; passing null empties the view, since
     * getItemCount returns 0 for null.
     */
    public void setDataChange(List<UserAppBindEntity> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_info_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserAppBindEntity entity = mList.get(position);
        holder.user_name.setText(entity.user_name);
        //手机号中间四位打码
        holder.phone.setText(entity.user_mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        // create_time_str is parsed in the default format and written twice, once as the
        // year-month-day part and once as the time part.
        holder.date_year.setText(DateUtil.changeDateTimeFormat(entity.create_time_str, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE));
        holder.date_hour.setText(DateUtil.changeDateTimeFormat(entity.create_time_str,DateUtil.DEFAULT_FORMAT, DateUtil.HMS_FORMAT_ONE));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date_hour;
        private TextView date_year;
        private TextView phone;
        private TextView user_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            date_hour = itemView.findViewById(R.id.date_hour);
            date_year = itemView.findViewById(R.id.date_year);
            phone = itemView.findViewById(R.id.phone);
            user_name = itemView.findViewById(R.id.user_name);
        }
    }
}
