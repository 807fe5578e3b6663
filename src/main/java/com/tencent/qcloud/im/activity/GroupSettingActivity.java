/*
 * Shows and manages one chat group's settings from two sources: the chat SDK gives the group info
 * and member profiles, and the app's server gives the group master and the member ids. onResume
 * reloads both, so changes made in EditGroupActivity show on return. Owner checks use whichever
 * source has answered. Once the members load, the grid ends with one extra empty member. Clearing
 * the history and leaving the group tell other screens through EventBus events.
 */
package com.tencent.qcloud.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.adapter.GroupMemberListAdapter;
import com.tencent.qcloud.im.bean.ImGroupMemberListEntity;
import com.tencent.qcloud.im.bean.GroupShareResult;
import com.tencent.qcloud.im.bean.ImGroupMemberResult;
import com.tencent.qcloud.im.event.ChangeJoinStateEvent;
import com.tencent.qcloud.im.event.ClearMessageListEvent;
import com.tencent.qcloud.im.pop.CleanGroupTipPopup;
import com.tencent.qcloud.im.pop.GroupEditTipPopup;
import com.tencent.qcloud.im.utils.GroupNetUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置: the members (the last tile invites friends), the group's name, picture and notice (the
 * owner edits them; others see a note that only the owner can), clearing the chat history and
 * leaving the group. "groupId" names the group.
 */
public class GroupSettingActivity extends AppCompatActivity {

    /**
     * Read once in onCreate from the "groupId" extra; every request here is keyed by it.
     */
    private String mGroupId;
    /**
     * Null until getGroupsInfo answers; until then isOwner relies on mMasterId.
     */
    private V2TIMGroupInfo mGroupInfo;
    /** The group's master as the app's server knows it (group share info). */
    private String mMasterId;
    /**
     * The adapter reads this list directly, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<V2TIMGroupMemberFullInfo> mMembers = new ArrayList<>();
    private GroupMemberListAdapter mMemberAdapter;
    private TextView mTvGroupName;
    private TextView mTvGroupNotice;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        LwStatusBarUtil.setTranslateColor(this, 0xFFFFFFFF, 0);
        mGroupId = getIntent().getStringExtra("groupId");

        mTvTitle = findViewById(R.id.tv_title);
        mTvGroupName = findViewById(R.id.tv_group_name);
        mTvGroupNotice = findViewById(R.id.tv_group_notice);
        RecyclerView rvMember = findViewById(R.id.rv_member);
        // Five member tiles per row.
        rvMember.setLayoutManager(new GridLayoutManager(this, 5));
        mMemberAdapter = new GroupMemberListAdapter(this, mMembers);
        rvMember.setAdapter(mMemberAdapter);

        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_group_name).setOnClickListener(v -> edit(1));
        findViewById(R.id.rl_group_pic).setOnClickListener(v -> edit(2));
        // Non-owners are not stopped here: they open the notice with type 0 instead of the owner's
        // 3.
        findViewById(R.id.rl_group_notice).setOnClickListener(v -> edit(isOwner() ? 3 : 0));
        // Clearing and leaving each run only from the confirm action of their popup.
        findViewById(R.id.tv_clean).setOnClickListener(v -> new XPopup.Builder(this)
                .asCustom(new CleanGroupTipPopup(this, this::cleanHistory)).show());
        findViewById(R.id.tv_out).setOnClickListener(v -> new XPopup.Builder(this)
                .asConfirm("提示", "确定退出该群聊吗？", this::quitGroup, null).show());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first show after onCreate.
        loadGroupInfo();
    }

    /**
     * The owner is the chat group's owner, or the master the app's server names when the chat
     * group has none.
     */
    private boolean isOwner() {
        // The SDK owner comes first, and an empty or not-yet-loaded owner falls back to the
        // server's master. Example: SDK owner empty, master "42", current user "42" gives true. If
        // both are empty, the result is false.
        String owner = mGroupInfo != null && !TextUtils.isEmpty(mGroupInfo.getOwner()) ? mGroupInfo.getOwner() : mMasterId;
        return !TextUtils.isEmpty(owner) && TextUtils.equals(owner, MemberInfoUtil.getMemberUsrNumId());
    }

    /**
     * editType: 0 the notice, 1 the name, 2 the picture, 3 editing the notice; only the owner
     * edits the name and the picture.
     */
    private void edit(int editType) {
        // Types 0 and 3 pass for anyone. For types 1 and 2, a non-owner sees the owner-only tip
        // instead of the editor.
        if ((editType == 1 || editType == 2) && !isOwner()) {
            new XPopup.Builder(this).asCustom(new GroupEditTipPopup(this)).show();
            return;
        }
        Intent intent = new Intent(this, EditGroupActivity.class);
        intent.putExtra("editType", editType);
        intent.putExtra("groupId", mGroupId);
        startActivity(intent);
    }

