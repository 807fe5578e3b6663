/*
 * Shows a home-page floor as a horizontally scrolling list of seckill goods, with a configurable
 * header, a background, and a countdown to the sale's start or end. The constructor finds the
 * views, makes the list horizontal, and adds two hooks: an item decoration that pads the first and
 * last items using mGoodsIndex, and an attach listener that restarts the countdown from the
 * HmGoodsParam stored as mCountdown's tag. bind hides the outer frame when the param is missing,
 * the list is empty, or the end time has passed. Otherwise it sets mGoodsIndex and the tag, fills
 * or refreshes the adapter, then runs setTitleData and setLayoutMargin. setCountdownTime chooses a
 * label and a duration, and refreshTime starts or hides the countdown.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.growingio.android.sdk.autoburry.VdsAgent;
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
 * 秒杀类的横滑楼层
 */
public class HmHztSkFloor extends BaseFloorHolder<Floor<HmGoodEntity>> {

    /**
     * Horizontal goods list; its adapter is created on the first successful bind and reused after
     * that.
     */
    public RecyclerView mRvGoods;
    /**
     * Outer frame; bind hides it to hide the whole floor, and setTitleData sets its background
     * colour.
     */
    public FrameLayout mFrGoodsItem;
    /**
     * Rounded container whose corner radius comes from img_angle and whose side margins come from
     * page_margins.
     */
    public LwRelativeLayout mRlGoodsItem;

    public TextView mTvTitle;
    public TextView mTvSubTitle;
    public LinearLayout mLlTitle;

    public TextView mCenterTitle;
    public TextView mTvCenterSubTitle;
    public LinearLayout mLlCenterTitle;

    private final TextView mTvMore;
    /**
     * The tag on this view holds the HmGoodsParam currently bound, or null, so the attach listener
     * can recompute the remaining time.
     */
    private final CountdownView mCountdown;
    public ImageView mImBg;

    public RelativeLayout mRlUpTitle;
    public TextView mTvDownTitle;
    public TextView mTvDownSubTitle;
    public LinearLayout mLlDownTitle;

    public TextView mTvDownCenterTitle;
    public TextView mTvDownCenterSubTitle;
    public LinearLayout mLlDownCenterTitle;
    public RelativeLayout mRlDownTitle;
    /**
     * Seckill label row, shown only when widgets_data_show_title is not 1; mSpickSub shows its
     * start, end or ended text.
     */
    private final LinearLayout mLlSpick;
    private final TextView mSpickSub;

    public LinearLayoutManager mLayoutManager;
    public HmHztSkAdapter mGoodAdapter;
    /**
     * Size of the last bound goods list, which the decoration uses to find the last item; it stays
     * 0 until a bind reaches that point.
     */
    public int mGoodsIndex;

