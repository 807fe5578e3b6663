/*
 * Fills one fan_rmd_item row from a FanRemItemInfo. The constructor looks up the child views once,
 * and bind sets the header, avatar, name, address, relation label, a role badge from the first
 * user role, and the follow button. Its two click listeners are replaced on each bind, so a reused
 * holder acts on the item it now shows.
 */
package com.draterio.app.fan.floor.rmd;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanRemItemInfo;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwSpanUtils;

public class FanRmdFloor  extends BaseFloorHolder<Floor<FanRemItemInfo>> {
    private final LinearLayout mLlHead,mLlRcmView;
    private final ImageView mImHead;
    private final TextView mTvName,mTvAddress,mTvCount,mTvTalent,mTvStatus;

    public FanRmdFloor(View itemView) {
        super(itemView);
        mLlHead = (LinearLayout) itemView.findViewById(R.id.ll_head);
        mImHead = (ImageView) itemView.findViewById(R.id.im_head);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        mTvTalent = (TextView) itemView.findViewById(R.id.tv_talent);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        mLlRcmView = (LinearLayout) itemView.findViewById(R.id.ll_rcm_view);
    }


    @Override
    public void bind(Floor<FanRemItemInfo> data) {
        final FanRemItemInfo remInfo = data.getData();
        // Held final so the click listeners below can capture it; it may be null, which the
        // listeners check at click time.
        final FanRemItemInfo.FanRemEvent remEvent = remInfo.itemEvent;

        //区别是否是关注好友
        int headVisibility = remInfo.startTag ? View.VISIBLE : View.GONE;
        // GONE drops the header's space entirely, while the address below uses INVISIBLE to keep
        // its slot; each visibility change is also passed to VdsAgent.
        mLlHead.setVisibility(headVisibility);
        VdsAgent.onSetViewVisibility(mLlHead, headVisibility);
        //设置头像
        FanUtils.setCirclePic(remInfo.logo,mImHead, R.mipmap.icon_default_header_custom);
        //设置名称
        mTvName.setText(FanUtils.getRcmName(remInfo));
        //设置地址
        if(!TextUtils.isEmpty(remInfo.adr)){
            mTvAddress.setText(remInfo.adr);
            mTvAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvAddress, View.VISIBLE);
        }else {
            // INVISIBLE keeps the address's layout space, so the row does not shift when adr is
            // empty or null.
            mTvAddress.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mTvAddress, View.INVISIBLE);
        }
        //设置关联人数
        if(TextUtils.equals(remInfo.type,"1")){
            // Only type "1" with a non-empty count shows a number, e.g. count "5" gives 共同联系人5人;
            // any other type, including null, falls back to the generic label.
            if(TextUtils.isEmpty(remInfo.count)){
                mTvCount.setText("可能认识的人");
            }else {
                mTvCount.setText("共同联系人" + remInfo.count + "人");
            }
        }else {
            mTvCount.setText("可能认识的人");
        }
        //设置达人
        BrCharacterRoles talentInfo = getTalentInfo(remInfo);

        // A role without a role_code gets no badge; the icon resource is looked up from role_code,
        // and role_name follows the image and a spacer.
        if(talentInfo != null && !TextUtils.isEmpty(talentInfo.role_code)){
            Drawable drawable = ContextCompat.getDrawable(mTvTalent.getContext(),
                    BrUtils.getTalentResIons(talentInfo.role_code));

            LwSpanUtils.with(mTvTalent).appendImage(drawable,2).appendSpace(10)
                    .append(talentInfo.role_name)
                    .create();
            mTvTalent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.VISIBLE);
        }else {
            mTvTalent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.GONE);
        }

        //设置关注状态
        if(TextUtils.equals(remInfo.is_concern,"1")) {
            mTvStatus.setText("已关注");
            mTvStatus.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                    R.drawable.fan_bt_bg));
            mTvStatus.setTextColor(ContextCompat.getColor(this.itemView.getContext(),
                    R.color.fan_AAABAC));
        }else {
            if(TextUtils.equals("3",remInfo.is_follow)){
                mTvStatus.setText("回关");
            }else {
                mTvStatus.setText("关注");
            }
            mTvStatus.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                    R.drawable.fan_bt_sel_bg));
            mTvStatus.setTextColor(ContextCompat.getColor(this.itemView.getContext(),
                    R.color.color_333333));
        }

        //点击用户
        mLlRcmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VdsAgent is told of the click before the null check, so the click is reported
                // even when no callback is set.
                VdsAgent.onClick(this, v);
                if (remEvent != null) {
                    remEvent.onOpenUserClick(remInfo);
                }
            }
        });

        // The status button calls onItemClick, while the row calls onOpenUserClick, so the two
        // taps reach different callbacks.
        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (remEvent != null) {
                    remEvent.onItemClick(remInfo);
                }
            }
        });

    }

    /**
     * Returns the first entry of user_roles, or null when the item or the list is null or empty;
     * any further roles are ignored.
     */
    public BrCharacterRoles getTalentInfo(FanRemItemInfo remItemInfo){
        if(remItemInfo == null){return null;}
        if(remItemInfo.user_roles == null || remItemInfo.user_roles.size() == 0){
            return null;
        }
        return remItemInfo.user_roles.get(0);
    }
}
