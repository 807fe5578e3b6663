/*
 * Drives the mine page title bar. It handles the settings, promo-code and "more" buttons, and a
 * title that fades in while the toolbar background goes from transparent to white as the app bar
 * collapses. The "more" button opens a popup with share and draft entries. bindView listens for
 * the member-info preloader result, shows the member name and caches the info for sharing; if no
 * info is cached, sharing falls back to MemberInfoUtil.getMemberInfo. Sharing builds a
 * friend_center link that carries the member's numeric id, plus IM data taken from the following
 * and fan labels.
 */
package com.draterio.app.mine.my.ui.rmd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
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
import com.draterio.app.util.track.data.ShareEntity;

import java.lang.ref.WeakReference;

/**
 * 我的 （标题栏）
 */
public class MiTitleUi {

    private View mRootView;
    private WeakReference<Context> mContext;
    /**
     * mImBack is reused as the settings button and gets the settings icon in initView.
     */
    private ImageView mImBack, mCode, mImShare;
    private TextView mTvTitle, mTvAttention, mTvFan, mTvShare,mTvDraft;
    private AppBarLayout mAppbarLayout;
    private Toolbar mToolbar;
    /**
     * Inflated once and shared by every popup created in showPopView.
     */
    private View mMoreView;
    /**
     * Last member info from the preloader, or the fallback loaded in openShareDialog.
     */
    private LoginMemberInfo mMemberInfo;

    public MiTitleUi(View view) {
        mRootView = view;
        mContext  = new WeakReference<>(view.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mImBack       = getView(R.id.im_back);
        Drawable drawable = ContextCompat.getDrawable(mContext.get(),R.mipmap.mi_seeting);
        mImBack.setImageDrawable(drawable);
        mTvTitle      = getView(R.id.tv_title);
        mCode         = getView(R.id.im_code);
        mCode.setVisibility(View.VISIBLE);
        mImShare      = getView(R.id.im_share);
        mAppbarLayout = getView(R.id.appbar);
        mToolbar      = getView(R.id.toolbar);
        mTvAttention  = getView(R.id.tv_attention);
        mTvFan        = getView(R.id.tv_fan);
        // Inflated without a parent because it becomes the content of a PopupWindow.
        mMoreView     = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_oneself_more, null);
        mTvShare      = mMoreView.findViewById(R.id.tv_share);
        mTvDraft      = mMoreView.findViewById(R.id.tv_draft);
    }

    /**
     * 监听会员信息
     */
    public void bindView(int key) {
        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo mineMemberInfoResult) {
                // A null result is stored as-is, which makes openShareDialog fall back to
                // MemberInfoUtil.
                String name = MineUtils.getMemberName(mineMemberInfoResult);
                mTvTitle.setText(name);
                mMemberInfo = mineMemberInfoResult;
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        //设置
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LwJumpUtil.startSettingActivity(mContext.get());
            }
        });

        //弹出推广码界面
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The code view, like the more popup, opens only when whetherLogin returns true.
                if(!MineViewUtil.whetherLogin(mContext.get())){
                    return;
                }
                MineViewUtil.openOneselfCodeView(mContext.get());
            }
        });

        //弹出更多界面
        mImShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(!MineViewUtil.whetherLogin(mContext.get())){
                    return;
                }
                showPopView(view);
            }
        });

        //AppBarLayout滑动监听
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onScrollView(verticalOffset);
            }
        });
    }

    /**
     * 滑动处理
     * @param verticalOffset
     */
    private void onScrollView(int verticalOffset){
        // The collapse distance is 180dp minus 69dp, i.e. 111dp, and the ratio is clamped to 0..1.
        // For example, an offset of -55.5dp gives 0.5, and -111dp or beyond gives 1.
        float scale = Math.abs(verticalOffset) * 1.0f / (UnitUtil.dip2px(180) - UnitUtil.dip2px(69));
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 1) {
            scale = 1;
        }

        // The toolbar itself stays opaque; only the title alpha and the background colour follow
        // the scroll.
        mToolbar.setAlpha(1);
        mTvTitle.setAlpha(scale);
        // At full collapse the background is solid white; before that it is blended between
        // transparent and white by the scale.
        if (scale >= 1) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.mi_FFFFFF));
        } else {
            mToolbar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), scale,
                    R.color.transparent, R.color.mi_FFFFFF));
        }
    }

    /**
     * 弹出更多界面
     */
    private void showPopView(View view){
        // A new focusable window is created on each tap around the same shared content view.
        PopupWindow mPopupWindow = new PopupWindow(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        Drawable drawable = ContextCompat.getDrawable(mContext.get(),R.drawable.lw_pop_bg_visiable);
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.showAsDropDown(view, -5, 5);
        // Reports the popup display to the GrowingIO agent.
        VdsAgent.showAsDropDown(mPopupWindow, view, -5, 5);
        //设置非PopupWindow区域可触摸
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        // Listeners are set again on each show so they dismiss the popup instance created by this
        // call.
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
                MineViewUtil.openMineDraftActivity(mContext.get());
            }
        });
    }

    /**
     * 分享弹出框
     */
    private void openShareDialog(){
        // Covers the case where the preloader result has not arrived yet or was null.
        if(mMemberInfo == null){
            mMemberInfo = MemberInfoUtil.getMemberInfo(mContext.get());
        }
        try{
            String w5Url   = NetworkConfig.getH5Url();
            // The path is appended straight onto the H5 base URL, and the member id is then added
            // as an encoded usr_num_id query parameter.
            String jumpUrl = w5Url + "friend_center";
            Uri.Builder builder = Uri.parse(jumpUrl).buildUpon();
            builder.appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id));
            jumpUrl = builder.build().toString();
            LwShareParamInfo mLwShareParam = new LwShareParamInfo();
            mLwShareParam.mTitle = "【" + MemberInfoUtil.getMemberNickName()  + "】正在分享有趣的潮玩攻略,快来关注我!";
            mLwShareParam.mDetail = mContext.get().getString(R.string.mine_share_detail);
            mLwShareParam.mImagePath =  MemberInfoUtil.getMemberLogo();
            mLwShareParam.mTargetUrl = jumpUrl;

            //IM参数
            mLwShareParam.mShareImData = MineUtils.getIMShareData(mMemberInfo,
                    mTvFan.getText().toString(),mTvAttention.getText().toString());
            ShareEntity mShare = new ShareEntity("个人主页",String.valueOf(mMemberInfo.usr_num_id),
                    MemberInfoUtil.getMemberNickName());
            LwShareUtil.startShareDlg(mContext.get(),mLwShareParam,null,mShare);
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }

    public void onDestroy() {
        // The listeners registered in initListener and bindView still reference this object after
        // it is cleared.
        mRootView = null;
        mContext = null;
    }
}
