/*
 * Lists conversations so the user can pick a group as a share target. A tap shows a success toast
 * and records a share event when share data was given. It then builds a JSON payload from the
 * group ID and the parsed mParam, and asks the "tencentIM" component to open the chat through its
 * "gotoC2CChat" action. Finally it finishes the host, so the context passed in must be an Activity
 * or the cast fails. mParam must parse as a JSON object, or navigation and finish are skipped.
 */
package com.tencent.qcloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSelectListAdapter extends RecyclerView.Adapter<GroupSelectListAdapter.MyViewHolder> {

    private Context mContext;
    private List<V2TIMConversation> mList;
    /**
     * JSON object text; it is parsed on each tap and nested under "shareData".
     */
    private String mParam;
    /**
     * Optional; when null, no share event is recorded.
     */
    private ShareEntity shareData;

    public GroupSelectListAdapter(Context context, List<V2TIMConversation> chatList, String param, ShareEntity data) {
        this.mContext = context;
        this.mList = chatList;
        this.mParam = param;
        this.shareData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_group_select_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定数据的方法，position传入的数值
    //可以实现绑定数据的操作
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        final V2TIMConversation entity = mList.get(position);
        Glide.with(mContext)
                .load(entity.getFaceUrl())
                .error(R.color.c_F7F7F7)
                .into(viewHolder.iv_pic);

        viewHolder.tv_title.setText(entity.getShowName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Shown first, before the payload is built or parsed.
                BLToast.showToast(mContext, "分享成功.");
                if (shareData != null) {
                    TraceUtil.shareSuccess("酷友",
                            shareData.getSource(), shareData.getContent(), shareData.getData());
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The conversation's group ID is sent as the peer, with isGroup true so the
                    // chat opens as a group chat.
                    jsonObject.put("peer", entity.getGroupID());
                    jsonObject.put("isGroup", true);
                    // Parsing here throws JSONException if mParam is not a JSON object, for
                    // example a bare "abc", which jumps to the catch block.
                    jsonObject.put("shareData", new JSONObject(mParam));
                    // Called asynchronously, so the finish that follows does not wait for the chat
                    // screen to open.
                    CC.obtainBuilder("tencentIM")
                            .setContext(mContext)
                            .setActionName("gotoC2CChat")
                            .addParam("param", jsonObject.toString())
                            .build()
                            .callAsync();
                    ((Activity) mContext).finish();
                } catch (JSONException e) {
                    // On a parse failure only the stack trace is printed; no chat opens and the
                    // activity stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    //返回item的总量
    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the avatar and title views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private LwImageView iv_pic;
        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
