/*
 * Sends an order's orderNumId, with the member token and user number id from MemberInfoUtil, to a
 * remote service. It then parses the reply's result member into an OrderChangeCountResult. The
 * constructor parses the order parameters once from a JSON string, and getParam reads them when
 * building the request body.
 */
package com.draterio.app.ordercenter.orderdetail.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderChangeCountResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChangeCountLoader implements GroupedDataLoader <OrderChangeCountResult> {
    public static final String ORDER_CHANGE_COUNT_LOADER = "OrderChangeCountLoader";
    /**
     * Stays null when the constructor gets a null or empty string. getParam reads orderNumId from
     * it directly, so the constructor needs a non-empty argument.
     */
    private OrderParamBean mParamBean;

    public OrderChangeCountLoader( String paramBean)
    {
        if(!TextUtils.isEmpty( paramBean ) ){
            mParamBean = new Gson().fromJson( paramBean , OrderParamBean.class );
        }
    }

    @Override
    public OrderChangeCountResult loadData() {

        String orderList = NetworkHelperUtil.transform( "xdl.mobile.pos.findChangeShopTimesByOrder" ,
                getParam() , String.class);
        try{
            if( !TextUtils.isEmpty( orderList ) )
            {
                JSONObject object = new JSONObject(orderList);
                // A missing result member, or one that is not a string, throws here. The catch
                // then leaves the raw reply in orderList for Gson to parse.
                orderList = (String)object.get( "result" );
                Log.e("lcc", "OrderChangeCountResult=" + orderList);

            }
        }catch( Exception ex )
        {
            ex.printStackTrace();
        }

        return new Gson().fromJson( orderList , OrderChangeCountResult.class );
    }

    private String getParam()
    {
        JSONObject jsonObject = new JSONObject();
        try{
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
