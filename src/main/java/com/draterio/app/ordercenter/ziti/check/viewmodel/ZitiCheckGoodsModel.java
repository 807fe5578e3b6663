/*
 * Backs a screen that lists pick-up check records for the current shop, looks up a scanned
 * product, submits checked quantities and fetches a pending count. Each filter setter (state,
 * phone, order id, day) stores its value, resets pageNum to 1 and reloads page 1, so every request
 * carries all filters set so far. Every request includes the shop code from MemberInfoUtil, and
 * results reach observers only through the LiveData fields. A failed call (onFailed) changes no
 * LiveData.
 */
package com.draterio.app.ordercenter.ziti.check.viewmodel;

import android.text.Editable;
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
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsData;
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsNumData;
import com.draterio.app.ordercenter.ziti.check.data.ScanGoodEntity;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZitiCheckGoodsModel extends ViewModel {

    /**
     * Each successful loadList replaces this with that page's records only; nothing here adds
     * pages together.
     */
    public MutableLiveData<List<VerificationRecord>> goods = new MutableLiveData<>();
    /**
     * Set by loadGoods; null is posted when the response code is not 0 or has no product, so
     * observers must handle null.
     */
    public MutableLiveData<ScanGoodEntity.ProductDTO> goodsData = new MutableLiveData<>();
    public MutableLiveData<CheckGoodsNumData> numData = new MutableLiveData<>();

    public int pageSize = 20;
    /**
     * 0 means no day filter; loadList sends day only when it is above 0.
     */
    private int day = 0;
    /**
     * Overwritten by loadList(num) and reset to 1 by every filter change.
     */
    public int pageNum = 1;
    /**
     * Sent as status on every list request; starts at 1.
     */
    private int state = 1;
    /**
     * Sent as tml_num_id by loadList only when non-empty, and used by checkGoods as the order
     * being checked.
     */
    private String orderId;
    private String phone;
    /**
     * Carries checkGoods' outcome text: one fixed string for code 0 and another for any other
     * code.
     */
    public MutableLiveData<String> codeData = new MutableLiveData<>();

    /**
     * Like the other setters, this reloads at once, so calling three setters in a row sends three
     * requests.
     */
    public void setState( int state ) {
        this.state = state;
        pageNum = 1;
        loadList();
    }

    public int getState() {
        return state;
    }

    public void setPhone( String phone ) {
        this.phone = phone;
        pageNum = 1;
        loadList();
    }

    public void setOrderId( String orderId ) {
        this.orderId = orderId;
        pageNum = 1;
        loadList();
    }

    public int getDay(){
        return day;
    }
    /**
     * A value of 0 or less clears the day filter.
     */
    public void setDay( int day ) {
        this.day = day;
        pageNum = 1;
        loadList();
    }

    /**
     * Example: state 2, day 0, empty orderId and phone, num 3 gives a body with sub_unit_num_id,
     * page_size 20, page_num 3, access_token and status 2, with no tml_num_id, phone or day keys.
     */
    public void loadList( int num ){
        this.pageNum = num;
        JsonObject jsonObject = new JsonObject();
        try {
            // An empty or null order id leaves the key out rather than sending an empty value.
            if ( !TextUtils.isEmpty( orderId ) ){
                jsonObject.addProperty( "tml_num_id", orderId );
            }
            if ( !TextUtils.isEmpty( phone ) ) {
                jsonObject.addProperty( "phone", phone );
            }
            jsonObject.addProperty( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.addProperty( "page_size", pageSize );
            jsonObject.addProperty( "page_num", pageNum );
            jsonObject.addProperty( "access_token", MemberInfoUtil.getMemberToken() );
            jsonObject.addProperty( "status", state );
            if( day > 0 ) {
                jsonObject.addProperty( "day", day );
            }
        }catch ( Exception ex ){
            ex.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi( "com.mobile.saleorder.findOrderPickingRecord", jsonObject.toString(), "post", new NetworkCallback<String>(){
            @Override
            public void onSuccess( CCResult ccResult , String obj ) {
                // The anonymous TypeToken subclass keeps the full generic type
                // XEntity<CheckGoodsData> at runtime, which a plain class literal would lose to
                // erasure.
                Type type = new TypeToken<XEntity<CheckGoodsData>>() {}.getType();
                try {
                    XEntity<CheckGoodsData> xEntity = (XEntity<CheckGoodsData>) JsonConvertUtils.jsonToObject(obj, type);

                    // Only code 0 with non-null data updates goods; any other code, null data or a
                    // parse exception leaves the previous list.
                    if ( xEntity.code == 0 ){
                        if ( xEntity.getData() != null ){
                            goods.setValue( xEntity.getData().getVerificationRecord() );
                        }
                    }
                }catch ( Exception ex ){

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
     * Always starts from page 1.
     */
    public void loadList(){
        loadList( 1 );
    }

    public void loadGoods( String code ){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.put( "item_num_id", code );
        }catch ( Exception ex ){
            ex.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi( "ykcloud.md.shop.shopp.product.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess( CCResult ccResult, String obj ) {
                ScanGoodEntity scanGoodEntity
                        = JsonConvertUtils.jsonToObject(obj, new TypeToken<ScanGoodEntity>(){}.getType());

                // A product is posted only when both the code is 0 and a product is present.
                if ( scanGoodEntity.getCode() == 0 && scanGoodEntity.getProduct() != null ){
                    goodsData.postValue( scanGoodEntity.getProduct() );
                }else{
                    goodsData.postValue( null );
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

    /**
     * A null list returns before any request; an empty list still sends check_items as an empty
     * array. Example: products A with qty 2 and B with qty 1 give check_items [{qty:2,
     * item_num_id:A}, {qty:1, item_num_id:B}]. Duplicates are sent as separate entries.
     */
    public void checkGoods(  List<ScanGoodEntity.ProductDTO> goodList ){
        if ( goodList == null )
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null orderId sends no
            // tml_num_id.
            jsonObject.put( "tml_num_id", orderId );
            jsonObject.put( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.put( "access_token",  MemberInfoUtil.getMemberToken() );

            JSONArray jsonArray = new JSONArray();
            JSONObject goodsObj = null;
            for ( int i = 0; i < goodList.size(); i++ ) {
                goodsObj = new JSONObject();
                goodsObj.put( "qty", goodList.get( i ).getQty() );
                goodsObj.put( "item_num_id", goodList.get( i ).getItem_num_id() );
                jsonArray.put( goodsObj );
            }

            jsonObject.put( "check_items", jsonArray );

        }catch ( Exception ex ){
            ex.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi( "com.mobile.saleorder.checkPicking", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess( CCResult ccResult, String obj ) {
                try {
                    JSONObject jsonObject = new JSONObject( obj );
                    // A body without an integer code throws JSONException, caught below, and
                    // codeData is not updated.
                    if ( jsonObject.getInt( "code" ) == 0 ){
                        codeData.postValue( "成功" );
                    }else{
                        codeData.postValue( "提示：复核失败！商品或数量不正确" );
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

    /**
     * Empty text in either field clears that filter, since loadList skips empty values; unlike the
     * setters, both changes cost one reload.
     */
    public void select(Editable etId, Editable etPhone) {
        orderId = etId.toString();
        phone = etPhone.toString();
        pageNum = 1;
        loadList();
    }

    /**
     * Independent of the filters and paging; it sends only shop code and token.
     */
    public void loadNum() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "sub_unit_num_id", MemberInfoUtil.getShopCode() );
            jsonObject.put( "access_token", MemberInfoUtil.getMemberToken() );
        }catch ( Exception ex ){
            ex.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi( "com.mobile.saleorder.findNotPickingNum", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess( CCResult ccResult, String obj ) {
                Type type = new TypeToken<XEntity<CheckGoodsNumData>>() {}.getType();
                try {
                    XEntity<CheckGoodsNumData> xEntity = (XEntity<CheckGoodsNumData>) JsonConvertUtils.jsonToObject(obj, type);

                    // Only code 0 with non-null data updates numData; otherwise the old count
                    // stays.
                    if ( xEntity.code == 0 ){
                        if ( xEntity.getData() != null ){
                            numData.setValue( xEntity.getData() );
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

}
