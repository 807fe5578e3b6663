/*
 * Shows the goods media as a horizontal, page-snapping RecyclerView with dot indicators. It also
 * shows a close icon for pages opened from a live room and an optional scrolling barrage of users.
 * Each bind rebuilds the layout manager, adapter, snap helper, dots and scroll listener. The
 * scroll listener keeps the selected dot and the barrage visibility in step with the first visible
 * page. The barrage view is created on the first bind that carries a user list and is kept after
 * that.
 */
package com.draterio.app.goodsdetails.floor.banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.GoodsDetailBarrageAdapter;
import com.draterio.app.goodsdetails.event.CloseLiveGoodDetailEvent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.PhoneUtil;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsBannerFloor extends BaseFloorHolder<Floor<GoodsBannerEntity>> {
    private final RecyclerView shopBanner;
    private ShopBannerAdapter mShopBannerAdapter;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    private LinearLayout ll_inditor;
    private FrameLayout barrageContainer;
    private ImageView iv_pop_close;
    private BarrageView barrage;
    private int scrollDy;
    private RecyclerView.OnScrollListener mScrollListener;

    public GoodsBannerFloor(View inflate) {
        super(inflate);
        shopBanner = inflate.findViewById(R.id.banner);
        ll_inditor = inflate.findViewById(R.id.ll_inditor);
        barrageContainer = inflate.findViewById(R.id.barrage_container);

        iv_pop_close = inflate.findViewById(R.id.iv_pop_close);
        // The banner height is set to the window width, which makes the media area square. The
        // cast requires a RelativeLayout parent.
        int screenWidth = PhoneUtil.getWindowWidth(inflate.getContext());
        int screenHeight = screenWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopBanner.getLayoutParams();
        layoutParams.height = screenHeight;
        shopBanner.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Floor<GoodsBannerEntity> data) {
        GoodsBannerEntity mData = data.getData();
        List<VideoMultyItem> mUrls = mData.urls;
        // With no media the holder returns before touching any view, so the views keep the state
        // of an earlier bind.
        if (mUrls == null || mUrls.size() == 0) {
            return;
        }
        if (mData.isFromLive) {
            iv_pop_close.setVisibility(View.VISIBLE);
        } else {
            iv_pop_close.setVisibility(View.GONE);
        }
        // A single entry gets no indicator. Otherwise one dot per entry is rebuilt, with the first
        // selected to match page 0.
        if (mUrls.size() == 1) {
            ll_inditor.setVisibility(View.GONE);
        } else {
            ll_inditor.setVisibility(View.VISIBLE);
            ll_inditor.removeAllViews();

            for (int i = 0; i < mUrls.size(); i++) {
                ImageView imageView = new ImageView(itemView.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A 15-pixel right padding spaces the dots.
                imageView.setPadding(0, 0, 15, 0);

                if (i == 0) {
                    imageView.setImageResource(R.mipmap.gs_banner_select); // 选择
                } else {
                    imageView.setImageResource(R.mipmap.gs_banner_unselect); // 未选择
                }
                ll_inditor.addView(imageView);
            }
        }
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopBanner.setLayoutManager(mLayoutManager);
        shopBanner.setItemViewCacheSize(20);

        // The adapter's playing callback hides the dots during playback and shows them again when
        // playback stops.
        mShopBannerAdapter = new ShopBannerAdapter(mUrls,
                new ShopBannerAdapter.OnVideoPlayingChangeListener() {
                    @Override
                    public void onChange(boolean isPlaying) {
                        if (isPlaying) {
                            ll_inditor.setVisibility(View.GONE);
                        } else {
                            ll_inditor.setVisibility(View.VISIBLE);
                        }
                    }
                });

        shopBanner.setAdapter(mShopBannerAdapter);

        mSnapHelper = new PagerSnapHelper();

        // Each bind makes a new PagerSnapHelper, and attachToRecyclerView throws
        // IllegalStateException if the RecyclerView already has a fling listener. The previous
        // helper's listener is therefore cleared first.
        shopBanner.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(shopBanner);

        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to subscribers of CloseLiveGoodDetailEvent on the default bus.
                EventBus.getDefault().post(new CloseLiveGoodDetailEvent());
            }
        });

        // The listener from the previous bind is removed before a new one is added.
        if (mScrollListener != null) {
            shopBanner.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = ((LinearLayoutManager) shopBanner.getLayoutManager()).findFirstVisibleItemPosition();
                // Any page after the first shows the barrage. On the first page the barrage is
                // hidden when that entry's flag is 1; INVISIBLE keeps its space. For example,
                // swiping back to page 0 of a list whose first entry has flag 1 hides it.
                if (firstVisibleItemPosition > 0) {
                    barrageContainer.setVisibility(View.VISIBLE);
                } else {
                    if (mUrls.get(0).flag == 1) {
                        barrageContainer.setVisibility(View.INVISIBLE);
                    } else {
                        barrageContainer.setVisibility(View.VISIBLE);
                    }
                }
                // The first visible position drives the dot, so the dot stays on page 0 until page
                // 0 has fully left the screen.
                setInditorChange(firstVisibleItemPosition);
            }
        };
        shopBanner.addOnScrollListener(mScrollListener);

        // Without a user list, or once a barrage exists, bind stops here. A later bind's list is
        // therefore not added to the existing barrage.
        if (mData.mList == null || mData.mList.size() <= 0) {
            return;
        }
        if (barrage != null) {
            return;
        }

        // The barrage is placed in barrageContainer, whose visibility the scroll listener
        // controls.
        barrage = new BarrageView(itemView.getContext());
        barrageContainer.addView(barrage);
        // setClick(false) matches the empty item callback given to the adapter below.
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(7) //出现方向
                .setInterval(100)          //出现时间间隔
                .setSpeed(200, 50)        // 移动速度（相对父布局，所需时间）
                .setModel(1)       // 出弹幕载模式
                .setRepeat(-1)    //循环模式
                .setClick(false); //是否可以点击弹幕
        barrage.setOptions(options);
        //父布局，所以条目子view的点击回调

        GoodsDetailBarrageAdapter adapter = new GoodsDetailBarrageAdapter((h, d) -> {

        }, itemView.getContext());
        barrage.setAdapter(adapter);
        adapter.addList(mData.mList);
    }

    /**
     * Selects the dot at position and unselects the rest. A position of -1, reported while no item
     * is visible, leaves every dot unselected.
     */
    private void setInditorChange(int position) {
        for (int i = 0; i < ll_inditor.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) ll_inditor.getChildAt(i)).setImageResource(R.mipmap.gs_banner_select);
            } else {
                ((ImageView) ll_inditor.getChildAt(i)).setImageResource(R.mipmap.gs_banner_unselect);
            }
        }
    }
}
