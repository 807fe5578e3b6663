/*
 * Drives the address form for one order. It finds the form views, loads the order detail through
 * PreLoader under a key, and fills province and city once the data arrives. Tapping the area row
 * asks the address component for a district, and the reply sets the area text and the address
 * bean. Submit validates the fields, posts the new address to the order service, and finishes the
 * activity on success. bindView must be called after construction for the data to reach the form.
 */
package com.draterio.app.ordercenter.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.address.dataload.OrderWriteDataLoader;
import com.draterio.app.ordercenter.bean.orderinfo.OrderAddressBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWriteManager {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private EditText mEdName;
    private EditText mEdPhone;
    private TextView mTvProvince;
    private TextView mTvArea;
    private RelativeLayout mRlArea;
    private EditText mEdStreet;
    private LinearLayout mLlSubmit;
    /**
     * Callbacks reach the activity through this weak reference, while mRootView is a strong
     * reference used for view lookup and is cleared in onDestroy.
     */
    private WeakReference<OrderWriteActivity> mOrderWrite;
    private OrderWriteActivity mRootView;
    /**
     * PreLoader key from preLoad; listenData and destroy use it to find this load.
     */
    private int mKey;
    private OrderDetailBean mOrderDetailBean;
    /**
     * The order's member address, null until data arrives; setTvArea later writes the chosen
     * district into it.
     */
    private OrderAddressBean mAddressBean;
    private LoadingProgressDialog mLoading;


    /**
     * The activity must have called setContentView already, because initView looks up views by id
     * at once.
     */
    public OrderWriteManager(int key, OrderWriteActivity activity) {
        mOrderWrite = new WeakReference<>(activity);
        mRootView = activity;
        mKey = key;
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = mRootView.findViewById(R.id.ll_back);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mEdName = mRootView.findViewById(R.id.ed_name);
        mEdPhone = mRootView.findViewById(R.id.ed_phone);
        mTvProvince = mRootView.findViewById(R.id.tv_province);
        mTvArea = mRootView.findViewById(R.id.tv_area);
        mRlArea = mRootView.findViewById(R.id.rl_area);
        mEdStreet = mRootView.findViewById(R.id.ed_street);
        mLlSubmit = mRootView.findViewById(R.id.ll_submit);
        mTvTitle.setText("填写地址");
        // The dialog is created once per manager; submit shows it and the request's onFinally
        // cancels it.
        if(mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mOrderWrite.get(), mRootView.getString(R.string.order_loading_info));
        }
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOrderWrite.get().finish();
            }
        });
        mRlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openCompany();
            }
        });
        mLlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BLToast.showToast((Context) mOrderWrite.get(), "提交");
                onSubmit();
            }
        });
    }


    /**
     * The checks run in order and stop at the first failure with one toast, so an empty name plus
     * a bad phone shows only the name message.
     */
    private void onSubmit() {
        String name = mEdName.getText().toString();
        String phone = mEdPhone.getText().toString();
        String area = mTvArea.getText().toString();
        String street = mEdStreet.getText().toString();
        if(TextUtils.isEmpty(name)) {
            BLToast.showToast(mOrderWrite.get(), "收货人不能为空.");
            return;
        }
        if(TextUtils.isEmpty(phone)) {
            BLToast.showToast(mOrderWrite.get(), "手机号码不能为空");
            return;
        }
        if(!OrderUtils.isMobileNO(phone)) {
            BLToast.showToast(mOrderWrite.get(), "请输入正确手机号码");
            return;
        }
        if(TextUtils.isEmpty(area)) {
            BLToast.showToast(mOrderWrite.get(), "请选择区域");
            return;
        }
        if(TextUtils.isEmpty(street)) {
            BLToast.showToast(mOrderWrite.get(), "请输入详细地址");
            return;
        }


        // consumer_area carries the district id stored by setTvArea, and tml_num_id carries the
        // order number from the loaded detail.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receipt_person", name);
            jsonObject.put("receipt_phone", phone);
            jsonObject.put("consumer_area", mAddressBean.city_area_num_id);
            jsonObject.put("consumer_adr",street);
            jsonObject.put("tml_num_id",mOrderDetailBean.order_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onFinally runs after both success and failure, so the dialog is cancelled either way.
        mLoading.show();
        NetworkHelperUtil.queryKLCWApi("com.gb.soa.fullchannel.corder.api.service.OrderNewMaintanceService.updateOrderAddrByOrderId",
            jsonObject.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult result, String model) {
                    BLToast.showToast((Context) mOrderWrite.get(), "提交成功");
                    mOrderWrite.get().finish();
                }

                @Override
                public void onFailed(CCResult result) {
                    BLToast.showToast((Context) mOrderWrite.get(), "提交失败");
                }

                @Override
                public void onFinally(CCResult result) {
                    mLoading.cancel();
                }
            });



    }

    private void openCompany() {
        // Until the order detail and an address with a nonzero city id have loaded, tapping the
        // area row does nothing.
        if(mOrderDetailBean == null || mAddressBean == null || 0 == mAddressBean.city_num_id) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", String.valueOf(mAddressBean.city_num_id));

            // Asks the address component's "addressDialog" action for a district within cityCode;
            // the reply's "data" item is a JSON string handled by setTvArea.
            CC.obtainBuilder("addressComponent").setContext(mOrderWrite.get()).setActionName("addressDialog")
                .addParam("param", jsonObject.toString()).build().callAsync(new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    setTvArea((String)result.getDataItem("data"));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads areaId and areaName from the reply. For example, {"areaId":12,"areaName":"X"} shows X
     * and stores id 12. A missing key throws, is printed, and leaves the area unchanged.
     */
    private void setTvArea(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            final Long areaId = jsonObject.getLong("areaId");
            final String areaName = jsonObject.getString("areaName");
            // The callback may arrive off the main thread, so the view and the bean are updated
            // together on the UI thread.
            mOrderWrite.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvArea.setText(areaName);
                    mAddressBean.city_area_num_id = areaId;
                    mAddressBean.city_area_name = areaName;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void bindView() {
        // keyInGroup selects which loader's result in this key's group is delivered to this
        // listener.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean data) {
                mOrderDetailBean = data;
                // Null data leaves the province text unchanged, so openCompany stays a no-op.
                if(mOrderDetailBean != null) {
                    mAddressBean = data.member_adr;
                    if(mAddressBean == null) {
                        mTvProvince.setText("");
                    } else {
                        // Shows province and city joined by a comma, for example prv_name "A" and
                        // city_name "B" give "A,B".
                        mTvProvince.setText(mAddressBean.prv_name+","+mAddressBean.city_name);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderWriteDataLoader";
            }
        });
    }

    /**
     * Starts the load from the intent's JSON and returns the key that the activity later passes to
     * the constructor.
     */
    public static int preLoad(String json) {
        return PreLoader.preLoad(new OrderWriteDataLoader(json));
    }

    /**
     * Destroying the key frees the preloaded data, and clearing mRootView leaves only the weak
     * reference for any late callbacks.
     */
    public void onDestroy() {
        mRootView = null;
        PreLoader.destroy(mKey);
    }
}
