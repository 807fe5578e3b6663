/*
 * Drives the toolbar, share popup and tab pager of a member's profile screen, looking up every
 * view by id in the given MiOneselfActivity. The constructor finds the views, then wires
 * listeners, then builds the tabs, because the last two steps use the fields found first. preLoad
 * starts seven PreLoader loaders for a user and returns their id. Passing that id to bindView lets
 * the member detail fill the title and mMemberInfo. As the app bar collapses, the title fades in
 * and the toolbar turns white. The share icon opens a popup whose entries start sharing or open
 * drafts, and sharing waits on mMemberInfo having arrived.
 */
package com.draterio.app.mine.oneself.manager;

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
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.oneself.MiOneselfActivity;
import com.draterio.app.mine.oneself.load.MiAttentionLoad;
import com.draterio.app.mine.oneself.load.MiFanLoad;
import com.draterio.app.mine.oneself.load.MiMasterTagLoad;
import com.draterio.app.mine.oneself.load.MiOsfCountLoad;
import com.draterio.app.mine.oneself.load.MiOsfDetailLoad;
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

/**
 * 展示外部进入的个人主页
 */
public class MiOsfTabManagerUi {

    private ImageView mImBack;
    private TextView mTvTitle;
    private ImageView mShare;
    private TextView mTvAttention;
    private TextView mTvFan;
    private Toolbar mToolbar;
    private AppBarLayout mAppbarLayout;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView mTvShare;
    private TextView mTvDraft;

    private View mMoreView;
    private CommonNavigator mCommonNavigator;

    private MiFragmentAdapter mFragmentAdapter;
    private MineTableAdapter mTableAdapter;

    /**
     * PreLoader id from preLoad, stored by bindView and used to match loader results to this
     * screen.
     */
    private int mKey;

    /**
     * Passed unchanged to the fragment adapter together with the tab titles.
     */
    private String mParam;

    /**
     * Null until the member detail arrives through bindView; openShareDialog returns without doing
     * anything while it is null.
     */
    private LoginMemberInfo mMemberInfo;
    private List<String> mTitleData;
    /**
     * Weak handle used for resources, inflation, dialogs and finish(); getView goes through
     * mActivity instead.
     */
    private final WeakReference<MiOneselfActivity> mContext;
    private MiOneselfActivity mActivity;

    public MiOsfTabManagerUi(String param, MiOneselfActivity activity) {
        mParam = param;
        mActivity = activity;
        mContext = new WeakReference<>(activity);
        initView();
        initListener();
        initTab();
    }

    /**
     * Call with the id returned by preLoad for this user, otherwise no loader result reaches the
     * listener registered here.
     */
    public void bindView(int key) {
        mKey = key;
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo result) {
                mMemberInfo = result;
                mTvTitle.setText(MineUtils.getMemberName(mMemberInfo));
            }

