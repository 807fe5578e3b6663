/*
 * Drives the collapsing header of the member's own profile page: as the AppBarLayout scrolls, the
 * title text fades in and the title bar background moves from transparent to white. Member data
 * arrives asynchronously through PreLoader in bindView and is cached here, both for the name shown
 * in the title and for sharing. The settings, member-code and share buttons each read the weakly
 * held context first. The share button opens a popup whose two entries dismiss it and then either
 * build a share dialog or open drafts. onDestroy drops the view and context references.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;

import java.lang.ref.WeakReference;

public class MyTitleUi
{
    private View mRootView;

    private ImageView mImShare;
    private ImageView mImBack, mCode;
    private TextView mTvTitle;
    private LinearLayout mMyTitle;
    private LinearLayout mScrollView;
    private AppBarLayout mAppbarLayout;

    private View mMoreView;
    private TextView mTvShare, mTvDraft;
    private TextView mTvAttention, mTvFan;

    /**
     * Held weakly so this helper does not keep the Activity alive; each handler returns early when
     * the referent has already been collected.
     */
    private WeakReference<Context> mContext;

    /**
     * Filled by the preloader callback; openShareDialog falls back to MemberInfoUtil while it is
     * still null.
     */
    private LoginMemberInfo mMemberInfo;

    public MyTitleUi( View rootView)
    {
        mRootView = rootView;
        mContext = new WeakReference<>( rootView.getContext());

        // initView must run first, because initListener attaches to the views it looks up.
        initView();

        initListener();
    }

    private void initView()
    {
        mImBack = getView(R.id.im_my_back);
        mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_seeting));
        mTvTitle = getView(R.id.tv_my_title);
        // Starts fully transparent; onScrollView raises its alpha as the header collapses.
        mTvTitle.setAlpha(0);
        mCode = getView(R.id.im_my_code);
        mCode.setVisibility(View.VISIBLE);
        mMyTitle = getView(R.id.ll_my_title);
        mImShare = getView(R.id.im_my_share);
        mScrollView = getView(R.id.ns_my_view);
        mAppbarLayout = getView( R.id.appbar);

        mTvAttention = getView( R.id.tv_attention);
        mTvFan = getView( R.id.tv_fans);
        // Inflated without a parent so it can later become PopupWindow content; the same instance
        // is reused for every popup shown.
        mMoreView = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_oneself_more, null);
        mTvShare = mMoreView.findViewById(R.id.tv_share);
        mTvDraft = mMoreView.findViewById(R.id.tv_draft);
    }

    public void bindView( int intId)
    {
        // The callback can fire some time after construction, so mMemberInfo and the title text
        // stay unset until the grouped preload delivers.
        PreLoader.listenData( intId, new GroupedDataListener<LoginMemberInfo>()
        {
            @Override
            public void onDataArrived( LoginMemberInfo memberInfo)
            {
                mTvTitle.setText( MineUtils.getMemberName( memberInfo));

                mMemberInfo = memberInfo;
            }

            @Override
            public String keyInGroup()
            {
                // Must equal the key of the loader in the PreLoader group that produces
                // LoginMemberInfo, otherwise this listener receives nothing.
                return "MineRevisedMemberLoad";
            }
        });
    }

    private void initListener()
    {
        mImBack.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                Context context = mContext.get();
                if( context == null )
                {
                    return;
                }

                TraceUtil.myClick( "顶部菜单", "", "设置" );

                LwJumpUtil.startSettingActivity( context );
            }
        });

        mCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view)
            {
                VdsAgent.onClick(this, view);
                Context context = mContext.get();
                if( context == null )
                {
                    return;
                }
                // A false result ends the click before tracking or opening the member-code view.
                if( !MineViewUtil.whetherLogin( context ))
                {
                    return;
                }
                TraceUtil.myClick( "顶部菜单", "", "会员码" );

                MineViewUtil.openOneselfCodeView( context );
            }
        });

        mImShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View view)
            {
                VdsAgent.onClick(this, view);
                Context context = mContext.get();
                if( context == null )
                {
                    return;
                }
                if( !MineViewUtil.whetherLogin( context ))
                {
                    return;
                }
                TraceUtil.myClick( "顶部菜单", "", "分享" );

                // The clicked share icon is the anchor the popup drops down from.
                showPopView( view );
            }
        });

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout, int verticalOffset) {
                onScrollView( verticalOffset );
            }
        });
    }

    private void onScrollView( int ei)
    {
        Context context = mContext.get();
        if( context == null )
        {
            return;
        }

        // AppBarLayout reports 0 when expanded and negative offsets while collapsing, so the
        // absolute value is the distance collapsed.
        float el = Math.abs(ei) * 1.0f;
        // Fade span is 180dp minus 69dp, i.e. 111dp in pixels; collapsing half of it gives alpha
        // 0.5, and the full span or more gives 1.
        float di = (UnitUtil.dip2px( 180f) - UnitUtil.dip2px( 69f));
        float alpha = el / di;

        //最小透明度0
        if (alpha < 0)
        {
            alpha = 0;
        }
        // The clamp keeps alpha within 0 to 1 once the offset passes the fade span.
        if (alpha > 1)
        {
            alpha = 1;
        }

        mMyTitle.setAlpha( 1F );
        mTvTitle.setAlpha( alpha );
        // At full alpha the bar is plain white; below that, ColorUtil receives alpha with the
        // transparent and white colours to pick the in-between background.
        if (alpha >= 1F)
        {
            mMyTitle.setBackgroundColor( ContextCompat.getColor( context, R.color.mi_FFFFFF));
        }
        else
        {
            mMyTitle.setBackgroundColor( ColorUtil.getNewColorByStartEndColor( context, alpha, R.color.transparent, R.color.mi_FFFFFF));
        }
    }

    private void showPopView( View view)
    {
        Context context = mContext.get();
        if( context == null )
        {
            return;
        }

        // A new window is built on each click around the shared mMoreView; the last argument makes
        // it focusable, and with the background set below, a touch outside closes it.
        PopupWindow popupWindow = new PopupWindow( mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable( true);
        popupWindow.setBackgroundDrawable( ContextCompat.getDrawable( context, R.drawable.lw_pop_bg_visiable));
        // Shown 5 pixels left of and 5 below the anchor's bottom-left corner; VdsAgent gets the
        // same arguments.
        popupWindow.showAsDropDown( view, -5, 5);
        VdsAgent.showAsDropDown( popupWindow, view, -5, 5);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                return false;
            }
        });

        // Listeners are set again on each show so they dismiss the popup created by this call, not
        // one from an earlier click.
        mTvShare.setOnClickListener( new NoDoubleClickListener()
        {
            @Override
            protected void onNoDoubleClick( View view)
            {
                popupWindow.dismiss();
                openShareDialog();
            }
        });
        mTvDraft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popupWindow.dismiss();
                MineViewUtil.openMineDraftActivity( context );
            }
        });
    }

    /**
     * Builds share parameters from the member info and the counts currently shown in the fan and
     * follow TextViews, then opens the share dialog.
     */
    private void openShareDialog() {
        Context context = mContext.get();
        if( context == null )
        {
            return;
        }
        // Covers a click that happens before the preloader has delivered member data.
        if( mMemberInfo == null )
        {
            mMemberInfo = MemberInfoUtil.getMemberInfo( context );
        }
        try
        {
            // The target link is the H5 base URL plus friend_center, with usr_num_id appended as
            // an encoded query parameter.
            Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "friend_center").buildUpon();
            builder.appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id));
            Uri uri = builder.build();

            LwShareParamInfo paramInfo = new LwShareParamInfo();
            paramInfo.mTitle = "【" + MemberInfoUtil.getMemberNickName() + "】正在分享有趣的潮玩攻略,快来关注我!";
            paramInfo.mDetail = context.getString( R.string.mine_share_detail );
            paramInfo.mImagePath = MemberInfoUtil.getMemberLogo();
            paramInfo.mTargetUrl = uri.toString();
            // Counts are read from the on-screen text, so they match what the user sees rather
            // than a fresh fetch.
            paramInfo.mShareImData = MineUtils.getIMShareData( mMemberInfo, mTvFan.getText().toString(), mTvAttention.getText().toString() );

            ShareEntity entity = new ShareEntity( "个人主页", String.valueOf( mMemberInfo.usr_num_id), mMemberInfo.nick_name );
            LwShareUtil.startShareDlg( context, paramInfo, null, entity );
        }
        catch ( Exception e )
        {
            // Any exception while building the share is only printed, and no dialog opens.
            e.printStackTrace();
        }
    }

    /**
     * The cast is unchecked: the caller's target type decides it, and a mismatched view type fails
     * with ClassCastException at the assignment.
     */
    public <T extends View> T getView( int resId )
    {
        return (T)mRootView.findViewById( resId );
    }

    /**
     * Call this last: every handler and method dereferences mContext, which is null afterwards.
     */
    public void onDestroy()
    {
        mRootView = null;
        mContext = null;
    }
}
