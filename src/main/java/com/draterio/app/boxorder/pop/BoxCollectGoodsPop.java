/*
 * Centered popup asking the user to confirm receipt of goods for one order. Cancel only closes it.
 * Confirm sends the receipt request and closes the popup at once, without waiting for the reply.
 * On success a toast is shown and the ITaskRst callback, if one was given, is called with an empty
 * tag so the opener can react. On failure only a toast is shown.
 */
package com.draterio.app.boxorder.pop;

import android.content.Context;
import android.view.View;

import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCollectGoodsPop extends CenterPopupView {

    public Context mContext;
    public String mOrderNumId;
    public ITaskRst mITaskRst;

    public BoxCollectGoodsPop(Context context, String mOrderNumId, ITaskRst mITaskRst) {
        super(context);
        this.mOrderNumId = mOrderNumId;
        this.mContext = context;
        this.mITaskRst = mITaskRst;
    }

    /**
     * Callback to the opener; the only call in this file passes an empty string, and only after a
     * successful confirmation.
     */
    public interface ITaskRst {
        void onClickTag(String tag);
    }

    //弹框布局id
    @Override
    protected int getImplLayoutId() {
        return R.layout.box_collect_goods_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        findViewById(R.id.tv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss does not wait for the request; the result arrives later through the
                // NetworkCallback below, which still uses mContext for its toasts.
                setConfirmReceipt();
                dismiss();
            }
        });
    }

    /**
     * 确认收货接口
     */
    private void setConfirmReceipt() {
        // The body holds the member id and token plus the order id given to the constructor, under
        // the key tml_num_id. A JSONException is only printed, so the request is still sent with
        // whatever fields were put before it.
        JSONObject params = new JSONObject();
        try {
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("tml_num_id", mOrderNumId);
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("cn.exdl.order.service.OrderNewMaintanceService.updateOrderStatusForConfirmReceiveGoods", params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult s, String data) {
                BLToast.showToast(mContext,"确认收货成功");
                if(mITaskRst!=null){
                    mITaskRst.onClickTag("");
                }
            }

            @Override
            public void onFailed(CCResult cc) {
                BLToast.showToast(mContext,"确认收货失败");
            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }
}
