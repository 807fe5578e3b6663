package com.draterio.app.home.fragment.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.HmMemberListDto;
import com.draterio.app.baseresource.bean.HmMemberListResult;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.home.bean.HmResResult;
import com.draterio.app.home.bean.HomeShopInfoBean;
import com.draterio.app.home.bean.RewardPopResult;
import com.draterio.app.home.dataload.HmInfoLoad;
import com.draterio.app.home.dataload.HmRewardInfoLoad;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.home.pop.AdHomePopup;
import com.draterio.app.home.pop.NewPersionRewardPopup;
import com.draterio.app.home.util.HmUtil;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * UI 管理 of HmFragment: the title bars, the pull-down header, the member-centre background and
 * the popups the page's preload group brings.
 * <p>
 * The home page (mType "HomeTag") shows the store, the search box with the default search word and
 * the message entry with its unread count; it offers the new-user reward when the incentive check
 * finds one, and the home advertisement popup once a day. Other pages (a featured page, or the
 * member centre when isIp) show the plain title bar with the template's title; the member centre
 * lays the background of the selected member card behind its list.
 */
public class HmManagerUi {

    /** 首页弹窗广告, once a day. */
    private static final String POP_HOME_ADVERTISE = "800020";

    private final WeakReference<Context> mContext;
    private final View mRootView;
    private final int mKey;
    private HmParams mParams;
    private LifecycleOwner mLifecycleOwner;

    private LinearLayout mRlTitle;
    private TextView mTvShopName;
    private View mFrHomeSearch;
    private TextView mTvSearchKey;
    private View mRlMessage;
    private TextView mTvMsgCount;
    private RelativeLayout mRlTitleView;
    private View mLlBack;
    private TextView mTvTitle;
    private ImageView mImAllBg;
    private ImageView mImRightAd;
    private View mLayoutLocation;
    private SmartRefreshLayout mRefreshLayout;
    private LwRefreshHeader mRefreshHeader;

    /** 搜索默认词 */
    private String mSearchKey = "";
    /** Unread counts of the chats and of the message types, joined into the badge. */
    private String mImUnRead = "0";
    private String mTypeUnRead = "0";
    private List<HmMemberListDto> mMemberList;
    private int mBgPosition;
    private boolean mRewardShowing;

