package com.draterio.app.message.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.contact.ui.ContractFriendsActivity;

import java.util.List;

/**
 * Single-item header for the discover list: before permission it invites the user to look for
 * contacts; after permission it shows the phone-friend entry.
 */
public class DiscoverHeaderAdapter extends DelegateAdapter.Adapter<DiscoverHeaderAdapter.CommunityTopicHolder> {
    private Context context;
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Chooses which of the two header rows is shown; the adapter must be notified after
     * setPermissionResult for the change to appear.
     */
    private boolean permissionResult = false;
    private String[] permissions;

    public DiscoverHeaderAdapter(Context context, SingleLayoutHelper singleLayoutHelper, boolean permissionResult, String[] permissions) {
        this.context = context;
        this.mLayoutHelper = singleLayoutHelper;
        this.permissionResult = permissionResult;
        this.permissions = permissions;
    }

    public void setPermissionResult(boolean permissionResult) {
        this.permissionResult = permissionResult;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public CommunityTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_friend_header, parent, false);
        return new CommunityTopicHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommunityTopicHolder holder, int position) {
        // The two rows are mutually exclusive; each branch sets both so a reused holder keeps no
        // stale state. The VdsAgent calls follow each visibility change.
        if (permissionResult) {
            holder.ll_start_concern.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_start_concern, View.GONE);
            holder.rl_phone_friend.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_phone_friend, View.VISIBLE);
        } else {
            holder.ll_start_concern.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_start_concern, View.VISIBLE);
            holder.rl_phone_friend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_phone_friend, View.GONE);
        }
        holder.tv_discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Asks for the permission group when it is missing; context must be an Activity or
                // the cast fails. The result comes back under request code 1000, which the host
                // must handle.
                if (!PermissionUtils.checkPermissionsGroup(context, permissions)) {
                    PermissionUtils.requestPermissions((Activity)context, permissions, 1000);
                } else {//已授权
                    // Even with permission granted, contacts open only for a logged-in user;
                    // otherwise the login page opens.
                    if (!MemberInfoUtil.isLogin()) {
                        LwJumpUtil.startLogin(context);
                    } else {
                        Intent intent = new Intent(context, ContractFriendsActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.rl_phone_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This row is only visible once permission is granted, so only login is checked.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(context);
                } else {
                    Intent intent = new Intent(context, ContractFriendsActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolderWithOffset(CommunityTopicHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }

    class CommunityTopicHolder extends RecyclerView.ViewHolder {
        public RelativeLayout ll_start_concern;
        public LinearLayout rl_phone_friend;
        public TextView tv_discover;

        public CommunityTopicHolder(View float_view) {
            super(float_view);
            ll_start_concern = (RelativeLayout) float_view.findViewById(R.id.ll_start_concern);
            rl_phone_friend = (LinearLayout) float_view.findViewById(R.id.rl_phone_friend);
            tv_discover = (TextView) float_view.findViewById(R.id.tv_discover);
        }
    }
}
