/*
 * Shows one recommended friend in a list: avatar, name, address, contact hint, first talent role
 * and a follow button. bind copies values from the MsgFriendInfo given to the constructor into the
 * holder's views. Each tap on the button calls onCheckStatus, which picks the add or cancel
 * service from the current is_concern. On success it flips is_concern in place and calls update()
 * so the row rebinds with the new state. The same MsgFriendInfo object is both shown and changed,
 * so later binds see the toggled value.
 */
package com.draterio.app.message.message.adapter.fan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.message.R;
import com.draterio.app.message.message.entity.MsgFriendInfo;
import com.draterio.app.message.utils.MsgJumpUtil;
import com.draterio.app.message.utils.MsgUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MgFriendItem extends MgCommonItem {

    /**
     * Shared by bind and the network callback; onCheckStatus writes is_concern here after a
     * successful toggle.
     */
    private MsgFriendInfo mFriendInfo;

    private ImageView mImHead;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvCount;
    private TextView mTvTalent;
    private TextView mTvStatus ;

    private LinearLayout mLlRcmTitle ;
    private LinearLayout mLlRcmView;

    public MgFriendItem(MsgFriendInfo item) {
        super(R.layout.msg_friend_item);
        mFriendInfo = item;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        // All view fields are re-fetched on each bind, so they refer to whichever holder was bound
        // last.
        mLlRcmTitle = (LinearLayout) holder.findViewById(R.id.ll_rcm_title);

        mImHead = (ImageView) holder.findViewById(R.id.im_head);
        mTvName = (TextView) holder.findViewById(R.id.tv_name);
        mTvAddress = (TextView) holder.findViewById(R.id.tv_address);
        mTvCount = (TextView) holder.findViewById(R.id.tv_count);
        mTvTalent = (TextView) holder.findViewById(R.id.tv_talent);
        mTvStatus = (TextView) holder.findViewById(R.id.tv_status);

        mLlRcmView = (LinearLayout) holder.findViewById(R.id.ll_rcm_view);

        // tag decides whether the recommendation header appears above this row.
        if(mFriendInfo.tag) {
            mLlRcmTitle.setVisibility(View.VISIBLE);
        }else {
            mLlRcmTitle.setVisibility(View.GONE);
        }

        Glide.with(mImHead.getContext())
                .load(mFriendInfo.logo).error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mImHead);
        mTvName.setText(MsgUtil.getFriendName(mFriendInfo));


        if(!TextUtils.isEmpty(mFriendInfo.adr)) {
            mTvAddress.setText(mFriendInfo.adr);
            mTvAddress.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, not GONE, so the address still takes up its space when empty.
            mTvAddress.setVisibility(View.INVISIBLE);
        }

        // Only type "1" with a non-empty count shows mutual contacts, e.g. count "3" gives
        // "共同联系人3人"; every other case shows "可能认识的人".
        if(TextUtils.equals(mFriendInfo.type,"1")) {
            if(TextUtils.isEmpty(mFriendInfo.count)) {
                mTvCount.setText("可能认识的人");
            }else {
                mTvCount.setText("共同联系人"+mFriendInfo.count+"人");
            }
        }else {
            mTvCount.setText("可能认识的人");
        }

        // Only the first role is shown; its role_code picks the icon, which is followed by a
        // 10-unit space and the role name.
        BrCharacterRoles talentInfo = getTalentInfo(mFriendInfo);
        if(talentInfo!= null && !TextUtils.isEmpty(talentInfo.role_code)) {
            Drawable itemTagImgSu = ContextCompat.getDrawable(mTvTalent.getContext(), BrUtils.getTalentResIons(talentInfo.role_code));
            LwSpanUtils.with(mTvTalent)
                    .appendImage(itemTagImgSu, 2)
                    .appendSpace(10)
                    .append(talentInfo.role_name)
                    .create();
            mTvTalent.setVisibility(View.VISIBLE);
        }else {
            mTvTalent.setVisibility(View.GONE);
        }


        // is_concern "1" shows the followed label with the grey style; any other value, null
        // included, shows the follow button style.
        if(TextUtils.equals(mFriendInfo.is_concern,"1")) {
            mTvStatus.setText("已关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(),R.color.lg_AAABAC));
        }else {
            mTvStatus.setText("关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape_sel);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(),R.color.color_333333));
        }

        mLlRcmView.setOnClickListener(v -> {
            MsgJumpUtil.gotoAtNameUserCenter(mLlRcmView.getContext(),mFriendInfo.usr_num_id);
        });

        mTvStatus.setOnClickListener(v -> {
            onCheckStatus(mTvStatus.getContext());
        });

    }

    /**
     * Sends the member id, token and target user id. is_concern "1" calls the cancel service;
     * anything else calls add.
     */
    private void onCheckStatus(Context context){
        JSONObject object = new JSONObject();
        try {
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("concerned_users_code", mFriendInfo.usr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(TextUtils.equals("1",mFriendInfo.is_concern) ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String msg) {
                XEntity entity = new Gson().fromJson(msg,XEntity.class);
                // Code 0 means success; any other code leaves is_concern unchanged and shows the
                // server's message.
                if(entity.code == 0) {

                    if(TextUtils.equals("1",mFriendInfo.is_concern)) {
                        mFriendInfo.is_concern ="0";
                    }else {
                        mFriendInfo.is_concern ="1";
                    }
                    // Rebinds the item so the button text and colors match the flipped is_concern.
                    update();
                } else {
                    BLToast.showToast(context,entity.message);
                }
            }

            // A failed call changes nothing and shows nothing, so the button stays in its previous
            // state.
            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


    /**
     * Returns the first entry of user_roles, or null when the entity is null or its role list is
     * null or empty.
     */
    public BrCharacterRoles getTalentInfo(MsgFriendInfo entity){
        BrCharacterRoles character_roles = null;
        if(entity == null){
            return character_roles;
        }
        if(entity.user_roles == null || entity.user_roles.size() ==0){
            return character_roles;
        }
        character_roles = entity.user_roles.get(0);
        return character_roles;
    }
}
