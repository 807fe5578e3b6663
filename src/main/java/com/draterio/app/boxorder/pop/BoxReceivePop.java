/*
 * Centered popup that only inflates box_receive_goods_pop; it takes no data and sets no listeners.
 */
package com.draterio.app.boxorder.pop;

import android.content.Context;

import com.draterio.app.boxorder.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BoxReceivePop extends CenterPopupView {

    public BoxReceivePop(Context context) {
        super(context);
    }

    //弹框布局id
    @Override
    protected int getImplLayoutId() {
        return R.layout.box_receive_goods_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }
}
