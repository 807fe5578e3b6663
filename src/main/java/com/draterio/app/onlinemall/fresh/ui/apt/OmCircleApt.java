/*
 * Shows a list of circle entries in a RecyclerView, one inflated row per MallCircleInfo, with a
 * name, a picture and a click target. The list is handed in through setCircleBeans and read by
 * getItemCount and onBindViewHolder; the adapter is not notified here, so the caller must request
 * a refresh after setting it. Each row's bind compares the circle name with one fixed literal: a
 * match shows a bundled image and opens the screen for all circles, while any other name loads the
 * circle's head URL and opens that circle's detail by code and name.
 */
package com.draterio.app.onlinemall.fresh.ui.apt;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.ImageManagerUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallCircleInfo;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.util.List;

public class OmCircleApt extends RecyclerView.Adapter<OmCircleApt.BrandHolder> {

    /**
     * Backing list set by setCircleBeans; null is allowed and yields zero rows.
     */
    private List<MallCircleInfo> mGoodsIfs;

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_fsh_circle, parent, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        // position is always below getItemCount, so the list is non-null whenever a row is bound.
        holder.bind(mGoodsIfs.get(position));
    }

    @Override
    public int getItemCount() {
        return null == mGoodsIfs ? 0 : mGoodsIfs.size();
    }

    /**
     * Looks up the three views once per inflated row, so rebinding a recycled row only updates
     * content.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {

        private ImageView mImPic;
        private TextView mTvName;
        private LinearLayout mLlCircle;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mLlCircle = itemView.findViewById(R.id.ll_circle);
        }

        public void bind(final MallCircleInfo circleInfo) {
            // An empty or null name clears the text, so a recycled row never keeps the previous
            // circle's name.
            if (!TextUtils.isEmpty(circleInfo.circle_name))
                mTvName.setText(circleInfo.circle_name);
            else
                mTvName.setText("");
            if (!TextUtils.isEmpty(circleInfo.circle_name) && TextUtils.equals("潮玩IP", circleInfo.circle_name))
                Glide.with(mImPic.getContext()).
                        load(ImageManagerUtil.resourceIdToUri(mImPic.getContext(), R.mipmap.om_circle_all))
                        .placeholder(R.color.c_F7F7F7)
                        .error(R.color.c_F7F7F7)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into(mImPic);
            else
                OmViewUtils.setGoodsDefPic(mImPic,circleInfo.circle_head_url);
            // A new listener replaces the one from the row's previous item on every bind, so a
            // click acts on the circleInfo bound now.
            mLlCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(circleInfo.circle_name) && TextUtils.equals("潮玩IP", circleInfo.circle_name))
                        LwJumpUtil.startAllCircleActivity(mLlCircle.getContext());
                    else
                        LwJumpUtil.startCircleInfo(mLlCircle.getContext(), circleInfo.circle_code,circleInfo.circle_name);
                }
            });

        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next bind.
     */
    public void setCircleBeans(List<MallCircleInfo> mGoodsIfs) {
        this.mGoodsIfs = mGoodsIfs;
    }
}
