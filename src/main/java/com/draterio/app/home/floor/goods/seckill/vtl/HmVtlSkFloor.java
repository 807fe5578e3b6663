/*
 * Binds a home-page flash-sale floor: a grid of goods inside a container, title rows above and
 * below it, a background image or colour, and a countdown to the sale's start or end. bind first
 * decides whether the block is shown at all, then builds a fresh GridLayoutManager and
 * HmVtlSkAdapter, and then calls setTitleData and setLayoutMargin. The countdown view's tag holds
 * the current HmGoodsParam, so the attach listener set up in the constructor can recompute the
 * timer from it whenever the view returns to a window. setCountdownTime picks the phase label and
 * the remaining time, and refreshTime either starts the countdown or zeroes and hides it.
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwSpikeUtil;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

/**
 * The holder is reused across items, so setTitleData sets the visibility of every toggled view
 * explicitly on each branch instead of relying on layout defaults.
 */
public class HmVtlSkFloor extends BaseFloorHolder<Floor<HmGoodEntity>> {

    /**
     * 一拖二时图片
     */
    private final ImageView mImBg;
    /**
     * 一拖二商品父控件
     */
    private final RecyclerView  mRvGoods;
    public LwRelativeLayout     mRlGoodsItem;
    public TextView             mTvTitle;
    public TextView             mTvSubTitle;
    public LinearLayout         mLlTitle;
    public TextView             mCenterTitle;
    public TextView             mTvCenterSubTitle;
    public LinearLayout         mLlCenterTitle;
    private final LinearLayout  mLlSpick;
    private final TextView      mSpickSub;
    private final CountdownView mCountdown;
    private final TextView      mTvMore;

    public RelativeLayout       mRlUpTitle;
    private final FrameLayout   mFrTwinView;

    private GridLayoutManager mLayoutManager;
    private HmVtlSkAdapter mGoodsAdapter;
    /**
     * Column count parsed by the most recent bind that reached the grid setup; a hidden or expired
     * block leaves it unchanged.
     */
    public int mGoodsCols;

    public TextView             mTvDownTitle;
    public TextView             mTvDownSubTitle;
    public LinearLayout         mLlDownTitle;

    public TextView             mTvDownCenterTitle;
    public TextView             mTvDownCenterSubTitle;
    public LinearLayout         mLlDownCenterTitle;
    public RelativeLayout       mRlDownTitle;

