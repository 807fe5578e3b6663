/*
 * List item that shows one RfPrizeData as a picture and a name. bind looks up its views on every
 * call and loads the prize image with Glide, through ImUrlUtil.onChangeUrl, using a white
 * placeholder and a white error colour. A tap on the picture opens a preview dialog through
 * RfDlgUtil.
 */
package com.draterio.app.raffle.fragment.apt;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfDlgUtil;

public class RfPrizesItem extends LwCommonItem {

    private LwImageView mImGoodsPic;
    private TextView mTvGoodsName;
    private RfPrizeData mPrizeData;

    public RfPrizesItem(RfPrizeData prizeData) {
        super(R.layout.rf_goods_item);
        this.mPrizeData = prizeData;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mImGoodsPic = (LwImageView) holder.findViewById(R.id.im_goods_pic);
        mTvGoodsName = (TextView) holder.findViewById(R.id.tv_goods_name);
        // A null prize leaves the name and image views as they were, but the click listener below
        // is still set.
        if (null != mPrizeData) {
            mTvGoodsName.setText(mPrizeData.prize_name);
            Glide.with(mImGoodsPic.getContext())
                    .load(ImUrlUtil.onChangeUrl(mPrizeData.prize_url, mImGoodsPic))
                    .placeholder(R.color.rf_FFFFFF)
                    .error(R.color.rf_FFFFFF)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(mImGoodsPic);
        }
        // The preview uses prize_url directly, not the converted address loaded above.
        mImGoodsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != mPrizeData) {
                    RfDlgUtil.showPicPreviewDlg(v.getContext(), mPrizeData.prize_url);
                }
            }
        });
    }
}
