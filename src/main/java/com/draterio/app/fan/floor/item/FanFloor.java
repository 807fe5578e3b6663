/*
 * Binds one fan to a list row: avatar, name, a follow-status button and the first creator role, if
 * any. bind fills the views from FanItemInfo and its user_detail. setViewListener then hands
 * button and content taps to the item's own MineFanUserEvent, so the row never changes follow
 * state itself. The button is hidden on the signed-in member's own row.
 */
package com.draterio.app.fan.floor.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanItemInfo;
import com.draterio.app.fan.bean.FanUserInfo;
import com.draterio.app.fan.constant.FanConstant;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;

public class FanFloor extends BaseFloorHolder<Floor<FanItemInfo>> {

    private final ImageView mSivPic;
    private final TextView mTvName;
    private final TextView mTvTalent;
    private final TextView mStatus;
    private final RelativeLayout mRlContent;

    public FanFloor(View view) {
        super(view);
        mSivPic = view.findViewById(R.id.siv_pic);
        mTvName = view.findViewById(R.id.tv_name);
        mTvTalent = view.findViewById(R.id.tv_talent);
        mStatus = view.findViewById(R.id.tv_status);
        mRlContent = view.findViewById(R.id.rl_content);
    }

    @Override
    public void bind(Floor<FanItemInfo> item) {
        FanItemInfo fanEntity = item.getData();

        // The data and its user_detail are read without checks, so both must be non-null.
        FanUserInfo userInfo = fanEntity.user_detail;

        FanUtils.setCirclePic(userInfo.user_face,
                mSivPic, R.mipmap.icon_default_header_custom);

        setTvMsg(mTvName, FanUtils.getMemberName(userInfo));

        // Status "0" shows "关注", or "回关" when is_follow is "3", in the active style. Status "1"
        // and "2" use the muted style. Any other status keeps the text and style from the previous
        // binding.
        if (TextUtils.equals(FanConstant.KRY_ZERO, fanEntity.user_stauts)) {
            if (TextUtils.equals("3",fanEntity.is_follow)) {
                mStatus.setText("回关");
            } else {
                mStatus.setText("关注");
            }
            mStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.fan_bt_sel_bg));
            mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.fan_222222));

        } else if (TextUtils.equals(FanConstant.KRY_ONE, fanEntity.user_stauts)) {
            mStatus.setText("已关注");
            mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.fan_999999));
            mStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.fan_bt_bg));

        } else if (TextUtils.equals(FanConstant.KRY_TWO, fanEntity.user_stauts)) {
            mStatus.setText("互相关注");
            mStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.fan_999999));
            mStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.fan_bt_bg));

        }

        // A user_code equal to the signed-in member id marks the member's own row, which gets no
        // button.
        if (TextUtils.equals( MemberInfoUtil.getMemberUsrNumId(),fanEntity.user_code)) {
            mStatus.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mStatus, View.GONE);
        } else {
            mStatus.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mStatus, View.VISIBLE);
        }

        setViewListener(fanEntity);

        BrCharacterRoles roles = getTalentInfo(userInfo);

        // 创作者身份
        if (roles != null && !TextUtils.isEmpty(roles.role_code)) {

            // Puts the icon for role_code before the role name; the leading spaces separate the
            // two.
            LwSpanUtils.with(mTvTalent)
                .appendImage(ContextCompat.getDrawable(
                    mTvTalent.getContext(), BrUtils.getTalentResIons(roles.role_code)),
                    2)
                .append("  "+roles.role_name)
                .create();

            mTvTalent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.VISIBLE);

        } else {
            mTvTalent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.GONE);
        }

    }

    private void setViewListener(FanItemInfo fanEntity) {

        // The event is read once at bind time, and both listeners capture it with fanEntity; a
        // null event makes both taps do nothing.
        FanItemInfo.MineFanUserEvent event = fanEntity.itemEvent;

        mStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (event != null) {
                    event.onItemFanClick(fanEntity);
                }
            }
        });

        // Taps on the content area go to onItemPicClick, not to onItemFanClick.
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (event != null) {
                    event.onItemPicClick(fanEntity);
                }
            }
        });

    }

    /**
     * Returns the first entry of user_roles, or null for a null user or a null or empty list. bind
     * shows the role line only when that role also has a role_code.
     */
    public BrCharacterRoles getTalentInfo(FanUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        if (userInfo.user_roles == null || userInfo.user_roles.size() == 0) {
            return null;
        }

        return userInfo.user_roles.get(0);
    }

    /**
     * Null or empty text is set as "", so a recycled row drops the previous name.
     */
    public void setTvMsg(TextView textView, String message) {
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setText("");
        }
    }
}
