/*
 * Fills the signed-in user's profile header: avatar, name, city and birthday tags, sex icon, ID,
 * signature, membership card text and talent badge. The constructor finds the views, forces the
 * line, card and edit views visible, and attaches tap handlers that open the member editor, copy
 * the ID or open a card screen. bindView registers two preloader listeners under one key. Member
 * data is first handed as JSON to the login component's saveMemberInfo action and then rendered,
 * while role data drives the talent badge. The card view's tag, set during rendering, decides
 * which card screen a tap opens.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.BrCharacterRoles;
import com.draterio.app.baseresource.utils.BrUtils;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineRolesResult;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * describe: 个人数据管理类
 */
@SuppressWarnings("all")
public class MyDetailUi {

    private View mRootView;
    private WeakReference<Context> mContext;

    /**
     * Key from bindView, also used to register the talent listener.
     */
    private int mKey;

    private CircleImageView mImHead;//头像
    private ImageView mNineVip;//九盏灯logo
    private ImageView mImTalent;//才艺认证logo
    private TextView mTvName;//昵称
    private TextView mTvAddress;//城市
    private TextView mTvBirthday;//生日
    private LinearLayout mAddressView;//城市、生日所在布局
    private ImageView mImSex;//性别
    private TextView mTvId;//个人id
    private TextView mTvCard;//权益卡会员
    private View mViLine;//个性签名线
    private TextView mSignature;//个性签名
    private ImageView mImLabel;//形象标签
    private ImageView mImEdit;//编辑

    public MyDetailUi(View view) {
        mRootView = view;
        mContext = new WeakReference<>(mRootView.getContext());

        initView();
        initListener();
    }

