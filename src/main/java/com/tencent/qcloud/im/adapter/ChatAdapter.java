/*
 * Binds a provider's message list to a RecyclerView, reading the list through data() on every call
 * rather than keeping a copy, so nothing but the header row shows until setDataSource runs. The
 * provider's change codes go through notifyDataSetChanged(type, value), which shifts each index
 * past the header row. Each bind picks one of three looks: a time label, a centered tip line from
 * tipsText, or a bubble row. Avatar and bubble gestures go to the ChatListEvent if one is set. A
 * tap on a bubble goes to openShared, which reads the custom share JSON and starts the matching
 * screen.
 */
package com.tencent.qcloud.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.im.pop.GroupDetailBottomFragment;
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.tuikit.api.chat.IChatAdapter;
import com.tencent.qcloud.im.tuikit.api.chat.IChatProvider;
import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.im.tuikit.business.chat.view.widget.ChatListEvent;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.utils.LivePromUtil;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a chat: a header row on top (adapter position 0, so a message sits at its index
 * + 1), then the messages, oldest first. A message shows its time when it is the first or comes
 * more than five minutes after the one before; the user's own messages sit on the right. Group
 * tips and revoked messages are one line in the middle. A shared card opens what it shares.
 */
public class ChatAdapter extends IChatAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    /**
     * Five minutes in milliseconds (300000); a gap of exactly this much still hides the time
     * label, since the check is strictly greater.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private IChatProvider mProvider;
    private ChatListEvent mChatListEvent;
    /**
     * Owner's IM user id, compared with each message's sender to add the owner mark; setting it
     * rebinds every row so the mark appears at once.
     */
    private String mGroupOwner;

    public void setChatListEvent(ChatListEvent chatListEvent) {
        this.mChatListEvent = chatListEvent;
    }

    public void setGroupOwner(String groupOwner) {
        this.mGroupOwner = groupOwner;
        notifyDataSetChanged();
    }

    @Override
    public void setDataSource(IChatProvider provider) {
        this.mProvider = provider;
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    /**
     * Null until setDataSource runs; every caller treats null as zero messages.
     */
    private List<MessageInfo> data() {
        return mProvider == null ? null : mProvider.getDataSource();
    }

    /**
     * type: 1 all changed, 2 value rows added on top, 3 value rows added at the end, 4 the row at
     * value changed, 5 the row at value removed.
     */
    @Override
    public void notifyDataSetChanged(int type, int value) {
        // Rows added on top go in at position 1, just under the header. The row that follows them
        // is rebound because the message before it changed, so its time label may need to appear
        // or hide. With value 3, positions 1 to 3 are inserted and the old first message, now at
        // 4, is rebound.
        if (type == 2 && value > 0) {
            notifyItemRangeInserted(1, value);
            if (value + 1 < getItemCount()) {
                notifyItemChanged(value + 1);
            }
        } else if (type == 3 && value > 0) {
            // getItemCount already counts the new rows: 10 messages after adding 2 gives 11, so
            // positions 9 and 10 are inserted.
            notifyItemRangeInserted(getItemCount() - value, value);
        } else if (type == 4 && value >= 0) {
            notifyItemChanged(value + 1);
        } else {
            // Type 1, type 5, unknown types and non-positive counts all fall through to a full
            // rebind.
            notifyDataSetChanged();
        }
    }

    @Override
    public MessageInfo getItem(int position) {
        List<MessageInfo> data = data();
        // Position 0 is the header, and negative or past-the-end positions also give null;
        // onBindViewHolder relies on this for the message before the first one.
        if (position <= 0 || data == null || position - 1 >= data.size()) {
            return null;
        }
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        List<MessageInfo> data = data();
        return 1 + (data == null ? 0 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            // The header is a one-pixel-tall empty view.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof MessageHolder)) {
            return;
        }
        MessageHolder holder = (MessageHolder) viewHolder;
        MessageInfo info = getItem(position);
        if (info == null) {
            return;
        }
        // For the first message (position 1) this asks for position 0 and gets null, so the first
        // message always shows its time.
        MessageInfo previous = getItem(position - 1);
        if (previous == null || info.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            holder.time.setVisibility(View.VISIBLE);
            // Formatted in the device's time zone as month-day hour:minute, e.g. 03-07 14:05.
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getMsgTime())));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        String tips = tipsText(info);
        if (tips != null) {
            holder.tips.setVisibility(View.VISIBLE);
            holder.tips.setText(tips);
            // A tip hides the bubble row and returns before any click listener is set.
            holder.row.setVisibility(View.GONE);
            return;
        }
        holder.tips.setVisibility(View.GONE);
        holder.row.setVisibility(View.VISIBLE);

        boolean self = info.isSelf();
        holder.row.setGravity(self ? Gravity.END : Gravity.START);
        holder.leftAvatar.setVisibility(self ? View.GONE : View.VISIBLE);
        holder.rightAvatar.setVisibility(self ? View.VISIBLE : View.GONE);
        // Only one avatar is visible, and it is the one that gets the listeners below.
        ImageView avatar = self ? holder.rightAvatar : holder.leftAvatar;
        // The sender is null when the message has no IM message behind it; it is used both for the
        // owner mark and for avatar events.
        String sender = info.getTIMMessage() == null ? null : info.getTIMMessage().getSender();

        if (info.isGroup() && !self) {
            holder.name.setVisibility(View.VISIBLE);
            String name = info.getFromUser();
            // An empty or unset owner never matches, so no sender is marked in that case.
            holder.name.setText(!TextUtils.isEmpty(mGroupOwner) && TextUtils.equals(mGroupOwner, sender)
                    ? name + " 群主" : name);
        } else {
            holder.name.setVisibility(View.GONE);
        }
        holder.content.setGravity(self ? Gravity.END : Gravity.START);

        // Pictures load from the data path with a placeholder for loading and for failure; all
        // other kinds show extra as text, or an empty string when extra is null.
        if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.image).load(info.getDataPath()).placeholder(R.drawable.res_placeholder_image)
                    .error(R.drawable.res_placeholder_image).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(info.getExtra() == null ? "" : info.getExtra().toString());
        }
        // The failed-send marker shows only for MSG_STATUS_SEND_FAIL.
        holder.status.setVisibility(info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this bind's message and sender. The position is read only at click time.
        avatar.setOnClickListener(v -> {
            if (mChatListEvent != null) {
                mChatListEvent.onUserIconClick(v, holder.getAdapterPosition(), info, sender);
            }
        });
        // The long press is always consumed, even when nothing is forwarded, which happens for
        // one's own messages and private chats; returning true keeps a click from following it.
        avatar.setOnLongClickListener(v -> {
            if (mChatListEvent != null && info.isGroup() && !self) {
                mChatListEvent.onUserIconLongClick(v, holder.getAdapterPosition(), sender);
            }
            return true;
        });
        holder.content.setOnLongClickListener(v -> {
            if (mChatListEvent != null) {
                mChatListEvent.onMessageLongClick(v, holder.getAdapterPosition(), info);
            }
            return true;
        });
        // Every bubble gets this tap; messages that are not share cards return at once in
        // openShared.
        holder.content.setOnClickListener(v -> openShared(v.getContext(), info));
    }

    /**
     * The one line of a group tip or a revoked message, else null.
     */
    private String tipsText(MessageInfo info) {
        // A revoked message is recognised by its status or by its kind, since the revoke value
        // serves as both.
        if (info.getStatus() == MessageInfo.MSG_STATUS_REVOKE || info.getMsgType() == MessageInfo.MSG_STATUS_REVOKE) {
            if (info.isSelf()) {
                return "您撤回了一条消息";
            }
            return info.isGroup() ? info.getFromUser() + "撤回了一条消息" : "对方撤回了一条消息";
        }
        // Anything that is neither revoked nor a group tip with an IM message returns null and is
        // drawn as a bubble.
        if (info.getMsgType() != MessageInfo.MSG_TYPE_GROUP_TIPS || info.getTIMMessage() == null) {
            return null;
        }
        V2TIMGroupTipsElem tips = info.getTIMMessage().getGroupTipsElem();
        if (tips == null) {
            // A tip with no tips element gives an empty string, not null, so it still takes the
            // centered line and never becomes a bubble.
            return "";
        }
        List<V2TIMGroupMemberInfo> members = tips.getMemberList();
        // tip types as the conversation list reads them: 1, 2 joined, 3 quit, 4 removed
        switch (tips.getType()) {
            case 1:
            case 2:
                return ChatMessageUtils.getTipsNickName(members) + "加入群聊";
            case 3:
                return (tips.getOpMember() == null ? "" : ChatMessageUtils.getOpMemberName(tips.getOpMember())) + "退出群聊";
            case 4:
                return ChatMessageUtils.getTipsNickName(members) + "被踢出群聊";
            default:
                // Every type other than 1 to 4 reads as the operator having changed the group's
                // details.
                return (tips.getOpMember() == null ? "" : ChatMessageUtils.getOpMemberName(tips.getOpMember())) + "修改了群资料";
        }
    }

    /**
     * A shared card opens what it shares: 4 a product, 5 a user, 9 a post, 11 a group's
     * invitation, 12 a live room.
     */
    private void openShared(Context context, MessageInfo info) {
        V2TIMMessage message = info.getTIMMessage();
        // Only custom elements can carry a share card.
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                || message.getCustomElem() == null) {
            return;
        }
        ChatShareParam share;
        try {
            // The custom bytes are decoded with the platform charset and must form JSON of the
            // shape {"type":"share","data":{...}}; the data object is then mapped onto
            // ChatShareParam.
            JSONObject custom = new JSONObject(new String(message.getCustomElem().getData()));
            if (!TextUtils.equals("share", custom.optString("type")) || custom.optJSONObject("data") == null) {
                return;
            }
            share = new Gson().fromJson(custom.optJSONObject("data").toString(), ChatShareParam.class);
        } catch (Exception e) {
            return;
        }
        if (share == null || TextUtils.isEmpty(share.linkType)) {
            return;
        }
        switch (share.linkType) {
            case "4":
                LwJumpUtil.startGoodsDetailInfo(context, share.linkValue);
                break;
            case "5":
                LwJumpUtil.startUserInfo(context, share.linkValue);
                break;
            case "9":
                CC.obtainBuilder("showComponent").setContext(context).setActionName("gotoSingleImageText")
                        .addParam("contentCode", share.linkValue).build().callAsync();
                break;
            case "11":
                // The bottom sheet needs a fragment manager, so with any other kind of context the
                // tap does nothing.
                if (context instanceof FragmentActivity) {
                    // the invitation opens the group's chat itself once joined
                    new GroupDetailBottomFragment().showFragment(context,
                            ((FragmentActivity) context).getSupportFragmentManager(), share.linkValue,
                            share.shareUserId, () -> {
                            });
                }
                break;
            case "12":
                // Only the room number and the streamer id are filled in for the live screen.
                LiveHomeItemBean room = new LiveHomeItemBean();
                room.room_no = share.linkValue;
                room.streamer_usr_num_id = share.liveUserCode;
                LivePromUtil.toLiveDetailActivity(context, room);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up each view of chat_message_item once, so binds reuse the views rather than searching
     * for them.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView tips;
        final LinearLayout row;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final LinearLayout content;
        final TextView name;
        final TextView text;
        final ImageView image;
        final TextView status;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_msg_time);
            tips = itemView.findViewById(R.id.tv_msg_tips);
            row = itemView.findViewById(R.id.ll_msg_row);
            leftAvatar = itemView.findViewById(R.id.iv_left_avatar);
            rightAvatar = itemView.findViewById(R.id.iv_right_avatar);
            content = itemView.findViewById(R.id.ll_msg_content);
            name = itemView.findViewById(R.id.tv_msg_name);
            text = itemView.findViewById(R.id.tv_msg_text);
            image = itemView.findViewById(R.id.iv_msg_image);
            status = itemView.findViewById(R.id.tv_msg_status);
        }
    }
}
