/*
 * Fills one recommended-user row from an AtRemItemInfo: header block, round avatar, name, optional
 * address, contact-count line, the first talent role and the follow button's label and style.
 * Clicks on the row body and on the button are forwarded to the item's own AtRemEvent. Each
 * visibility change and click is also reported to VdsAgent right after it happens.
 */
package com.draterio.app.attention.floor.rmd;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AtRemItemInfo;
import com.draterio.app.attention.utils.AttentionUtils;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwSpanUtils;

public class AtRmdFloor extends BaseFloorHolder<Floor<AtRemItemInfo>>{

    private final LinearLayout mLlHead;
    private final ImageView mImHead;
    private final TextView mTvName;
    private final TextView mTvAddress;
    private final TextView mTvCount;
    private final TextView mTvTalent;
    private final TextView mTvStatus;
    /**
     * Clickable body of the row; a click opens the user through the item's event callback.
     */
    private final LinearLayout mLlRcmView;

    public AtRmdFloor(@NonNull View itemView) {
        super(itemView);
        mLlHead = itemView.findViewById(R.id.ll_head);
        mImHead = itemView.findViewById(R.id.im_head);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvAddress = itemView.findViewById(R.id.tv_address);
        mTvCount = itemView.findViewById(R.id.tv_count);
        mTvTalent = itemView.findViewById(R.id.tv_talent);
        mTvStatus = itemView.findViewById(R.id.tv_status);
        mLlRcmView = itemView.findViewById(R.id.ll_rcm_view);
    }

    @Override
    public void bind(Floor<AtRemItemInfo> floor) {
        AtRemItemInfo remInfo = floor.getData();
        // The callback may be null; both click handlers check it before calling.
        AtRemItemInfo.AtRemEvent remEvent = remInfo.itemEvent;

        // Holders are recycled, so the header is set visible or gone on every bind rather than
        // only when startTag is true.
        int headVisibility = remInfo.startTag ? View.VISIBLE : View.GONE;
        mLlHead.setVisibility(headVisibility);
        VdsAgent.onSetViewVisibility(mLlHead, headVisibility);
        AttentionUtils.setCirclePic(remInfo.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(AttentionUtils.getRcmName(remInfo));
        // The address row is hidden when adr is null or empty, so a recycled view never keeps the
        // previous row's address.
        if (!TextUtils.isEmpty(remInfo.adr)) {
            mTvAddress.setText(remInfo.adr);
            mTvAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvAddress, View.VISIBLE);
        }else {
            mTvAddress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvAddress, View.GONE);
        }
        // Only type "1" with a non-empty count shows the count, e.g. count "5" puts 5 between the
        // two label parts; every other case shows the fixed fallback label.
        if (TextUtils.equals(remInfo.type, "1")) {
            if (TextUtils.isEmpty(remInfo.count)){
                mTvCount.setText("可能认识的人");
            }else {
                mTvCount.setText("共同联系人" + remInfo.count + "人");
            }
        }else {
            mTvCount.setText("可能认识的人");
        }
        // Only the first entry of user_roles is shown; a null or empty list hides the talent line.
        BrCharacterRoles talentInfo = getTalentInfo(remInfo);
        if (talentInfo != null && !TextUtils.isEmpty(talentInfo.role_code)) {
            // The icon comes from the role code, and the span is built from the icon, a gap and
            // the role name.
            Drawable customDrawable = ContextCompat.getDrawable(mTvTalent.getContext(), BrUtils.getTalentResIons(talentInfo.role_code));
            LwSpanUtils.with(mTvTalent).appendImage(customDrawable, 2).appendSpace(10)
                    .append(talentInfo.role_name)
                    .create();
            mTvTalent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.VISIBLE);
        }else {
            mTvTalent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.GONE);
        }

        // When is_concern is "1" the button shows the followed label with the grey style;
        // otherwise is_follow "3" chooses the follow-back label over the plain follow label, both
        // with the selectable style.
        if (TextUtils.equals(remInfo.is_concern, "1")) {
            mTvStatus.setText("已关注");
            mTvStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_bt_bg));
            mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.at_AAABAC));
        }else {
            if (TextUtils.equals("3", remInfo.is_follow)) {
                mTvStatus.setText("回关");
            }else {
                mTvStatus.setText("关注");
            }
            mTvStatus.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_bt_sel_bg));
            mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.at_333333));
        }

        // Listeners are replaced on each bind so the callbacks receive this row's remInfo, not a
        // recycled row's.
        mLlRcmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != remEvent) remEvent.onOpenUserClick(remInfo);
            }
        });

        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != remEvent) remEvent.onItemClick(remInfo);
            }
        });
    }

    /**
     * Returns null for a null item or a null or empty role list, otherwise the first role.
     */
    public BrCharacterRoles getTalentInfo(AtRemItemInfo itemInfo) {
        if (null == itemInfo) return null;
        if (null == itemInfo.user_roles || itemInfo.user_roles.size() == 0) {
            return null;
        }else {
            return itemInfo.user_roles.get(0);
        }
    }
}
