/*
 * Bottom sheet that shows a shared group's details and lets the user join it or enter its chat.
 * Callers use showFragment to store the group id, invite id, context and listener before the sheet
 * is shown. onCreateDialog then inflates the layout, binds the views and starts the group-info
 * request. A successful request is parsed into shareResult and drawn by setViewData. The join
 * button checks app login, membership, fullness and IM login state, in that order, before it calls
 * joinGroup, opens the chat and notifies the listener.
 */
package com.tencent.qcloud.im.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.Callback;
import com.draterio.app.util.ScreenUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.im.bean.GroupShareEntity;
import com.tencent.qcloud.im.bean.GroupShareResult;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.im.utils.GroupNetUtils;

public class GroupDetailBottomFragment extends BottomSheetDialogFragment {
    private String mGroupId;
    private String mInviteId;
    /**
     * Stays null until the share-info request succeeds; the click handlers return early while it
     * is null.
     */
    private GroupShareEntity shareResult;

    private LwImageView iv_pic;
    private LwImageView iv_user;
    private TextView group_name;
    private TextView group_number;
    private TextView tv_user;
    private TextView tv_intro;
    private LinearLayout ll_intro;
    private RelativeLayout rl_user_layout;
    private RoundTextView tv_join;
    private ImageView iv_close;
    private Context mContext;
    /**
     * Invoked with no null check after a successful join, so callers of showFragment must pass a
     * non-null listener.
     */
    private OnJoinSuccessListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sheet height is fixed at two thirds of the screen, computed in integer arithmetic: a
        // 2400 px screen gives 2400 * 2 / 3 = 1600 px.
        FixHeightBottomSheetDialog bottomDialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(getContext()) * 2 / 3);
        View contentView = View.inflate(getContext(), R.layout.pop_bottom_join_group, null);
        initView(contentView);
        bottomDialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackgroundColor(ContextCompat.getColor(contentView.getContext(), android.R.color.transparent));
        return bottomDialog;
    }

    /**
     * 动态弹出
     */
    public void showFragment(Context context, FragmentManager fragmentManager, String groupId, String inviteId, OnJoinSuccessListener listener) {
        // These fields must be set before show, because onCreateDialog runs later and reads
        // mGroupId when it fetches the group info.
        mGroupId = groupId;
        mContext = context;
        mInviteId = inviteId;
        mListener = listener;
        // Avoids adding the same fragment instance a second time if it is already attached; the
        // fields above are still overwritten.
        if (!this.isAdded()) {
            show(fragmentManager, "BuyTypeChangeFragment");
        }
    }

    private void initView(View contentView) {
        iv_pic = contentView.findViewById(R.id.iv_pic);
        group_name = contentView.findViewById(R.id.group_name);
        group_number = contentView.findViewById(R.id.group_number);
        tv_user = contentView.findViewById(R.id.tv_user);
        tv_intro = contentView.findViewById(R.id.tv_intro);
        iv_user = contentView.findViewById(R.id.iv_user);
        rl_user_layout = contentView.findViewById(R.id.rl_user_layout);
        ll_intro = contentView.findViewById(R.id.ll_intro);
        tv_join = contentView.findViewById(R.id.tv_join);
        iv_close = contentView.findViewById(R.id.iv_close);
        // Views are bound before the request starts, so setViewData can fill them when the
        // callback arrives.
        getGroupInfo();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //跳转群主个人主页
        rl_user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareResult == null) {
                    return;
                }

                LwJumpUtil.startUserInfo(mContext, shareResult.master_usr_num_id);
            }
        });
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App login is checked before the data check, so a logged-out user is sent to
                // login even while the group info is still loading.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(mContext);
                    return;
                }
                if (shareResult == null) {
                    return;
                }
                if (!shareResult.is_join) {
                    // The group counts as full when its member count equals its maximum, compared
                    // with equals; the button label already shows this state, but the tap is
                    // checked again here.
                    if (shareResult.member_num.equals(shareResult.group_max_num)) {
                        BLToast.showToast(getActivity(), "本群已满,敬请期待新群");
                        return;
                    }

                    // When IM is logged out, IM login runs first and joinGroup runs only in its
                    // callback.
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                        //未登录IM，先登录再加群
                        ChatMessageUtils.LoginIM(getActivity(), new Callback() {
                            @Override
                            public void callback() {
                                // Joining starts only after the IM login callback, and the chat
                                // opens only after the join callback.
                                GroupNetUtils.joinGroup(mGroupId, mInviteId, new Callback() {
                                    @Override
                                    public void callback() {
                                        ChatMessageUtils.jumpChatActivity(getActivity(), mGroupId, true);
                                        // In this branch the chat opens before the listener is
                                        // notified; in the already-logged-in branch below, the
                                        // listener runs first.
                                        mListener.onSuccess();
                                        dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        GroupNetUtils.joinGroup(mGroupId, mInviteId, new Callback() {
                            @Override
                            public void callback() {
                                //登录了IM

                                mListener.onSuccess();
                                ChatMessageUtils.jumpChatActivity(getActivity(), mGroupId, true);
                                dismiss();
                            }
                        });
                    }
                } else {
                    // An existing member skips joining and goes straight to the group chat.
                    ChatMessageUtils.jumpChatActivity(getActivity(), mGroupId, true);
                    dismiss();
                }

            }
        });
    }

    /**
     * Requires a non-null shareResult; it is called only from the request's success callback.
     */
    private void setViewData() {
        //群主
        Glide.with(mContext)
                .load(shareResult.master_logo)
                .error(R.color.c_F7F7F7)
                .into(iv_user);
        tv_user.setText(shareResult.master_name);
        //群信息
        Glide.with(mContext)
                .load(shareResult.group_avatar)
                .error(R.color.c_F7F7F7)
                .into(iv_pic);
        group_name.setText(shareResult.group_name);
        // The member count is wrapped in full-width parentheses, e.g. 35 becomes "（35）".
        group_number.setText("（" + shareResult.member_num + "）");
        // A null or empty introduction hides the whole intro block instead of showing an empty
        // row.
        if (TextUtils.isEmpty(shareResult.group_introduction)) {
            ll_intro.setVisibility(View.GONE);
        } else {
            ll_intro.setVisibility(View.VISIBLE);
            tv_intro.setText(shareResult.group_introduction);

        }
        //按钮
        if (shareResult.is_join) {
            tv_join.setText("进入群聊");
        } else {
            // Uses the same equality test as the click handler; a full group also gets a grey
            // button background.
            if (shareResult.member_num.equals(shareResult.group_max_num)) {
                tv_join.setText("群已满");
                tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(tv_join.getContext(),R.color.c_979797));
            } else {
                tv_join.setText("立即加入");
            }

        }

    }

    /**
     * 获取分享群数据
     */
    private void getGroupInfo() {
        GroupNetUtils.getShareGroupInfo(mGroupId, new CommendCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Only the data field of the parsed response is kept; on failure shareResult stays
                // null, the views stay unfilled and the join and owner taps do nothing.
                GroupShareResult groupShareResult = new Gson().fromJson(s, GroupShareResult.class);
                shareResult = groupShareResult.data;
                setViewData();
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    /**
     * Called once a join request's callback fires, before the sheet is dismissed.
     */
    public interface OnJoinSuccessListener {
        void onSuccess();
    }
}
