/*
 * Binds a coupon floor to its RecyclerView. params.select_coupon picks both the row layout and the
 * layout manager, and every bind hands the style entries to a new HmCouponAdapter. For a logged-in
 * member, each entry still lacking couponData triggers one request that posts its style_num_id as
 * series, along with the member token. The reply is decoded into CouponData and attached to every
 * entry whose style_num_id matches, and then the adapter is redrawn. The callback set through
 * setCouponCallback runs the floor's refresh listener.
 */
package com.draterio.app.home.floor.coupon;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmStyleInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.rv.GridSpaceDecoration;
import com.draterio.app.lib.widget.rv.SpaceItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

public class HmCouponFloor extends BaseFloorHolder<Floor<HmCouponData>> {
    private RecyclerView rv;
    HmCouponAdapter hmCouponAdapter ;
    public HmCouponFloor(View itemView) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv_coupon);
    }

    @Override
    public void bind(Floor<HmCouponData> data) {
        if (data!=null&&data.getData()!=null){
            if (data.getData().params.select_coupon == 1){
                // select_coupon 1 gives the item_hm_coupon row layout; any other value, including
                // 0 when unset, gives item_hm_coupon2.
                hmCouponAdapter = new HmCouponAdapter(null,R.layout.item_hm_coupon);
            }else {
                hmCouponAdapter = new HmCouponAdapter(null,R.layout.item_hm_coupon2);
            }
            hmCouponAdapter.setCouponCallback(new CouponCallback() {
                @Override
                public void refresh() {
                    data.getFloorRefresh().onRefresh();
                }
            });
        }
        // An empty or missing style list skips all loading and leaves the RecyclerView's layout
        // manager and adapter as they were.
        if (data!=null&& data.getData()!=null && data.getData().style!=null
                &&data.getData().style.size()>0) {
            HmCouponData hmCouponData = data.getData();
            // Logged-out members get no requests, so their entries keep whatever couponData they
            // already had, possibly null.
            if (MemberInfoUtil.isLogin()) {
                for (HmStyleInfo styleInfo : hmCouponData.style) {
                    // Only entries without a coupon are fetched; a failed request leaves the entry
                    // null, so the next bind asks again.
                    if (styleInfo.couponData == null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("series", styleInfo.style_num_id);
                            obj.put("access_token", MemberInfoUtil.getMemberToken());
                        } catch (JSONException e) {
                            // If a put fails, the request is still sent, with whatever keys were
                            // added before the error.
                            e.printStackTrace();
                        }
                        NetworkHelperUtil.queryKLCWApi(
                                "gb.scrm.mediacouponruleservice.cardmeidacouponruleget",
                                obj.toString(), "post",
                                new NetworkCallback<String>() {
                                    @Override
                                    public void onSuccess(CCResult result, String dataJson) {
                                        Log.d("wendjia", dataJson);
                                        Gson gson= new Gson();
                                        CouponData couponData = gson.fromJson(dataJson,CouponData.class);
                                        for (HmStyleInfo style : hmCouponData.style){
                                            // Matching is by value, so several entries with the
                                            // same style_num_id all share one CouponData instance.
                                            if (style.style_num_id == couponData.getSeries()){
                                                style.couponData = couponData;
                                            }
                                        }
                                        // The field is read when the reply arrives, so a reply
                                        // that lands after a rebind redraws the newer adapter.
                                        hmCouponAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailed(CCResult result) {

                                    }

                                    @Override
                                    public void onFinally(CCResult result) {

                                    }
                                });
                    }
                }
            }

            // Value 1 gets a vertical single-column list; any other value gets a two-column grid
            // with item spacing.
            if(data.getData().params.select_coupon == 1){
                rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            }else {
                rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
                SpaceItemDecoration.setRvItem(rv,
                        new GridSpaceDecoration(rv.getContext(), 2,
                                10, 0, 10, 10));
            }

            // The adapter gets both params and entries before it is attached, so its first binding
            // pass already has both.
            hmCouponAdapter.setParam(data.getData().params);
            hmCouponAdapter.setNewData(hmCouponData.style);
            rv.setAdapter(hmCouponAdapter);
        }

    }

}
