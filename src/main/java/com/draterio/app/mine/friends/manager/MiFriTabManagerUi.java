/*
 * Drives the profile page shown by MiFriendsActivity, for either the user's own centre or another
 * member's page. The JSON string passed in is parsed into MineParamInfo and decides the tab titles
 * and which "more" popup entries show. The constructor finds the views, attaches listeners and
 * wires the ViewPager to the MagicIndicator. bindView then waits on PreLoader results started by
 * preLoad: the detail result fills the title and the report/block entries, and the follow result
 * sets the follow button. After a follow or unfollow request succeeds, the follow load is
 * refreshed, which brings that result back through the same listener. onBackPressed hands the
 * latest follow flag back to a CC caller.
 */
package com.draterio.app.mine.friends.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.event.AttentionStatusChangeEvent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineAttentionUsersInfo;
import com.draterio.app.mine.bean.MineConcernedInfo;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.MineResultInfo;
import com.draterio.app.mine.friends.MiFriendsActivity;
import com.draterio.app.mine.friends.load.MiFriCountLoad;
import com.draterio.app.mine.friends.load.MiFriDetailLoad;
import com.draterio.app.mine.friends.load.MiFriFollowLoad;
import com.draterio.app.mine.oneself.load.MiAttentionLoad;
import com.draterio.app.mine.oneself.load.MiFanLoad;
import com.draterio.app.mine.oneself.load.MiMasterTagLoad;
import com.draterio.app.mine.oneself.load.MiPraisedLoad;
import com.draterio.app.mine.oneself.load.MiTalentLoad;
import com.draterio.app.mine.tab.MiFragmentAdapter;
import com.draterio.app.mine.tab.MineTableAdapter;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.ColorUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.ShareEntity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two references to the same activity: a strong one used only by getView, and a weak one
 * used for every other context lookup.
 */
public class MiFriTabManagerUi {

    //View
    private ImageView mImBack , mShare;
    private TextView mTvTitle;
    private Toolbar mToolbar;
    private AppBarLayout mAppbarLayout;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private MineParamInfo mParamInfo;

    private MineTableAdapter mTableAdapter;
    private CommonNavigator mCommonNavigator;
    private MiFragmentAdapter mFragmentAdapter;
    /**
     * Every call through mContext.get() assumes the activity is still alive, so these calls belong
     * only in UI callbacks and network replies that arrive while the page is open.
     */
    private WeakReference<MiFriendsActivity> mContext;
    private List<String> mTitleData;
    /**
     * The same raw JSON is parsed into mParamInfo and also passed unchanged to MiFragmentAdapter,
     * so both sides must agree on its format.
     */
    private String mParam;
    /**
     * Id returned by preLoad and stored by bindView; the follow listener and the refresh after a
     * follow change both use it.
     */
    private int mKey;
    private MiFriendsActivity mActivity;

    /** 关注信息 */
    private ImageView iv_mi_message ;
    /**
     * tv_attention is looked up in the activity layout for mTvAttention, and separately inside the
     * popup layout for mAttention, so the same id names two different views.
     */
    private TextView mTvFan , mTvAttention , mTvType ;
    //是否是自己
    private boolean isMe ;
    private LinearLayout mLlType;
    //取消关注的View
    private RoundRelativeLayout rl_cancel_attention ;
    //LoginMemberInfo
    private LoginMemberInfo mMemberInfo ;

    /**
     * All of these live in the inflated mine_more_box popup, not in the activity layout, so
     * getView cannot find them.
     */
    private TextView mTvShare , mAttention , mTvReport , mTvBlack , mRemoveCircle , mTvDraft ;
    private View mAttentionLine , mReportLine , mRemoveLine , mMoreView ;

    //判断是否拉黑
    private boolean isBlack = false ;

    /**
     * The call order matters: initView sets mTitleData, isMe and all view fields, and initListener
     * and initTab read them.
     */
    public MiFriTabManagerUi(String param, MiFriendsActivity activity){
        this.mParam = param ;
        this.mContext = new WeakReference<>(activity);
        this.mActivity = activity ;
        initView();
        initListener();
        initTab();
    }

