package com.tencent.qcloud.im.adapter;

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
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.tuikit.common.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the conversation list, one row per V2TIMConversation, laid out as a single linear
 * section inside a vlayout DelegateAdapter. The list is held by reference, so the caller must
 * notify this adapter after changing it.
 */
public class ChatListAdapter extends DelegateAdapter.Adapter<ChatListAdapter.SinglePositionHolder> {

    private List<V2TIMConversation> mList;
    private Context mContext;
    private OnChatCLickListener mListener;

    public ChatListAdapter(Context context, List<V2TIMConversation> list, OnChatCLickListener clListener) {
        mList = list;
        mContext = context;
        mListener = clListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_list, parent, false);
        return new SinglePositionHolder(convertView);
    }

    @Override
    public void onBindViewHolder(SinglePositionHolder holder, int position) {
        V2TIMConversation v2TIMConversation = mList.get(position);
        // The face URL goes through ImUrlUtil before loading, and a failed load shows the c_F7F7F7
        // color instead of an image.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(v2TIMConversation.getFaceUrl())).error(R.color.c_F7F7F7).into(holder.iv_pic);
        holder.tv_title.setText(v2TIMConversation.getShowName());
        // With no last message only the preview text is cleared. The timer text and the preview
        // views keep whatever a recycled holder showed before.
        if (v2TIMConversation.getLastMessage() != null) {
            // A locally revoked message replaces the preview. The wording depends on who revoked
            // it: the current user, a named member in a group, or the other side in a one-to-one
            // chat.
            if (v2TIMConversation.getLastMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                if (v2TIMConversation.getLastMessage().isSelf()) {
                    holder.tv_content.setText("您撤回了一条消息");
                } else {
                    if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_GROUP) {
                        holder.tv_content.setText(v2TIMConversation.getLastMessage().getNickName() + "撤回了一条消息");
                    } else {
                        holder.tv_content.setText("对方撤回了一条消息");
                    }
                }
            } else {
                // Each branch below sets tv_content only for the cases it handles. Any other tip
                // type, link type or element type leaves the text from the previously bound row.
                if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    holder.tv_content.setText("[图片]");
                } else if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
                    V2TIMGroupTipsElem v2TIMGroupTipsElem = v2TIMConversation.getLastMessage().getGroupTipsElem();
                    int type = v2TIMGroupTipsElem.getType();
                    // Group tip types are compared as raw integers here. Types 1 and 2 both read
                    // as joining, 3 as leaving, 4 as being removed, 7 as a group info change and 8
                    // as a member mute change.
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
                        if (v2TIMGroupTipsElem.getMemberChangeInfoList().size() > 0) {
                            // A mute time above zero means muted and zero means unmuted. The name,
                            // however, comes from getMemberList().get(0), not from the change info
                            // list that was size-checked.
                            if (v2TIMGroupTipsElem.getMemberChangeInfoList().get(0).getMuteTime() > 0) {
                                holder.tv_content.setText(getOpMemberName(v2TIMConversation.getLastMessage().getGroupTipsElem().getMemberList().get(0), "已被禁言"));
                            } else {
                                holder.tv_content.setText(getOpMemberName(v2TIMConversation.getLastMessage().getGroupTipsElem().getMemberList().get(0), "被解除禁言"));
                            }
                        }
                    }

                    if (type == 7) {
                        List<V2TIMGroupChangeInfo> v2TIMGroupChangeInfos = v2TIMGroupTipsElem.getGroupChangeInfoList();
                        if (v2TIMGroupChangeInfos.size() > 0) {
                            // Only the first change entry is shown, even when one tip carries
                            // several changes.
                            V2TIMGroupChangeInfo info = v2TIMGroupChangeInfos.get(0);
                            int infoType = info.getType();
                            if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                                holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "修改群名称为\"" + info.getValue() + "\""));
                            } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                                holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "修改群公告"));
                            } else if (infoType == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION) {
                                holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "修改群简介"));
                            } else if (infoType == 0x4) {
                                holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "修改群头像"));
                            } else if (infoType == 0x8) {
                                // Info type 0x8 reads its on/off state from getBoolValue rather
                                // than getValue.
                                if (v2TIMGroupTipsElem.getGroupChangeInfoList().get(0).getBoolValue() == true) {
                                    holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "开启了全体禁言"));
                                } else {
                                    holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "关闭了全体禁言"));
                                }
                            } else if (infoType == 0x5) {
                                holder.tv_content.setText(getOpMemberName(v2TIMGroupTipsElem.getOpMember(), "群主变更为" + info.getValue()));
                            }
                        }
                    }
                } else if (v2TIMConversation.getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    // The custom payload is parsed as JSON with a required "type" string and an
                    // optional "data" object. A parse failure is only logged, so the preview stays
                    // unchanged.
                    String data = new String(v2TIMConversation.getLastMessage().getCustomElem().getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String type = jsonObject.getString("type");
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // With no "data" object, nothing is shown, not even the gift reminder
                        // text.
                        if (dataJson != null) {
                            ChatShareParam param = new Gson().fromJson(dataJson.toString(), ChatShareParam.class);
                            // Any custom type other than "share" that carries data is shown as a
                            // gift reminder.
                            if (TextUtils.equals("share",type)){
                                // linkType must be a numeric string. A null or non-numeric value
                                // throws a NumberFormatException, which the JSONException catch
                                // does not handle.
                                int integer =  Integer.valueOf(param.linkType);
                                if (integer == 4) {
                                    holder.tv_content.setText("[商品]" +param.title);
                                } else if (integer == 5) {
                                    holder.tv_content.setText("[用户]"  +param.title);
                                } else if (integer == 6) {
                                    holder.tv_content.setText("[圈子]"  +param.title);
                                } else if (integer == 7) {
                                    holder.tv_content.setText("[话题]"  +param.title);
                                } else if (integer == 9) {
                                    holder.tv_content.setText("[内容]"  +param.title);
                                } else if (integer == 11) {
                                    holder.tv_content.setText("[群聊]"  +param.title);
                                } else if (integer == 12) {
                                    // Live shares use liveTitle, while every other link type uses
                                    // title.
                                    holder.tv_content.setText("[直播]"  +param.liveTitle);
                                }
                            }else{
                                holder.tv_content.setText("[送礼提醒]");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (v2TIMConversation.getLastMessage().getTextElem() != null) {
                    holder.tv_content.setText(v2TIMConversation.getLastMessage().getTextElem().getText());
                }
            }
            // The SDK timestamp is in seconds, so it is multiplied by 1000 for Date. For example,
            // 1600000000 becomes 1600000000000 ms.
            holder.tv_timer.setText(DateTimeUtil.getTimeFormatText2(new Date(v2TIMConversation.getLastMessage().getTimestamp() * 1000)));
        } else {
            holder.tv_content.setText("");
        }
        // Only C2C and group conversations update the unread badge. Any other type keeps the badge
        // state of a recycled holder.
        if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {
            if (v2TIMConversation.getUnreadCount() > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                holder.group_un_read.setText(v2TIMConversation.getUnreadCount() + "");
            } else {
                holder.group_un_read.setVisibility(View.GONE);
            }
        }else if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_GROUP) {
            if (v2TIMConversation.getUnreadCount() > 0) {
                holder.group_un_read.setVisibility(View.VISIBLE);
                holder.group_un_read.setText(v2TIMConversation.getUnreadCount()+"");
            } else {
                holder.group_un_read.setVisibility(View.GONE);
            }
        }

        // Tapping the avatar of a one-to-one chat opens that user's profile. In a group, it
        // behaves like tapping the row.
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C){
                    LwJumpUtil.startUserInfo(mContext, v2TIMConversation.getUserID());
                }else{
                    // The listeners capture the position at bind time. If items move without a
                    // rebind, the callback receives a stale index.
                    mListener.onClickMessage(v2TIMConversation, position);
                }

            }
        });
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickMessage(v2TIMConversation, position);

            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is reported by position only, so the listener owns removing the item
                // from mList and notifying the adapter.
                mListener.onDeleteMessage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {

        private final LwImageView iv_pic;
        private TextView tv_title;
        private TextView tv_content;
        /**
         * per_un_read is looked up but never changed. Both conversation types use group_un_read
         * for the count.
         */
        private RoundFrameLayout per_un_read;
        private RoundTextView group_un_read;
        private TextView tv_timer;
        private RelativeLayout rl_content;
        private RoundTextView tv_delete;

        public SinglePositionHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            per_un_read = view.findViewById(R.id.per_un_read);
            group_un_read = view.findViewById(R.id.group_un_read);
            tv_timer = view.findViewById(R.id.tv_timer);
            rl_content = view.findViewById(R.id.rl_content);
            tv_delete = view.findViewById(R.id.tv_delete);

        }
    }

    /**
     * 获取群成员名称
     */
    private String getTipsNickName(V2TIMMessage ele, String eleTypeStr) {
        V2TIMGroupTipsElem groupTips = ele.getGroupTipsElem();
        int eleType = groupTips.getType();
        String nickName = "匿名会员";
        //退群时取操作人名称
        if (eleType == 0x3) {
            // The operator is compared with the logged-in member ID, so the current user sees "您"
            // instead of their own name.
            if (TextUtils.equals(groupTips.getOpMember().getUserID(),MemberInfoUtil.getMemberUsrNumId())){
                return "您"+eleTypeStr;
            }
            nickName = !TextUtils.isEmpty(groupTips.getOpMember().getNickName()) ? groupTips.getOpMember().getNickName() : "匿名会员";
            return nickName + eleTypeStr;
        } else {
            nickName = !TextUtils.isEmpty(ele.getNickName()) ? ele.getNickName() : "匿名会员";
        }
        if (ele.isSelf()){
            return "您"+eleTypeStr;
        }
        return nickName + eleTypeStr;
    }

    /**
     * Builds "<name><action>" for a group member, using "您" when the member is the logged-in user.
     * info.getUserID() must not be null, because equals is called on it.
     */
    private String getOpMemberName(V2TIMGroupMemberInfo info, String ele) {


        String nickName = !TextUtils.isEmpty(info.getNickName()) ? info.getNickName() : "匿名会员";
        if (info.getUserID().equals(MemberInfoUtil.getMemberUsrNumId())) {
            return "您"+ele;

        } else {
            return nickName + ele;
        }
    }

    /**
     * 用户点击事件
     */
    public interface OnChatCLickListener {

        void onClickMessage(V2TIMConversation item, int position);

        void onDeleteMessage(int position);
    }
}
