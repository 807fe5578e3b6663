/*
 * Lists conversations as share targets. Tapping one shares the stored JSON payload into that
 * conversation's group chat. The click confirms with a toast, records a share event when share
 * data is present, and may also post a live-room message. It then asks the "tencentIM" component
 * to open the chat with the wrapped payload and closes the host Activity.
 */
package com.tencent.qcloud.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.live.utils.LivePromUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSelectListAdapter extends RecyclerView.Adapter<GroupSelectListAdapter.MyViewHolder> {

    private List<V2TIMConversation> mList;
    private Context mContext;
    /**
     * Expected to be a JSON object string containing a "linkType" key. It is parsed again on every
     * click.
     */
    private String mParam;
    private ShareEntity shareData;

    public GroupSelectListAdapter(Context context, List<V2TIMConversation> list, String param,ShareEntity entity) {
        mList = list;
        mContext = context;
        mParam=param;
        shareData=entity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_select_item, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        V2TIMConversation entity = mList.get(position);
        Glide.with(mContext).load(entity.getFaceUrl()).error(R.color.c_F7F7F7).into(holder.iv_pic);
        holder.tv_title.setText(entity.getShowName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast and tracking run before any JSON work, so they still happen if parsing
                // later fails.
                BLToast.showToast(mContext, "分享成功.");
                if (shareData != null){
                    TraceUtil.shareSuccess("酷友",shareData.getSource(),shareData.getContent(),shareData.getData());
                }
                // Builds a payload shaped like {"peer": groupId, "isGroup": true, "shareData":
                // {...parsed mParam...}}.
                JSONObject object = new JSONObject();
                try {
                    object.put("peer", entity.getGroupID());
                    object.put("isGroup", true);
                    JSONObject js = new JSONObject(mParam);
                    // get throws JSONException when "linkType" is absent, which skips the send,
                    // the chat call and finish. equals matches only the string "12", not a numeric
                    // 12.
                    if (js.get("linkType").equals("12")){
                        LivePromUtil.sendCustomMessage(""+js.get("liveGroupId"),"1",5,"分享直播");
                    }
                    object.put("shareData", js);
                    // The call is asynchronous and the screen closes right away. The cast needs
                    // mContext to be an Activity, or it throws ClassCastException.
                    CC.obtainBuilder("tencentIM")
                            .setContext(mContext)
                            .setActionName("gotoC2CChat")
                            .addParam("param", object.toString())
                            .build()
                            .callAsync();
                    ((Activity)mContext).finish();
                } catch (JSONException e) {
                    // On a parse failure the screen stays open after the toast has already been
                    // shown.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView iv_pic;
        private TextView tv_title;

        public MyViewHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
