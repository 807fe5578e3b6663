/*
 * BaseAdapter for rolling circle content items. Each row shows a cover image, an author avatar
 * loaded through Glide with a default header image, a video marker, a title, a nickname and a
 * comment count. Rows reuse a holder stored in the view tag. Data arrives through setRollData, and
 * the home state from setHome is passed to the click trace. A row click opens the content detail
 * by resource type and content code.
 */
package com.draterio.app.home.floor.circle.roll;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HmCrlRollApt extends BaseAdapter {

    private final Context mContext;
    /**
     * Stays null until setRollData receives a non-empty list, and getCount dereferences it, so
     * setRollData must run before the adapter is queried.
     */
    private List<HmCrlInfo> mColIfs;
    private int homeState;


    public HmCrlRollApt(Context context) {
        mContext = context;
    }

    public void setHome(int homeState) {
        this.homeState = homeState;
    }

    @Override
    public int getCount() {
        return mColIfs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public HmCrlInfo getItem(int position) {
        return mColIfs.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RollViewHolder holder;
        if (convertView == null) {
            holder = new RollViewHolder();
            // Inflated with a null parent, so layout params from the row layout's root element are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hm_crl_roll_item, null);
            initRollHolder( holder , convertView );
        } else {
            // A recycled row carries the holder that initRollHolder stored in its tag.
            holder = (RollViewHolder) convertView.getTag();
        }
        final HmCrlInfo crlInfo = mColIfs.get(position);
        setRollViewData( holder , crlInfo , position );
        return convertView;
    }

    //初始轮播图标签
    private void initRollHolder( RollViewHolder holder , View convertView ) {
        holder.mTvTitle = convertView.findViewById(R.id.tv_title);
        holder.mImHeard = convertView.findViewById(R.id.im_heard);
        holder.mTvDetail = convertView.findViewById(R.id.tv_detail);
        holder.mTvComments = convertView.findViewById(R.id.tv_comments);
        holder.mImVideo = convertView.findViewById(R.id.im_video);
        holder.mImCrlPic = convertView.findViewById(R.id.im_crl_pic);
        holder.mRlRollView = convertView.findViewById(R.id.rl_roll_view);
        convertView.setTag(holder);
    }

    //设置轮播图数据
    private void setRollViewData( RollViewHolder holder , final HmCrlInfo crlInfo , final int position ) {
        Image.setPic(crlInfo.mCirclePic, holder.mImCrlPic);

        Glide.with(holder.mImHeard.getContext())
                .load(ImUrlUtil.onChangeUrl(crlInfo.mUserHeadImg,holder.mImHeard))
                .placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom)
                .into(holder.mImHeard);
        // Only resource type "1" shows the video marker; every other value, including null, hides
        // it.
        if (TextUtils.equals("1", crlInfo.mResourceType)) {
            holder.mImVideo.setVisibility(View.VISIBLE);
        } else {
           holder.mImVideo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(crlInfo.mContent)) {
            holder.mTvTitle.setText(crlInfo.mContent);
        } else {
            // Text is cleared explicitly because a recycled row may still hold text from an
            // earlier item.
            holder.mTvTitle.setText("");
        }

        if (!TextUtils.isEmpty(crlInfo.mUserNickName)) {
            holder.mTvDetail.setText(crlInfo.mUserNickName);
        } else {
            holder.mTvDetail.setText("");
        }

        // An empty count or "0" shows the label 评论 instead of a number; any other value is shown
        // as given.
        if (TextUtils.isEmpty(crlInfo.mComments) || TextUtils.equals("0", crlInfo.mComments)) {
            holder.mTvComments.setText("评论");
        } else {
            holder.mTvComments.setText(crlInfo.mComments);
        }

        // A new listener is set on each bind so that a recycled row captures this item and
        // position instead of the old ones.
        holder.mRlRollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                HmViewUtil.openContentDtl(mContext, crlInfo.mResourceType, crlInfo.mContentCode);
                HmTraceUtil.onCircleList(homeState, position, crlInfo.mContentCode, crlInfo.mContent);
            }
        });

    }

    public void setRollData(List<HmCrlInfo> mColIfs) {
        // Null or empty input keeps the current list and skips the refresh.
        if (mColIfs == null || mColIfs.size() == 0) {
            return;
        }
        this.mColIfs = mColIfs;
        notifyDataSetChanged();
    }

    public class RollViewHolder {
        TextView mTvTitle;
        LwImageView mImHeard;
        TextView mTvDetail;
        TextView mTvComments;
        ImageView mImVideo;
        LwImageView mImCrlPic;
        RelativeLayout mRlRollView;
    }

}
