/*
 * Sends an order's parameters, with the member token and user number id, to a remote service. It
 * then parses the reply's result member into an OrderChangeCountResult. The steps match
 * OrderChangeCountLoader, but it calls another service and puts orderNumId under two keys.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderChangeCountResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChangeShopLoader implements GroupedDataLoader<OrderChangeCountResult>{
    /**
     * This text is the same as the OrderChangeCountLoader key, so both loaders report one key to
     * their group.
     */
    public static final String ORDER_CHANGE_COUNT_LOADER = "OrderChangeCountLoader";
    private OrderParamBean mParamBean;


    public OrderChangeShopLoader( String paramBean)
    {
        if(!TextUtils.isEmpty( paramBean ) ){
            mParamBean = new Gson().fromJson( paramBean , OrderParamBean.class );
        }
    }


    @Override
    public OrderChangeCountResult loadData() {
        String orderList = NetworkHelperUtil.transform( "com.mobile.saleorder.updatePickUpShop" ,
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

        // A null or empty reply gives null. If unwrapping threw, the raw reply is parsed instead.
        return new Gson().fromJson( orderList , OrderChangeCountResult.class );
    }

    private String getParam()
    {
        JSONObject jsonObject = new JSONObject();
        try{
            // orderNumId fills both sub_unit_num_id and tml_num_id. mParamBean must be non-null
            // here, so the constructor needs a non-empty string.
            jsonObject.put( "sub_unit_num_id" , mParamBean.orderNumId);
            jsonObject.put( "tml_num_id" , mParamBean.orderNumId);
            jsonObject.put( "access_token" , MemberInfoUtil.getMemberToken());
            jsonObject.put( "usr_num_id" , MemberInfoUtil.getMemberUsrNumId());
        }catch( JSONException e )
        {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    @Override
    public String keyInGroup() {
        return ORDER_CHANGE_COUNT_LOADER;
    }
}
