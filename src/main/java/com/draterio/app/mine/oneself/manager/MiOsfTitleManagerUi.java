/*
 * Fills the profile header (avatar, name, ID, sex and talent badges, and like, attention and fan
 * counts) and routes taps on it to copy, edit, dialog or list screens. bindView registers six
 * PreLoader listeners on one id, each picking a loader result by its key in the group. Counts come
 * from one combined loader when no user is logged in, and from three separate loaders when one is.
 * Each count listener therefore checks MemberInfoUtil.isLogin() when its data arrives and ignores
 * results meant for the other state. mMemberInfo, set by the detail listener, gates the attention
 * and fan list taps.
 */
package com.draterio.app.mine.oneself.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineRolesResult;
import com.draterio.app.mine.bean.number.MineNumberResult;
import com.draterio.app.mine.oneself.MiOneselfActivity;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * 外部进入的个人主页
 */
public class MiOsfTitleManagerUi {

    private ImageView mImSex;
    private CircleImageView mImHead;
    private TextView mTvName;
    private TextView mTvId;
    private ImageView mImOfficial;
    private ImageView mImTalent;
    private RelativeLayout mLlLike;
    private TextView mTvLike;
    private RelativeLayout mLlAttention;
    private TextView mTvAttention;
    private RelativeLayout mLlFan;
    private TextView mTvFan;
    /**
     * PreLoader id passed to bindView, normally the value returned by MiOsfTabManagerUi.preLoad.
     */
    private int mKey;

    /**
     * Null until the detail result arrives; attention and fan taps do nothing before that.
     */
    private LoginMemberInfo mMemberInfo;
    private WeakReference<MiOneselfActivity> mContext;
    private MiOneselfActivity mActivity;

    public MiOsfTitleManagerUi(MiOneselfActivity activity) {
        mActivity = activity;
        mContext = new WeakReference<>(activity);
        initView();
        initListener();
    }

    private void initView() {
        mImSex = getView(R.id.im_sex);
        mImHead = getView(R.id.im_head);
        mTvName = getView(R.id.tv_name);
        mTvId = getView(R.id.tv_id);
        mImOfficial = getView(R.id.im_official);
        mImTalent = getView(R.id.im_talent);
        mLlLike = getView(R.id.ll_like);
        mTvLike = getView(R.id.tv_like);
        mLlAttention = getView(R.id.ll_attention);
        mTvAttention = getView(R.id.tv_attention);
        mLlFan = getView(R.id.ll_fan);
        mTvFan = getView(R.id.tv_fan);
    }

    private void initListener() {
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Copies the tag set by setMemberData, which holds the formatted ID without the
                // "ID:" label shown in the text.
                MineUtils.copyText(mContext.get(), (String) mTvId.getTag());
            }
        });
        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });
        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onTitleItemClick("myLike");
            }
        });
        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onTitleItemClick("attention");
            }
        });
        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onTitleItemClick("fan");
            }
        });
    }

    /**
     * Dispatches on the fixed strings passed by the click listeners in initListener; any other
     * value does nothing.
     */
    private void onTitleItemClick(String type) {
        switch (type) {
            case "myLike":
                // Parses the visible like count, which the count listeners write as String.valueOf
                // of a number, and passes it to the like dialog.
                int count = Integer.parseInt(mTvLike.getText().toString());
                MineViewUtil.startLikeDialog(mContext.get(), MineUtils.getMemberName(mMemberInfo), count);
                break;
            case "attention":
                if (mMemberInfo == null) {
                    break;
                }
                // The last argument selects the list: "0" for attention here, and "1" for fans in
                // the next case.
                MineViewUtil.openFanTypeAvy(mContext.get(), String.valueOf(mMemberInfo.usr_num_id), "0");
                break;
            case "fan":
                if (mMemberInfo == null) {
                    break;
                }
                MineViewUtil.openFanTypeAvy(mContext.get(), String.valueOf(mMemberInfo.usr_num_id), "1");
                break;
        }
    }

    public void bindView(int key) {
        mKey = key;
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo result) {
                mMemberInfo = result;
                setMemberData(result);
            }

            @Override
            public String keyInGroup() {
                return "MiOneselfDetailLoad";
            }
        });

        // With nobody logged in, this combined result fills all three counts from its snake_case
        // fields. When a user is logged in it is ignored, and the three listeners below each fill
        // one count from camelCase fields of the same result type.
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult result) {
                if (result != null && result.data != null) {
                    if (!MemberInfoUtil.isLogin()) {
                        setTextValue(String.valueOf(result.data.praise_count), mTvLike);
                        setTextValue(String.valueOf(result.data.fan_count), mTvFan);
                        setTextValue(String.valueOf(result.data.concern_count), mTvAttention);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "MiOneselfCountLoad";
            }
        });

        // Logged-in case: the attention count comes from concernCount of the MiAttentionLoad
        // result.
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult result) {
                if (result != null && result.data != null) {
                    if (MemberInfoUtil.isLogin()) {
                        setTextValue(String.valueOf(result.data.concernCount), mTvAttention);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "MiAttentionLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult result) {
                if (result != null && result.data != null) {
                    if (MemberInfoUtil.isLogin()) {
                        setTextValue(String.valueOf(result.data.fanCount), mTvFan);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "MiFanLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult result) {
                if (result != null && result.data != null) {
                    if (MemberInfoUtil.isLogin()) {
                        setTextValue(String.valueOf(result.data.praiseCount), mTvLike);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "MiPraisedLoad";
            }
        });

        // MineUtils.getTalentInfo picks one role from the list. A role with a non-empty role_code
        // shows its icon; otherwise the badge is hidden. A null result or list leaves the badge as
        // it was.
        PreLoader.listenData(mKey, new GroupedDataListener<MineRolesResult>() {
            @Override
            public void onDataArrived(MineRolesResult result) {
                if (result != null && result.data != null) {
                    BrCharacterRoles item = MineUtils.getTalentInfo(result.data);
                    if (item != null && !TextUtils.isEmpty(item.role_code)) {
                        mImTalent.setImageDrawable(ContextCompat.getDrawable(mContext.get(), BrUtils.getTalentResIons(item.role_code)));
                        mImTalent.setVisibility(View.VISIBLE);
                    } else {
                        mImTalent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "MiTalentRolesLoad";
            }
        });
    }

    /**
     * Fills avatar, name, ID, badges and sex icon from the member detail, passing a default head
     * image to the avatar loader.
     */
    private void setMemberData(LoginMemberInfo result) {
        MineUtils.setCirclePic(result.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getMemberName(result));
        if (!TextUtils.isEmpty(String.valueOf(result.usr_num_id))) {
            String address = MineUtils.getUserID(String.valueOf(result.usr_num_id));
            mTvId.setText("ID:" + address);
            // The tag keeps the bare ID for the copy action wired in initListener.
            mTvId.setTag(address);
        } else {
            mTvId.setText("ID:");
        }
        // The official badge is always hidden on this screen.
        mImOfficial.setVisibility(View.GONE);
        int sex = result.sex_id;
        // sex_id 1 shows the male icon; any other value, including 0, shows the other icon.
        if (1 == sex) {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_male));
        } else {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_girle));
        }
    }

    /**
     * Writes a count, showing "0" when the string is empty.
     */
    private void setTextValue(String count, TextView view) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        view.setText(count);
    }

    /**
     * Same lookup as in MiOsfTabManagerUi; both search the same activity, so the tv_attention and
     * tv_fan views found here are the ones the share data reads there.
     */
    public <T extends View> T getView(int viewId) {
        return mActivity.findViewById(viewId);
    }
}