    /**
     * Pass the id returned by preLoad. Each listener receives only the loader result whose group
     * key matches its keyInGroup string, so these strings must stay in step with the loaders and
     * with the refresh call in cancelUserConcern.
     */
    public void bindView(int key){
        mKey = key;
        //好友详情
        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo memberInfo) {
                mMemberInfo = memberInfo ;
                mTvTitle.setText(MineUtils.getMemberName(memberInfo));
                setReportBlack();
                // The analytics title falls back from nick_name to usr_name to the numeric id. The
                // first non-empty value is the only one sent.
                if(!TextUtils.isEmpty(memberInfo.nick_name)){
                    LwUMPushUtil.onUmengEventTitle(mContext.get(), "friends_home_page",memberInfo.nick_name);
                }else if(!TextUtils.isEmpty(memberInfo.usr_name)){
                    LwUMPushUtil.onUmengEventTitle(mContext.get(), "friends_home_page",memberInfo.usr_name);
                }else if(!TextUtils.isEmpty(String.valueOf(memberInfo.usr_num_id))){
                    LwUMPushUtil.onUmengEventTitle(mContext.get(), "friends_home_page",String.valueOf(memberInfo.usr_num_id));
                }
            }

            @Override
            public String keyInGroup() {
                return "MineFriendDetailLoad";
            }
        });
        //关注
        PreLoader.listenData(mKey, new GroupedDataListener<MineConcernedInfo>() {
            @Override
            public void onDataArrived(MineConcernedInfo data) {
                setUserConcerned(data);
            }

            @Override
            public String keyInGroup() {
                return "MineFriendFollowLoad";
            }
        });


    }

    /**
     * Only the header views come from the activity. The popup is inflated separately, and its
     * initial entries are chosen from mParamInfo.type and circleCode.
     */
    private void initView(){
        mImBack = getView(R.id.im_back);
        mTvTitle = getView(R.id.tv_title);
        mShare = getView(R.id.im_share);
        mToolbar = getView(R.id.toolbar);
        mAppbarLayout = getView(R.id.appbar);
        mIndicator = (MagicIndicator)getView(R.id.indicator);
        mViewPager = (ViewPager)getView(R.id.viewpage);
        /** 关注信息 */
        mTvFan = getView(R.id.tv_fan);
        mTvAttention = getView(R.id.tv_attention);
        mTvType = getView(R.id.tv_type);
        mLlType = getView(R.id.ll_type);
        //取消关注
        rl_cancel_attention = getView(R.id.rl_cancel_attention);
        //接私信
        iv_mi_message = getView(R.id.iv_mi_message);

        /** 更多 */
        mMoreView = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_more_box,null);
        mTvShare = mMoreView.findViewById(R.id.tv_share);
        mAttention = mMoreView.findViewById(R.id.tv_attention);
        mAttentionLine = mMoreView.findViewById(R.id.vi_attention_line);
        mTvReport = mMoreView.findViewById(R.id.tv_report);
        mReportLine = mMoreView.findViewById(R.id.vi_report_line);
        mTvBlack = mMoreView.findViewById(R.id.tv_black);
        mRemoveLine = mMoreView.findViewById(R.id.vi_remove_line);
        mRemoveCircle = mMoreView.findViewById(R.id.tv_remove_circle);
        mTvDraft = mMoreView.findViewById(R.id.tv_draft);

        // mParamInfo is assigned only when the param string is non-empty, and the type check below
        // reads it directly.
        if(!TextUtils.isEmpty(mParam)){
            mParamInfo = new Gson().fromJson(mParam, MineParamInfo.class);
        }

        //个人中心
        if(TextUtils.equals("0",mParamInfo.type)){
            //Tab
            mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.tab_title));
            isMe = true ;

            mTvReport.setVisibility(View.GONE);
            // Each visibility change is paired with a VdsAgent call with the same value, and this
            // pairing is repeated wherever visibility changes in this class.
            VdsAgent.onSetViewVisibility(mTvReport, View.GONE);
            mReportLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mReportLine, View.GONE);
            mTvBlack.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvBlack, View.GONE);
            //草稿箱
            mTvDraft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvDraft, View.VISIBLE);

        }else{
            //Tab
            mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.fir_title));

            isMe = false ;

            mTvReport.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvReport, View.VISIBLE);
            mReportLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mReportLine, View.VISIBLE);
            mTvBlack.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvBlack, View.VISIBLE);
            //草稿箱
            mTvDraft.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvDraft, View.GONE);
            //判断圈子
            if(!TextUtils.isEmpty(mParamInfo.circleCode)){
                //移除圈子
                mRemoveLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRemoveLine, View.VISIBLE);
                mRemoveCircle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRemoveCircle, View.VISIBLE);
            }else{
                //移除圈子
                mRemoveLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRemoveLine, View.GONE);
                mRemoveCircle.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRemoveCircle, View.GONE);
            }
        }
    }

    /**
     * 初始化Tab
     */
    private void initTab(){
        //Fragment
        if(null == mFragmentAdapter){
            mFragmentAdapter = new MiFragmentAdapter(mContext.get().getSupportFragmentManager());
            mFragmentAdapter.setTableInfo(mTitleData,mParam);
        }
        //Tab
        if(mTableAdapter == null){
            mTableAdapter = new MineTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData,isMe);
            mTableAdapter.setOnTitleClick(new MineTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int poss) {
                    // Tapping a tab moves the pager, and ViewPagerHelper.bind below does the
                    // reverse by syncing the indicator to pager scrolls.
                    if(mViewPager != null){
                        mViewPager.setCurrentItem(poss);
                    }
                }
            });
        }

        //设置适配器
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        // ------------- 将ViewPager设置给Tab ---------------------
        mViewPager.setAdapter(mFragmentAdapter);
        //设置缓存
        mViewPager.setOffscreenPageLimit(1);

        // Adjust mode makes the indicator spread its titles to fill the bar width instead of
        // scrolling.
        mCommonNavigator.setAdjustMode(true);
        //设置component
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator,mViewPager);
    }

    /**
     * Each listener that acts on the member checks mMemberInfo first, because clicks can come
     * before the detail load arrives.
     */
    private void initListener(){
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The result is sent to the CC caller before finish(), while mParamInfo and
                // mIsFollow are still readable.
                MiFriTabManagerUi.this.onBackPressed();
                mContext.get().finish();
            }
        });
        //分享
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopView(v);
            }
        });

        // The tag comes from setType: "attention" means not yet followed, so a tap follows. Any
        // other tag (setType writes "message") unfollows.
        mLlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(mMemberInfo == null){
                    return ;
                }
                //关注
                String attention = (String) mTvType.getTag();
                if (TextUtils.equals("attention",attention)) {
                    cancelUserConcern("attention");
                }else{
                    cancelUserConcern("canel");
                }
            }
        });

        // This button mirrors the main one. When not followed, setType labels it 私信 and it opens a
        // chat with the member's usr_num_id. When followed, it is labelled 取消关注 and unfollows.
        rl_cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关注
                if(mMemberInfo == null){
                    return ;
                }
                String attention = (String) mTvType.getTag();
                if (TextUtils.equals("attention",attention)) {
                    //发消息
                    LwJumpUtil.startMessageActivity(mContext.get(),String.valueOf(mMemberInfo.usr_num_id));
                }else{
                    cancelUserConcern("canel");
                }
            }
        });

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onScrollView(verticalOffset);
            }
        });

        //草稿箱
        mTvDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MineViewUtil.openMineDraftActivity(mContext.get());
            }
        });
    }

    /**
     *  举报拉黑
     */
    private void setReportBlack(){
        //不是官方
        if(!isOfficialNumber() && !TextUtils.equals("0",mParamInfo.type)){
            mTvReport.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvReport, View.VISIBLE);
            mReportLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mReportLine, View.VISIBLE);
            mTvBlack.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvBlack, View.VISIBLE);
        }else{
            mTvReport.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvReport, View.GONE);
            mReportLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mReportLine, View.GONE);
            mTvBlack.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvBlack, View.GONE);
        }
    }

    /**
     * Reads mMemberInfo without a null check, so call it only after the detail result has been
     * stored. An empty remark returns false.
     */
    public boolean isOfficialNumber() {
        if (TextUtils.isEmpty(mMemberInfo.remark))
            return false;

        return TextUtils.equals("官方账号", mMemberInfo.remark);
    }

    /**
     * 关注信息
     */
    private String mIsFollow;
    /**
     * Follow controls show only when the logged-in id and the viewed id differ as strings.
     * Comparing equal ids covers opening one's own page through the friend route.
     */
    private void setUserConcerned(MineConcernedInfo concern){
        if(!TextUtils.equals(mParamInfo.usrLoginNumId, mParamInfo.usrOtherNumId)){
            mAttention.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mAttention, View.VISIBLE);
            mAttentionLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mAttentionLine, View.VISIBLE);
            mLlType.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlType, View.VISIBLE);
        }else{
            mAttention.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mAttention, View.GONE);
            mAttentionLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mAttentionLine, View.GONE);
            mLlType.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlType, View.GONE);
        }
        // An empty or missing list means not followed: the popup offers messaging and the main
        // button offers 关注. On one's own page the load delivers no result.
        if(concern == null || concern.data == null || concern.data.size() == 0 ){
            setPopTypeInfo("message");
            setType("attention");
            return ;
        }
        // Only the first entry of the list is read, and any further entries are ignored.
        final MineAttentionUsersInfo attentionInfo = concern.data.get(0);
        mIsFollow = attentionInfo.is_follow;
        // Any is_follow other than the string "0", including null, counts as followed.
        if(!TextUtils.equals("0",attentionInfo.is_follow)){
            setPopTypeInfo("attention");
            setType("message");
        }else{
            setPopTypeInfo("message");
            setType("attention");
        }
    }

    /**
     * There are two states. The string "attention" shows 关注 and tags the view "attention". Any
     * other value shows 已关注 and tags it "message", which the click handlers treat as followed.
     */
    public void setType(String type){
        if(TextUtils.equals("attention",type)){
            mTvType.setText("关注");
            mTvType.setTag(type);
            // The tv_mi_message label and iv_mi_message icon switch together with this button, so
            // rl_cancel_attention always shows the action its handler will take.
            mTvType.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.mi_other_attention_bg));
            mTvType.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
            //接受私信
            iv_mi_message.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_message));
            ((TextView) getView(R.id.tv_mi_message)).setText("私信");
        }else{
            mTvType.setText("已关注");
            mTvType.setTextColor(ContextCompat.getColor(mContext.get(), R.color.lw_black));
            mTvType.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.mi_other_attentioned_bg));
            mTvType.setTag("message");
            //取消关注
            iv_mi_message.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_cancel_con));
            ((TextView) getView(R.id.tv_mi_message)).setText("取消关注");
        }
    }

    //更多
    private void setPopTypeInfo(String type){
        if(TextUtils.equals("attention",type)){
            mAttention.setText("取消关注");
            mAttention.setTag("attention");
        }else{
            mAttention.setText("发消息");
            mAttention.setTag("message");
        }
    }

    /**
     * 处理滑动逻辑，根据滑动的偏移量设置控件的透明度和背景色
     * @param verticalOffset  滑动偏移量
     */
    private void onScrollView(int verticalOffset) {
        //滑动比例
        float percent = ((float) Math.abs(verticalOffset) * 1.0f) / ((float) (UnitUtil.dip2px(180)-UnitUtil.dip2px(69)));
        if (percent < 0) {
            percent = 0;
        }

        if (percent > 1) {
            percent = 1;
        }
        //控制透明度变化
        mToolbar.setAlpha(1);
        mTvTitle.setAlpha(percent);

        // At full collapse the fixed white colour is used directly instead of the blend at its end
        // point.
        if (percent >= 1) {
            //完全收起，颜色统一
            mToolbar.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.mi_FFFFFF));
        } else {
            //按比例渐变
            mToolbar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), percent, R.color.transparent, R.color.mi_FFFFFF));
        }
    }

    /**
     * Each call creates a new focusable PopupWindow around the shared mMoreView. The listeners are
     * set again on every call so that each dismiss() closes the popup that is currently showing.
     */
    private void showPopView(View view){
        final PopupWindow popupWindow = new PopupWindow(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.lw_pop_bg_visiable));
        // The popup is anchored below the tapped icon and shifted 5 px left and 5 px down.
        popupWindow.showAsDropDown(view,-5,5);
        VdsAgent.showAsDropDown(popupWindow, view, -5, 5);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });

        // NoDoubleClickListener is used for share, follow and report, so each of them is protected
        // against rapid repeat taps.
        mTvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popupWindow.dismiss();
                openShareDialog();
            }
        });
        //关注
        mAttention.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popupWindow.dismiss();
                if(mMemberInfo == null){
                    return ;
                }
                // The tag comes from setPopTypeInfo: "attention" means followed, so this
                // unfollows. Otherwise it opens the message screen.
                String attention = (String) mAttention.getTag();
                if (TextUtils.equals("attention",attention)) {
                    cancelUserConcern("canel");
                    //发消息
                }else{
                    LwJumpUtil.startMessageActivity(mContext.get(),String.valueOf(mMemberInfo.usr_num_id));
                }
            }
        });

        //举报
        mTvReport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popupWindow.dismiss();
                // Reporting requires a login and the member detail. The URL is the H5 base plus
                // "report", with the member id as reportCode and reportType "3".
                if(!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startLogin(mContext.get());
                    return ;
                }
                if(mMemberInfo == null){
                    return ;
                }
                Uri reportUri = Uri.parse(NetworkConfig.getH5Url()+ "report").buildUpon()
                        .appendQueryParameter("reportCode",String.valueOf(mMemberInfo.usr_num_id))
                        .appendQueryParameter("reportType","3")
                        .build();
                LwJumpUtil.startWebView(mContext.get(),reportUri.toString());
            }
        });

        mTvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                // Stops here whenever MineViewUtil.whetherLogin returns false.
                if(!MineViewUtil.whetherLogin(mContext.get()))return ;
                //解除拉黑
                if(isBlack){
                    isBlack = false ;
                    BLToast.showToast(mContext.get(),"解除拉黑成功");
                    mTvBlack.setText("拉黑");
                }else{
                    isBlack = true ;
                    BLToast.showToast(mContext.get(),"拉黑成功");
                    mTvBlack.setText("解除拉黑");
                }
            }
        });
        //移除圈子
        mRemoveCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                showRemoveDlg();
            }
        });
    }

    /**
     * 分享
     */
    private void openShareDialog(){
        if(mMemberInfo == null){
            return ;
        }

        Uri storeUri = Uri.parse(NetworkConfig.getH5Url()+ "friend_center").buildUpon()
                .appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id))
                .build();
        LwShareParamInfo lwShareInfo = new LwShareParamInfo();
        lwShareInfo.mTitle = "【" +  MineUtils.getMemberName(mMemberInfo) + "】正在分享有趣的潮玩攻略,快来关注我!";
        lwShareInfo.mDetail = mContext.get().getString(R.string.mine_share_detail);
        lwShareInfo.mImagePath = mMemberInfo.logo;
        lwShareInfo.mTargetUrl = storeUri.toString();
        lwShareInfo.path= Uri.parse("pages/recommend/user").buildUpon()
                .appendQueryParameter("code", String.valueOf(mMemberInfo.usr_num_id))
                .build().toString();
        lwShareInfo.mCatTarget = "1";
        lwShareInfo.appletType = 2;
        // The IM card takes the fan and following counts from the text currently shown, so it
        // reflects what is on screen when the share opens.
        lwShareInfo.mShareImData = MineUtils.getIMShareData(mMemberInfo,mTvFan.getText().toString(),mTvAttention.getText().toString());

        ShareEntity trackEntity = new ShareEntity("好友主页", String.valueOf(mMemberInfo.usr_num_id), MineUtils.getMemberName(mMemberInfo));

        LwShareUtil.startShareDlg(mContext.get(), lwShareInfo, null,trackEntity);
    }

    /**
     * 关注、取消关注的请求参数
     */
    private String getParam(){
        JSONObject json = new JSONObject();
        try {
            json.put("user_code",MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token",MemberInfoUtil.getMemberToken());
            json.put("concerned_users_code",mMemberInfo.usr_num_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 取消关注 和 关注
     */
    public void cancelUserConcern(final String tag){
        if(!MemberInfoUtil.isLogin()){
            //去登陆
            LwJumpUtil.startLogin(mContext.get());
            return ;
        }

        final String param = getParam();
        NetworkHelperUtil.queryKLCWApi(TextUtils.equals(tag,"canel") ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add", param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                MineResultInfo result = new Gson().fromJson(s, MineResultInfo.class);
                if(result != null && result.code != 0){
                    BLToast.showToast(mContext.get(),result.message);
                }else{
                    if(TextUtils.equals(tag,"canel")){
                        EventBus.getDefault().post(new AttentionStatusChangeEvent(true));
                        BLToast.showToast(mContext.get(),"取消成功");
                    }else{
                        //添加友币
                        LwJumpUtil.onFollowFriendsIntegral(mContext.get(),String.valueOf(mMemberInfo.usr_num_id));

                        EventBus.getDefault().post(new AttentionStatusChangeEvent(false));
                        BLToast.showToast(mContext.get(),"关注成功");
                    }
                    //刷新
                    PreLoader.refresh(mKey, "MineFriendFollowLoad");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 移除圈子成员
     */
    private void showRemoveDlg(){
        final LwAverageDialog dialog = new LwAverageDialog.Builder(mContext.get()).setMessage("确定要从圈子中移除该成员吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        removeCircleUser();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 移除圈子
     */
    public void removeCircleUser(){
        JsonObject param = new JsonObject();
        try {
            param.addProperty("circle_code",mParamInfo.circleCode);
            param.addProperty("circle_user_codes",mParamInfo.usrOtherNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.removeCircleUser", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                MineResultInfo info = new Gson().fromJson(s, MineResultInfo.class);
                // info.code is read without a null check on the parsed result.
                if(info.code == 0){
                    BLToast.showToast(mContext.get(),info.message);
                    mRemoveLine.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRemoveLine, View.GONE);
                    mRemoveCircle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRemoveCircle, View.GONE);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                //返回普通网络错误
                mRemoveLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRemoveLine, View.VISIBLE);
                mRemoveCircle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRemoveCircle, View.VISIBLE);
                BLToast.showToast(mContext.get(),ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Starts eight loaders in one PreLoader batch, all with the same argument string except
     * MiMasterTagLoad, and returns the id that bindView needs.
     */
    public static int preLoad(String arguments){
        return PreLoader.preLoad(
                new MiFriDetailLoad(arguments),
                new MiFriCountLoad(arguments),
                new MiFriFollowLoad(arguments),
                new MiTalentLoad(arguments),
                new MiAttentionLoad(arguments),
                new MiPraisedLoad(arguments),
                new MiMasterTagLoad(),
                new MiFanLoad(arguments)
        );
    }


    /**
     * The cast is unchecked, so a mismatched target type fails where the result is assigned. Only
     * the activity's own view tree is searched.
     */
    public <T extends View> T getView(int key){
        return (T) mActivity.findViewById(key);
    }

    /**
     * Replies only when the caller supplied mCallId. The payload is {"mIsFollow": value}. If no
     * follow result ever arrived, org.json drops the null value and the payload is "{}".
     */
    public void onBackPressed(){
        if(mParamInfo != null && !TextUtils.isEmpty(mParamInfo.mCallId)){
            JSONObject json = new JSONObject();
            try {
                json.put("mIsFollow",mIsFollow);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CCResult ccResult = CCResult.success("data", json.toString());
            CC.sendCCResult(mParamInfo.mCallId,  ccResult);
        }
    }
}
