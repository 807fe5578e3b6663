/*
 * Sends the member token and an order's orderNumId to a remote service and parses the reply's
 * result member into an OrderLogisticsResult. Unlike the other loaders here, it parses inside the
 * try block. It falls back to a fresh empty result when the reply is empty or any step throws.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询物流
 */
public class OrderInfoLogisticsDataLoader implements GroupedDataLoader<OrderLogisticsResult> {
    public static final String ORDER_CENTER_DATA_LOADER = "OrderInfoLogisticsDataLoader";
    /**
     * Stays null if the constructor got a null or empty string. getparamLogistic reads orderNumId
     * from it, so the constructor needs a non-empty argument.
     */
    private OrderParamBean mParamBean;

    public OrderInfoLogisticsDataLoader( String paramBean)
    {
        if(!TextUtils.isEmpty( paramBean ) ){
            mParamBean = new Gson().fromJson( paramBean , OrderParamBean.class );
        }
    }


    @Override
    public OrderLogisticsResult loadData() {
        String orderList = NetworkHelperUtil.transform( "xdl.app.order.express.query" ,
                getparamLogistic() , String.class);
        try{
            if( !TextUtils.isEmpty( orderList ) )
            {
                JSONObject object = new JSONObject(orderList);
                orderList = (String)object.get( "result" );

                // If the result member holds an empty string, Gson returns null here, and that
                // null is returned as it is.
                return new Gson().fromJson( orderList , OrderLogisticsResult.class );
            }
        }catch( Exception ex )
        {
            ex.printStackTrace();
        }

        return new OrderLogisticsResult();
    }


    private String getparamLogistic()
    {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put( "access_token" , MemberInfoUtil.getMemberToken());
            jsonObject.put( "tml_num_id" , mParamBean.orderNumId);
        }catch( JSONException e )
        {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    @Override
    public String keyInGroup() {
        return ORDER_CENTER_DATA_LOADER;
    }
}
