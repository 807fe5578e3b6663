/*
 * Runs the chat tab through ChatMessagePresenter. onViewCreated builds the presenter and stacks
 * two adapters in one DelegateAdapter, the notice head first and the conversations below. It also
 * registers a new-message listener, which onDestroyView removes. Each onResume asks for the latest
 * notice, the unread counts and the conversation list. The presenter answers through the re*
 * callbacks, which refill the shared list and the head. Deleting a row asks the presenter to
 * delete the conversation and removes the row at once, without waiting for a reply.
 */
package com.tencent.qcloud.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.im.activity.GroupChatLIstActivity;
import com.tencent.qcloud.im.adapter.ChatListAdapter;
import com.tencent.qcloud.im.adapter.NotificationHeadAdapter;
import com.tencent.qcloud.im.bean.MessageItemEntity;
import com.tencent.qcloud.im.bean.MsgNtfCountEntity;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.presenter.ChatMessagePresenter;
import com.tencent.qcloud.presenter.ChatMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 (chats): the latest system notice on top, then the user's conversations with their last
 * message and unread count; a new message refreshes them. 群聊 opens the group list. The IM is
 * logged in first when it is not.
 */
public class ConversationListFragment extends Fragment implements ChatMessageView {

    private ChatMessagePresenter mPresenter;
    /**
     * The same list object is passed to ChatListAdapter; it is only cleared and refilled in place,
     * never replaced.
     */
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    private ChatListAdapter mChatListAdapter;
    private NotificationHeadAdapter mNoticeAdapter;
    private TextView mTvEmpty;

    /**
     * Each incoming message reloads the whole conversation list, rather than updating one row.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            mPresenter.getAllChatListData();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new ChatMessagePresenter(this);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.tv_group_list).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), GroupChatLIstActivity.class)));

        RecyclerView recyclerView = view.findViewById(R.id.rv_conversation);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        // The head starts with no notice and an unread count of zero until the presenter answers.
        mNoticeAdapter = new NotificationHeadAdapter(requireContext(), null, 0);
        delegateAdapter.addAdapter(mNoticeAdapter);
        mChatListAdapter = new ChatListAdapter(requireContext(), mConversations, new ChatListAdapter.OnChatCLickListener() {
            @Override
            public void onClickMessage(V2TIMConversation item, int position) {
                boolean isGroup = item.getType() == V2TIMConversation.V2TIM_GROUP;
                ChatMessageUtils.jumpChatActivity(requireContext(), isGroup ? item.getGroupID() : item.getUserID(), isGroup);
            }

            @Override
            public void onDeleteMessage(int position) {
                // Guards against a position that went stale after a refresh shrank the list.
                if (position < 0 || position >= mConversations.size()) {
                    return;
                }
                // The conversation id is read before the row is removed; reversing the two steps
                // would delete the next conversation.
                mPresenter.deleteChatData(mConversations.get(position).getConversationID());
                mConversations.remove(position);
                mChatListAdapter.notifyDataSetChanged();
                showEmpty();
            }
        });
        delegateAdapter.addAdapter(mChatListAdapter);
        recyclerView.setAdapter(delegateAdapter);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no requests at all; only the empty state is updated, from
        // whatever the list holds.
        if (!MemberInfoUtil.isLogin()) {
            showEmpty();
            return;
        }
        mPresenter.getNoticeData();
        mPresenter.getUnRedMessageData();
        // When the IM session is logged out, it logs in first and loads conversations in the login
        // callback; otherwise it loads them directly.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            ChatMessageUtils.LoginIM(getActivity(), () -> mPresenter.getAllChatListData());
        } else {
            mPresenter.getAllChatListData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a destroyed view gets no more reloads.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }

    private void showEmpty() {
        mTvEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reAllChatListData(List<V2TIMConversation> list) {
        // A null list empties the screen.
        mConversations.clear();
        if (list != null) {
            mConversations.addAll(list);
        }
        mChatListAdapter.notifyDataSetChanged();
        showEmpty();
    }

    @Override
    public void reGroupChatListData(List<V2TIMConversation> list) {
        // Group-only results are shown the same way as the full list, replacing it.
        reAllChatListData(list);
    }

    @Override
    public void reNotifyData(MessageItemEntity data) {
        mNoticeAdapter.setMessageData(data);
    }

    /**
     * The notice head counts the unread system notices (type 5).
     */
    @Override
    public void reUnreadCountData(List<MsgNtfCountEntity> list) {
        int count = 0;
        // The counts of every type-5 entry are summed: entries (5, 2), (5, 3) and (3, 4) give 5.
        for (MsgNtfCountEntity entity : list) {
            if ("5".equals(entity.notificationType)) {
                count += entity.num;
            }
        }
        mNoticeAdapter.setNotifyUnReadCount(count);
    }
}
