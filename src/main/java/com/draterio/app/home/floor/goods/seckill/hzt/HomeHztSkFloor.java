/*
 * Draws one home-page seckill floor: a card with configurable upper and lower titles, a background
 * image or colour, a countdown to the sale's start or end, and a horizontal list of goods shown by
 * HomeHztSkAdapter. bind hides the whole card when the sale has ended or has no goods; otherwise
 * it updates the adapter, then the titles, then the margins. The current HomeGoodsParam is kept in
 * the countdown view's tag, so the attach listener can recompute the timer when the view comes
 * back on screen, and detaching stops it. mGoodsIndex is shared with the item decoration, which
 * uses it to find the last item.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
 *  精选好座套控件
 */
public class HomeHztSkFloor extends BaseFloorHolder<Floor<HomeGoodEntity>> {

    //背景图
    public ImageView mImBg;
    //商品列表
    public RecyclerView mRvGoods;
    //商品总布局
    public FrameLayout mFrGoodsItem;
    //商品内部总布局
    public LwRelativeLayout mRlGoodsItem;
    //左边标题
    public TextView mTvTitle;
    //左边副标题
    public TextView mTvSubTitle;
    //整体外部布局
    public LinearLayout mLlTitle;
    //中间标题
    public TextView mCenterTitle;
    //中间副标题
    public TextView mTvCenterSubTitle;
    //中间整体布局
    public LinearLayout mLlCenterTitle;
    /**
     * Seckill title block; it is shown only when widgets_data_show_title is not 1.
     */
    private LinearLayout mLlSpick;
    /**
     * Label before the timer: not started, ending, or ended, as chosen in setCountdownTime.
     */
    private TextView mSpickSub;
    /**
     * Its tag holds the HomeGoodsParam of the current bind, or null after an early return in bind.
     */
    private CountdownView mCountdown;
    //上标题整体布局
    public RelativeLayout mRlUpTitle;
    //查看更多
    private TextView mTvMore;
    //底部商品文字
    public TextView mTvDownTitle;
    /**
     * Lower left subtitle; it gets the same text as the lower centred subtitle.
     */
    public TextView mTvDownSubTitle;
    //底部商品左边标题布局整体
    public LinearLayout mLlDownTitle;
    /**
     * Lower centred title and subtitle; setTitleData picks the left or centred pair through their
     * container layouts.
     */
    public TextView mTvDownCenterTitle;
    public TextView mTvDownCenterSubTitle;
    //底部商品中间标题布局整体
    public LinearLayout mLlDownCenterTitle;
    /**
     * Whole lower title row; it is always hidden when the seckill title block is in use.
     */
    public RelativeLayout mRlDownTitle;

    // 商品item的数量,用于更新间距
    public int mGoodsIndex;
    // 精选好座套适配器
    public HomeHztSkAdapter mGoodAdapter;
    // 配置item内部商品横向列表管理器
    public LinearLayoutManager mLayoutManager;

