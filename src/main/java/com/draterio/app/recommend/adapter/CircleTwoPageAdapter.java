/*
 * Renders one vlayout block that holds a paged header. It has one page per label group, each page
 * a two-column grid of that group's entries, and a circle indicator underneath. Each full bind
 * rebuilds the page views and their grid adapters from the shared label list, then installs a new
 * pager adapter. It then adds a scroll listener that animates the pager's height between pages,
 * and links a fresh circle navigator to the pager through ViewPagerHelper. The public mRefresh
 * flag gates this work: while it is false, a rebind leaves the holder exactly as it was.
 */
package com.draterio.app.recommend.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.vp.HeaderVpAdapter;
import com.draterio.app.recommend.entity.UserLabelData;
import com.draterio.app.recommend.entity.UserLabelEntity;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.widget.ScaleCircleNavigator;
import com.draterio.app.recommend.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class CircleTwoPageAdapter extends DelegateAdapter.Adapter<CircleTwoPageAdapter.CircleTwoPageHolder> {
    private Fragment mFragment;
    private SingleLayoutHelper mLayoutHelper;
    private List<UserLabelData> mUserLaberList;
    private ArrayList<View> viewList = new ArrayList<>();
    private ScaleCircleNavigator scaleCircleNavigator = null;
    private ArrayList<RecommendCircleListAdapter> adapterList = new ArrayList<>();
    private PagerAdapter headerVpAdapter = null;
    /**
     * Callers may set this to false to make the next bind a no-op; a completed bind leaves it
     * true.
     */
    public Boolean mRefresh =true;
    public CircleTwoPageAdapter(Fragment fragment, SingleLayoutHelper layoutHelper, List<UserLabelData> entity) {
        mFragment = fragment;
        mLayoutHelper = layoutHelper;
        mUserLaberList = entity;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CircleTwoPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.staggered_header_layout, parent, false);

        return new CircleTwoPageHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final CircleTwoPageHolder holder, int position) {

        if(!mRefresh){
            return;
        }

        // Both lists are cleared before rebuilding, so pages do not pile up across binds and
        // viewList ends with exactly one page per label group.
        adapterList.clear();
        viewList.clear();
        // The label list must be non-null here, because size() is called on it before any null
        // check.
        for (int i = 0; i < this.mUserLaberList.size(); i++) {
            addPagerView(mUserLaberList.get(i).getList());
        }

        // A new adapter is built over the freshly rebuilt viewList on every bind rather than
        // reusing the old one.
        headerVpAdapter = new HeaderVpAdapter(viewList);
        holder.mViewPager.setAdapter(headerVpAdapter);
        // A new listener is added on each bind; those from the previous bind (this one and the
        // indicator's, added by ViewPagerHelper.bind below) are removed first.
        holder.mViewPager.clearOnPageChangeListeners();
        holder.mPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Height stays wrap-content when there are zero or more than two label groups.
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // One group gets 57dp when it has at most two entries and 114dp otherwise, so the
                // height does not change while scrolling.
                if (mUserLaberList.size() == 1) {
                    if (mUserLaberList.get(0).getList().size() <= 2) {
                        height = RmUtils.dp2px(mFragment.getActivity(), 57);
                    } else {
                        height = RmUtils.dp2px(mFragment.getActivity(), 114);
                    }
                } else if (mUserLaberList.size() == 2) {
                    // With two groups the first page is always 114dp, whatever its size, while the
                    // second page gets 57, 114 or 171dp for at most 2, at most 4, or more entries.
                    int height1 = RmUtils.dp2px(mFragment.getActivity(), 114);
                    int height2 = 0;
                    if (mUserLaberList.get(1).getList().size() <= 2) {
                        height2 = RmUtils.dp2px(mFragment.getActivity(), 57);
                    } else if (mUserLaberList.get(1).getList().size() <= 4) {
                        height2 = RmUtils.dp2px(mFragment.getActivity(), 114);
                    } else {
                        height2 = RmUtils.dp2px(mFragment.getActivity(), 171);
                    }
                    // The height is interpolated by drag offset; for example, with 3px per dp,
                    // height1=342 and height2=513, dragging from page 0 at offset 0.5 gives
                    // 342+(int)(171*0.5)=427.
                    if (position == 0) {
                        height = height1 + (int) ((height2 - height1) * positionOffset);
                    } else {
                        height = height2 - (int) ((height2 - height1) * positionOffset);
                    }
                }
                // The pager's own params are changed and reassigned so that the new height takes
                // effect on the next layout pass.
                ViewGroup.LayoutParams layoutParams = holder.mViewPager.getLayoutParams();
                layoutParams.height = height;
                holder.mViewPager.setLayoutParams(layoutParams);
                holder.mViewPager.requestLayout();
            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a layout once a page is selected, in addition to the per-scroll
                // requests.
                holder.mViewPager.requestLayout();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        holder.mViewPager.addOnPageChangeListener(holder.mPageListener);

            // A new navigator is created on each bind so its circle count always equals the number
            // of pages just built.
            scaleCircleNavigator = new ScaleCircleNavigator(mFragment.getActivity());
            scaleCircleNavigator.setCircleCount(viewList.size());
            scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
            scaleCircleNavigator.setSelectedCircleColor(Color.BLACK);
            scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    // Tapping a circle jumps the pager to the matching page.
                    holder.mViewPager.setCurrentItem(index);
                }
            });
        holder.magicIndicator.setNavigator(scaleCircleNavigator);
        // This registers the pager listener that moves the indicator; clearOnPageChangeListeners
        // earlier in the bind removes the previous one, so only one is active.
        ViewPagerHelper.bind(holder.magicIndicator, holder.mViewPager);

        if(mUserLaberList!=null&&mUserLaberList.size()!=0){
            mRefresh =true;
        }else {
            mRefresh =true;
        }
    }
    /**
     * Builds one page: it inflates the grid layout without a parent, attaches a new list adapter,
     * and appends the adapter and view at matching indexes of adapterList and viewList.
     */
    private void addPagerView(ArrayList<UserLabelEntity> m_list) {
        View circleList = mFragment.getLayoutInflater().inflate(R.layout.recommend_head_recycleview, null);
        RecyclerView mRecyclerView = (RecyclerView) circleList.findViewById(R.id.rv);
        // The span count of 2 is what makes the height steps above depend on two entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mFragment.getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        RecommendCircleListAdapter adapter = new RecommendCircleListAdapter(m_list);
        mRecyclerView.setAdapter(adapter);
        adapterList.add(adapter);
        viewList.add(circleList);
    }

    @Override
    protected void onBindViewHolderWithOffset(CircleTwoPageHolder holder, int position, int offsetPosition, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetPosition, payloads);
    }

    @Override
    public int getItemCount() {
        // The whole pager is a single item in the vlayout list, whatever the number of label
        // groups.
        return 1;
    }

    class CircleTwoPageHolder extends RecyclerView.ViewHolder {

        public WrapContentHeightViewPager mViewPager;
        public MagicIndicator magicIndicator;
        /**
         * Holds the scroll listener from the latest bind; it is replaced each time the pager is
         * rebuilt.
         */
        public ViewPager.OnPageChangeListener mPageListener;

        public CircleTwoPageHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.view_pager);
            magicIndicator = itemView.findViewById(R.id.magic_indicator);
        }

    }
}
