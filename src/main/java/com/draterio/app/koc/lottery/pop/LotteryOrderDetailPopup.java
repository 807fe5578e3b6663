/*
 * Shows the lottery order rules in a centered popup and guides the user to a confirmed default
 * prize-delivery address. The address card and the bottom button start from the address passed in.
 * Tapping the card, or tapping the button when there is no address, opens the address component
 * and refills the card from the JSON it returns. Tapping the button stores a flag in shared
 * preferences, logs the user in through the login component if needed, and then calls toSelectAdr,
 * which requires the agreement toggle to be on. Once an address exists, the button marks it as
 * default on the server, notifies the listener and closes.
 */
package com.draterio.app.koc.lottery.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.events.LotteryLoginSuccessEventBus;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.util.SharedPreferenceUtil;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryOrderDetailPopup extends CenterPopupView {

    private ImageView iv_close,iv_select;
    private RoundTextView tv_bottom;
    private RoundRelativeLayout ll_address;
    private LinearLayout ll_bottom;
    private TextView adr_name,adr_full;
    /**
     * is_select mirrors the agreement checkbox and starts checked. has_address decides whether the
     * bottom button sets the default address or opens the address picker, and each path that fills
     * addressBean also sets it to true.
     */
    private boolean is_select = true,has_address = false;
    private RefreshAddressListener mListener;
    private String orderRules;
    /**
     * Holds the address whose adr_num_id setDefaultAddress sends; it is replaced with the picker's
     * parsed result whenever the picker returns non-empty data.
     */
    private AddressInfoNewBean addressBean;
    private Context mContext;

    /**
     * Only stores the arguments; views are looked up later in initView.
     */
    public LotteryOrderDetailPopup(@NonNull Context context, String orderRules, AddressInfoNewBean addressBean, RefreshAddressListener listener) {
        super(context);

        this.mContext = context;
        this.orderRules = orderRules;
        this.addressBean = addressBean;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_order_buy_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are wired here, after the base onCreate, because the constructor runs before the
        // layout's views can be found.
        initView();
    }

    /**
     * Fills in the rules text, sets the starting address state and attaches four click listeners.
     * Both the address-present and address-absent branches set the same views, so the button's
     * label and color agree with has_address.
     */
    private void initView() {

        TextView tv_rule = findViewById(R.id.tv_rules);
        iv_close = findViewById(R.id.iv_close);
        iv_select = findViewById(R.id.iv_select);
        tv_bottom = findViewById(R.id.tv_bottom);
        ll_address = findViewById(R.id.ll_address);
        ll_bottom = findViewById(R.id.ll_bottom);
        adr_name = findViewById(R.id.adr_name);
        adr_full = findViewById(R.id.adr_full);
        tv_rule.setText(orderRules);

        // Example: for a bean with receiver "A" and mobile "123", the name line reads "A  123"
        // with two spaces. With a null bean the card is hidden and the button asks the user to
        // fill in an address, using the lw_cccccc color.
        if (addressBean != null) {
            has_address = true;
            adr_name.setText(addressBean.receiver+"  "+addressBean.mobile);
            adr_full.setText(addressBean.full_adr);
            ll_address.setVisibility(View.VISIBLE);
            tv_bottom.setText("确认默认地址为赏品收货地址");
            tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e06064));
        }else {
            has_address = false;
            ll_address.setVisibility(View.GONE);
            tv_bottom.setText("去填写【默认赏品收货地址】");
            tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lw_cccccc));
        }

        // Tapping the card reopens the address list so the user can pick a different address; a
        // failed call or empty data leaves the current address and has_address unchanged.
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CC.obtainBuilder("addressComponent")
                    .setContext(mContext)//调用方上下文信息
                    .setActionName("addressListInfo")//组件方响应请求的集合标识
                    .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                String jsondata = result.getDataItem("data");
                                if (!TextUtils.isEmpty(jsondata)) {
                                    has_address = true;
                                    ll_address.setVisibility(View.VISIBLE);
                                    // Parsing replaces addressBean, so a later setDefaultAddress
                                    // sends the newly picked adr_num_id.
                                    addressBean = new Gson().fromJson(jsondata, AddressInfoNewBean.class);
                                    adr_name.setText(addressBean.receiver+"  "+addressBean.mobile);
                                    adr_full.setText(addressBean.full_adr);
                                    tv_bottom.setText("确认默认地址为赏品收货地址");
                                    tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e06064));
                                }
                            }
                        }
                    });
                }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the agreement flag and swaps the icon to match; toSelectAdr stops
                // while the flag is false.
                is_select = !is_select;
                if (is_select) {
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.order_rules_select));
                }else {
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.order_rlues_un_select));
                }
            }
        });

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference "lottery_info" in "sp_lottery" is set to "1" on every tap, before
                // the login check and even when the agreement is unchecked.
                SharedPreferenceUtil.setStringDataIntoSP(mContext,"sp_lottery","lottery_info","1");
                // Logged-in users go straight to toSelectAdr. Other users go to the login
                // component first, and only a successful login continues.
                if (MemberInfoUtil.isLogin()) {
                    toSelectAdr();
                }else{
                    CC.obtainBuilder("loginComponent")
                            .setContext(mContext)//调用方上下文信息
                            .setActionName("actionLoginForResult")//组件方响应请求的集合标识
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        // Announces the new login through EventBus before the
                                        // address step continues.
                                        EventBus.getDefault().post(new LotteryLoginSuccessEventBus());
                                        toSelectAdr();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Decides what the bottom button does: it stops with a toast when the agreement is unchecked,
     * sends the current address to the server when one exists, and otherwise opens the address
     * picker. A picked address only refills the card, so the user must tap the button again to
     * make it the default.
     */
    public void toSelectAdr(){
        if (!is_select) {
            BLToast.showToast(mContext, "请阅读并同意本协议");
            return;
        }

        if (has_address) {
            setDefaultAddress();
        }else {
            // Same picker call and result handling as a tap on the address card.
            CC.obtainBuilder("addressComponent")
                    .setContext(mContext)//调用方上下文信息
                    .setActionName("addressListInfo")//组件方响应请求的集合标识
                    .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    if (result.isSuccess()) {
                        String jsondata = result.getDataItem("data");
                        if (!TextUtils.isEmpty(jsondata)) {
                            has_address = true;
                            ll_address.setVisibility(View.VISIBLE);
                            addressBean = new Gson().fromJson(jsondata, AddressInfoNewBean.class);
                            adr_name.setText(addressBean.receiver+"  "+addressBean.mobile);
                            adr_full.setText(addressBean.full_adr);
                            tv_bottom.setText("确认默认地址为赏品收货地址");
                            tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e06064));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Called once the server accepts the default-address change, so the caller can reload its
     * address display.
     */
    public interface RefreshAddressListener{
        void onRefresh();
    }

    /**
     * Reached only when has_address is true, which every path sets together with addressBean.
     * Builds a JSON body with the member token, the member number, default_sign 1 and the chosen
     * adr_num_id, then posts it to the toggleDefault API. Only success shows a toast, calls the
     * listener and dismisses; on failure the popup stays open with no message.
     */
    private void setDefaultAddress() {
        final JSONObject obj=new JSONObject();
        try {
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            obj.put("default_sign",1);
            obj.put("adr_num_id",addressBean.adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.toggleDefault", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String object) {
                BLToast.showToast(mContext, "设置默认地址成功");
                mListener.onRefresh();
                dismiss();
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
