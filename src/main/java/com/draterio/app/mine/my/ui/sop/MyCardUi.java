/*
 * Drives the member-card section of a profile screen. The constructor finds the card, expiry and
 * notice views and attaches click handlers, and bindView subscribes to three preloaded results.
 * The notice result toggles the notice row. The member-info and renewal results each store a field
 * and then call setVIPData, so the card is redrawn from whatever both fields hold at that moment
 * and the two can arrive in either order. The Context is held weakly, and handlers return early
 * once it has been collected.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.MarqueeTextView;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MiRenewalCardInfo;
import com.draterio.app.mine.bean.MineCardMoneyInfo;
import com.draterio.app.mine.bean.MineInformResult;
import com.draterio.app.mine.pop.MineNotifyPopup;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;

public class MyCardUi {

    private TextView mTvDredge;//开通或者续费
    private LinearLayout mRvMemberCard;//会员卡
    private TextView mTvMoney;//日期
    private View mRootView;
    private LoginMemberInfo mMemberInfo;//会员信息
    private MineCardMoneyInfo mMoneyResult;
    /**
     * Held weakly so this helper does not keep the Context alive; every handler reads it and stops
     * on null.
     */
    private WeakReference<Context> mContext;
    /**
     * Stays false until a renewal result sets it; only read in the opened-member branch of
     * setVIPData.
     */
    private boolean isRenewal;
    /**
     * Latest notice result, handed to the popup when the notice row is tapped.
     */
    private MineInformResult notifyItem;
    private MarqueeTextView tv_notify;
    private LinearLayout ll_notify;

    public MyCardUi(View rootView) {
        this.mRootView = rootView;
        this.mContext = new WeakReference<>(rootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mTvDredge = getView(R.id.tv_dredge);
        mRvMemberCard = getView(R.id.rv_member_card);
        mTvMoney = getView(R.id.tv_money);
        tv_notify = getView(R.id.tv_notify);
        ll_notify = getView(R.id.ll_notify);
    }

    private void initListener() {
        mRvMemberCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                LwUMPushUtil.onUmengEvent(context,"profile_playercard", null);
                LwJumpUtil.openEquityCardView(context, 1, 0);
            }
        });

        ll_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                // The popup cannot be dragged away or dismissed by touching outside it.
                new XPopup.Builder(context)
                        .enableDrag(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new MineNotifyPopup(context, notifyItem)).show();
            }
        });
    }

    /**
     * The key selects the preload task, and each listener receives only the result whose name its
     * keyInGroup returns.
     */
    public void bindView(int key) {

        //提醒公告
        PreLoader.listenData(key, new GroupedDataListener<MineInformResult>() {
            @Override
            public void onDataArrived(MineInformResult result) {
                if (result == null) {
                    return;
                }
                // Stored before the emptiness check, so the popup always gets the most recent
                // notice even if the row gets hidden.
                notifyItem = result;
                if (result.remind_msg != null && !result.remind_msg.isEmpty()) {
                    ll_notify.setVisibility(View.VISIBLE);
                    // Each VdsAgent visibility call repeats the change just made so the GrowingIO
                    // auto-tracking agent sees it.
                    VdsAgent.onSetViewVisibility(ll_notify, View.VISIBLE);
                    tv_notify.setText(result.remind_msg);
                } else {
                    // GONE rather than INVISIBLE, so an empty notice takes no layout space.
                    ll_notify.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_notify, View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return "MyInformLoad";
            }
        });

        //会员信息
        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo loginMemberInfo) {
                // A null result is stored as is; setVIPData then shows the not-opened state.
                mMemberInfo = loginMemberInfo;
                setVIPData();
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });

        //续费跳转
        PreLoader.listenData(key, new GroupedDataListener<MiRenewalCardInfo>() {
            @Override
            public void onDataArrived(MiRenewalCardInfo miRenewalCardInfo) {
                // A null result keeps the previous flag but still redraws the card.
                if (miRenewalCardInfo != null) {
                    isRenewal = miRenewalCardInfo.isRenewal;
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
     * VIP数据设置
     */
    private void setVIPData() {
        // Not opened when info is missing, the status is empty, or it parses to anything but 1;
        // e.g. "0" shows the open label and hides the date, while "1" takes the else branch.
        if (mMemberInfo == null || TextUtils.isEmpty(mMemberInfo.buy_grade_status) ||
                Integer.parseInt(mMemberInfo.buy_grade_status) != 1) {//status 1已开通
            mTvMoney.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvMoney, View.GONE);
            mTvDredge.setText("立即开通");
        } else {
            if (isRenewal) {
                mTvDredge.setText("立即续费");
            } else {
                mTvDredge.setText("查看详情");
            }
            // Reformats expire_time from DateUtil.DEFAULT_FORMAT to YMD_FORMAT_THREE for display.
            String forData = DateUtil.changeDateTimeFormat(mMemberInfo.expire_time, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE);
            mTvMoney.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvMoney, View.VISIBLE);
            // The size and bold setters apply to the date segment appended just before them, so
            // only the date stands out between the two fixed words.
            LwSpanUtils.with(mTvMoney).append("预计").append(forData).setFontSize(17, true).setBold().append("过期").create();
        }
    }

    /**
     * Unchecked cast: a view of another type fails with ClassCastException where the result is
     * assigned.
     */
    public <T extends View> T getView(int resId) {
        return (T) (mRootView.findViewById(resId));
    }

    /**
     * Drops the view and context references held by this helper.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }

}
