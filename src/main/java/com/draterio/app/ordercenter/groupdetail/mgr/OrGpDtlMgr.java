/*
 * Listens on a PreLoader group for the group-order detail and shows a toast with the server's
 * message when the reply carries a non-zero code. The activity is held weakly, so the listener
 * neither keeps it alive nor touches it once it is gone or finishing.
 */
package com.draterio.app.ordercenter.groupdetail.mgr;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.groupdetail.OrderGroupDtl;
import com.draterio.app.ordercenter.groupdetail.load.OrGpDtlLoad;

import java.lang.ref.WeakReference;

/**
 * 拼团订单详情页 manager: tells the user when the order detail could not be loaded.
 */
public class OrGpDtlMgr {

    private final WeakReference<OrderGroupDtl> mContext;
    private final int mKey;

    public OrGpDtlMgr(OrderGroupDtl avy, int key) {
        mContext = new WeakReference<>(avy);
        mKey = key;
    }

    public void bindView(String param) {
        // Matching OR_GP_DTL_LOAD binds this listener to the detail loader's result within the
        // group for mKey.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean data) {
                OrderGroupDtl avy = mContext.get();
                if (avy == null || avy.isFinishing()) return;
                // A null result or code 0 shows nothing, and an error with an empty message also
                // stays silent.
                if (data != null && data.code != 0 && !TextUtils.isEmpty(data.message)) {
                    BLToast.showToast(avy, data.message);
                }
            }

            @Override
            public String keyInGroup() {
                return OrGpDtlLoad.OR_GP_DTL_LOAD;
            }
        });
    }
}
