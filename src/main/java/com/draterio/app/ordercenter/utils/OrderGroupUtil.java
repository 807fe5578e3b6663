/*
 * Helpers for group-buy orders: opening the group order list screen, mapping a tab title to a
 * status code, choosing action buttons for list rows and detail pages from order_state, and
 * deciding whether a refund may be requested. Both button lists are built from getGrayEntity and
 * getYellowEntity, which differ only in the text color and background resource ids they set. Each
 * button carries a type code string plus the order id and state it acts on, and the detail list
 * consults isApplyRefund before adding its refund button.
 */
package com.draterio.app.ordercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderItemInfoBean;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.grouplist.OrderGroupAvy;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupInfo;
import com.draterio.app.ordercenter.grouplist.data.OrderGroupParam;
import com.draterio.app.ordercenter.orderdetail.floor.orderitem.OrderItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderGroupUtil {

    public static void openOrderGroupDtl( Context aContext, String aParam ){

        if( TextUtils.isEmpty(aParam) ){
            return;
        }

    }

    /**
     * Launches OrderGroupAvy for a component call, passing the call id and list position as one
     * Gson-encoded OrderGroupParam under the "param" extra.
     */
    public static void openOrderGroupList(final CC cc){
        Context context = cc.getContext();
        Intent intent = new Intent(context, OrderGroupAvy.class);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        OrderGroupParam orderGroupParam = new OrderGroupParam();
        orderGroupParam.mCallId = cc.getCallId();
        // The "pos" item is read as a String; a null or empty value falls back to "0".
        if( !TextUtils.isEmpty( (String) cc.getParamItem("pos" ) ) ) {
            orderGroupParam.mPos = (String) cc.getParamItem("pos" );
        }else{
            orderGroupParam.mPos = "0";
        }

        intent.putExtra( "param", new Gson().toJson( orderGroupParam ) );
        context.startActivity(intent);

    }

    /**
     * Maps a tab title to its status code string. A null or empty title, or one not in
     * R.array.order_group_title, yields "". A listed title maps as follows: order_title_all gives
     * "0", order_title_payment "1", order_title_group_join "2", order_title_ship "3" and
     * order_title_receipt "4". A listed title matching none of these gets "0"; for example, the
     * text of order_title_ship returns "3".
     */
    public static String getOrderGroupStatus( Context aContext, String title ){

        String[] titleArr = aContext.getResources().getStringArray( R.array.order_group_title );
        // Arrays.asList gives a fixed-size view of the array, used here only for the membership
        // check.
        List<String> titleList = Arrays.asList( titleArr );

        if( TextUtils.isEmpty( title ) || !titleList.contains( title ) ){
            return "";
        }

        if( TextUtils.equals( aContext.getString( R.string.order_title_all ), title ) ){
            return "0";
        }else if( TextUtils.equals( aContext.getString( R.string.order_title_payment ), title ) ){
            return "1";
        }else if( TextUtils.equals( aContext.getString( R.string.order_title_group_join ), title ) ){
            return "2";
        }else if( TextUtils.equals( aContext.getString( R.string.order_title_ship ), title ) ){
            return "3";
        }else if( TextUtils.equals( aContext.getString( R.string.order_title_receipt ), title ) ){
            return "4";
        }

        return "0";
    }

    /**
     * 拼团订单按钮
     * @param mOrderGroupInfo
     * @return
     */
    public static List<OrderButtonEntity> getOrderButton( OrderGroupInfo mOrderGroupInfo ) {

        // Row buttons are keyed by tml_num_id and added in this order. State 1 gets cancel (type
        // "3") then pay ("0"), state 2 gets buy again ("14"), states 3, 27 and 28 get view
        // logistics ("1") then confirm receipt ("2"), and state 21 gets share ("11"). Any other
        // state returns an empty list; mOrderGroupInfo must be non-null.
        List<OrderButtonEntity> mButtonList = new ArrayList<>();

        if(  1 == mOrderGroupInfo.order_state  ) {//等待支付

            OrderButtonEntity mGrayNoPay = getGrayEntity( "取消订单", "3",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mGrayNoPay );
            // Pay is the only yellow button in either list; every other button uses the gray
            // style.
            OrderButtonEntity mButtonPay = getYellowEntity( "立即支付", "0",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mButtonPay );
        }
        else if( 2 == mOrderGroupInfo.order_state  ) {
            OrderButtonEntity mButtonPayDel = getGrayEntity( "再次购买", "14",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mButtonPayDel );

        }else if( 3 == mOrderGroupInfo.order_state ||  27 == mOrderGroupInfo.order_state ||  28 == mOrderGroupInfo.order_state ){
            //已发货

            OrderButtonEntity mWlView = getGrayEntity( "查看物流", "1",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mWlView );

            OrderButtonEntity mRealReception = getGrayEntity( "确认收货", "2",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mRealReception );

        }else if( 21 == mOrderGroupInfo.order_state ){
            //邀友拼团
            OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                    mOrderGroupInfo.tml_num_id, mOrderGroupInfo.order_state );
            mButtonList.add( mInviteFriends );
        }
        return mButtonList;
    }


    /**
     * 是否可以申请退款
     * @param aOrderDetailBean 订单详情
     * @return
     */
    public static boolean isApplyRefund( OrderDetailBean aOrderDetailBean ){

        // A refund is possible only if items exist, the order id does not start with "600", the
        // first item still has a positive back or cancel quantity, and af_service_flag is "1" or
        // "2". For example, a first item with remain_back_qty 0, remain_cancel_qty 1 and flag "2"
        // gives true, while the same item with flag "0" gives false.
        if( aOrderDetailBean.order_items == null ){
            return false;
        }

        List<OrderItemInfoBean> orderItems = aOrderDetailBean.order_items;
        if( orderItems.size() == 0 ){
            return false;
        }

        // order_num_id must be non-null here, since startsWith is called on it directly.
        if( aOrderDetailBean.order_num_id.startsWith( "600" ) ){
            return false;
        }

        // 以第一件商品的可退数量为准
        OrderItemInfoBean iTemInfoBean = orderItems.get( 0 );
        // Later items are never checked, so an order whose first item has nothing left to return
        // or cancel yields false even if other items still have quantity.
        if( iTemInfoBean.remain_back_qty>0 || iTemInfoBean.remain_cancel_qty>0 ){
            if( TextUtils.equals( "1", aOrderDetailBean.af_service_flag )
                    || TextUtils.equals( "2", aOrderDetailBean.af_service_flag ) ){
                return true;
            }
        }

        return false;
    }

    /**
     * 是否可以申请退款
     * @param aOrderItemEntity
     * @param iTemInfoBean
     * @return
     */
    public static boolean isApplyRefund( OrderItemEntity aOrderItemEntity, OrderItemInfoBean iTemInfoBean ){

        // Uses the same quantity and flag rule as the other overload, but takes the flag from the
        // item entity and skips the null, empty and "600" checks; both arguments must be non-null.
        if( iTemInfoBean.remain_back_qty>0 || iTemInfoBean.remain_cancel_qty>0 ){
            if( TextUtils.equals( "1", aOrderItemEntity.af_service_flag )
                    || TextUtils.equals( "2", aOrderItemEntity.af_service_flag ) ){
                return true;
            }
        }

        return false;
    }

    /**
     * 拼团订单详情按钮
     * @param mOrderGroupDtl
     * @return
     */
    public static List<OrderButtonEntity> getOrderGpDtlButton( OrderDetailBean mOrderGroupDtl, String shareParam ){

        // Detail-page buttons are keyed by order_num_id, and contact service ("10") always comes
        // first. In states 1, 2, 3/27/28, 4/5/15 and 21, a share button ("11") follows when
        // shareParam is non-empty. States 9 and 22 never get it, and any other state keeps only
        // contact service. For example, state 3 with a non-empty shareParam and a refundable order
        // gives five buttons: contact, share, logistics, refund ("12") and confirm receipt.
        List<OrderButtonEntity> mButtonList = new ArrayList<>();

        // 联系客服
        OrderButtonEntity mContactS = getGrayEntity( "联系客服", "10",
                mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
        mButtonList.add( mContactS );

        if(  1 == mOrderGroupDtl.order_state  ) {//等待支付

            if( !TextUtils.isEmpty( shareParam ) ){
                //邀友拼团
                OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
                mButtonList.add( mInviteFriends );
            }

            // State 1 ends with cancel and then the yellow pay button, in that order.
            OrderButtonEntity mGrayNoPay = getGrayEntity( "取消订单", "3",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mGrayNoPay );
            OrderButtonEntity mButtonPay = getYellowEntity( "立即支付", "0",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mButtonPay );
        }
        else if( 2 == mOrderGroupDtl.order_state  ) {

            if( !TextUtils.isEmpty( shareParam ) ){
                //邀友拼团
                OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
                mButtonList.add( mInviteFriends );
            }

            // The refund button appears in states 2, 3/27/28 and 21 only when isApplyRefund allows
            // it; a null item list just yields false.
            if( isApplyRefund( mOrderGroupDtl ) ) {//前台可申请 退款退货
                OrderButtonEntity mApplyBack = getGrayEntity("申请退款", "12",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state);
                mButtonList.add(mApplyBack);
            }
        }
        else if( 3 == mOrderGroupDtl.order_state ||  27 == mOrderGroupDtl.order_state ||  28 == mOrderGroupDtl.order_state ){//已发货

            if( !TextUtils.isEmpty( shareParam ) ){
                //邀友拼团
                OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
                mButtonList.add( mInviteFriends );
            }

            OrderButtonEntity mWlView = getGrayEntity( "查看物流", "1",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mWlView );

            if( isApplyRefund( mOrderGroupDtl ) ) {
                OrderButtonEntity mApplyBack = getGrayEntity("申请退款", "12",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state);
                mButtonList.add(mApplyBack);
            }

            // Confirm receipt is added after the optional refund button, so it stays last in this
            // state.
            OrderButtonEntity mRealReception = getGrayEntity( "确认收货", "2",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mRealReception );
        }
        else if( 4 == mOrderGroupDtl.order_state || 5 == mOrderGroupDtl.order_state || 15 == mOrderGroupDtl.order_state ){

            if( !TextUtils.isEmpty( shareParam ) ){
                //邀友拼团
                OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
                mButtonList.add( mInviteFriends );
            }

            // States 4, 5 and 15 end with buy again ("14"), as do states 9 and 22 below.
            OrderButtonEntity mDeleteOrder = getGrayEntity( "再次购买", "14",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mDeleteOrder );
        }
        else if( 21 == mOrderGroupDtl.order_state  ){

            if( !TextUtils.isEmpty( shareParam ) ){
                //邀友拼团
                OrderButtonEntity mInviteFriends = getGrayEntity( "分享好友", "11",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
                mButtonList.add( mInviteFriends );
            }

            if( isApplyRefund( mOrderGroupDtl ) ) {
                OrderButtonEntity mApplyBack = getGrayEntity("申请退款", "12",
                        mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state);
                mButtonList.add(mApplyBack);
            }
        }
        else if( 9 == mOrderGroupDtl.order_state  || 22 == mOrderGroupDtl.order_state ){

            OrderButtonEntity mDeleteOrder = getGrayEntity( "再次购买", "14",
                    mOrderGroupDtl.order_num_id, mOrderGroupDtl.order_state );
            mButtonList.add( mDeleteOrder );
        }

        return mButtonList;
    }

    /**
     * Highlighted style with white text on the yellow background. The fields hold resource ids
     * (R.color, R.drawable), not resolved colors or drawables.
     */
    public static OrderButtonEntity getYellowEntity( String mButtonName, String mButtonType, String mOrderNumId, int mOrderState ){

        OrderButtonEntity mOrderButtonEntity = new OrderButtonEntity();
        mOrderButtonEntity.mButtonName = mButtonName;
        mOrderButtonEntity.mOrderNumId = mOrderNumId;
        mOrderButtonEntity.mOrderState = mOrderState;
        mOrderButtonEntity.mButtonType = mButtonType;

        mOrderButtonEntity.mTextColor = R.color.color_FFFFFF;
        mOrderButtonEntity.mTextBg = R.drawable.order_status_yellow_bg;

        return mOrderButtonEntity;
    }

    /**
     * Default style with the order_AAABAC text color and the order_delete_bg background; otherwise
     * it is built exactly like the yellow variant.
     */
    public static OrderButtonEntity getGrayEntity( String mButtonName, String mButtonType, String mOrderNumId, int mOrderState ){

        OrderButtonEntity mOrderButtonEntity = new OrderButtonEntity();
        mOrderButtonEntity.mButtonName = mButtonName;
        mOrderButtonEntity.mOrderNumId = mOrderNumId;
        mOrderButtonEntity.mOrderState = mOrderState;
        mOrderButtonEntity.mButtonType = mButtonType;

        mOrderButtonEntity.mTextColor = R.color.order_AAABAC;
        mOrderButtonEntity.mTextBg = R.drawable.order_delete_bg;

        return mOrderButtonEntity;
    }

}
