package com.draterio.app.message.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.adapter.NoticeTableAdapter;
import com.draterio.app.message.bean.TabDataBean;
import com.draterio.app.message.bean.tabbean.CommentTabBean;
import com.draterio.app.message.bean.tabbean.FanTabBean;
import com.draterio.app.message.bean.tabbean.ImTabBean;
import com.draterio.app.message.bean.tabbean.LikeTabBean;
import com.draterio.app.message.bean.tabbean.NoticeTabBean;
import com.draterio.app.message.constant.MsgMethod;
import com.draterio.app.message.fragment.load.MsgNtfAcceptLoad;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;
import com.draterio.app.message.utils.MsgNtfUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the title bar (back, contacts, more), the tabs 通知 / 聊天 / 粉丝 / 点赞 / 评论 with
 * their unread counts, and the pages. The counts come from the preloaded
 * findNotificationCountByAcceptCode reply (MsgNtfAcceptLoad), the chat count from the IM
 * conversations.
 */
public class MsgManagerUi {

    public static final int TAB_NOTICE = 0;
    public static final int TAB_IM = 1;

    /**
     * The tab shown.
     */
    public int currentIndex;

    private final View mRootView;
    private WeakReference<Fragment> mFragment;
    private int mKey;

    private ViewPager mVpNotice;
    private MagicIndicator mMagicIndicator;
    private NoticeTableAdapter mTableAdapter;

    private final List<MsgNtfCountEntity> mNtfCounts = new ArrayList<>();
    private final List<TabDataBean> mTabs = new ArrayList<>();
    private ImTabBean mImTab;

    /**
     * Starts loading the unread counts before the views exist; the key is passed to bindView.
     */
    public static int preLoad(String param, Context context) {
        return PreLoader.preLoad(new MsgNtfAcceptLoad());
    }

    public MsgManagerUi(View rootView, Fragment fragment) {
        this.mRootView = rootView;
        this.mFragment = new WeakReference<>(fragment);
        initView();
    }

    private void initView() {
        mVpNotice = mRootView.findViewById(R.id.vp_notice);
        mMagicIndicator = mRootView.findViewById(R.id.magic_indicator);

        LinearLayout llBack = mRootView.findViewById(R.id.ll_back);
        llBack.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        ImageView imContact = mRootView.findViewById(R.id.im_contact);
        imContact.setOnClickListener(v -> LwJumpUtil.startFriendDiscoverAvg(v.getContext(), 0));
        ImageView imRight = mRootView.findViewById(R.id.im_right);
        imRight.setOnClickListener(this::showMorePop);
    }

