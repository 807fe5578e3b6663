/*
 * Checks an order on the server before moving on, and this check runs for every button in the
 * dialog. Cancel and the close icon call getCheckOrder with 0, and confirm calls it with 1. The
 * request carries the member token, user id, shop id and the parent order id from the constructor,
 * and the reply is parsed into an OrderDetailBean. If the order passes the checks, flag 0 posts
 * PaySuccessBackEvent and flag 1 opens ConfirmPaySuccess with the first order item and the box
 * details held here. In both cases this dialog then dismisses.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.OrderDetailBean;
import com.draterio.app.blindbox.entity.OrderItemInfoBean;
import com.draterio.app.blindbox.events.PaySuccessBackEvent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功
 */
public class CheckPaySuccess extends CenterPopupView {

    private String mboxName;
    private Context mContext;
    private String mBgUrl;
    private String mGroupCode;
    private String midBoxCode;
    private String parent_num_id;
    private OrderItemInfoBean orderItemInfoBean;

    /**
     * parentNumid identifies the order to look up. The other strings are not used by the check and
     * are only forwarded to ConfirmPaySuccess.
     */
    public CheckPaySuccess(Context context, String groupCode, String idBoxCode,String parentNumid, String boxName, String bgUrl) {
        super(context);
        this.mContext = context;
        this.parent_num_id = parentNumid;
        this.mboxName = boxName;
        this.mBgUrl = bgUrl;
        this.mGroupCode = groupCode;
        this.midBoxCode = idBoxCode;

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    private void initView() {

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getCheckOrder(0);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getCheckOrder(0);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getCheckOrder(1);
            }
        });


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }




    /**
     * isCancel only changes what happens after the server answers. The call is asynchronous, so
     * the dialog stays open until a callback dismisses it, and tapping again before then sends
     * another request.
     */
    private void getCheckOrder(int isCancel) {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the request still goes out with the fields added
        // before the failure.
        try {
            object.put("client_type", "1");
            object.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("parent_tml_num_id", parent_num_id);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("cn.exdl.order.service.CancelOrderRelationService.getUsrOrderDetail", object.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Log.e("lcc","getCheckOrder="+result);
                        OrderDetailBean orderBaseEntity = JsonConvertUtils.jsonToObject(result, new TypeToken<OrderDetailBean>() {
                        }.getType());
                        // Only code 0 is handled. Any other code falls through with no toast and
                        // no dismiss, so the dialog stays open.
                        if (orderBaseEntity.code == 0) {
                            // Three cases below show the same toast and close the dialog: a
                            // missing item list, an empty one, or an order_state of 1.
                            if (orderBaseEntity.order_items==null){
                                BLToast.showToast(CheckPaySuccess.this.mContext, "检验订单失败！！！");
                                dismiss();
                                return;
                            }
                            if (orderBaseEntity.order_items.size() == 0) {
                                BLToast.showToast(CheckPaySuccess.this.mContext, "检验订单失败！！！");
                                dismiss();
                                return;
                            }
                            if (orderBaseEntity.order_state == 1){
                                BLToast.showToast(CheckPaySuccess.this.mContext, "检验订单失败！！！");
                                dismiss();
                                return;
                            }
                            // Only the first item is used, and any further entries in order_items
                            // are ignored.
                            orderItemInfoBean = orderBaseEntity.order_items.get(0);
                            // Flag 1 opens the follow-up dialog with drag and outside-touch
                            // dismissal turned off, so the user can only leave it through its own
                            // buttons.
                            if (isCancel==0){
                                EventBus.getDefault().post(new PaySuccessBackEvent());
                            }else{
                                new XPopup.Builder(mContext)
                                        .enableDrag(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new ConfirmPaySuccess(mContext,mGroupCode,midBoxCode,orderItemInfoBean,mboxName,mBgUrl))
                                        .show();
                            }

                            dismiss();
                        }

                    }

                    // On network failure a message is shown; cancel and close also dismiss the popup.
                    @Override
                    public void onFailed(CCResult ccResult) {
                        BLToast.showToast(CheckPaySuccess.this.mContext, "检验订单失败！！！");
                        // With confirm (flag 1) the dialog stays open after the toast, so the user
                        // can tap again to retry.
                        if (isCancel == 0) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });


    }




}
