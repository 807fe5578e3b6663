/*
 * Renders the top section of the group-buy home: a banner image, an activity-rule link and a
 * record link. init binds the views from group_home_top. observer then reacts to each groupBuyData
 * emission by showing the section, loading the single image, and wiring the two taps. Tapping the
 * record link first checks login, then opens the record screen with the view model's current code
 * and data.
 */
package com.draterio.app.group.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.draterio.app.banner.Banner
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.barrage.BannerLoader
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.group.data.GroupBuyData
import com.draterio.app.group.dialog.RuleDialog
import com.draterio.app.group.viewmodel.GroupHomeViewModel
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class GroupBannerView:BaseGroupView {

    var banner:Banner? = null
    var tv_rule: TextView? = null
    var tv_record: TextView? = null
    constructor(model: GroupHomeViewModel, context: Context, owner: LifecycleOwner, marginTop: Int):super(model, context, owner,marginTop)
    constructor(model: GroupHomeViewModel, context: Context, owner: LifecycleOwner):super(model, context, owner)

    /**
     * These lookups run on the view inflated from getLayout(). A missing id leaves the field null,
     * and the safe calls below then skip it.
     */
    override fun init() {
        banner = view.findViewById(R.id.banner)
        tv_rule = view.findViewById(R.id.tv_rule)
        tv_record = view.findViewById(R.id.tv_record)
    }

    override fun getLayout(): Int {
        return R.layout.group_home_top
    }

    override fun observer() {
        // Any emission, null included, makes the section visible. It only fills the content when
        // the value is non-null.
        viewModel.groupBuyData.observe(owner){
            view.visibility = View.VISIBLE
            it?.let {
                // The check is on img, which is what gets shown, so an empty img is not
                // loaded.
                if (!TextUtils.isEmpty(it.img)) {
                    val list_banner = ArrayList<String>()
                    list_banner.add(it.img)
                    // The banner gets a one-item list, so it shows only that image.
                    banner?.setImages(list_banner as List<Any>?)?.setImageLoader(BannerLoader())?.setOnBannerListener {
                    }?.start()
                }
                //活动规则
                if (!TextUtils.isEmpty(it.activity_rule)) {
                    // The listener is only attached when the rule text is non-empty, so a later
                    // emission with an empty rule keeps the earlier listener. The dialog shows the
                    // rule from the emission that attached the listener.
                    tv_rule?.setOnClickListener { _ ->
                        RuleDialog.newInstance(it.activity_rule).show(fragmentManager, "rule")
                    }
                }

                //拼团记录
                tv_record?.setOnClickListener {

                    // The code and data are read when the tap happens, not taken from this
                    // emission, so the latest values are used; any exception is logged and the
                    // tap does nothing.
                    MemberInfoUtil.checkLogin(context) { ->
                        try {
                            var activity_code = viewModel.activityCode
                            var groupBuyData = viewModel.groupBuyData.value
                            //拼团记录
                            GiftCardUtil.toSpellRecordActivity(
                                context,
                                activity_code,
                                groupBuyData
                            )
                        } catch (e: Exception) {
                            Log.e("GroupBannerView", "Failed to open record screen", e)
                        }
                    }
                }
            }


        }
    }

    /**
     * Does nothing here, because all loading is driven by observer.
     */
    override fun load() {
    }

    /**
     * Nothing is released here. The observer added in observer() is tied to owner.
     */
    override fun close() {
    }


}
