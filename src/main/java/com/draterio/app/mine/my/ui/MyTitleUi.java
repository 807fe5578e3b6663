/*
 * Drives the title bar of the member's own profile page. It finds its views under a root view,
 * wires clicks for settings, a personal code view and a share/draft popup, and fades the title in
 * as the scroll view scrolls. bindView subscribes to PreLoader under the group key
 * "MineRevisedMemberLoad", setting the title text and caching the member info that openShareDialog
 * later reads; if nothing has arrived yet, openShareDialog falls back to MemberInfoUtil. The
 * context is held weakly, and onDestroy clears it together with the root view, so no handler that
 * reads mContext may run after onDestroy.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 标题
 */
public class MyTitleUi {

    private View                mRootView;
    /**
     * Every use calls get(), which returns null once the context has been collected.
     */
    private WeakReference<Context> mContext;
    private NestedScrollView mScrollView;
    private ImageView            mImBack;
    private ImageView            mImShare;
    private ImageView            mCode;
    private TextView             mTvTitle;
    private LinearLayout         mMyTitle;
    /**
     * Null until PreLoader delivers member data; openShareDialog fills it from MemberInfoUtil if
     * it is still null.
     */
    private LoginMemberInfo      mMemberInfo;

    /**
     * Popup content is inflated once in initView and reused by every popup that showPopView
     * creates.
     */
    private View     mMoreView;
    private TextView mTvShare;
    private TextView mTvDraft;
    /**
     * Found in the root view rather than the popup; their current text supplies the fan and follow
     * counts for share data.
     */
    private TextView mTvFan;
    private TextView mTvAttention;

    /**
     * initView must run before initListener, because the listeners are attached to the view fields
     * that initView assigns.
     */
    public MyTitleUi(View v){
        mRootView = v;
        mContext = new WeakReference<>(v.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mImBack = getView(R.id.im_my_back);
        // The back-button slot shows the settings icon, and its click opens settings.
        mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_seeting));
        mTvTitle = getView(R.id.tv_my_title);
        // The title starts fully transparent; onScrollView raises its alpha as the page scrolls.
        mTvTitle.setAlpha(0f);
        mCode = getView(R.id.im_my_code);
        mCode.setVisibility(View.VISIBLE);
        mMyTitle = getView(R.id.ll_my_title);
        mImShare = getView(R.id.im_my_share);
        mScrollView = getView(R.id.ns_my_view);

        mTvAttention = getView(R.id.tv_attention);
        mTvFan = getView(R.id.tv_fan);
        // The popup layout is inflated with no parent, and the PopupWindow later sizes it with
        // WRAP_CONTENT.
        mMoreView = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_oneself_more, null);
        mTvShare = mMoreView.findViewById(R.id.tv_share);
        mTvDraft = mMoreView.findViewById(R.id.tv_draft);
    }

    /**
     * The listener is matched by the group key, which is the same key MyUserDetailUi uses, so both
     * receive the same member load for this itemID.
     */
    public void bindView(int itemID){
        PreLoader.listenData(itemID, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo loginMemberInfo) {
                mTvTitle.setText(MineUtils.getMemberName(loginMemberInfo));
                mMemberInfo = loginMemberInfo;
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
                // Returns without opening anything when the login check fails.
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                MineViewUtil.openOneselfCodeView(mContext.get());
            }
        });

        mImShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MineViewUtil.whetherLogin(mContext.get())) return;
                showPopView(v);
            }
        });

        //滑动ScrollView 完全显示 alpha 值为1
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int newY, int oldX, int oldY) {
                // Only the new vertical offset is used; the horizontal and old offsets are
                // ignored.
                onScrollView(newY);
            }
        });
    }

    /**
     * 滚动显示标题
     * @param newY
     */
    private void onScrollView(int newY){

        // Maps the scroll offset to 0..1 across a span of 180dp minus 69dp. For example, at 3 px
        // per dp the span is 540−207=333 px, so newY 166 gives about 0.5, and any offset from 333
        // up is clamped to 1.
        float scale = (Math.abs(newY) * 1.0f) / (UnitUtil.dip2px(180)-UnitUtil.dip2px(69));
        if (scale<0){
            scale = 0;
        }
        if (scale >1){
            scale = 1;
        }
        // The container stays opaque; the fade comes from its background, not from its own alpha.
        mMyTitle.setAlpha(1);
        mTvTitle.setAlpha(scale);
        // At full scroll the background becomes the title image. Below that, it is a colour
        // blended by scale from transparent toward mi_FFE100.
        if (scale >= 1){
            mMyTitle.setBackground(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_title_bg));
        }else{
            int  newColor = ColorUtil.getNewColorByStartEndColor(mContext.get(),scale, R.color.transparent, R.color.mi_FFE100);
            mMyTitle.setBackgroundColor(newColor);
        }
    }

    private void showPopView(View v){
        // A new window is built on every show, over the same mMoreView; the last argument makes it
        // focusable.
        PopupWindow mPopupWindow = new PopupWindow(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.lw_pop_bg_visiable));
        // Anchored below the share icon, offset 5 px left and 5 px down.
        mPopupWindow.showAsDropDown(v, -5, 5);
        // Returning false lets every touch continue to normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The handlers are set again on each show so that they dismiss the window created in this
        // call.
        mTvShare.setOnClickListener(new NoDoubleClickListener(){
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

    private void openShareDialog(){
        // Falls back to stored member info when PreLoader has not delivered yet.
        if (mMemberInfo==null){
            mMemberInfo = MemberInfoUtil.getMemberInfo(mContext.get());
        }

        // Any exception raised while building or showing the share, such as one caused by member
        // info that is still null, is only printed, and no dialog appears.
        try{
            // The share link is the H5 base plus "friend_center", with usr_num_id added as an
            // encoded query parameter.
            Uri uri = Uri.parse(NetworkConfig.getH5Url() + "friend_center")
                    .buildUpon()
                    .appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id))
                    .build();
            LwShareParamInfo paramInfo = new LwShareParamInfo();
            // The nickname comes from MemberInfoUtil, not from mMemberInfo.
            paramInfo.mTitle = "【"+ MemberInfoUtil.getMemberNickName()+"】正在分享有趣的潮玩攻略,快来关注我!";
            paramInfo.mDetail = mContext.get().getString(R.string.mine_share_detail);
            paramInfo.mImagePath = MemberInfoUtil.getMemberLogo();
            paramInfo.mTargetUrl = uri.toString();
            paramInfo.mShareImData = MineUtils.getIMShareData(mMemberInfo,mTvFan.getText().toString(),mTvAttention.getText().toString());
            LwShareUtil.startShareDlg(mContext.get(), paramInfo, null);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * findViewById
     * @param viewId id
     * @param <T> T
     * @return 控件
     */
    public <T extends View> T getView(int viewId) {
        // T is inferred from the assignment target; a mismatched type throws ClassCastException
        // there.
        return mRootView.findViewById(viewId);
    }

    /**
     * After this, getView and any handler that calls mContext.get() would throw
     * NullPointerException.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
