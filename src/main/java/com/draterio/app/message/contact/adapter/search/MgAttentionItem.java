/*
 * Renders one followed user as a row in a search list and lets the viewer follow or unfollow that
 * user from the row. bind reads the held MgAttentionInfo to fill the avatar, the name, the first
 * role and a status button whose label depends on is_follow and user_stauts. Tapping the row opens
 * that user's profile. Tapping the button runs onCheckStatus, which posts an add or cancel
 * request. On a zero result code it rewrites is_follow and user_stauts in place and calls
 * update(), so the info object is both the display source and the local record of the follow
 * state.
 */
package com.draterio.app.message.contact.adapter.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.message.R;
import com.draterio.app.message.contact.entity.attention.MgAttentionInfo;
import com.draterio.app.message.message.adapter.fan.MgCommonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MgAttentionItem extends MgCommonItem {

    private RelativeLayout mRlContent;
    private ImageView mSivPic;
    private TextView mTvName;
    private TextView mTvTalent;
    private TextView mTvStatus;
    /**
     * The row's data. onSuccess mutates its is_follow and user_stauts, and later binds show the
     * changed state.
     */
    private MgAttentionInfo mAttentionInfo;

    public MgAttentionItem(MgAttentionInfo mgAttentionInfo) {
        super(R.layout.msg_search_fan_item);
        this.mAttentionInfo = mgAttentionInfo;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        // The views are looked up on every bind and kept in the fields that the click handlers and
        // onCheckStatus read.
        mRlContent = (RelativeLayout) holder.findViewById(R.id.rl_content);
        mSivPic = (ImageView) holder.findViewById(R.id.siv_pic);
        mTvName = (TextView) holder.findViewById(R.id.tv_name);
        mTvTalent = (TextView) holder.findViewById(R.id.tv_talent);
        mTvStatus = (TextView) holder.findViewById(R.id.tv_status);

        // The avatar is circle-cropped, and the default header image is shown while it loads and
        // when the load fails.
        Glide.with(mSivPic.getContext()).load(mAttentionInfo.concerned_users_img)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mSivPic);

        mTvName.setText(getUserName(mAttentionInfo));

        // is_follow selects the button. "0" shows follow, or follow back (回关) when user_stauts is
        // "3". "1" shows followed and "2" shows mutual follow, both in the muted style. Any other
        // value sets none of the button's text, background or color.
        if (TextUtils.equals("0", mAttentionInfo.is_follow)) {
            if (TextUtils.equals("3", mAttentionInfo.user_stauts)) {
                mTvStatus.setText("回关");
            } else {
                mTvStatus.setText("关注");
            }
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape_sel);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.color_333333));
        } else if (TextUtils.equals("1", mAttentionInfo.is_follow)) {
            mTvStatus.setText("已关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.lg_AAABAC));
        } else if (TextUtils.equals("2", mAttentionInfo.is_follow)) {
            mTvStatus.setText("互相关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.lg_AAABAC));
        }


        // The talent line appears only when the first role has a non-empty role_code, which picks
        // the icon drawn before role_name. Otherwise the line is set to GONE, so it takes no
        // space.
        BrCharacterRoles talentInfo = getTalentInfo(mAttentionInfo);
        if (talentInfo != null && !TextUtils.isEmpty(talentInfo.role_code)) {
            Drawable drawableTalent = ContextCompat.getDrawable(mTvTalent.getContext(), BrUtils.getTalentResIons(talentInfo.role_code));
            LwSpanUtils.with(mTvTalent)
                    .appendImage(drawableTalent, 2)
                    .appendSpace(10)
                    .append(talentInfo.role_name)
                    .create();
            mTvTalent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.VISIBLE);
        } else {
            mTvTalent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvTalent, View.GONE);
        }


        // A tap on the row opens the profile for concerned_users_code, and a tap on the status
        // button toggles the follow through onCheckStatus.
        mRlContent.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            LwJumpUtil.startUserInfo(mRlContent.getContext(), mAttentionInfo.concerned_users_code);
        });
        mTvStatus.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onCheckStatus(mTvStatus.getContext());
        });
    }

    /**
     * 关注，取消关注
     */
    private void onCheckStatus(Context context) {
        // A signed-out user is sent to login, and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonRequest.put("access_token", MemberInfoUtil.getMemberToken());
            jsonRequest.put("concerned_users_code", mAttentionInfo.concerned_users_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any is_follow other than "0" picks the cancel endpoint, so both "1" and "2" unfollow.
        String cancel = !TextUtils.equals("0", mAttentionInfo.is_follow) ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add";

        NetworkHelperUtil.queryKLCWApi(cancel,
                jsonRequest.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Gson gsonData = new Gson();
                        XEntity xEntity = gsonData.fromJson(response, XEntity.class);
                        // Local state changes only on a zero code. For example, is_follow "0" with
                        // user_stauts "3" becomes "2" (mutual). Unfollowing from "2" then gives
                        // is_follow "0" with user_stauts "3", so the button offers follow back
                        // again. Unfollowing from "1" resets both flags to "0".
                        if (xEntity.code == 0) {
                            if (TextUtils.equals("0", mAttentionInfo.is_follow)) {
                                if (TextUtils.equals("3", mAttentionInfo.user_stauts)) {
                                    mAttentionInfo.is_follow = "2";
                                } else {
                                    mAttentionInfo.is_follow = "1";
                                }
                            } else if (TextUtils.equals("1", mAttentionInfo.is_follow)) {
                                mAttentionInfo.is_follow = "0";
                                mAttentionInfo.user_stauts = "0";
                            } else if (TextUtils.equals("2", mAttentionInfo.is_follow)) {
                                mAttentionInfo.is_follow = "0";
                                mAttentionInfo.user_stauts = "3";
                            }
                            update();
                        } else {
                            // A non-zero code leaves the flags unchanged and shows the server's
                            // message.
                            BLToast.showToast(context, xEntity.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }


    /**
     * Returns the first role, or null when the info is null or its role list is null or empty.
     */
    public BrCharacterRoles getTalentInfo(MgAttentionInfo info) {
        if (null == info) {
            return null;
        }
        if (null == info.user_roles || info.user_roles.size() == 0) {
            return null;
        }
        return info.user_roles.get(0);
    }

    /**
     * Prefers the nickname, then the account name. A null memberVo throws inside the try and, like
     * two empty names, yields the placeholder 用户已重置 (user reset).
     */
    public static String getUserName(MgAttentionInfo memberVo) {
        try {
            if (!TextUtils.isEmpty(memberVo.concerned_users_nick_name)) {
                return memberVo.concerned_users_nick_name;
            }
            if (!TextUtils.isEmpty(memberVo.concerned_users_name)) {
                return memberVo.concerned_users_name;
            }
        } catch (Exception e) {
        }
        return "用户已重置";
    }
}
