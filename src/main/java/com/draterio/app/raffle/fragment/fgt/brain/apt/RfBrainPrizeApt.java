/*
 * Shows a list of prizes, with each row holding the prize name and a picture loaded through Glide.
 * Tapping the picture opens a preview dialog for the same URL. setPrizeData replaces the whole
 * list and redraws every row. A null list yields zero rows.
 */
package com.draterio.app.raffle.fragment.fgt.brain.apt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfDlgUtil;

import java.util.List;

public class RfBrainPrizeApt extends RecyclerView.Adapter<RfBrainPrizeApt.BrandHolder> {
    private List<RfPrizeData> mRfPrizeData;

    /**
     * Holds the image and name views, found once per inflated row, so that binding only sets
     * content.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        private LwImageView mImGoodsPic;
        private TextView mTvGoodsName;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            mImGoodsPic = (LwImageView) itemView.findViewById(R.id.im_goods_pic);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        }

        /**
         * 奖品数据绑定，点击图片查看大图
         *
         * @param mPrizeData mPrizeData
         */
        public void bind(RfPrizeData mPrizeData) {
            mTvGoodsName.setText(mPrizeData.prize_name);
            // The URL goes through ImUrlUtil.onChangeUrl together with the target image view
            // before Glide loads it. The cross-fade lasts 1000 ms.
            Glide.with(mImGoodsPic.getContext()).load(ImUrlUtil.onChangeUrl(mPrizeData.prize_url, mImGoodsPic))
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(mImGoodsPic);

            // The listener is set on every bind and replaces the one from the row's previous
            // prize, so a recycled row previews the prize it now shows.
            mImGoodsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the analytics agent before opening the preview.
                    VdsAgent.onClick(this,v);
                    RfDlgUtil.showPicPreviewDlg(mImGoodsPic.getContext(),
                            ImUrlUtil.onChangeUrl(mPrizeData.prize_url, mImGoodsPic));
                }
            });
        }
    }

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rf_brain_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        // Relies on the list being non-null here, which holds because getItemCount reports zero
        // rows when it is null.
        RfPrizeData prizeData = mRfPrizeData.get(position);
        holder.bind(prizeData);
    }

    @Override
    public int getItemCount() {
        return mRfPrizeData == null ? 0 : mRfPrizeData.size();
    }

    /**
     * 列表数据更新
     *
     * @param mRfPrizeDatas mRfPrizeDatas
     */
    public void setPrizeData(List<RfPrizeData> mRfPrizeDatas) {
        // The list reference is stored as given, and notifyDataSetChanged rebinds all rows with no
        // per-item diff.
        this.mRfPrizeData = mRfPrizeDatas;
        notifyDataSetChanged();
    }
}
