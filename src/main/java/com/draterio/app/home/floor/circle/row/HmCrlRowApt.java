/*
 * Adapts a list of HmCrlInfo circle posts into RecyclerView cards inflated from hm_crl_row_item.
 * The owner hands in the list with setGoodBeans and a tracking value with setState.
 * onBindViewHolder takes item i and lets BrandHolder.bind fill in the picture, avatar, video
 * badge, nickname, content and comment count, and attach a click handler. The list is held by
 * reference, so the owner must call notifyDataSetChanged after swapping it. A null list counts as
 * zero items.
 */
package com.draterio.app.home.floor.circle.row;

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
* 描述:圈子适配器
*/
public class HmCrlRowApt extends RecyclerView.Adapter<HmCrlRowApt.BrandHolder> {
    /**
     * Backing list, kept by reference exactly as passed to setGoodBeans; null until the first
     * call.
     */
    private List<HmCrlInfo> mGoodsIfs;
    /**
     * Passed as the first argument to HmTraceUtil.onCircleList on every click; stays 0 if setState
     * is never called.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }


    @Override
    public BrandHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hm_crl_row_item, viewGroup, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int i) {
        // RecyclerView only asks for positions below getItemCount, so a null list never reaches
        // get here.
        final HmCrlInfo rowInfo = mGoodsIfs.get(i);
        holder.bind(rowInfo, i);
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Replaces the list without notifying; the caller decides whether to follow with
     * notifyDataSetChanged.
     */
    public void setGoodBeans(List<HmCrlInfo> goodsIfs) {
        mGoodsIfs = goodsIfs;
    }

    /**
     * Non-static inner class so the click handler can read the adapter's state field.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        private final LwImageView mImPic;   //图片
        private final ImageView mImHead;   //头像
        private final ImageView mImVideo;   //视频标志
        private final TextView mTvName;      //昵称
        private final TextView mTvContent;   //内容
        private final TextView mTvComments;      //评论数
        private final LinearLayout mLlCrlItem;      //item


        public BrandHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mImHead = itemView.findViewById(R.id.im_head);
            mImVideo = itemView.findViewById(R.id.im_video);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvComments = itemView.findViewById(R.id.tv_comments);
            mLlCrlItem = itemView.findViewById(R.id.ll_crl_item);
        }

        public void bind(HmCrlInfo rowInfo, int position) {

            Image.setPic(rowInfo.mCirclePic, mImPic);
            // The avatar URL is first passed through ImUrlUtil.onChangeUrl together with the
            // target view; Glide shows the default header icon while loading and again if the load
            // fails.
            String headImgUrl = ImUrlUtil.onChangeUrl(rowInfo.mUserHeadImg, mImHead);
            Glide.with(mImHead.getContext()).load(headImgUrl).placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom).into(mImHead);

            // Only a resource type of exactly "1" shows the video badge; TextUtils.equals treats
            // null as unequal, so null hides it.
            if (TextUtils.equals("1", rowInfo.mResourceType)) {
                mImVideo.setVisibility(View.VISIBLE);
            } else {
                mImVideo.setVisibility(View.GONE);
            }
            // Empty text is set explicitly so a recycled holder never keeps the previous post's
            // nickname.
            if (!TextUtils.isEmpty(rowInfo.mUserNickName)) {
                mTvName.setText(rowInfo.mUserNickName);
            } else {
                mTvName.setText("");
            }

            // mContent is trimmed before the empty check; null or
            // whitespace-only content shows as blank.
            if (rowInfo.mContent != null && !TextUtils.isEmpty(rowInfo.mContent.trim())) {
                mTvContent.setText(rowInfo.mContent.trim());
            } else {
                mTvContent.setText("");
            }

            // A missing or "0" count shows the word 评论 instead of a number; for example "12" shows
            // 12, while "0", "" and null all show 评论.
            if (!TextUtils.isEmpty(rowInfo.mComments) && !TextUtils.equals("0", rowInfo.mComments)) {
                mTvComments.setText(rowInfo.mComments);
            } else {
                mTvComments.setText("评论");
            }

            // Each bind installs a new listener that replaces the old one, capturing this bind's
            // rowInfo and position.
            mLlCrlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the detail screen from the resource type and content code, then logs
                    // the event with state, the bound position and the untrimmed content.
                    HmViewUtil.openContentDtl(mLlCrlItem.getContext(), rowInfo.mResourceType, rowInfo.mContentCode);
                    /*埋点*/
                    HmTraceUtil.onCircleList(state, position, rowInfo.mContentCode, rowInfo.mContent);
                }
            });

        }

    }
}
