/*
 * Lists circle members in a vlayout linear block, one row per entry of the list passed to the
 * constructor. Each bind fills in the nickname, the owner badge, the follow button and a
 * circle-cropped avatar. It also routes clicks to the OnItemAddClickListener registered through
 * setAddClickListener. A follow tap calls onAddClick when the member is logged in. Otherwise it
 * starts the login component and calls onRefresh once login succeeds. A row tap calls
 * onMineInfoUpdate. setAddClickListener must be called before the first tap reaches these
 * handlers.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.CircleUsersItemEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleUserListAdapter extends DelegateAdapter.Adapter<CircleUserListAdapter.RecommendCircleHolder> {
    private Context context;
    private LinearLayoutHelper mLayoutHelper;
    /**
     * The caller's list is kept by reference, so changes to it need a notify call before the rows
     * show them.
     */
    private ArrayList<CircleUsersItemEntity> mList;
    private OnItemAddClickListener mListener;

    public CircleUserListAdapter(Context context, LinearLayoutHelper layoutHelper, ArrayList<CircleUsersItemEntity> userListEntities) {
        mLayoutHelper = layoutHelper;
        this.context = context;
        mList = userListEntities;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecommendCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_user_list_item, parent, false);
        return new RecommendCircleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecommendCircleHolder holder, final int position) {
        final CircleUsersItemEntity entity = mList.get(position);

        holder.userName.setText(ContentInfoUtils.getUserNickName(entity));
        // Each setVisibility call is followed by a VdsAgent call with the same value, so the
        // analytics SDK sees every visibility change.
        if(entity.is_circle_owner()){
            holder.tv_circle_owner.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_circle_owner, View.VISIBLE);
        }else {
            holder.tv_circle_owner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_circle_owner, View.GONE);
        }
        // The follow button is hidden on the signed-in member's own row, matched by comparing user
        // codes; TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(entity.getUser_code(), MemberInfoUtil.getMemberUsrNumId())) {
            holder.add.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.add, View.GONE);
        }else {
            holder.add.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.add, View.VISIBLE);
        }
        // Only the string "1" gives the grey followed style; any other value, including null,
        // shows the follow style.
        if (TextUtils.equals(entity.is_concern(),"1")) {//已关注
            holder.add.setText("已关注");
            holder.add.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
            holder.add.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_add_grey));
        } else {//未关注
            holder.add.setText("关注");
            holder.add.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            holder.add.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_add_bg));
        }
        // The placeholder and error image is the same default header, so a missing or failed URL
        // still shows an avatar.
        Glide.with(context)
                .load(ContentInfoUtils.getCompressionUrl(entity.getHead_url(),holder.iv_pic))
                .placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.iv_pic);

        // The handler captures the entity and position from this bind, so a later list change
        // without a rebind sends the old position.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (MemberInfoUtil.isLogin()) {
                    // A tap is dropped without feedback when either the user code or the follow
                    // flag is null.
                    if (entity.getUser_code() != null && entity.is_concern() != null) {
                        mListener.onAddClick(entity.getUser_code(), entity.is_concern(), position);//关注或取消关注
                    }
                } else {
                    // A logged-out tap does not follow anyone; once the login result succeeds,
                    // only onRefresh is called, so the tap is not replayed.
                    CC.obtainBuilder("loginComponent")
                            .setContext(context)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if(result.isSuccess()){
                                        mListener.onRefresh();
                                    }
                                }
                            });
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A row tap sends the user code even when it is null, unlike the follow button.
                mListener.onMineInfoUpdate(entity.getUser_code(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return mList.size();
    }

    @Override
    protected void onBindViewHolderWithOffset(RecommendCircleHolder holder, int position, int offsetPosition, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetPosition, payloads);
    }

    class RecommendCircleHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView add;
        private ImageView iv_pic;
        private TextView tv_circle_owner;//圈主
        private ImageView user_label;

        private RecommendCircleHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            tv_circle_owner = itemView.findViewById(R.id.tv_circle_owner);
            add = itemView.findViewById(R.id.add);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            user_label = itemView.findViewById(R.id.iv_pic);
        }
    }

    //关注点击、用户点击与登录后刷新的回调
    public interface OnItemAddClickListener {
        /**
         * isConcern carries the row's current follow state; deciding whether to follow or unfollow
         * is left to the listener.
         */
        void onAddClick(String userCode, String isConcern, int position);

        void onMineInfoUpdate(String userCode, int position);

        void onRefresh();
    }

    //注册监听
    public void setAddClickListener(OnItemAddClickListener listener) {
        this.mListener = listener;
    }
}
