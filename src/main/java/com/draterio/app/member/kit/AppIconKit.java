/*
 * Drives a five-tab bottom bar in a FragmentActivity. It highlights the chosen tab's label and
 * Lottie icon and shows that tab's fragment while hiding the rest. The constructor binds the bar's
 * views, selects the "show" tab and sets the status bar style. Taps, intent actions and direct
 * switchPage calls all meet in switchPage, which keeps currentTag and tagIndex in step with what
 * is shown. Tab fragments come from synchronous CC component calls. Each is added to the
 * activity's FragmentManager under its tag string, so later switches find it there and show it
 * again instead of building a new one.
 */
package com.draterio.app.member.kit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.ChangeCommunityPosition;
import com.draterio.app.lib.widget.event.HomeRefreshScrollPosition;
import com.draterio.app.lib.widget.event.MineRefresh;
import com.draterio.app.lib.widget.event.ShopCartEvent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwLoginUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.member.R;
import com.draterio.app.member.click.AppDoubleHandler;
import com.draterio.app.member.click.AppDoubleManager;
import com.draterio.app.member.click.AppDoubleRunnable;
import com.draterio.app.member.click.AppOnDoubleClickListener;
import com.draterio.app.member.utils.MainMediaHelper;
import com.draterio.app.recommend.fragment.ShowFragment;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.TraceUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppIconKit implements View.OnClickListener {

    /**
     * Tab tags in the order shared with mTextViews and mImageViews: index 1 ("online") drives the
     * shop views and index 2 ("raffle") drives the message views. Each tag is also the
     * FragmentManager tag of that tab's fragment.
     */
    public static final String[] PAGES_TAB  = {"show", "online", "raffle", "community", "mine"};

    /**
     * Held weakly, and set to null by release(), after which any method that reaches the activity
     * can no longer run.
     */
    private WeakReference<FragmentActivity> mActivity;
    public String currentTag;
    /**
     * Index of the tab selected by the last updateTextByTag call. It is read before being
     * overwritten, so the previous tab's running animation can be stopped.
     */
    private int tagIndex = 0;
    private boolean isFirstEnter;
    private final RelativeLayout mLlShow;
    private final LottieAnimationView mImShow;
    private final TextView mTvShow;
    private ImageView img_home;
    private RoundRelativeLayout rl_home_title;
    private final RelativeLayout mLlCommunity;
    private final LottieAnimationView mImCommunity;
    private final TextView mTvCommunity;
    private final RelativeLayout mLlMessage;
    private final LottieAnimationView mImMessage;
    private final TextView mTvMessage;
    private final RelativeLayout mLlShop;
    private final LottieAnimationView mImShop;
    private final TextView mTvShop;
    private final RelativeLayout mLlMine;
    private final LottieAnimationView mImMine;
    private final TextView mTvMine;
    private final TextView[] mTextViews;
    private final LottieAnimationView[] mImageViews;
    /**
     * Inner community tab to open, taken from an intent action's "tabPosition". It is sent on
     * every later switch to "community" while it is above 0.
     */
    private int goMainTabPosition = 0;
    private AppDoubleManager mDoubleManager;
    /**
     * Passed only to the "raffle" fragment. It must be set through setMemberId before that
     * fragment is first created, because the cached fragment is reused after that.
     */
    private String tmplNumId;

    public AppIconKit(FragmentActivity activity, boolean isFirstEnter) {
        mActivity = new WeakReference<>(activity);
        this.isFirstEnter = isFirstEnter;

        mLlShow = getView(activity, R.id.ll_show);
        mImShow = getView(activity, R.id.im_show);
        mTvShow = getView(activity, R.id.tv_show);
        img_home = getView(activity,R.id.img_home);
        rl_home_title = getView(activity,R.id.rl_home_title);

        mLlCommunity = getView(activity, R.id.ll_community);
        mImCommunity = getView(activity, R.id.im_community);
        mTvCommunity = getView(activity, R.id.tv_community);

        mLlMessage = getView(activity, R.id.ll_message);
        mImMessage = getView(activity, R.id.im_message);
        mTvMessage = getView(activity, R.id.tv_message);

        mLlShop = getView(activity, R.id.ll_shop);
        mImShop = getView(activity, R.id.im_shop);
        mTvShop = getView(activity, R.id.tv_shop);

        mLlMine = getView(activity, R.id.ll_mine);
        mImMine = getView(activity, R.id.im_mine);
        mTvMine = getView(activity, R.id.tv_mine);

        // All five tab containers share this object's onClick, which tells them apart by view id.
        mLlShow.setOnClickListener(this);
        mLlShop.setOnClickListener(this);
        mLlCommunity.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlMine.setOnClickListener(this);

        // The order must match PAGES_TAB, since updateTextByTag indexes both arrays with the tab
        // index.
        mTextViews = new TextView[]{mTvShow, mTvShop, mTvMessage, mTvCommunity, mTvMine};
        mImageViews = new LottieAnimationView[]{mImShow, mImShop, mImMessage, mImCommunity, mImMine};
        // currentTag is still null here, so this always creates and shows the home fragment rather
        // than taking the same-tab branch.
        switchPage(PAGES_TAB[0]);
        setHomeStatusBar();
    }

    /**
     * Re-applies the selected colours and replays the current tab's icon animation. It does
     * nothing before a tab has been chosen.
     */
    public void onResume() {
        if (!TextUtils.isEmpty(currentTag)) {
            updateTextByTag(currentTag);
        }
    }

    /**
     * Selecting the tab that is already current does not switch; it only posts
     * HomeRefreshScrollPosition, and it does so even when forceCreate is true. forceCreate adds a
     * new fragment without looking up an existing one under the same tag.
     */
    public void switchPage(String tag, boolean forceCreate) {
        if (TextUtils.equals(tag, currentTag)) {
            EventBus.getDefault().post(new HomeRefreshScrollPosition());
            return;
        }
        // Logged before the switch, so every real tab change is traced once.
        setTraceBottomClick(tag);
        updateTextByTag(tag);
        // The home title bar belongs only to "show", so it is hidden for every other tab. Tab
        // clicks hide or show it before calling this as well.
        if(!TextUtils.equals(tag, "show")){
            rl_home_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.GONE);
        }
        if(forceCreate){
            createTagFragment(tag,isFirstEnter);
        }else{
            // The lookup uses the tag the fragment was added with in addTagFragment.
            Fragment tagFragment = getTagFragment(tag);
            if (tagFragment == null) {
                //创建对应的fragment
                createTagFragment(tag,isFirstEnter);
            } else {
                //显示对应的fragment
                showFragment(tagFragment);
            }
        }
        //隐藏不显示的fragment
        hideTagElseFragment(tag);

        // For example, an intent action with tabPosition "2" followed by a switch to "community"
        // posts ChangeCommunityPosition(2).
        if (TextUtils.equals(tag, "community") && goMainTabPosition > 0) {
            EventBus.getDefault().post(new ChangeCommunityPosition(goMainTabPosition));
        }

    }

    /**
     * Normal switch: reuses the cached fragment when one exists.
     */
    public void switchPage(String tag) {
        switchPage(tag, false);
    }

    /**
     * Sends the bottom-tab trace label for each known tag. An unknown tag matches no case and logs
     * nothing.
     */
    private void setTraceBottomClick(String tag) {
        switch (tag){
            case "show" :
                TraceUtil.bottomTabFunctionClick("集市");
                break;
            case "online" :
                TraceUtil.bottomTabFunctionClick("商城");
                break;
            case "raffle" :
                TraceUtil.bottomTabFunctionClick("会员");
                break;
            case "community" :
                TraceUtil.bottomTabFunctionClick("社区");
                break;
            case "mine" :
                TraceUtil.bottomTabFunctionClick("我的");
                break;
        }
    }

    private void updateTextByTag(String currentTag) {
        //取消当前view的动画
        if (mImageViews[tagIndex].isAnimating()) {
            // Resets the previous tab's icon to its first frame so it does not stay mid-animation.
            mImageViews[tagIndex].cancelAnimation();
            mImageViews[tagIndex].setProgress(0F);
        }

        // The parameter shadows the field, so this line is what actually records the new tag.
        this.currentTag = currentTag;
        tagIndex = getTagIndex(currentTag);
        // A tag not in PAGES_TAB gives -1, and then no label or icon is changed.
        if (tagIndex >= 0) {
            if (mTextViews != null) {
                int length = mTextViews.length;
                // Exactly one label gets the selected colour and state. Any other label that was
                // selected is cleared.
                for (int i = 0; i < length; i++) {
                    if (tagIndex == i) {
                        setTextViewColor(mTextViews[i], true);
                        mTextViews[tagIndex].setSelected(true);
                    } else {
                        setTextViewColor(mTextViews[i], false);
                        if (mTextViews[i].isSelected()) {
                            mTextViews[i].setSelected(false);
                        }
                    }
                }
                int length1 = mImageViews.length;
                // Same pass for the icons: the selected one plays its animation and the rest rest
                // at frame 0.
                for(int i = 0;i < length1;i++){
                    if (tagIndex == i) {
                        setImageView(mImageViews[i], true);
                        mImageViews[tagIndex].setSelected(true);
                    } else {
                        setImageView(mImageViews[i], false);
                        if (mImageViews[i].isSelected()) {
                            mImageViews[i].setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects a JSON string such as {"action":"community","tabPosition":"2"}. An empty string or
     * the literal "null" is ignored.
     */
    public void onIntentAction(String action) {
        if (!TextUtils.isEmpty(action) && !"null".equals(action)) {
            try {
                JSONObject jsonObject = new JSONObject(action);
                String realAction = jsonObject.optString("action");
                String tabPosition = jsonObject.optString("tabPosition");
                if (!TextUtils.isEmpty(tabPosition)) {
                    // A non-numeric value throws here. The catch below swallows it, so no switch
                    // happens for that action.
                    goMainTabPosition = Integer.valueOf(tabPosition);
                }
                // Only actions naming a known tag switch pages. Other actions still update
                // goMainTabPosition.
                if (getTagIndex(realAction) >= 0) {
                    switchPage(realAction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // VdsAgent is told of the click first, then the analytics event for the tapped tab is
        // sent.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        setBuriedPoint(id);
        if (R.id.ll_show == id) {
            // The title bar is shown before switching because switchPage only ever hides it.
            rl_home_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.VISIBLE);
            switchPage(PAGES_TAB[0]);
            //首页音乐播放
            if (SharedPreferenceUtil.getBooleanValueFromSP(mActivity.get(),"setting",
                    "music_auto", true)) {
                MainMediaHelper.getInstance(mActivity.get()).start();
            }
        } else if (R.id.ll_community == id) {
            rl_home_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.GONE);
            // Unless this stored flag is exactly "1", the tag list from showComponent must
            // complete before the community tab opens.
            String chat_tag_size = SharedPreferenceUtil.getStringValueFromSP(mActivity.get(),"HOME_RECOMMEND_TAG","is_first","");
            if(TextUtils.isEmpty(chat_tag_size) || !TextUtils.equals(chat_tag_size,"1")){
                CC.obtainBuilder("showComponent").setContext(mActivity.get()).setActionName("gotoTagList")
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // This callback runs later on the main thread. On failure the title bar
                        // comes back only if the user is still on the home tab, since it was
                        // hidden above.
                        if(result.isSuccess()){
                            switchPage(PAGES_TAB[3]);
                        } else if (TextUtils.equals(currentTag, PAGES_TAB[0])) {
                            rl_home_title.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_home_title, View.VISIBLE);
                        }
                    }
                });
            }else{
                switchPage(PAGES_TAB[3]);
            }
            //首页音乐播放
            if (SharedPreferenceUtil.getBooleanValueFromSP(mActivity.get(),"setting",
                    "music_auto", true)) {
                MainMediaHelper.getInstance(mActivity.get()).start();
            }
        } else if (R.id.ll_message == id) {
            rl_home_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.GONE);
            switchPage(PAGES_TAB[2]);
            //首页音乐播放
            if (SharedPreferenceUtil.getBooleanValueFromSP(mActivity.get(),"setting",
                    "music_auto", true)) {
                MainMediaHelper.getInstance(mActivity.get()).start();
            }
        } else if (R.id.ll_shop == id) {

            rl_home_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.GONE);
            // ShopCartEvent is posted before the switch, so listeners see it before the shop
            // fragment is shown.
            EventBus.getDefault().post(new ShopCartEvent());
            switchPage(PAGES_TAB[1]);
            //首页音乐播放
            if (SharedPreferenceUtil.getBooleanValueFromSP(mActivity.get(),"setting",
                    "music_auto", true)) {
                MainMediaHelper.getInstance(mActivity.get()).start();
            }
        } else if (R.id.ll_mine == id) {

            // Repeated fast taps on "mine" are dropped before any UI change or login prompt.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            rl_home_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_home_title, View.GONE);
            // A logged-out user must log in first. The tab opens and MineRefresh is posted only
            // from the success callback.
            if (!MemberInfoUtil.isLogin()) {
                LwLoginUtil.onLoginStatusRst(mActivity.get(), new LwLoginUtil.ILoginStatusRst() {
                    @Override
                    public void onSuccess(Object object) {
                        switchPage(PAGES_TAB[4]);
                        EventBus.getDefault().post(new MineRefresh());
                    }

                    @Override
                    public void onError(Object object) {
                        // Login failed, so the title bar hidden above is restored when the home
                        // tab is still current.
                        if (TextUtils.equals(currentTag, PAGES_TAB[0])) {
                            rl_home_title.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_home_title, View.VISIBLE);
                        }
                    }
                });
            } else {
                switchPage(PAGES_TAB[4]);
                EventBus.getDefault().post(new MineRefresh());
            }
            //首页音乐播放
            if (SharedPreferenceUtil.getBooleanValueFromSP(mActivity.get(),"setting",
                    "music_auto", true)) {
                MainMediaHelper.getInstance(mActivity.get()).start();
            }
        }
    }

    /**
     * Builds the double-click manager on the first call and reuses it on later calls. A single
     * press opens the box page and a double press does nothing.
     */
    public void jumpNewBox() {
        if (mDoubleManager == null) {
            mDoubleManager = new AppDoubleManager(new AppDoubleRunnable(
                    new AppDoubleHandler(new AppOnDoubleClickListener() {
                        @Override
                        public void onSinglePress() {
                            if (mActivity != null) {
                                LwJumpUtil.jumpNewBox(mActivity.get());
                            }
                        }

                        @Override
                        public void onDoublePress() {

                        }
                    })));
        }
        mDoubleManager.start();
    }

    /**
     * Linear search of PAGES_TAB. It returns the tab index, or -1 for null or unknown tags.
     */
    private int getTagIndex(String tag) {
        int length = PAGES_TAB.length;
        for (int i = 0; i < length; i++) {
            if (TextUtils.equals(PAGES_TAB[i], tag)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Maps each tag to a component and action and asks for the fragment under the "fragment" data
     * key. The fragment is added only when the call succeeds, so a failed call leaves no fragment
     * and returns null.
     */
    private Fragment createTagFragment(String tag,boolean isFirstEnter) {
        Fragment fragment = null;
        if (TextUtils.equals(tag, PAGES_TAB[0])) {
            //首页Fragment
            fragment = getComponentFragment("homeComponent", "getHomeFragment", "fragment",isFirstEnter);
        } else if (TextUtils.equals(tag, PAGES_TAB[1])) {
            //商城Fragment
            fragment = getComponentFragment("OnlineMallComponent", "getSortFragment", "fragment",isFirstEnter);
        } else if (TextUtils.equals(tag, PAGES_TAB[2])) {
            //会员中心Fragment
            fragment = getComponentFragment("homeComponent", "homeFeaturedInfoBox", "fragment",isFirstEnter,tmplNumId);
        } else if (TextUtils.equals(tag, PAGES_TAB[3])) {
            //社区Fragment
            fragment = getComponentFragment("showComponent", "getShowFragment", "fragment",isFirstEnter);
        } else if (TextUtils.equals(tag, PAGES_TAB[4])) {
            //个人中心Fragment
            fragment = getComponentFragment("mineComponent", "getMineFragment", "fragment",isFirstEnter);
        }
        if (fragment != null) {
            addTagFragment(fragment, tag);
        }
        return fragment;
    }

    /**
     * Synchronous CC call. It returns null when the result is missing or unsuccessful, or when the
     * data item is not a Fragment, because the ClassCastException is caught.
     */
    private Fragment getComponentFragment(String componentName, String actionName,
                                          String fragmentName,boolean isFirstEnter) {
        CCResult result = CC.obtainBuilder(componentName)
                .setActionName(actionName)
                .addParam("isFirstEnter",isFirstEnter)
                .build().call();
        if (result != null && result.isSuccess()) {
            try {
                return (Fragment) result.getDataItem(fragmentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same as the overload above, but it also passes tmplNumId. Only the "raffle" tab uses it.
     */
    private Fragment getComponentFragment(String componentName, String actionName,
                                          String fragmentName,boolean isFirstEnter,String tmplNumId) {
        CCResult result = CC.obtainBuilder(componentName)
                .setActionName(actionName)
                .addParam("isFirstEnter",isFirstEnter)
                .addParam("tmplNumId",tmplNumId)
                .build().call();
        if (result != null && result.isSuccess()) {
            try {
                return (Fragment) result.getDataItem(fragmentName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The fragment is added to R.id.content under its page tag, which is what getTagFragment later
     * searches by.
     */
    private void addTagFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fm = mActivity.get().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            FragmentTransaction added = ft.add(R.id.content, fragment, tag);
            VdsAgent.onFragmentTransactionAdd(ft, R.id.content, fragment, tag, added);
            // commitAllowingStateLoss lets tab switches commit even after the activity has saved
            // its state, at the risk that the change is lost if the state is restored.
            added.commitAllowingStateLoss();
        }
    }

    /**
     * Returns null when no fragment was ever added under the tag, or after it was removed.
     */
    private Fragment getTagFragment(String tag) {
        FragmentManager fm = mActivity.get().getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    /**
     * Public, so callers can show a fragment directly. It does not change the tab highlight or
     * hide other tabs.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = mActivity.get().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            FragmentTransaction shown = ft.show(fragment);
            VdsAgent.onFragmentShow(ft, fragment, shown);
            shown.commitAllowingStateLoss();
        }
    }

    /**
     * Scans all tags other than the target. Tags with no fragment are skipped in hideFragment.
     */
    private void hideTagElseFragment(String tag) {
        for (String pagesTag : PAGES_TAB) {
            if (!TextUtils.equals(pagesTag, tag)) {
                hideFragment(getTagFragment(pagesTag));
            }
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = mActivity.get().getSupportFragmentManager();
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes every tab fragment, then drops the activity reference, so call it last.
     */
    public void release() {
        for (String s : PAGES_TAB) {
            removeTagFragment(s);
        }
        mActivity = null;
    }

    private void removeTagFragment(String tag) {
        Fragment fragment = getTagFragment(tag);
        if (fragment != null) {
            FragmentManager fragmentManager = mActivity.get().getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Selected labels use color_333333 and the rest use color_666666, resolved against the current
     * activity.
     */
    private void setTextViewColor(TextView view, boolean isCheck) {
        if (isCheck) {
            view.setTextColor(ContextCompat.getColor(mActivity.get(), R.color.color_333333));
        } else {
            view.setTextColor(ContextCompat.getColor(mActivity.get(), R.color.color_666666));
        }
    }

    /**
     * The five icon ids all behave the same way: when selected, the Lottie animation plays;
     * otherwise the icon is reset to frame 0. A view with any other id is left unchanged.
     */
    private void setImageView(LottieAnimationView view, boolean isCheck) {
        if (view.getId() == R.id.im_show) {
            if (isCheck) {
                view.playAnimation();
            } else {
                view.setProgress(0F);
            }
        } else if (view.getId() == R.id.im_community) {
            if (isCheck) {
                view.playAnimation();
            } else {
                view.setProgress(0F);
            }
        } else if (view.getId() == R.id.im_message) {
            if (isCheck) {
                view.playAnimation();
            } else {
                view.setProgress(0F);
            }
        } else if (view.getId() == R.id.im_shop) {
            if (isCheck) {
                view.playAnimation();
            } else {
                view.setProgress(0F);
            }
        } else if (view.getId() == R.id.im_mine) {
            if (isCheck) {
                view.playAnimation();
            } else {
                view.setProgress(0F);
            }
        }
    }

    private Animation getScaleAnimation(ImageView view) {
        // The pivot is the view's centre in its own coordinates. For example, a view 96px wide and
        // 48px tall gives px 48 and py 24.
        float px = (view.getRight() - view.getLeft()) / 2.0F;
        float py = (view.getBottom() - view.getTop()) / 2.0F;
        // Scales from half to full size around that centre over 600 ms. The bounce interpolator
        // set second is the one that applies.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, px, py);
        scaleAnimation.setDuration(600);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setInterpolator(new BounceInterpolator());
        return scaleAnimation;
    }

    /**
     * Sends one analytics event per tab container id. Note that ll_message reports
     * "tabbar_lottery".
     */
    private void setBuriedPoint(int id) {
        if (R.id.ll_show == id) {
            LwUMPushUtil.onUmengEvent(mActivity.get(), "tabbar_home", null);
        } else if (R.id.ll_community == id) {
            LwUMPushUtil.onUmengEvent(mActivity.get(), "tabbar_community", null);
        } else if (R.id.ll_message == id) {
            LwUMPushUtil.onUmengEvent(mActivity.get(), "tabbar_lottery", null);
        } else if (R.id.ll_shop == id) {
            LwUMPushUtil.onUmengEvent(mActivity.get(), "tabbar_shop", null);
        } else if (R.id.ll_mine == id) {
            LwUMPushUtil.onUmengEvent(mActivity.get(), "tabbar_profile", null);
        }
    }

    private void setHomeStatusBar() {
        //设置页面统一间距
        LwStatusBarUtil.setTransparentForImageViewInFragment(mActivity.get(), null);
        // 设置状态栏颜色为黑色
        LwStatusBarUtil.setLightMode(mActivity.get());
    }

    /**
     * Generic findViewById wrapper. The caller's field type decides T, so a wrong id or type fails
     * only when the view is used.
     */
    private <T extends View> T getView(Activity activity, int resId) {
        return activity.findViewById(resId);
    }

    /**
     * 0 shows the normal home icon. Any other value, including negatives, shows the go-to-top
     * icon.
     */
    public void setRefreshHomeImg(int num){
       if(num == 0){
           img_home.setImageDrawable(ContextCompat.getDrawable(mActivity.get(),R.mipmap.icon_home_img));
       }else{
           img_home.setImageDrawable(ContextCompat.getDrawable(mActivity.get(),R.mipmap.icon_go_top));
       }
    }

    /**
     * Forwards the permission result only while "community" is current. It casts that tab's
     * fragment to ShowFragment, so it expects the fragment to exist and to be of that type.
     */
    public void onRequestPermissionsResult(){
        if(currentTag.equals("community")){
            ShowFragment showFragment = (ShowFragment) getTagFragment("community");
            showFragment.onRequestPermissionsResult();
        }
    }

    /**
     * Affects only a "raffle" fragment created after this call.
     */
    public void setMemberId(String  tmplNumId){
        this.tmplNumId = tmplNumId;
    }
}
