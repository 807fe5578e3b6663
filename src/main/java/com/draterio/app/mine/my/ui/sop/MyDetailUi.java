/*
 * Shows the signed-in member's profile header (avatar, nickname, sex icon, ID, membership card
 * label, talent icon, master tag and praise, attention and fan counts) and sends taps on it to the
 * copy, edit, equity and follow-list screens. The constructor looks up the views and wires the
 * click listeners. bindView then registers six PreLoader listeners under one preload key, each
 * told apart by its keyInGroup name, and each fills its own part of the header when its data
 * arrives. The Context is held only weakly, so every callback fetches it and returns early once it
 * is gone. onDestroy drops the root view and the context reference.
 */
package com.draterio.app.mine.my.ui.sop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineRolesResult;
import com.draterio.app.mine.bean.number.MineNumberResult;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * 个人资料
 */
public class MyDetailUi {

    //天赋图标
    private ImageView mImTalent;
    //名称
    private TextView mTvName;
    //性别
    private ImageView mImSex;
    //ID
    private TextView mTvId;
    //线
    private View mViLine;
    //会员卡类型
    private TextView mTvCard;
    //头像
    private CircleImageView mImHead;

    //赞
    private TextView mTvPraise;
    //关注
    private TextView mTvAttention;
    //粉丝
    private TextView mTvFans;


    /**
     * Tappable containers. Only mLlAttention and mLlFan get listeners here, and these open the
     * follow and fan lists.
     */
    private LinearLayout mLlLike,mLlAttention,mLlFan;

    //个人资料
    private LinearLayout ll_user_info;

    /**
     * Preload key passed to bindView; every listener registered there listens under this one key.
     */
    private int mKey;

    /**
     * Weak, so this helper does not keep the hosting Context alive; every get() result must be
     * checked for null.
     */
    private WeakReference<Context> mContext;
    private View mRootView;

    private ImageView iv_master_tag;

    /**
     * The view must contain the ids that get listeners in initListener, because the listeners are
     * attached right after lookup.
     */
    public MyDetailUi(View view) {
        mRootView = view;
        mContext = new WeakReference<>(mRootView.getContext());

        initView();
        initListener();
    }

