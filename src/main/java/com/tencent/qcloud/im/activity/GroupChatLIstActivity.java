/*
 * Shows a paged list of group chats fetched from a backend API and lets the user join a group or
 * open its chat. onCreate binds the views, builds the adapter over the shared mList and sets up
 * load-more, then requests page one. Each load-more bumps page_num and appends the next page to
 * mList. Tapping a row records clickPosition and either shows a full-group toast, joins the group
 * and then opens its chat, or opens the chat at once. A ChangeJoinStateEvent, received only
 * between onCreate and onDestroy, marks the row at clickPosition as not joined.
 */
package com.tencent.qcloud.im.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.Callback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.adapter.GroupChatListAdapter;
import com.tencent.qcloud.im.bean.ImGroupListEntity;
import com.tencent.qcloud.im.bean.ImGroupListResult;
import com.tencent.qcloud.im.event.ChangeJoinStateEvent;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.im.utils.GroupNetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatLIstActivity extends AppCompatActivity {
    private LinearLayout ll_back;
    private SmartRefreshLayout refresh_layout;
    private NeterrorLayout error_layout;
    private RecyclerView recyclerView;
    private GroupChatListAdapter mAdapter;
    /**
     * Shared with the adapter, which renders it directly; pages are only appended, never cleared,
     * and adapter positions index straight into it.
     */
    private List<ImGroupListEntity> mList = new ArrayList<>();
    /**
     * One-based page number sent by getGroupList; it is raised before each load-more request and
     * lowered again if that request fails.
     */
    private int page_num = 1;
    /**
     * Index of the last tapped row; the join-state event handler reads it because it uses nothing
     * from the event itself.
     */
    private int clickPosition = 0;
    /**
     * Runs on the main thread because it changes adapter data; it clears is_join on the last
     * tapped row and rebinds every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeJoinRefresh(ChangeJoinStateEvent changeJoinStateEvent){
        ImGroupListEntity data = mList.get(clickPosition);
        data.is_join = false;
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_list);
        // Paired with the unregister in onDestroy, so events reach this activity only while it is
        // alive.
        EventBus.getDefault().register(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF),0);
        ll_back = findViewById(R.id.ll_back);
        recyclerView = findViewById(R.id.recyclerView);
        refresh_layout = findViewById(R.id.refresh_layout);
        error_layout = findViewById(R.id.error_layout);
        // The adapter and listeners are set up before the first request, so the response callback
        // always finds mAdapter non-null.
        initRecycleView();
        initListener();
        getGroupList();
    }

    private void initRecycleView() {
        // Pull-to-refresh is off, so only the load-more gesture at the bottom fetches data and the
        // list only grows.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setRefreshHeader(new LwRefreshHeader(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new GroupChatListAdapter(this, mList, new GroupChatListAdapter.JoinStateChangeListener() {
            @Override
            public void onclick(int position,boolean isJoin,String cmt_group_id,GroupChatListAdapter.MyViewHolder holder,boolean isFull) {
                // Stored before branching so that a later ChangeJoinStateEvent updates this same
                // row.
                clickPosition = position;
                // Not joined and full shows a toast only; not joined with room joins and then
                // opens the chat; already joined opens the chat directly.
                if (!isJoin) {
                    if (isFull){
                        BLToast.showToast(GroupChatLIstActivity.this, "本群已满,敬请期待新群");
                    }else {
                        goJoinGroup(position,cmt_group_id, holder);
                    }
                } else {
                    ChatMessageUtils.jumpChatActivity(GroupChatLIstActivity.this,cmt_group_id,true);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before the activity closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented first so the request asks for the next page; onFailed undoes this if
                // the request fails.
                page_num++;
                getGroupList();
            }
        });
    }

    private void getGroupList() {
        JSONObject object = new JSONObject();
        try {
            object.put("page_num", page_num);
            // page_size goes out as the string "10", while page_num is sent as a number.
            object.put("page_size", "10");
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.group.list",
                object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String s) {
                        Log.e("GroupChatList", "getGroupList str==" + s);
                        ImGroupListResult result = new Gson().fromJson(s, ImGroupListResult.class);
                        if (result.data.records != null && result.data.records.size() > 0) {
                            error_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(error_layout, View.GONE);
                            // New records go after the existing ones; after page 2 returns 10
                            // records on top of 10 from page 1, mList holds 20.
                            mList.addAll(result.data.records);
                            mAdapter.notifyDataSetChanged();
                            // When paging_available is false, load-more is switched to its
                            // no-more-data state; otherwise the spinner just stops so the next
                            // scroll can load again.
                            if (!result.data.paging_available) {
                                refresh_layout.finishLoadMoreWithNoMoreData();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                        } else {
                            // An empty first page shows the empty-state layout; an empty later
                            // page leaves the list as it is.
                            if (page_num == 1) {
                                error_layout.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(error_layout, View.VISIBLE);
                                error_layout.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // Rolled back so the next load-more asks for the same page; for example,
                        // if page 3 fails, page_num drops to 2 and the next scroll requests 3
                        // again. Page 1 is never lowered.
                        if (page_num > 1) {
                            page_num--;
                        }
                        // Stops the load-more spinner and marks the attempt as failed.
                        refresh_layout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * Leaves the group through the IM SDK and, on success, restyles the holder's button back to
     * its join look; errors are ignored.
     */
    private void goOutGroup(String groupId, GroupChatListAdapter.MyViewHolder holder) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                BLToast.showToast(GroupChatLIstActivity.this, "退出该群聊成功");
                holder.tv_join.setText("加入");
                holder.tv_join.setTextColor(ContextCompat.getColor(GroupChatLIstActivity.this, R.color.c_df1b49));
                holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(GroupChatLIstActivity.this, R.color.c_df1b49));
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void goJoinGroup(int position,String cmt_group_id, GroupChatListAdapter.MyViewHolder holder) {
        // Only the success path is handled here: the callback marks the row joined, updates the
        // button and opens the chat.
        GroupNetUtils.joinGroup(cmt_group_id, "", new Callback() {
            @Override
            public void callback() {
                BLToast.showToast(GroupChatLIstActivity.this, "加入该群聊成功");
                // Uses the position captured at tap time to find the entity in mList.
                ImGroupListEntity data = mList.get(position);
                data.is_join = true;
                // The holder is updated directly so the button changes at once, without rebinding
                // the whole list, while it still shows this row; is_join is set above so a later
                // rebind shows the same state.
                if (holder.getAdapterPosition() == position) {
                    holder.tv_join.setText("已加入");
                    holder.tv_join.setTextColor(ContextCompat.getColor(GroupChatLIstActivity.this, R.color.color_999999));
                    holder.tv_join.getDelegate().setStrokeColor(ContextCompat.getColor(GroupChatLIstActivity.this, R.color.color_999999));
                }
                // After joining, opens the chat the same way a tap on an already joined row does.
                ChatMessageUtils.jumpChatActivity(GroupChatLIstActivity.this,cmt_group_id,true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding a reference to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
