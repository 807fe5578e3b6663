/*
 * Binds one blind-box group's data into a list row: cover image, name, price and a sale-time
 * strip, and opens the detail screen on tap. bind looks up the row's views, stores the
 * BoxLeveeInfo as the countdown view's tag and fills the views. setGoodsTime then chooses between
 * a dated notice, a running countdown, or hiding the strip. The countdown is recomputed from the
 * tag when the view reattaches to a window or the countdown ends, and stopped on detach, so the
 * tag must hold the current item before those callbacks fire.
 */
package com.draterio.app.boxorder.product.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxLeveeInfo;
import com.draterio.app.boxorder.util.BoxToolUtil;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwBlindBoxUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;

/**
 * 盲盒商品条目
 */
public class BoxProductItem extends LwCommonItem {

    /**
     * The plain tag of this view holds the bound BoxLeveeInfo; its tag under the cv_countdown id
     * holds the attach listener currently registered.
     */
    private CountdownView mCvCountdown;

    private RelativeLayout mGoods;
    private ImageView mGoodsPic;
    private TextView mName;
    private TextView mPrice;
    private LinearLayout mFrTime;
    private TextView mTvTime;

    /**
     * Row data fixed at construction; bind and startDetailInfo both read it.
     */
    private BoxLeveeInfo mLeveeInfo;

    public BoxProductItem(BoxLeveeInfo info) {
        super(R.layout.box_product_goods);
        this.mLeveeInfo = info;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mGoods = holder.findViewById(R.id.ll_goods);
        mGoodsPic = holder.findViewById(R.id.im_pic);
        mName = holder.findViewById(R.id.tv_name);
        mPrice = holder.findViewById(R.id.tv_price);
        mTvTime = holder.findViewById(R.id.tv_time);
        mCvCountdown = holder.findViewById(R.id.cv_countdown);
        mFrTime = holder.findViewById(R.id.fr_time);

        // Tagging the info before anything else lets the attach and end callbacks read the item
        // this view shows now rather than one captured by an earlier bind.
        mCvCountdown.setTag(mLeveeInfo);

        setGoodPic(mGoodsPic, mLeveeInfo.coverUrl);
        setTvMsg(mName, mLeveeInfo.boxGroupName);
        // The price shows as a yen sign and a space before the text LwToolUtil.colverPrices makes
        // from the raw price.
        setTvMsg(mPrice, "¥ " + LwToolUtil.colverPrices(mLeveeInfo.price));
        // An empty saleTime hides the whole time strip; otherwise setGoodsTime can still hide it
        // when the sale has already begun.
        if(!TextUtils.isEmpty(mLeveeInfo.saleTime)) {
            mFrTime.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(mFrTime, View.VISIBLE);
            setGoodsTime(mLeveeInfo);
        } else {
            mFrTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFrTime, View.GONE);
        }

        mGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startDetailInfo(mGoods.getContext());
            }
        });

        // Each bind replaces the attach listener left on the view by the previous bind; it reads
        // the tag, so it acts on the latest item.
        Object oldListener = mCvCountdown.getTag(R.id.cv_countdown);
        if (oldListener instanceof View.OnAttachStateChangeListener) {
            mCvCountdown.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                BoxLeveeInfo info = (BoxLeveeInfo)mCvCountdown.getTag();
                if (!TextUtils.isEmpty(info.saleTime)) {
                    setGoodsTime(info);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stopping on detach halts the countdown while the row is off screen; reattaching
                // recomputes the remaining time from the clock instead of resuming the old count.
                mCvCountdown.stop();
            }
        };
        mCvCountdown.addOnAttachStateChangeListener(attachListener);
        // Keeping the listener under an id key lets the next bind find and remove it, so listeners
        // do not pile up on a reused view.
        mCvCountdown.setTag(R.id.cv_countdown, attachListener);

        // At zero the time is recomputed; diff is then zero or negative, so a negative value hides
        // the strip, while exactly zero keeps the strip with the countdown hidden.
        mCvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                setGoodsTime((BoxLeveeInfo)mCvCountdown.getTag());
            }
        });
    }

    /**
     * saleTime is read as a millisecond timestamp and compared with DateUtil's current time; a
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    private void setGoodsTime(BoxLeveeInfo info) {
        long current = DateUtil.getCurrentTimeInLong();
        long startTime = Long.parseLong(info.saleTime);
        long diff = startTime - current;
        if(diff < 0) {  //当前已过销售时间
            mFrTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFrTime, View.GONE);
        } else {
            // More than a day away, e.g. diff = 90,000,000 ms (25 h), shows the month-day date
            // with the countdown hidden; 86,400,000 ms (exactly 24 h) or less takes the countdown
            // branch.
            if(diff > 24 * 60 * 60 * 1000) {
                mTvTime.setText(DateUtil.getTimeStr(startTime, BoxToolUtil.MD_FORMAT) + "开售,敬请期待");
                mCvCountdown.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mCvCountdown, View.GONE);
            } else {
                mTvTime.setText("距开始 ");
                refreshTime(diff);
            }
            mFrTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFrTime, View.VISIBLE);
        }
    }

    /**
     * A positive remaining time in ms starts and shows the countdown; zero or less stops it, sets
     * its digits to zero and hides it.
     */
    public void refreshTime(long counttime) {
        if(counttime > 0) {
            mCvCountdown.start(counttime);
            mCvCountdown.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mCvCountdown, View.VISIBLE);
        } else {
            mCvCountdown.stop();
            mCvCountdown.allShowZero();
            mCvCountdown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mCvCountdown, View.GONE);
        }
    }

    /**
     * Passes the group code and cover URL to the detail screen, using the login variant of
     * LwBlindBoxUtil when MemberInfoUtil reports no logged-in member.
     */
    public void startDetailInfo(Context context) {
        if (!MemberInfoUtil.isLogin()) {
            LwBlindBoxUtil.startBoxDetailActivityLogin(context, mLeveeInfo.boxGroupCode, mLeveeInfo.coverUrl);
        } else {
            LwBlindBoxUtil.startBoxDetailActivity(context, mLeveeInfo.boxGroupCode, mLeveeInfo.coverUrl);
        }
    }

    /**
     * Null or empty text clears the view, so a recycled row keeps no text from the item it showed
     * before.
     */
    public void setTvMsg(TextView info, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            info.setText(msg);
        } else {
            info.setText("");
        }
    }

    /**
     * The URL first goes through ImUrlUtil.onChangeUrl; the default goods image shows while
     * loading and on failure, and the loaded image fades in over one second.
     */
    private void setGoodPic(ImageView view, String url) {
        Glide.with(view.getContext())
                .load(ImUrlUtil.onChangeUrl(url))
                .placeholder(R.mipmap.br_def_goods)
                .error(R.mipmap.br_def_goods)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(view);
    }

}
