/*
 * A bottom popup with three buttons: Gaode, Baidu and cancel. Each button dismisses the popup; the
 * two map buttons first hand the stored coordinates and address to OpenMapUtil. Gaode gets the
 * latitude and longitude strings unchanged, along with the app's package name and the address.
 * Baidu gets them parsed to doubles and gets no address.
 */
package com.draterio.app.address.pop;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.utils.OpenMapUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 选择第三方地图导航的底部弹窗 (store list: navigate to the store with Gaode or Baidu maps).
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
            // The strings go through unparsed, so a bad coordinate reaches Gaode exactly as given.
            OpenMapUtil.openGaode(mContext, mContext.getPackageName(), mAddress, mLatitude, mLongitude);
            dismiss();
        });

        // 跳转百度地图: coordinates that do not parse open the map at 0,0
        findViewById(R.id.open_baidu_map).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            try {
                // Either value being null or non-numeric throws here and falls back to the second
                // call.
                OpenMapUtil.openBaidu(mContext, Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
            } catch (Exception e) {
                OpenMapUtil.openBaidu(mContext, 0.0, 0.0);
            }
            dismiss();
        });

        findViewById(R.id.action_cancel).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 35% of the window height: a 2000-pixel window allows 700 pixels.
        return (int) (XPopupUtils.getWindowHeight(mContext) * .35f);
    }
}
