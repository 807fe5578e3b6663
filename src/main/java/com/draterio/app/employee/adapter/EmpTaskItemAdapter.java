/*
 * Binds each task item's image URL into a grid cell with a centre crop. The same grey colour is
 * shown while the image loads and if the load fails.
 */
package com.draterio.app.employee.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmpTaskItem;

import java.util.List;

public class EmpTaskItemAdapter extends BaseQuickAdapter<EmpTaskItem, BaseViewHolder> {
    public EmpTaskItemAdapter(List<EmpTaskItem> mList) {
        super(R.layout.item_task_item, mList);
    }


    @Override
    protected void convert(BaseViewHolder helper, EmpTaskItem item) {
        // The load uses the row's context, so Glide ties the request to that context's lifecycle.
        Glide.with(helper.itemView.getContext()).load(item.getImage_url())
                .error(R.color.c_F7F7F7)
                .placeholder(R.color.c_F7F7F7)
                .transform(new CenterCrop())
                .into((ImageView) helper.getView(R.id.iv));
    }
}
