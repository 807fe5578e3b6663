/*
 * Renders one fan as a row in a search list, with a button to follow or unfollow that fan from the
 * row. bind reads the nested user_detail for the avatar, the name and the first role. It sets the
 * button from user_stauts, which here holds the follow state, while is_follow "3" marks the
 * follow-back case. Tapping the row opens the fan's profile. The button runs onCheckStatus, which
 * posts an add or cancel request and, on a zero result code, rewrites both flags in place and
 * calls update().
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
import com.draterio.app.message.contact.entity.fans.MgFanInfo;
import com.draterio.app.message.contact.entity.fans.MgFanUserInfo;
import com.draterio.app.message.message.adapter.fan.MgCommonItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MgFansItem extends MgCommonItem {

    private RelativeLayout mRlContent;
    private ImageView mSivPic;
    private TextView mTvName;
    private TextView mTvTalent;
    private TextView mTvStatus;
    /**
     * The row's data. Its user_stauts and is_follow are rewritten in place after a successful
     * request, and later binds show the new state.
     */
    private MgFanInfo mFanInfo;

    public MgFansItem(MgFanInfo mgFanInfo) {
        super(R.layout.msg_search_fan_item);
        this.mFanInfo = mgFanInfo;
    }


    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        mRlContent = (RelativeLayout) holder.findViewById(R.id.rl_content);
        mSivPic = (ImageView) holder.findViewById(R.id.siv_pic);
        mTvName = (TextView) holder.findViewById(R.id.tv_name);
        mTvTalent = (TextView) holder.findViewById(R.id.tv_talent);
        mTvStatus = (TextView) holder.findViewById(R.id.tv_status);

        // A null user_detail loads a null model, so Glide shows the default header that is set as
        // the error image.
        Glide.with(mSivPic.getContext()).load(mFanInfo.user_detail == null ? null : mFanInfo.user_detail.user_face)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mSivPic);


        // getMemberName catches the exception from a null user_detail and returns the placeholder
        // name.
        mTvName.setText(getMemberName(mFanInfo.user_detail));

        // The two flags play the opposite roles from MgAttentionItem. user_stauts "0" shows
        // follow, or follow back (回关) when is_follow is "3". "1" shows followed and "2" shows
        // mutual follow, both in the muted style. Other values leave the button untouched.
        if (TextUtils.equals("0", mFanInfo.user_stauts)) {
            if (TextUtils.equals("3", mFanInfo.is_follow)) {
                mTvStatus.setText("回关");

            } else {
                mTvStatus.setText("关注");
            }
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape_sel);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.color_333333));
        } else if (TextUtils.equals("1", mFanInfo.user_stauts)) {
            mTvStatus.setText("已关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.lg_AAABAC));
        } else if (TextUtils.equals("2", mFanInfo.user_stauts)) {
            mTvStatus.setText("互相关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(), R.color.lg_AAABAC));
        }

        // A null user_detail, no roles or an empty role_code hide the talent line. Otherwise the
        // first role's icon and name are shown.
        BrCharacterRoles talentInfo = getTalentInfo(mFanInfo.user_detail);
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



        // A tap on the row opens the fan's profile by user_code, and a tap on the status button
        // toggles the follow through onCheckStatus.
        mRlContent.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            LwJumpUtil.startUserInfo(mRlContent.getContext(), mFanInfo.user_code);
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
        // A signed-out user goes to login, and no request is sent.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonRequest.put("access_token", MemberInfoUtil.getMemberToken());
            // The fan's user_code is sent as the user to follow or unfollow.
            jsonRequest.put("concerned_users_code", mFanInfo.user_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every user_stauts except "0" selects cancel, so both the followed and the mutual states
        // unfollow.
        String cancel = !TextUtils.equals("0", mFanInfo.user_stauts) ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add";


        NetworkHelperUtil.queryKLCWApi(cancel,
                jsonRequest.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Gson gsonData = new Gson();
                        XEntity xEntity = gsonData.fromJson(response, XEntity.class);
                        // On a zero code the flags move as follows. user_stauts "0" becomes "2"
                        // when is_follow is "3", and "1" otherwise. "1" resets both flags to "0".
                        // "2" sets user_stauts to "0" and is_follow to "3", so the button next
                        // offers follow back.
                        if (xEntity.code == 0) {

                            if (TextUtils.equals("0", mFanInfo.user_stauts)) {
                                if (TextUtils.equals("3", mFanInfo.is_follow)) {
                                    mFanInfo.user_stauts = "2";
                                } else {
                                    mFanInfo.user_stauts = "1";
                                }
                            } else if (TextUtils.equals("1", mFanInfo.user_stauts)) {
                                mFanInfo.user_stauts = "0";
                                mFanInfo.is_follow = "0";
                            } else if (TextUtils.equals("2", mFanInfo.user_stauts)) {
                                mFanInfo.is_follow = "3";
                                mFanInfo.user_stauts = "0";
                            }
                            update();
                        } else {
                            // Any other code leaves the flags unchanged and shows the server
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
     * Returns the first role, or null when the user detail is null or has no roles.
     */
    public BrCharacterRoles getTalentInfo(MgFanUserInfo info) {
        if (null == info) {
            return null;
        }
        if (null == info.user_roles || info.user_roles.size() == 0) {
            return null;
        }

        return info.user_roles.get(0);
    }

    /**
     * Tries the nickname, then the user name, then the phone number masked as its first three
     * digits, four asterisks and its last four digits. For example, "12345678901" becomes
     * "123****8901". A phone with no run of eleven digits is returned unmasked. A null memberVo or
     * all-empty fields give 用户已重置 (user reset).
     */
    public static String getMemberName(MgFanUserInfo memberVo) {
        try {
            if (!TextUtils.isEmpty(memberVo.nick_name)) {
                return memberVo.nick_name;
            }
            if (!TextUtils.isEmpty(memberVo.usr_name)) {
                return memberVo.usr_name;
            }
            if (!TextUtils.isEmpty(memberVo.mobile_phone)) {
                return memberVo.mobile_phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception e) {
        }
        return "用户已重置";
    }
}
