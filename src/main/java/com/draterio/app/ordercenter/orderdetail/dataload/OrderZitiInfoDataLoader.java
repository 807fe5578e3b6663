/*
 * Fetches one order's detail from a different remote service than OrderInfoDataLoader uses. The
 * request body is the same except that it has no gift_user_type. The reply's result member is
 * parsed into an OrderDetailBean. The constructor parses the order parameters from a JSON string,
 * and getParam needs them. After parsing, orders in six listed states with all_remain 0 have their
 * state set to 9, and no nested response is changed.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自提订单数据加载
 */
public class OrderZitiInfoDataLoader implements GroupedDataLoader<OrderDetailBean> {
    /**
     * This text is the same as the OrderInfoDataLoader key, so both loaders report one key to
     * their group.
     */
    public static final String ORDER_INFO_DATA_LOADER = "OrderListDataLoader";
    private OrderParamBean mParamBean;

    public OrderZitiInfoDataLoader( String paramBean)
    {
        if(!TextUtils.isEmpty( paramBean ) ){
            mParamBean = new Gson().fromJson( paramBean , OrderParamBean.class );
        }
    }

    @Override
    public OrderDetailBean loadData() {
        String orderList = NetworkHelperUtil.transform( "cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderDetailForApp" ,
                getParam() , String.class);
        try{
            if( !TextUtils.isEmpty( orderList ) )
            {
                JSONObject object = new JSONObject(orderList);
                // A missing or non-string result member throws, and the catch keeps the raw reply
                // for Gson.
                orderList = (String)object.get( "result" );

            }
        }catch( Exception ex )
        {
            ex.printStackTrace();
        }

        // Gson gives null for a null or empty response, and the state check that follows skips a
        // null bean.
        OrderDetailBean bean = new Gson().fromJson( orderList , OrderDetailBean.class );

        // For example, state 28 with all_remain 0 becomes 9. State 28 with all_remain 2 keeps its
        // state, and so does state 6 with any all_remain.
        if ( bean != null && ( 2 == bean.order_state || 3 == bean.order_state || 4 == bean.order_state || 5 == bean.order_state
                || 27 == bean.order_state || 28 == bean.order_state ) && bean.all_remain == 0 )
        {
            bean.order_state = 9;
        }

        return bean;
    }

    private String getParam()
    {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put( "client_type", "1" );
            // An empty ec_shop_num_id falls back to NetworkConfig.getBlindShopId(), and a
            // non-empty one is sent as it is.
            if( TextUtils.isEmpty( mParamBean.ec_shop_num_id ) )
            {
                jsonObject.put( "ec_shop_num_id", NetworkConfig.getBlindShopId() );
            }else{
                jsonObject.put( "ec_shop_num_id", mParamBean.ec_shop_num_id );
            }
            jsonObject.put( "access_token" , MemberInfoUtil.getMemberToken());
            jsonObject.put( "parent_tml_num_id" , mParamBean.orderNumId);
            jsonObject.put( "usr_num_id" , MemberInfoUtil.getMemberUsrNumId());
        }catch( JSONException e )
        {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
    @Override
    public String keyInGroup() {
        return ORDER_INFO_DATA_LOADER;
    }

}