    public HmHztSkFloor(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        mRvGoods = itemView.findViewById(R.id.rv_goods);
        mFrGoodsItem = itemView.findViewById(R.id.fr_goods_item);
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

        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvGoods.setLayoutManager(mLayoutManager);
        // Gives each item 4dp on both sides, so adjacent items sit 8dp apart, and uses 15dp on the
        // outer edges. With 3 goods, position 0 gets left 15 and right 4, position 1 gets 4 and 4,
        // and position 2 gets 4 and 15. With a single item, only the first branch runs, so its
        // right side gets 4dp.
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int spacing = UnitUtil.dip2px(4f);
                int childLayoutPosition = parent.getChildAdapterPosition(view);
                if (childLayoutPosition == 0) {
                    outRect.set(UnitUtil.dip2px(15f), 0, spacing, 0);
                } else if ((mGoodsIndex - 1) == childLayoutPosition) {
                    outRect.set(spacing, 0, UnitUtil.dip2px(15f), 0);
                } else {
                    outRect.set(spacing, 0, spacing, 0);
                }
            }
        });

        // The countdown is stopped while detached. On reattach it is rebuilt from the tag against
        // the current clock, so scrolling off and back shows fresh remaining time. A null tag
        // shows the ended state with the countdown hidden.
        mCountdown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setCountdownTime((HmGoodsParam) mCountdown.getTag());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mCountdown.stop();
            }
        });
    }

    @Override
    public void bind(Floor<HmGoodEntity> floorEntity) {
        HmGoodEntity data = floorEntity.getData();
        HmGoodsParam mGoodsParam = data.mGoodsParam;
        // Clears the tag and end listener first, so an early return below leaves no param or
        // callback from an earlier bind on this recycled holder.
        mCountdown.setTag(null);
        mCountdown.setOnCountdownEndListener(null);

        if (mGoodsParam != null) {
            // The expiry check runs before the empty-list check. A sale whose end time has passed
            // hides the floor even if it still has goods.
            if (DateUtil.getCurrentTimeInLong() > HmViewUtil.stringMillis(mGoodsParam.endTime)) {
                mFrGoodsItem.setVisibility(View.GONE);
                // Each VdsAgent call reports the visibility change just made to the GrowingIO SDK.
                VdsAgent.onSetViewVisibility(mFrGoodsItem, View.GONE);
                return;
            }
        }

        // An empty or missing goods list, or a missing goods param, hides the whole floor.
        if (mGoodsParam == null || data.mGoodsIfs == null || data.mGoodsIfs.size() == 0) {
            mFrGoodsItem.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFrGoodsItem, View.GONE);
            return;
        }

        // Set before the adapter is refreshed, so the decoration's next layout pass sees the new
        // last index.
        mGoodsIndex = data.mGoodsIfs.size();
        mCountdown.setTag(mGoodsParam);

        HmViewUtil.setHztMargin(mRvGoods, 15, mGoodsIndex, mGoodsParam.goods_margins);

        // setState runs only when the adapter is first created. Later binds pass new goods and
        // param but not a new homePageState.
        if (mGoodAdapter == null) {
            mGoodAdapter = new HmHztSkAdapter();
            mGoodAdapter.setState(data.homePageState);
            mGoodAdapter.setGoodBeans(data.mGoodsIfs, mGoodsParam);
            mRvGoods.setAdapter(mGoodAdapter);
        } else {
            mGoodAdapter.setGoodBeans(data.mGoodsIfs, mGoodsParam);
            mGoodAdapter.notifyDataSetChanged();
        }

        mFrGoodsItem.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mFrGoodsItem, View.VISIBLE);

        // Titles, background and countdown are applied only after the frame is visible and the
        // list is filled.
        setTitleData(data);
        setLayoutMargin(mGoodsParam);
    }

    /**
     * 楼层配置设置
     */
    public void setTitleData(HmGoodEntity dataBeans) {
        // mDataInfo and goodsParam are used without null checks, so callers must supply both. bind
        // already ensures goodsParam is non-null.
        HmGoodsParam goodsParam = dataBeans.mGoodsParam;
        HmDataInfo mDataInfo = dataBeans.mDataInfo;
        HmGoodEntity.GoodSkItemEvent skItemEvent = dataBeans.mSkItemEvent;

        // The left-aligned and centred variants get the same text; the flags below decide which
        // variant is shown.
        mTvTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title));
        mCenterTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title));
        mTvSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title));
        mTvCenterSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title));

        mTvDownTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title_d));
        mTvDownCenterTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_title_d));
        mTvDownSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title_d));
        mTvDownCenterSubTitle.setText(HmViewUtil.htmlDecode(mDataInfo.widgets_data_sub_title_d));

        // A value of 0 selects the left-aligned upper title. Any other value selects the centred
        // one.
        if (mDataInfo.widgets_data_up_title == 0) {
            mLlTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.VISIBLE);
        }

        // A value of 0 hides "more". The else branch of the show_title check below can show it
        // again.
        if (mDataInfo.widgets_data_show_more == 0) {
            mTvMore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvMore, View.GONE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvMore, View.VISIBLE);
        }

        if (mDataInfo.widgets_data_down_title == 0) {
            mLlDownTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlDownTitle, View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownCenterTitle, View.GONE);
        } else {
            mLlDownTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlDownTitle, View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlDownCenterTitle, View.VISIBLE);
        }

        // When show_title is 1, the up/down flags decide the two header rows and the seckill row
        // is hidden. Any other value overrides the choices above: both upper title variants are
        // hidden, the seckill row and "more" are shown, the upper row is visible and the lower row
        // is gone.
        if (1 == mDataInfo.widgets_data_show_title) {
            if (1 == mDataInfo.widgets_data_up_down_title_up) {
                mRlUpTitle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRlUpTitle, View.VISIBLE);
            } else {
                mRlUpTitle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRlUpTitle, View.GONE);
            }

            if (1 == mDataInfo.widgets_data_up_down_title_down) {
                mRlDownTitle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRlDownTitle, View.VISIBLE);
            } else {
                mRlDownTitle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRlDownTitle, View.GONE);
            }
            mLlSpick.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlSpick, View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTitle, View.GONE);
            mLlCenterTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlCenterTitle, View.GONE);
            mLlSpick.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlSpick, View.VISIBLE);
            mTvMore.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvMore, View.VISIBLE);
            mRlUpTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlUpTitle, View.VISIBLE);
            mRlDownTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlDownTitle, View.GONE);
        }

        // When radio is 0, the uploaded image is the background and the frame is transparent.
        // Otherwise the frame uses color_picker, or white when that is empty. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        if (goodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(goodsParam.upload_img, mImBg);
            mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsParam.color_picker)) {
                mFrGoodsItem.setBackgroundColor(Color.parseColor(goodsParam.color_picker));
            } else {
                mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.hm_FFFFFF));
            }
        }

        // Only the exact string "0" gives 6dp corners. Any other value, including null, gives
        // square corners.
        if (TextUtils.equals("0", goodsParam.img_angle)) {
            mRlGoodsItem.setRadius(UnitUtil.dip2px(6f));
        } else {
            mRlGoodsItem.setRadius(0);
        }

        // Started here as well as in the attach listener, because a view that is already attached
        // will not fire onViewAttachedToWindow again.
        setCountdownTime(goodsParam);
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                // When the countdown reaches zero, the item event is fired if one was supplied; a
                // null event does nothing. bind clears this listener and sets it again each time.
                if (skItemEvent != null) {
                    skItemEvent.onSkItemClick();
                }
            }
        });

        // NoDoubleClickListener filters repeated taps. The upper title row opens the seckill home
        // for this param's seckill_id.
        mRlUpTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LwSpikeUtil.openSpikeHome(itemView.getContext(), goodsParam.seckill_id);
            }
        });
    }

    public void setLayoutMargin(HmGoodsParam mGoodsParam) {
        // page_margins must be empty (no margin) or an integer string, since Integer.parseInt
        // throws NumberFormatException otherwise. The same value is used for both the left and
        // right margins.
        int margin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 : Integer.parseInt(mGoodsParam.page_margins);
        HmViewUtil.setMargins(mRlGoodsItem, margin, 0, margin, 0);
    }

    /**
     * A null param, or an empty start or end time, shows the ended state. Example: with start
     * 10:00 and end 12:00, a time of 9:30 shows the until-start label and counts 1,800,000 ms, and
     * a time of 11:00 shows the until-end label and counts 3,600,000 ms.
     */
    public void setCountdownTime(HmGoodsParam goods_param) {

        if (goods_param == null || TextUtils.isEmpty(goods_param.startTime) || TextUtils.isEmpty(goods_param.endTime)) {
            mSpickSub.setText("已结束");
            refreshTime(0);
            return;
        }
        long currentTimeInLong = DateUtil.getCurrentTimeInLong();//当前时间
        long startMillis = HmViewUtil.stringMillis(goods_param.startTime);
        long endMillis = HmViewUtil.stringMillis(goods_param.endTime);

        if (currentTimeInLong < startMillis) {
            mSpickSub.setText("距开始");
            refreshTime(startMillis - currentTimeInLong);
        } else if (currentTimeInLong >= startMillis && currentTimeInLong < endMillis) {
            mSpickSub.setText("距结束");
            refreshTime(endMillis - currentTimeInLong);
        } else if (currentTimeInLong >= endMillis) {
            mSpickSub.setText("已结束");
            refreshTime(0);
        }
    }

    /**
     * A positive duration in milliseconds starts the countdown and shows it. Zero or a negative
     * value stops it, sets the digits to zero and hides it.
     */
    public void refreshTime(long endTimeMIs) {
        if (endTimeMIs > 0) {
            mCountdown.start(endTimeMIs);
            mCountdown.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mCountdown, View.VISIBLE);
        } else {
            mCountdown.stop();//停止倒计时
            mCountdown.allShowZero();//当活动已结束时，显示时间为0
            mCountdown.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mCountdown, View.GONE);
        }
    }
}