    public HomeHztSkFloor(View itemView) {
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

        // 配置item内部商品横向列表管理器
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        // Horizontal, so the goods scroll sideways inside the card.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvGoods.setLayoutManager(mLayoutManager);
        //设置item之间左右的间距
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Each inner edge gets 4dp, so two neighbouring items sit 8dp apart.
                int pading = UnitUtil.dip2px(4);
                // The adapter position is compared with mGoodsIndex, which bind sets to the goods
                // count before the adapter is refreshed.
                int childAdapterPosition = parent.getChildAdapterPosition(view);

                // Example with 3 goods: position 0 gets 15dp left and 4dp right, position 1 gets
                // 4dp on both sides, and position 2 gets 4dp left and 15dp right. With a single
                // item, the first branch wins, so its right edge is only 4dp.
                if (childAdapterPosition == 0) {
                    outRect.set(UnitUtil.dip2px(15), 0, pading, 0);
                } else if ((mGoodsIndex - 1) == childAdapterPosition) {
                    outRect.set(pading, 0, UnitUtil.dip2px(15), 0);
                } else {
                    outRect.set(pading, 0, pading, 0);
                }
            }
        });

        // Ties the timer to the window: leaving the screen stops it, and coming back recomputes
        // it.
        mCountdown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Recomputes from the current time, so time spent off screen is counted. A null
                // tag goes down the ended path and hides the timer.
                setCountdownTime((HomeGoodsParam) mCountdown.getTag());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticking while the view is detached.
                mCountdown.stop();
            }
        });
    }

    @Override
    public void bind(Floor<HomeGoodEntity> homeFloor) {
        HomeGoodEntity goodEntity = homeFloor.getData();
        HomeGoodsParam goodsParam = goodEntity.mGoodsParam;
        // Clearing the tag and stopping the timer before the early returns keeps a recycled holder
        // from restarting an earlier floor's countdown on attach.
        mCountdown.setTag(null);
        mCountdown.stop();

        //如果结束时间小于当前时间则不显示
        if (goodsParam != null && DateUtil.getCurrentTimeInLong() > HomeViewUtil.stringMillis(goodsParam.endTime)) {
            // The end time has passed, so the whole card is hidden. With a null goodsParam this
            // check is skipped.
            mFrGoodsItem.setVisibility(View.GONE);
            return;
        }
        //判断是否有数据总数为0则不显示
        if (goodEntity.mGoodsIfs == null || goodEntity.mGoodsIfs.size() == 0) {
            // Neither hide path updates the adapter; the card is gone, so its old rows are not
            // seen.
            mFrGoodsItem.setVisibility(View.GONE);
            return;
        } else {
            //显示item之间左右的间距使用
            mGoodsIndex = goodEntity.mGoodsIfs.size();
            //倒计时初始化缓存时间
            mCountdown.setTag(goodsParam);

            //初始化适配器
            if (null == mGoodAdapter) {
                // On the first bind the data is set before setAdapter, so the first layout already
                // has the goods.
                mGoodAdapter = new HomeHztSkAdapter();
                mGoodAdapter.setGoodBeans(goodEntity.mGoodsIfs, goodsParam);
                mRvGoods.setAdapter(mGoodAdapter);
            } else {
                // Later binds reuse the adapter and must notify it, because setGoodBeans does not.
                mGoodAdapter.setGoodBeans(goodEntity.mGoodsIfs, goodsParam);
                mGoodAdapter.notifyDataSetChanged();
            }

            // Set back to VISIBLE because a recycled holder may have been hidden by an earlier
            // bind.
            mFrGoodsItem.setVisibility(View.VISIBLE);

            //设置标题信息
            setTitleData(goodEntity);
            //设置商品详情群组左右间距
            if (goodsParam != null) {
                // Runs only with a param, so a null param leaves the margins from the previous
                // bind.
                setLayoutMargin(goodsParam);
            }
        }
    }


    /**
     * 设置标题信息
     */
    public void setTitleData(final HomeGoodEntity goodEntity) {
        // Unlike bind, this dereferences mDataInfo without a null check.
        final HomeGoodsParam goodsParam = goodEntity.mGoodsParam;
        // Supplies every title text and every layout flag read below.
        HomeDataInfo homeDataInfo = goodEntity.mDataInfo;
        final HomeGoodEntity.GoodSkItemEvent skItemEvent = goodEntity.mSkItemEvent;

        // The left and centred views get the same texts; the visibility switches below decide
        // which one shows.
        mTvTitle.setText(homeDataInfo.widgets_data_title);
        mCenterTitle.setText(homeDataInfo.widgets_data_title);
        mTvSubTitle.setText(homeDataInfo.widgets_data_sub_title);
        mTvCenterSubTitle.setText(homeDataInfo.widgets_data_sub_title);
        mTvDownTitle.setText(homeDataInfo.widgets_data_title_d);
        mTvDownCenterTitle.setText(homeDataInfo.widgets_data_title_d);
        mTvDownSubTitle.setText(homeDataInfo.widgets_data_sub_title_d);
        mTvDownCenterSubTitle.setText(homeDataInfo.widgets_data_sub_title_d);

        //判断标题是居左还是居中
        if (0 == homeDataInfo.widgets_data_up_title) {
            // 0 means left-aligned; any other value shows the centred variant.
            mLlTitle.setVisibility(View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
        }
        //判断是否显示更多
        if (0 == homeDataInfo.widgets_data_show_more) {
            // 0 hides the "more" link; any other value shows it.
            mTvMore.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
        }
        //判断底部标题显示是居左还是居中
        if (0 == homeDataInfo.widgets_data_down_title) {
            // 0 shows the left-aligned lower title; any other value shows the centred one.
            mLlDownTitle.setVisibility(View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
        } else {
            mLlDownTitle.setVisibility(View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
        }

        //判断上标题整体显示还是隐藏
        if (1 == homeDataInfo.widgets_data_show_title) {
            //判断上标题显示还是隐藏
            if (1 == homeDataInfo.widgets_data_up_down_title_up) {
                // In titled mode, the upper and lower rows follow their own flags, and only the
                // value 1 shows them.
                mRlUpTitle.setVisibility(View.VISIBLE);
            } else {
                mRlUpTitle.setVisibility(View.GONE);
            }
            //判断底部标题是显示还是隐藏
            if (1 == homeDataInfo.widgets_data_up_down_title_down) {
                mRlDownTitle.setVisibility(View.VISIBLE);
            } else {
                mRlDownTitle.setVisibility(View.GONE);
            }

            mLlSpick.setVisibility(View.GONE);
        } else {
            // Without titles, the seckill block, the more link and the upper row are shown, and
            // the lower row is hidden. This branch overrides the title visibility set earlier,
            // which is why it comes after those switches.
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.GONE);
            mLlSpick.setVisibility(View.VISIBLE);
            mTvMore.setVisibility(View.VISIBLE);
            mRlUpTitle.setVisibility(View.VISIBLE);
            mRlDownTitle.setVisibility(View.GONE);
        }

        //判断是否显示背景图
        if (goodsParam != null && goodsParam.radio == 0) {
            // With radio 0, the uploaded image is the background and the frame is transparent so
            // the image shows through.
            mImBg.setVisibility(View.VISIBLE);
            HomeViewUtil.setPic(goodsParam.upload_img, mImBg);
            mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (goodsParam != null && !TextUtils.isEmpty(goodsParam.color_picker)) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse. A null
                // param or an empty colour falls back to white.
                mFrGoodsItem.setBackgroundColor(Color.parseColor(goodsParam.color_picker));
            } else {
                mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.hm_FFFFFF));
            }
        }

        //判断效果是圆角还是直角
        if (goodsParam != null && TextUtils.equals("0", goodsParam.img_angle)) {
            // img_angle "0" gives 6dp rounded corners; anything else, or a null param, gives
            // square corners.
            mRlGoodsItem.setRadius(UnitUtil.dip2px(6));
        } else {
            mRlGoodsItem.setRadius(0);
        }

        //重置倒计时结束的回调
        setCountdownTime(goodsParam);
        // Replaced on every bind. When the countdown finishes, the entity's skItemEvent is called
        // if it is present.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (null != skItemEvent) {
                    skItemEvent.onSkItemClick();
                }
            }
        });

        // Tapping the upper title row calls spikeActivity with the seckill id, or with null when
        // there is no param.
        mRlUpTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CC.obtainBuilder("spikeComponent")
                        .setContext(itemView.getContext())
                        .setActionName("spikeActivity")
                        .addParam("param", goodsParam == null ? null : goodsParam.seckill_id)
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * 设置商品组群的margin
     */
    public void setLayoutMargin(HomeGoodsParam goodsParam) {
        // page_margins must be empty (no margin) or parse as an integer; other text throws
        // NumberFormatException.
        int margin = TextUtils.isEmpty(goodsParam.page_margins) ? 0 : Integer.parseInt(goodsParam.page_margins);
        // Applies the same value to left and right, with 0 top and bottom.
        HomeViewUtil.setMargins(
                mRlGoodsItem,
                margin,
                0,
                margin,
                0);
    }

    /*
     * 设置精选好座套抢购时间
     * */
    public void setCountdownTime(HomeGoodsParam parameter) {

        // A missing param, start time or end time is treated as ended.
        if (null == parameter || TextUtils.isEmpty(parameter.startTime) || TextUtils.isEmpty(parameter.endTime)) {
            mSpickSub.setText("已结束");
            refreshTime(0);

            return;
        }
        // Example: start 10:00, end 12:00. At 09:30 the label is "距开始" with 1,800,000 ms left; at
        // 11:00 it is "距结束" with 3,600,000 ms left; at 12:00 or later it is "已结束".
        long currentMillis = DateUtil.getCurrentTimeInLong();
        //开始时间
        long startMillis = HomeViewUtil.stringMillis(parameter.startTime);
        //结束时间
        long endMillis = HomeViewUtil.stringMillis(parameter.endTime);

        if (currentMillis < startMillis) {
            //距开始
            mSpickSub.setText("距开始");
            // Counts down to the start time.
            long differMillis = startMillis - currentMillis;
            refreshTime(differMillis);
        } else if (currentMillis >= startMillis && currentMillis < endMillis) {
            //距结束
            mSpickSub.setText("距结束");
            // Counts down to the end time.
            long differMillis = endMillis - currentMillis;
            refreshTime(differMillis);
        } else if (currentMillis >= endMillis) {
            //已结束
            mSpickSub.setText("已结束");
            // Past the end time, the timer is stopped and hidden.
            refreshTime(0);
        }
    }

    /*
     * 刷新倒计时
     * */
    public void refreshTime(long differMillis) {
        // Only a positive duration starts the timer; zero or a negative value stops it, sets every
        // digit to zero and hides it.
        if (differMillis > 0) {
            mCountdown.start(differMillis);
            mCountdown.setVisibility(View.VISIBLE);
        } else {
            mCountdown.stop();
            mCountdown.allShowZero();
            mCountdown.setVisibility(View.GONE);
        }
    }
}
