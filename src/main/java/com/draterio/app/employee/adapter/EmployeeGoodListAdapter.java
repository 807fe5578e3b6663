/*
 * Binds the goods of an order into linear vlayout rows, each showing the item name, the paid price
 * after a yuan sign, the paid quantity after an "x", and a picture loaded through Glide.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmployeeOrdeDetailEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class EmployeeGoodListAdapter extends DelegateAdapter.Adapter<EmployeeGoodListAdapter.MyViewHolder> {

    private Context mContext;
    private String mType;
    /**
     * Kept by reference, not copied; changes to it appear only after a notify call on the adapter.
     */
    private List<EmployeeOrdeDetailEntity> mList;

    public EmployeeGoodListAdapter(Context mContext, List<EmployeeOrdeDetailEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public EmployeeGoodListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(EmployeeGoodListAdapter.MyViewHolder holder, int position) {
        // getItemCount already returns 0 for a null list, so this guard only matters if a bind is
        // requested anyway.
        if (mList == null || mList.size() == 0) {
            return;
        }
        EmployeeOrdeDetailEntity orderGood = mList.get(position);
        // A null entry is skipped, and the holder keeps whatever a previous bind put there.
        if (orderGood != null) {
            holder.tv_name.setText(orderGood.name);
            holder.tv_price.setText("¥" + orderGood.paid_price);
            holder.tv_number.setText("x" + orderGood.paid_quantity);
            // The URL goes through ImUrlUtil.onChangeUrl together with the target view before
            // loading; if loading fails, the view shows the c_F7F7F7 colour resource.
            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(orderGood.image_url, holder.im_pic))
                    .error(R.color.c_F7F7F7)
                    .into(holder.im_pic);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mList != null ? mList.size() : 0);
    }

    /**
     * Caches the four child views of item_order_detail once per inflated row so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView im_pic;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_number;

        public MyViewHolder(View view) {
            super(view);
            im_pic = (LwImageView) view.findViewById(R.id.im_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_number = (TextView) view.findViewById(R.id.tv_number);

        }
    }
}
