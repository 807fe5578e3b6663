/*
 * Shows a centered popup that invites the user into one chat group, given by the group id passed
 * at construction. Once created, the popup binds its views and wires the close and join buttons.
 * It then fetches the group's share info over the network, and the reply fills shareResult and the
 * labels. The join button reads that same shareResult, so it does nothing until the fetch
 * succeeds. After that it opens the chat directly for members, or joins the group first for
 * everyone else.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.recommend.R;
import com.draterio.app.util.Callback;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.im.bean.GroupShareEntity;
import com.tencent.qcloud.im.bean.GroupShareResult;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.im.utils.GroupNetUtils;

public class InviteGroupPopup extends CenterPopupView {

    private TextView group_name;
    private TextView group_count;
    private TextView tv_title;
    private RoundTextView tv_join;
    private ImageView iv_close;

    private Context mContext;
    private String mGroupId;
    /**
     * Stays null until getGroupInfo succeeds with non-null data; the click handler and setViewData
     * both check for that.
     */
    private GroupShareEntity shareResult;

    public InviteGroupPopup(Context context,String groupId) {
        super(context);
        mGroupId = groupId;
        mContext = context;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_group;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
        // The fetch is started last, after the views are bound, because its callback writes into
        // those views.
        getGroupInfo();
    }

    private void initView() {
        group_name = (TextView) findViewById(R.id.group_name);
        group_count = (TextView) findViewById(R.id.group_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_join = (RoundTextView) findViewById(R.id.tv_join);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    private void initListener() {
        iv_close.setOnClickListener((View v)->{
            dismiss();
        });
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareResult == null) return;
                if (!shareResult.is_join){
                    // A group counts as full only when the member count equals the maximum
                    // exactly, e.g. 500 of 500; the user is told and no join request is sent.
                    if (Integer.valueOf(shareResult.member_num).equals(Integer.valueOf(shareResult.group_max_num))){
                        BLToast.showToast(getContext(),"本群已满,敬请期待新群");
                        return;
                    }
                    // The chat is opened and the popup closed only from the join callback, that
                    // is, after joining is reported done.
                    GroupNetUtils.joinGroup(mGroupId, "", new Callback() {
                        @Override
                        public void callback() {
                            ChatMessageUtils.jumpChatActivity(mContext,mGroupId,true);
                            dismiss();
                        }
                    });
                }else {
                    ChatMessageUtils.jumpChatActivity(mContext,mGroupId,true);
                    dismiss();
                }
            }
        });
    }

    private void getGroupInfo(){
        GroupNetUtils.getShareGroupInfo(mGroupId, new CommendCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                GroupShareResult shareResult = new Gson().fromJson(result, GroupShareResult.class);
                // The local variable shadows the field, so the field must be set through
                // InviteGroupPopup.this before setViewData reads it.
                InviteGroupPopup.this.shareResult = shareResult.data;
                setViewData();
            }

            @Override
            public void onFailed(String msg) {
                // On failure the server's message is shown and the popup closes, since it has
                // nothing to display.
                BLToast.showToast(getContext(), msg);
                dismiss();
            }
        });
    }

    private void setViewData(){
        if (shareResult == null)return;
        tv_title.setText(shareResult.is_join ? "回归群聊" : "进群特邀");
        group_count.setText("(" + shareResult.member_num + ")");
        group_name.setText(shareResult.group_name);
        if (shareResult.is_join){
            tv_join.setText("前往群聊");
        }else {
            // Same full-group test as the join button: a full group gets the "群已满" label and a
            // grey background instead of the join text.
            if (Integer.valueOf(shareResult.member_num).equals(Integer.valueOf(shareResult.group_max_num))){
                tv_join.setText("群已满");
                tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,com.draterio.app.tencentim.R.color.c_979797));
            }else {
                tv_join.setText("加入群聊");
            }
        }
    }

}
