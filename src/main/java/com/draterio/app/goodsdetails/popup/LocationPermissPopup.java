/*
 * Shows a bottom popup that asks for location permission; onCreate wires its two buttons. Both
 * buttons dismiss the popup first. Cancel then requests the permissions passed to the constructor
 * with request code 1001, while confirm hands control to the caller's MapStoreListener.
 */
package com.draterio.app.goodsdetails.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.util.PermissionUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 定位权限申请弹窗
 */
public class LocationPermissPopup extends BottomPopupView {

    private Context mContext;
    private String[] permissions;
    private MapStoreListener mListener;

    public LocationPermissPopup(Context context, String[] permissions, MapStoreListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        this.permissions = permissions;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_request_location;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据埋点上报
                VdsAgent.onClick(this, v);
                LocationPermissPopup.this.dismiss();
                // The context given to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                PermissionUtils.requestPermissions((Activity) mContext,
                        permissions, 1001);
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据埋点上报
                VdsAgent.onClick(this, v);
                LocationPermissPopup.this.dismiss();

                // The listener is called without a null check, so the one passed to the
                // constructor must not be null.
                mListener.click();
            }
        });
    }

    public interface MapStoreListener{
        void click();
    }

}
