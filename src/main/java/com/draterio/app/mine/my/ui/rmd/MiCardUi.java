/*
 * Drives the membership card strip from two preloader results: the member profile and a renewal
 * flag. bindView registers both listeners on one loader id. Each listener stores its own piece of
 * state and then calls setVIPData, which redraws from both fields, so the text comes out right
 * whichever result arrives first.
 */
package com.draterio.app.mine.my.ui.rmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MiRenewalCardInfo;
import com.draterio.app.mine.bean.MineCardMoneyInfo;
import com.draterio.app.mine.my.load.MyRevisedMemberLoad;
import com.draterio.app.util.DateUtil;

import java.lang.ref.WeakReference;

/**
 * 玩+卡
 */
public class MiCardUi {

    private View mRootView;
    /**
     * A weak reference does not stop the Context from being collected. get() returns null once it
     * has been.
     */
    private WeakReference<Context> mContext;

    private TextView mTvMoney;
    private TextView mTvDredge;
    private RelativeLayout mRlRmdDredge;

    private LoginMemberInfo mMemberInfo;
    /**
     * Starts false. Until a renewal result arrives, or when it arrives as null, a paid member sees
     * the details label rather than the renewal label.
     */
    private boolean isRenewal = false;
    private MineCardMoneyInfo mMoneyResult;

    public MiCardUi(View view) {
        mRootView = view;
        mContext = new WeakReference<Context>(view.getContext());
        initView();
        // initView must run first, because the click listener is attached to mRlRmdDredge, which
        // initView finds.
        initListener();
    }

    private void initView() {
        mTvDredge = getView(R.id.tv_rmd_dredge);
        mRlRmdDredge = getView(R.id.rl_rmd_dredge);
        mTvMoney = getView(R.id.tv_rmd_money);
    }

    private void initListener() {
        mRlRmdDredge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwUMPushUtil.onUmengEvent(mContext.get(), "profile_playercard", null);
                LwJumpUtil.openNineCardView(mContext.get());
            }
        });
    }

    /**
     * Listeners are matched to loaders by keyInGroup, so the keys returned here must equal the
     * loaders' own keys.
     */
    public void bindView(int loaderId) {
        PreLoader.listenData(loaderId, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo s) {
                mMemberInfo = s;
                setVIPData();
            }

            @Override
            public String keyInGroup() {
                return MyRevisedMemberLoad.MINE_REVISED_MEMBER_LOAD;
            }
        });
        PreLoader.listenData(loaderId, new GroupedDataListener<MiRenewalCardInfo>() {
            @Override
            public void onDataArrived(MiRenewalCardInfo miCardInfo) {
                if (miCardInfo != null) {
                    isRenewal = miCardInfo.isRenewal;
                }
                setVIPData();
            }

            @Override
            public String keyInGroup() {
                return "MyRenewalCardLoad";
            }
        });
    }

    /**
     * Three cases share one fallback: no profile yet, an empty buy_grade_status, or any status
     * other than 1. All three show the four-benefit prompt with the open label. For example,
     * status "1" with isRenewal true gives the renewal label and the expiry line, with the date in
     * larger bold type.
     */
    private void setVIPData() {
        if (mMemberInfo != null) {
            if (!TextUtils.isEmpty(mMemberInfo.buy_grade_status)) {
                if (Integer.parseInt(mMemberInfo.buy_grade_status) == 1) {
                    if (isRenewal) {
                        mTvDredge.setText("立即续费");
                    } else {
                        mTvDredge.setText("查看详情");
                    }
                    // expire_time is converted from DEFAULT_FORMAT to YMD_FORMAT_THREE before it
                    // is shown.
                    String dateStr = DateUtil.changeDateTimeFormat(mMemberInfo.expire_time, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE);
                    LwSpanUtils.with(mTvMoney)
                            .append("预计")
                            .append(dateStr)
                            .setFontSize(17, true)
                            .setBold()
                            .append("过期")
                            .create();
                } else {
                    LwSpanUtils.with(mTvMoney)
                            .append("开通即享")
                            .append("4")
                            .setFontSize(17, true)
                            .setBold()
                            .append("大权益")
                            .create();
                    mTvDredge.setText("立即开通");
                }
            } else {
                LwSpanUtils.with(mTvMoney)
                        .append("开通即享")
                        .append("4")
                        .setFontSize(17, true)
                        .setBold()
                        .append("大权益")
                        .create();
                mTvDredge.setText("立即开通");
            }
        } else {
            LwSpanUtils.with(mTvMoney)
                    .append("开通即享")
                    .append("4")
                    .setFontSize(17, true)
                    .setBold()
                    .append("大权益")
                    .create();
            mTvDredge.setText("立即开通");
        }
    }

    /**
     * Must not be called after onDestroy has cleared mRootView.
     */
    public  <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
