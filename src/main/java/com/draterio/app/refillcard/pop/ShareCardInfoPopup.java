/*
 * Offers a bottom sheet for sharing a gifted card: tapping the ll_wechat row builds a mini-program
 * share object for the pagesGiftCard/share/get page and hands it to GiftCardUtil, while the cancel
 * button only closes the sheet. The caller supplies the cover image and the logId of the gift
 * record.
 */
package com.draterio.app.refillcard.pop;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.util.GiftCardUtil;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.model.ShareObj;

public class ShareCardInfoPopup extends BottomPopupView {

    private Context mContext;
    private String  coverUrl;
    private String  logId;

    public ShareCardInfoPopup(Context context, String coverUrl, String logId) {
        super(context);
        this.mContext = context;
        this.coverUrl = coverUrl;
        this.logId = logId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_send_card;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        LinearLayout  ll_wechat        = findViewById(R.id.ll_wechat);
        RoundTextView tv_cancel        = findViewById(R.id.tv_cancel);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The fallback URL is the H5 base plus the page path with no query parameters;
                // buildUpon().build() leaves it unchanged.
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "/pagesGiftCard/share/get").buildUpon().build();

                // The mini-program path carries the sharer and the gift record, each value encoded
                // by appendQueryParameter; for example, usr_num_id 1001 and logId 77 give
                // pagesGiftCard/share/get?usr_num_id=1001&log_id=77.
                Uri path = Uri.parse("pagesGiftCard/share/get").buildUpon()
                        .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                        .appendQueryParameter("log_id",logId)
                        .build();

                LwShareParamInfo shareInfo = new LwShareParamInfo();
                shareInfo.mTitle           = "送您一张酷乐潮玩礼品卡";
                shareInfo.mDetail          = "送您一张酷乐潮玩礼品卡";
                shareInfo.mImagePath       = coverUrl;
                shareInfo.mTargetUrl       = uri.toString();
                shareInfo.path             = path.toString();
                shareInfo.mCatTarget       = "1";
                shareInfo.mLlKy            = true;

                // Only the title, detail, image path, target URL and path are read from shareInfo
                // here; the mini-program type comes from NetworkConfig, and the same 55 is passed
                // again to shareWithObject.
                ShareObj share = ShareObj.buildAppletsObj(shareInfo.mTitle,shareInfo.mDetail,shareInfo.mImagePath,shareInfo.mTargetUrl,shareInfo.path, NetworkConfig.getMiniProgramType(), 55);
                // mContext must be an Activity, otherwise this cast throws ClassCastException when
                // the row is tapped.
                GiftCardUtil.shareWithObject((Activity) mContext, 55,share);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
