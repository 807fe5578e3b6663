/*
 * Binds a seckill floor whose header, countdown and goods grid sit inside mFrTwinView. bind hides
 * the whole block when the activity has passed endTime or there are no goods. Otherwise it sets
 * the grid span from cols, attaches a new HomeVtlSkAdapter, fills the titles and background, and
 * sets the margins. The HomeGoodsParam is stored as the countdown view's tag, so the attach
 * listener can restart the timer from it after the view is detached and re-attached. mGoodsCols is
 * shared with the item decoration, so offsets follow the last bound column count.
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeDataInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.floor.goods.bean.HomeGoodEntity;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

/**
 * 竖图秒杀
 */
public class HomeVtlSkFloor extends BaseFloorHolder<Floor<HomeGoodEntity>> {

    /**
     * Set in bind before the adapter is attached; the decoration reads it at layout time, so a
     * value outside 1 to 3 leaves item offsets at zero.
     */
    public int mGoodsCols;
    private final ImageView mImBg;
    public TextView mTvTitle, mTvSubTitle, mCenterTitle, mTvCenterSubTitle, mTvDownTitle, mTvDownSubTitle, mTvDownCenterTitle, mTvDownCenterSubTitle;
    private TextView mTvMore;
    private CountdownView mCountdown;
    public LinearLayout mLlTitle, mLlDownTitle, mLlDownCenterTitle, mLlCenterTitle;
    private final RecyclerView mRvGoods;
    private final FrameLayout mFrTwinView;
    private GridLayoutManager mLayoutManager;
    private HomeVtlSkAdapter mGoodsAdapter;
    public RelativeLayout mRlUpTitle, mRlDownTitle;
    public LwRelativeLayout mRlGoodsItem;
    private LinearLayout mLlSpick;
    private TextView mSpickSub;

