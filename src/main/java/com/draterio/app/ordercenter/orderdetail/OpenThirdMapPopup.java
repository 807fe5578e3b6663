/*
 * Shows a bottom sheet that offers to open an address in one of two external map apps, or to
 * cancel. Each button's click is first reported to VdsAgent. The first map button passes the
 * address and both coordinates to OpenMapUtil. The second map button passes only the address. The
 * sheet's height is capped at a fraction of the window height.
 */
package com.draterio.app.ordercenter.orderdetail;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.R;
import com.draterio.app.util.OpenMapUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class OpenThirdMapPopup extends BottomPopupView {

    private Context mContext;
    private String mAddress;
    private String mLatitude;
    private String mLongitude;
    private String x;
    private String y;

    /**
     * xTemp and yTemp are stored as x and y and reach only the first map launcher. The latitude
     * and longitude fields are not set here.
     */
    public OpenThirdMapPopup(Context context,String address,String xTemp,String yTemp) {
        super(context);
        this.mContext = context;
        this.mAddress = address;
        this.x = xTemp;
        this.y = yTemp;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.map_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(com.draterio.app.ordercenter.R.id.open_gaode_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the address together with the x and y coordinates. The sheet then closes
                // at once.
                OpenMapUtil.openGaode(mContext,"com.draterio.app.member",mAddress,x,y);
                dismiss();
            }
        });

        findViewById(com.draterio.app.ordercenter.R.id.open_baidu_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                OpenMapUtil.openBaidu(mContext,mAddress);
                // Unlike the other two buttons, this one schedules dismissal after 1000 ms and
                // starts the dismiss animation straight away, rather than calling dismiss.
                delayDismiss(1000L);
                doDismissAnimation();
            }
        });

        findViewById(com.draterio.app.ordercenter.R.id.action_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * The limit is 35 percent of the window height. For example, a 2000 px window gives 700 px,
     * and the int cast drops any fraction.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(mContext) * 0.35f);
    }
}
