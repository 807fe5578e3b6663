/*
 * Shows the member card line and a button that opens the card screen. The line holds the expiry
 * date when the member has bought a grade, and an offer text otherwise. bindView(key) listens for
 * the member info result of a PreLoader id and chooses both texts. getChangeData spreads each text
 * out with spaces between its characters before it is shown.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.util.DateUtil;

import java.lang.ref.WeakReference;

/**
 * 会员卡
 */
public class MyMemberCardUi {

    private View mRootView;
    private WeakReference<Context> mContext;

    private TextView mTvData;
    private TextView mTvDredge;
    private RelativeLayout mRlDredge;

    public MyMemberCardUi(View rootView) {
        this.mRootView = rootView;
        this.mContext = new WeakReference<>(rootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mTvData = getView(R.id.tv_data);
        mTvDredge = getView(R.id.tv_dredge);
        mRlDredge = getView(R.id.rl_dredge);
    }

    private void initListener() {
        mRlDredge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event first, then opens the card screen; both calls use the
                // weakly held context.
                LwJumpUtil.onUmengEvent(mContext.get(), "profile_playercard", null);
                LwJumpUtil.openNineCardView(mContext.get());
            }
        });
    }

    public void bindView(int key){
        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo memberInfo) {
                // Only a buy_grade_status that parses to 1 counts as bought; an empty status goes
                // to the offer branch. The expiry time is reformatted from DEFAULT_FORMAT to
                // YMD_FORMAT_THREE, and "到期" is appended.
                if (!TextUtils.isEmpty(memberInfo.buy_grade_status) && Integer.parseInt(memberInfo.buy_grade_status) == 1){
                    mTvData.setText(getChangeData(DateUtil.changeDateTimeFormat(memberInfo.expire_time, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE) + "到期"));
                    mTvDredge.setText("查看详情");
                } else {
                    mTvData.setText(getChangeData("开通即享6大权益"));
                    mTvDredge.setText("立即开通");
                }
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });
    }

    /**
     * Inserts two spaces after every character except the last, so "abc" becomes "a  b  c". Empty
     * or null input gives "".
     */
    public String getChangeData(String content) {
        if(TextUtils.isEmpty(content)){
            return  "";
        }
        String mChangeStr = content.replaceAll(".{1}(?!$)", "$0  ");
        return mChangeStr;
    }

    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
