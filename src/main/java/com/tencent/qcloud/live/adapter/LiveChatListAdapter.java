/*
 * Renders the live room's chat feed from a list of V2TIMMessage objects, one TextView row per
 * message built with LwSpanUtils styled spans. onBindViewHolder branches on the element type.
 * Elem-type-none messages are locally created entries: the fixed room notice or a "user has
 * arrived" line. Text messages show "sender: text", and custom messages carry JSON decoded into
 * LiveNoticeContentBean for add-to-cart, order or other notices. Unsupported types and unparsable
 * custom data collapse the row with GONE. getNickNameText and getNickNameEncipherText build the
 * name prefix, and full nicknames are clickable spans that open the user's profile.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.live.bean.LiveNoticeContentBean;

import java.util.List;

/**
 * 页面描述：公告聊天适配器
 * <p>
 */
public class LiveChatListAdapter extends RecyclerView.Adapter<LiveChatListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Same list object the caller passed in; new messages appear only after the caller notifies
     * the adapter.
     */
    private List<V2TIMMessage> mList;
    public LiveChatListAdapter(Context context, List<V2TIMMessage> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_live_chat_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final V2TIMMessage emtity = mList.get(position);
        // Holders are recycled, so visibility is reset to VISIBLE first; otherwise a holder hidden
        // for an unsupported or unparsable message would stay hidden when reused for a normal one.
        holder.itemView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.itemView, View.VISIBLE);
        // For local entries the local custom data decides the content: "1" means the fixed notice,
        // any other value is used as the nickname, and the cloud custom data holds that user's
        // number.
        if (emtity.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE){
            //本地消息：公告或用户进入提示
            if (emtity.getLocalCustomData().equals("1")){
                LwSpanUtils.with(holder.tv_message).append("公告：").setForegroundColor(ContextCompat.getColor(mContext, R.color.c_aaaaaa))
                        .append("欢迎来到直播间!酷乐潮玩倡导健康的直播环境，严禁未成年人直播。直播间内严禁出现违法、违规、低俗色情、吸烟酗酒、人身伤害等内容。如主播在直播过程中以不当方式引诱私下交易，请谨慎判断，以防人身财产损失。请大家注意财产安全，理性消费，谨防网络诈骗。")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.white)).create();
            }else {
                // Builds "name：" followed by " 来了" ("has arrived"); the name span is clickable and
                // opens the profile of the user number kept in cloud custom data.
                LwSpanUtils.with(holder.tv_message).append(getNickNameText(emtity.getLocalCustomData(),emtity.getCloudCustomData())+"：").setForegroundColor(ContextCompat.getColor(mContext, R.color.c_e1d6bb))
                        .setClickSpan(ContextCompat.getColor(mContext, R.color.c_e1d6bb), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                LwJumpUtil.startUserInfo(mContext,emtity.getCloudCustomData());
                            }
                        }).append(" 来了").setForegroundColor(ContextCompat.getColor(mContext, R.color.white)).create();
            }
        }else if(emtity.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
            if (emtity.getTextElem() != null){
                // The name prefix gets "(我)" ("me") appended when the sender is the logged-in
                // member; tapping it opens the sender's profile.
                LwSpanUtils.with(holder.tv_message).append(getNickNameText(emtity.getNickName(),emtity.getSender())+"：").setForegroundColor(ContextCompat.getColor(mContext, R.color.c_e1d6bb))
                        .setClickSpan(ContextCompat.getColor(mContext, R.color.c_e1d6bb), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                LwJumpUtil.startUserInfo(mContext,emtity.getSender());
                            }
                        }).append(emtity.getTextElem().getText()).setForegroundColor(ContextCompat.getColor(mContext, R.color.white)).create();
            }
        }else if (emtity.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            {
                //自己定义的消息格式
                holder.tv_message.setTextColor(ContextCompat.getColor(mContext, R.color.c_aaaaaa));
                // The custom element bytes are decoded with the platform default charset and
                // parsed as JSON; data that is null, empty or not valid JSON hides the row.
                byte[] mBytes = emtity.getCustomElem().getData();
                String mData = mBytes != null ? new String(mBytes) : "";
                Log.e("licc","getCustomElem=+mData"+mData);
                LiveNoticeContentBean entity = null;
                try {
                    entity = new Gson().fromJson(mData, LiveNoticeContentBean.class);
                } catch (JsonParseException e) {
                    Log.e("licc", "custom data parse failed", e);
                }
                if (entity == null) {
                    holder.itemView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.itemView, View.GONE);
                    return;
                }
                // Types 3 and 4 show a masked nickname from getNickNameEncipherText that is not
                // clickable, with content in c_f9ce15; every other type shows the full clickable
                // nickname with content in grey.
                if (entity.type == 3){
                    //加购
                    LwSpanUtils.with(holder.tv_message).append(getNickNameEncipherText(emtity.getNickName())+"：加购了").setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                            .append(entity.content).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_f9ce15)).create();
                }else if (entity.type == 4){
                    //下单
                    LwSpanUtils.with(holder.tv_message).append(getNickNameEncipherText(emtity.getNickName())+"：下单了").setForegroundColor(ContextCompat.getColor(mContext, R.color.white))
                            .append(entity.content).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_f9ce15)).create();
                }else {
                    LwSpanUtils.with(holder.tv_message).append(getNickNameText(emtity.getNickName(),emtity.getSender())+"：").setForegroundColor(ContextCompat.getColor(mContext, R.color.c_e1d6bb))
                            .setClickSpan(ContextCompat.getColor(mContext, R.color.c_e1d6bb), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    LwJumpUtil.startUserInfo(mContext,emtity.getSender());
                                }
                            }).append(entity.content).setForegroundColor(ContextCompat.getColor(mContext, R.color.c_aaaaaa)).create();
                }
            }
        } else {
            // Element types other than none, text and custom are hidden instead of being shown as
            // an empty row.
            holder.itemView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.itemView, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_message;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_message  = (TextView) itemView.findViewById(R.id.tv_message);

        }
    }

    /**
     * Returns the anonymous-user label for a null or empty nickname; otherwise the nickname, with
     * "(我)" appended when number equals the logged-in member's user number, e.g. key "Amy" with a
     * matching number gives "Amy(我)". number is only read when key is non-empty.
     */
    private  String getNickNameText(String key,String number){
        if (TextUtils. isEmpty(key)){
            return"匿名用户";
        }else {
            if (number.equals(MemberInfoUtil.getMemberUsrNumId())){
                return key+"(我)";
            }else {
                return key;
            }
        }
    }
    /**
     * Keeps only the first character and appends three asterisks whatever the length, e.g. "Amy"
     * becomes "A***" and a one-letter name still gets "***"; a null or empty name yields the
     * anonymous-user label.
     */
    private  String getNickNameEncipherText(String nikeName){
        if (TextUtils. isEmpty(nikeName)){
            Log.e("licc","nikeName.charAt(0)+\"***======");
            return"匿名用户";
        }else {
            Log.e("licc","nikeName.charAt(0)+\"***======"+nikeName.charAt(0)+("***"));
            return nikeName.charAt(0)+"***";
        }
    }
}
