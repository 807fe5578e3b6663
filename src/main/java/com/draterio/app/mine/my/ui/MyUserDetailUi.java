/*
 * Fills the user header card on the profile page: avatar, name, ID, city and birthday tags, gender
 * icon, signature, membership card label and talent badge. The constructor finds the views and
 * attaches the click handlers. bindView subscribes to two PreLoader groups:
 * "MineRevisedMemberLoad" delivers member info to setMemberData, and "MyTalentLoad" delivers roles
 * that control the talent badge. View tags carry state between data and clicks: setMemberData
 * stores the formatted ID that a click copies, and a card flag that decides which card page a
 * click opens.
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
 * 我的用户信息
 */
public class MyUserDetailUi {

    private View       mRootView;
    /**
     * Read with get() everywhere; cleared to null by onDestroy.
     */
    private WeakReference<Context> mContext;
    private ImageView          mImTalent;
    private ImageView          mNineVip;
    private ImageView          mImSex;
    private TextView           mTvId;
    private TextView           mTvName;
    private TextView           mTvAddress;
    private TextView           mTvBirthday;
    private LinearLayout       mAddressView;
    private View               mViLine;
    private TextView           mTvCard;
    private TextView           mSignature;
    private ImageView          mImLabel;
    private CircleImageView    mImHead;
    private ImageView          mImEdit;

