/*
 * Adapts a list of HmCrlInfo circle posts into grid cells inflated from hm_crl_vtl_item. The owner
 * supplies the list with setCrlData and a tracking value with setState before attaching the
 * adapter. onBindViewHolder takes the item at position and lets BrandHolder.bind fill in the
 * cell's picture, avatar, video badge, nickname, content and comment count, and wire a click that
 * opens the detail screen and logs a tracking event. A null list counts as zero items.
 */
package com.draterio.app.home.floor.circle.vtl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmCrlInfo;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

/**
* 描述:圈子
*/
public class HmCrlVtlApt extends RecyclerView.Adapter<HmCrlVtlApt.BrandHolder> {
    /**
     * Backing list, kept by reference exactly as passed to setCrlData; null until the first call.
     */
    private List<HmCrlInfo> mGoodsIfs;
    /**
     * Sent as the first argument of HmTraceUtil.onCircleList on each click; stays 0 unless
     * setState runs.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }
    @Override
    public BrandHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hm_crl_vtl_item, viewGroup, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandHolder brandHolder, int position) {
        // position is always below getItemCount, so this is never reached with a null list.
        final HmCrlInfo hmCrlInfo = mGoodsIfs.get(position);
        brandHolder.bind(hmCrlInfo, position);
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Stores the list without notifying; the floor holder sets it before attaching a new adapter,
     * so no refresh call is needed there.
     */
    public void setCrlData(List<HmCrlInfo> goodsIfs) {
        mGoodsIfs = goodsIfs;
    }

    /**
     * Non-static so its click handler can read the enclosing adapter's state.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        private final LwImageView mImPic;   //图片
        private final ImageView mImHead;   //头像
        private final ImageView mImVideo;   //视频标志
        private final TextView mTvName;      //昵称
        private final TextView mTvComments;      //评论数
        private final TextView mTvContent;      //内容
        private final LinearLayout mLlCrlItem;      //item


        public BrandHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mImHead = itemView.findViewById(R.id.im_head);
            mImVideo = itemView.findViewById(R.id.im_video);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvComments = itemView.findViewById(R.id.tv_comments);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mLlCrlItem = itemView.findViewById(R.id.ll_crl_item);

        }

        public void bind(HmCrlInfo crlInfo, int position) {
            Image.setPic(crlInfo.mCirclePic, mImPic);
            // The avatar URL is adjusted by ImUrlUtil.onChangeUrl for the target view; the default
            // header icon covers both the loading and the failed state.
            String headImgUrl = ImUrlUtil.onChangeUrl(crlInfo.mUserHeadImg, mImHead);
            Glide.with(mImHead.getContext()).load(headImgUrl).placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom).into(mImHead);

            // The badge appears only when mResourceType equals "1"; null or any other value hides
            // it.
            if (TextUtils.equals("1", crlInfo.mResourceType)) {
                mImVideo.setVisibility(View.VISIBLE);
            } else {
                mImVideo.setVisibility(View.GONE);
            }

            // Blank text is set explicitly so a reused cell drops the old nickname.
            if (!TextUtils.isEmpty(crlInfo.mUserNickName)) {
                mTvName.setText(crlInfo.mUserNickName);
            } else {
                mTvName.setText("");
            }

            // A null mContent is checked before trim; null or blank content
            // shows as empty text.
            if (crlInfo.mContent != null && !TextUtils.isEmpty(crlInfo.mContent.trim())) {
                mTvContent.setText(crlInfo.mContent.trim());
            } else {
                mTvContent.setText("");
            }

            // A null, empty or "0" count falls back to the label 评论; for example "5" shows 5,
            // while "0" shows 评论.
            if (!TextUtils.isEmpty(crlInfo.mComments) && !TextUtils.equals("0", crlInfo.mComments)) {
                mTvComments.setText(crlInfo.mComments);
            } else {
                mTvComments.setText("评论");
            }
            // Each bind installs a new listener that replaces the previous one and captures this
            // bind's crlInfo and position.
            mLlCrlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the detail screen from the resource type and content code, then logs
                    // state, the bound position, the content code and the untrimmed content.
                    HmViewUtil.openContentDtl(mLlCrlItem.getContext(), crlInfo.mResourceType, crlInfo.mContentCode);
                    /*埋点*/
                    HmTraceUtil.onCircleList(state, position, crlInfo.mContentCode, crlInfo.mContent);
                }
            });
        }

    }
}
