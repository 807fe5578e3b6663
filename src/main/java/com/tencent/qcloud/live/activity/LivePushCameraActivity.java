/*
 * Runs one live room screen for two roles: the streamer, who previews the camera and pushes an
 * RTMP stream, and a viewer, who plays the stream, chats and shops. onCreate reads roomNo from the
 * intent and asks LiveDetailPresenter for the room. The presenter answers through the
 * LiveDetailActivityView callbacks, which store the room in liveDetailInfoBean, settle the role,
 * join the IM group, prepare the pusher or player, and then let setLiveViewLayout pick the layout
 * for status_val. While the screen is open, the IM group listeners turn custom group fields such
 * as likes, counts, live status, notices, goods and coupons into UI changes. The streamer's
 * lifecycle writes c_live_status into the cached group info so viewers follow along, and groupId,
 * v2TIMGroupInfo, currentCoupons and currentRaffle are shared between those callbacks and the
 * click handlers.
 */
package com.tencent.qcloud.live.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.AttentionStatusChangeEvent;
import com.draterio.app.lib.widget.event.LiveRoomShowEvent;
import com.draterio.app.lib.widget.event.OrderGoodMessageEvent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.CalendarReminderUtils;
import com.draterio.app.util.Callback;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.widget.FlowLayout;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.qcloud.im.selfbusiness.TmJumpUtils;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.live.adapter.LiveChatListAdapter;
import com.tencent.qcloud.live.adapter.LiveEndTitleAdapter;
import com.tencent.qcloud.live.adapter.LiveForetellAdapter;
import com.tencent.qcloud.live.adapter.LiveHistoryAdapter;
import com.tencent.qcloud.live.adapter.LiveTitleAdapter;
import com.tencent.qcloud.live.bean.GoodHotShopBean;
import com.tencent.qcloud.live.bean.GoodsStyleBean;
import com.tencent.qcloud.live.bean.LiveCouponDto;
import com.tencent.qcloud.live.bean.LiveCouponListResult;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveNoticeBean;
import com.tencent.qcloud.live.bean.LiveNoticeContentBean;
import com.tencent.qcloud.live.bean.LiveRaffleDetailResult;
import com.tencent.qcloud.live.bean.LiveRaffleDto;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;
import com.tencent.qcloud.live.bean.LiveUserDetailResult;
import com.tencent.qcloud.live.pop.DrawDownCouponDialog;
import com.tencent.qcloud.live.pop.DrawPrizeBottomFragment;
import com.tencent.qcloud.live.pop.GoodsBottomListFragment;
import com.tencent.qcloud.live.pop.LiveEndPopup;
import com.tencent.qcloud.live.pop.MoreBottomFragment;
import com.tencent.qcloud.live.pop.OnlinePeopleBottomFragment;
import com.tencent.qcloud.live.pop.PrizeBottomListFragment;
import com.tencent.qcloud.live.pop.WinPrizeInfoDialog;
import com.tencent.qcloud.live.presenter.LiveDetailActivityView;
import com.tencent.qcloud.live.presenter.LiveDetailPresenter;
import com.tencent.qcloud.live.utils.AnimationChangeListener;
import com.tencent.qcloud.live.utils.LivePromUtil;
import com.tencent.qcloud.live.utils.ModelCallBack;
import com.tencent.qcloud.live.weight.LiveLoveRelayout;
import com.tencent.qcloud.live.weight.LoveLikeLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播界面
 */
public class LivePushCameraActivity extends MLVBBaseActivity implements View.OnClickListener, LiveDetailActivityView {

    private static final String TAG = "LivePushCameraActivity";

    /**
     * Debounce window for like taps in imLikeSend. Each tap restarts a 2 000 ms timer, and only
     * when the timer fires is a single like message sent, carrying the number of taps collected.
     */
    private static final long TIME_INTERVAL = 2000;
    /**
     * Display time for short-lived overlays. The goods card hides 20 000 ms after
     * returnGoodDetailInfo shows it, and the announcement banner collapses to its small entry 20
     * 000 ms after a notification appears.
     */
    private static final long TIME_GOOD_INTERVAL = 20_000;
    /**
     * Window decor view. The global layout listener reads it to measure the visible frame when it
     * checks for the soft keyboard.
     */
    private View rootView;
    /**
     * Adapter chain on rv_recommend. The end-of-live header, the upcoming list and the history
     * list are appended to it in the order their data arrives.
     */
    private DelegateAdapter delegateAdapter;
    private RecyclerView rv_recommend;
    private VirtualLayoutManager layoutManager;
    private LiveForetellAdapter foretellAdapter;
    private LiveHistoryAdapter historyAdapter;
    private LiveEndTitleAdapter endTitleAdapter;
    /**
     * Room key sent with every presenter request. It comes from the intent, either a deep-link
     * query parameter or an extra, and onNewIntent replaces it.
     */
    private String roomNo;
    private TXCloudVideoView mPushRenderView;
    private RoundTextView tv_pre_live, tv_mark;
    private LinearLayout ll_pre_live,ll_good_layout,rl_user_layout_pic;
    private RelativeLayout bottom_layout,rl_bottom_live_layout,rl_end_layout,rl_pause_layout,rl_hot_layout,rl_show_soft,rl_home_title,ll_user_pre_live;
    private RecyclerView recyclerView;
    private ImageView iv_left_back;
    private LiveChatListAdapter chatListAdapter;
    /**
     * Whether the current user follows the streamer. It is set from the detail result and becomes
     * true in returnAttention, and for viewers it decides whether tv_attention is shown.
     */
    private boolean is_concern;
    private int mStreamType = 0;
    private boolean mMicFlag = true;
    private TextView tv_look_count ,tv_online_count,tv_ann_info,tv_like,tv_seckill,live_pre_text,tv_user_name,tv_pause_room;
    private LiveLoveRelayout rl_playing_layout;
    private RoundTextView tv_send,go_notice_text,tv_attention,good_sales_tag;
    private CountdownView cv_countdown,cv_countdown_user_text,cv_countdown_user_pic;
    private ImageView iv_buy_bg, iv_end_bg, iv_share,iv_pre_user_bg, iv_like,iv_good_close, iv_animation_left, iv_animation_right, iv_cart,announcement_close;
    /**
     * Backing list of the chat RecyclerView. LiveChatListAdapter is given this same list instance,
     * so every append here must be followed by notifyDataSetChanged and a scroll to the last
     * index.
     */
    private List<V2TIMMessage> mChatList = new ArrayList<>();
    /**
     * Upcoming rooms shown once a live has ended. returnLiveList refills it for type 0, and
     * LiveForetellAdapter reads it.
     */
    private ArrayList<LiveHomeItemBean> foretellList = new ArrayList<>();
    /**
     * Past rooms shown once a live has ended. returnLiveList refills it for every type other than
     * 0.
     */
    private ArrayList<LiveHomeItemBean> historyList = new ArrayList<>();
    private RoundRelativeLayout rl_coupons, rl_announcement, rl_prize;
    /**
     * Coupons currently on offer in this room, in arrival order. Coupon notices append to it and
     * remove entries by series. tv_mark shows its size only when it holds more than one, and
     * DrawDownCouponDialog is given this same list.
     */
    private List<LiveCouponDto> currentCoupons = new ArrayList<>();
    private RoundRelativeLayout rl_sales_tag;
    private EditText chat_message_input;
    private Button send_btn;
    /**
     * IM group of the room, empty until a detail callback sets it from extenal_group_id. Every
     * acting listener compares the incoming group ID with it, so events that arrive earlier, or
     * that belong to other groups, are dropped.
     */
    private String groupId = "";
    /**
     * Last measured gap below the visible window frame. Starting at -1 makes the first layout pass
     * always count as a change.
     */
    private int mPreviousKeyboardHeight = -1;
    private TextView tv_price, tv_time_pic, tv_time_text, tv_prize, tv_flip, tv_cart,room_title_pic, room_title_text,good_title,tv_title_line,tv_down_title_pic,tv_hot_count;
    private LwImageView good_pic,live_pre_pic,iv_user;
    private TextView tv_loading_serve;
    private FlowLayout fl_keyword;
    private FrameLayout fl_prom;
    private RoundTextView go_notice_pic;
    private GoodsStyleBean currentGoodStyleBean;
    private LiveUserDetailResult detailResult;
    /**
     * Static, so every instance of this screen shares one player reference. initPlay creates it
     * lazily, and onDestroy and setLiveEndUi set it back to null.
     */
    public static V2TXLivePlayerImpl mLivePlayer;
    /**
     * Created once in initPushLive for the streamer, then released and set to null when the live
     * ends or the screen is destroyed. startPush expects it to be set already.
     */
    private V2TXLivePusher mLivePusher;
    /**
     * Group info last delivered to returnGroupInfoSuccess. The streamer reuses it to carry status
     * changes: each change replaces its custom info with a single c_live_status entry and passes
     * it to setGroupInfo.
     */
    private V2TIMGroupInfo v2TIMGroupInfo;
    private V2TXLiveDef.V2TXLiveAudioQuality mAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
    /**
     * Role flag. It starts true, a normal launch reads it from the intent extra (default false),
     * and returnUserLiveDetail finally recomputes it by comparing the streamer ID with the
     * signed-in member ID.
     */
    private boolean isAnchor = true;
    /**
     * Drawable IDs used by both like animations. addResIdData fills it once before it is handed to
     * the like views.
     */
    private List<Integer> resIds = new ArrayList<>();
    private boolean isEditor = false;
    /**
     * Calendar permissions needed to add or remove the start reminder. They are requested with
     * code 1000, which onRequestPermissionsResult handles.
     */
    private String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Created with the looper of the thread that constructs the activity. It runs the delayed like
     * flush and the auto-hide tasks for the goods card and the announcement banner.
     */
    private Handler handler = new Handler();
    private LiveDetailPresenter mPresenter;
    private DrawDownCouponDialog drawDownCouponDialog;
    /**
     * isPrizeLoadingDetail is set when a raffle notice calls getPrizeDetail and is cleared in
     * returnLivePrizeInfo, so at most one raffle detail request is in flight at a time.
     */
    private boolean isLoadingDetail = false, isPrizeLoadingDetail = false;
    /**
     * Goods list opened from iv_cart, kept so cart and goods notices can refresh it. The list
     * opened from tv_cart is not stored here.
     */
    private GoodsBottomListFragment goodListFragment;
    private DrawPrizeBottomFragment drawPrizeBottomFragment;
    private LiveHomeItemBean liveDetailInfoBean;
    /**
     * clickRunnable flushes batched likes, goodShowRunnable hides the goods card and
     * noticeHideRunnable collapses the announcement banner. All three run on handler.
     */
    private Runnable clickRunnable, goodShowRunnable, noticeHideRunnable;
    /**
     * Like taps collected since the last flush. The flush runnable resets it to 0 after it sends
     * the message.
     */
    private int clickCount = 0;
    /**
     * Raffle currently running, taken from the detail result or from returnLivePrizeInfo. send_btn
     * treats a message whose text equals its comment as a raffle entry.
     */
    private LiveRaffleDto currentRaffle;
    /**
     * Whether the current user is blocked from chatting. It is set by the all-muted flag, by a
     * personal mute time or by a send error, and while it is true, taps on tv_send are ignored.
     */
    private boolean isGroupMute = false;
    private LinearLayout ll_pre_text_layout;
    private RoundLinearLayout rl_show_announcement;
    private NestedScrollView scroll_pre_text;
    private LoveLikeLayout loveLikeLayout;
    /**
     * Set only when onPause paused an active push. onResume resumes audio and video and publishes
     * the live status again only while this is true, then clears it.
     */
    private boolean isAppInForeGround = false;
    private boolean isScrollTop = false;
    /**
     * True once joinGroupSuccess has run for the current room, so later getGroupInfo calls fetch
     * the group info instead of joining again. onNewIntent resets it.
     */
    private boolean isJoinLive = false;
    /**
     * Limits the placeholder row added by returnGroupInfoSuccess to one per room. onNewIntent
     * resets it along with the chat list.
     */
    private boolean isAddFirstChat = false;

