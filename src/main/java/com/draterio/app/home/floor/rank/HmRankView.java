/*
 * Builds a ranking floor from three child views: an optional title, a horizontal strip of tab
 * names, and a pager of goods pages. bind builds the tab adapter and the pager adapter from an
 * HmRankEntity, and setMode must be called before bind because bind reads mode. A tab click and a
 * page swipe both move the selection through titleAdapter.change. The pager callback then writes
 * the chosen position into the entity's select field, so a later bind with the same entity reopens
 * that tab.
 */
package com.draterio.app.home.floor.rank;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draterio.app.home.R;
import com.draterio.app.home.floor.title.HmTitleView;
import com.draterio.app.lib.widget.view.NestViewPager;

public class HmRankView extends ConstraintLayout {
    private RecyclerView rvTitle;//标题
    private NestViewPager viewPager;

    private TitleAdapter titleAdapter;
    private MyPagerAdapter pagerAdapter;
    private HmTitleView titleView;

    /**
     * Last bound entity; onPageSelected writes its select field, and bind reads that field back to
     * choose the starting tab and page.
     */
    HmRankEntity hmRankEntity;
    // 瀑布流的情况
    int mode = 0;

    /**
     * Each constructor ends in initView, so the child views and the page listener exist before
     * bind is called.
     */
    public HmRankView(Context context) {
        super(context);
        initView();
    }

    public HmRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HmRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HmRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns the tab adapter's selected index, or 0 before the first bind has created an adapter.
     */
    public int getSelect() {
        if (titleAdapter != null)
            return titleAdapter.getSelect();
        return 0;
    }

    /**
     * Only bind reads mode, so a value set after bind changes nothing until the next bind.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Inflates view_rank with this layout as parent, then finds the children. The page listener is
     * added here rather than in bind, so rebinding never adds a second listener.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rank, this);
        rvTitle = findViewById(R.id.rv_title);
        titleView = findViewById(R.id.rank_title);
        viewPager = findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips syncing until bind has created the tab adapter.
                if (titleAdapter != null) {
                    titleAdapter.change(position);
                    // Scrolls to the index the adapter holds after change, not to the raw
                    // position.
                    rvTitle.scrollToPosition(titleAdapter.select);
                    // Saves the page so the next bind of this entity restores it.
                    hmRankEntity.select = position;
                    // A full refresh redraws both the old and the new selected tab.
                    titleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Applies the title rules, rebuilds the tab adapter and its click listener, then builds a new
     * pager adapter and moves to the saved select index.
     */
    public void bind(HmRankEntity hmRankEntity) {
        this.hmRankEntity = hmRankEntity;
        // title 处理
        if (hmRankEntity != null && hmRankEntity.hmDataInfo != null) {
            // The title shows only when all three checks pass. For example, show flag 1 and a
            // non-empty title with the up/down flag 0 still hides it.
            boolean titlePosition = 1 == hmRankEntity.hmDataInfo.widgets_data_up_down_title_up;
            boolean show = 1 == hmRankEntity.hmDataInfo.widgets_data_show_title;
            boolean notEmpty = !TextUtils.isEmpty(hmRankEntity.hmDataInfo.widgets_data_title);
            if (show && notEmpty && titlePosition) {
                titleView.setVisibility(VISIBLE);
                titleView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                titleView.setData(hmRankEntity.hmDataInfo);
            } else {
                // Height 0 with GONE collapses the title's space. The outer else branch below
                // changes only visibility.
                titleView.getLayoutParams().height = 0;
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        // 标题处理
        rvTitle.setLayoutManager(new LinearLayoutManager(rvTitle.getContext(), RecyclerView.HORIZONTAL, false));
        // A new tab adapter is made on each bind, seeded with the saved selection.
        titleAdapter = new TitleAdapter(hmRankEntity.navsList);
        titleAdapter.setSelect(hmRankEntity.select);
        rvTitle.setAdapter(titleAdapter);
        // Any mode other than 0 gives the tab strip a white background and passes mode to the
        // adapter. Mode 0 instead asks the pager to measure its height.
        if (mode != 0) {
            rvTitle.setBackgroundColor(Color.parseColor("#ffffff"));
            titleAdapter.setMode(mode);
        } else
            viewPager.setNeedMeasureHeight(true);

        // A tab click updates the adapter and strip here. setCurrentItem then changes the page,
        // whose onPageSelected stores the new select in the entity.
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                titleAdapter.change(position);
                rvTitle.scrollToPosition(titleAdapter.select);
                viewPager.setCurrentItem(titleAdapter.select);
            }
        });

        // 商品处理
        if (hmRankEntity != null) {
            // Pages are built with the mode in force at bind time.
            pagerAdapter = new MyPagerAdapter(hmRankEntity, mode, getContext());
            viewPager.setAdapter(pagerAdapter);
            // A failure while moving to the saved page is only logged, and the pager keeps its
            // current page.
            try {
                viewPager.setCurrentItem(hmRankEntity.select);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the selection by a relative offset. For example, select 2 with length -1 calls
     * change(1), then the strip and the pager follow the adapter's resulting select.
     */
    public void add(int length) {
        int select = titleAdapter.select + length;
        titleAdapter.change(select);
        rvTitle.scrollToPosition(titleAdapter.select);
        viewPager.setCurrentItem(titleAdapter.select);
    }

    public HmRankEntity getHmRankEntity() {
        return hmRankEntity;
    }

    public NestViewPager getViewPager() {
        return viewPager;
    }
}
