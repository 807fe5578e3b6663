/*
 * Shows a bottom sheet that offers two ways to share a group-buy: one opens a second sharing
 * popup, and the other shares a mini-program card built from the group-buy's share fields. The
 * secondary constructor supplies the group-buy data. Both share taps cast the popup's context to
 * Activity, so it must be shown with an Activity context. Taps on the background or on cancel only
 * dismiss the sheet.
 */
package com.draterio.app.group.dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.group.data.GroupBuyData
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.bean.LwShareParamInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.allevia.socialsdk.model.ShareObj

class ShareGroupPop(context: Context) : BottomPopupView(context) {
    private var ll_wechat_zone: LinearLayout? = null
    private var ll_wechat: LinearLayout? = null
    private var mActivity: Activity? = null
    private var mActivityCode: String? = null
    private var groupData: GroupBuyData? = null

    /**
     * Stores the values for later taps. If groupData is null, the direct share tap does nothing,
     * but the other option still opens ShareGroupPopTwo with the null.
     */
    constructor(
        context: Context,
        activity: Activity?,
        activity_code: String?,
        groupData: GroupBuyData?
    ) : this(context) {
        mActivity = activity
        mActivityCode = activity_code
        this.groupData = groupData
    }

    override fun getImplLayoutId(): Int {
        return R.layout.share_group_one
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        ll_wechat_zone = findViewById(R.id.ll_wechat_zone)
        ll_wechat = findViewById(R.id.ll_wechat)
        findViewById<View>(R.id.rl_parent).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Opens a second popup on top of this one without dismissing it first, passing the same
        // group-buy data along.
        ll_wechat_zone?.setOnClickListener { v ->
            XPopup.Builder(context).enableDrag(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(ShareGroupPopTwo(context, context as Activity, groupData))
                .show()
        }
        ll_wechat?.setOnClickListener { v ->
            if (groupData != null) {
                // The H5 link is the base URL plus the page path, with no query parameters.
                val shareTarget = Uri.parse(NetworkConfig.getH5Url() + "pagesMergeTeam/coupon/index").buildUpon().build()
                //小程序
                val shareUri =
                    Uri.parse("pagesMergeTeam/coupon/index").buildUpon().appendQueryParameter(
                        "i",
                        groupData!!.id.toString()
                    ).appendQueryParameter("g", groupData!!.groupCode).build()
                val shareInfo =
                    LwShareParamInfo().apply {
                        mTitle = groupData!!.share_title//拼团分享标题
                        mDetail = groupData!!.share_desc//拼团分享内容
                        mImagePath = groupData!!.share_image//拼团分享图片
                        mTargetUrl = shareTarget.toString()//H5分享链接
                        path = shareUri.toString()//小程序分享链接
                        mCatTarget = "1"
                        mLlKy = true
                    }
                // The card takes its title, description, image and both links from shareInfo. The
                // same 55 is also passed to shareWithObject below.
                val shareObj = ShareObj.buildAppletsObj(
                    shareInfo.mTitle, shareInfo.mDetail, shareInfo.mImagePath, shareInfo.mTargetUrl
                    , shareInfo.path, NetworkConfig.getMiniProgramType(), 55
                )
                GiftCardUtil.shareWithObject(context as Activity, 55, shareObj)
            }

        }
    }
}
