/*
 * Renders one followed user: avatar, name, official badge, first talent role and a follow-state
 * button. bind applies every part from AttentionUsersInfo. Clicks are forwarded to the item's
 * MineAttentionEvent callback, so this holder only reports clicks and never changes follow state.
 * Because holders are reused, each visible part is set or hidden explicitly on every bind.
 */
package com.draterio.app.attention.floor.item;

import static com.draterio.app.attention.constant.AttentionConstant.KRY_ONE;
import static com.draterio.app.attention.constant.AttentionConstant.KRY_TWO;
import static com.draterio.app.attention.constant.AttentionConstant.KRY_ZERO;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AttentionUsersInfo;
import com.draterio.app.attention.utils.AttentionUtils;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;

/**
 * 关注item
 *
 */
public class AttentionFloor extends BaseFloorHolder<Floor<AttentionUsersInfo>> {

    private final ImageView mSivPic;
    private final TextView mTvName;
    private final TextView mStatusName;
    private final ImageView mImOfficial;
    private final TextView mTvTalent;
    private final RelativeLayout mRlContent;

    public AttentionFloor(View itemView) {
        super(itemView);

        mSivPic = itemView.findViewById(R.id.siv_pic);
        mTvName = itemView.findViewById(R.id.tv_name);
        mStatusName = itemView.findViewById(R.id.tv_status_name);
        mImOfficial = itemView.findViewById(R.id.im_official);
        mTvTalent = itemView.findViewById(R.id.tv_talent);
        mRlContent = itemView.findViewById(R.id.rl_content);

    }

    @Override
    public void bind(Floor<AttentionUsersInfo> floor) {

        // Unlike the empty and friend floors, the data is dereferenced without a null check.
        final AttentionUsersInfo userData = floor.getData();

        // The avatar is drawn through AttentionUtils.setCirclePic, with the custom default header
        // passed as the fallback resource.
        AttentionUtils.setCirclePic(userData.concerned_users_img,mSivPic, R.mipmap.icon_default_header_custom);

        setTvMsg(mTvName, AttentionUtils.getUserName(userData));

        // is_follow "0" means not following. The label then reads "回关" (follow back) when
        // user_stauts is "3", else "关注", with the selectable style. A value other than "0", "1" or
        // "2" leaves the label as it was from the previous bind.
        if(TextUtils.equals(KRY_ZERO ,userData.is_follow)){
            if(TextUtils.equals("3" ,userData.user_stauts)){
                mStatusName.setText("回关");
            } else {
                mStatusName.setText("关注");
            }

            mStatusName.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.at_333333));
            mStatusName.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.at_bt_sel_bg));
        } else if(TextUtils.equals(KRY_ONE ,userData.is_follow) ){
            mStatusName.setText("已关注");
            mStatusName.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.at_AAABAC));
            mStatusName.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.at_bt_bg));
        } else if(TextUtils.equals(KRY_TWO ,userData.is_follow)){
            mStatusName.setText("互相关注");
            mStatusName.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.at_AAABAC));
            mStatusName.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.at_bt_bg));
        }

        // The follow button is hidden when the row is the current member themselves, since they
        // cannot follow their own account.
        String memId = MemberInfoUtil.getMemberUsrNumId();
        if(TextUtils.equals(memId,userData.concerned_users_code)){
            mStatusName.setVisibility(View.GONE);
            // Each visibility change on a tracked view is mirrored to the analytics agent.
            VdsAgent.onSetViewVisibility(mStatusName, View.GONE);
        } else {
            mStatusName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mStatusName, View.VISIBLE);
        }

        // The badge is shown only when the remark is exactly "官方账号" (official account). The
        // isEmpty check is implied by the equality test.
        if(!TextUtils.isEmpty(userData.user_remark) && TextUtils.equals("官方账号",userData.user_remark)) {
            mImOfficial.setVisibility(View.VISIBLE);
        } else {
            mImOfficial.setVisibility(View.GONE);
        }

        // Listeners are re-attached on every bind so that they capture this row's data, not a
        // recycled row's data.
        setOnClickListener(userData);

        // Only the first role is displayed. Its code selects the icon, and its name follows after
        // a space.
        final BrCharacterRoles rolesInfo = getTalentInfo(userData);
        if(rolesInfo != null && !TextUtils.isEmpty(rolesInfo.role_code)) {
            // The icon is appended with 2 as the alignment argument to LwSpanUtils, then the role
            // name after a space.
            LwSpanUtils.with(mTvTalent).appendImage(ContextCompat.getDrawable(mTvTalent.getContext(), BrUtils.getTalentResIons(rolesInfo.role_code)), 2).
                    append(" " + rolesInfo.role_name).create();
            mTvTalent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.VISIBLE);
        } else {
            mTvTalent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.GONE);
        }
    }

    /**
     * Both listeners close over userData and its itemEvent as they are at bind time. If the
     * callback is null, clicks do nothing.
     */
    public void setOnClickListener(final AttentionUsersInfo userData){

        // The button click goes to onItemClick and the row-body click goes to onOpenUserClick. The
        // callback decides what follow or navigation action follows.
        final AttentionUsersInfo.MineAttentionEvent itemEvent = userData.itemEvent;

        mStatusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(itemEvent != null) {
                    itemEvent.onItemClick(userData);
                }
            }
        });

        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(itemEvent != null) {
                    itemEvent.onOpenUserClick(userData);
                }
            }
        });
    }

    /**
     * Returns null for missing data or an empty role list, and otherwise the first entry. For
     * example, roles [A, B] yield A.
     */
    public BrCharacterRoles getTalentInfo(AttentionUsersInfo userData) {

        if (userData == null) {
            return null;
        }

        if (userData.user_roles == null || userData.user_roles.size() == 0) {
            return null;
        }

        // A null entry in the list is returned as is, and bind treats it like no role.
        return userData.user_roles.get(0);
    }

    /**
     * Null or empty text becomes "", so a recycled row never keeps the previous user's name.
     */
    public void setTvMsg(TextView textView,String text){
        if(!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }

    }
}
