/*
 * Lists scanned products, each with a quantity that plus and minus buttons change in place before
 * the whole list is rebound. addData merges a rescanned product into its existing row by
 * item_num_id instead of appending a duplicate. The minus button drops a row once its quantity
 * reaches zero. Both paths change BaseAdapter's backing list directly.
 */
package com.draterio.app.ordercenter.ziti.check.data.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ItemAddGoodsBinding;
import com.draterio.app.ordercenter.ziti.check.data.ScanGoodEntity;

import java.util.List;

public class AddGoodsAdapter extends BaseAdapter<ScanGoodEntity.ProductDTO, ItemAddGoodsBinding>{
    public AddGoodsAdapter(List<ScanGoodEntity.ProductDTO> data) {
        super(data);
    }

    @Override
    protected void onBindingData(BaseHolder<ItemAddGoodsBinding> holder, final ScanGoodEntity.ProductDTO itemData, final int position) {
         ItemAddGoodsBinding viewBinding = holder.getViewBinding();
         // The quantity is concatenated into a String so setText shows the number rather than
         // treating an int as a resource id.
         viewBinding.etNumber.setText(itemData.getQty()+"");
         viewBinding.tvName.setText(itemData.getItem_name());
         // The image address first goes through ImUrlUtil.onChangeUrl with the target view; the
         // c_F7F7F7 color fills the view while loading and on error, then the image cross-fades in
         // over 1000 ms.
         Glide.with(viewBinding.iv.getContext()).load(ImUrlUtil.onChangeUrl(itemData.getShowUrl(),viewBinding.iv))
                 .placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7)
                 .transition(DrawableTransitionOptions.withCrossFade(1000))
                 .into(viewBinding.iv);

         viewBinding.llAdd.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 VdsAgent.onClick(this, v);
                 itemData.add();
                 notifyDataSetChanged();
             }
         });

        viewBinding.llLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemData.sub();
                // At zero the row is removed at the position captured when it was bound, and
                // notifyDataSetChanged then rebinds every row.
                if (itemData.getQty() == 0){
                    getData().remove(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected ItemAddGoodsBinding onBindingView(ViewGroup parent) {
        return ItemAddGoodsBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
    }

    @Override
    public void addData(ScanGoodEntity.ProductDTO scanGoodEntity) {
        // When the backing list is null the scan is dropped and no notify happens.
        if (getData() != null){
            boolean isAdd = false;
            for (int i = 0; i < getData().size(); i++) {
                ScanGoodEntity.ProductDTO item_data = getData().get(i);
                // Matching uses TextUtils.equals on item_num_id; a match calls add() on the
                // existing entry and stops the search instead of appending a second row.
                if (TextUtils.equals(scanGoodEntity.item_num_id,item_data.item_num_id)){
                    item_data.add();
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd){
                super.addData(scanGoodEntity);
            }
            notifyDataSetChanged();
        }
    }


}
