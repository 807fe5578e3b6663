/*
 * Runs a single chat screen, one-to-one or group, over the Tencent IM V2 SDK: it reads a
 * ChatParamPojo from the arguments, loads history pages through ChatMessageListPresenter, and
 * shows the messages through a C2CChatProvider bound to a ChatAdapter. Live SDK callbacks add
 * incoming messages, mark revoked ones, and switch the input bar for group mute, dismissal or
 * removal. The fragment keeps two parallel lists, the provider's MessageInfo list and
 * v2MessageList of raw messages, and delete and revoke use one index into both. lastMessage holds
 * the paging anchor, and the listeners added in onViewCreated are removed in onDestroyView.
 */
package com.tencent.qcloud.im.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.Callback;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.activity.EditGroupActivity;
import com.tencent.qcloud.im.activity.GroupSettingActivity;
import com.tencent.qcloud.im.adapter.ChatAdapter;
import com.tencent.qcloud.im.adapter.PopMenusAdapter;
import com.tencent.qcloud.im.event.ClearMessageListEvent;
import com.tencent.qcloud.im.pop.ContentRDPopup;
import com.tencent.qcloud.im.presenter.ChatMessageListPresenter;
import com.tencent.qcloud.im.presenter.ChatMessageListView;
import com.tencent.qcloud.im.selfbusiness.TmJumpUtils;
import com.tencent.qcloud.im.selfbusiness.callback.TIMUserProfileCallBack;
import com.tencent.qcloud.im.selfbusiness.entity.ChatParamPojo;
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.tuikit.business.chat.c2c.model.C2CChatProvider;
import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.im.tuikit.business.chat.view.ChatBottomInputGroup;
import com.tencent.qcloud.im.tuikit.business.chat.view.ChatListView;
import com.tencent.qcloud.im.tuikit.business.chat.view.widget.ChatListEvent;
import com.tencent.qcloud.im.tuikit.common.component.action.PopActionClickListener;
import com.tencent.qcloud.im.tuikit.common.component.action.PopMenuAction;
import com.tencent.qcloud.im.tuikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.im.tuikit.common.utils.PopWindowUtil;
import com.tencent.qcloud.im.tuikit.common.utils.UIUtils;
import com.tencent.qcloud.im.uipjo.utils.JSONConvert;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.im.utils.GroupNetUtils;
import com.xujiaji.happybubble.BubbleLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatMessageListFragment extends Fragment implements ChatMessageListView {

    public PageTitleBar mTitleBar;
    public ChatListView mChatList;

    public ChatBottomInputGroup mInputGroup;
    private View mBaseView;
    public ChatAdapter mAdapter;
    public RecyclerView mItemPopMenuList;
    private PopMenusAdapter mItemMenuAdapter;
    /**
     * Rebuilt by initPopActions on every long press, so it holds only the actions for the message
     * last pressed; the pop menu's click handler indexes into it.
     */
    private List<PopMenuAction> mMessagePopActions = new ArrayList<>();
    private PopupWindow mPopWindow;
    private RoundRelativeLayout chat_tips_group;
    /**
     * Raw SDK messages kept oldest-first in the same order as provider.getDataSource(), so a
     * position from the pop menu finds the same message in both lists.
     */
    private List<V2TIMMessage> v2MessageList = new ArrayList<>();
    /**
     * Oldest message loaded so far, passed to the presenter as the anchor for the next older page;
     * null means no history page with messages has arrived yet, and reMessageList and
     * updateMessageListData branch on that.
     */
    private V2TIMMessage lastMessage = null;
    /**
     * Minimum number of messages asked for per history page, and the size below which a returned
     * page counts as the last one.
     */
    private static int pageSize = 20;
    private ChatMessageListPresenter presenter;
    private ChatParamPojo chatParamPojo;
    /**
     * Cleared by reMessageList when a page comes back shorter than pageSize; loadMore asks for
     * nothing more once it is false.
     */
    private boolean hasMore = true;
    /**
     * Set to true only when setGroupInfo's own-member lookup succeeds, and reset to false by the
     * two error codes handled there; the title bar's right click is ignored while it is false.
     */
    private boolean isGroupNo = false;
    private String chatId;
    private ChatShareParam shareData;
    /**
     * Reusable one-item buffer for handing a sent message to provider.addMessageInfos when no
     * history has been loaded yet.
     */
    private List<MessageInfo> newList = new ArrayList<>();
    private LinearLayout ll_group_bottom;
    private TextView tv_bottom_content;
    private TextView tv_join_group;
    private TextView tv_empty;
    private TextView chat_tips_content;
    private C2CChatProvider provider;
    /**
     * First group info result cached by setGroupInfo; onGroupInfoChanged reads its member count
     * when it rebuilds the title after a rename.
     */
    private V2TIMGroupInfoResult v2TIMGroupInfoResult;
    private String groupOwner;
    /**
     * Kept in a field so onDestroyView can pass the same instance to removeGroupListener.
     */
    private V2TIMGroupListener groupListener;
    /**
     * SDK message listener registered in initListener; it keeps the displayed list and
     * v2MessageList in step with new and revoked messages for this chat only.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Messages without an ID are ignored entirely.
            if (msg != null && msg.getMsgID() != null) {
                // Only a message that belongs to this chat is recorded, so the raw list stays
                // aligned with the displayed list.
                if (chatParamPojo.isGroup ? chatId.equals(msg.getGroupID()) : chatId.equals(msg.getUserID())) {
                    v2MessageList.add(msg);
                }
                tv_empty.setVisibility(View.GONE);
                mChatList.setVisibility(View.VISIBLE);
                //如果是群聊，消息的groupID和聊天界面的groupID是一样的，需要过滤
                if (chatParamPojo.isGroup) {
                    if (chatId.equals(msg.getGroupID())) {
                        MessageInfo messageInfo = ChatMessageUtils.TIMMessage2MessageInfo(msg, chatParamPojo.isGroup);
                        messageInfo.setRead(true);
                        provider.addMessageInfo(messageInfo);
                        // Unread is cleared only for messages from the other side, because the
                        // screen is open and they are being seen; the user's own sent messages
                        // need no clearing.
                        if (!msg.isSelf()) {
                            presenter.ClearUnReadMessage(chatParamPojo.isGroup, chatId);
                        }
                    }
                } else {
                    //如果是单聊，消息的getUserID是好友的id，过滤出只属于那个好友的消息
                    if (chatId.equals(msg.getUserID())) {

                        MessageInfo messageInfo = ChatMessageUtils.TIMMessage2MessageInfo(msg, chatParamPojo.isGroup);
                        messageInfo.setRead(true);
                        provider.addMessageInfo(messageInfo);
                        if (!msg.isSelf()) {
                            presenter.ClearUnReadMessage(chatParamPojo.isGroup, chatId);
                        }
                    }
                }

            }
        }

        @Override
        public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvMessageReadReceipts(receiptList);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        @Override
        public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
            super.onRecvMessageRevoked(msgID, operateUser, reason);
            // Scans the whole data source and marks every entry with a matching ID; the message
            // stays in the list, with type and status both set to the revoke value.
            for (int i = 0; i < provider.getDataSource().size(); i++) {
                if (provider.getDataSource().get(i).getMsgId().equals(msgID)) {
                    provider.getDataSource().get(i).setMsgType(MessageInfo.MSG_STATUS_REVOKE);
                    provider.getDataSource().get(i).setStatus(MessageInfo.MSG_STATUS_REVOKE);
                    // Adapter positions run one ahead of data source indices (the long-click
                    // handler subtracts one the same way), so data index i is redrawn at adapter
                    // position i + 1.
                    mAdapter.notifyItemChanged(i + 1);
                }
            }
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
            super.onRecvMessageModified(msg);
        }

        @Override
        public void onGroupMessagePinned(String groupID, V2TIMMessage msg, boolean isPinned, V2TIMGroupMemberInfo opUser) {
            super.onGroupMessagePinned(groupID, msg, isPinned, opUser);
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_chat_panel, container, false);
        return mBaseView;
    }

    /**
     * Delivered on the main thread by EventBus; empties the displayed list and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearList(ClearMessageListEvent clearMessageListEvent) {
        provider.getDataSource().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration must come before any ClearMessageListEvent is posted; it is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mTitleBar = view.findViewById(R.id.chat_page_title);
        mChatList = view.findViewById(R.id.chat_list);
        mInputGroup = view.findViewById(R.id.chat_bottom_box);
        chat_tips_group = view.findViewById(R.id.chat_tips_group);
        chat_tips_content = view.findViewById(R.id.chat_tips_content);

        ll_group_bottom = view.findViewById(R.id.ll_group_bottom);
        tv_bottom_content = view.findViewById(R.id.tv_bottom_content);
        tv_join_group = view.findViewById(R.id.tv_join_group);
        tv_empty = view.findViewById(R.id.tv_empty);

        // The order below matters: the provider must exist before history arrives, getIntentData
        // fills chatParamPojo and chatId that initView and initListener read, and the presenter
        // must exist before the first history request.
        provider = new C2CChatProvider();
        getIntentData();
        initPresenter();
        initView();
        initListener();
        mInputGroup.setGroupId(ChatMessageListFragment.this, chatId);
        // When the SDK is logged in, history is fetched at once; otherwise the fetch and the share
        // send wait for the login callback. The page size is the larger of the unread count and
        // pageSize, so 35 unread asks for 35 messages and 5 unread asks for 20.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            //获取消息列表
            presenter.getHistoryMessageList(chatParamPojo.unReadCount > pageSize ? chatParamPojo.unReadCount : pageSize, chatParamPojo.isGroup, chatId, lastMessage);
            if (shareData != null) {
                // The shared item is sent after the history request is started; the presenter's
                // result comes back through updateMessageListData.
                presenter.sendCustomMessage(chatParamPojo.isGroup, shareData, chatId);
            }

        } else {
            ChatMessageUtils.LoginIM(getActivity(), new Callback() {
                @Override
                public void callback() {
                    //获取消息列表
                    presenter.getHistoryMessageList(chatParamPojo.unReadCount > pageSize ? chatParamPojo.unReadCount : pageSize, chatParamPojo.isGroup, chatId, lastMessage);
                    if (shareData != null) {
                        presenter.sendCustomMessage(chatParamPojo.isGroup, shareData, chatId);
                    }
                }
            });
        }

    }


    /**
     * Parses the JSON string stored under "INTENT_DATA" in the fragment arguments into a
     * ChatParamPojo through Gson's TypeToken, then takes the share data and the peer ID (a user ID
     * in one-to-one chat, a group ID in group chat) from it. Any exception during parsing is
     * swallowed and leaves the three fields as they were.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        try {
            Type type = new TypeToken<ChatParamPojo>() {
            }.getType();
            chatParamPojo = (ChatParamPojo) JSONConvert.jsonToObject(bundle.getString("INTENT_DATA"), type);
            shareData = chatParamPojo.getShareData();
            chatId = chatParamPojo.getPeer();
        } catch (Exception e) {

        }

    }

    /**
     * Creates the presenter only once, so a recreated view reuses the same one.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new ChatMessageListPresenter(this);
        }

    }

    /**
     * Binds the adapter to the list, wires item callbacks, loads the title (group name with member
     * count, or the peer's nickname), and routes the input bar's send actions to the presenter.
     */
    private void initView() {
        mTitleBar.mRightGroup.setVisibility(View.VISIBLE);
        mTitleBar.mRightIcon.setVisibility(View.VISIBLE);
        mAdapter = new ChatAdapter();
        mAdapter.setContext(getContext());
        mChatList.setAdapter(mAdapter);
        mAdapter.setChatListEvent(new ChatListEvent() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The adapter position is passed on as position - 1, the data source index, which
                // the delete and revoke actions later use to index v2MessageList.
                showItemPopMenu(position - 1, mAdapter.getItem(position), view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo, String openId) {
                if (messageInfo.isSelf()) {
                    TmJumpUtils.gotoUserCenter(getContext(), MemberInfoUtil.getMemberUsrNumId());
                } else {
                    TmJumpUtils.gotoUserCenter(getContext(), openId);
                }

            }

            @Override
            public void onUserIconLongClick(View view, int position, String openID) {

                // Long-pressing an avatar appends "@" plus the member's ID to the current input
                // text and records the ID in atUsers; an empty ID appends and records the
                // anonymous-member label instead.
                String temp = mInputGroup.msgEditor.getText().toString();
                if (!TextUtils.isEmpty(openID)) {
                    mInputGroup.msgEditor.setText(temp + "@" + openID);
                    mInputGroup.atUsers.add(openID);
                } else {
                    mInputGroup.msgEditor.setText(temp + "@" + "匿名会员");
                    mInputGroup.atUsers.add("匿名会员");
                }
            }
        });

        if (chatParamPojo.isGroup) {
            mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add(chatId);
            // Asks for the info of this one group; success goes to setGroupInfo, and an error
            // leaves the title and input bar unchanged.
            V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    setGroupInfo(v2TIMGroupInfoResults);

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        } else {
            mTitleBar.getRightIcon().setVisibility(View.GONE);
            // Only the first profile returned is used, and the title is set only when the list is
            // non-empty.
            TmJumpUtils.getTIMUserProfile(chatId, new TIMUserProfileCallBack() {
                @Override
                public void returnTIMUserProfile(List<V2TIMUserFullInfo> list) {

                    if (list != null && list.size() != 0) {
                        String nickName = list.get(0).getNickName();
                        mTitleBar.setTitle(nickName, PageTitleBar.POSITION.CENTER);
                    }


                }
            });
        }

        // Text and image sends carry the isGroup flag, so the presenter picks group or one-to-one
        // sending.
        mInputGroup.setMsgHandler(new ChatBottomInputGroup.MessageHandler() {
            @Override
            public void sendTextMessage(String text) {
                presenter.sendTextMessage(getActivity(), chatParamPojo.isGroup, text, chatId);
            }

            @Override
            public void sendImageMessage(String url) {
                presenter.sendImageMessage(getActivity(), chatParamPojo.isGroup, url, chatId);
            }

            @Override
            public void atFriendChange(List<String> faceNumIds, String content) {
                // @-mention updates have meaning only in a group, so one-to-one chats drop them.
                if (!chatParamPojo.isGroup) {
                    return;
                }
                presenter.sendGroupAtMessage(chatId, faceNumIds, content);
            }
        });

    }

    /**
     * Registers the SDK message and group listeners and every view click or touch handler; each
     * group callback first checks that the event is for this chat's group.
     */
    private void initListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getInstance().addGroupListener(groupListener = new V2TIMGroupListener() {
            @Override
            public void onAllGroupMembersMuted(String groupID, boolean isMute) {
                super.onAllGroupMembersMuted(groupID, isMute);
                // Muting all members shows the bottom bar with the muted-by-owner notice in place
                // of the input; lifting it restores the input.
                if (!chatId.equals(groupID)) {
                    return;
                }

                if (isMute) {
                    ll_group_bottom.setVisibility(View.VISIBLE);
                    mInputGroup.setVisibility(View.GONE);
                    tv_bottom_content.setText("您已被群主禁言");
                } else {

                    ll_group_bottom.setVisibility(View.GONE);
                    mInputGroup.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {
                super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList);
                if (chatId.equals(groupID)) {
                    // Only the current user's own entry sets the input bar's state. A positive
                    // mute time on that entry hides the input.
                    for (int i = 0; i < v2TIMGroupMemberChangeInfoList.size(); i++) {
                        //如果该群成员被禁言
                        if (v2TIMGroupMemberChangeInfoList.get(i).getMuteTime() > 0 && v2TIMGroupMemberChangeInfoList.get(i).getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
                            ll_group_bottom.setVisibility(View.VISIBLE);
                            mInputGroup.setVisibility(View.GONE);
                            tv_bottom_content.setText("您已被群主禁言");
                        } else if (v2TIMGroupMemberChangeInfoList.get(i).getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
                            ll_group_bottom.setVisibility(View.GONE);
                            mInputGroup.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                if (!chatId.equals(groupID)) {
                    return;
                }
                ll_group_bottom.setVisibility(View.VISIBLE);
                mInputGroup.setVisibility(View.GONE);
                mTitleBar.getRightIcon().setVisibility(View.GONE);
                tv_bottom_content.setText("无法在已解散的群聊中发送消息");
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberKicked(groupID, opUser, memberList);
                // Reacts only when the current user is among the kicked members; the join button
                // is shown so the user can rejoin from here.
                if (!chatId.equals(groupID) || !containsSelf(memberList)) {
                    return;
                }
                ll_group_bottom.setVisibility(View.VISIBLE);
                mInputGroup.setVisibility(View.GONE);
                tv_bottom_content.setText("无法在退出的群聊中发送消息");
                mTitleBar.getRightIcon().setVisibility(View.GONE);
                tv_join_group.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                Log.e("chatlog", "onGroupInfoChanged");
                super.onGroupInfoChanged(groupID, changeInfos);
                if (!chatId.equals(groupID)) {
                    return;
                }
                // Only the first change entry is looked at. A rename rebuilds the title as
                // name(member count), using the count cached by setGroupInfo; a notification
                // change updates the tip text.
                if (changeInfos.size() > 0) {
                    V2TIMGroupChangeInfo info = changeInfos.get(0);
                    //如果是群名的改变
                    if (info.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                        mTitleBar.setTitle(info.getValue() + "(" + v2TIMGroupInfoResult.getGroupInfo().getMemberCount() + ")", PageTitleBar.POSITION.CENTER);
                    } else if (info.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                        chat_tips_content.setText(info.getValue());
                    }
                }
            }
        });

        // Tapping the group notice opens the group editor with editType 0 and stores "1" under
        // this chat ID in the "group_notify" preferences. setGroupInfo reads that flag and keeps
        // the notice hidden once it is "1".
        chat_tips_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notifyIntent = new Intent(getActivity(), EditGroupActivity.class);
                notifyIntent.putExtra("editType", 0);
                notifyIntent.putExtra("groupId", chatId);
                startActivity(notifyIntent);
                chat_tips_group.setVisibility(View.GONE);
                SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "group_notify", chatId, "1");
            }
        });

        mChatList.setMLoadMoreHandler(new ChatListView.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // Each older page uses lastMessage as its anchor and the same page size rule as
                // the first request.
                if (hasMore) {
                    presenter.getHistoryMessageList(chatParamPojo.unReadCount > pageSize ? chatParamPojo.unReadCount : pageSize, chatParamPojo.isGroup, chatId, lastMessage);
                }
            }
        });
        mChatList.setEmptySpaceClickListener(new ChatListView.OnEmptySpaceClickListener() {
            @Override
            public void onClick() {
                mInputGroup.hideSoftInput();
            }
        });
        tv_join_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins with an empty second argument; on success the input bar comes back and the
                // bottom notice bar is hidden.
                GroupNetUtils.joinGroup(chatId, "", new Callback() {
                    @Override
                    public void callback() {
                        BLToast.showToast(getActivity(), "加入成功");
                        mInputGroup.setVisibility(View.VISIBLE);
                        ll_group_bottom.setVisibility(View.GONE);
                    }
                });

            }
        });
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the group member lookup in setGroupInfo has succeeded.
                if (!isGroupNo) {
                    return;
                }
                if (chatParamPojo.isGroup) {
                    Intent intent = new Intent(getActivity(), GroupSettingActivity.class);
                    intent.putExtra("groupId", chatId);
                    getActivity().startActivity(intent);
                } else {
                    new XPopup.Builder(getActivity())
                            .asCustom(new ContentRDPopup(getActivity(), chatId))
                            .show();
                }

            }
        });

        // Hides the soft keyboard when a tap ends on empty list space, or on a row but outside all
        // of that row's direct children.
        mChatList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child == null) {
                        mInputGroup.hideSoftInput();
                    } else if (child instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) child;
                        int count = group.getChildCount();
                        float x = motionEvent.getRawX();
                        float y = motionEvent.getRawY();
                        View clickChild = null;
                        // Children are tested from last to first, so the child drawn on top wins
                        // when bounds overlap.
                        for (int i = count - 1; i >= 0; i--) {
                            View child1 = group.getChildAt(i);
                            int location[] = new int[2];
                            child1.getLocationOnScreen(location);
                            // Raw screen coordinates of the touch are tested against each child's
                            // on-screen rectangle from getLocationOnScreen and its measured size.
                            if (x >= location[0] && x <= location[0] + child1.getMeasuredWidth()
                                    && y >= location[1] && y <= location[1] + child1.getMeasuredHeight()) {
                                clickChild = child1;
                                //avoid receive the click event of the sibling views of the clicked view
                                break;
                            }
                        }
                        if (clickChild == null) {
                            mInputGroup.hideSoftInput();
                        }
                    }
                }
                // Returning false never takes the event, so scrolling and item clicks work as
                // usual.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        mInputGroup.setInputHandler(new ChatBottomInputGroup.ChatInputHandler() {
            @Override
            public void popupAreaShow() {
                // Scrolls to the newest message whenever the input's popup area opens, so the
                // latest message stays visible above it.
                mChatList.scrollToEnd();
            }

            @Override
            public void popupAreaHide() {

            }

            @Override
            public void startRecording() {

            }

            @Override
            public void stopRecording() {

            }

            @Override
            public void cancelRecording() {

            }

            @Override
            public void tooShortRecording() {

            }
        });
    }


    /**
     * Receives one history page from the presenter. It converts the page to MessageInfo, adds it
     * to the provider, moves the paging anchor, and prepends the raw messages to v2MessageList.
     */
    @Override
    public void reMessageList(List<V2TIMMessage> v2TIMMessageList) {
        if (v2TIMMessageList != null && v2TIMMessageList.size() != 0) {
            mChatList.setVisibility(View.VISIBLE);
            // A page shorter than pageSize is taken as the last one; with pageSize 20, a page of
            // 12 stops further loadMore calls, and the list view is told the same.
            if (v2TIMMessageList.size() < pageSize) {
                hasMore = false;
                mChatList.hasMore = hasMore;
            }
            List<MessageInfo> messageInfoList = ChatMessageUtils.TIMMessage2MessageInfo(v2TIMMessageList, chatParamPojo.isGroup);

            // The first page also binds the provider to the adapter; later pages only add to the
            // provider that is already bound.
            if (lastMessage == null) {
                provider.addMessageInfos(messageInfoList, true);
                mAdapter.setDataSource(provider);
            } else {
                provider.addMessageInfos(messageInfoList, true);
            }
            // Taken before the reverse below, so it is the last element of the page as the SDK
            // returned it, the oldest one, and the next request pages from there.
            lastMessage = v2TIMMessageList.get(v2TIMMessageList.size() - 1);
            //数据时间顺序是加载的更早的消息放到消息列表的最前面，取最旧的消息为分页拉取消息的lastMsg，时间是倒序的时间
            Collections.reverse(v2TIMMessageList);
            // After the reverse, the page is oldest-first and goes in front of the messages
            // already held. A page [m5, m4, m3] becomes [m3, m4, m5] placed before [m6, m7].
            v2MessageList.addAll(0, v2TIMMessageList);
        } else { //没有数据
            // An empty result shows the empty view only when nothing was loaded before; an empty
            // later page leaves the list as it is.
            if (lastMessage == null) {
                tv_empty.setVisibility(View.VISIBLE);
                mChatList.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called with a message the user just sent. It is marked sent, appended at the end of both
     * lists, and the list scrolls to it.
     */
    @Override
    public void updateMessageListData(V2TIMMessage message) {
        tv_empty.setVisibility(View.GONE);
        mChatList.setVisibility(View.VISIBLE);
        MessageInfo messageInfo = ChatMessageUtils.TIMMessage2MessageInfo(message, chatParamPojo.isGroup);
        messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        messageInfo.setMsgId(message.getMsgID());
        // With no history loaded the provider may not be bound yet, so the message goes through
        // addMessageInfos and setDataSource; otherwise it is appended directly and the whole list
        // is redrawn.
        if (lastMessage == null) {
            newList.clear();
            newList.add(messageInfo);
            provider.addMessageInfos(newList, true);
            mAdapter.setDataSource(provider);
        } else {
            provider.getDataSource().add(messageInfo);
            mAdapter.notifyDataSetChanged();
        }
        v2MessageList.add(message);
        mChatList.scrollToEnd();
    }

    /**
     * Removes the same index from the displayed list and from v2MessageList to keep them parallel.
     */
    @Override
    public void deleteMsgSuccess(int position) {
        provider.getDataSource().remove(position);
        mAdapter.notifyDataSetChanged();
        v2MessageList.remove(position);
    }

    /**
     * Marks the entry in place, with type and status both set to the revoke value, and redraws it
     * at adapter position + 1.
     */
    @Override
    public void revokeMsgSuccess(int position) {
        provider.getDataSource().get(position).setMsgType(MessageInfo.MSG_STATUS_REVOKE);
        provider.getDataSource().get(position).setStatus(MessageInfo.MSG_STATUS_REVOKE);
        mAdapter.notifyItemChanged(position + 1);
    }


    /**
     * Builds the action list for the pressed message, then shows it as a horizontal bubble menu
     * placed above the message, or below it when there is too little room above. Choosing an
     * action calls its listener with the data source index and then closes the popup.
     */
    void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        initPopActions(messageInfo);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int leftX = location[0];
        int leftY = location[1];
        int viewHeight = view.getMeasuredHeight();

        if (mMessagePopActions == null || mMessagePopActions.size() == 0) {
            return;
        }

        final View popView = View.inflate(getContext(), R.layout.pop_menu_layout, null);
        mItemPopMenuList = popView.findViewById(R.id.pop_menu_list);
        BubbleLayout bubble = popView.findViewById(R.id.bubbleLayout);
        // The height set aside for the bubble grows with the number of actions, 30dp each, so
        // three actions reserve 90dp in pixels.
        int popHeight = UIUtils.getPxByDp(30) * mMessagePopActions.size();
        mItemPopMenuList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mItemMenuAdapter = new PopMenusAdapter(getActivity(), mMessagePopActions, new PopMenusAdapter.OnAdapterItemClickListener() {
            @Override
            public void onclick(int position) {
                PopMenuAction action = mMessagePopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, messageInfo);
                }
                mPopWindow.dismiss();
            }
        });
        mItemPopMenuList.setAdapter(mItemMenuAdapter);

        // Example: a message whose top is at y=100 with a popHeight of 90 gives 10, which is under
        // 50, so the menu moves to 10 + 90 + viewHeight, the bottom edge of the message, and the
        // bubble's arrow points up.
        leftY -= popHeight;
        if (leftY < 50) {//上方空间不足时显示在消息下方
            leftY = leftY + popHeight + viewHeight;
            bubble.setLook(BubbleLayout.Look.TOP);
        }
        // The popup is kept in mPopWindow so the item click handler can dismiss it.
        mPopWindow = PopWindowUtil.popupWindow(popView, view, leftX, leftY);
    }

    /**
     * Fills mMessagePopActions with one to three actions: copy for every message type except
     * images, delete always, and revoke only for the user's own messages.
     */
    private void initPopActions(final MessageInfo info) {
        mMessagePopActions.clear();
        // Copy puts the text from the message's extra field on the clipboard as plain text.
        if (info.getMsgType() != MessageInfo.MSG_TYPE_IMAGE) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setIconResId(R.mipmap.im_pop_copy);
            copy.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("simple text copy", info.getExtra().toString());
                    clipboardManager.setPrimaryClip(clipData);
                }

            });
            mMessagePopActions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setIconResId(R.mipmap.im_pop_delete);
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // The position here is the data source index from showItemPopMenu, used to pick
                // the raw message out of v2MessageList; the presenter reports success through
                // deleteMsgSuccess with the same position.
                presenter.deleteMessage(getActivity(), v2MessageList.get(position), position);
            }

        });
        mMessagePopActions.add(delete);

        // Revoke's success comes back through revokeMsgSuccess with this position.
        if (info.isSelf()) {
            PopMenuAction redo = new PopMenuAction();
            redo.setActionName("撤销");
            redo.setIconResId(R.mipmap.im_pop_removk);
            redo.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    Log.e("chatlog", "revokeMessage position=" + position);
                    presenter.revokeMessage(getActivity(), v2MessageList.get(position), position);
                }
            });
            mMessagePopActions.add(redo);
        }
    }

    /**
     * Uses the first group info result: passes the owner to the adapter, sets the title as
     * name(member count), for example "Team(12)", and shows the group notice unless it was opened
     * before. It then looks up the current user's own member record to decide whether the input
     * bar may be shown.
     */
    private void setGroupInfo(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
        if (v2TIMGroupInfoResults.size() > 0) {
            v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(0);
            groupOwner = v2TIMGroupInfoResult.getGroupInfo().getOwner();
            mAdapter.setGroupOwner(groupOwner);
            mTitleBar.setTitle(v2TIMGroupInfoResult.getGroupInfo().getGroupName() + "(" + v2TIMGroupInfoResult.getGroupInfo().getMemberCount() + ")", PageTitleBar.POSITION.CENTER);
            // An empty notice hides the tip bar; a non-empty one is shown unless the
            // "group_notify" flag for this chat is "1" (the default read back is "0").
            if (!TextUtils.isEmpty(v2TIMGroupInfoResult.getGroupInfo().getNotification())) {
                String notifyId = SharedPreferenceUtil.getStringValueFromSP(getActivity(), "group_notify", chatId, "0");
                if (notifyId.equals("1")) {
                    chat_tips_group.setVisibility(View.GONE);
                } else {
                    chat_tips_group.setVisibility(View.VISIBLE);
                    chat_tips_content.setText(v2TIMGroupInfoResult.getGroupInfo().getNotification());
                }
            } else {
                chat_tips_group.setVisibility(View.GONE);
            }
            // Only the current user's ID is asked for, so a successful reply is read at index 0.
            List<String> userIDList = new ArrayList<>();
            userIDList.add(MemberInfoUtil.getMemberUsrNumId());
            V2TIMManager.getGroupManager().getGroupMembersInfo(chatId, userIDList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                    // A successful lookup enables the title bar's group settings button. Muting
                    // all members takes precedence over the user's own mute time.
                    isGroupNo = true;
                    //如果全员禁言
                    if (v2TIMGroupInfoResult.getGroupInfo().isAllMuted()) {
                        ll_group_bottom.setVisibility(View.VISIBLE);
                        mInputGroup.setVisibility(View.GONE);
                        tv_bottom_content.setText("您已被群主禁言");
                    } else {
                        // The member's muteUntil is compared with DateUtil's current time divided
                        // by 1000; a later value keeps the input hidden behind the muted notice.
                        long tongZhiben = v2TIMGroupMemberFullInfos.get(0).getMuteUntil();
                        if (tongZhiben > DateUtil.getCurrentTimeInLong() / 1000) {
                            ll_group_bottom.setVisibility(View.VISIBLE);
                            mInputGroup.setVisibility(View.GONE);
                            tv_bottom_content.setText("您已被群主禁言");
                        } else {
                            ll_group_bottom.setVisibility(View.GONE);
                            mInputGroup.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onError(int i, String s) {
                    // Only these two error codes change the screen: the first shows the
                    // dismissed-group notice, the second the left-group notice with the join
                    // button. Both disable the settings button, and any other error leaves the
                    // state as it was.
                    if (i == 10010) {
                        ll_group_bottom.setVisibility(View.VISIBLE);
                        mInputGroup.setVisibility(View.GONE);
                        tv_bottom_content.setText("无法在已解散的群聊中发送消息");
                        isGroupNo = false;
                    } else if (i == 10007) {
                        ll_group_bottom.setVisibility(View.VISIBLE);
                        mInputGroup.setVisibility(View.GONE);
                        tv_bottom_content.setText("无法在退出的群聊中发送消息");
                        tv_join_group.setVisibility(View.VISIBLE);
                        isGroupNo = false;
                    }
                }
            });

        }
    }

    /**
     * Linear scan comparing the current user's ID with each member's user ID; an empty list gives
     * false.
     */
    private boolean containsSelf(List<V2TIMGroupMemberInfo> memberList) {
        for (V2TIMGroupMemberInfo member : memberList) {
            if (MemberInfoUtil.getMemberUsrNumId().equals(member.getUserID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registrations from onViewCreated so that no callbacks touch the released
        // views. The group listener added in initListener is removed here too.
        EventBus.getDefault().unregister(this);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        V2TIMManager.getInstance().removeGroupListener(groupListener);
    }
}
