/*
 * Binds ad entries into image rows and opens each ad's link when its image is tapped, after
 * recording the ad area id given to the constructor as the traffic source.
 */
package com.draterio.app.giftcard.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.ResData;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

public class AdImageAdapter extends BaseQuickAdapter <ResData,BaseViewHolder> {

    private String mAdvId;

    public AdImageAdapter(String adv_id){
        super(R.layout.item_giftcard_ad,null);
        mAdvId = adv_id;
    }
    @Override
    protected void convert(BaseViewHolder helper, ResData item) {
        ImageView iv  =helper.getView(R.id.iv);
        // String.valueOf turns a null URL into the text "null" before ImUrlUtil sees it.
        Glide.with(iv.getContext()).load(ImUrlUtil.onChangeUrl(String.valueOf(item.advertisement_detail_img_url), iv))
                .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7).error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                .centerCrop().transition(DrawableTransitionOptions.withCrossFade(1000)).into(iv);
        // A new listener is set on every bind, so a recycled view opens the item it currently
        // shows.
        iv.setOnClickListener((View view)-> {
                    // 全埋点
            VdsAgent.lambdaOnClick(view);
            // Sets the goods-source tracking state before the jump so it is in place when the link
            // opens.
            GoodsFromPageData.setTypeGoodAdv();
            GoodsFromPageData.setFromArea(mAdvId);
            LwJumpUtil.startLinkType(mContext,item.advertisement_detail_type,item.advertisement_detail_url,"","");
        });

    }
}