    /**
     * Receives new IM messages. Only messages that have an ID and belong to groupId get through. A
     * group-tips message whose first change is the announcement type updates the banner and stops
     * there; every other message, including other tips, is appended to the chat.
     */
    private V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            super.onRecvNewMessage(v2TIMMessage);
            Log.e("licc", "V2TIMMessage====" + v2TIMMessage.getElemType());
            if (v2TIMMessage == null || v2TIMMessage.getMsgID() == null || !TextUtils.equals(v2TIMMessage.getGroupID(), groupId)) {
                return;
            }
            //群提示消息
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                // Only tips of the group-profile kind are examined further. Other tips messages
                // fall through and are shown in the chat like normal messages.
                int tipsTyp = v2TIMMessage.getGroupTipsElem().getType();
                Log.e("licc", "tipsTyp====" + tipsTyp);
                //群资料变更
                if (tipsTyp == 7) {
                    List<V2TIMGroupChangeInfo> v2TIMGroupChangeInfoList = v2TIMMessage.getGroupTipsElem().getGroupChangeInfoList();
                    // Only the first entry of the change list is checked for the announcement
                    // case. An empty list, or a first entry of another type, sends the message to
                    // the chat append below.
                    if (v2TIMGroupChangeInfoList.size() > 0) {
                        V2TIMGroupChangeInfo info = v2TIMGroupChangeInfoList.get(0);
                        //群公告变更
                        if (info.getType() == 3) {
                            rl_show_announcement.setVisibility(View.VISIBLE);
                            tv_ann_info.setText(info.getValue());
                            // The banner hides itself after TIME_GOOD_INTERVAL (20 000 ms).
                            // An earlier pending hide is removed first, so each announcement
                            // gets the full interval.
                            handler.removeCallbacks(noticeHideRunnable);
                            handler.postDelayed(noticeHideRunnable, TIME_GOOD_INTERVAL);
                            return;
                        }

                    }
                }
            }
            // Messages join the chat list in arrival order, and scrolling to size minus one keeps
            // the newest one in view.
            mChatList.add(v2TIMMessage);
            chatListAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(mChatList.size() - 1);
        }
    };

    /**
     * Turns an OrderGoodMessageEvent into a custom message of type 4 to groupId, carrying the
     * ordered goods name as its text.
     */
    @Subscribe
    public void onOrderMessage(OrderGoodMessageEvent event) {
        Log.e("licc", "onOrderMessage");
        mPresenter.sendCustomMessage(groupId, "", 4, event.goodName);
    }

    /**
     * Points the shared static player back at this screen's render view when a LiveRoomShowEvent
     * arrives.
     */
    @Subscribe
    public void onGoodsScrollTop(LiveRoomShowEvent event) {
        if (mPushRenderView != null) {
            mLivePlayer.setRenderView(mPushRenderView);
        }
    }

    /**
     * is_concern is stored as the opposite of event.isAttention, while tv_attention is shown when
     * isAttention is true. A visible follow button therefore always goes with not following.
     */
    @Subscribe
    public void attentionStatusChange(AttentionStatusChangeEvent event) {
        is_concern = !event.isAttention;
        if (tv_attention != null) {
            tv_attention.setVisibility(event.isAttention ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Listener for group-level events. Every handler that acts first checks the group ID against
     * groupId, so events for other joined groups are ignored.
     */
    private V2TIMGroupListener v2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onAllGroupMembersMuted(String groupID, boolean isMute) {
            super.onAllGroupMembersMuted(groupID, isMute);
            if (groupId.equals(groupID)) {
                Log.e("licc", "onAllGroupMembersMuted");
                isGroupMute = isMute;
                if (isMute) {
                    tv_send.setText("主播已开启全局禁言");
                } else {
                    tv_send.setText("说点什么...");
                }
            }
        }

        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> v2TIMGroupMemberInfoList) {
            super.onMemberEnter(groupID, v2TIMGroupMemberInfoList);
            if (!groupId.equals(groupID)) {
                return;
            }
            Log.e("licc", "onMemberEnter");
            if (v2TIMGroupMemberInfoList.size() > 0) {
                V2TIMMessage v2TIMMessage = new V2TIMMessage();
                v2TIMMessage.setLocalCustomData(v2TIMGroupMemberInfoList.get(0).getNickName());
                v2TIMMessage.setCloudCustomData(v2TIMGroupMemberInfoList.get(0).getUserID());
                mChatList.add(v2TIMMessage);
                chatListAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(mChatList.size() - 1);
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            super.onGroupDismissed(groupID, opUser);
            if (groupId.equals(groupID)) {
                mPresenter.getLiveDetailInfo(roomNo);
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
        }

        @Override
        public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
            super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
            if (groupId.equals(groupID)) {
                Log.e("licc", "onMemberInfoChanged");
                // Only entries for the current user change the mute state. Entries for other
                // users leave it as it is.
                for (int i = 0; i < v2TIMGroupMemberChangeInfoList.size(); i++) {
                    if (v2TIMGroupMemberChangeInfoList.get(i).getMuteTime() > 0 && v2TIMGroupMemberChangeInfoList.get(i).getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
                        tv_send.setText("您已被禁言");
                        isGroupMute = true;
                    } else if (v2TIMGroupMemberChangeInfoList.get(i).getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
                        tv_send.setText("说点什么...");
                        isGroupMute = false;
                    }
                }
            }
        }

        @Override
        public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> v2TIMGroupChangeInfoList) {
            super.onGroupInfoChanged(groupID, v2TIMGroupChangeInfoList);
            if (!groupId.equals(groupID)) {
                return;
            }
            if (v2TIMGroupChangeInfoList.size() > 0) {
                for (int i = 0; i < v2TIMGroupChangeInfoList.size(); i++) {
                    V2TIMGroupChangeInfo v2TIMGroupChangeInfo = v2TIMGroupChangeInfoList.get(i);
                    Log.e("licc", "v2TIMGroupChangeInfo.getKey()=" + v2TIMGroupChangeInfo.getKey());
                    //群自定义字段变更
                    if (v2TIMGroupChangeInfo.getType() == 6) {
                        // Keys not listed below are ignored. The JSON-valued keys are parsed with
                        // Gson into LiveNoticeBean or GoodHotShopBean before use.
                        switch (v2TIMGroupChangeInfo.getKey()) {
                            case "c_like_count":
                                Log.e("licc", "c_like_count =" + v2TIMGroupChangeInfo.getValue());
                                if (!TextUtils.isEmpty(v2TIMGroupChangeInfo.getValue())) {
                                    // Counts of 10 000 or more are shown in units of 10 000
                                    // followed by w; for 12 345 the value 1.2345 goes to
                                    // getSingleNumberString. Smaller counts show the raw string,
                                    // and every update also floats a heart.
                                    int likeCount = Integer.valueOf(v2TIMGroupChangeInfo.getValue());
                                    if (likeCount >= 10000) {
                                        tv_like.setText(LwToolUtil.getSingleNumberString((float) Integer.valueOf(likeCount) / 10000, false) + "w本场点赞");
                                    } else {
                                        tv_like.setText(v2TIMGroupChangeInfo.getValue() + "本场点赞");
                                    }
                                    loveLikeLayout.addHeart();
                                }
                                break;
                            case "c_live_status":
                                Log.e("licc", "2TIMGroupChangeInfo.getValue()=" + v2TIMGroupChangeInfo.getValue());
                                // Viewers react to all three states: 1 reloads the full detail, 2
                                // reloads the room info and 3 shows the paused screen. The
                                // streamer reacts only to 2, by reloading the room info.
                                if (!isAnchor) {
                                    if (!TextUtils.isEmpty(v2TIMGroupChangeInfo.getValue())) {
                                        int liveStatus = Integer.valueOf(v2TIMGroupChangeInfo.getValue());
                                        if (liveStatus == 1) {
                                            //主播重新直播
                                            mPresenter.getLiveDetailData(roomNo);
                                        } else if (liveStatus == 2) {
                                            //结束直播
                                            mPresenter.getLiveDetailInfo(roomNo);
                                        } else if (liveStatus == 3) {
                                            //暂停直播
                                            setUserPausePreView();
                                        }
                                    }
                                } else {
                                    int liveStatus = Integer.valueOf(v2TIMGroupChangeInfo.getValue());
                                    if (liveStatus == 2) {
                                        mPresenter.getLiveDetailInfo(roomNo);
                                    }
                                }
                                break;
                            case "c_watch_count":
                                // Watch and online counts are shown exactly as the group field
                                // holds them, with no formatting.
                                tv_look_count.setText("观看" + v2TIMGroupChangeInfo.getValue());
                                break;
                            case "c_online_num":
                                tv_online_count.setText("在线" + v2TIMGroupChangeInfo.getValue());
                                break;
                            case "c_notice":
                                // The value is a JSON LiveNoticeBean whose type selects the
                                // action. raffle fetches the raffle named by value; cart shows a
                                // toast and refreshes the stored goods list.
                                String value = v2TIMGroupChangeInfo.getValue();
                                Log.e("licc", "c_notice =" + value);
                                LiveNoticeBean noticeBean = new Gson().fromJson(value, LiveNoticeBean.class);
                                if (noticeBean.type.equals("raffle")) {
                                    // While one raffle detail request is in flight, further raffle
                                    // notices are ignored. returnLivePrizeInfo clears the flag.
                                    // Only this change is skipped, so any later changes in the
                                    // same list are still handled.
                                    if (isPrizeLoadingDetail) {
                                        break;
                                    }
                                    isPrizeLoadingDetail = true;
                                    //中奖、开奖、作废直播抽奖
                                    mPresenter.getPrizeDetail(roomNo, noticeBean.value);
                                } else if (noticeBean.type.equals("cart")) {
                                    BLToast.showToast(LivePushCameraActivity.this, "小黄车商品列表有变化");
                                    if (goodListFragment != null) {
                                        goodListFragment.setRefreshList();
                                    }
                                }
                                break;
                            case "c_goods":
                                // Cancelling the pending hide first gives the card for the new
                                // goods the full interval once returnGoodDetailInfo posts the hide
                                // again.
                                if (goodShowRunnable != null) {
                                    handler.removeCallbacks(goodShowRunnable);
                                }
                                String goodsValue = v2TIMGroupChangeInfo.getValue();
                                Log.e("licc", "c_goods =" + goodsValue);
                                LiveNoticeBean goodsBean = new Gson().fromJson(goodsValue, LiveNoticeBean.class);
                                // Only goods-type notices act. The stored list is refreshed, and
                                // the goods named by value are fetched; returnGoodDetailInfo then
                                // shows the card.
                                if (goodsBean.type.equals("goods")) {
                                    //商家选取新的商品类型展示
                                    if (goodListFragment != null) {
                                        goodListFragment.setRefreshList();
                                    }
                                    mPresenter.getGoodDetail(goodsBean.value, roomNo);
                                }
                                break;
                            case "c_coupon":
                                String couponValue = v2TIMGroupChangeInfo.getValue();
                                Log.e("licc", "c_coupon =" + couponValue);
                                LiveNoticeBean couponBean = new Gson().fromJson(couponValue, LiveNoticeBean.class);
                                if (couponBean.type.equals("coupon")) {
                                    // Status 1 starts a coupon: its series is wrapped in a
                                    // one-element JSON array for getCouponDetail, and
                                    // returnLiveCouponInfo appends the result. Any other status
                                    // ends the coupon whose series is value.
                                    if (couponBean.status == 1) {
                                        //直播券 开始下发券
                                        JSONArray s = new JSONArray();
                                        s.put(couponBean.value);
                                        mPresenter.getCouponDetail(roomNo, s);
                                    } else {
                                        //券 结束
                                        if (currentCoupons.size() == 1 && currentCoupons.get(0).series.equals(couponBean.value)) {
                                            //当前只有一张券可以领取，移除当前券
                                            currentCoupons.clear();
                                            //移除脉冲和弹窗
                                            rl_coupons.setVisibility(View.GONE);
                                            // With the last coupon gone, any open coupon dialog is
                                            // dismissed. break then leaves the switch, so the
                                            // multi-coupon removal below is skipped.
                                            if (drawDownCouponDialog != null) {
                                                drawDownCouponDialog.dismiss();
                                            }
                                            Log.e("licc", "currentCoupons size==" + currentCoupons.size());
                                            break;
                                        }
                                        //有多张券时，判断结束券就是当前正在下发的券，去列表中移除
                                        int removePosition = -1;
                                        // The scan keeps the last index whose series matches. For
                                        // example, [A, B, C] with B ended gives index 1, the list
                                        // becomes [A, C] and the badge shows 2. If no series
                                        // matches, nothing changes.
                                        for (int j = 0; j < currentCoupons.size(); j++) {
                                            if (currentCoupons.get(j).series.equals(couponBean.value)) {
                                                removePosition = j;
                                            }
                                        }
                                        Log.e("licc", "removePosition==" + removePosition);
                                        if (removePosition >= 0) {
                                            Log.e("licc", "removePosition==  remove");
                                            currentCoupons.remove(removePosition);
                                            //券删除后，一张券时，移除角标
                                            if (currentCoupons.size() == 1) {
                                                tv_mark.setVisibility(View.GONE);
                                            } else {
                                                tv_mark.setVisibility(View.VISIBLE);
                                                tv_mark.setText(currentCoupons.size() + "");
                                            }
                                            // An open dialog shares currentCoupons, so after a
                                            // removal it only needs to be told to redraw.
                                            if (drawDownCouponDialog != null) {
                                                drawDownCouponDialog.UpdateListChange();
                                            }
                                        }
                                        Log.e("licc", "currentCoupons size==" + currentCoupons.size());
                                    }
                                }
                                break;
                            case "c_hot_goods":
                                String hot_goods = v2TIMGroupChangeInfo.getValue();
                                Log.e("licc", "c_hot_goods =" + hot_goods);
                                // Parses the hot-goods payload, makes the goods area and the hot
                                // badge visible, and shows num in the badge.
                                GoodHotShopBean hotShopBean = new Gson().fromJson(hot_goods, GoodHotShopBean.class);
                                ll_good_layout.setVisibility(View.VISIBLE);
                                rl_hot_layout.setVisibility(View.VISIBLE);
                                tv_hot_count.setText(hotShopBean.num);
                                break;
                        }
                    }
                }
            }
        }
    };

    /**
     * The order matters. The presenter exists before initData issues the first request, views and
     * the chat adapter are bound before any callback can touch them, and the IM listeners are
     * registered last. onDestroy undoes both FLAG_KEEP_SCREEN_ON and the EventBus registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_camera);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LwStatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        rootView = getWindow().getDecorView();
        initIntentData();
        initPresenter();
        initView();
        initLiveListAdapter();
        initData();
        initListener();
        addImGroupListener();
    }

    /**
     * Starts the whole flow. The presenter answers through the detail callbacks, which settle the
     * role and the layout.
     */
    private void initData() {
        mPresenter.getLiveDetailData(roomNo);
    }

    /**
     * Created once. onNewIntent and every later request reuse the same presenter.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new LiveDetailPresenter(this);
        }
    }

    /**
     * The recommendation list starts empty. The end-of-live adapters are appended to
     * delegateAdapter later, in the order their data arrives.
     */
    private void initLiveListAdapter() {
        layoutManager = new VirtualLayoutManager(this);
        rv_recommend.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        rv_recommend.setAdapter(delegateAdapter);
    }

    /*直播预热中*/
    private void addLivePreAdapter() {
        // Appends a section title of kind 1 and a new LiveForetellAdapter over foretellList. Each
        // call adds another such pair to delegateAdapter.
        LiveTitleAdapter titleAdapter = new LiveTitleAdapter(this, 1, false);
        delegateAdapter.addAdapter(titleAdapter);
        foretellAdapter = new LiveForetellAdapter(this, foretellList, new LiveForetellAdapter.onSubscribeChangeListener() {
            @Override
            public void onChange(int type, LiveHomeItemBean liveBean) {

            }
        });
        delegateAdapter.addAdapter(foretellAdapter);
    }

    /*直播完毕运营*/
    private void addLiveTitleAdapter() {
        // The end-of-live header is built once with the current room, role and follow state, and
        // later calls only redraw it. Its follow button calls getAttention with the animation path
        // turned off.
        if (endTitleAdapter == null) {
            endTitleAdapter = new LiveEndTitleAdapter(this, liveDetailInfoBean, isAnchor, is_concern, new LiveEndTitleAdapter.OnAttentionListener() {
                @Override
                public void onClick() {
                    mPresenter.getAttention(liveDetailInfoBean.streamer_usr_num_id, false);
                }
            });
            delegateAdapter.addAdapter(endTitleAdapter);
        } else {
            endTitleAdapter.notifyDataSetChanged();
        }
    }

    private void addLiveHistoryAdapter() {
        // Appends a section title of kind 2 and a LiveHistoryAdapter over historyList.
        LiveTitleAdapter titleAdapter = new LiveTitleAdapter(this, 2, false);
        delegateAdapter.addAdapter(titleAdapter);
        historyAdapter = new LiveHistoryAdapter(this, historyList);
        delegateAdapter.addAdapter(historyAdapter);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1000 is the calendar request from the reminder buttons; if it is granted,
        // the subscription toggle goes ahead. For any other code, a grant does nothing here, while
        // a denial for which shouldShowRequestPermissionRationale returns false still starts the
        // pusher.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.subStateChange(liveDetailInfoBean);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                initPushLive();
            }
        }
    }

    /**
     * 进入方式（通过Link进入 和 直播进入）
     */
    private void initIntentData() {
        // Deep links read roomNo from the URI query and leave isAnchor at its default of true. A
        // normal launch reads both roomNo and isAnchor from extras, and returnUserLiveDetail
        // recomputes isAnchor either way.
        if (TextUtils.equals(Intent.ACTION_VIEW, getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                roomNo = uri.getQueryParameter("roomNo");
            }
        } else {
            if (getIntent().getStringExtra("roomNo") != null) {
                roomNo = getIntent().getStringExtra("roomNo");
            }
            isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this screen for another room. roomNo is replaced, the per-room chat, coupon and
        // group-join state is cleared, and the detail is requested again; isAnchor and the pusher
        // or player are left as they are.
        super.onNewIntent(intent);
        //直播接受新链接更新
        if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction()) && intent.getData() != null) {
            roomNo = intent.getData().getQueryParameter("roomNo");
        } else if (intent.getStringExtra("roomNo") != null) {
            roomNo = intent.getStringExtra("roomNo");
        }
        isJoinLive = false;
        isAddFirstChat = false;
        mChatList.clear();
        chatListAdapter.notifyDataSetChanged();
        currentCoupons.clear();
        rl_coupons.setVisibility(View.GONE);
        Log.e("licc", "roomNo==" + roomNo);
        mPresenter.getLiveDetailData(roomNo);
    }

    @Override
    protected void onPermissionGranted() {
        Log.e("licc", "onPermissionGranted");
        initPushLive();
        setLiveViewLayout();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every view used later. The callbacks read these fields without null checks, so
        // this runs before any request is issued.
        mPushRenderView = findViewById(R.id.pusher_tx_cloud_view);
        tv_pre_live = findViewById(R.id.tv_pre_live);
        tv_mark = findViewById(R.id.tv_mark);
        ll_pre_live = findViewById(R.id.ll_pre_live);
        bottom_layout = findViewById(R.id.bottom_layout);
        ll_good_layout = findViewById(R.id.ll_good_layout);
        rl_bottom_live_layout = findViewById(R.id.rl_bottom_live_layout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_end_layout = findViewById(R.id.rl_end_layout);
        live_pre_text = findViewById(R.id.live_pre_text);
        iv_end_bg = findViewById(R.id.iv_end_bg);
        iv_user = findViewById(R.id.iv_user);
        iv_cart = findViewById(R.id.iv_cart);
        iv_buy_bg = findViewById(R.id.iv_buy_bg);
        rl_pause_layout = findViewById(R.id.rl_pause_layout);
        tv_hot_count = findViewById(R.id.tv_hot_count);
        tv_attention = findViewById(R.id.tv_attention);
        iv_share = findViewById(R.id.iv_share);
        iv_like = findViewById(R.id.iv_like);
        tv_prize = findViewById(R.id.tv_prize);
        tv_flip = findViewById(R.id.tv_flip);
        tv_cart = findViewById(R.id.tv_cart);
        tv_send = findViewById(R.id.tv_send);
        scroll_pre_text = findViewById(R.id.scroll_pre_text);
        iv_left_back = findViewById(R.id.iv_left_back);
        tv_look_count = findViewById(R.id.tv_look_count);
        tv_online_count = findViewById(R.id.tv_online_count);
        cv_countdown = findViewById(R.id.cv_countdown);
        rl_coupons = findViewById(R.id.rl_coupons);
        rl_prize = findViewById(R.id.rl_prize);
        chat_message_input = findViewById(R.id.chat_message_input);
        send_btn = findViewById(R.id.send_btn);
        tv_loading_serve = findViewById(R.id.tv_loading_serve);
        rv_recommend = findViewById(R.id.rv_recommend);
        rl_show_announcement = findViewById(R.id.rl_show_announcement);
        announcement_close = findViewById(R.id.announcement_close);
        iv_animation_left = findViewById(R.id.iv_animation_left);
        iv_animation_right = findViewById(R.id.iv_animation_right);
        ll_user_pre_live = findViewById(R.id.ll_user_pre_live);
        tv_ann_info = findViewById(R.id.tv_ann_info);
        tv_like = findViewById(R.id.tv_like);
        tv_seckill = findViewById(R.id.tv_seckill);
        rl_sales_tag = findViewById(R.id.rl_sales_tag);
        good_sales_tag = findViewById(R.id.good_sales_tag);
        fl_keyword = findViewById(R.id.fl_keyword);
        fl_prom = findViewById(R.id.fl_prom);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_pre_user_bg = findViewById(R.id.iv_pre_user_bg);
        rl_playing_layout = findViewById(R.id.rl_playing_layout);
        loveLikeLayout = findViewById(R.id.periscope);
        rl_show_soft = findViewById(R.id.rl_show_soft);
        tv_pause_room = findViewById(R.id.tv_pause_room);
        ll_pre_text_layout = findViewById(R.id.ll_pre_text_layout);
        room_title_text = findViewById(R.id.room_title_text);
        tv_time_text = findViewById(R.id.tv_time_text);
        cv_countdown_user_text = findViewById(R.id.cv_countdown_user_text);
        go_notice_text = findViewById(R.id.go_notice_text);
        rl_hot_layout = findViewById(R.id.rl_hot_layout);
        good_pic = findViewById(R.id.good_pic);
        iv_good_close = findViewById(R.id.iv_good_close);
        rl_home_title = findViewById(R.id.rl_home_title);
        good_title = findViewById(R.id.good_title);
        tv_price = findViewById(R.id.tv_price);
        live_pre_pic = findViewById(R.id.live_pre_pic);
        tv_title_line = findViewById(R.id.tv_title_line);
        rl_user_layout_pic = findViewById(R.id.rl_user_layout_pic);
        room_title_pic = findViewById(R.id.room_title_pic);
        tv_time_pic = findViewById(R.id.tv_time_pic);
        cv_countdown_user_pic = findViewById(R.id.cv_countdown_user_pic);
        go_notice_pic = findViewById(R.id.go_notice_pic);
        tv_down_title_pic = findViewById(R.id.tv_down_title_pic);
        rl_announcement  = findViewById(R.id.rl_announcement);



        //点击事件
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pre_live).setOnClickListener(this);
        iv_cart.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_left_back.setOnClickListener(this);
        ll_good_layout.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        rl_announcement.setOnClickListener(this);
        rl_prize.setOnClickListener(this);
        rl_coupons.setOnClickListener(this);
        tv_online_count.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        announcement_close.setOnClickListener(this);
        tv_prize.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_flip.setOnClickListener(this);
        tv_cart.setOnClickListener(this);
        iv_buy_bg.setOnClickListener(this);
        go_notice_text.setOnClickListener(this);
        go_notice_pic.setOnClickListener(this);
        iv_good_close.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        iv_user.setOnClickListener(this);

        // The chat adapter wraps mChatList directly, so after notifyDataSetChanged it shows every
        // later append.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        chatListAdapter = new LiveChatListAdapter(this, mChatList);
        recyclerView.setAdapter(chatListAdapter);
        addResIdData();
        // A tap on the playing area counts as a like, exactly like iv_like: imLikeSend batches it
        // and a heart floats up.
        rl_playing_layout.setImageLike(resIds, new LiveLoveRelayout.onTouchEventListener() {
            @Override
            public void onTouch(int position) {
                imLikeSend();
                loveLikeLayout.addHeart();
            }
        });
        rl_playing_layout.setShowAnimator(true);

        // Hides the goods card. returnGoodDetailInfo posts it, and each new c_goods notice cancels
        // it.
        goodShowRunnable = new Runnable() {
            @Override
            public void run() {
                ll_good_layout.setVisibility(View.GONE);
            }
        };

        // Collapses the announcement to its small entry, rl_announcement, which reopens the banner
        // when tapped. announcement_close hides both.
        noticeHideRunnable = new Runnable() {
            @Override
            public void run() {
                rl_show_announcement.setVisibility(View.GONE);
                rl_announcement.setVisibility(View.VISIBLE);
            }
        };

    }

    private void initListener() {
        //点击背景关闭软键盘
        rl_show_soft.setOnClickListener(new View.OnClickListener() {
            // The transparent layer shown with the keyboard closes the keyboard when tapped.
            @Override
            public void onClick(View v) {
                hideInputFromWindow(chat_message_input);
                rl_show_soft.setVisibility(View.GONE);
            }
        });

        //根据可见区域高度判断软键盘是否弹出
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The keyboard is detected by height: the gap between the root height and the bottom
            // of the visible frame is taken as the keyboard. For a 2400 px root with the visible
            // bottom at 1500, the gap of 900 is above 2400 × 0.15 = 360, so the bottom bar hides;
            // a gap of 0 shows it again. Work is done only when the gap changes.
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference != mPreviousKeyboardHeight) {
                    if (heightDifference > screenHeight * 0.15) {
                        bottom_layout.setVisibility(View.GONE);
                    } else {
                        rl_show_soft.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.VISIBLE);
                    }
                    mPreviousKeyboardHeight = heightDifference;
                }
            }
        });
    }

    /**
     * Both listeners stay registered until onDestroy removes them. Until then they receive every
     * message and group event the IM SDK delivers.
     */
    private void addImGroupListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        V2TIMManager.getInstance().addGroupListener(v2TIMGroupListener);
    }

    /**
     * Builds the RTMP pusher once and starts the front-camera preview into mPushRenderView;
     * pushing itself begins only in startPush. When the connection succeeds, live status 1 is
     * written to the group and the playing UI is shown, which relies on returnGroupInfoSuccess
     * having filled v2TIMGroupInfo.
     */
    private void initPushLive() {
        if (mLivePusher == null) {
            mLivePusher = new V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP);
            mLivePusher.setAudioQuality(mAudioQuality);
            mLivePusher.setRenderView(mPushRenderView);
            mLivePusher.startCamera(true);
            mLivePusher.setObserver(new V2TXLivePusherObserver() {
                @Override
                public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                    super.onPushStatusUpdate(status, msg, extraInfo);
                    Log.e("licc", "onPushStatusUpdate ===: " + status);
                    if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess) {
                        Map<String, byte[]> customInfo = new HashMap<>();
                        customInfo.put("c_live_status", "1".getBytes(StandardCharsets.UTF_8));
                        v2TIMGroupInfo.setCustomInfo(customInfo);
                        mPresenter.setGroupInfo(v2TIMGroupInfo, 1);
                        //推流成功
                        setPlayingLiveUi();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("licc", "onPause");
        if (isAnchor) {
            //推流时许退到桌面，暂停推流
            if (mLivePusher != null && mLivePusher.isPushing() == 1) {
                Map<String, byte[]> customInfo = new HashMap<>();
                customInfo.put("c_live_status", "3".getBytes(StandardCharsets.UTF_8));
                v2TIMGroupInfo.setCustomInfo(customInfo);
                mPresenter.setGroupInfo(v2TIMGroupInfo, 3);
                isAppInForeGround = true;
                mLivePusher.pauseVideo();
                mLivePusher.pauseAudio();
            }
        }
    }

    /**
     * 进入画中画
     */
    private void startPictureInPicture() {
        // Picture-in-picture needs API 26 or later. The window ratio is the render view's current
        // width over its height, for example 1080 over 1920 for a portrait view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams.Builder params = new PictureInPictureParams.Builder();
            Rational aspectRatio = new Rational(mPushRenderView.getWidth(), mPushRenderView.getHeight());
            params.setAspectRatio(aspectRatio);
            enterPictureInPictureMode(params.build());
        } else {
            Toast.makeText(this, "当前设备不支持画中画功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("licc", "onResume");
        if (isAnchor && isAppInForeGround) {
            if (mLivePusher != null) {
                mLivePusher.resumeAudio();
                mLivePusher.resumeVideo();
                Map<String, byte[]> customInfo = new HashMap<>();
                customInfo.put("c_live_status", "1".getBytes(StandardCharsets.UTF_8));
                v2TIMGroupInfo.setCustomInfo(customInfo);
                mPresenter.setGroupInfo(v2TIMGroupInfo, 1);
            }
            isAppInForeGround = false;
        }
    }

    /**
     * Needs initPushLive to have run, because mLivePusher is used without a null check. The URL
     * comes from the room detail, so nothing happens before that detail arrives.
     */
    private void startPush() {
        //开始推流
        if (liveDetailInfoBean != null) {
            mLivePusher.startPush(liveDetailInfoBean.streaming_url);
            mLivePusher.startMicrophone();
        }

    }

    /**
     * Creates the shared player once and binds it to this render view; setLiveViewLayout calls
     * startLivePlay later. A player error switches viewers to the paused screen, and the other
     * callbacks only log.
     */
    private void initPlay() {
        //拉流
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderView(mPushRenderView);
            mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
                @Override
                public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
                    Log.e("licc", "[Player] onVideoResolutionChanged: player-" + player + " width-" + width + " height-" + height);
                }

                @Override
                public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    Log.e("licc", "[Player] Override: player-" + player + ", i-" + code + ", s-" + msg);
                }

                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                    Log.e("licc", "[Player] onError: player-" + player + " code-" + code + " msg-" + msg + " info-" + extraInfo);
                    setUserPausePreView();
                }

                @Override
                public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                    Log.e("licc", "[Player] onVideoLoading: player-" + player + ", extraInfo-" + extraInfo);
                }

                @Override
                public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                    Log.e("licc", "[Player] onVideoPlaying: player-" + player + " firstPlay-" + firstPlay + " info-" + extraInfo);
                }

                @Override
                public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame v2TXLiveVideoFrame) {
                    super.onRenderVideoFrame(player, v2TXLiveVideoFrame);
                    Log.e("licc", "[Player] onRenderVideoFrame: player-" + player + ", v2TXLiveVideoFrame-" + v2TXLiveVideoFrame);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("licc", "onDestroy");
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!isAnchor) {
            mPresenter.outGroup(groupId);
        } else {
            //由于app内切后台时，会暂停推流 修改直播间状态为暂停，当推流页面销毁时，重新修改直播间状态
            if (mLivePusher != null && mLivePusher.isPushing() == 1) {
                Map<String, byte[]> customInfo = new HashMap<>();
                customInfo.put("c_live_status", "3".getBytes(StandardCharsets.UTF_8));
                v2TIMGroupInfo.setCustomInfo(customInfo);
                mPresenter.setGroupInfo(v2TIMGroupInfo, 3);
            }

        }
        if (mLivePusher != null) {
            mLivePusher.stopCamera();
            if (mLivePusher.isPushing() == 1) {
                mLivePusher.stopPush();
            }
            mLivePusher = null;
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay();
            mLivePlayer = null;
        }
        if (clickRunnable != null) {
            handler.removeCallbacks(clickRunnable);
        }
        // The group and advanced message listeners are removed here. The pending good and notice
        // runnables are not.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        if (v2TIMGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(v2TIMGroupListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (mLivePusher != null && mLivePusher.isPushing() == 1) {
            if (isAnchor) {
                new XPopup.Builder(this).enableDrag(false).asCustom(new LiveEndPopup(this, "是否结束直播", new LiveEndPopup.OnCLickEndListener() {
                    @Override
                    public void onClick() {
                        Map<String, byte[]> customInfo = new HashMap<>();
                        customInfo.put("c_live_status", "2".getBytes(StandardCharsets.UTF_8));
                        v2TIMGroupInfo.setCustomInfo(customInfo);
                        mPresenter.setGroupInfo(v2TIMGroupInfo, 2);
                    }
                })).show();
            } else {
                finish();
            }

        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The streamer's back button asks for confirmation and then ends the room directly through
        // endLiveData, without publishing status 2 first. FastClickUtil drops quick repeat taps so
        // only one dialog opens.
        if (id == R.id.iv_back) {
            if (isAnchor) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //结束直播
                new XPopup.Builder(this).enableDrag(false).asCustom(new LiveEndPopup(this, "是否结束直播", new LiveEndPopup.OnCLickEndListener() {
                    @Override
                    public void onClick() {
                        mPresenter.endLiveData(roomNo);
                    }
                })).show();


            } else {
                finish();
            }

        } else if (id == R.id.iv_buy_bg) {
            // The buy shortcut orders one unit of the goods on the card. The order JSON holds its
            // default item, style, division and the current shop, and the tracking data records
            // this room as the source.
            if (currentGoodStyleBean == null) {
                return;
            }
            GoodsFromPageData.setTypeLive();
            if (liveDetailInfoBean != null) {
                GoodsFromPageData.sourceType = liveDetailInfoBean.room_no;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item_num_id", String.valueOf(currentGoodStyleBean.default_item_num_id));
                jsonObject.put("style_num_id", currentGoodStyleBean.style_num_id);
                jsonObject.put("quantity", 1);
                jsonObject.put("div_name", currentGoodStyleBean.div_name);
                jsonObject.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
                jsonObject.put("shop_stock", "0");
                jsonObject.put("source_page", "0");
                LwJumpUtil.startBottomConfirmOrderLogin(this, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.tv_attention) {
            //关注按钮
            mPresenter.getAttention(liveDetailInfoBean.streamer_usr_num_id, true);
        } else if (id == R.id.iv_user) {
            //主页
            if (!isAnchor) {
                LwJumpUtil.startUserInfo(this, liveDetailInfoBean.streamer_usr_num_id);
            }

        } else if (id == R.id.iv_left_back) {
            this.finish();

        } else if (id == R.id.go_notice_pic || id == R.id.go_notice_text) {
            //预约订阅
            if (PermissionUtils.checkPermissionsGroup(this, permissions)) {
                //预约
                mPresenter.subStateChange(liveDetailInfoBean);
            } else {
                PermissionUtils.requestPermissions(this, permissions, 1000);
            }
        } else if (id == R.id.ll_good_layout) {
            //商品信息
            if (currentGoodStyleBean == null) {
                return;
            }
            // Opens the goods detail sheet for the card's style, flagged as coming from the live
            // screen.
            JsonObject object = new JsonObject();
            object.addProperty("styleNumId", currentGoodStyleBean.style_num_id);
            object.addProperty("isFromLive", true);
            String gson = new Gson().toJson(object);
            BottomSheetDialogFragment fragment = LwJumpUtil.getBottomGoodDetailFragment(this, gson);
            if (fragment != null) {
                fragment.show(getSupportFragmentManager(), "GoodsDetailBottomFragment");
            }

        } else if (id == R.id.iv_good_close) {
            ll_good_layout.setVisibility(View.GONE);

        } else if (id == R.id.tv_pre_live) {
            //开始直播
            if (liveDetailInfoBean.status_val == 1) {
                //已开播-继续推流
                startPush();
            } else {
                //待开播-开播
                mPresenter.startLiveData(roomNo);
            }
            // Shown in both branches. For a room that has not started, the push begins only after
            // returnStartLive; for a started room, startPush runs at once.
            tv_loading_serve.setVisibility(View.VISIBLE);

        } else if (id == R.id.tv_send) {
            //点击评论输入
            if (isGroupMute) {
                return;
            }
            // The chat input opens only when the user is not muted, and the tap-to-close layer is
            // shown with it.
            showSoftInputFromWindow(chat_message_input);

        } else if (id == R.id.iv_cart) {
            //加入购物车
            goodListFragment = new GoodsBottomListFragment();
            // The list receives the card's goods and the role. Adding from it records the room as
            // the tracking source and passes the item to addShop along with groupId.
            goodListFragment.showFragment(this, this.getSupportFragmentManager(), roomNo, isAnchor, currentGoodStyleBean, new GoodsBottomListFragment.AddShopClickListener() {
                @Override
                public void onAdd(String goodsId, String specId, int quantity) {
                    GoodsFromPageData.setTypeLive();
                    if (liveDetailInfoBean != null) {
                        GoodsFromPageData.sourceType = liveDetailInfoBean.room_no;
                    }
                    mPresenter.addShop(LivePushCameraActivity.this, goodsId, groupId, specId, quantity);
                }
            });

        } else if (id == R.id.send_btn) {

            // An empty input only closes the keyboard. While a raffle runs, a message whose text
            // exactly equals the raffle comment is sent as a raffle entry, and the input is
            // cleared either way.
            final String textMsg = chat_message_input.getText().toString();
            if (!TextUtils.isEmpty(textMsg)) {
                //留言或抽奖评论
                if (currentRaffle != null) {
                    mPresenter.sendTextMessage(this, textMsg, groupId, TextUtils.equals(textMsg, currentRaffle.comment));
                } else {
                    mPresenter.sendTextMessage(this, textMsg, groupId, false);
                }
            }
            hideInputFromWindow(chat_message_input);
            chat_message_input.setText("");

        } else if (id == R.id.iv_like) {
            //直播点赞
            imLikeSend();
            loveLikeLayout.addHeart();

        } else if (id == R.id.iv_share) {
            //更多
            new MoreBottomFragment().showFragment(this, getSupportFragmentManager(), isAnchor, liveDetailInfoBean, new MoreBottomFragment.SwitchCreamListener() {
                @Override
                public void onSuccess() {
                    if (mLivePusher != null) {
                        mLivePusher.getDeviceManager().switchCamera(!mLivePusher.getDeviceManager().isFrontCamera());
                    }
                }

                @Override
                public void onPrizeList() {
                    PrizeBottomListFragment bottomListFragment = new PrizeBottomListFragment();
                    bottomListFragment.showFragment(LivePushCameraActivity.this, LivePushCameraActivity.this.getSupportFragmentManager(), roomNo, isAnchor,
                            new PrizeBottomListFragment.OnBottomClickListener() {
                                @Override
                                public void onRaffle(int prizeType, String text) {
                                    if (prizeType == 0) {
                                        //点赞
                                        mPresenter.sendCustomMessage(groupId, "1", 2, "为主播点赞了");
                                    } else {
                                        //评论
                                        if (isGroupMute) {
                                            BLToast.showToast(LivePushCameraActivity.this, "主播已开启全局禁言");
                                            return;
                                        }
                                        mPresenter.sendTextMessage(LivePushCameraActivity.this, text, groupId, true);
                                    }

                                }
                            });
                }
            });

        } else if (id == R.id.tv_cart) {
            //加入购物车
            new GoodsBottomListFragment().showFragment(this, this.getSupportFragmentManager(), roomNo, isAnchor, currentGoodStyleBean, new GoodsBottomListFragment.AddShopClickListener() {
                @Override
                public void onAdd(String goodsId, String specId, int quantity) {
                    GoodsFromPageData.setTypeLive();
                    if (liveDetailInfoBean != null) {
                        GoodsFromPageData.sourceType = liveDetailInfoBean.room_no;
                    }
                    mPresenter.addShop(LivePushCameraActivity.this, goodsId, groupId, specId, quantity);
                }
            });

        } else if (id == R.id.tv_flip) {
            //前后置摄像头切换
            mLivePusher.getDeviceManager().switchCamera(!mLivePusher.getDeviceManager().isFrontCamera());

        } else if (id == R.id.tv_prize) {
            // Prize list opened from tv_prize. Its entries are handled the same way as the one
            // opened from the more menu.
            new PrizeBottomListFragment().showFragment(this, this.getSupportFragmentManager(), roomNo, isAnchor,
                    new PrizeBottomListFragment.OnBottomClickListener() {

                        @Override
                        public void onRaffle(int prizeType, String text) {
                            if (prizeType == 0) {
                                //点赞
                                mPresenter.sendCustomMessage(groupId, "1", 2, "为主播点赞了");
                            } else {
                                //评论
                                if (isGroupMute) {
                                    BLToast.showToast(LivePushCameraActivity.this, "主播已开启全局禁言");
                                    return;
                                }
                                mPresenter.sendTextMessage(LivePushCameraActivity.this, text, groupId, true);
                            }
                        }
                    });

        } else if (id == R.id.announcement_close) {
            rl_show_announcement.setVisibility(View.GONE);
            rl_announcement.setVisibility(View.GONE);

        } else if (id == R.id.rl_announcement) {
            // Reopens the banner with the last announcement text. No hide task is posted here.
            rl_show_announcement.setVisibility(View.VISIBLE);
        } else if (id == R.id.rl_coupons) {
            // The dialog is given currentCoupons itself, so coupon notices that change the list
            // can ask it to redraw.
            drawDownCouponDialog = new DrawDownCouponDialog(currentCoupons);
            drawDownCouponDialog.show(this.getSupportFragmentManager(),"DrawDownCouponDialog");
        } else if (id == R.id.rl_prize) {
            drawPrizeBottomFragment = new DrawPrizeBottomFragment();
            // Raffle sheet for currentRaffle. A like-type entry sends a single like with value 1,
            // which sendCustomMessageSuccess then counts as joining.
            drawPrizeBottomFragment.showFragment(this, this.getSupportFragmentManager(), currentRaffle, new DrawPrizeBottomFragment.JoinPrizeListener() {
                @Override
                public void onSuccess(int prizeType, String text) {
                    if (prizeType == 0) {
                        //点赞
                        mPresenter.sendCustomMessage(groupId, "1", 2, "为主播点赞了");
                    } else {
                        //评论
                        if (isGroupMute) {
                            BLToast.showToast(LivePushCameraActivity.this, "主播已开启全局禁言");
                            return;
                        }
                        mPresenter.sendTextMessage(LivePushCameraActivity.this, text, groupId, true);
                    }

                }
            });

        } else if (id == R.id.tv_online_count) {
            //在线用户
            OnlinePeopleBottomFragment onlineFragment = new OnlinePeopleBottomFragment();
            // Lists the online members of this room.
            onlineFragment.showFragment(this, this.getSupportFragmentManager(), liveDetailInfoBean.room_no);
        }
    }

    /**
     * Plays the fly-in for a new coupon (type 1) or raffle (type 2). The image slides from -500 px
     * to 0 in 600 ms, then shrinks to scale 0 while rising 200 px over 500 ms, about 1.1 s in all.
     * At the end the image hides, the matching entry icon appears and listener runs, which lets
     * callers chain the two animations.
     */
    public void setAnimationLeft(final int type, final ImageView imgAnimation, final AnimationChangeListener listener) {
        if (type == 1) {
            iv_animation_left.setVisibility(View.VISIBLE);
        } else {
            iv_animation_right.setVisibility(View.VISIBLE);
        }
        ObjectAnimator moveIn = new ObjectAnimator();
        moveIn = ObjectAnimator.ofFloat(imgAnimation, "translationX", -500f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveIn);
        animSet.setDuration(600);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final ObjectAnimator scaleX = ObjectAnimator.ofFloat(imgAnimation, "scaleX", 1f, 0f);
                final ObjectAnimator scaleY = ObjectAnimator.ofFloat(imgAnimation, "scaleY", 1f, 0f);
                ObjectAnimator transY = new ObjectAnimator();
                transY = ObjectAnimator.ofFloat(imgAnimation, "translationY", 0f, -200f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(500);
                animSet.play(scaleX).with(scaleY).with(transY);
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        imgAnimation.setVisibility(View.GONE);
                        if (type == 1) {
                            rl_coupons.setVisibility(View.VISIBLE);
                            // The badge shows the coupon count only when more than one coupon is
                            // on offer; with one it stays hidden.
                            if (currentCoupons.size() > 1) {
                                tv_mark.setVisibility(View.VISIBLE);
                                tv_mark.setText(currentCoupons.size() + "");
                            } else {
                                tv_mark.setVisibility(View.GONE);
                            }
                        } else {
                            rl_prize.setVisibility(View.VISIBLE);
                        }
                        if (listener != null) {
                            listener.onEndListener();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    //聊天软键盘
    public void showSoftInputFromWindow(EditText editText) {
        // Marks the input as being edited, gives it focus and shows the tap-to-close layer, then
        // asks the input method to show the keyboard.
        isEditor = true;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        rl_show_soft.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    //关闭软键盘
    public void hideInputFromWindow(EditText editText) {
        // Clears the editing flag and the focus, toggles the input method and hides the
        // tap-to-close layer.
        isEditor = false;
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        rl_show_soft.setVisibility(View.GONE);
    }

    //直播信息回调
    @Override
    public void returnLiveCouponInfo(LiveCouponListResult result) {
        // Each coupon is stamped with the local receive time in current_time, then the batch is
        // appended to currentCoupons and the coupon fly-in plays. A null data list does nothing.
        if (result.data != null) {
            for (int i = 0; i < result.data.size(); i++) {
                result.data.get(i).current_time = DateUtil.getCurrentTimeInLong();
            }
            currentCoupons.addAll(result.data);
            setAnimationLeft(1, iv_animation_left, null);
        }
    }

    @Override
    public void returnUserLiveDetail(LiveUserDetailResult result) {
        // A null result returns before anything is read from it.
        if (result == null) {
            return;
        }
        is_concern = result.is_concern;
        detailResult = result;
        if (detailResult.live_room != null) {
            liveDetailInfoBean = detailResult.live_room;
            isAnchor = TextUtils.equals(liveDetailInfoBean.streamer_usr_num_id, MemberInfoUtil.getMemberUsrNumId());
            groupId = liveDetailInfoBean.extenal_group_id;
            //直播未结束时加入直播群
            if (liveDetailInfoBean.status_val != 2) {
                // Joins the IM group, or fetches its info if already joined, whenever the room has
                // not ended.
                getGroupInfo();
            }
            if (isAnchor) {
                // The streamer's camera starts only if checkPermission passes; otherwise
                // onPermissionGranted does it later. A viewer gets the shared player instead.
                if (checkPermission()) {
                    initPushLive();
                    setLiveViewLayout();
                }
            } else {
                initPlay();
                setLiveViewLayout();
            }
        }

    }


    private void setLiveViewLayout() {
        // Fills the header, then picks the layout from status_val: 0 not started, 1 live, 2 ended,
        // 3 paused. The streamer sees the preview with the start button for both 0 and 1.
        Glide.with(this).load(liveDetailInfoBean.streamer_avatar).error(R.color.c_F7F7F7).into(iv_user);
        tv_user_name.setText(liveDetailInfoBean.streamer_name);
        tv_look_count.setText("观看 " + liveDetailInfoBean.view_num);
        // Role-specific header. The streamer sees the online count and no follow button; a viewer
        // sees the follow button only while not following.
        if (isAnchor) {
            tv_attention.setVisibility(View.GONE);
            tv_title_line.setVisibility(View.VISIBLE);
            tv_online_count.setVisibility(View.VISIBLE);
        } else {
            rl_pause_layout.setVisibility(View.GONE);
            tv_title_line.setVisibility(View.GONE);
            tv_online_count.setVisibility(View.GONE);
            if (is_concern) tv_attention.setVisibility(View.GONE);
            else tv_attention.setVisibility(View.VISIBLE);
        }
        if (liveDetailInfoBean.status_val == 0) {
            //待开播
            if (isAnchor) {
                //直播预览
                rl_home_title.setVisibility(View.GONE);
                iv_left_back.setVisibility(View.VISIBLE);
                ll_pre_live.setVisibility(View.VISIBLE);
                ll_user_pre_live.setVisibility(View.GONE);
                rl_bottom_live_layout.setVisibility(View.GONE);
            } else {
                // Viewers of a room that has not started see the blurred room picture behind the
                // preview card.
                Glide.with(this).load(liveDetailInfoBean.room_h5_pic).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 35)))
                        .error(R.color.c_F7F7F7).into(iv_pre_user_bg);
                rl_home_title.setVisibility(View.VISIBLE);
                iv_left_back.setVisibility(View.GONE);
                rl_end_layout.setVisibility(View.GONE);
                rl_playing_layout.setVisibility(View.VISIBLE);
                ll_user_pre_live.setVisibility(View.VISIBLE);
                setUserPicPreView();
            }
        } else if (liveDetailInfoBean.status_val == 1) {
            //直播中
            if (isAnchor) {
                //建立连接
                rl_home_title.setVisibility(View.GONE);
                iv_left_back.setVisibility(View.VISIBLE);
                ll_pre_live.setVisibility(View.VISIBLE);
                ll_user_pre_live.setVisibility(View.GONE);
                rl_bottom_live_layout.setVisibility(View.GONE);
            } else {
                // Viewers of a live room get the playing layout and the stream URL, then the
                // raffle and coupon entries below.
                setPlayingLiveUi();
                if (!TextUtils.isEmpty(liveDetailInfoBean.play_url)) {
                    mLivePlayer.startLivePlay(detailResult.live_room.play_url);
                }
                // Raffle countdowns are in seconds, so 30 becomes 30 000 ms for the view. When the
                // countdown ends, the raffle entry is hidden.
                currentRaffle = detailResult.current_raffle;
                if (currentRaffle != null && currentRaffle.countdown > 0) {
                    cv_countdown.start(currentRaffle.countdown * 1000);
                    cv_countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cdv) {
                            rl_prize.setVisibility(View.GONE);
                        }
                    });
                }
                // Coupons from the detail are used only when none are held yet, so a reload does
                // not add them twice. With coupons, the coupon fly-in runs first and the raffle
                // fly-in is chained from its end listener; otherwise the raffle fly-in runs alone.
                if (currentCoupons.size() == 0) {
                    if (detailResult.current_coupon != null && detailResult.current_coupon.size() > 0) {
                        for (int i = 0; i < detailResult.current_coupon.size(); i++) {
                            detailResult.current_coupon.get(i).current_time = DateUtil.getCurrentTimeInLong();
                        }
                        currentCoupons.addAll(detailResult.current_coupon);
                    }
                    if (currentCoupons.size() > 0) {
                        setAnimationLeft(1, iv_animation_left, new AnimationChangeListener() {
                            @Override
                            public void onEndListener() {
                                if (currentRaffle != null && currentRaffle.countdown > 0) {
                                    setAnimationLeft(2, iv_animation_right, null);
                                }
                            }
                        });
                    } else {
                        if (currentRaffle != null && currentRaffle.countdown > 0) {
                            setAnimationLeft(2, iv_animation_right, null);
                        }
                    }
                } else {
                    if (currentRaffle != null && currentRaffle.countdown > 0) {
                        setAnimationLeft(2, iv_animation_right, null);
                    }
                }
            }
        } else if (liveDetailInfoBean.status_val == 2) {
            //直播已结束
            setLiveEndUi();
        } else if (liveDetailInfoBean.status_val == 3) {
            //直播暂停
            if (isAnchor) {
                // A paused room resumes pushing at once for the streamer, while viewers see the
                // paused screen.
                startPush();
            } else {
                setUserPausePreView();
            }
        }
    }

    private void setUserPicPreView() {
        // Chooses the preview card. Preview kind 0 with empty text uses the compact text card;
        // anything else uses the picture card, which then shows the text when the kind is 0 and
        // the preview picture otherwise.
        if (liveDetailInfoBean.preview_status_val == 0 && TextUtils.isEmpty(liveDetailInfoBean.live_preview)) {
            rl_pause_layout.setVisibility(View.GONE);
            ll_pre_text_layout.setVisibility(View.VISIBLE);
            rl_user_layout_pic.setVisibility(View.GONE);

            room_title_text.setText(liveDetailInfoBean.room_name);
            long startTime = DateUtil.getCurrentTimeInLong();
            // Once the start time has passed, the countdown and the reminder button hide and the
            // fixed time shows. Otherwise the countdown runs for start_time minus now, for example
            // 90 000 ms for a start 90 s away, and the reminder button reflects is_subscribe.
            if (startTime > liveDetailInfoBean.start_time) {
                cv_countdown_user_text.setVisibility(View.GONE);
                tv_time_text.setVisibility(View.VISIBLE);
                go_notice_text.setVisibility(View.GONE);
            } else {
                cv_countdown_user_text.setVisibility(View.VISIBLE);
                tv_time_text.setVisibility(View.GONE);
                cv_countdown_user_text.start(liveDetailInfoBean.start_time - startTime);
                go_notice_text.setVisibility(View.VISIBLE);
                if (liveDetailInfoBean.is_subscribe) {
                    go_notice_text.setText("取消提醒");
                    go_notice_text.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_d3314e));
                    go_notice_text.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.lw_cccccc));
                } else {
                    go_notice_text.setText("开播提醒");
                    go_notice_text.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_fe2a55));
                    go_notice_text.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.white));
                }
            }


        } else {
            rl_pause_layout.setVisibility(View.GONE);
            ll_pre_text_layout.setVisibility(View.GONE);
            rl_user_layout_pic.setVisibility(View.VISIBLE);

            room_title_pic.setText(liveDetailInfoBean.room_name);
            long startTime = DateUtil.getCurrentTimeInLong();
            if (startTime > liveDetailInfoBean.start_time) {
                cv_countdown_user_pic.setVisibility(View.GONE);
                tv_time_pic.setVisibility(View.VISIBLE);
                go_notice_pic.setVisibility(View.GONE);

            } else {
                cv_countdown_user_pic.setVisibility(View.VISIBLE);
                tv_time_pic.setVisibility(View.GONE);
                cv_countdown_user_pic.start(liveDetailInfoBean.start_time - startTime);
                go_notice_pic.setVisibility(View.VISIBLE);
                if (liveDetailInfoBean.is_subscribe) {
                    go_notice_pic.setText("取消提醒");
                    go_notice_pic.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_d3314e));
                    go_notice_pic.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.lw_cccccc));
                } else {
                    go_notice_pic.setText("开播提醒");
                    go_notice_pic.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_fe2a55));
                    go_notice_pic.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.white));
                }

            }
            if (liveDetailInfoBean.preview_status_val == 0) {
                //文本
                live_pre_pic.setVisibility(View.GONE);
                scroll_pre_text.setVisibility(View.VISIBLE);
                live_pre_text.setText(liveDetailInfoBean.live_preview);

            } else {
                //图片
                live_pre_pic.setVisibility(View.VISIBLE);
                scroll_pre_text.setVisibility(View.GONE);
                Glide.with(this).load(liveDetailInfoBean.preview_pic).error(R.color.c_F7F7F7).into(live_pre_pic);
            }

        }
    }

    private void setPlayingLiveUi() {
        // Switches to the live layout and refreshes the header from liveDetailInfoBean. It also
        // runs when the push connects.
        rl_end_layout.setVisibility(View.GONE);
        rl_home_title.setVisibility(View.VISIBLE);
        iv_left_back.setVisibility(View.GONE);
        ll_user_pre_live.setVisibility(View.GONE);
        ll_pre_live.setVisibility(View.GONE);
        rl_bottom_live_layout.setVisibility(View.VISIBLE);
        Glide.with(this).load(liveDetailInfoBean.streamer_avatar).error(R.color.c_F7F7F7).into(iv_user);
        tv_user_name.setText(liveDetailInfoBean.streamer_name);
        tv_look_count.setText("观看 " + liveDetailInfoBean.view_num);
    }

    private void setUserPausePreView() {
        // Guarded by isFinishing, so a late player error or group event does not load images into
        // a closing screen.
        if (!isFinishing()) {
            ll_user_pre_live.setVisibility(View.VISIBLE);
            rl_pause_layout.setVisibility(View.VISIBLE);
            ll_pre_text_layout.setVisibility(View.GONE);
            rl_user_layout_pic.setVisibility(View.GONE);
            tv_pause_room.setText(liveDetailInfoBean.room_name);
            Glide.with(this).load(liveDetailInfoBean.room_h5_pic).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 35)))
                    .error(R.color.c_F7F7F7).into(iv_pre_user_bg);
        }
    }

    @Override
    public void returnLiveDetailMine(LiveHomeItemBean liveHomeItemBean) {
        // Second detail callback. It refreshes the room and groupId and repeats the role setup,
        // but it neither recomputes isAnchor nor joins the group.
        if (liveHomeItemBean == null) {
            return;
        }
        if (liveHomeItemBean != null) {
            liveDetailInfoBean = liveHomeItemBean;
            groupId = liveDetailInfoBean.extenal_group_id;
            if (isAnchor) {
                if (checkPermission()) {
                    initPushLive();
                    setLiveViewLayout();
                }
            } else {
                initPlay();
                setLiveViewLayout();
            }
        }
    }

    @Override
    public void returnStartLive(LiveHomeItemBean liveHomeItemBean) {
        // Stores the started room, whose streaming URL startPush then uses.
        liveDetailInfoBean = liveHomeItemBean;
        if (isAnchor) {
            startPush();
        }
    }


    @Override
    public void returnEndLive(LiveHomeItemBean liveHomeItemBean) {
        // Stores the ended room and switches to the end screen.
        liveDetailInfoBean = liveHomeItemBean;
        setLiveEndUi();
    }

    private void setLiveEndUi() {
        // Shows the blurred end screen, releases the pusher or the shared player, and adds or
        // refreshes the end header. Viewers also request upcoming rooms once (type 0), and
        // returnLiveList chains the history request from there.
        iv_left_back.setVisibility(View.VISIBLE);
        rl_playing_layout.setVisibility(View.GONE);
        rl_end_layout.setVisibility(View.VISIBLE);
        Glide.with(this).load(liveDetailInfoBean.room_h5_pic).apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 35)))
                .error(R.color.c_F7F7F7).into(iv_end_bg);
        if (isAnchor) {
            if (mLivePusher != null) {
                mLivePusher.stopCamera();
                if (mLivePusher.isPushing() == 1) {
                    mLivePusher.stopPush();
                }
                mLivePusher = null;
            }
            addLiveTitleAdapter();
            endTitleAdapter.notifyDataSetChanged();
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay();
                mLivePlayer = null;
            }
            addLiveTitleAdapter();
            endTitleAdapter.notifyDataSetChanged();
            if (foretellAdapter == null && foretellList.size() == 0) {
                mPresenter.getLiveRecommendList(0);
            }
        }
    }

    @Override
    public void returnSubSuccess(LiveSubChangeResult result) {
        // The labels are set from the old is_subscribe value, and the flag is flipped afterwards:
        // a user who was not subscribed now sees the cancel label. The calendar entry is keyed by
        // room_no, so cancelling removes the entry that subscribing added.
        if (liveDetailInfoBean.is_subscribe) {
            go_notice_pic.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_fe2a55));
            go_notice_pic.setText("开播提醒");
            go_notice_pic.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.white));

            go_notice_text.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_fe2a55));
            go_notice_text.setText("开播提醒");
            go_notice_text.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.white));

        } else {
            go_notice_pic.setText("取消提醒");
            go_notice_pic.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_d3314e));
            go_notice_pic.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.lw_cccccc));

            go_notice_text.setText("取消提醒");
            go_notice_text.getDelegate().setBackgroundColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.c_d3314e));
            go_notice_text.setTextColor(ContextCompat.getColor(LivePushCameraActivity.this, R.color.lw_cccccc));
        }
        liveDetailInfoBean.is_subscribe = !liveDetailInfoBean.is_subscribe;
        if (!liveDetailInfoBean.is_subscribe) {
            BLToast.showToast(LivePushCameraActivity.this, "取消预约成功");
            CalendarReminderUtils.deleteCalendarFromIdEvent(this, liveDetailInfoBean.room_no);
        } else {
            BLToast.showToast(LivePushCameraActivity.this, "预约成功");
            CalendarReminderUtils.addCalendarIdEvent(LivePushCameraActivity.this, liveDetailInfoBean.room_no, liveDetailInfoBean.room_name, liveDetailInfoBean.room_sub_name, liveDetailInfoBean.start_time, liveDetailInfoBean.end_time, 0, false);
        }
    }


    @Override
    public void returnGoodDetailInfo(GoodsStyleBean bean) {
        // A null result clears the current goods and returns, leaving the card as it was. The
        // price shown is the flash-sale price when the first tag is a flash sale, else its
        // promotion price when that is above 0, else the base price. The card hides after
        // TIME_GOOD_INTERVAL, and a failed price query leaves the price text unchanged.
        currentGoodStyleBean = bean;
        if (currentGoodStyleBean == null) {
            return;
        }
        ll_good_layout.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.image_default_id).error(R.color.c_F7F7F7).into(good_pic);
        good_title.setText(bean.title);
        LivePromUtil.querySinglePrice(String.valueOf(bean.default_item_num_id), new ModelCallBack<PromResult>() {
            @Override
            public void onSuccess(PromResult result) {
                if (result.tag_list != null && result.tag_list.size() > 0) {
                    TagBean tagBean = result.tag_list.get(0);
                    if (!TextUtils.isEmpty(tagBean.getTag())) {
                        rl_sales_tag.setVisibility(View.VISIBLE);
                        good_sales_tag.setText(tagBean.getTag());
                    } else {
                        rl_sales_tag.setVisibility(View.GONE);
                    }

                    if (tagBean.isSec()) {
                        tv_price.setText(LwToolUtil.colverPrices(tagBean.item_promotion.tag_model.seckill_price));
                        fl_keyword.setVisibility(View.GONE);
                        tv_seckill.setVisibility(View.VISIBLE);
                    } else {
                        if (tagBean.getShowList() != null && tagBean.getShowList().size() > 0) {
                            fl_keyword.setVisibility(View.VISIBLE);
                            fl_keyword.setViews(tagBean.getShowList(), 16);
                        } else {
                            fl_keyword.setVisibility(View.GONE);
                        }
                        tv_seckill.setVisibility(View.GONE);
                        if (tagBean.item_promotion != null && tagBean.item_promotion.tag_model != null && tagBean.item_promotion.tag_model.promotion_price > 0) {
                            tv_price.setText(LwToolUtil.colverPrices(tagBean.item_promotion.tag_model.promotion_price));
                        } else {
                            tv_price.setText(LwToolUtil.colverPrices(bean.price));
                        }

                    }
                } else {
                    tv_price.setText(LwToolUtil.colverPrices(bean.price));
                }

            }

            @Override
            public void onFailed(String message) {

            }
        });

        handler.postDelayed(goodShowRunnable, TIME_GOOD_INTERVAL);
    }

    private void getGroupInfo() {
        //未登录云通讯
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // When logged out, logs into IM first. In both paths it refreshes the member profile
            // and then joins the group or, once joined, fetches its info; joinGroupSuccess chains
            // the fetch after a join.
            ChatMessageUtils.LoginIM(this, new Callback() {
                @Override
                public void callback() {
                    TmJumpUtils.modifySelfProfile(MemberInfoUtil.getMemberInfo(LivePushCameraActivity.this)); // 登录后更新个人信息
                    //登录云通讯后再获取信息
                    if (isJoinLive) {
                        mPresenter.getGroupInfo(groupId);
                    } else {
                        mPresenter.joinGroup(groupId);
                    }
                }
            });
        } else {
            TmJumpUtils.modifySelfProfile(MemberInfoUtil.getMemberInfo(LivePushCameraActivity.this));
            if (isJoinLive) {
                mPresenter.getGroupInfo(groupId);
            } else {
                mPresenter.joinGroup(groupId);
            }
        }
    }

    @Override
    public void joinGroupSuccess() {
        // isJoinLive is set after the fetch request is made, and returnGroupInfoSuccess completes
        // the setup.
        mPresenter.getGroupInfo(groupId);
        isJoinLive = true;
    }

    @Override
    public void returnGroupInfoSuccess(V2TIMGroupInfo v2TIMGroupInfo) {
        // Caches the group info for later status writes and adds the one-time welcome placeholder
        // with local data "1". It then restores the announcement, online count, like count and
        // mute state from the group.
        this.v2TIMGroupInfo = v2TIMGroupInfo;
        if (!isAddFirstChat) {
            V2TIMMessage v2TIMMessage = new V2TIMMessage();
            v2TIMMessage.setLocalCustomData("1");
            mChatList.add(v2TIMMessage);
            chatListAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(mChatList.size() - 1);
        }
        isAddFirstChat = true;
        if (v2TIMGroupInfo != null) {
            if (!TextUtils.isEmpty(v2TIMGroupInfo.getNotification())) {
                rl_show_announcement.setVisibility(View.VISIBLE);
                tv_ann_info.setText(v2TIMGroupInfo.getNotification());
                handler.postDelayed(noticeHideRunnable, TIME_GOOD_INTERVAL);
            }


            tv_online_count.setText("在线 " + v2TIMGroupInfo.getMemberCount());
            // A group with no c_like_count yet (no like so far) shows 0.
            byte[] bytes = v2TIMGroupInfo.getCustomInfo().get("c_like_count");
            tv_like.setText((bytes == null ? "0" : new String(bytes)) + " 本场点赞");
            isGroupMute = v2TIMGroupInfo.isAllMuted();
            if (v2TIMGroupInfo.isAllMuted()) {
                tv_send.setText("主播已开启全局禁言");
            } else {
                tv_send.setText("说点什么...");
            }
        }


    }

    @Override
    public void sendCustomMessageSuccess(int type, V2TIMMessage messages) {
        // The user's own messages for this group are appended to the chat. A type 2 (like) message
        // during a running raffle counts as joining it: the toast shows only on the first join,
        // and the raffle sheet closes.
        if (TextUtils.equals(messages.getGroupID(), groupId)) {
            mChatList.add(messages);
            chatListAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(mChatList.size() - 1);
        }

        if (type == 2) {
            if (currentRaffle != null && currentRaffle.status_val == 1) {
                if (!currentRaffle.is_join) {
                    BLToast.showToast(LivePushCameraActivity.this, "参与成功  等待开奖");
                }
                currentRaffle.is_join = true;
                if (drawPrizeBottomFragment != null) {
                    drawPrizeBottomFragment.dismiss();
                }
            }
        }
    }

    @Override
    public void updateMessageListData(V2TIMMessage message, boolean isRaffle) {
        // Appends a sent text message. When it was a raffle comment, the raffle is marked as
        // joined and its sheet closes.
        mChatList.add(message);
        chatListAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mChatList.size() - 1);
        if (isRaffle) {
            currentRaffle.is_join = true;
            BLToast.showToast(LivePushCameraActivity.this, "参与成功  等待开奖");
            if (drawPrizeBottomFragment != null) {
                drawPrizeBottomFragment.dismiss();
            }
        }
    }

    @Override
    public void changeGroupInfoSuccess(int type) {
        //主播在任何情况结束直播，都会调用结束接口
        if (type == 2) {
            // Only status 2 needs a follow-up: after the end status is written, the room is ended
            // on the server.
            mPresenter.endLiveData(roomNo);
        }

    }

    @Override
    public void returnLivePrizeInfo(LiveRaffleDetailResult result) {
        // Stores the raffle and clears the loading guard. Status 2 shows the result dialog to
        // users who joined; status 1 with time left restarts the countdown (seconds × 1000) and
        // plays the raffle fly-in.
        currentRaffle = result.data;
        isPrizeLoadingDetail = false;
        if (currentRaffle.status_val == 2) {
            if (currentRaffle.is_join) {
                WinPrizeInfoDialog dialog = WinPrizeInfoDialog.newInstance(currentRaffle, null);
                dialog.show(this.getSupportFragmentManager(),"WinPrizeInfoDialog");
            }
        } else if (currentRaffle.status_val == 1 && currentRaffle.countdown > 0) {
            cv_countdown.start(currentRaffle.countdown * 1000);
            cv_countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cdv) {
                    rl_prize.setVisibility(View.GONE);
                }
            });
            setAnimationLeft(2, iv_animation_right, null);
        }
    }

    @Override
    public void returnAttention(boolean isShowAnimation) {
        // The follow succeeded. When it came from the header button, the button hides and a type 1
        // message announces the follow in chat; a follow from the end header sends no message.
        BLToast.showToast(this, "关注成功");
        is_concern = true;
        if (isShowAnimation) {
            //发送关注成功通知
            tv_attention.setVisibility(View.GONE);

            LiveNoticeContentBean noticeContentBean = new LiveNoticeContentBean();
            noticeContentBean.type = 1;
            noticeContentBean.content = "关注了主播";
            mPresenter.sendCustomMessage(groupId, "", 1, "关注了主播");
        }

    }

    @Override
    public void returnReceiveLiveCouponInfo(LiveCouponListResult result) {
        // Only code 0 shows a toast; other codes are silent here.
        if (result.code == 0) {
            BLToast.showToast(this, "领取成功");
        }
    }

    @Override
    public void updateMessageListDataError(int code, String message) {
        // Maps send error codes to messages. 10017 also puts the screen into the muted state,
        // codes 9501 to 9525 and 20004 get the network message, and any other code shows the
        // server's message.
        if (code == 10010) {
            //群已被解散
            BLToast.showToast(this, "改群已被解散");
        } else if (code == 10017) {
            isGroupMute = true;
            tv_send.setText("主播已开启全局禁言");
            BLToast.showToast(this, "主播已开启全体禁言");
        } else if (code == 8022) {
            BLToast.showToast(this, "您已被挤下线，请重新登录");
        } else if ((code >= 9501 && code <= 9525) || code == 20004) {
            BLToast.showToast(this, "网络异常，请稍后重试");
        } else {
            BLToast.showToast(this, message);
        }
    }


    @Override
    public void returnLiveList(int type, List<LiveHomeItemBean> resultData) {
        // Type 0 results also trigger the history request (type 2) while no history is loaded,
        // whatever the result holds. A non-empty result replaces its list and appends a new
        // section.
        if (type == 0 && historyAdapter == null && historyList.size() == 0) {
            mPresenter.getLiveRecommendList(2);
        }
        if (resultData != null && resultData.size() > 0) {
            if (type == 0) {
                foretellList.clear();
                foretellList.addAll(resultData);
                addLivePreAdapter();
            } else {
                historyList.clear();
                historyList.addAll(resultData);
                addLiveHistoryAdapter();
            }
        }
    }

    private void addResIdData() {
        // Eight like images, in this order, shared by the tap area and the floating hearts.
        resIds.add(R.mipmap.icon_live_like_one);
        resIds.add(R.mipmap.icon_live_like_two);
        resIds.add(R.mipmap.icon_live_like_three);
        resIds.add(R.mipmap.icon_live_like_four);
        resIds.add(R.mipmap.icon_live_like_five);
        resIds.add(R.mipmap.icon_live_like_six);
        resIds.add(R.mipmap.icon_live_like_serven);
        resIds.add(R.mipmap.icon_live_like_engit);

        loveLikeLayout.addLikeImages(resIds);


    }

    private void imLikeSend() {
        // Batches taps: each tap increments clickCount and restarts the 2 s timer. For example,
        // three taps 0.5 s apart send one message with value 3 two seconds after the last tap, and
        // clickCount then returns to 0.
        clickCount++;
        if (clickRunnable != null) {
            handler.removeCallbacks(clickRunnable);
        }
        clickRunnable = new Runnable() {
            @Override
            public void run() {
                LiveNoticeContentBean noticeContentBean = new LiveNoticeContentBean();
                noticeContentBean.type = 2;
                noticeContentBean.value = String.valueOf(clickCount);
                noticeContentBean.content = "为主播点赞了";
                mPresenter.sendCustomMessage(groupId, String.valueOf(clickCount), 2, "为主播点赞了");
                clickCount = 0;
            }
        };
        handler.postDelayed(clickRunnable, TIME_INTERVAL);
    }
}