    private void loadGroupInfo() {
        // The share lookup and the SDK lookup run independently, so mMasterId may arrive before or
        // after mGroupInfo.
        GroupNetUtils.getShareGroupInfo(mGroupId, new CommendCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                GroupShareResult result = new Gson().fromJson(data, GroupShareResult.class);
                if (result != null && result.data != null) {
                    mMasterId = result.data.master_usr_num_id;
                }
            }

            // A failed lookup keeps any earlier mMasterId.
            @Override
            public void onFailed(String msgErr) {
            }
        });
        List<String> ids = new ArrayList<>();
        ids.add(mGroupId);
        V2TIMManager.getGroupManager().getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (results == null || results.isEmpty()) {
                    return;
                }
                // Only one id was asked for, so only the first result is used.
                mGroupInfo = results.get(0).getGroupInfo();
                // The title carries the SDK's member count; 12 members puts (12) after the title
                // text.
                mTvTitle.setText("群设置(" + mGroupInfo.getMemberCount() + ")");
                mTvGroupName.setText(mGroupInfo.getGroupName());
                mTvGroupNotice.setText(TextUtils.isEmpty(mGroupInfo.getNotification()) ? "未设置" : mGroupInfo.getNotification());
                mMemberAdapter.setGroupInfo(mGroupInfo);
                // Members are loaded only after the adapter has been given this group info.
                loadMembers();
            }

            @Override
            public void onError(int code, String desc) {
                BLToast.showToast(GroupSettingActivity.this, desc);
            }
        });
    }

    /**
     * The members from the app's server, with their chat profiles.
     */
    private void loadMembers() {
        JSONObject params = new JSONObject();
        try {
            params.put("external_group_id", mGroupId);
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server gives member ids in its list order; the chat profiles for those ids are then
        // fetched from the SDK.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.group.search", params.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        ImGroupMemberResult members = new Gson().fromJson(data, ImGroupMemberResult.class);
                        List<String> ids = new ArrayList<>();
                        if (members != null && members.data != null) {
                            for (ImGroupMemberListEntity member : members.data) {
                                ids.add(member.usr_num_id);
                            }
                        }
                        showMembers(ids);
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A failed server call still fills the grid, through showMembers' fallback
                        // to the current user.
                        showMembers(new ArrayList<>());
                    }

                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    private void showMembers(List<String> ids) {
        // An empty list gets the current user's id, so the grid can still show the user and the
        // invite tile. The list passed in is changed by this.
        if (ids.isEmpty()) {
            ids.add(MemberInfoUtil.getMemberUsrNumId());
        }
        V2TIMManager.getGroupManager().getGroupMembersInfo(mGroupId, ids,
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> infos) {
                        // The whole list is replaced each time, so repeated resumes do not
                        // duplicate members.
                        mMembers.clear();
                        mMembers.addAll(infos);
                        // the tile with no user invites friends
                        mMembers.add(new V2TIMGroupMemberFullInfo());
                        mMemberAdapter.notifyDataSetChanged();
                    }

                    // On error the grid keeps what it showed before.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * 清空聊天记录: the user's copy of the group's messages goes, and the open chat empties.
     */
    private void cleanHistory() {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Walks back through the cloud history, with the count set to the largest int so one
        // request asks for the whole history.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(Integer.MAX_VALUE);
        option.setGroupID(mGroupId);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // With nothing to delete, ClearMessageListEvent is still posted so an open chat
                // empties, but no toast is shown.
                if (messages == null || messages.isEmpty()) {
                    EventBus.getDefault().post(new ClearMessageListEvent());
                    return;
                }
                // Deletes the messages the history call returned.
                V2TIMManager.getMessageManager().deleteMessages(messages, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new ClearMessageListEvent());
                        BLToast.showToast(GroupSettingActivity.this, "聊天记录已清空");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        BLToast.showToast(GroupSettingActivity.this, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                BLToast.showToast(GroupSettingActivity.this, desc);
            }
        });
    }

    /**
     * 退出群聊: the app's server first, then the chat.
     */
    private void quitGroup() {
        // The SDK quit runs from outGroup's callback, after the server step.
        GroupNetUtils.outGroup(mGroupId, () -> V2TIMManager.getInstance().quitGroup(mGroupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // ChangeJoinStateEvent tells other screens the join state changed, then the page
                // closes.
                EventBus.getDefault().post(new ChangeJoinStateEvent());
                BLToast.showToast(GroupSettingActivity.this, "已退出群聊");
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the page stays open and shows the SDK's message.
                BLToast.showToast(GroupSettingActivity.this, desc);
            }
        }));
    }
}
