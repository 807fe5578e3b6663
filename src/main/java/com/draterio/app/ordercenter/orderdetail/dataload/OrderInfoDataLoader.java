/*
 * Fetches one order's detail and parses the reply's result member into an OrderDetailBean. The
 * constructor parses the order parameters from a JSON string. getParam turns them, along with the
 * member token and user number id, into the request body. After parsing, loadData sets the state
 * to 9 for orders in six listed states whose all_remain is 0. It does this on the bean and on its
 * nested hour_send_order_response.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;
import android.util.Log;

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
 * 订单详情数据加载
 */
public class OrderInfoDataLoader implements GroupedDataLoader<OrderDetailBean> {
    /**
     * OrderZitiInfoDataLoader uses the same key text.
     */
    public static final String ORDER_INFO_DATA_LOADER = "OrderListDataLoader";
    private OrderParamBean mParamBean;

    public OrderInfoDataLoader( String paramBean)
    {
        if(!TextUtils.isEmpty( paramBean ) ){
            mParamBean = new Gson().fromJson( paramBean , OrderParamBean.class );
        }
    }

    @Override
    public OrderDetailBean loadData() {
        String orderList = NetworkHelperUtil.transform( "xdl.app.order.detail" ,
                getParam() , String.class);
        try{
            if( !TextUtils.isEmpty( orderList ) )
            {
                JSONObject object = new JSONObject(orderList);
                orderList = (String)object.get( "result" );

            }
        }catch( Exception ex )
        {
            ex.printStackTrace();
        }

        // Gson returns null for a null or empty response, and the state check that follows
        // skips a null bean.
        OrderDetailBean bean = new Gson().fromJson( orderList , OrderDetailBean.class );

        // Only states 2, 3, 4, 5, 27 and 28 with all_remain equal to 0 are rewritten. For example,
        // state 4 with all_remain 0 becomes 9, and state 4 with all_remain 1 is left as it is.
        if ( bean != null && ( 3 == bean.order_state || 2 == bean.order_state || 4 == bean.order_state
                || 5 == bean.order_state || 27 == bean.order_state || 28 ==bean.order_state ) && bean.all_remain == 0 )
        {
            bean.order_state = 9;
            // The nested response can be null, so it is checked before its state and
            // showCloseState are set.
            if( bean != null && bean.hour_send_order_response != null ){
                bean.hour_send_order_response.order_state = 9;
                bean.hour_send_order_response.showCloseState = true;
            }
        }
        Log.e("lcc", "OrderDetailBean=" + new Gson().toJson( bean == null ? null : bean.hour_send_order_response));
        return bean;
    }

    private String getParam()
    {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put( "client_type", "1" );
            // An empty ec_shop_num_id in the parameters falls back to
            // NetworkConfig.getBlindShopId().
            if( TextUtils.isEmpty( mParamBean.ec_shop_num_id ) )
            {
                jsonObject.put( "ec_shop_num_id", NetworkConfig.getBlindShopId() );
            }else{
                jsonObject.put( "ec_shop_num_id", mParamBean.ec_shop_num_id );
            }
            jsonObject.put( "access_token" , MemberInfoUtil.getMemberToken());
            jsonObject.put( "parent_tml_num_id" , mParamBean.orderNumId);
            jsonObject.put( "usr_num_id" , MemberInfoUtil.getMemberUsrNumId());
            // gift_user_type is sent only when the parameters carry a non-empty value. Otherwise
            // the key is left out of the body.
            if( !TextUtils.isEmpty( mParamBean.giftUserType ) )
            {
                jsonObject.put( "gift_user_type" , mParamBean.giftUserType);
            }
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
