/*
 * Shows the item received in a paid blind box order, with its name and picture and with share,
 * cancel and close controls. It is built with the order item and box details, for example by
 * CheckPaySuccess after its order check. Cancel and close both dismiss and post
 * PaySuccessBackEvent on EventBus. Confirm starts sharing through BoxUtils.toShareBlindBox and
 * leaves the dialog open.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.OrderItemInfoBean;
import com.draterio.app.blindbox.events.PaySuccessBackEvent;
import com.draterio.app.blindbox.utils.BoxUtils;
import com.draterio.app.image.util.ImUrlUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功
 */
public class ConfirmPaySuccess extends CenterPopupView {

    private String mBoxName;
    private Context mContext;
    private String mBgUrl;
    private String mGroupCode;
    private String midBoxCode;
    private OrderItemInfoBean orderItemInfoBean;

    /**
     * orderbean supplies the item name and picture. groupCode, idBoxCode, boxName and bgUrl are
     * only passed on to the share call.
     */
    public ConfirmPaySuccess(Context context, String groupCode, String idBoxCode, OrderItemInfoBean orderbean, String boxName, String bgUrl) {
        super(context);
        this.mContext = context;
        this.orderItemInfoBean = orderbean;
        this.mBoxName = boxName;
        this.mBgUrl = bgUrl;
        this.mGroupCode = groupCode;
        this.midBoxCode = idBoxCode;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_success;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }
    private void initView(){
        TextView goodName = (TextView) findViewById(R.id.good_name);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ImageView ivGood = (ImageView) findViewById(R.id.iv_good);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);

        if (orderItemInfoBean !=null){
            goodName.setText(orderItemInfoBean.item_name);
        }

        // Glide.with(this) ties the request to the host of this view. orderbean must be non-null
        // here and in the share call, because item_picture is read from it directly. A light grey
        // colour shows while loading and on error.
        Glide.with(this).
                load(ImUrlUtil.onChangeUrl(orderItemInfoBean.item_picture))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                //加载优先级
                .priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(ivGood);

        tvCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();

                // The event is posted after dismiss is requested, in the same way for cancel and
                // close.
                EventBus.getDefault().post(new PaySuccessBackEvent());
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
                EventBus.getDefault().post(new PaySuccessBackEvent());
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is not dismissed here, so after sharing it is still on screen and
                // cancel or close still work.
                BoxUtils.toShareBlindBox(ConfirmPaySuccess.this.getContext(),mGroupCode,midBoxCode,mBoxName,orderItemInfoBean.item_name,mBgUrl,orderItemInfoBean.item_picture);
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
