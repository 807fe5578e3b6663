/*
 * A floor holder with a ViewPager of CategoryView pages, one per nav tab, and a ScrollTabView
 * strip kept in step with it. bind rebuilds the tab items from navsList, reuses pages cached by
 * tab title, and points the parent list at the current page's list as its nested scroll target. It
 * also installs a parent scroll listener. That listener makes the tab strip opaque while the
 * parent is at its end and transparent otherwise. It also scrolls every page back to its top when
 * the parent comes to rest elsewhere. Location events refresh every page. destroy undoes the
 * constructor's EventBus registration and the bound scroll listener.
 */
package com.draterio.app.home.floor.pubu;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.address.floor.UpdateActivityLocationEvents;
import com.draterio.app.home.R;
import com.draterio.app.home.floor.pubu.view.CategoryPagerAdapter;
import com.draterio.app.home.floor.pubu.view.CategoryView;
import com.draterio.app.home.floor.pubu.view.ChildRecyclerView;
import com.draterio.app.home.floor.pubu.view.ScrollTabView;
import com.draterio.app.home.floor.rank.HmRankNavInfo;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HmPubuFloor extends BaseFloorHolder<Floor<HmPubuEntity>> {


    /**
     * The selected page's list, handed to the parent list as its nested scroll target.
     */
    private ChildRecyclerView mCurrentRecyclerView;

    private int backgroudAlpha=0;

    private ScrollTabView scroll_tab;
    private ViewPager mViewPager;

    /**
     * Kept across binds so a rebind reopens the same page; bind clamps it to the new tab count.
     */
    private  int  currentViewPagePosition=0;

    HmPubuEntity hmPubuEntity;

    /**
     * The list that holds parentScrollListener, kept so the listener is removed from that list
     * even when a later entity brings a different one.
     */
    private RecyclerView parentScrollOwner;
    private RecyclerView.OnScrollListener parentScrollListener;

    public HmPubuFloor(View itemView) {
        super(itemView);
        scroll_tab=itemView.findViewById(R.id.scroll_tab);
        mViewPager = itemView.findViewById(R.id.viewpage);

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views that share the background.
        scroll_tab.getBackground().mutate().setAlpha(backgroudAlpha);

        // Registered once per holder; destroy is the matching unregister.
        EventBus.getDefault().register(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentViewPagePosition=position;
                scroll_tab.setCurrentItem(position);
                // Before the first bind there are no pages, so a selection at that point only
                // moves the tab strip.
                if (!viewList.isEmpty()) {
                    mCurrentRecyclerView = viewList.get(position);
                    if (hmPubuEntity!=null&&hmPubuEntity.parentRecyclerView!=null){
                        hmPubuEntity.parentRecyclerView.setChildRecyclerView(mCurrentRecyclerView);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void bind(final Floor<HmPubuEntity> data) {
         hmPubuEntity = data.getData();
        if (hmPubuEntity == null) {
            return;
        }

        Log.e("lcc", "HmPubuFloor notify");
        ArrayList<SelectItem> items = new ArrayList<>();

        // navsList must be non-null. Each nav becomes a tab item with nav_name as title, nav_title
        // as subtitle and linktype as id.
        for (HmRankNavInfo hmRankNav : hmPubuEntity.navsList) {
            SelectItem item = new SelectItem();

            item.subTitle = hmRankNav.nav_title;
            item.title = hmRankNav.nav_name;
            item.widgets_data_show_title=hmPubuEntity.widgets_data_show_title;
            item.id = hmRankNav.linktype;

            items.add(item);
        }

        viewList.clear();

        // The cache is cleared only when there are now fewer tabs; otherwise views are looked up
        // by title and reused.
        if (cacheVies.size() > items.size()) {
            cacheVies.clear();
        }

        // The listener of the previous bind is removed before a new one is added.
        if (parentScrollOwner != null) {
            parentScrollOwner.removeOnScrollListener(parentScrollListener);
        }
        parentScrollOwner = hmPubuEntity.parentRecyclerView;
        parentScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Once the parent is at rest but not at its end, every page not at its top is
                // scrolled back to position 0. Pages therefore restart at the top when the parent
                // is pulled back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hmPubuEntity.parentRecyclerView.isScrollEnd()) {
                        if (viewList.size() > 0)
                            for (int i = 0; i < viewList.size() ; i ++) {
                                if (!viewList.get(i).isScrollTop()) {
                                    viewList.get(i).scrollToPosition(0);
                                }
                            }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecked on every scroll step, so the strip turns opaque as soon as the parent
                // reaches its end and transparent when it leaves.
                if (hmPubuEntity.parentRecyclerView.isScrollEnd()){
                    backgroudAlpha=255;
                    scroll_tab.getBackground().mutate().setAlpha(backgroudAlpha);

                }else {
                    backgroudAlpha=0;
                    scroll_tab.getBackground().mutate().setAlpha(backgroudAlpha);

                }

            }
        };
        parentScrollOwner.addOnScrollListener(parentScrollListener);

        for (int i = 0; i < items.size(); i++) {
            String title = items.get(i).title;
            HmRankNavInfo hmRankNavInfo=hmPubuEntity.navsList.get(i);
            // Each nav gets the current page state before its page is built or reused.
            hmRankNavInfo.setState(hmPubuEntity.state);

            CategoryView categoryView = cacheVies.get(title);
            // A cached view is reused only if it still belongs to this ViewPager and no earlier tab took it.
            if (categoryView == null || categoryView.getParent() != mViewPager || viewList.contains(categoryView)) {
                // A new page's callback snaps every page to its top when that page reports
                // reaching its own top.
                categoryView = new CategoryView(itemView.getContext(),hmRankNavInfo,hmPubuEntity, new CategoryView.ChildScrollTopListener() {
                    @Override
                    public void onScrolledTop() {
                        if (viewList.size() > 0)
                            for (int i = 0; i < viewList.size() ; i ++) {
                                if (!viewList.get(i).isScrollTop()) {
                                    viewList.get(i).scrollToPosition(0);
                                }
                            }
                    }
                });
                // Replaces any entry under this title, so with duplicate titles the last new view
                // is the one cached.
                cacheVies.put(title, categoryView);
            }
            else if (mViewPager.getCurrentItem() == i&&(!hmPubuEntity.hasRefresh)) {
                categoryView.refreshGoods();
                hmPubuEntity.hasRefresh=true;
            }
            viewList.add(categoryView);

        }
        // Clamps to the new range: position 4 with 3 tabs becomes 2. With no tabs it becomes 0 and
        // get(0) throws, so bind needs at least one nav.
        currentViewPagePosition = Math.max(0, Math.min(currentViewPagePosition, items.size() - 1));
        mCurrentRecyclerView = viewList.get(currentViewPagePosition);
        hmPubuEntity.parentRecyclerView.setChildRecyclerView(mCurrentRecyclerView);
        // currentViewPagePosition is kept below the new tab count above.
        items.get(currentViewPagePosition).isSelected=true;
        mCurrentRecyclerView.setItemAnimator(null);
        // A new adapter is set on every bind, and the saved position is reapplied at the end.
        mViewPager.setAdapter(new CategoryPagerAdapter(viewList,items));
        scroll_tab.addTab(items);
        scroll_tab.setOnTabSelectListener(new ScrollTabView.OnTabSelectListener() {
            @Override
            public void onTabSelect(ScrollTabView.TabView tab, int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(currentViewPagePosition);
    }
    HashMap<String,CategoryView> cacheVies=new HashMap<>();
    /**
     * Pages of the current bind in tab order; an index here is a pager position.
     */
    ArrayList<CategoryView> viewList=new ArrayList<>();



    /**
     * Delivered on the main thread; every current page reloads its location data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(UpdateActivityLocationEvents event) {
        Log.e("licc", "UpdateActivityLocationEvents ====event");
        for(CategoryView mCategoryView :viewList){
            mCategoryView.refreshLocationData();
        }
    }

    /**
     * The only place in this class that undoes the constructor's EventBus registration and removes
     * the parent scroll listener.
     */
    public void destroy(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (parentScrollOwner != null) {
            parentScrollOwner.removeOnScrollListener(parentScrollListener);
            parentScrollOwner = null;
        }
    }







}