            // keyInGroup picks which loader of the preloaded group feeds this listener, here the
            // member detail one.
            @Override
            public String keyInGroup() {
                return "MiOneselfDetailLoad";
            }
        });

    }

    private void initView() {
        mImBack = getView(R.id.im_back);
        mTvTitle = getView(R.id.tv_title);
        mShare = getView(R.id.im_share);
        mTvAttention = getView(R.id.tv_attention);
        mTvFan = getView(R.id.tv_fan);
        mToolbar = getView(R.id.toolbar);
        mAppbarLayout = getView(R.id.appbar);
        mIndicator = getView(R.id.indicator);
        mViewPager = getView(R.id.viewpage);
        // Inflated once without a parent and reused as the content of every popup that showPopView
        // creates.
        mMoreView = LayoutInflater.from(mContext.get()).inflate(R.layout.mine_oneself_more, null);
        mTvShare = mMoreView.findViewById(R.id.tv_share);
        mTvDraft = mMoreView.findViewById(R.id.tv_draft);
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.tab_title));
    }

    private void initTab() {
        // The null checks build each adapter and the navigator only once, so a repeat call rebinds
        // the existing objects instead of making new ones.
        if (mFragmentAdapter == null) {
            mFragmentAdapter = new MiFragmentAdapter(mContext.get().getSupportFragmentManager());
            mFragmentAdapter.setTableInfo(mTitleData, mParam);
        }
        if (mTableAdapter == null) {
            mTableAdapter = new MineTableAdapter(mContext.get());
            mTableAdapter.setTableInfo(mTitleData, true);
            // Tab title taps move the pager; the reverse path, where pager swipes move the
            // indicator, comes from ViewPagerHelper.bind at the end of this method.
            mTableAdapter.setOnTitleClick(new MineTableAdapter.OnTitleClickListener() {
                @Override
                public void onClick(int index) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
        }
        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }
        mViewPager.setAdapter(mFragmentAdapter);
        // Keeps one page on each side of the current tab alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        // Adjust mode spreads the tab titles evenly across the indicator width instead of letting
        // them scroll.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTableAdapter);
        mIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initListener() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.get().finish();
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showPopView(view);
            }
        });
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onScrollView(verticalOffset);
            }
        });
    }

    /**
     * Maps the app bar offset to a collapse fraction from 0 to 1 over the distance between 180dp
     * and 69dp. At a density of 3 that distance is about 540 - 207 = 333 px. An offset of -166
     * then gives a scale near 0.5: the title is half opaque and the toolbar colour is halfway from
     * transparent to white. The offset is zero or negative while collapsing, hence Math.abs.
     * Scrolling beyond the distance is clamped to 1.
     */
    private void onScrollView(int verticalOffset) {
        int scrollHeight = UnitUtil.dip2px(180) - UnitUtil.dip2px(69);
        float scale = (float) Math.abs(verticalOffset) * 1f / scrollHeight;
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 1) {
            scale = 1;
        }
        mToolbar.setAlpha(1);
        mTvTitle.setAlpha(scale);
        // At full collapse, solid white is set directly rather than interpolated.
        if (scale >= 1.0f) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.mi_FFFFFF));
        } else {
            mToolbar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), scale, R.color.transparent, R.color.mi_FFFFFF));
        }
    }

    private void showPopView(View view) {
        // A new focusable popup is created on every tap of the share icon, reusing the same
        // content view.
        final PopupWindow mPopupWindow = new PopupWindow(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext.get(), R.drawable.lw_pop_bg_visiable));
        // Dropped 5 px left and 5 px below the anchor; the next line reports the same call and
        // arguments to VdsAgent.
        mPopupWindow.showAsDropDown(view, -5, 5);
        VdsAgent.showAsDropDown(mPopupWindow, view, -5, 5);
        // Returning false lets every touch go on to the popup's normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Both item listeners are set again on each call so that dismiss() closes the popup just
        // shown rather than an earlier one.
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
     * Builds the share payload from the loaded member and hands it to LwShareUtil. With usr_num_id
     * 123, the target URL is the H5 base plus friend_center?usr_num_id=123, with the value encoded
     * by the Uri builder. The IM share data takes the fan and attention counts from the tv_fan and
     * tv_attention views, which MiOsfTitleManagerUi fills.
     */
    private void openShareDialog() {
        if (mMemberInfo == null) {
            return;
        }
        String shareUrl = NetworkConfig.getH5Url() + "friend_center";
        Uri uri = Uri.parse(shareUrl);
        uri = uri.buildUpon().appendQueryParameter("usr_num_id", String.valueOf(mMemberInfo.usr_num_id)).build();

        LwShareParamInfo shareInfo = new LwShareParamInfo();

        String title = "【" + MineUtils.getMemberName(mMemberInfo) + "】正在分享有趣的潮玩攻略,快来关注我!";
        shareInfo.mTitle = title;
        shareInfo.mDetail = mContext.get().getString(R.string.mine_share_detail);

        String imagePath = MemberInfoUtil.getMemberLogo();
        shareInfo.mImagePath = imagePath;
        String targetUrl = uri.toString();
        shareInfo.mTargetUrl = targetUrl;
        shareInfo.mShareImData = MineUtils.getIMShareData(mMemberInfo, mTvFan.getText().toString(), mTvAttention.getText().toString());


        // The tracking entity gets the fixed page label, the member id and the member name.
        ShareEntity shareEntity = new ShareEntity("个人主页", String.valueOf(mMemberInfo.usr_num_id), MineUtils.getMemberName(mMemberInfo));
        LwShareUtil.startShareDlg(mContext.get(), shareInfo, null, shareEntity);
    }

    /**
     * Starts the loaders for userId and returns the PreLoader id that both manager classes take in
     * bindView. MiMasterTagLoad is the only loader built without the user id.
     */
    public static int preLoad(String userId) {
        return PreLoader.preLoad(
                new MiOsfDetailLoad(userId),
                new MiOsfCountLoad(userId),
                new MiAttentionLoad(userId),
                new MiPraisedLoad(userId),
                new MiTalentLoad(userId),
                new MiMasterTagLoad(),
                new MiFanLoad(userId));
    }

    /**
     * Generic lookup in the activity, with the return type inferred from the assignment target. A
     * wrong id therefore yields null, and a wrong type yields a ClassCastException at the caller.
     */
    public <T extends View> T getView(int viewId) {
        return mActivity.findViewById(viewId);
    }

}
