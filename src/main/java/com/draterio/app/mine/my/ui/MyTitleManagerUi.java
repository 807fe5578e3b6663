/*
 * Drives the profile header: the title, the settings, code and share icons, and a "more" popup. It
 * also fades in the toolbar as the app bar collapses. The constructor looks up the views, inflates
 * the popup content once, and wires the icon clicks and the app bar offset listener. bindView(key)
 * fills the title from the preloaded member info and keeps that info for sharing. Sharing builds a
 * friend-center link and an IM share payload from the kept member and from the following and fan
 * counts shown on screen.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.ColorUtil;
import com.draterio.app.util.UnitUtil;

import java.lang.ref.WeakReference;

/**
 * 我的页面顶部布局ui
 */
public class MyTitleManagerUi {

    private View mRootView;

    private WeakReference<Context> mContext;

    private ImageView mImBack;
    private TextView mTvTitle;
    private ImageView mImShare;
    private ImageView mCode;
    private AppBarLayout mAppbarLayout;
    private Toolbar mToolbar;
    private View mMoreView;
    private TextView mTvAttention;
    private TextView mTvFan;
    private TextView mTvShare;
    private TextView mTvDraft;
    /**
     * Set when the preloaded member info arrives; openShareDialog falls back to MemberInfoUtil
     * while it is still null.
     */
    private LoginMemberInfo mMemberInfo;

    public MyTitleManagerUi(View rootView) {
        this.mRootView = rootView;
        this.mContext = new WeakReference<>(rootView.getContext());
        initView();
        initListener();
    }

    private void initView() {

        mImBack = getView(R.id.im_back);
        // The back icon is reused as a settings button: its image is replaced here, and its click
        // opens settings.
        mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_seeting));

        mTvTitle = getView(R.id.tv_title);

        mCode = getView(R.id.im_code);
        mCode.setVisibility(View.VISIBLE);

        mImShare = getView(R.id.im_share);

        mAppbarLayout = getView(R.id.appbar);
        mToolbar = getView(R.id.toolbar);


        //更多pop
        mMoreView = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_oneself_more, null);
        // Unlike share and draft, these two views come from the root view, not the popup.
        // openShareDialog reads their current text as the fan and following counts.
        mTvAttention = getView(R.id.tv_attention);
        mTvFan = getView(R.id.tv_fan);
        mTvShare = mMoreView.findViewById(R.id.tv_share);
        mTvDraft = mMoreView.findViewById(R.id.tv_draft);

    }

    public void bindView(int key) {

        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo mineUsrInfoDBData) {
                mTvTitle.setText(MineUtils.getMemberName(mineUsrInfoDBData));
                mMemberInfo = mineUsrInfoDBData;
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });

    }

    private void initListener() {

        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startSettingActivity(mContext.get());
            }
        });

        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and share icons both return early when whetherLogin reports that the
                // user is not logged in.
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }
                MineViewUtil.openOneselfCodeView(mContext.get());
            }
        });

        mImShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MineViewUtil.whetherLogin(mContext.get())) {
                    return;
                }

                showPopView(v);
            }
        });

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar's vertical offset: zero when fully expanded, and negative as it
                // collapses.
                onScrollView(i);

            }
        });

    }


    private void onScrollView(int i) {

        // Alpha is the collapse distance divided by the span between dip2px(180) and dip2px(69),
        // clamped to 0..1. With a span of 300, an offset of -150 gives 0.5, and an offset of -450
        // gives 1.5, which is clamped to 1.
        float alpha = Math.abs(i) * 1.0f / (UnitUtil.dip2px(180) - UnitUtil.dip2px(69));
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }

        // The toolbar itself stays opaque; only the title fades in, and the background change
        // below does the rest.
        mToolbar.setAlpha(1);
        mTvTitle.setAlpha(alpha);
        // At full collapse the toolbar takes the mi_title_bg image. Below that, its color is
        // blended from transparent toward mi_FFE100 by alpha, so at 0 it is transparent.
        if (alpha >= 1) {
            mToolbar.setBackground(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_title_bg));
        } else {
            mToolbar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), alpha, R.color.transparent, R.color.mi_FFE100));
        }

    }

    private void showPopView(View  view){
        // Each tap builds a new PopupWindow around the same mMoreView. The last argument makes it
        // focusable.
        final PopupWindow mPopupWindow = new PopupWindow(mMoreView,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext.get(),R.drawable.lw_pop_bg_visiable));
        mPopupWindow.showAsDropDown(view, -5, 5);
        // Returning false passes every touch on to the popup's normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View
                                               v, MotionEvent event) {
                return false;
            }
        });

        // Both item listeners are set again on each show, so they dismiss the popup instance
        // created in this call.
        mTvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPopupWindow.dismiss();
                openShareDialog();

            }
        });

        mTvDraft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPopupWindow.dismiss();
                // 我的草稿箱
                MineViewUtil.openMineDraftActivity(mContext.get());
            }
        });
    }

    // 打开分享dialog
    private void openShareDialog() {
        if (mMemberInfo == null) {
            mMemberInfo = MemberInfoUtil.getMemberInfo(mContext.get());
        }

        // The link is the H5 base URL plus "friend_center", with the member's usr_num_id added as
        // a query parameter. Any exception while building the link or opening the dialog is
        // printed, and then no dialog appears.
        try {

            //分享的目的网址
            Uri targetUri = Uri.parse(NetworkConfig.getH5Url() + "friend_center").buildUpon().appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id)).build();

            LwShareParamInfo shareParamInfo = new LwShareParamInfo();
            shareParamInfo.mTitle = "【" + MemberInfoUtil.getMemberNickName() + "】正在分享有趣的潮玩攻略,快来关注我!";
            shareParamInfo.mDetail = mContext.get().getString(R.string.mine_share_detail);
            shareParamInfo.mImagePath = MemberInfoUtil.getMemberLogo();
            shareParamInfo.mTargetUrl = targetUri.toString();
            // The fan and following counts come from the on-screen text, so they match whatever
            // the header last displayed.
            shareParamInfo.mShareImData = MineUtils.getIMShareData(mMemberInfo, mTvFan.getText().toString(), mTvAttention.getText().toString());

            LwShareUtil.startShareDlg(mContext.get(), shareParamInfo, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
