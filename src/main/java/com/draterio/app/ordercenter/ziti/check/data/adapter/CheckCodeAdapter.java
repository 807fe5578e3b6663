/*
 * Binds one verification record per row with the consignee's name and phone and a nested,
 * vertically laid out list of its goods drawn by GoodsAdapter. Row views are inflated from
 * ItemCheckCodeBinding and reused, so the nested list is set up again on every bind.
 */
package com.draterio.app.ordercenter.ziti.check.data.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.ordercenter.databinding.ItemCheckCodeBinding;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;
import com.draterio.app.util.ContextUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CheckCodeAdapter extends BaseAdapter<VerificationRecord, ItemCheckCodeBinding> {
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public void setCallback(CheckGoodsCallback callback) {
        this.callback = callback;
    }

    CheckGoodsCallback callback;

    public CheckCodeAdapter(List<VerificationRecord> data) {
        super(data);

    }

    @Override
    protected void onBindingData(BaseHolder<ItemCheckCodeBinding> holder, final VerificationRecord item, int position) {
        ItemCheckCodeBinding viewBinding = holder.getViewBinding();
        viewBinding.tvNameValue.setText(item.getConsignee());
        viewBinding.tvPhoneValue.setText(item.getPhone());
        // The check keeps recycled rows from gaining one more decoration per bind, which would add
        // the top gap again each time.
        if (viewBinding.rvGoods.getItemDecorationCount() == 0) {
            viewBinding.rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);// 获得child的位置
                    int margin = UIUtil.dip2px(ContextUtil.context, 12);
                    // The first goods row gets no offset and every later one a 12 dp top gap in
                    // pixels, e.g. rows at positions 1 and 2 each sit 12 dp below the row above.
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, margin, 0, 0);
                    }

                }
            });
        }
        // A new vertical layout manager replaces the one the recycled nested list carried.
        viewBinding.rvGoods.setLayoutManager(new LinearLayoutManager(viewBinding.rvGoods.getContext()));
        // Built fresh from the record's goods list on each bind, so the nested list shows the
        // record now bound.
        GoodsAdapter goodsAdapter = new GoodsAdapter(item.getGoodsDetails());
        viewBinding.rvGoods.setAdapter(goodsAdapter);
    }

    @Override
    protected ItemCheckCodeBinding onBindingView(ViewGroup parent) {
        return ItemCheckCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false
        );
    }


}