    private void initView() {
        mImTalent = mRootView.findViewById(R.id.im_my_talent);
        mTvName = mRootView.findViewById(R.id.tv_my_name);
        mImSex = mRootView.findViewById(R.id.im_my_sex);
        mTvId = mRootView.findViewById(R.id.tv_my_id);
        mViLine = mRootView.findViewById(R.id.vi_my_line);
        // The separator and card label are forced visible whatever the layout default is, and each
        // visibility change is also reported to the tracking agent on the following line.
        mViLine.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mViLine, View.VISIBLE);
        mTvCard = mRootView.findViewById(R.id.tv_my_card);
        mTvCard.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvCard, View.VISIBLE);
        mImHead = mRootView.findViewById(R.id.im_my_head);

        mTvPraise = mRootView.findViewById(R.id.tv_praise);
        mTvAttention = mRootView.findViewById(R.id.tv_attention);
        mTvFans = mRootView.findViewById(R.id.tv_fans);

        mLlLike = mRootView.findViewById(R.id.ll_like);
        mLlAttention = mRootView.findViewById(R.id.ll_attention);
        mLlFan = mRootView.findViewById(R.id.ll_fan);

        ll_user_info = mRootView.findViewById(R.id.ll_user_info);

        iv_master_tag = mRootView.findViewById(R.id.iv_master_tag);
    }

    private void initListener() {
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                // The tag holds the formatted member ID, which setMemberData sets only in its
                // non-empty branch.
                String id = (String) mTvId.getTag();
                MineUtils.copyText(context, id);
            }
        });

        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                MineViewUtil.openMineEditMemberActivity(context);
            }
        });

        mTvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                // Tag "0" is set when a card purchase is recorded and "1" for the VIP-type labels.
                // Before member data arrives the tag is null, so TextUtils.equals returns false
                // and the tap takes the else branch.
                String flag= (String) mTvCard.getTag();
                if (TextUtils.equals("0",flag)){
                    //玩+卡
                    LwJumpUtil.openEquityCardView(context,1,0);
                }else {
                    //当前用户权益
                    LwJumpUtil.openEquityCardView(context,0,1);
                }
            }
        });

        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                // The last argument selects the list: "0" here for followed accounts, "1" below
                // for fans, both for the current member's numeric id.
                MineViewUtil.openAttentionTypeAvy(context, MemberInfoUtil.getMemberUsrNumId(),"0");
            }
        });

        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                MineViewUtil.openAttentionTypeAvy(context,MemberInfoUtil.getMemberUsrNumId(),"1");
            }
        });

        // Taps on the info block are only reported for tracking; nothing else happens.
        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
    }

    /**
     * 绑定view
     *
     * @param key
     */
    public void bindView(int key) {
        // Stored so every listener below registers under the same key; each listener receives the
        // result whose group name matches its keyInGroup.
        mKey = key;

        //获取当前登录用户信息
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                // Member info is first handed to the login component for storage, then drawn into
                // the views.
                updateMemberInfo(data);
                setMemberData(data);
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });

        //我的天赋
        PreLoader.listenData(mKey, new GroupedDataListener<MineRolesResult>() {
            @Override
            public void onDataArrived(MineRolesResult data) {
                // A missing response or payload leaves the talent icon as it was. Only an
                // unresolved talent, an empty role code or a collected context hides it.
                if (data == null || data.data == null) {
                    return;
                }
                BrCharacterRoles talentInfo = MineUtils.getTalentInfo(data.data);
                Context context = mContext.get();
                if (talentInfo == null || TextUtils.isEmpty(talentInfo.role_code) ||
                        context == null) {
                    mImTalent.setVisibility(View.GONE);
                    return;
                }
                // The role code is mapped to a drawable resource through BrUtils and shown.
                mImTalent.setImageDrawable(ContextCompat.getDrawable(context,
                        BrUtils.getTalentResIons(talentInfo.role_code)));
                mImTalent.setVisibility(View.VISIBLE);
            }

            @Override
            public String keyInGroup() {
                return "MyTalentLoad";
            }
        });

        //我的关注统计
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data == null || data.data == null) {
                    return;
                }
                // The count is turned into a string and written through setTextValue; the fan and
                // praise listeners below do the same for their own fields.
                setTextValue(String.valueOf(data.data.concernCount), mTvAttention);
            }

            @Override
            public String keyInGroup() {
                return "MyAttentionLoad";
            }
        });

        //我的粉丝统计
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data == null || data.data == null) {
                    return;
                }
                setTextValue(String.valueOf(data.data.fanCount), mTvFans);
            }

            @Override
            public String keyInGroup() {
                return "MyFanLoad";
            }
        });

        //我的点赞
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult data) {
                if (data == null || data.data == null) {
                    return;
                }
                setTextValue(String.valueOf(data.data.praiseCount), mTvPraise);
            }

            @Override
            public String keyInGroup() {
                return "MyPraisedLoad";
            }
        });

        //是否显示达人标签
        PreLoader.listenData(mKey, new GroupedDataListener<XEntity>() {
            @Override
            public void onDataArrived(XEntity data) {
                // Response code 0 shows the master tag and narrows the name to 6 ems beside it;
                // any other code hides the tag and allows up to 20 ems.
                if (data.code == 0) {
                    iv_master_tag.setVisibility(View.VISIBLE);
                    mTvName.setMaxEms(6);
                } else {
                    iv_master_tag.setVisibility(View.GONE);
                    mTvName.setMaxEms(20);
                }
            }

            @Override
            public String keyInGroup() {
                return "MiMasterLoad";
            }
        });
    }

    /**
     * 个人信息
     *
     * @param data
     */
    private void setMemberData(LoginMemberInfo data) {
        // Returns early when the context is gone, because the drawable lookups below need it.
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // Loads the logo into the round avatar, passing the default header icon resource along
        // with it.
        MineUtils.setCirclePic(data.logo,mImHead,R.mipmap.icon_default_header_custom);
        //昵称
        mTvName.setText(MineUtils.getMemberName(data));
        //性别
        if (1  == data.sex_id) {
            // sex_id 1 shows the male icon; any other value, including 0, shows the female icon.
            mImSex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.mi_male));
        } else{
            mImSex.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.mi_girle));
        }

        //id
        if (TextUtils.isEmpty(String.valueOf(data.usr_num_id))) {
            mTvId.setText("ID:");
        } else {
            // The formatted ID is shown after the "ID:" prefix and also kept as the tag that a tap
            // on the ID copies.
            String memberNumId = MineUtils.getUserID(String.valueOf(data.usr_num_id));
            mTvId.setText("ID:"+memberNumId);
            mTvId.setTag(memberNumId);
        }

        //是否购买了玩+卡
        if (!TextUtils.isEmpty(data.buy_grade_status)) {
            // buy_grade_status must be numeric text; Integer.valueOf throws NumberFormatException
            // otherwise.
            int status = Integer.valueOf(data.buy_grade_status);
            if (1 == status) {
                mTvCard.setText("玩+卡");
                mTvCard.setTag("0");
                // A recorded card purchase takes priority over the VIP type. The method ends here,
                // so the tag stays "0" and the equity screen opens in card mode.
                return;
            }
        }

        //会员类型
        int type = data.vip_type_num_id;
        // vip_type_num_id values 1 to 4 pick a label, and 1 and any unknown value both show
        // "Family". For example, 3 shows "买乐卡星级". The tag then becomes "1".
        if (1 == type) {
            mTvCard.setText("Family");
        } else  if (2 == type) {
            mTvCard.setText("买乐卡");
        } else  if (3 == type) {
            mTvCard.setText("买乐卡星级");
        } else  if (4 == type) {
            mTvCard.setText("88折VIP");
        } else {
            mTvCard.setText("Family");
        }
        mTvCard.setTag("1");

    }

    /**
     * Null or empty text is shown as "0"; any other value is shown as given.
     */
    private void setTextValue(String value, TextView textView) {
        String valueNum = value;
        if (TextUtils.isEmpty(valueNum)) {
            valueNum = "0";
        }
        textView.setText(valueNum);
    }

    /**
     * 更新会员信息
     *
     * @param data
     */
    private void updateMemberInfo(LoginMemberInfo data) {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        // The member object is serialized to JSON and sent asynchronously to the login component's
        // saveMemberInfo action; its result is not awaited.
        Gson gson = new Gson();
        String toJson = gson.toJson(data);
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .addParam("data", toJson)
                .setActionName("saveMemberInfo")
                .build()
                .callAsync();
    }

    /**
     * 销毁逻辑
     */
    public void onDestroy() {
        // Releases the view and context reference. The helper must not be used afterwards, since
        // getView and every callback dereference these fields.
        mRootView = null;
        mContext = null;
    }

    /**
     * Generic lookup in the root view; the result is cast to whatever view type the caller assigns
     * it to.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