    public MyUserDetailUi(View mRootView) {
        this.mRootView = mRootView;
        this.mContext = new WeakReference<>(mRootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mNineVip = getView(R.id.im_official);
        mImTalent = getView(R.id.im_talent);
        mTvName = getView(R.id.tv_name);
        mTvAddress = getView(R.id.tv_address);
        mTvBirthday = getView(R.id.tv_birthday);
        mAddressView = getView(R.id.ll_address_view);
        mImSex = getView(R.id.im_sex);
        mTvId = getView(R.id.tv_id);
        mViLine = getView(R.id.vi_line);
        // The divider, card label and edit icon are forced visible here, whatever the layout
        // defaults are.
        mViLine.setVisibility(View.VISIBLE);
        mTvCard = getView(R.id.tv_card);
        mTvCard.setVisibility(View.VISIBLE);
        mSignature = getView(R.id.tv_signature);
        mImLabel = getView(R.id.im_status);
        mImHead = getView(R.id.im_head);
        mImEdit = getView(R.id.im_edit);
        mImEdit.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name, avatar, signature and edit icon all open the same member edit screen.
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until setMemberData stores a formatted ID in it.
                MineUtils.copyText(mContext.get(),(String) mTvId.getTag());
            }
        });

        mImHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mImEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineViewUtil.openMineEditMemberActivity(mContext.get());
            }
        });

        mTvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" is set only when buy_grade_status is 1, and opens the nine-card page.
                // Tag "1", or a null tag (TextUtils.equals is null-safe), opens the card info
                // page.
                if (TextUtils.equals("0",(String) mTvCard.getTag())){
                    LwJumpUtil.openNineCardView(mContext.get());
                }else{
                    LwJumpUtil.openCardInfoView(mContext.get());
                }
            }
        });
    }

    /**
     * Both listeners use the same itemID but different group keys, so member info and roles arrive
     * separately and in no fixed order.
     */
    public void bindView(int itemID){
        PreLoader.listenData(itemID, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo loginMemberInfo) {
                setMemberData(loginMemberInfo);
            }

            @Override
            public String keyInGroup() {
                return "MineRevisedMemberLoad";
            }
        });

       PreLoader.listenData(itemID, new GroupedDataListener<MineRolesResult>() {
           @Override
           public void onDataArrived(MineRolesResult mineRolesResult) {
               // A null result or null data leaves the badge as it was. Otherwise the badge is
               // shown only when a role with a non-empty code is found, and hidden in every other
               // case.
               if (mineRolesResult!=null&&mineRolesResult.data!=null){
                   BrCharacterRoles talentInfo = MineUtils.getTalentInfo(mineRolesResult.data);
                   if (talentInfo!=null&&!TextUtils.isEmpty(talentInfo.role_code)){
                       mImTalent.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                               BrUtils.getTalentResIons(talentInfo.role_code)));
                       mImTalent.setVisibility(View.VISIBLE);
                   }else{
                       mImTalent.setVisibility(View.GONE);
                   }
               }
           }

           @Override
           public String keyInGroup() {
               return "MyTalentLoad";
           }
       });
    }

    /**
     * Null input returns early and leaves every view as it was.
     */
    private void setMemberData(LoginMemberInfo memberInfo){
        if (memberInfo == null){
            return;
        }
        MineUtils.setCirclePic(memberInfo.logo, mImHead, R.mipmap.icon_default_header_custom);
        mTvName.setText(MineUtils.getMemberName(memberInfo));
        if (!TextUtils.isEmpty(memberInfo.city_name)){
            // Each tag is shown with a "# " prefix and hidden when its field is empty.
            mTvAddress.setText("# "+memberInfo.city_name);
            mTvAddress.setVisibility(View.VISIBLE);
        }else{
            mTvAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(memberInfo.birthday)){
            mTvBirthday.setText("# "+MineUtils.getBirthday(memberInfo.birthday));
            mTvBirthday.setVisibility(View.VISIBLE);
        }else{
            mTvBirthday.setVisibility(View.GONE);
        }

        // The row containing both tags is hidden only when city and birthday are both empty.
        if (TextUtils.isEmpty(memberInfo.city_name)&& TextUtils.isEmpty(memberInfo.birthday)){
            mAddressView.setVisibility(View.GONE);
        }else{
            mAddressView.setVisibility(View.VISIBLE);
        }

        // Only sex_id 1 shows the male icon; any other value, including 0, shows the other icon.
        if (1== memberInfo.sex_id){
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_male));
        }else{
            mImSex.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mi_girle));
        }

        if (!TextUtils.isEmpty(String.valueOf(memberInfo.usr_num_id))){
            // The same formatted ID goes into the text and into the tag that the click handler
            // copies.
            String UserID = MineUtils.getUserID(String.valueOf(memberInfo.usr_num_id));
            mTvId.setText("ID:"+UserID);
            mTvId.setTag(UserID);
        }else{
            mTvId.setText("ID:");
        }

        if (!TextUtils.isEmpty(memberInfo.signature)){
            mSignature.setText(memberInfo.signature);
        }else{
            mSignature.setText(mContext.get().getString(R.string.mine_signature));
        }

        // A non-empty, non-numeric status makes Integer.valueOf throw NumberFormatException, which
        // nothing here catches.
        if (!TextUtils.isEmpty(memberInfo.buy_grade_status)&& Integer.valueOf(memberInfo.buy_grade_status) == 1){
            mTvCard.setText("玩+卡");
            mImLabel.setVisibility(View.VISIBLE);
            // "0" tells the click handler to open the nine-card page.
            mTvCard.setTag("0");
        }else{

            // vip_type_num_id values 2, 3 and 4 get their own labels, while 1 and every other
            // value show "Family".
            if (memberInfo.vip_type_num_id == 1){
                mTvCard.setText("Family");

            }else if (memberInfo.vip_type_num_id == 2){
                mTvCard.setText("买乐卡");
            }else if (memberInfo.vip_type_num_id == 3){
                mTvCard.setText("买乐卡星级");
            }else if (memberInfo.vip_type_num_id == 4){
                mTvCard.setText("88折VIP");
            }else{
                mTvCard.setText("Family");
            }

            // INVISIBLE hides the status label but keeps its space in the layout.
            mImLabel.setVisibility(View.INVISIBLE);
            mTvCard.setTag("1");
        }
    }

    /**
     * After this, getView and any handler that calls mContext.get() would throw
     * NullPointerException.
     */
    public void onDestroy() {
        mRootView = null;
        mContext = null;
    }

    /**
     * findViewById
     * @param viewId id
     * @param <T> T
     * @return 控件
     */
    public <T extends View> T getView(int viewId) {
        // T is inferred from the assignment target; a mismatched type throws ClassCastException
        // there.
        return mRootView.findViewById(viewId);
    }
}
