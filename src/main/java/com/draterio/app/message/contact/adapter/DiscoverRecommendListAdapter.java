package com.draterio.app.message.contact.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.message.R;
import com.draterio.app.message.contact.entity.DisContractListEntity;
import com.draterio.app.message.utils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：推荐关注列表数据适配器
 */
public class DiscoverRecommendListAdapter extends DelegateAdapter.Adapter<DiscoverRecommendListAdapter.MyHolder>  {

        private final LinearLayoutHelper mLayoutHelper;
        private final Context context;
        private final ArrayList<DisContractListEntity> mList;
        private final OnAttentionClickListener mListener;

        public DiscoverRecommendListAdapter(Context mContext, LinearLayoutHelper mLayoutHelper, ArrayList<DisContractListEntity> mList, OnAttentionClickListener listener) {
            this.mLayoutHelper = mLayoutHelper;
            this.context = mContext;
            this.mList = mList;
            mListener = listener;
            }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return mLayoutHelper;
            }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_contract_friend, parent, false);
            return new MyHolder(view);
            }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // position indexes mList directly, so this adapter's positions are local to its own
            // list.
            final DisContractListEntity entity = mList.get(position);

            // Only the entry marked first shows the "recommend" label, heading the section.
            if (entity.is_first()){
                holder.tv_recommend.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_recommend, View.VISIBLE);
            }else {
                holder.tv_recommend.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_recommend, View.GONE);
            }
            String logo = entity.getLogo();
            String compressionUrl = MsgUtil.getCompressionUrl(logo, holder.img_avatar);
            Glide.with(context).load(compressionUrl)
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.img_avatar);
            holder.tv_name.setText(MsgUtil.getContractUserName(entity));
            String getAdr = entity.getAdr();
            // The address row is hidden when empty, so an empty value leaves no blank gap.
            if(!TextUtils.isEmpty(getAdr)){
                holder.address.setText(entity.getAdr());
                holder.address.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.address, View.VISIBLE);
            }else {
                holder.address.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.address, View.GONE);
            }
            // Type "1" entries show the shared-contact count, e.g. count 3 gives "共同联系人3人"; a null
            // count or other type falls back to "可能认识的人".
            if(TextUtils.equals(entity.getType(),"1")){
                if(entity.getCount() == null){
                    holder.friend_count.setText("可能认识的人");
                }else {
                    holder.friend_count.setText("共同联系人" + entity.getCount() + "人");
                }
            }else {
                holder.friend_count.setText("可能认识的人");
            }
            // is_concern "1" means already followed; otherwise is_follow "3" shows "回关" (follow
            // back), else "关注".
            if (TextUtils.equals(entity.is_concern(), "1")) {
                holder.tv_status.setText("已关注");
                holder.tv_status.setBackgroundResource(R.drawable.msg_fan_shape);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.lg_AAABAC));
            } else {
                if(TextUtils.equals("3",entity.is_follow())){
                    holder.tv_status.setText("回关");
                }else {
                    holder.tv_status.setText("关注");
                }
                holder.tv_status.setBackgroundResource(R.drawable.msg_fan_shape_sel);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            holder.tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!MemberInfoUtil.isLogin()) {
                        LwJumpUtil.startLogin(context);
                    } else {
                        // Passes the current follow state so the listener can decide between
                        // following and unfollowing; position is the value captured at bind time.
                        mListener.onItemClick(position, entity.getUsr_num_id(), entity.is_concern());
                    }
                }
            });
            BrCharacterRoles talentInfo = getTalentInfo(entity);
            // Shows the talent tag only when the first role has a role_code; the icon is chosen by
            // that code and placed before the name.
            if (talentInfo != null&&!TextUtils.isEmpty(talentInfo.role_code)){
                LwSpanUtils.with(holder.tv_talent)
                        .appendImage(ContextCompat.getDrawable(holder.tv_talent.getContext(), BrUtils.getTalentResIons(talentInfo.role_code)), 2)
                        .append("  "+talentInfo.role_name)
                        .create();
                holder.tv_talent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_talent, View.VISIBLE);
            }else {
                holder.tv_talent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_talent, View.GONE);
            }
             holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
             public void onClick(View v) {
                 VdsAgent.onClick(this, v);
                 // Opens the profile only when a user id exists; the call is asynchronous.
                 if(entity.getUsr_num_id()!=null){
                      JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("userId",
                     entity.getUsr_num_id());
                    CC.obtainBuilder("mineComponent").setContext(context)
                              .setActionName("getPersonalInfo")
                              .addParam("param", jsonObject.toString())
                                .build()
                                .callAsync();
                 }
                }
          });
            }

        @Override
        public int getItemCount() {
            return mList.size();
            }

        @Override
        protected void onBindViewHolderWithOffset(MyHolder holder, int position, int offsetTotal, List<Object> payloads) {
            super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
            }

        class MyHolder extends RecyclerView.ViewHolder {
            //推荐标记
            private final TextView tv_recommend;
            //头像
            private final ImageView img_avatar;
            //地址
            private final TextView address;
            //名字
            private final TextView tv_name;
            //关注状态
            private final TextView tv_status;

            private final TextView friend_count;
            private final TextView tv_talent;

            private MyHolder(View itemView) {
              super(itemView);
              tv_recommend = itemView.findViewById(R.id.tv_recommend);
              img_avatar = itemView.findViewById(R.id.img_avatar);
              address = itemView.findViewById(R.id.address);
              tv_name = itemView.findViewById(R.id.tv_name);
              friend_count = itemView.findViewById(R.id.friend_count);
              tv_status = itemView.findViewById(R.id.tv_status);
              tv_talent = itemView.findViewById(R.id.tv_talent);

              }
            }
    /**
     * 点击添加关注监听回调
     */
    public interface OnAttentionClickListener {
        void onItemClick(int position, String userId, String concern_status);
    }

    /**
     * Returns the first entry of user_roles, or null when the entity or its list is null or empty.
     */
    private BrCharacterRoles getTalentInfo(DisContractListEntity entity) {
        if (entity == null) {
            return null;
        }
        if (entity.getUser_roles() == null || entity.getUser_roles().size() == 0) {
            return null;
        }
        BrCharacterRoles characterRoles = entity.getUser_roles().get(0);
        return characterRoles;
    }
}
