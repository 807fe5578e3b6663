/*
 * Drives the points-mall activity's tab pager, its title indicator, the points filter button and
 * the redemption-record entry. The constructor finds the views through a weak reference to the
 * activity and installs the filter click and page-change listeners, so it must run before
 * bindView, which uses those views and subscribes to PreLoader data under mKey. When the category
 * result arrives, the tabs are built and the pager, navigator and indicator are bound; the
 * arriving filter options are kept in mSelectList. Each tab's confirmed filter choice is stored as
 * a copy in selectMap, keyed by page index, and pushed to the pager adapter. The filter button's
 * colours and label follow the saved choice of the current tab.
 */
package com.draterio.app.integral.mall.ui.mall.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgSelectTypeResult;
import com.draterio.app.integral.bean.IntegralMallTab;
import com.draterio.app.integral.bean.IntegralSelectEntity;
import com.draterio.app.integral.mall.ui.mall.IgIntegralMallAvy;
import com.draterio.app.integral.mall.ui.mall.apt.IgMallTabApt;
import com.draterio.app.integral.mall.ui.mall.apt.IgMallTitleApt;
import com.draterio.app.integral.mall.ui.mall.load.IgResLoad;
import com.draterio.app.integral.mall.ui.mall.load.IgSpikeLoad;
import com.draterio.app.integral.mall.ui.mall.load.IgToTalLoad;
import com.draterio.app.integral.mall.ui.mall.load.IntegralSelectLoad;
import com.draterio.app.integral.mall.ui.mall.load.IntegralTypeLoad;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.integral.view.ShowIntegralSelectPopup;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class IgMallTabUi {

    private ViewPager mViewPager;

    private List<String> mTitleData;

    private IgMallTabApt mMallVpAdapter;
    private RoundLinearLayout mRecordContainer;

    private MagicIndicator mIndicator;
    private CommonNavigator mCommonNavigator;
    private IgMallTitleApt mTableAdapter;
    private RoundRelativeLayout rl_select;
    private RelativeLayout rl_tab_layout;
    private TextView tv_select;
    private ImageView iv_select;
    private ShowIntegralSelectPopup popup;
    private int mKey;
    private List<IntegralMallTab> mTabTitles;
    /**
     * Held weakly; every view lookup, colour and drawable fetch goes through mContext.get().
     */
    private WeakReference<IgIntegralMallAvy> mContext;
    private boolean isFirstType;
    /**
     * Filter options delivered by the IntegralSelectLoad group; also used as the popup's working
     * list, so its flags are overwritten each time the popup opens.
     */
    private ArrayList<IntegralSelectEntity> mSelectList;
    /**
     * Confirmed choices per page index, stored as independent copies so edits made in the popup do
     * not change them until the user confirms again.
     */
    private Map<Integer,ArrayList<IntegralSelectEntity>> selectMap = new LinkedHashMap<>();
    /**
     * Index of the page last reported by onPageSelected; used as the selectMap key both when
     * opening the popup and when saving its result.
     */
    private int tabPosition = 0;

    public IgMallTabUi(int key, IgIntegralMallAvy activity){
        mKey = key;
        mContext = new WeakReference(activity);
        initView();
    }

    private void initView() {
        mViewPager = mContext.get().findViewById(R.id.vp);
        mRecordContainer = mContext.get().findViewById(R.id.action_record_container);
        mIndicator = mContext.get().findViewById(R.id.magic_indicator);
        rl_select = mContext.get().findViewById(R.id.rl_select);
        rl_tab_layout = mContext.get().findViewById(R.id.rl_tab_layout);
        tv_select = mContext.get().findViewById(R.id.tv_select);
        iv_select = mContext.get().findViewById(R.id.iv_select);
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Ignores taps that come too quickly after the previous one.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // Until the filter options have arrived, or if they are empty, the button does
                // nothing.
                if (mSelectList==null || mSelectList.size()==0){
                    return;
                }
                if (selectMap.containsKey(tabPosition)){//点击栏位存在已筛选数据，向弹窗赋值选中数据
                    mSelectList.clear();
                    for (IntegralSelectEntity saved : selectMap.get(tabPosition)){
                        // Only isSelected, max and min are copied, so the popup works on new
                        // objects and cannot alter the saved entry.
                        IntegralSelectEntity entity = new IntegralSelectEntity();
                        entity.isSelected = saved.isSelected;
                        entity.max = saved.max;
                        entity.min = saved.min;
                        mSelectList.add(entity);
                    }
                }else {
                    // This tab has no saved choice, so every flag left over from another tab is
                    // cleared and the popup opens with nothing chosen.
                    for (int i=0;i<mSelectList.size();i++){
                        if (mSelectList.get(i).isSelected==1){
                            mSelectList.get(i).isSelected=0;
                        }
                    }
                }
                popup = new ShowIntegralSelectPopup(mContext.get(),tabPosition,mSelectList,new ShowIntegralSelectPopup.OnSelectClickListener(){
                    @Override
                    public void onClick(ArrayList<IntegralSelectEntity> selectList) {
                        // A null or empty result leaves the saved choice and the button's look
                        // unchanged.
                        if (selectList != null && selectList.size() != 0){
                            // Copied again so later changes to the popup's list do not reach the
                            // stored entry.
                            ArrayList selectCopy = new ArrayList<IntegralSelectEntity>();
                            for (int i = 0;i<selectList.size();i++){
                                IntegralSelectEntity entity = new IntegralSelectEntity();
                                entity.isSelected = selectList.get(i).isSelected;
                                entity.max = selectList.get(i).max;
                                entity.min = selectList.get(i).min;
                                selectCopy.add(entity);
                            }
                            selectMap.put(tabPosition,selectCopy);
                            // The pager adapter exists only after the tabs are built; before that,
                            // the choice is kept only in selectMap.
                            if (mMallVpAdapter!=null) mMallVpAdapter.setMapData(selectMap);
                            setSelectState(selectCopy);
                        }
                    }
                });
                // The popup opens anchored to the tab bar, and dragging is disabled.
                new XPopup.Builder(mContext.get()).atView(rl_tab_layout).enableDrag(false).asCustom(popup).show();
            }
        });
        mTitleData = new ArrayList<>();
        mTabTitles = new ArrayList<>();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
                if(popup!=null){
                    // Keeps an open popup in step with the page it filters.
                    popup.setTabPosition(position);
                }
                // A key with a null or empty list counts as no filter, the same as a missing key.
                if (selectMap.containsKey(position)){
                    ArrayList<IntegralSelectEntity> selectList = selectMap.get(position);
                    if (selectList != null && selectList.size() > 0){
                        setSelectState(selectList);
                    }else {
                        setUnSelectState();
                    }
                }else {
                    setUnSelectState();
                }
                // setTabTitle always adds two fixed tabs, so three titles means exactly one
                // category. With three titles, indexes 0, 1 and 2 each send their own label.
                // Otherwise only indexes 0 and 1 send an event, and later pages send none.
                if (mTitleData.size()==3){
                    if (position == 0){
                        TraceUtil.nativeClick("points_exchange_page", "积分商城","筛选栏","","","","限时秒杀");
                    }else if (position == 1){
                        TraceUtil.nativeClick("points_exchange_page", "积分商城","筛选栏","","","","兑换好物");
                    }else {
                        TraceUtil.nativeClick("points_exchange_page", "积分商城","筛选栏","","","","兑换预告");
                    }
                }else {
                    if (position == 0){
                        TraceUtil.nativeClick("points_exchange_page", "积分商城","筛选栏","","","","兑换好物");
                    }else if (position == 1){
                        TraceUtil.nativeClick("points_exchange_page", "积分商城","筛选栏","","","","兑换预告");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void bindView(){
        // Both listeners share mKey. Building the tabs does not need the filter options, so the
        // two may arrive in either order.
        PreLoader.listenData(mKey, new GroupedDataListener<IgSelectTypeResult>() {
            @Override
            public void onDataArrived(IgSelectTypeResult igSelectTypeResult) {
                setTabTitle(igSelectTypeResult);
            }

            @Override
            public String keyInGroup() {
                return "IgIntegralSelectType";
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<ArrayList<IntegralSelectEntity>>() {
            @Override
            public void onDataArrived(ArrayList<IntegralSelectEntity> selectList) {
                // Keeps the delivered list itself, not a copy.
                mSelectList = selectList;
            }

            @Override
            public String keyInGroup() {
                return IntegralSelectLoad.IG_INTEGRAL_SELECT_LOAD;
            }
        });
        mRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TraceUtil.nativeClick("points_exchange_page", "积分商城","顶部区域","","","","兑换记录");
                IntegralUtils.startRedemptionRecord(mContext.get());
            }
        });

    }

    /**
     * Titles and tab entries are built in parallel. "综合好物" goes at index 0 with id 0 and "我能兑换" at
     * index 1 with id 1, and categories follow from index 2 with their category_id. For example,
     * two categories give four tabs, and the first category's tab has position 2. Each call adds
     * to the existing lists.
     */
    private void setTabTitle(IgSelectTypeResult result) {
        mTitleData.add(0,"综合好物");
        mTabTitles.add(0,new IntegralMallTab("综合好物","",0));
        mTitleData.add("我能兑换");
        mTabTitles.add(new IntegralMallTab("我能兑换","",1));
        // A null or empty category list leaves only the two fixed tabs.
        if (result.point_exchange_category != null && result.point_exchange_category.size()>0){
            for (int i=0;i<result.point_exchange_category.size();i++){
                mTitleData.add(i+2,result.point_exchange_category.get(i).category_name);
                mTabTitles.add(i+2,new IntegralMallTab(result.point_exchange_category.get(i).category_name,result.point_exchange_category.get(i).category_id,i+2));
            }
        }
        // The adapters and navigator are created only once; later calls reuse them with the lists
        // they were given.
        if (mMallVpAdapter == null){
            mMallVpAdapter = new IgMallTabApt(mContext.get().getSupportFragmentManager(),mTabTitles);
        }

        if (mTableAdapter == null){
            mTableAdapter = new IgMallTitleApt(mContext.get());
            mTableAdapter.setTableInfo(mTitleData);
            mTableAdapter.setOnTitleClick(new IgMallTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int pos) {
                    if (mViewPager != null){
                        // Changing the page this way also fires onPageSelected, which updates the
                        // tracking and the filter button.
                        mViewPager.setCurrentItem(pos);
                    }
                }
            });
        }

        if (mCommonNavigator == null){
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        mViewPager.setAdapter(mMallVpAdapter);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        // Links the indicator's selection and scrolling to the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    /**
     * Starts the five loaders as one PreLoader group and returns its id. Listeners in bindView
     * attach to a group by the key given to the constructor.
     */
    public static int preLoad(){
        return PreLoader.preLoad(
                new IgResLoad()
                ,new IgSpikeLoad()
                ,new IgToTalLoad()
                ,new IntegralSelectLoad()
                ,new IntegralTypeLoad()
        );
    }

    public void onDestroy() {
        // Only the activity reference is released here.
        mContext = null;
    }
    /**
     * Default look: dark text, the fixed label "积分筛选", the unselected icon, and a grey fill and
     * stroke.
     */
    private void setUnSelectState() {
        tv_select.setTextColor(ContextCompat.getColor(mContext.get(),R.color.color_333333));
        tv_select.setText("积分筛选");
        iv_select.setImageDrawable(ContextCompat.getDrawable(mContext.get(),R.mipmap.icon_integral_unselect));
        rl_select.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(),R.color.im_e0e0e0));
        rl_select.getDelegate().setStrokeColor(ContextCompat.getColor(mContext.get(),R.color.im_e0e0e0));
    }
    private void setSelectState(ArrayList<IntegralSelectEntity> selectList) {
        // The first entry with isSelected equal to 1 sets the label. For example, flags [0,1,1]
        // show entry 1's range. If no flag is set, the default look is used.
        boolean flag = false;
        int position = 0;
        for (int i=0;i<selectList.size();i++){
            if (selectList.get(i).isSelected==1){
                position = i;
                flag = true;
                break;
            }
        }
        if (flag){
            tv_select.setTextColor(ContextCompat.getColor(mContext.get(),R.color.ig_FFD400));
            tv_select.setText(getTabStr(selectList.get(position)));
            iv_select.setImageDrawable(ContextCompat.getDrawable(mContext.get(),R.mipmap.icon_integral_selected));
            rl_select.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(),R.color.ig_fffcee));
            rl_select.getDelegate().setStrokeColor(ContextCompat.getColor(mContext.get(),R.color.ig_FFD400));
        }else {
            setUnSelectState();
        }
    }

    /**
     * Builds the range label from the nullable bounds. With only max set, it is max followed by
     * "积分以下"; with only min set, min followed by "积分以上"; with both, for example min 100 and max
     * 500, it is "100-500积分". With neither set, it returns an empty string.
     */
    private String getTabStr(IntegralSelectEntity entity){
        if (entity.min==null&&entity.max!=null){
            return entity.max+"积分以下";
        }else if (entity.min!=null&&entity.max==null){
            return entity.min+"积分以上";
        }else if (entity.min!=null&&entity.max!=null){
            return entity.min+"-"+entity.max+"积分";
        }
        return "";
    }
}
