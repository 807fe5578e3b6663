/*
 * Hosts a four-tab screen: a MagicIndicator title bar above a content area that holds one of four
 * child fragments at a time. onCreateView inflates the root view only once and reuses it, but runs
 * initView on every call. initView rebuilds the child list, connects the title adapter and
 * navigator to the indicator, selects tab 0 and passes the list to LwFragmentUtils.add. A title
 * tap sends the same index to the indicator and to LwFragmentUtils.showHide. The two text views
 * post tab-selection events on the default EventBus.
 */
package com.draterio.app.raffle.fragment.fgt.zero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.adapter.KLFragmentTitleApt;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwFragmentUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyJoinedFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyOverFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyToStartFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 0元购
 */
public class RfZeroDollarFgt extends Fragment {
    private TextView mTvIpLottery;
    private TextView mTvVipLottery;

    private MagicIndicator mIndicator;
    private CommonNavigator mNavigator;

    //标题数据
    private List<String> mTitleData;
    /**
     * Created once and kept across view rebuilds. Its click lambda reads mIndicator and mFragments
     * from the fields at tap time, so it acts on the list built by the latest initView.
     */
    private KLFragmentTitleApt mTableAdapter;
    //fgt存储的集合
    private List<Fragment> mFragments;


    /**
     * Bundle key for the string passed to newInstance; onCreate reads it back into mParam.
     */
    private static final String ARG_PARAM1 = "param";
    private String mParam;
    private View mRootView;
    public RfZeroDollarFgt() {

    }

    public static RfZeroDollarFgt newInstance(String s) {
        RfZeroDollarFgt fragment = new RfZeroDollarFgt();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives the view hierarchy, so on a later call it may still be attached
        // to the old parent. Adding a view that already has a parent throws, so it is detached
        // first.
        if (mRootView == null){
            mRootView = inflater.inflate(R.layout.rf_zero_dollar_fgt, container, false);
        }else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null){
                parent.removeView(mRootView);
            }
        }
        initView();
        initListener();
        return mRootView;
    }

    private void initView(){
        mTvIpLottery = mRootView.findViewById( R.id.tv_ip_lottery );
        mTvVipLottery = mRootView.findViewById( R.id.tv_vip_lottery );
        mIndicator = mRootView.findViewById( R.id.vi_indicator );

        //标题数据
        String[] array = getContext().getResources().getStringArray(R.array.rf_zero_title);
        mTitleData = Arrays.asList(array);

        // The list of four child fragments takes the ones the child manager already holds (kept or
        // restored), new ones only for the rest; its order must match the
        // rf_zero_title array, since a title index selects the fragment at that index.
        mFragments = new ArrayList<>();
        mFragments.add( keptChild( 0, new FreePanicBuyingFragment() ) );
        mFragments.add( keptChild( 1, new FreePanicBuyToStartFragment() ) );
        mFragments.add( keptChild( 2, new FreePanicBuyOverFragment() ) );
        mFragments.add( keptChild( 3, new FreePanicBuyJoinedFragment() ) );

        if (mTableAdapter == null){
            mTableAdapter = new KLFragmentTitleApt( getContext() );
            mTableAdapter.setTableInfo( mTitleData );
            mTableAdapter.setOnTitleClick( id -> {
                // Index 3 needs a logged-in member. A logged-out tap opens login and returns
                // before the indicator or content changes, so the previous tab stays selected.
                if (id == 3){
                    if (!MemberInfoUtil.isLogin()){
                        LwJumpUtil.startLogin( getActivity() );
                        return;
                    }
                }
                mIndicator.onPageSelected( id );
                LwFragmentUtils.showHide( id, mFragments );
            });
        }
        if (mNavigator == null){
            mNavigator = new CommonNavigator( getContext() );
        }
        // In adjust mode the navigator divides its width among the titles instead of scrolling.
        mNavigator.setAdjustMode( true );
        mNavigator.setAdapter( mTableAdapter );
        mIndicator.setNavigator( mNavigator );
        // Each rebuild resets the indicator to the first tab and passes 0 to LwFragmentUtils.add,
        // so the indicator and the content both start from index 0.
        mIndicator.onPageSelected( 0 );
        LwFragmentUtils.add( getChildFragmentManager(), mFragments, R.id.fr_content, 0 );
    }

    // The child at this index under the tag LwFragmentUtils.add gives it, or the new one.
    private Fragment keptChild( int index, Fragment fragment ){
        // Example: for index 2 the tag is the FreePanicBuyOverFragment class name followed by "2".
        // When no child holds that tag, the fresh instance passed in is used; otherwise that new
        // object is discarded.
        Fragment kept = getChildFragmentManager().findFragmentByTag( fragment.getClass().getName() + index );
        return kept != null ? kept : fragment;
    }

    private void initListener(){
        // Both listeners report the click to VdsAgent before posting. The event carries only "IP"
        // or "VIP", and whatever changes in response is up to its subscribers.
        mTvIpLottery.setOnClickListener( v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post( new RfSelTabEvent("IP") );
        });
        mTvVipLottery.setOnClickListener( v -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post( new RfSelTabEvent("VIP") );
        });

    }

    /**
     * Each lifecycle override calls the superclass first, then forwards the same arguments to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
