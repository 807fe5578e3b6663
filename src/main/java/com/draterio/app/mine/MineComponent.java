/*
 * Serves the personal centre module's CC calls: onCall matches the action name and either opens
 * the matching screen or returns the 'mine' fragment. Most branches send their result right after
 * starting the screen, while the personal page branch returns true and leaves the answer to that
 * page. Two helper classes share the simple name BoxIntentUtil, so the box order ones are written
 * with their full package.
 */
package com.draterio.app.mine;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.boxorder.constant.BoxConstant;
import com.draterio.app.card.util.BoxIntentUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.constant.MineConstant;
import com.draterio.app.mine.my.MineFragment;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.Keys;

/**
 * 个人中心模块的组件 "mineComponent": the 'mine' tab's page, personal pages, profile editing, the
 * member code and the box card/coupon screens.
 */
public class MineComponent implements IComponent {

    @Override
    public String getName() {
        return MineConstant.KRY_MINE_COMPONENT;
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        // The fragment is built for the id from MemberInfoUtil.getMemberUsrNumId().
        if (TextUtils.equals(MineConstant.KRY_MINE_FRAGMENT, actionName)) {
            // 个人中心Fragment
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment",
                    MineFragment.newInstance(MemberInfoUtil.getMemberUsrNumId())));
        } else if (TextUtils.equals(MineConstant.KRY_PERSONAL_FRAGMENT, actionName)
                || TextUtils.equals(MineConstant.KRY_PERSONAL_RESULT, actionName)) {
            // 个人主页 ({"userId": …}); leaving it answers with the follow state
            MineViewUtil.openMineFriendActivity(cc);
            // Returning true tells CC the result will come later, so the call stays open until the
            // personal page answers.
            return true;
        } else if (TextUtils.equals(MineConstant.KRY_EDIT_PERSONAL_INFO, actionName)) {
            MineViewUtil.openMineEditMemberActivity(cc);
            // Success only means the screen was started; nothing about the edit comes back.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(MineConstant.KRY_MEMBER_CODE, actionName)) {
            // 会员码
            MineViewUtil.openOneselfCodeView(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(Keys.Card.activity, actionName)) {
            // 盲盒卡券 ({"mOneTabPos": …, "mTwoTabPos": …})
            BoxIntentUtil.openBoxCardCouponAvy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(Keys.Card.BoxRecordAvy, actionName)) {
            // 盲盒订单记录: the box orders to receive and the received ones
            com.draterio.app.boxorder.util.BoxIntentUtil.openBoxRecordAvy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(Keys.Card.productActivity, actionName)) {
            // 我的盲盒
            com.draterio.app.boxorder.util.BoxIntentUtil.openBoxProductAvy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(BoxConstant.KRY_BOX_SINGLE_PRODUCT_AVY, actionName)) {
            // 盲盒详情 ({"box_product_class_code": …})
            com.draterio.app.boxorder.util.BoxIntentUtil.openBoxSingleProductAvy(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // Branches that answered at once end here, and false tells CC no later result is coming.
        return false;
    }
}
