/*
 * Shows a centered popup with an advertisement image taken from hmResData. Tapping the image opens
 * the ad's link and closes the popup, while the close icon only dismisses it. The isHome flag is
 * fixed at construction and decides whether an image tap also sends a click-tracking event before
 * the jump. Views and listeners are bound in onCreate, so the data passed to the constructor must
 * be complete before the popup is shown.
 */
package com.draterio.app.home.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.BaseTraceModel;
import com.draterio.app.util.track.TraceUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class AdHomePopup extends CenterPopupView {

    private Context mContext;
    private boolean isMyHome;
    private HmResData hmResData;
    /**
     * isHome turns on click tracking; resData supplies the image URL, link type and link target,
     * and is read only when the view is built or tapped.
     */
    public AdHomePopup(Context context, boolean isHome, HmResData resData) {
        super(context);
        mContext = context;
        hmResData = resData;
        isMyHome = isHome;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_setting_notify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView tvBg = (ImageView) findViewById(R.id.tv_zero_bg);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);

        // Once Glide has loaded the image, it fades into the background view over 1000 ms.
        Glide.with(mContext).load(hmResData.advertisement_detail_img_url).transition(DrawableTransitionOptions.withCrossFade(1000)).into(tvBg);

        tvBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the jump, so the event is recorded in the same tap that
                // opens the link.
                if(isMyHome){
                    //点击埋点
                    BaseTraceModel.Jsclick jsclick=new BaseTraceModel.Jsclick();
                    jsclick.flowArea_var="弹窗";
                    jsclick.position_var="首页弹窗";
                    jsclick.flowName_var=hmResData.advertisement_detail_img_url;
                    TraceUtil.jsClick(jsclick);
                }
                // Empty strings fill the last two jump arguments, and the popup is dismissed only
                // after the jump has been started.
                LwJumpUtil.startLinkType(mContext, hmResData.advertisement_detail_type, hmResData.advertisement_detail_url, "", "");

                dismiss();
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public interface OnSettingListener {
        void onClick();
    }
}
