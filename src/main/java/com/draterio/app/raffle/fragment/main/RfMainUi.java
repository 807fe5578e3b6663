/*
 * Builds the raffle home pager from preloaded data. bindView listens under the fragment's key, and
 * the IP list result becomes one page per supported template plus a final zero-dollar page. The
 * lottery-count and staff-info results together decide whether a one-time free-draw dialog
 * appears. The selected page controls background music, which is paused on the last page. The
 * loading spinner and network error layout show refresh state, and tab and scroll events from
 * RfMainFgt move or lock the pager.
 */
package com.draterio.app.raffle.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.MultipleGroupDataListener;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfStaffInfo;
import com.draterio.app.raffle.entity.RfVipParam;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.fragment.apt.RfFgtApt;
import com.draterio.app.raffle.fragment.event.RfScrollEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.fragment.fgt.box.RfJewelFgt;
import com.draterio.app.raffle.fragment.fgt.brain.RfBrainFgt;
import com.draterio.app.raffle.fragment.fgt.capsule.RfCapsuleFgt;
import com.draterio.app.raffle.fragment.fgt.egg.RfEggFgt;
import com.draterio.app.raffle.fragment.fgt.ip.RfIpLtyFgt;
import com.draterio.app.raffle.fragment.fgt.zero.RfZeroDollarFgt;
import com.draterio.app.raffle.fragment.load.main.RfIpLotteryLoad;
import com.draterio.app.raffle.fragment.load.main.RfStaffInfoLoad;
import com.draterio.app.raffle.fragment.load.main.RfTotalNumLoad;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.view.RfViewpager;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RfMainUi {
    /**
     * Held weakly and read through get() at each use, so this helper does not keep the context
     * alive.
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    private RfMainFgt mFragment;

    private NeterrorLayout mViError;//网络错误
    private RfViewpager mViewpager;
    private RfFgtApt mAptItemFgt;//Fgt选项
    private List<Fragment> mFragments;
    /**
     * Index of the selected page. The page change listener updates it, and startMusic compares it
     * with the last index.
     */
    public int mSelectPos;
    /**
     * mLotteryNum and mStaffInfo are filled by the grouped listener in bindView and stay null
     * until it fires.
     */
    private RfLotteryNum mLotteryNum;
    private XEntity<RfStaffInfo> mStaffInfo;

    private LoadingProgressDialog mLoading;
    private int mKey;

    public RfMainUi(View rootView, RfMainFgt context) {
        mRootView = rootView;
        mFragment = context;
        mContext = new WeakReference<>(rootView.getContext());

        initView();
        initListener();
    }

    private void initView() {
        mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
        // The spinner stays up until the IP data listener or onDestroy cancels it.
        showLoading(true);

        mViError = getView(R.id.vi_error);
        mViewpager = getView(R.id.ultra_viewpager);

        mFragments = new ArrayList<Fragment>();

        if (mAptItemFgt == null) {
            mAptItemFgt = new RfFgtApt(mFragment.getChildFragmentManager());
        }

        mViewpager.setAdapter(mAptItemFgt);
        // Keeps one page on each side of the current page alive.
        mViewpager.setOffscreenPageLimit(1);
    }

    public void onDoubleRefresh() {
        showLoading(true);
        // Only the IP list loader runs again. Its listener hides the spinner and rebuilds the
        // pages, while the pager jumps back to the first page.
        PreLoader.refresh(mKey,"RfMainIpLoad");
        mViewpager.setCurrentItem(0);
    }

    private void initListener() {
        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                showLoading(true);
                // With no group name, every loader under the key runs again: IP list, staff info
                // and lottery count.
                PreLoader.refresh(mKey);
            }
        });

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mSelectPos = i;
                // The last page is always the zero-dollar page added by setIPData, and music
                // pauses there. Any other page starts it. Example: with three IP pages, index 3
                // pauses.
                if(i == mFragments.size()-1){
                    MediaHelper.getInstance(mFragment.getActivity()).pause();
                }else{
                    MediaHelper.getInstance(mFragment.getActivity()).start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void startMusic(){
        if(mSelectPos == mFragments.size()-1){
            MediaHelper.getInstance(mFragment.getActivity()).pause();
        }else{
            MediaHelper.getInstance(mFragment.getActivity()).start();
        }
    }

    /**
     * data is not read here. key is kept in mKey so later refreshes target the same group.
     */
    public void bindView(final String data, int key) {
        mKey = key;

        //ip数据
        PreLoader.listenData(key, new GroupedDataListener<RaffleIpResultInfo>() {
            @Override
            public void onDataArrived(RaffleIpResultInfo raffleIpResultInfo) {
                showLoading(false);
                setIPData(raffleIpResultInfo);
            }

            @Override
            public String keyInGroup() {
                return "RfMainIpLoad";
            }
        });

        // Receives the lottery-count and staff-info results in one map keyed by loader name. The
        // casts expect those result types.
        PreLoader.listenData(mKey, new MultipleGroupDataListener() {
            @Override
            public void onDataArrived(Map<String, Object> map) {
                mLotteryNum = (RfLotteryNum) map.get("RfTotalNumLoad");
                mStaffInfo = (XEntity<RfStaffInfo>) map.get("RfStaffInfoLoad");

                showUserLotteryDlg();
            }
        }, "RfTotalNumLoad","RfStaffInfoLoad");
    }

    private void showUserLotteryDlg(){
        if(mLotteryNum == null){
            return;
        }

        int totalNum = mLotteryNum.free_count;
        // The dialog needs a loaded count, a logged-in member and at least one free draw.
        if (MemberInfoUtil.isLogin() == false || totalNum <= 0) {
            return;
        }

        String msgTitle;
        String msgContent;
        String starNum = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
        // The title and message are chosen in order: buy_grade_status equal to 1 first, then staff
        // info with code 0, then the default wording.
        if(!TextUtils.isEmpty(starNum) && Integer.parseInt(starNum) == 1){
            msgTitle = "Hi～玩+卡小伙伴";
            msgContent = mContext.get().getResources().getString(R.string.rf_star_warrior_card);
        }else if(mStaffInfo != null && mStaffInfo.code == 0){
            msgTitle = MemberInfoUtil.getMemberNickName()+"新星战士";
            msgContent = mContext.get().getResources().getString(R.string.rf_staff_info);
        }else{
            msgTitle = MemberInfoUtil.getMemberNickName()+"小伙伴";
            msgContent = mContext.get().getResources().getString(R.string.rf_star_warrior);
        }

        String statusValue = SharedPreferenceUtil.getStringValueFromSP(mContext.get(), "UserLottery","UserLotteryNum");
        // Shown once: "1" is stored after the first display, so later count refreshes skip it. The
        // free count is formatted into the chosen message.
        if(TextUtils.isEmpty(statusValue) || !TextUtils.equals("1",statusValue)){
            msgContent = String.format(msgContent,totalNum);
            RfDlgUtil.showUserLotteryDlg(mContext.get(),msgTitle,msgContent,null);
            SharedPreferenceUtil.setStringDataIntoSP(mContext.get(), "UserLottery","UserLotteryNum","1");
        }
    }

    private void setIPData(RaffleIpResultInfo result) {
        // With no network the error layout is shown, and the existing pages are left unchanged.
        if(!NetUtil.checkNet(mContext.get())){
            mViError.onTimeoutError();
            return;
        }
        mViError.onConnected();

        // Pages are rebuilt from scratch for each result. A missing or empty list still yields the
        // single zero-dollar page.
        mFragments.clear();
        if (result == null || result.data == null || result.data.list == null || result.data.list.size() == 0) {
            mFragments.add(RfZeroDollarFgt.newInstance("0元抽奖"));
            mAptItemFgt.setFragments(mFragments);
            mAptItemFgt.notifyDataSetChanged();
            return;
        }

        for (RaffleIpInfo ip : result.data.list) {
            // Each item is turned into JSON and passed to its page fragment as the creation
            // argument.
            String data = new Gson().toJson(ip);

            // An empty, "0" or "2" template uses the default page, and "3" to "6" each map to
            // their own page. Any other value adds no page.
            if (TextUtils.isEmpty(ip.template_id) || TextUtils.equals("2",ip.template_id) || TextUtils.equals("0",ip.template_id)) {
                mFragments.add(RfIpLtyFgt.newInstance(data));//默认模版
            } else if(TextUtils.equals("3",ip.template_id)){
                mFragments.add(RfEggFgt.newInstance(data));//扭蛋机
            } else if(TextUtils.equals("4",ip.template_id)){
                mFragments.add(RfJewelFgt.newInstance(data));//宝箱
            } else if(TextUtils.equals("5",ip.template_id)){
                mFragments.add(RfBrainFgt.newInstance(data));//脑力
            } else if(TextUtils.equals("6",ip.template_id)){
                mFragments.add(RfCapsuleFgt.newInstance(data));//扭蛋机
            }
        }

        // The zero-dollar page always goes last, which the page listener, startMusic and TabEvent
        // rely on.
        mFragments.add(RfZeroDollarFgt.newInstance("0元抽奖"));
        mAptItemFgt.setFragments(mFragments);
        mAptItemFgt.notifyDataSetChanged();
    }

    /**
     * 选择tab
     */

    public void TabEvent(RfSelTabEvent event) {

        if (event == null){
            return;
        }

        // "IP" selects the first page, "Zero" the last and "VIP" the one before last. Example: two
        // IP pages plus the zero page gives size 3, so "VIP" selects index 1, the second IP page.
        // Unknown tags do nothing.
        if (TextUtils.equals("IP",event.mTabTag)){
            mViewpager.setCurrentItem(0);
        } else if (TextUtils.equals("VIP",event.mTabTag)){
            mViewpager.setCurrentItem(mFragments.size()-2);
        } else if (TextUtils.equals("Zero",event.mTabTag)){
            mViewpager.setCurrentItem(mFragments.size()-1);
        }
    }

    /**
     * 滑动限制
     */

    public void onScrollEvent(RfScrollEvent event) {
        // A true isScroll turns off swipe paging, and false turns it back on.
        if (event.isScroll){
            mViewpager.setCanScroll(false);
        }else{
            mViewpager.setCanScroll(true);
        }
    }

    public void onDestroy() {
        showLoading(false);
        mRootView = null;
        mContext = null;
    }

    /**
     * Starts the three loaders as one group and returns its key. The caller passes that key to
     * PreLoader.destroy when done.
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(
                new RfIpLotteryLoad(),
                new RfStaffInfoLoad(),
                new RfTotalNumLoad()
        );
    }

    private void showLoading(boolean flag) {
        if (null == mLoading) {
            return;
        }

        if (flag) {
            // Checking isShowing stops repeated calls from showing the dialog twice or cancelling
            // one that is not shown.
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }

    private String getVipParam() {
        RfVipParam param = new RfVipParam();
        param.mType = "raffleHome";
        return  new Gson().toJson(param);
    }

    /**
     * The cast is unchecked and uses the caller's view type, so an id whose view has a different
     * type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int layout_id) {
        return (T) mRootView.findViewById(layout_id);
    }
}
