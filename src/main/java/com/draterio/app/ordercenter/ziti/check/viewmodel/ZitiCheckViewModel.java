/*
 * Lists pick-up records for the shop, optionally filtered by a code, and redeems a pick-up code
 * for an order. setCode stores the filter and reloads page 1. loadList publishes the page's
 * records to goods and the server's total to countData. checkCode posts the device's current time
 * to dateData when the server answers with code 0. A failed call (onFailed) changes no LiveData.
 */
package com.draterio.app.ordercenter.ziti.check.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ConstantsUtil;
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsData;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZitiCheckViewModel extends ViewModel {

    /**
     * Replaced by each successful page's records, not added to.
     */
    public MutableLiveData<List<VerificationRecord>> goods = new MutableLiveData<>();
    /**
     * The total taken from the response, not the size of the current list.
     */
    public MutableLiveData<Integer> countData = new MutableLiveData<>();
    /**
     * Device time of the last accepted redemption, formatted as yyyy-MM-dd HH:mm:ss.
     */
    public MutableLiveData<String> dateData = new MutableLiveData<>();

    public int pageSize = 20;
    public int pageNum = 1;
    /**
     * Public, so assigning it directly triggers no reload; only setCode reloads.
     */
    public String code;

    public void setCode( String code ) {
        this.code = code;
        loadList( 1 );
    }

    /**
     * Example: empty code and num 2 give a body with only sub_unit_num_id, page_size 20, page_num
     * 2 and access_token.
     */
    public void loadList( int num ){
        this.pageNum = num;
        JsonObject jsonObject = new JsonObject();
        try {
            if ( !TextUtils.isEmpty( code ) ){
                jsonObject.addProperty( "code", code );
            }

            jsonObject.addProperty( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.addProperty( "page_size", pageSize );
            jsonObject.addProperty( "page_num", pageNum );
            jsonObject.addProperty( "access_token",  MemberInfoUtil.getMemberToken() );
        }catch ( Exception ex ){
            ex.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi( "com.mobile.saleorder.findPickUpRecord", jsonObject.toString(), "post", new NetworkCallback<String>(){
            @Override
            public void onSuccess( CCResult ccResult , String obj ) {
                Type type = new TypeToken<XEntity<CheckGoodsData>>() {}.getType();
                try {
                    XEntity<CheckGoodsData> xEntity = (XEntity<CheckGoodsData>) JsonConvertUtils.jsonToObject(obj, type);

                    // goods is set at once while countData is posted, so observers can see the new
                    // list before the new total.
                    if ( xEntity.code == 0 ){
                        if ( xEntity.getData() != null ){
                            goods.setValue( xEntity.getData().getVerificationRecord() );
                            countData.postValue( xEntity.getData().getTotal() );
                        }
                    }
                }catch ( Exception ex ){
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailed(CCResult ccResult ) {
            }

            @Override
            public void onFinally(CCResult ccResult ) {
            }
        });
    }

    /**
     * The code parameter is the pick-up code to redeem and is separate from the code field used as
     * a list filter.
     */
    public void checkCode( String code, String orderId ){
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty( "order_id", orderId );
            jsonObject.addProperty( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.addProperty( "pick_up_code", code );
            jsonObject.addProperty( "operator", ConstantsUtil.staffName );
            jsonObject.addProperty( "access_token",  MemberInfoUtil.getMemberToken() );
            jsonObject.addProperty( "source",  "app" );
        }catch ( Exception ex ){
            ex.printStackTrace();
        }
         NetworkHelperUtil.queryKLCWApi( "cn.exdl.mobile.pos.service.SaleOrderService.usePickUpCode", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess( CCResult ccResult, String obj ) {
                try {
                    JSONObject jsonObject = new JSONObject( obj );
                    // Any other code, or a body without one, leaves dateData unchanged; the time
                    // comes from the device when the reply is handled, not from the response.
                    if ( jsonObject.getInt( "code" ) == 0 ){
                        // Created per reply, using the default locale and time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                        dateData.postValue( sdf.format(new Date( ) ) );
                    }
                }catch ( JSONException ex ){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed( CCResult ccResult ) {

            }

            @Override
            public void onFinally( CCResult ccResult ) {
            }
        });
    }

}