    /**
     * @param param       the title
     * @param key         the preload key of {@link #preLoad}
     * @param tabPosition the tab to show first ("0".."4"), the notices when none
     */
    public void bindView(String param, int key, String tabPosition) {
        this.mKey = key;
        Context context = mRootView.getContext();
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        tvTitle.setText(TextUtils.isEmpty(param) ? "消息" : param);

        mTableAdapter = new NoticeTableAdapter(mVpNotice);
        mTabs.clear();
        mTabs.add(new NoticeTabBean(mNtfCounts, context, mTableAdapter, TAB_NOTICE));
        mImTab = new ImTabBean(mNtfCounts, context, mTableAdapter, TAB_IM);
        mTabs.add(mImTab);
        mTabs.add(new FanTabBean(mNtfCounts, context, mTableAdapter, 2));
        mTabs.add(new LikeTabBean(mNtfCounts, context, mTableAdapter, 3));
        mTabs.add(new CommentTabBean(mNtfCounts, context, mTableAdapter, 4));
        mTableAdapter.setTabs(mTabs);

        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setAdapter(mTableAdapter);
        mMagicIndicator.setNavigator(navigator);

        Fragment fragment = mFragment.get();
        mVpNotice.setOffscreenPageLimit(mTabs.size());
        mVpNotice.setAdapter(new FragmentStatePagerAdapter(fragment.getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment page = mTabs.get(position).createFragment();
                return page != null ? page : new Fragment();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        ViewPagerHelper.bind(mMagicIndicator, mVpNotice);
        mVpNotice.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                mTabs.get(position).clear();
                if (position == TAB_IM) {
                    refreshImUnRead();
                }
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<String>() {
            @Override
            public void onDataArrived(String data) {
                List<MsgNtfCountEntity> counts = MsgNtfUtil.parseCounts(data);
                if (counts == null) {
                    return;
                }
                mNtfCounts.clear();
                mNtfCounts.addAll(counts);
                mTableAdapter.updateBadges();
            }

            @Override
            public String keyInGroup() {
                return MsgNtfAcceptLoad.MSG_NTF_ACCEPT_LOAD;
            }
        });

        int position = 0;
        try {
            if (!TextUtils.isEmpty(tabPosition)) {
                position = Integer.parseInt(tabPosition);
            }
        } catch (NumberFormatException ignored) {
        }
        if (position < 0 || position >= mTabs.size()) {
            position = 0;
        }
        currentIndex = position;
        mVpNotice.setCurrentItem(position, false);
        refreshImUnRead();
    }

    /**
     * The chat tab's count: the unread messages of all conversations.
     */
    public void refreshImUnRead() {
        V2TIMManager.getConversationManager().getConversationList(0, 100,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        int unRead = 0;
                        if (result != null && result.getConversationList() != null) {
                            for (V2TIMConversation conversation : result.getConversationList()) {
                                unRead += conversation.getUnreadCount();
                            }
                        }
                        mImTab.setUnRead(unRead);
                        if (mTableAdapter != null) {
                            mTableAdapter.updateBadges();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * A tab reloaded its page (NoticeEvent): its badge goes and the counts are asked again.
     */
    public void refresh(int index) {
        if (index >= 0 && index < mTabs.size()) {
            mTabs.get(index).clear();
        }
        PreLoader.refresh(mKey);
    }

    /**
     * 更多: 全部已读 (after a confirmation) and 通知设置.
     */
    private void showMorePop(View anchor) {
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.msg_pop_more, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.tv_assess).setVisibility(View.GONE);
        contentView.findViewById(R.id.vi_assess).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_read).setOnClickListener(v -> {
            popupWindow.dismiss();
            showClearUnread();
        });
        contentView.findViewById(R.id.tv_ntf).setOnClickListener(v -> {
            popupWindow.dismiss();
            MsgNtfUtil.requestNotify(anchor.getContext());
        });
        popupWindow.showAsDropDown(anchor);
    }

    private void showClearUnread() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.msg_clear_unread)
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {
                    holder.setText(R.id.tv_title, "确定将全部消息标记为已读吗？");
                    holder.setOnClickListener(R.id.tv_define, v -> {
                        clearAllUnread();
                        dialog.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
                })
                .setMargin(50)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Marks every notification type read (1 粉丝, 2 点赞, 3 评论, 4 @, 5 通知), then asks the
     * counts again.
     */
    private void clearAllUnread() {
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        for (String type : new String[]{"1", "2", "3", "4", "5"}) {
            JSONObject params = new JSONObject();
            try {
                params.put("notification_type", type);
                params.put("access_token", MemberInfoUtil.getMemberToken());
                params.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi(MsgMethod.MSG_UPDATE_ACCEPT_CODE, params.toString(), "post",
                    new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String data) {
                            PreLoader.refresh(mKey);
                        }

                        @Override
                        public void onFailed(CCResult result) {
                        }

                        @Override
                        public void onFinally(CCResult result) {
                        }
                    });
        }
    }

    private FragmentActivity getActivity() {
        Fragment fragment = mFragment == null ? null : mFragment.get();
        return fragment == null ? null : fragment.getActivity();
    }

    public void onDestroy() {
        PreLoader.destroy(mKey);
        mFragment = null;
    }
}