    public HmVtlSkFloor(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        mRvGoods = itemView.findViewById(R.id.rv_vtl_goods);
        mFrTwinView = itemView.findViewById(R.id.fr_twin_view);
        mRlGoodsItem = itemView.findViewById(R.id.rl_goods_item);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        mLlTitle = itemView.findViewById(R.id.ll_title);
        mCenterTitle = itemView.findViewById(R.id.tv_center_title);
        mTvCenterSubTitle = itemView.findViewById(R.id.tv_center_sub_title);
        mLlCenterTitle = itemView.findViewById(R.id.ll_center_title);
        mLlSpick = itemView.findViewById(R.id.ll_spick);
        mSpickSub = itemView.findViewById(R.id.tv_spick_sub);
        mCountdown = itemView.findViewById(R.id.cv_countdown);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mRlUpTitle = itemView.findViewById(R.id.rl_up_title);

        mTvDownTitle = itemView.findViewById(R.id.tv_down_title);
        mTvDownSubTitle = itemView.findViewById(R.id.tv_down_sub_title);
        mLlDownTitle = itemView.findViewById(R.id.ll_down_title);

        mTvDownCenterTitle = itemView.findViewById(R.id.tv_down_center_title);
        mTvDownCenterSubTitle = itemView.findViewById(R.id.tv_down_center_sub_title);
        mLlDownCenterTitle = itemView.findViewById(R.id.ll_down_center_title);

        mRlDownTitle = itemView.findViewById(R.id.rl_down_title);

        mRvGoods.setFocusableInTouchMode(false);
        // The listener reads the param from the tag rather than keeping a remaining duration, so a
        // view that scrolls off and back is recomputed against the current time; a null tag falls
        // into the ended branch and hides the countdown.
        mCountdown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                HmGoodsParam mGoodsParam = (HmGoodsParam) mCountdown.getTag();
                setCountdownTime(mGoodsParam);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stopping on detach keeps the timer from ticking while the view is off screen;
                // the next attach restarts it from the tag.
                mCountdown.stop();
            }
        });
    }

    @Override
    public void bind(Floor<HmGoodEntity> data) {
        HmGoodEntity mVtlSkEntity = data.getData();
        HmGoodsParam mGoodsParam = mVtlSkEntity.mGoodsParam;
        // A block whose end time has already passed is hidden entirely and its countdown stopped;
        // nothing else is bound, so its other views keep whatever the previous bind left in them.
        if (mGoodsParam != null ) {

            long nowTime = DateUtil.getCurrentTimeInLong();
            // stringMillis turns the end-time string into milliseconds so it can be compared
            // directly with the current time.
            long endTime = HmViewUtil.stringMillis(mGoodsParam.endTime);
            if( nowTime > endTime){
                // The tag is still set on the expired path so that a later attach recomputes with
                // this param, which lands in the ended branch and keeps the countdown hidden.
                mCountdown.setTag(mGoodsParam);
                refreshTime(0);
                mFrTwinView.setVisibility(View.GONE);
                return;
            }
        }

        // An empty or null goods list, or missing goods params, also hides the block; the grid and
        // titles are only rebuilt when there is something to show.
        if (mVtlSkEntity.mGoodsIfs == null || mVtlSkEntity.mGoodsIfs.size() == 0
                || mGoodsParam == null) {
            mFrTwinView.setVisibility(View.GONE);
            return;
        }

        // cols must parse as an integer; a null or non-numeric value throws NumberFormatException
        // here.
        mGoodsCols = Integer.parseInt(mGoodsParam.cols);
        mCountdown.setTag(mGoodsParam);
        // This parses the same cols string a second time, so the grid's span count equals
        // mGoodsCols.
        mLayoutManager = new GridLayoutManager(itemView.getContext(), Integer.parseInt(mGoodsParam.cols));
        mRvGoods.setLayoutManager(mLayoutManager);
        // The adapter receives the raw cols string, not the parsed number.
        mGoodsAdapter = new HmVtlSkAdapter(mGoodsParam.cols);
        mGoodsAdapter.setState(mVtlSkEntity.homePageState);
        mGoodsAdapter.setAdvListBeanList(mVtlSkEntity.mGoodsIfs, mGoodsParam);
        HmViewUtil.setVtlMargin(mRvGoods, mGoodsCols, mGoodsParam.goods_margins);
        mRvGoods.setAdapter(mGoodsAdapter);
        // The block is made visible before the titles and margins are filled in, all within this
        // one bind call.
        mFrTwinView.setVisibility(View.VISIBLE);
        setTitleData(mVtlSkEntity);
        setLayoutMargin(mGoodsParam);
    }

    public void setTitleData(HmGoodEntity mVtlSkEntity) {
        HmGoodsParam mGoodsParam = mVtlSkEntity.mGoodsParam;
        HmDataInfo mDataInfo = mVtlSkEntity.mDataInfo;
        HmGoodEntity.GoodSkItemEvent mSkItemEvent = mVtlSkEntity.mSkItemEvent;
        // mDataInfo is dereferenced without a check, so it must be non-null here. Each title is
        // written to both its plain and its centered view, and the flags below choose which of
        // them is visible.
        mTvTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title));

        mCenterTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title));
        mTvSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title));
        mTvCenterSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title));

        mTvDownTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title_d));
        mTvDownCenterTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title_d));
        mTvDownSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title_d));
        mTvDownCenterSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title_d));

        // 0 selects the plain title row, and any other value selects the centered row.
        if (mDataInfo.widgets_data_up_title == 0) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
        }

        if (mDataInfo.widgets_data_show_more == 0) {
            mTvMore.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
        }

        // The down title follows the same rule: 0 shows the plain row, and any other value shows
        // the centered one.
        if (mDataInfo.widgets_data_down_title == 0) {
            mLlDownTitle.setVisibility(View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
        } else {
            mLlDownTitle.setVisibility(View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
        }

        // When show_title is 1, the up and down rows follow their own flags, the spike bar is
        // hidden, and the more link keeps the show_more choice. Any other value overrides the
        // earlier choices: both up title variants are hidden, the spike bar and more link are
        // shown in the up row, and the down row is hidden.
        if (1 == mDataInfo.widgets_data_show_title) {
            if (1 == mDataInfo.widgets_data_up_down_title_up) {
                mRlUpTitle.setVisibility(View.VISIBLE);
            } else {
                mRlUpTitle.setVisibility(View.GONE);
            }

            if (1 == mDataInfo.widgets_data_up_down_title_down) {
                mRlDownTitle.setVisibility(View.VISIBLE);
            } else {
                mRlDownTitle.setVisibility(View.GONE);
            }

            mLlSpick.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.GONE);
            mLlSpick.setVisibility(View.VISIBLE);
            mTvMore.setVisibility(View.VISIBLE);
            mRlUpTitle.setVisibility(View.VISIBLE);
            mRlDownTitle.setVisibility(View.GONE);
        }

        // radio 0 shows the uploaded image as the background; any other value hides the image and
        // paints the container with a colour.
        if (mGoodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(mGoodsParam.upload_img, mImBg);
        } else {
            mImBg.setVisibility(View.GONE);
            if( !TextUtils.isEmpty( mGoodsParam.color_picker) ){
                // color_picker must be a string Color.parseColor accepts, such as "#RRGGBB",
                // otherwise this throws IllegalArgumentException; an empty value falls back to
                // white.
                mFrTwinView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
            }else{
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.hm_FFFFFF));
            }
        }

        // Only the exact string "0" gives 6dp rounded corners; any other value, null included,
        // gives square corners.
        if(TextUtils.equals("0",mGoodsParam.img_angle)) {
            mRlGoodsItem.setRadius(UnitUtil.dip2px(6));
        }else {
            mRlGoodsItem.setRadius(0);
        }

        // The countdown is computed here for the newly bound param; the tag already holds the same
        // param for later attaches.
        setCountdownTime(mGoodsParam);
        // When the countdown reaches zero, the item event captured from this bind is invoked if
        // present, so the host can react to the phase change.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (mSkItemEvent != null) {
                    mSkItemEvent.onSkItemClick();
                }
            }
        });

        mRlUpTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The seckill_id comes from the param captured at this bind, so a recycled holder
                // opens the sale of the item it currently shows.
                LwSpikeUtil.openSpikeHome(itemView.getContext(),mGoodsParam.seckill_id);
            }
        });


    }

    public void setLayoutMargin(HmGoodsParam mGoodsParam) {
        // page_margins is applied as equal left and right margins; empty means none, other text
        // must parse as an integer or this throws.
        int margin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 : Integer.parseInt(mGoodsParam.page_margins);
        HmViewUtil.setMargins(mRlGoodsItem, margin, 0, margin, 0);
    }

    public void setCountdownTime(HmGoodsParam mGoodsParam) {
        // A missing param or an empty start or end time is treated as an ended sale.
        if (mGoodsParam == null || TextUtils.isEmpty(mGoodsParam.startTime) ||
                TextUtils.isEmpty(mGoodsParam.endTime)) {
            mSpickSub.setText("已结束");
            refreshTime(0);
            return;
        }
        long currentTimeInLong = DateUtil.getCurrentTimeInLong();
        long millisStartTime = HmViewUtil.stringMillis(mGoodsParam.startTime);
        long millisEndTime = HmViewUtil.stringMillis(mGoodsParam.endTime);
        // Example: start 10:00 and end 12:00. At 09:30 the label counts to the start with
        // 1,800,000 ms; at 11:00 it counts to the end with 3,600,000 ms; at exactly 12:00 the end
        // bound is exclusive, so the sale shows as ended.
        if (currentTimeInLong < millisStartTime) {
            mSpickSub.setText("距开始");
            refreshTime(millisStartTime - currentTimeInLong);
        } else if (currentTimeInLong >= millisStartTime && currentTimeInLong < millisEndTime) {
            mSpickSub.setText("距结束");
            refreshTime(millisEndTime - currentTimeInLong);
        } else {
            mSpickSub.setText("已结束");
            refreshTime(0);
        }
    }

    public void refreshTime(long times) {
        // times is in milliseconds. Zero or a negative value stops the countdown, resets its
        // digits to zero and hides it, so an ended sale shows no timer.
        if (times > 0) {
            mCountdown.start(times);
            mCountdown.setVisibility(View.VISIBLE);
        } else {
            mCountdown.stop();
            mCountdown.allShowZero();
            mCountdown.setVisibility(View.GONE);
        }
    }
}
