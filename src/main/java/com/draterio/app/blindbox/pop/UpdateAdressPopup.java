/*
 * Asks whether to go to address management and, if the user agrees, starts that flow through the
 * CC component framework. Agreeing calls the "addressListResult" action of "addressComponent"
 * asynchronously and dismisses the dialog at once without waiting. When a successful result later
 * arrives, an UpdateAddressInfoEvent is posted on EventBus for subscribers. Declining only
 * dismisses.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.events.UpdateAddressInfoEvent;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * 去地址管理
 */
public class UpdateAdressPopup extends CenterPopupView {


    private Context mContext;

    public UpdateAdressPopup(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_add_address;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvGo = (TextView) findViewById(R.id.tv_go);
        TextView tvNo = (TextView) findViewById(R.id.tv_no);
        tvGo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The callback does not touch the popup, so it still runs correctly after the
                // dismiss below has closed the dialog. A result that is not a success posts
                // nothing.
                CC.obtainBuilder("addressComponent")
                        .setContext(mContext)
                        .setActionName("addressListResult")
                        .build()
                        .callAsync(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                if (result.isSuccess()){
                                    EventBus.getDefault().post(new UpdateAddressInfoEvent());
                                }
                            }
                        });

                dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }







    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
