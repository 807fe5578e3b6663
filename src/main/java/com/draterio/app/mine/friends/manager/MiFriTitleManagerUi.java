/*
 * Fills the profile header of MiFriendsActivity from preloaded data and routes taps on it. The
 * constructor looks up the header views in the activity, parses the JSON param and wires the click
 * listeners. bindView then registers one GroupedDataListener per loader key under the given
 * preloader id, so each loader's result reaches its matching views. The detail result is kept in
 * mMemberInfo, and taps on the head, like, attention and fan areas are ignored until it arrives.
 * Counters are split by login state: when logged out the combined count result fills all three,
 * and when logged in three separate keys fill one counter each.
 */
package com.draterio.app.mine.friends.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.MineRolesResult;
import com.draterio.app.mine.bean.number.MineNumberResult;
import com.draterio.app.mine.friends.MiFriendsActivity;
import com.draterio.app.mine.friends.load.MiFriCountLoad;
import com.draterio.app.mine.friends.load.MiFriDetailLoad;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class MiFriTitleManagerUi{
    private MineParamInfo mParamInfo;

    private ImageView mImSex;
    private CircleImageView mImHead;
    private TextView mTvName;
    private TextView mTvId;
    private ImageView mImOfficial;
    private ImageView mImTalent;
    private LinearLayout mLlLike;
    private TextView mTvLike;
    private LinearLayout mLlAttention;
    private TextView mTvAttention;
    private LinearLayout mLlFan;
    private TextView mTvFan;
    private String mParam;
    /**
     * Preloader id passed to bindView; every listener below registers under it.
     */
    private int mKey;
    /**
     * Strong reference used only for view lookup in getView; click handlers and drawable lookups
     * go through the weak reference mContext to the same activity.
     */
    private MiFriendsActivity mActivity;
    private WeakReference<MiFriendsActivity> mContext;
    private LoginMemberInfo mMemberInfo;
    private ImageView iv_master_tag;
    private RoundRelativeLayout rl_editor;

    /**
     * The activity's layout must already be set, since initView finds the views at once;
     * initListener must run after initView because it attaches listeners to those fields.
     */
    public MiFriTitleManagerUi (String param, MiFriendsActivity activity) {
        this.mParam = param;
        this.mActivity = activity;
        mContext = new WeakReference<>(activity);
        initView();
        initListener();
    }

    /**
     * mParamInfo is set here when a param is given; without one, the edit button stays hidden.
     */
    private void initView() {
        mImSex = (ImageView) getView(R.id.im_sex);
        mImHead = (CircleImageView) getView(R.id.im_head);
        mTvName = (TextView) getView(R.id.tv_name);
        mTvId = (TextView) getView(R.id.tv_id);
        mImOfficial = (ImageView) getView(R.id.im_official);
        mImTalent = (ImageView) getView(R.id.im_talent);
        mLlLike = (LinearLayout) getView(R.id.ll_like);
        mTvLike = (TextView) getView(R.id.tv_like);
        mLlAttention = (LinearLayout) getView(R.id.ll_attention);
        mTvAttention = (TextView) getView(R.id.tv_attention);
        mLlFan = (LinearLayout) getView(R.id.ll_fan);
        mTvFan = (TextView) getView(R.id.tv_fan);
        iv_master_tag = getView(R.id.iv_master_tag);
        rl_editor = getView(R.id.rl_editor);
        if (!TextUtils.isEmpty(mParam)) {
            mParamInfo = new Gson().fromJson(mParam, MineParamInfo.class);
        }
        // Type "0" is the only value that shows the edit button; for example, type "1" hides it.
        if (mParamInfo != null && TextUtils.equals("0", mParamInfo.type)) {
            rl_editor.setVisibility(View.VISIBLE);
        } else {
            rl_editor.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        //复制ID事件
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the bare id that setMemberData stores as the tag, not the displayed text
                // with its "ID:" prefix.
                MineUtils.copyText(mContext.get(), (String) mTvId.getTag());
            }
        });

        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("UserHead");
            }
        });
        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("myLike");
            }
        });
        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("attention");
            }
        });
        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("fan");
            }
        });
        rl_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });
    }

    /**
     * Taps that arrive before the detail result are dropped, and a type string that matches no
     * case does nothing.
     */
    private void onTitleItemClick(String type) {
        if (null == mMemberInfo) {
            return;
        }
        switch (type) {
            case "UserHead":
                // An empty logo still opens the logo screen, with an empty string.
                if(TextUtils.isEmpty(mMemberInfo.logo)){
                    MineViewUtil.openLogoActivity(mContext.get(), "");
                    return;
                }
                MineViewUtil.openLogoActivity(mContext.get(), mMemberInfo.logo);
                break;
            case "myLike":
                // The like count is read back from mTvLike's text, so that text must parse as an
                // integer; for example, "12" passes 12.
                MineViewUtil.startLikeDialog(mContext.get(),
                        MineUtils.getMemberName(mMemberInfo)
                        , Integer.valueOf(mTvLike.getText().toString()) );
                break;
            case "attention":
                // Both lists open the same screen, and the last argument picks which one: "0" here
                // for attention and "1" below for fans.
                MineViewUtil.openFanTypeAvy(mContext.get(), String.valueOf(mMemberInfo.usr_num_id), "0");
                break;
            case "fan":
                MineViewUtil.openFanTypeAvy(mContext.get(), String.valueOf(mMemberInfo.usr_num_id), "1");
                break;
        }
    }


    /**
     * Each listener's keyInGroup must equal the key of a loader in the same group, such as
     * MiFriDetailLoad.MINE_FRIEND_DETAIL_LOAD; otherwise its data never reaches it.
     */
    public void bindView(int key) {
        this.mKey = key;
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                // Stored before the views are filled, so the click handlers work on the same
                // object the header shows.
                mMemberInfo = data;
                setMemberData(data);
            }

            @Override
            public String keyInGroup() {
                return MiFriDetailLoad.MINE_FRIEND_DETAIL_LOAD;
            }
        });
        PreLoader.listenData(mKey,new GroupedDataListener<MineNumberResult>(){
            @Override
            public void onDataArrived(MineNumberResult data) {
                // Only when logged out does the combined count fill all three counters, from its
                // snake_case fields; when logged in, the three listeners below fill them instead,
                // so the two paths never both write.
                if (data != null && data.data != null && !MemberInfoUtil.isLogin()) {
                    setTextValue(String.valueOf(data.data.praise_count), mTvLike);
                    setTextValue(String.valueOf(data.data.fan_count), mTvFan);
                    setTextValue(String.valueOf(data.data.concern_count), mTvAttention);
                }
            }

            @Override
            public String keyInGroup() {
                return MiFriCountLoad.MINE_FRIEND_COUNT_LOAD;
            }
        });

        PreLoader.listenData(mKey,new GroupedDataListener<MineNumberResult>(){
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data != null && data.data != null && MemberInfoUtil.isLogin()) {
                    setTextValue(String.valueOf(data.data.concernCount), mTvAttention);
                }
            }

            @Override
            public String keyInGroup() {
                return "MiAttentionLoad";
            }
        });

        PreLoader.listenData(mKey,new GroupedDataListener<MineNumberResult>(){
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data != null && data.data != null && MemberInfoUtil.isLogin()) {
                    setTextValue(String.valueOf(data.data.fanCount), mTvFan);
                }
            }

            @Override
            public String keyInGroup() {
                return "MiFanLoad";
            }
        });

        PreLoader.listenData(mKey,new GroupedDataListener<MineNumberResult>(){
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data != null && data.data != null && MemberInfoUtil.isLogin()) {
                    setTextValue(String.valueOf(data.data.praiseCount), mTvLike);
                }
            }

            @Override
            public String keyInGroup() {
                return "MiPraisedLoad";
            }
        });

        PreLoader.listenData(mKey,new GroupedDataListener<MineRolesResult>(){
            @Override
            public void onDataArrived(MineRolesResult data) {
                // A null result or null data leaves the talent icon as it was; otherwise a
                // non-empty role code selects its drawable, and any other case hides the icon.
                if (data != null && data.data != null ) {
                    BrCharacterRoles brCharacterRoles = MineUtils.getTalentInfo(data.data);
                    if (brCharacterRoles != null && !TextUtils.isEmpty(brCharacterRoles.role_code)) {
                        mImTalent.setImageDrawable(ContextCompat.getDrawable(MiFriTitleManagerUi.this.mContext.get(), BrUtils.getTalentResIons(brCharacterRoles.role_code)));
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

        PreLoader.listenData(mKey,new GroupedDataListener<XEntity>(){
            @Override
            public void onDataArrived(XEntity data) {
                // Code 0 shows the master tag; any other code, for example 1, hides it.
                if (data.code == 0) {
                    iv_master_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_master_tag.setVisibility(View.GONE);
                }
            }

            @Override
            public String keyInGroup() {
                return "MiMasterLoad";
            }
        });
    }



    /**
     * Expects a non-null member, and falls back to the default header image for the avatar.
     */
    private void setMemberData(LoginMemberInfo member) {
        MineUtils.setCirclePic(member.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getMemberName(member));
        if(!TextUtils.isEmpty(String.valueOf(member.usr_num_id))) {
            String userID = MineUtils.getUserID(String.valueOf(member.usr_num_id));
            // The text carries an "ID:" prefix, while the tag keeps the bare id for the copy
            // click.
            mTvId.setText("ID:" + userID);
            mTvId.setTag(userID);
        }else{
            mTvId.setText("ID:");
        }

        // The official badge shows only when remark exactly equals the fixed official-account
        // text; an empty or any other remark hides it.
        if(TextUtils.isEmpty(member.remark) || !TextUtils.equals("官方账号", member.remark)){
            mImOfficial.setVisibility(View.GONE);
        }else{
            mImOfficial.setVisibility(View.VISIBLE);
        }

        // sex_id 1 gets the male icon, and every other value, 0 or 2 alike, gets the other icon.
        if(1 == member.sex_id) {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_male));
        }else{
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_girle));
        }
    }


    /**
     * An empty or null value shows "0", so a missing count reads as zero.
     */
    private void setTextValue(String value, TextView textView) {
        String num = TextUtils.isEmpty(value)? "0": value;
        textView.setText(num);
    }

    /**
     * The return type is taken from the caller's assignment, so the casts above are optional; a
     * mismatched type fails with ClassCastException at the call site. Only views in mActivity's
     * hierarchy are found, and an unknown id gives null.
     */
    public <T extends View> T getView(int id) {
        return mActivity.findViewById(id);
    }

}
