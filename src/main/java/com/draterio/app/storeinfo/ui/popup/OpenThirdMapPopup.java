/*
 * Shows a bottom sheet that opens a destination in one of two third-party map apps, or cancels.
 * The coordinates and address are kept exactly as given and are parsed only where a button needs
 * numbers. The sheet is at most 35% of the window height.
 */
package com.draterio.app.storeinfo.ui.popup;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.util.OpenMapUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * describe: 选择第三方地图导航的底部弹窗
 */
public class OpenThirdMapPopup extends BottomPopupView {

    private Context mContext;
    private String mAddress;
    private String mLatitude;
    private String mLongitude;

    public OpenThirdMapPopup(Context context, String latitude, String longitude, String address) {
        super(context);
        mContext = context;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_open_third_map;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 跳转高德地图
        findViewById(R.id.open_gaode_map).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The coordinate strings are passed unparsed, together with a fixed package name, and
            // the sheet closes at once.
            OpenMapUtil.openGaode(mContext,"com.draterio.app.member", mAddress,mLatitude, mLongitude);
            dismiss();
        });

        // 跳转百度地图
        findViewById(R.id.open_baidu_map).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // Parsing happens only here. A null or non-numeric coordinate falls back to 0.0, 0.0
            // instead of crashing. Unlike the other buttons, this one delays the dismiss by 1000
            // ms while the exit animation runs.
            try {
                double mLat =  Double.parseDouble(mLatitude);
                double mLon =  Double.parseDouble(mLongitude);
                OpenMapUtil.openBaidu(mContext,  mLat, mLon);
            }catch (Exception e){
                OpenMapUtil.openBaidu(mContext,  0.0, 0.0);
            }
            delayDismiss(1000);
            doDismissAnimation();
        });

        findViewById(R.id.action_cancel).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px window caps the sheet at 700 px.
        return (int) (XPopupUtils.getWindowHeight(mContext) * .35f);
    }
}