    public HmManagerUi(View rootView, int key, ParentRecyclerView recyclerView) {
        mRootView = rootView;
        mKey = key;
        mContext = new WeakReference<>(rootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mRlTitle = getView(R.id.rl_title);
        mTvShopName = getView(R.id.tv_shop_name);
        mFrHomeSearch = getView(R.id.fr_home_search);
        mTvSearchKey = getView(R.id.tv_search_key);
        mRlMessage = getView(R.id.rl_message);
        mTvMsgCount = getView(R.id.tv_msg_count);
        mRlTitleView = getView(R.id.rl_title_view);
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mImAllBg = getView(R.id.im_all_bg);
        mImRightAd = getView(R.id.im_right_ad);
        mLayoutLocation = getView(R.id.layout_location);
        mRefreshLayout = getView(R.id.refresh_view);
        mRefreshHeader = new LwRefreshHeader(mContext.get());
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) v.getContext()).finish();
                }
            }
        });
        mFrHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mEnterTitle", mSearchKey);
                LwJumpUtil.startSearchView(mContext.get(), new Gson().toJson(jsonObject));
            }
        });
        mRlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mContext.get());
                    return;
                }
                CC.obtainBuilder("message")
                        .setContext(mContext.get())
                        .setActionName("gotoMsgHomeAvy")
                        .build()
                        .callAsync();
            }
        });
    }

    /**
     * Popups wait until the page is shown; with no owner set they show at once.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    /**
     * 绑定view
     *
     * @param key    预加载key
     * @param params 页面参数 (HmParams as JSON)
     */
    public void bindView(int key, String params) {
        if (!TextUtils.isEmpty(params)) {
            mParams = new Gson().fromJson(params, HmParams.class);
        }
        if (isHomeTag()) {
            mRlTitle.setVisibility(View.VISIBLE);
            mRlTitleView.setVisibility(View.GONE);
            mRefreshLayout.setRefreshHeader(mRefreshHeader);
            showShopName();
        } else {
            mRlTitle.setVisibility(View.GONE);
            mRlTitleView.setVisibility(View.VISIBLE);
            // The member centre is a tab of the main page: nothing to go back to.
            mLlBack.setVisibility(isIpTag() ? View.GONE : View.VISIBLE);
            mRefreshLayout.setRefreshHeader(mRefreshHeader);
        }

        //模板: the title of a featured page and the colour of the home title bar
        PreLoader.listenData(key, new GroupedDataListener<HmInstanceResult>() {
            @Override
            public void onDataArrived(HmInstanceResult data) {
                if (data == null || data.instance == null) {
                    return;
                }
                if (isHomeTag()) {
                    setTitleColor(data.instance.tmpl_fgcolor);
                } else {
                    mTvTitle.setText(TextUtils.isEmpty(data.instance.tmpl_title) ? "" : data.instance.tmpl_title);
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
        });

        if (isHomeTag()) {
            bindHomeData(key);
        } else {
            bindMemberData(key);
        }
    }

    private void bindHomeData(int key) {
        //搜索默认词
        PreLoader.listenData(key, new GroupedDataListener<SearchKeyWordResult>() {
            @Override
            public void onDataArrived(SearchKeyWordResult result) {
                if (result != null && result.data != null && result.data.records != null
                        && result.data.records.size() > 0 && !TextUtils.isEmpty(result.data.records.get(0).title)) {
                    mSearchKey = result.data.records.get(0).title;
                    mTvSearchKey.setText(mSearchKey);
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeSearchKeyLoad";
            }
        });

        //默认门店
        PreLoader.listenData(key, new GroupedDataListener<HomeShopInfoBean>() {
            @Override
            public void onDataArrived(HomeShopInfoBean shop) {
                // Only a store (shop_flag 2) replaces the cloud shop the page starts with.
                if (shop != null && shop.shop_flag == 2 && !TextUtils.isEmpty(shop.sub_unit_num_id)) {
                    HomeLocationShopEntity entity = HomeLocationShopEntity.getInstance();
                    entity.sub_unit_num_id = shop.sub_unit_num_id;
                    entity.sub_unit_name = shop.sub_unit_name;
                    entity.shop_flag = shop.shop_flag;
                    entity.is_store_pick = shop.is_store_pick;
                    entity.is_store_rush = shop.is_store_rush;
                    showShopName();
                }
            }

            @Override
            public String keyInGroup() {
                return "ShopInfoLoad";
            }
        });

        //新人奖励
        PreLoader.listenData(key, new GroupedDataListener<RewardPopResult>() {
            @Override
            public void onDataArrived(RewardPopResult result) {
                if (result != null && result.code == 0 && !result.receive_reward && result.incentive != null
                        && result.reward_map != null && result.reward_map.size() > 0) {
                    showRewardPopup(result);
                }
            }

            @Override
            public String keyInGroup() {
                return HmRewardInfoLoad.HOME_REWARD_LOAD;
            }
        });

        //右下角广告
        PreLoader.listenData(key, new GroupedDataListener<HmResResult>() {
            @Override
            public void onDataArrived(HmResResult result) {
                final HmResData data = firstDetail(result);
                if (data == null || TextUtils.isEmpty(data.advertisement_detail_img_url)) {
                    mImRightAd.setVisibility(View.GONE);
                    return;
                }
                mImRightAd.setVisibility(View.VISIBLE);
                Glide.with(mImRightAd.getContext()).load(data.advertisement_detail_img_url).into(mImRightAd);
                mImRightAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LwJumpUtil.startLinkType(mContext.get(), data.advertisement_detail_type, data.advertisement_detail_url, "", "");
                    }
                });
            }

            @Override
            public String keyInGroup() {
                return HmInfoLoad.RIGHT_ADVERTISE_INFO_LOAD;
            }
        });

        //首页弹窗广告
        PreLoader.listenData(key, new GroupedDataListener<HmResResult>() {
            @Override
            public void onDataArrived(HmResResult result) {
                HmResData data = firstDetail(result);
                Context context = mContext.get();
                if (data == null || context == null || TextUtils.isEmpty(data.advertisement_detail_img_url)
                        || HmUtil.getPopIsToday(context, POP_HOME_ADVERTISE)) {
                    return;
                }
                HmUtil.setPopTodayStr(context, POP_HOME_ADVERTISE);
                showPopup(new AdHomePopup(context, true, data));
            }

            @Override
            public String keyInGroup() {
                return HmInfoLoad.BOTTOM_ADVERTISE_INFO_LOAD;
            }
        });
    }

    private void bindMemberData(int key) {
        //会员卡列表: their backgrounds lie behind the member centre
        PreLoader.listenData(key, new GroupedDataListener<HmMemberListResult>() {
            @Override
            public void onDataArrived(HmMemberListResult res) {
                if (res != null && res.code == 0 && res.data != null) {
                    mMemberList = res.data.records;
                    UpdateBg(mBgPosition);
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeMemberListLoad";
            }
        });

        //会员中心弹窗广告, once a day
        PreLoader.listenData(key, new GroupedDataListener<HmResResult>() {
            @Override
            public void onDataArrived(HmResResult result) {
                HmResData data = firstDetail(result);
                Context context = mContext.get();
                if (data == null || context == null || TextUtils.isEmpty(data.advertisement_detail_img_url)) {
                    return;
                }
                String popKey = TextUtils.isEmpty(result.advertisement_user_code) ? "HomeResInfoLoad" : result.advertisement_user_code;
                if (HmUtil.getPopIsToday(context, popKey)) {
                    return;
                }
                HmUtil.setPopTodayStr(context, popKey);
                showPopup(new AdHomePopup(context, false, data));
            }

            @Override
            public String keyInGroup() {
                return "HomeResInfoLoad";
            }
        });
    }

    private static HmResData firstDetail(HmResResult result) {
        if (result == null || result.detail_list == null || result.detail_list.isEmpty()) {
            return null;
        }
        return result.detail_list.get(0);
    }

    private void showRewardPopup(RewardPopResult result) {
        final Context context = mContext.get();
        if (context == null || mRewardShowing) {
            return;
        }
        mRewardShowing = true;
        showPopup(new NewPersionRewardPopup(context, result, new NewPersionRewardPopup.ReceiveSuccessListener() {
            @Override
            public void onSuccess() {
                mRewardShowing = false;
                stopRewardCheck();
            }

            @Override
            public void onClose() {
                mRewardShowing = false;
                stopRewardCheck();
            }
        }));
    }

    /**
     * After the popup was answered the check is not asked again on this page's refreshes.
     */
    private void stopRewardCheck() {
        GroupedDataLoader<?> loader = PreLoader.getDataLoaderByKeyInGroup(mKey, HmRewardInfoLoad.HOME_REWARD_LOAD);
        if (loader instanceof HmRewardInfoLoad) {
            ((HmRewardInfoLoad) loader).hasLoader = true;
        }
    }

    private void showPopup(final com.lxj.xpopup.core.BasePopupView popupView) {
        final Context context = mContext.get();
        if (context == null) {
            return;
        }
        if (mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            new XPopup.Builder(context).enableDrag(false).asCustom(popupView).show();
            return;
        }
        mLifecycleOwner.getLifecycle().addObserver(new androidx.lifecycle.LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    source.getLifecycle().removeObserver(this);
                    new XPopup.Builder(context).enableDrag(false).asCustom(popupView).show();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    private void showShopName() {
        String name = HomeLocationShopEntity.getInstance().sub_unit_name;
        mTvShopName.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    private void setTitleColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            mRlTitle.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断页面类型
     */
    public boolean isHomeTag() {
        return mParams != null && TextUtils.equals("HomeTag", mParams.mType);
    }

    /**
     * The member centre (会员 tab): a featured page with isIp set.
     */
    public boolean isIpTag() {
        return mParams != null && mParams.isIp;
    }

    /**
     * The location is known: the open-location bar under the list goes away.
     */
    public void setAddressHide() {
        mLayoutLocation.setVisibility(View.GONE);
    }

    /**
     * The member card at this position is shown: its background lies behind the page.
     */
    public void UpdateBg(int position) {
        mBgPosition = position;
        if (mMemberList == null || position < 0 || position >= mMemberList.size()) {
            return;
        }
        String url = mMemberList.get(position).member_background_image;
        if (TextUtils.isEmpty(url)) {
            mImAllBg.setVisibility(View.GONE);
            return;
        }
        mImAllBg.setVisibility(View.VISIBLE);
        Glide.with(mImAllBg.getContext()).load(url).into(mImAllBg);
    }

    /**
     * The background is as tall as the member floor.
     */
    public void updateAllBgHeight(int height) {
        ViewGroup.LayoutParams params = mImAllBg.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mImAllBg.setLayoutParams(params);
        }
    }

    /**
     * 消息类型未读数 (comments, likes, fans, notices), from the message part.
     */
    public void getTypeUnReadCount() {
        if (!MemberInfoUtil.isLogin()) {
            mTypeUnRead = "0";
            showUnRead();
            return;
        }
        CC.obtainBuilder("message")
                .setContext(mContext.get())
                .setActionName("typeUnReadCount")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            Object count = result.<Object>getDataItem("count");
                            mTypeUnRead = count == null ? "0" : String.valueOf(count);
                            showUnRead();
                        }
                    }
                });
    }

    /**
     * 聊天未读数: the unread messages of all conversations, once the chat is logged in.
     */
    public void getIMUnReadCount() {
        if (!MemberInfoUtil.isLogin()
                || V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            mImUnRead = "0";
            showUnRead();
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                int unread = 0;
                if (result != null && result.getConversationList() != null) {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        unread += conversation.getUnreadCount();
                    }
                }
                mImUnRead = String.valueOf(unread);
                showUnRead();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * The badge shows the two counts as the community part joins them (getUnReadStr); no count, no
     * badge.
     */
    private void showUnRead() {
        if (mTvMsgCount == null) {
            return;
        }
        if (TextUtils.equals("0", mImUnRead) && TextUtils.equals("0", mTypeUnRead)) {
            mTvMsgCount.setVisibility(View.GONE);
            return;
        }
        CC.obtainBuilder("showComponent")
                .setContext(mContext.get())
                .setActionName("getUnReadStr")
                .addParam("im", mImUnRead)
                .addParam("type", mTypeUnRead)
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        String count = result.isSuccess() ? (String) result.getDataItem("count") : null;
                        if (TextUtils.isEmpty(count) || TextUtils.equals("0", count)) {
                            mTvMsgCount.setVisibility(View.GONE);
                        } else {
                            mTvMsgCount.setVisibility(View.VISIBLE);
                            mTvMsgCount.setText(count);
                        }
                    }
                });
    }

    /**
     * Back on the page: the store may have been changed elsewhere (store selection, location).
     */
    public void resetFromArea() {
        if (isHomeTag()) {
            showShopName();
        }
    }

    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
