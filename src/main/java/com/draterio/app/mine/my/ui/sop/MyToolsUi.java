/*
 * Builds and drives the horizontal tools strip on the member page. initView assembles a flat list
 * of tool entries, some included only when the stored employee id, employee status or shop code
 * allow it. changeToolsData then folds that list into two-row columns for ToolsAdapter. A scroll
 * listener slides a thumb view along a track in proportion to the horizontal scroll position.
 * bindView receives staff info from PreLoader, hands it to the adapter and publishes staff flags
 * in ConstantsUtil, while onTypeClick routes a tool type string to its destination after login or
 * network checks.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.adapter.ToolsAdapter;
import com.draterio.app.mine.bean.StaffInfo;
import com.draterio.app.mine.bean.ToolsListItem;
import com.draterio.app.mine.bean.ToolsListOneItem;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyToolsUi
{
    private View mRootView;

    private MineFragment mFragment;
    /**
     * Held weakly so the strip does not keep the Activity alive; handlers return early once the
     * referent is gone.
     */
    private WeakReference<Context> mContext;

    private RecyclerView recyclerView;
    private RoundRelativeLayout main_line;
    private RoundFrameLayout view_line;
    /**
     * Largest horizontal scroll range seen so far; it starts at 0 and only ever grows across
     * onScrolled calls.
     */
    private int range;

    private ToolsAdapter mAdapter;
    private StaffInfo staffInfo;

    /**
     * Columns handed to the adapter; each ToolsListItem holds a top entry and an optional bottom
     * entry.
     */
    private List<ToolsListItem> mList = new ArrayList<>();
    /**
     * Flat tool entries in display order, which changeToolsData reads by index.
     */
    private List<ToolsListOneItem> mOneList = new ArrayList<>();

    public MyToolsUi( View rootView, MineFragment fragment)
    {
        mRootView = rootView;
        mFragment = fragment;
        mContext = new WeakReference<>( rootView.getContext());

        // initView creates mAdapter, which the bindView callback uses, and finds the views that
        // initListener needs.
        initView();

        initListener();
    }

    public void bindView( int dataId)
    {
        // The keyInGroup value below must match the key of the loader that produces StaffInfo in
        // the group.
        PreLoader.listenData( dataId, new GroupedDataListener<StaffInfo>()
        {
            @Override
            public void onDataArrived( StaffInfo staffInfo)
            {
                MyToolsUi.this.staffInfo = staffInfo;
                mAdapter.setStaffInfo( MyToolsUi.this.staffInfo );

                // Global staff flag: true only when staff info exists with a non-empty mobile and
                // the stored employee id is non-empty.
                ConstantsUtil.isStaff = MyToolsUi.this.staffInfo != null
                        && !TextUtils.isEmpty( MyToolsUi.this.staffInfo.mobile )
                        && !TextUtils.isEmpty( MemberInfoUtil.getEmployeeId());

                // A null result leaves any earlier staffName untouched.
                if (MyToolsUi.this.staffInfo != null)
                {
                    ConstantsUtil.staffName = MyToolsUi.this.staffInfo.employee_name;
                }
                // The scroll track is shown only with more than four columns; the 9 to 11 entries
                // built in initView yield 5 or 6 columns, so it is shown.
                if( mList.size() > 4 )
                {
                    main_line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(main_line, View.VISIBLE);
                }
                else
                {
                    main_line.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(main_line, View.GONE);
                }
            }

            @Override
            public String keyInGroup()
            {
                return "StaffInfoLoad";
            }
        });
    }

    private void initView()
    {
        recyclerView = getView( R.id.recyclerView );
        view_line = getView( R.id.view_line );
        main_line = getView( R.id.main_line );

        // Horizontal and not reversed, so columns run left to right.
        LinearLayoutManager manager = new LinearLayoutManager( mContext.get(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager( manager );

        /**************************************加盟合作*********************************************/
        ToolsListOneItem listOneItem = new ToolsListOneItem();
        listOneItem.title = "加盟合作";
        listOneItem.resource = R.mipmap.mi_business_cooperation;
        mOneList.add( listOneItem );

        /**************************************推荐官中心*********************************************/
        if (!TextUtils.isEmpty( MemberInfoUtil.getEmployeeId()) && TextUtils.equals( MemberInfoUtil.getEmployeeStatus(), "1"))
        {
            // Reached when the employee id is non-empty and the status is "1"; the else branch
            // fills the same slot with the sign-up title, so this slot is always present.
            ToolsListOneItem listOneItem_1 = new ToolsListOneItem();
            listOneItem_1.title = "推荐官中心";
            listOneItem_1.resource = R.mipmap.mi_emp;
            mOneList.add( listOneItem_1 );
        }
        else
        {
            ToolsListOneItem listOneItem_1 = new ToolsListOneItem();
            listOneItem_1.title = "成为推荐官";
            listOneItem_1.resource = R.mipmap.mi_emp;
            mOneList.add( listOneItem_1 );
        }
        /**************************************邀请码*********************************************/
        if( !TextUtils.isEmpty( MemberInfoUtil.getEmployeeId()) && TextUtils.equals( MemberInfoUtil.getEmployeeStatus(), "1" ) &&
                !TextUtils.equals( MemberInfoUtil.getMemberUsrNumId(), MemberInfoUtil.getEmployeeId() ))
        {
            // Added only with the same employee check and a member number that differs from the
            // employee id.
            ToolsListOneItem listOneItem_2 = new ToolsListOneItem();
            listOneItem_2.title = "邀请码";
            listOneItem_2.resource = R.mipmap.mi_ex_code;
            mOneList.add( listOneItem_2 );
        }

        /**************************************门店自提*********************************************/
        if (!TextUtils.isEmpty( MemberInfoUtil.getShopCode() ) && !TextUtils.equals( MemberInfoUtil.getShopCode(), "0"))
        {
            // Added only when the shop code is neither empty nor "0".
            ToolsListOneItem listOneItem_3 = new ToolsListOneItem();
            listOneItem_3.title = "自提";
            listOneItem_3.resource = R.mipmap.mi_ziti;
            mOneList.add( listOneItem_3 );
        }

        /**************************************酷玩*********************************************/
        ToolsListOneItem listOneItem1= new ToolsListOneItem();
        listOneItem1.title = "酷玩中心";
        listOneItem1.resource = R.mipmap.mi_task_center;
        mOneList.add( listOneItem1 );

        /**************************************积分*********************************************/
        ToolsListOneItem listOneItem2 = new ToolsListOneItem();
        listOneItem2.title = "积分商城";
        listOneItem2.resource = R.mipmap.mi_integral;
        mOneList.add( listOneItem2 );

        /**************************************收藏*********************************************/
        ToolsListOneItem listOneItem3 = new ToolsListOneItem();
        listOneItem3.title = "收藏";
        listOneItem3.resource = R.mipmap.mi_collect;
        mOneList.add( listOneItem3 );

        /**************************************礼品卡*********************************************/
        ToolsListOneItem listOneItem4 = new ToolsListOneItem();
        listOneItem4.title = "礼品卡";
        listOneItem4.resource = R.mipmap.icon_tools_gift_card;
        mOneList.add( listOneItem4 );

        /**************************************地址*********************************************/
        ToolsListOneItem listOneItem5 = new ToolsListOneItem();
        listOneItem5.title = "地址管理";
        listOneItem5.resource = R.mipmap.mi_address;
        mOneList.add( listOneItem5 );

        /**************************************门店*********************************************/
        ToolsListOneItem listOneItem6 = new ToolsListOneItem();
        listOneItem6.title = "门店信息";
        listOneItem6.resource = R.mipmap.mi_store;
        mOneList.add( listOneItem6 );

        /**************************************客服*********************************************/
        ToolsListOneItem listOneItem7 = new ToolsListOneItem();
        listOneItem7.title = "客服";
        listOneItem7.resource = R.mipmap.mi_service;
        mOneList.add( listOneItem7 );

        // Two entries are fixed before the conditional ones and seven after them, with up to two
        // optional, so 9 to 11 entries are folded here.
        changeToolsData();

        // Stored string read from preference file ep_new_brown, key count, and passed straight to
        // the adapter.
        String countCar = SharedPreferenceUtil.getStringValueFromSP(mContext.get(),
                "ep_new_brown",
                "count");
        mAdapter = new ToolsAdapter( mContext.get(), mList, countCar );
        recyclerView.setAdapter( mAdapter );
    }

    /**
     * The first four columns pair entry i with entry i+4, and later columns take consecutive pairs
     * from index 8. With 11 entries the columns are 0/4, 1/5, 2/6, 3/7, 8/9, and 10 alone.
     */
    private void changeToolsData()
    {
        // Cleared first so that a repeat call does not append duplicate columns.
        mList.clear();
        // Half the entry count rounded up, but at least 4: 11 entries give 6 and 9 give 5. Indices
        // above 6 add no column, so at most 7 columns are laid out.
        int count = mOneList.size() % 2 == 0 ? mOneList.size() / 2 : mOneList.size() / 2 + 1;
        if (count < 4)
        {
            count = 4;
        }
        for (int i = 0; i < count; i++)
        {
            ToolsListItem listItem = new ToolsListItem();
            if (i < 4)
            {
                // The first four columns read mOneList.get(i) without a bounds check, so mOneList
                // must hold at least four entries.
                listItem.top_title = mOneList.get( i).title;
                listItem.top_resource = mOneList.get( i).resource;
                // The bottom slot stays unset when no entry exists four places further on.
                if (i + 4 < mOneList.size())
                {
                    listItem.bottom_title = mOneList.get( i + 4).title;
                    listItem.bottom_resource = mOneList.get( i + 4).resource;
                }
                mList.add( listItem );
            }
            else if(i == 4)
            {
                // Column 4 exists only if a ninth entry (index 8) exists; otherwise the item is
                // dropped and not added.
                if (mOneList.size() > 8)
                {
                    listItem.top_title = mOneList.get(8).title;
                    listItem.top_resource = mOneList.get(8).resource;
                    if (mOneList.size() > 9)
                    {
                        listItem.bottom_title = mOneList.get(9).title;
                        listItem.bottom_resource = mOneList.get(9).resource;
                    }
                    mList.add(listItem);
                }
            }
            else if(i == 5)
            {
                if (mOneList.size() > 10)
                {
                    listItem.top_title = mOneList.get(10).title;
                    listItem.top_resource = mOneList.get(10).resource;
                    if (mOneList.size() > 11)
                    {
                        listItem.bottom_title = mOneList.get(11).title;
                        listItem.bottom_resource = mOneList.get(11).resource;
                    }
                    mList.add(listItem);
                }
            }
            else if(i == 6)
            {
                if (mOneList.size() > 12)
                {
                    listItem.top_title = mOneList.get(12).title;
                    listItem.top_resource = mOneList.get(12).resource;
                    if (mOneList.size() > 13)
                    {
                        listItem.bottom_title = mOneList.get(13).title;
                        listItem.bottom_resource = mOneList.get(13).resource;
                    }
                    mList.add(listItem);
                }
            }
        }
    }
    private void initListener()
    {
        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged( recyclerView, newState );
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled( recyclerView, dx, dy );
                // The range can change as items are laid out, so the largest value seen is the one
                // used.
                int range = recyclerView.computeHorizontalScrollRange();
                if (range > MyToolsUi.this.range)
                {
                    MyToolsUi.this.range = range;
                }
                int offset = recyclerView.computeHorizontalScrollOffset();
                int extend = recyclerView.computeHorizontalScrollExtent();
                // v is the scroll fraction from 0 to 1. With offset 150, range 600 and extent 300,
                // v is 0.5. If range does not exceed extent nothing can scroll and v is 0.
                int scrollable = MyToolsUi.this.range - extend;
                // Dividing by the scrollable distance maps the scroll offset onto a 0 to 1
                // fraction.
                float v = scrollable > 0 ? (float) (offset * 1.0 / scrollable) : 0f;
                // Track width minus thumb width is the furthest the thumb can move; at v 0.5 the
                // thumb sits midway.
                float tran = main_line.getWidth() - view_line.getWidth();
                view_line.setTranslationX(tran * v);
            }
        });
    }

    /**
     * Dispatches a tool type string; an unknown type matches no case and does nothing.
     */
    public void onTypeClick( String type )
    {
        Context context = mContext.get();
        if( context == null )
        {
            return;
        }
        switch( type )
        {
            case "address":
                // address, store and service each require login; a false whetherLogin ends the
                // click.
                if( !MineViewUtil.whetherLogin( context ))
                {
                    return;
                }
                MineViewUtil.openAddressView( context );
                break;
            case "store":
                if( !MineViewUtil.whetherLogin( context ))
                {
                    return;
                }
                MineViewUtil.openStoreInfoActivity( context );
                break;
            case "service":
                if( !MineViewUtil.whetherLogin( context ))
                {
                    return;
                }
                // 客服
                String url = NetworkConfig.getH5Url() + "custom";
                LwJumpUtil.startWebViewLocal( context, url, "客服页" );
                break;
            case "integralShop":
                // The network is checked before anything else; without it a toast shows and
                // nothing opens.
                if( !NetUtil.checkNet( context ))
                {
                    BLToast.showToast( context, "网络异常." );
                    return;
                }
                // Records the mine page as the source before either mall entry is opened.
                IntegralPageFromData.setTypeMine();
                // Login state picks which of the two integral mall entry calls is made.
                if( !MemberInfoUtil.isLogin())
                {
                    LwJumpUtil.openIntegralMallHomeLogin( context );
                }
                else
                {
                    LwJumpUtil.openIntegralMallHome( context );
                }
                break;
            case "employee":
                // This branch has no login check, unlike the others.
                LwJumpUtil.jumpEmployeeHome( context );
                break;
        }
    }

    public <T extends View> T getView( int resId )
    {
        // The cast is unchecked, so a mismatched target type throws ClassCastException at the
        // caller's assignment.
        return (T)mRootView.findViewById( resId );
    }

    public void onDestroy()
    {
        // Call this last: onTypeClick dereferences mContext, which is null afterwards.
        mRootView = null;
        mContext = null;
    }
}
