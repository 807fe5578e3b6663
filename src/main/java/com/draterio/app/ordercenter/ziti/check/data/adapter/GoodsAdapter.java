/*
 * Fills one nested goods row from a GoodsDetails entry's count, title, spec name and image.
 * CheckGoodsAdapter and CheckCodeAdapter each build one per record row.
 */
package com.draterio.app.ordercenter.ziti.check.data.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.draterio.app.ordercenter.databinding.ItemItemGoodsBinding;
import com.draterio.app.ordercenter.ziti.check.data.GoodsDetails;

import java.util.List;

public class GoodsAdapter extends BaseAdapter<GoodsDetails, ItemItemGoodsBinding>{
    public GoodsAdapter(List<GoodsDetails> data) {
        super(data);
    }

    @Override
    protected void onBindingData(BaseHolder<ItemItemGoodsBinding> holder, GoodsDetails itemData, int position) {
         ItemItemGoodsBinding viewBinding = holder.getViewBinding();
        // The count is wrapped in fixed text, e.g. num 3 gives "共3件".
        viewBinding.tvCount.setText("共"+itemData.getNum()+"件");
        viewBinding.tvName.setText(itemData.getTitle());
        viewBinding.tvSpec.setText(itemData.getSpec_name());
        // image_default_id is given to Glide unchanged, without the placeholder or URL rewriting
        // used in AddGoodsAdapter.
        Glide.with(viewBinding.ivGood.getContext()).load(itemData.getImage_default_id()).into(viewBinding.ivGood );
    }

    @Override
    protected ItemItemGoodsBinding onBindingView(ViewGroup parent) {
        return ItemItemGoodsBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
    }
}