    public HomeVtlSkFloor(View itemView) {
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
        // Gives every item 4dp left and right and no top offset; the bottom is 15dp for one column
        // and 7dp for two or three. For example, cols 2 gives (4dp, 0, 4dp, 7dp).
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int left = UnitUtil.dip2px(4);
                int top = UnitUtil.dip2px(7);
                if (mGoodsCols == 1) {
                    outRect.set(left, 0, left, (UnitUtil.dip2px(15)));
                } else if (mGoodsCols == 2) {
                    outRect.set(left, 0, left, top);
                } else if (mGoodsCols == 3) {
                    outRect.set(left, 0, left, top);
                }
            }
        });

        // On re-attach the timer is recomputed from the param stored as the view's tag, so it
        // shows the current remaining time; with no tag, setCountdownTime falls into its ended
        // branch. Detaching stops the timer.
        mCountdown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setCountdownTime((HomeGoodsParam) mCountdown.getTag());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mCountdown.stop();
            }
        });
    }

    @Override
    public void bind(Floor<HomeGoodEntity> floor) {
        // floor.getData() must not be null, and mGoodsIfs must not be null whenever goodsParam is
        // set and not expired, because size() is called on it.
        HomeGoodEntity goodEntity = floor.getData();
        HomeGoodsParam goodsParam = goodEntity.mGoodsParam;
        long currentTimeInLong = DateUtil.getCurrentTimeInLong();
        // The expiry test comes first, so an ended activity is hidden even when it still has
        // goods; a null goodsParam falls to the last branch and is hidden too.
        if (goodsParam != null && (currentTimeInLong > HomeViewUtil.stringMillis(goodsParam.endTime))) {
            mFrTwinView.setVisibility(View.GONE);
        } else if (goodsParam != null && goodEntity.mGoodsIfs.size() != 0) {
            // cols must be integer text; it sets both the decoration's column count and the grid
            // span, so the two always agree.
            mGoodsCols = Integer.parseInt(goodsParam.cols);
            mCountdown.setTag(goodsParam);
            mLayoutManager = new GridLayoutManager(itemView.getContext(), Integer.parseInt(goodsParam.cols));
            mRvGoods.setLayoutManager(mLayoutManager);
            // A fresh adapter gets its data before setAdapter, so no notify call is needed.
            mGoodsAdapter = new HomeVtlSkAdapter(goodsParam.cols);
            mGoodsAdapter.setAdvListBeanList(goodEntity.mGoodsIfs, goodsParam);
            mRvGoods.setAdapter(mGoodsAdapter);
            mFrTwinView.setVisibility(View.VISIBLE);
            setTitleData(goodEntity);
            setLayoutMargin(goodsParam);
        } else {
            mFrTwinView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes every title text into both its left-aligned and its centred view, then uses the
     * widgets_data flags to choose which one stays visible.
     */
    public void setTitleData(HomeGoodEntity goodEntity) {
        HomeGoodsParam goodsParam = goodEntity.mGoodsParam;
        HomeDataInfo dataInfo = goodEntity.mDataInfo;
        HomeGoodEntity.GoodSkItemEvent skItemEvent = goodEntity.mSkItemEvent;

        mTvTitle.setText(dataInfo.widgets_data_title);
        mCenterTitle.setText(dataInfo.widgets_data_title);
        mTvSubTitle.setText(dataInfo.widgets_data_sub_title);
        mTvCenterSubTitle.setText(dataInfo.widgets_data_sub_title);

        mTvDownTitle.setText(dataInfo.widgets_data_title_d);
        mTvDownCenterTitle.setText(dataInfo.widgets_data_title_d);
        mTvDownSubTitle.setText(dataInfo.widgets_data_sub_title_d);
        mTvDownCenterSubTitle.setText(dataInfo.widgets_data_sub_title_d);

        // 0 keeps the left-aligned upper title; any other value shows the centred one.
        if (dataInfo.widgets_data_up_title == 0) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
        }

        // 0 hides the "more" text; any other value shows it.
        if (dataInfo.widgets_data_show_more == 0) {
            mTvMore.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
        }

        if (dataInfo.widgets_data_down_title == 0) {
            mLlDownTitle.setVisibility(View.VISIBLE);//左侧
            mLlDownCenterTitle.setVisibility(View.GONE);
        } else {
            mLlDownTitle.setVisibility(View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);//中间对齐
        }

        // When show_title is 1, the upper and lower title bars follow their own flags and the
        // seckill row is hidden. Otherwise this block overrides the choices made above: both upper
        // title rows are hidden, the seckill row and "more" are shown, the upper bar stays visible
        // and the lower bar is hidden.
        if (1 == dataInfo.widgets_data_show_title) {
            if (1 == dataInfo.widgets_data_up_down_title_up) {
                mRlUpTitle.setVisibility(View.VISIBLE);
            } else {
                mRlUpTitle.setVisibility(View.GONE);
            }
            if (1 == dataInfo.widgets_data_up_down_title_down) {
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

        // radio 0 shows upload_img as the background image; any other value hides it and colours
        // the frame. Color.parseColor throws IllegalArgumentException on text it cannot parse, and
        // an empty value falls back to the white colour resource.
        if (goodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            HomeViewUtil.setPic(goodsParam.upload_img, mImBg);
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsParam.color_picker)) {
                mFrTwinView.setBackgroundColor(Color.parseColor(goodsParam.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.hm_FFFFFF));
            }
        }
        // item 圆角
        if (TextUtils.equals("0", goodsParam.img_angle)) {
            // Only the exact string "0" gives 6dp corners; any other value, including null, gives
            // square corners.
            mRlGoodsItem.setRadius(UnitUtil.dip2px(6));
        } else {
            mRlGoodsItem.setRadius(0);
        }

        // Starts the timer right away; the attach listener restarts it later from the same param
        // held in the tag.
        setCountdownTime(goodsParam);
        // The listener is replaced on each bind; when the timer reaches its end the entity's event
        // callback fires, and a null callback is skipped.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (skItemEvent != null) {
                    skItemEvent.onSkItemClick();
                }
            }
        });

        // Taps on the upper title bar call the "spikeActivity" action of "spikeComponent" with
        // this floor's seckill_id, once per tap because of NoDoubleClickListener.
        mRlUpTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                CC.obtainBuilder("spikeComponent").setContext(itemView.getContext())
                        .setActionName("spikeActivity")
                        .addParam("param", goodsParam.seckill_id)
                        .build().callAsync();

            }
        });
    }

    public void setLayoutMargin(HomeGoodsParam goodsParam) {
        // page_margins must be empty (no margin) or numeric text; it is used as both the left and
        // right margin.
        int margin = TextUtils.isEmpty(goodsParam.page_margins) ? 0 : Integer.parseInt(goodsParam.page_margins);
        // Top and bottom are passed as 0; for example "12" gives (12, 0, 12, 0).
        HomeViewUtil.setMargins(mRlGoodsItem, margin, 0, margin, 0);
    }

    /**
     * Picks a label and a remaining duration from the current time and the parsed start and end
     * times. For example, with now 3000, start 1000 and end 5000, the in-progress branch runs and
     * calls refreshTime(2000). Before start it counts down to the start, and at or after end it
     * shows the ended state; a null param or an empty start or end time also goes straight to the
     * ended state.
     */
    public void setCountdownTime(HomeGoodsParam goodsParam) {
        if (goodsParam == null || TextUtils.isEmpty(goodsParam.startTime) || TextUtils.isEmpty(goodsParam.endTime)) {
            mSpickSub.setText("已结束");
            refreshTime(0);
            return;
        }

        long currentTimeInLong = DateUtil.getCurrentTimeInLong();
        long startTimeInLong = HomeViewUtil.stringMillis(goodsParam.startTime);
        long endTimeInLong = HomeViewUtil.stringMillis(goodsParam.endTime);

        if (currentTimeInLong < startTimeInLong) {
            mSpickSub.setText("距开始");
            refreshTime(startTimeInLong - currentTimeInLong);
        } else if (currentTimeInLong >= startTimeInLong && currentTimeInLong < endTimeInLong) {
            mSpickSub.setText("距结束");
            refreshTime(endTimeInLong - currentTimeInLong);
        } else if (currentTimeInLong >= endTimeInLong) {
            mSpickSub.setText("已结束");
            refreshTime(0);
        }
    }

    /**
     * A positive duration starts and shows the countdown; zero or a negative value stops it, sets
     * every field to zero and hides it.
     */
    public void refreshTime(long timesTamp) {
        if (timesTamp > 0) {
            mCountdown.start(timesTamp);
            mCountdown.setVisibility(View.VISIBLE);
        } else {
            mCountdown.stop();
            mCountdown.allShowZero();
            mCountdown.setVisibility(View.GONE);
        }
    }
}
