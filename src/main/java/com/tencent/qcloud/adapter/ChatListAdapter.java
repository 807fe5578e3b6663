package com.tencent.qcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.tuikit.common.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表
 */

public class ChatListAdapter extends DelegateAdapter.Adapter<ChatListAdapter.SinglePositionHolder> {

    private Context mContext;
    private List<V2TIMConversation> mList;
    private OnChatCLickListener mListener;

    public ChatListAdapter(Context mContext, List<V2TIMConversation> mList, OnChatCLickListener listener) {
        this.mList = mList;
        this.mContext = mContext;
        this.mListener = listener;
    }

    public interface OnChatCLickListener {
        public void onClickMessage(V2TIMConversation v2TIMConversation, int position);

        public void onDeleteMessage(int position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each conversation takes one full-width row in a single vertical column inside the shared
        // DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_chat_list, parent, false);
        SinglePositionHolder myViewHolder = new SinglePositionHolder(convertView);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here, a null list is not guarded, so mList must be non-null
        // before the first layout pass.
        return mList.size();
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {
        private final LwImageView iv_pic;
        private TextView tv_title, tv_content, tv_timer;
        private RelativeLayout rl_content;
        private RoundTextView tv_delete, group_un_read;
        private RoundFrameLayout per_un_read;

        public SinglePositionHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            per_un_read = itemView.findViewById(R.id.per_un_read);
            group_un_read = itemView.findViewById(R.id.group_un_read);
            tv_timer = itemView.findViewById(R.id.tv_timer);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public void onBindViewHolder(SinglePositionHolder holder, int position) {
        V2TIMConversation v2TIMConversation = mList.get(position);
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(v2TIMConversation.getFaceUrl())).
                error(R.color.c_F7F7F7).into(holder.iv_pic);
        // Every branch below must set tv_content, because holders are recycled and any branch that
        // skips setText keeps the previous row's text.
        holder.tv_title.setText(v2TIMConversation.getShowName());
        //最后的消息
        if (v2TIMConversation.getLastMessage() != null) {
            // A locally revoked message is checked before its element type, so a revoked image
            // still reads as a revocation and not as "[图片]".
            if (v2TIMConversation.getLastMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                if (v2TIMConversation.getLastMessage().isSelf()) {
                    holder.tv_content.setText("您撤回了一条消息");
                } else {
                    //对方撤销
                    if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_GROUP) {
                        holder.tv_content.setText(v2TIMConversation.getLastMessage().getNickName() + "撤回了一条消息");
                    } else {
                        holder.tv_content.setText("对方撤回了一条消息");
                    }
                }
            } else {
                if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    //图片类型消息
                    holder.tv_content.setText("[图片]");
                } else if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                    //群系统消息
                    V2TIMGroupTipsElem tipsElem = v2TIMConversation.getLastMessage().getGroupTipsElem();
                    int type = tipsElem.getType();
                    // Tip types 1 and 2 both read as "joined"; types other than 1, 2, 3, 4, 7 and
                    // 8 set no text and leave whatever the recycled row showed.
                    if (type == 1 || type == 2) {
                        holder.tv_content.setText(getTipsNickName(v2TIMConversation.getLastMessage(), "加入群聊"));
                    }
                    if (type == 3) {
                        holder.tv_content.setText(getTipsNickName(v2TIMConversation.getLastMessage(), "退出群聊"));
                    }
                    if (type == 4) {
                        holder.tv_content.setText(getTipsNickName(v2TIMConversation.getLastMessage(), "被踢出群聊"));
                    }
                    if (type == 8) {
                        // The mute state is read from the first member-change entry but the name
                        // from the first entry of getMemberList, so the two lists are assumed to
                        // line up; an empty getMemberList would throw here.
                        if (tipsElem.getMemberChangeInfoList().size() > 0) {
                            // A mute time above zero means muted; zero or less reads as unmuted.
                            if (tipsElem.getMemberChangeInfoList().get(0).getMuteTime() > 0) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getMemberList().get(0), "已被禁言"));
                            } else {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getMemberList().get(0), "被解除禁言"));
                            }
                        }
                    }
                    if (type == 7) {
                        // Only the first change entry is shown, so a tip that changes several
                        // group fields at once shows just one of them.
                        List<V2TIMGroupChangeInfo> groupChangeInfoList = v2TIMConversation.getLastMessage().getGroupTipsElem().getGroupChangeInfoList();
                        if (groupChangeInfoList.size() > 0) {
                            V2TIMGroupChangeInfo groupChangeInfo = groupChangeInfoList.get(0);
                            int groupChangeInfoStatus = groupChangeInfo.getType();
                            if (groupChangeInfoStatus == 1) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "修改群名称为\"" + groupChangeInfo.getValue() + "\""));
                            } else if (groupChangeInfoStatus == 3) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "修改群公告"));
                            } else if (groupChangeInfoStatus == 2) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "修改群简介"));
                            } else if (groupChangeInfoStatus == 4) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "修改群头像"));
                            } else if (groupChangeInfoStatus == 8) {
                                // For change type 8 the boolean value picks between the all-muted
                                // and unmuted text.
                                if (v2TIMConversation.getLastMessage().getGroupTipsElem().getGroupChangeInfoList().get(0).getBoolValue()) {
                                    holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "开启了全体禁言"));
                                } else {
                                    holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "关闭了全体禁言"));
                                }
                            } else if (groupChangeInfoStatus == 5) {
                                holder.tv_content.setText(getOpMemberName(tipsElem.getOpMember(), "群主变更为" + groupChangeInfo.getValue()));
                            }
                        }
                    }
                } else if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    //自定义类型消息
                    String dataStr = new String(v2TIMConversation.getLastMessage().getCustomElem().getData());
                    try {
                        // "type" is required, so a payload without it throws JSONException and the
                        // row keeps its old text; "data" is optional, and without it no text is
                        // set either.
                        JSONObject jsonObject = new JSONObject(dataStr);
                        String type = jsonObject.getString("type");
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            ChatShareParam param = new Gson().fromJson(data.toString(), ChatShareParam.class);
                            // Any type other than "share" that has a data object is shown as a
                            // gift reminder, whatever its contents.
                            if (TextUtils.equals("share", type)) {
                                // Share types other than 4, 5, 6, 7, 9 and 11 set no text.
                                if (param.type == 4) {
                                    holder.tv_content.setText("[商品]" + param.title);
                                } else if (param.type == 5) {
                                    holder.tv_content.setText("[用户]" + param.title);
                                } else if (param.type == 6) {
                                    holder.tv_content.setText("[圈子]" + param.title);
                                } else if (param.type == 7) {
                                    holder.tv_content.setText("[话题]" + param.title);
                                } else if (param.type == 9) {
                                    holder.tv_content.setText("[内容]" + param.title);
                                } else if (param.type == 11) {
                                    holder.tv_content.setText("[群聊]" + param.title);
                                }
                            } else {
                                holder.tv_content.setText("[送礼提醒]");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //文本消息
                    if (v2TIMConversation.getLastMessage().getTextElem() != null) {
                        holder.tv_content.setText(v2TIMConversation.getLastMessage().getTextElem().getText());
                    }
                }
            }

            // The IM timestamp is in seconds and Date takes milliseconds, so it is scaled by 1000,
            // e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms. The multiply is done in long, so
            // it does not overflow.
            holder.tv_timer.setText(DateTimeUtil.getTimeFormatText2(new Date(v2TIMConversation.getLastMessage().getTimestamp() * 1000)));
        } else {
            // The time label is not cleared here, so a recycled row with no last message still
            // shows the previous row's time.
            holder.tv_content.setText("");
        }
        //单聊、群聊未读数
        if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {
            if (v2TIMConversation.getUnreadCount() > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                // VdsAgent is told of each visibility change so the analytics SDK can follow views
                // shown or hidden from code.
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.VISIBLE);
                holder.group_un_read.setText("" + v2TIMConversation.getUnreadCount());
            } else {
                holder.group_un_read.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.GONE);
            }
        } else if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_GROUP) {
            if (v2TIMConversation.getUnreadCount() > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.VISIBLE);
                holder.group_un_read.setText("" + v2TIMConversation.getUnreadCount());
            } else {
                holder.group_un_read.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.group_un_read, View.GONE);
            }
        }

        // Tapping the avatar opens the profile for a single chat; for a group it acts like tapping
        // the row.
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {
                    LwJumpUtil.startUserInfo(mContext, v2TIMConversation.getUserID());
                } else {
                    // position is captured at bind time, so it can be stale after items are
                    // inserted or removed without a rebind.
                    mListener.onClickMessage(v2TIMConversation, position);
                }
            }
        });
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClickMessage(v2TIMConversation, position);
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the position is passed; the listener is expected to remove the item from
                // mList and notify the adapter.
                mListener.onDeleteMessage(position);
            }
        });
    }

    /**
     * 获取群提示消息显示的文本
     */
    private String getTipsNickName(V2TIMMessage message, String txt) {
        V2TIMGroupTipsElem tipsElem = message.getGroupTipsElem();
        int type = tipsElem.getType();
        // For type 3 (leave) the name comes from the operating member, with "您" when that member
        // is the current user; other types use the message sender's nickname and isSelf.
        if (type == 3) {
            if (TextUtils.equals(tipsElem.getOpMember().getUserID(), MemberInfoUtil.getMemberUsrNumId())) {
                return "您" + txt;
            } else {
                // An empty nickname falls back to a fixed anonymous-member label.
                String mi = "匿名会员";
                if (!TextUtils.isEmpty(tipsElem.getOpMember().getNickName())) {
                    mi = tipsElem.getOpMember().getNickName();
                }
                return mi + txt;
            }
        } else {
            String mi = "匿名会员";
            if (!TextUtils.isEmpty(message.getNickName())) {
                mi = message.getNickName();
            }
            if (message.isSelf()) {
                return "您" + txt;
            } else {
                return mi + txt;
            }
        }
    }

    /**
     * 操作人的名字返回
     */
    private String getOpMemberName(V2TIMGroupMemberInfo info, String txt) {
        String name = "匿名会员";
        String userName;
        if (TextUtils.isEmpty(info.getNickName())) {
            userName = name;
        } else {
            userName = info.getNickName();
        }
        // getUserID is dereferenced without a null check, so a member info with no ID throws here.
        if (info.getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
            return "您" + txt;
        }
        return userName + txt;
    }
}
