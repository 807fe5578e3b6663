/*
 * Loads order detail for a preloader group. The constructor parses the JSON param string into an
 * OrderParamBean. loadData builds a request body from that bean and the member token, sends it
 * through NetworkHelperUtil.transform, and takes the "result" string out of the reply. It then
 * turns that string into an OrderDetailBean with Gson. keyInGroup returns the constant name under
 * which this loader's data is grouped.
 */
package com.draterio.app.ordercenter.address.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:订单详情界面dataLoader
 */
public class OrderWriteDataLoader implements GroupedDataLoader<OrderDetailBean> {

    public static final String ORDER_WRITE_DATA_LOADER = "OrderWriteDataLoader";
    private OrderParamBean mParamBean;

    public OrderWriteDataLoader(String param){
        // A null or empty param leaves mParamBean null, and getParam reads its fields, so loadData
        // needs a non-empty param here.
        if( !TextUtils.isEmpty( param ) ){
            mParamBean = new Gson().fromJson( param , OrderParamBean.class );
        }
    }

    @Override
    public OrderDetailBean loadData( ) {
        String jsonData = NetworkHelperUtil.transform( "xdl.app.order.detail" , getParam() , String.class );
        try {
            if( !TextUtils.isEmpty( jsonData ) ){
                // 获取返回的json数据
                JSONObject resultObject = new JSONObject( jsonData );
                // The cast only works when "result" holds a JSON string. A nested object or a
                // missing key throws, and the catch below turns that into a null jsonData.
                jsonData = (String) resultObject.get("result");
            }
        } catch  ( Exception e ) {
            e.printStackTrace();
            jsonData = null;
        }
        // Gson returns null for null or empty input, so a failed or empty reply makes loadData
        // return null rather than throw.
        OrderDetailBean orderListBean = new Gson().fromJson( jsonData , OrderDetailBean.class );
        return orderListBean;
    }

    /**
     * 初始化接口参数
     * @return
     */
    private String getParam(){
        JSONObject jsonBean = new JSONObject( );
        try {
            jsonBean.put( "client_type" , "1" );
            jsonBean.put( "ec_shop_num_id" , mParamBean.ec_shop_num_id);
            jsonBean.put( "access_token" , MemberInfoUtil.getMemberToken() );
            jsonBean.put( "parent_tml_num_id" , mParamBean.orderNumId);
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        return  jsonBean.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_WRITE_DATA_LOADER;
    }

}