    private void initView() {
        mNineVip = getView(R.id.im_my_official);
        mImTalent = getView(R.id.im_my_talent);
        mTvName = getView(R.id.tv_my_name);
        mTvAddress = getView(R.id.tv_my_address);
        mTvBirthday = getView(R.id.tv_my_birthday);
        mAddressView = getView(R.id.ll_my_address_view);
        mImSex = getView(R.id.im_my_sex);
        mTvId = getView(R.id.tv_my_id);
        mViLine = getView(R.id.vi_my_line);
        // The line, card and edit views are made visible here whatever visibility the layout gives
        // them.
        mViLine.setVisibility(View.VISIBLE);
        mTvCard = getView(R.id.tv_my_card);
        mTvCard.setVisibility(View.VISIBLE);
        mSignature = getView(R.id.tv_my_signature);
        mImLabel = getView(R.id.im_my_status);
        mImHead = getView(R.id.im_my_head);
        mImEdit = getView(R.id.im_my_edit);
        mImEdit.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        //编辑昵称
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        //复制id
        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the formatted ID set in setMemberData; before member data arrives
                // it is null.
                MineUtils.copyText(mContext.get(), (String) mTvId.getTag());
            }
        });

        //编辑个人信息
        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mImEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        //跳转开卡
        mTvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag "0" is set when buy_grade_status is 1 and opens the card purchase view. Tag
                // "1" covers every other status, and an unset tag also fails the equals check, so
                // both open the card info view.
                if (TextUtils.equals("0", (String) mTvCard.getTag())) {
                    LwJumpUtil.openNineCardView(mContext.get());
                } else {
                    LwJumpUtil.openCardInfoView(mContext.get());
                }
            }
        });
    }

    public void bindView(int key) {

        mKey = key;

        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                // Saving runs first, but callAsync does not wait, so the save may finish after the
                // views are filled.
                updateMemberInfo(data);
                setMemberData(data);
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MineRolesResult>() {
            @Override
            public void onDataArrived(MineRolesResult data) {
                // With no role data the method returns early, and the badge keeps its current
                // visibility.
                if(null == data || null == data.data){
                    return;
                }

                // The badge is hidden when getTalentInfo yields no role or a role with an empty
                // role_code.
                BrCharacterRoles rolesInfo = MineUtils.getTalentInfo(data.data);
                if(null == rolesInfo || TextUtils.isEmpty(rolesInfo.role_code)){
                    mImTalent.setVisibility(View.GONE);
                }else{
                    // BrUtils maps the role code to a drawable resource id.
                    int image_resource_id = BrUtils.getTalentResIons(rolesInfo.role_code);
                    mImTalent.setImageDrawable(ContextCompat.getDrawable(mContext.get(), image_resource_id));
                    mImTalent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String keyInGroup() {
                return "MyTalentLoad";
            }
        });
    }

    private void setMemberData(LoginMemberInfo data) {
        // The avatar falls back to the default header image resource passed here.
        MineUtils.setCirclePic(data.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getMemberName(data));

        //设置城市
        if(!TextUtils.isEmpty(data.city_name)){
            mTvAddress.setText("# " + data.city_name);
            mTvAddress.setVisibility(View.VISIBLE);
        }else{
            mTvAddress.setVisibility(View.GONE);
        }
        //设置生日
        if(!TextUtils.isEmpty(data.birthday)){
            mTvBirthday.setText("# " + MineUtils.getBirthday(data.birthday));
            mTvBirthday.setVisibility(View.VISIBLE);
        }else{
            mTvBirthday.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(data.city_name) && TextUtils.isEmpty(data.birthday)){
            mAddressView.setVisibility(View.GONE);
        }else{
            mAddressView.setVisibility(View.VISIBLE);
        }

        // Only sex_id 1 shows the male icon; every other value, including 0, shows the other icon.
        if (1 == data.sex_id) {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_male));
        } else {
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_girle));
        }

        if (!TextUtils.isEmpty(String.valueOf(data.usr_num_id))) {
            // The same getUserID text is shown after "ID:" and stored as the tag, so the copy
            // action copies it without the prefix.
            String id = MineUtils.getUserID(String.valueOf(data.usr_num_id));
            mTvId.setText("ID:" + id);
            mTvId.setTag(id);
        } else {
            mTvId.setText("ID:");
        }

        if (!TextUtils.isEmpty(data.signature)) {
            mSignature.setText(data.signature);
        } else {
            // An empty signature shows the default text from resources; this needs the context to
            // still be reachable.
            mSignature.setText(mContext.get().getString(R.string.mine_signature));
        }

        // A non-empty buy_grade_status must be numeric text, since Integer.valueOf throws
        // NumberFormatException otherwise.
        if(!TextUtils.isEmpty(data.buy_grade_status)
                && Integer.valueOf(data.buy_grade_status) == 1){
            mTvCard.setText("玩+卡");
            mImLabel.setVisibility(View.VISIBLE);
            mTvCard.setTag("0");
        }else {

            // VIP types 1 to 4 map to fixed labels; any other value, including 0, falls back to
            // "Family", the same as type 1.
            if (1 == data.vip_type_num_id) {
                mTvCard.setText("Family");
            } else if (2 == data.vip_type_num_id) {
                mTvCard.setText("买乐卡");
            } else if (3 == data.vip_type_num_id) {
                mTvCard.setText("买乐卡星级");
            } else if (4 == data.vip_type_num_id) {
                mTvCard.setText("88折VIP");
            } else {
                mTvCard.setText("Family");
            }

            // INVISIBLE keeps the label's layout space while hiding it for non-card members.
            mImLabel.setVisibility(View.INVISIBLE);
            mTvCard.setTag("1");
        }
    }

    private void updateMemberInfo(LoginMemberInfo data) {
        // Sends the whole member object, serialized by Gson under "data", to the component named
        // "loginComponent" with action "saveMemberInfo"; callAsync returns at once without a
        // result here.
        CC.obtainBuilder("loginComponent")
                .setContext(mContext.get())
                .addParam("data", new Gson().toJson(data))
                .setActionName("saveMemberInfo")
                .build()
                .callAsync();
    }

    /**
     * Unchecked cast; the caller's type must match the view under mRootView, or a
     * ClassCastException is thrown; an unknown id gives null.
     */
    public <T extends View> T getView(int id) {
        T t = (T) mRootView.findViewById(id);
        return t;
    }

    /**
     * Clears both references at teardown; preloader callbacks arriving later would dereference
     * null.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }
}
