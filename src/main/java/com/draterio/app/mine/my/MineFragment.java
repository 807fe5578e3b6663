/*
 * Hosts the personal-center page. onCreateView starts a PreLoader group through
 * MiTabIdtUi.preLoad, keeps its key in mKey, inflates the layout once and reuses it, and hands
 * rootView plus the key to section UI objects that bind to that group. Two grouped listeners
 * collect member info and renewal-card info into fields. setRenewalCard combines them to decide on
 * a renewal dialog whose last display time is kept in shared preferences. Resume and unhide
 * refresh the group, while onDestroyView and onDetach release the sections and destroy the group,
 * resetting mKey to 0.
 */
package com.draterio.app.mine.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.LoginOutToHomeEvent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MiRenewalCardInfo;
import com.draterio.app.mine.event.RefreshAdEvent;
import com.draterio.app.mine.my.load.MyRenewalCardLoad;
import com.draterio.app.mine.my.ui.rmd.MiTabIdtUi;
import com.draterio.app.mine.my.ui.sop.MyCardUi;
import com.draterio.app.mine.my.ui.sop.MyCountUi;
import com.draterio.app.mine.my.ui.sop.MyDetailUi;
import com.draterio.app.mine.my.ui.sop.MyOrderUi;
import com.draterio.app.mine.my.ui.sop.MyTitleUi;
import com.draterio.app.mine.my.ui.sop.MyToolsUi;
import com.draterio.app.mine.utils.MiDlgUtil;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceUtil;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends Fragment {

    private MyTitleUi mMyTitleUi;
    private MyDetailUi mMyDetailUi;
    private MyCountUi mCouponIntegralUi;
    private MyCardUi mMemberCardUi;
    private MyOrderUi mAllOrderUi;
    private MyToolsUi mToolsServicesUi;

    private MiTabIdtUi mTabManagerUi;

    /**
     * Set until the first onResume, which only clears it because onCreateView has just started the
     * group; every later resume refreshes the group.
     */
    private boolean isFirstIn = true;

    private View rootView;
    /**
     * Key of the active PreLoader group. 0 means none is running, and every refresh and destroy
     * call checks this first.
     */
    private int mKey;

    private String mParam;
    /**
     * Filled by the two grouped listeners, in either order. setRenewalCard needs mMemberInfo
     * non-null and isRenewal true before it does anything.
     */
    private LoginMemberInfo mMemberInfo;
    private boolean isRenewal;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param in the arguments under "param". onCreate reads it back into mParam, and
     * onCreateView passes it to MiTabIdtUi.preLoad, so the value survives re-creation of the
     * fragment.
     */
    public static MineFragment newInstance(String param) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }

        TraceUtil.myPageView("我的页");
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();

        if (getActivity() != null) {
            LwUMPushUtil.onResumePageStart(getActivity(),"个人中心");

        }
        // The first resume returns here without refreshing, since the group was started moments
        // earlier in onCreateView.
        if (isFirstIn) {
            isFirstIn = false;
            return;
        }

        // Logged in: reload every loader in the group. Logged out: post LoginOutToHomeEvent on the
        // default EventBus instead of refreshing.
        if (MemberInfoUtil.isLogin()) {
            if (mKey != 0) {
                PreLoader.refresh(mKey);
            }
        } else {
            EventBus.getDefault().post(new LoginOutToHomeEvent());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);

        // Coming back into view reloads only the two loaders named here, not the whole group, and
        // posts RefreshAdEvent. Nothing happens while mKey is 0.
        if (!hidden) {
            if (mKey != 0) {
                PreLoader.refresh(mKey, "MineRevisedIntegralLoad");
                PreLoader.refresh(mKey, "Mine_Works_Data_Load");
                Log.e("licc", "onHiddenChanged");

                EventBus.getDefault().post(new RefreshAdEvent());

            }

        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        if (getActivity() != null) {
            LwUMPushUtil.onPausePageEnd(getActivity(),"个人中心");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built once per view lifetime. onDestroyView clears rootView, so null here
        // means a fresh group and fresh sections are needed.
        if (rootView == null) {
            // Destroys any group still held before preLoad replaces mKey, so an older group is not
            // left running.
            if(mKey!=0){
                PreLoader.destroy(mKey);
            }
            mKey = MiTabIdtUi.preLoad(mParam);

            rootView = inflater.inflate(R.layout.mi_my_fragment, container, false);

            // Both init calls need mKey set, and the sections also need rootView, which is why
            // they come after preLoad and inflate.
            initRenewalCard();
            initManagerUi();
        } else {
            // Reusing the cached view: an Android view can have only one parent, so it is removed
            // from the old container before being returned for a new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initRenewalCard() {
        // Each listener stores its piece and then calls setRenewalCard, so whichever of the two
        // arrives last finds both values and can trigger the dialog.
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                mMemberInfo = data;
                setRenewalCard();
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<MiRenewalCardInfo>() {
            @Override
            public void onDataArrived(MiRenewalCardInfo data) {
                // A null result keeps the previous isRenewal value. setRenewalCard is still called
                // and returns early if the flag is false.
                if (data != null) {
                    isRenewal = data.isShowBotton;
                }
                setRenewalCard();
            }

            @Override
            public String keyInGroup() {
                return MyRenewalCardLoad.MY_RENEWAL_CARD_LOAD;
            }
        });
    }

    private void setRenewalCard() {
        // Returns until both pieces are present and the activity is alive, because the dialog is
        // shown on the activity.
        if (!isRenewal || mMemberInfo == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only a buy_grade_status that parses to 1 continues. An empty or non-numeric value
        // returns silently; "0" or "2" parse but skip the dialog block.
        String buyGradeStatus = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
        if (TextUtils.isEmpty(buyGradeStatus)) {
            return;
        }
        int status;
        try {
            status = Integer.parseInt(buyGradeStatus);
        } catch (NumberFormatException e) {
            return;
        }
        if (status == 1) {
            // The interval is derived from the member's expire_time and passed to the dialog.
            String daysInterval = MineUtils.getDaysInterval(mMemberInfo.expire_time);
            boolean isShowDlg = true;
            // The stored value is the millisecond time of the last display; if MineUtils.isToday
            // accepts it, the dialog is skipped. A missing or unparsable value leaves isShowDlg
            // true, so the dialog shows.
            String statusOfSp = SharedPreferenceUtil.getStringValueFromSP(getActivity(), "renewalCardStatus", "RenewalCard");
            if (!TextUtils.isEmpty(statusOfSp)) {
                try {
                    long time = Long.parseLong(statusOfSp);
                    isShowDlg = !MineUtils.isToday(time);
                } catch (NumberFormatException e) {
                }

            }
            if (isShowDlg) {
                MiDlgUtil.showRenewalCardDlg(getActivity(), daysInterval, new MiDlgUtil.IMiDlgRst() {
                    @Override
                    public void onClickTag(Object data, String tag) {
                        // The click can arrive after the fragment has left its activity, so the
                        // activity is checked again before opening the card view.
                        if (getActivity() != null) {
                            LwJumpUtil.openNineCardView(getActivity());
                        }
                    }
                });
                // The current time is written right after showing, so a later call compares
                // against it through isToday.
                SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "renewalCardStatus", "RenewalCard", String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Each section is built on rootView and bound to mKey, so all of them read from the same
     * PreLoader group. MiTabIdtUi also takes the fragment and binds without the key. Every section
     * created here is released in destroyUiManagers.
     */
    private void initManagerUi() {
        mMyTitleUi = new MyTitleUi(rootView); // 标题区域
        mMyTitleUi.bindView(mKey);

        mMyDetailUi = new MyDetailUi(rootView);
        mMyDetailUi.bindView(mKey);

        mCouponIntegralUi = new MyCountUi(rootView); // 积分，优惠券区域
        mCouponIntegralUi.bindView(mKey);

        mMemberCardUi = new MyCardUi(rootView); // 我的会员卡
        mMemberCardUi.bindView(mKey);

        mAllOrderUi = new MyOrderUi(rootView); // 全部订单
        mAllOrderUi.bindView(mKey);

        mToolsServicesUi = new MyToolsUi(rootView, this); // 工具和服务
        mToolsServicesUi.bindView(mKey);

        mTabManagerUi = new MiTabIdtUi(rootView, this); // tab标识
        mTabManagerUi.bindView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyUiManagers();
        if (mKey != 0) {
            PreLoader.destroy(mKey);
            mKey = 0;
        }
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        destroyUiManagers();
        if(mKey!=0){
            PreLoader.destroy(mKey);
            mKey = 0;
        }
    }

    /**
     * Each section is nulled right after onDestroy, so a second call, such as from onDetach after
     * onDestroyView, skips it.
     */
    private void destroyUiManagers(){
        if (mMyTitleUi != null) {
            mMyTitleUi.onDestroy();
            mMyTitleUi = null;
        }
        if (mMyDetailUi != null) {
            mMyDetailUi.onDestroy();
            mMyDetailUi = null;
        }
        if (mCouponIntegralUi != null) {
            mCouponIntegralUi.onDestroy();
            mCouponIntegralUi = null;
        }
        if (mMemberCardUi != null) {
            mMemberCardUi.onDestroy();
            mMemberCardUi = null;
        }
        if (mAllOrderUi != null) {
            mAllOrderUi.onDestroy();
            mAllOrderUi = null;
        }
        if (mToolsServicesUi != null) {
            mToolsServicesUi.onDestroy();
            mToolsServicesUi =null;
        }
        if (mTabManagerUi != null) {
            mTabManagerUi.onDestroy();
            mTabManagerUi = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
