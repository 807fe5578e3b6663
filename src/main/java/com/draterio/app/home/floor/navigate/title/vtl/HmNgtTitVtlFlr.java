/*
 * Binds a goods floor made of a tab title strip over a goods grid that is nested inside a parent
 * list. bind stores the floor's goods entity and links the grid to the parent as its child scroll
 * target. It then applies the background and side margins, rebuilds the tabs when navs are
 * present, and reinstalls a scroll listener that pages in more goods once the grid comes to rest
 * at its end. Tab clicks and the initial tab selection both record currentTab, push it into the
 * adapter if one exists, and request that tab's goods.
 */
package com.draterio.app.home.floor.navigate.title.vtl;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.navigate.BaseNvFloor;
import com.draterio.app.home.floor.navigate.title.HmBoxTabTitleApt;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HmNgtTitVtlFlr extends BaseNvFloor<HmNgtTitVtlApt, Floor<HmGoodEntity>> {

    public ImageView mImBg;
    public MagicIndicator mViIndicator;
    public FrameLayout mFrTwinView;

    public HmBoxTabTitleApt mTabTitleApt;
    public CommonNavigator mNavigator;
    public HmNgtTitVtlApt hmNgtTitVtlApt;

    /**
     * Selected tab index. It is kept across rebinds, read by createAdapter, and reset to 0
     * whenever the indicator is rebuilt.
     */
    public int currentTab = 0;
    public boolean firstInit=true;
    /**
     * The listener added by the latest bind, kept so that the next bind can remove it.
     */
    private RecyclerView.OnScrollListener mLoadMoreListener;

    public HmNgtTitVtlFlr(View itemView) {
        super(itemView);

        mImBg = (ImageView) itemView.findViewById(R.id.im_bg);
        mViIndicator = itemView.findViewById(R.id.vi_indicator);
        mFrTwinView = itemView.findViewById(R.id.fr_twin_view);

        mRvGoods.setFocusableInTouchMode(false);

        // Offsets are recomputed from mGoodsCols at each layout. One column gets 5dp sides with
        // 2.5dp top and bottom. Two or three columns get 2.5dp on every side, so two neighbours
        // meet with a 5dp gap. Any other column count leaves the rect at zero.
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int superSpace = UnitUtil.dip2px(5);
                int commSpace = UnitUtil.dip2px(2.5f);
                if (mGoodsCols == 1) {
                    outRect.set(superSpace, commSpace, superSpace, commSpace);
                } else if (mGoodsCols == 2) {
                    outRect.set(commSpace, commSpace, commSpace, commSpace);
                } else if (mGoodsCols == 3) {
                    outRect.set(commSpace, commSpace, commSpace, commSpace);
                }
            }
        });
    }

    @Override
    public HmNgtTitVtlApt createAdapter() {
        // mGoodsParam must already be set, because its layout is read here. State and tab are
        // copied in because bind and tab clicks only update an adapter that already exists.
        hmNgtTitVtlApt = new HmNgtTitVtlApt(mGoodsParam.layout);
        if (null != mGoodsInfo) {
            hmNgtTitVtlApt.setState(mGoodsInfo.homePageState);
        }
        hmNgtTitVtlApt.setTabPosition(currentTab);
        return hmNgtTitVtlApt;
    }

    @Override
    public void bind(Floor<HmGoodEntity> data) {
        // data.getData() and its mGoodsParam must be non-null. Both fields are overwritten on
        // every bind.
        mGoodsInfo = data.getData();
        mGoodsParam = mGoodsInfo.mGoodsParam;

        if (null != hmNgtTitVtlApt) {
            hmNgtTitVtlApt.setState(mGoodsInfo.homePageState);
        }

        if (mGoodsParam.isLast) {
            //最后一层
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            //非最后一层
            smartRefreshLayout.setEnableRefresh(false);
        }

        // Registers this grid as the parent list's child, so nested scrolling can hand over to it.
        mGoodsInfo.parentRecycView.setChildRecyclerView(mRvGoods);
        setTitleData(mGoodsInfo);
        setLayoutMargin(mGoodsParam);

        // With null navs, the previous tab strip and currentTab stay as they were.
        if (null != mGoodsParam.navs) {
            initIndicator();
        }
        // The listener from the previous bind is removed first, so a rebound holder runs the load
        // check once.
        mRvGoods.removeOnScrollListener(mLoadMoreListener);
        mRvGoods.addOnScrollListener(mLoadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (0 == newState) {//0 - 正常， 1-触摸, 2-自动滑动
                    // Assumes the grid uses a GridLayoutManager; any other manager makes this cast
                    // throw.
                    GridLayoutManager layoutManager = (GridLayoutManager) mRvGoods.getLayoutManager();

                    int visibleItem = layoutManager.findLastVisibleItemPosition();
                    // Loads only when children are laid out and the last visible position reaches
                    // the last item. With 20 items, a last visible position of 19 triggers a load
                    // and 18 does not.
                    if ((layoutManager.getChildCount() > 0) && (visibleItem >= layoutManager.getItemCount() - 1)) {
                        if (loadMore && !isLoading) {
                            Log.e("lcc", "req data");
                            mRvGoods.getAdapter().getItemCount();
                            // pageNum is raised before the request, so the request asks for the
                            // next page. loadMore and isLoading keep a request from being
                            // repeated.
                            pageNum++;
                            // Any select_type other than exactly "cat1" or "cat2", null included,
                            // takes the custom-goods request. Both paths pass whether the page
                            // state counts as home.
                            if (!TextUtils.equals("cat1", mGoodsParam.select_type) && !TextUtils.equals("cat2", mGoodsParam.select_type)) {
                                //自定义商品请求接口
                                rqtCustomGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState), pageNum);
                            } else {
                                //类目加载数据
                                rqtCatGoods(pos, HmPageStateUtil.isHome(mGoodsInfo.mDataInfo.homePageState), pageNum);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Rebuilds the tab adapter on every call, resets the selection to tab 0 and asks for its
     * goods.
     */
    private void initIndicator() {
        mTabTitleApt = new HmBoxTabTitleApt(itemView.getContext());
        mTabTitleApt.setTableInfo(mGoodsParam.navs);
        mTabTitleApt.setOnTitleClick(new HmBoxTabTitleApt.OnTitleClickListener() {
            @Override
            public void onClick(int position) {
                // The indicator has no pager behind it, so a click has to move its highlight
                // itself.
                mViIndicator.onPageSelected(position);
                currentTab = position;
                if (null != hmNgtTitVtlApt) {
                    hmNgtTitVtlApt.setTabPosition(position);
                }

                //通知数据重新刷新
                rqtSelectTypeGoods(position);
            }
        });

        //默认第一页
        currentTab = 0;
        if (null != hmNgtTitVtlApt) {
            hmNgtTitVtlApt.setTabPosition(0);
        }
        rqtSelectTypeGoods(0);

        // The navigator is created once per holder and reused; only its adapter is swapped on each
        // rebuild.
        if (null == mNavigator) {
            mNavigator = new CommonNavigator(itemView.getContext());
        }
        // Adjust mode spreads the tabs across the indicator's width instead of scrolling them.
        mNavigator.setAdjustMode(true);
        mNavigator.setAdapter(mTabTitleApt);

        mViIndicator.setNavigator(mNavigator);
        mViIndicator.onPageSelected(0);
    }

    public void setTitleData(HmGoodEntity mGoodsInfo) {
        // This local shadows the field of the same name, so the passed entity decides the look
        // rather than the last bound one.
        HmGoodsParam mGoodsParam = mGoodsInfo.mGoodsParam;

        // radio 0 shows upload_img behind a transparent frame. Any other value hides the image and
        // colours the frame instead.
        if (mGoodsParam.radio == 0) {//内容图背景
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(mGoodsParam.upload_img, mImBg);
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));

        } else {//背景色
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGoodsParam.color_picker)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // color_picker must be a colour string such as #RRGGBB.
                mFrTwinView.setBackgroundColor(Color.parseColor(mGoodsParam.color_picker));
            } else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }

    public void setLayoutMargin(HmGoodsParam mGoodsParam) {
        // page_margins must be empty (no margin) or hold an integer string; anything else throws
        // NumberFormatException. The same value is used for the left and right margins.
        int margin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 : Integer.parseInt(mGoodsParam.page_margins);
        HmViewUtil.setMargins(mFrTwinView, margin, 0, margin, 0);
    }
}
