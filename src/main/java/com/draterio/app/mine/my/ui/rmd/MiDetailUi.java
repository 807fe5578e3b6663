/*
 * Fills the profile header (avatar, name, gender icon, ID, card label and role icon) from two
 * preloader results and wires its taps. bindView listens on one loader id for two results: the
 * member profile, which drives setMemberData, and the role list, which shows or hides the role
 * icon. Tags set on the ID and card views during binding are read later by their click handlers,
 * so a tap before the data arrives finds no tag.
 */
package com.draterio.app.mine.my.ui.rmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineRolesResult;
import com.draterio.app.mine.my.load.MyRevisedMemberLoad;
import com.draterio.app.mine.my.load.MyTalentLoad;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * 用户基本信息
 */
public class MiDetailUi {

    private View mRootView;
    private WeakReference<Context> mContext;

    private ImageView mImTalent;
    private TextView mTvName;
    private ImageView mImSex;
    private TextView mTvId;
    private View mViLine;
    private TextView mTvCard;
    private CircleImageView mImHead;

    public MiDetailUi(View view) {
        mRootView = view;
        mContext = new WeakReference<Context>(view.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mImTalent = getView(R.id.im_talent);
        mTvName = getView(R.id.tv_name);
        mImSex = getView(R.id.im_sex);
        mTvId = getView(R.id.tv_id);
        mViLine = getView(R.id.vi_line);
        mTvCard = getView(R.id.tv_card);
        mImHead = getView(R.id.im_head);
    }

    private void initListener() {
        // Both the name and the avatar open the member edit screen.
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies the ID stored as the tag in setMemberData, not the displayed text with
                // its "ID:" prefix.
                MineUtils.copyText(mContext.get(), (String) mTvId.getTag());
            }
        });
        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });
        mTvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tag "0", set when buy_grade_status is 1, calls openNineCardView. Any other tag,
                // including the "1" set for other members, calls openCardInfoView.
                if (TextUtils.equals("0", (String) mTvCard.getTag())){
                    LwJumpUtil.openNineCardView(mContext.get());
                }else {
                    LwJumpUtil.openCardInfoView(mContext.get());
                }
            }
        });
    }

    public void bindView(int loaderId) {
        PreLoader.listenData(loaderId, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo s) {
                setMemberData(s);
            }

            @Override
            public String keyInGroup() {
                return MyRevisedMemberLoad.MINE_REVISED_MEMBER_LOAD;
            }
        });
        PreLoader.listenData(loaderId, new GroupedDataListener<MineRolesResult>() {
            @Override
            public void onDataArrived(MineRolesResult mineTalent) {
                // A null result or null data returns early and leaves the icon as it already was.
                if (mineTalent == null || mineTalent.data == null){
                    return;
                }
                BrCharacterRoles talentInfo = MineUtils.getTalentInfo(mineTalent.data);
                // The icon is shown only when a role with a non-empty role_code is found. BrUtils
                // maps that code to the drawable.
                if (talentInfo != null && !TextUtils.isEmpty(talentInfo.role_code)) {
                    mImTalent.setImageDrawable(ContextCompat.getDrawable(mContext.get(), BrUtils.getTalentResIons(talentInfo.role_code)));
                    mImTalent.setVisibility(View.VISIBLE);
                } else {
                    mImTalent.setVisibility(View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return MyTalentLoad.MY_TALENT_LOAD;
            }
        });
    }

    /**
     * Expects a non-null profile, since every field is read without a null check.
     */
    private void setMemberData(LoginMemberInfo s) {
        MineUtils.setCirclePic(s.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getMemberName(s));
        // sex_id 1 picks the male icon; any other value picks the other icon.
        if (1 == s.sex_id) {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_male));
        } else {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_girle));
        }

        if (!TextUtils.isEmpty(String.valueOf(s.usr_num_id))) {
            String id = MineUtils.getUserID(String.valueOf(s.usr_num_id));
            mTvId.setText("ID:" + id);
            mTvId.setTag(id);
        }else {
            mTvId.setText("ID:");
        }

        // A status of "1" takes precedence over vip_type_num_id and sets the tag to "0". Otherwise
        // vip types 1 to 4 map to their own labels, any other value falls back to "Family", and
        // the tag is "1". For example, status "0" with vip type 3 shows "买乐卡星级", and a tap opens
        // the card info view.
        if (!TextUtils.isEmpty(s.buy_grade_status) && Integer.parseInt(s.buy_grade_status) == 1) {
            mTvCard.setText("玩+卡");
            mTvCard.setTag("0");
        } else {
            if (s.vip_type_num_id == 1) {
                mTvCard.setText("Family");
            } else if (s.vip_type_num_id == 2) {
                mTvCard.setText("买乐卡");
            } else if (s.vip_type_num_id == 3) {
                mTvCard.setText("买乐卡星级");
            } else if (s.vip_type_num_id == 4) {
                mTvCard.setText("88折VIP");
            } else {
                mTvCard.setText("Family");
            }
            mTvCard.setTag("1");
        }
    }

    /**
     * Clears both references, so getView must not be called afterwards.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }

    public  <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
