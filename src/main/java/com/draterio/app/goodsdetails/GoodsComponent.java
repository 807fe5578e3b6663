package com.draterio.app.goodsdetails;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.goodsdetails.constant.GoodsConstant;
import com.draterio.app.goodsdetails.popup.GoodsDetailBottomFragment;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.SalesUtils;

/**
 * 商品详情模块的组件: the goods details page, its bottom-sheet form, the goods reviews, the spec
 * picker of a list's cart button and the binding of a shared goods to its recommender.
 */
public class GoodsComponent implements IComponent {

    @Override
    public String getName() {
        return GoodsConstant.KEY_GOODS_COMPONENT;
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(GoodsConstant.KEY_GOODS_INFO, actionName)) {
            //商品详情: the page answers the call when it closes (whether the goods was favourited)
            GoodsUtils.openGoodsInfo(cc);
            return true;
        } else if (TextUtils.equals(GoodsConstant.KEY_GOODS_DETAIL_BOTTOM, actionName)) {
            //底部商品详情 fragment
            String params = cc.getParamItem("params");
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment",
                    GoodsDetailBottomFragment.newInstance(params)));
        } else if (TextUtils.equals(GoodsConstant.KEY_GOODS_PRAISE, actionName)) {
            //商品评价
            GoodsUtils.openGoodsPraise(cc.getContext(), (String) cc.getParamItem("params"));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(GoodsConstant.KEY_CART_AND_BUY, actionName)) {
            //列表购物车按钮: 选择规格, 加入购物车或立即购买
            GoodsUtils.showStylePop(cc, (String) cc.getParamItem("styleNumId"),
                    (String) cc.getParamItem("itemNumId"), (String) cc.getParamItem("title"));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(GoodsConstant.KEY_BIND_SALES, actionName)) {
            //绑定销售员
            SalesUtils.bindSalesRelationship();
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("unknown action " + actionName));
        }
        return false;
    }
}
