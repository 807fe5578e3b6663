/*
 * Builds the gift-card group-buy page as a vertical stack of BaseGiftCardView sections that all
 * share one GiftCardHomeViewModel. It also offers share(), which sends a mini-program card for the
 * current group. initView reads the activity code and the GroupItem from the arguments, closes and
 * rebuilds the section list, chooses the join section by the group's status, and then inflates
 * each section into R.id.ll_content. lazyLoadData starts the view-model loads, and createObserver
 * requests the activity list once activity info arrives. createObserver also keeps the latest
 * non-empty background image, which share() uses as the card image. onDestroy closes every
 * section.
 */
package com.draterio.app.giftcard.fragment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.entity.GiftBenifitData
import com.draterio.app.giftcard.entity.GroupItem
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.giftcard.view.giftcard.GcActivityListView
import com.draterio.app.giftcard.view.giftcard.GcAdView
import com.draterio.app.giftcard.view.giftcard.GcBannerView
import com.draterio.app.giftcard.view.giftcard.GcJoinView
import com.draterio.app.giftcard.view.giftcard.GcRuleView
import com.draterio.app.giftcard.view.giftcard.JoinFullView
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.bean.LwShareParamInfo
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.allevia.socialsdk.model.ShareObj
import java.util.ArrayList
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil

class GiftCardBuyFragment : BaseVmFragment<GiftCardHomeViewModel>() {

    /**
     * This is set only in initView, from the "data" argument. share() reads it, so share() must
     * not be called before initView.
     */
    lateinit var groupItem: GroupItem
    var list: MutableList<BaseGiftCardView> = ArrayList()
    /**
     * This stays empty until giftBenifitData delivers a non-empty image. share() sends whatever
     * value it holds at the moment it is called.
     */
    var activity_background_image = ""

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun layoutId(): Int {
        return R.layout.fragment_gift_card_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        var activityCode = arguments?.getString("activityCode")
        // The "data" argument must hold a GroupItem; the non-null cast throws if it is missing or
        // of another type.
        groupItem = arguments?.getSerializable("data") as GroupItem
        if (activityCode != null) {
            mViewModel.activityCode = activityCode
        }
        // Sections from an earlier initView call are closed before the list is rebuilt.
        for (view in list) {
            view.close()
        }
        list.clear()
        list.add(GcBannerView(mViewModel, activity as Context, this))
        groupItem?.let {
            // A group_status of 1 selects JoinFullView, filled through setGroupItem; any other
            // value selects GcJoinView, filled through setGroupData.
            if(it.group_status==1){
                list.add(JoinFullView(mViewModel, activity as Context,
                    this,5).apply {
                    setGroupItem(it)
                })
            }else{
                list.add(GcJoinView(mViewModel, activity as Context,
                    this,5).apply {
                    setGroupData(it)
                })
            }
        }

        list.add(GcRuleView(mViewModel, activity as Context, this,5))
        list.add(GcActivityListView(mViewModel, activity as Context, this,5))
        list.add(GcAdView(mViewModel, activity as Context, this))
        // Sections appear in list order. A section with a marginTop above 0 gets a spacer above
        // it: full width (-1 is MATCH_PARENT) and marginTop dp high, converted with UIUtil.dip2px,
        // so a marginTop of 5 gives a 5 dp spacer.
        for (view in list) {
            view.setFragmentManager(childFragmentManager)
            if (view.marginTop > 0) {
                var marginView = View(activity as Context)
                marginView.layoutParams = ViewGroup.LayoutParams(-1,
                    UIUtil.dip2px(activity, view.marginTop.toDouble()))
                requireView().findViewById<LinearLayout>(R.id.ll_content).addView(marginView)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_content).addView(view.createView(activity as Context))
        }
    }

    fun share(){
        if (groupItem != null) {
            // The web URL carries no query parameters; only the mini-program path below gets the
            // activity, group and member codes.
            val targetUrl = Uri.parse("${NetworkConfig.getH5Url()}/pagesMergeTeam/join/index")
                .buildUpon()
                .build()
            // For example, activity code A1, group code G2 and member id 7 give
            // /pagesMergeTeam/join/index?activity_code=A1&group_code=G2&usr_num_id=7.
            val wxUrl = Uri.parse("/pagesMergeTeam/join/index")
                .buildUpon()
                .appendQueryParameter(
                    "activity_code",
                    mViewModel.activityCode
                )
                .appendQueryParameter("group_code", groupItem!!.group_code)
                .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                .build()

            val shareInfo = LwShareParamInfo()
            shareInfo.mTitle = "礼品卡拼团赢大礼"
            shareInfo.mDetail = "礼品卡拼团赢大礼"
            shareInfo.mImagePath = activity_background_image
            shareInfo.mTargetUrl = targetUrl.toString()
            shareInfo.path = wxUrl.toString()
            shareInfo.mCatTarget = "1"
            shareInfo.mLlKy = true

            // The card reuses the title, detail, image, web URL and path from shareInfo. The
            // mini-program type comes from NetworkConfig, and the same 55 is passed here and to
            // shareWithObject.
            val mAppletsObj = ShareObj.buildAppletsObj(
                shareInfo.mTitle,
                shareInfo.mDetail,
                shareInfo.mImagePath,
                shareInfo.mTargetUrl, shareInfo.path,
                NetworkConfig.getMiniProgramType(),
                55
            )
            GiftCardUtil.shareWithObject(context as Activity?, 55, mAppletsObj)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        for (view in list){
            view.close()
        }
    }

    override fun createObserver() {
        // Once activity info arrives, the activity list is requested with 5; a null value requests
        // nothing.
        mViewModel.gifiCardInfo.observe(this, Observer {
            if (it != null) {
                if (it.noStart() || it.hasEnd()) {
                    mViewModel.loadActivityList(5)
                } else {
                    mViewModel.loadActivityList(5)
                }
            }
        })

        mViewModel.giftBenifitData.observe(this,object : Observer<GiftBenifitData>{
            override fun onChanged(t: GiftBenifitData?) {
                if(t!=null){
                    // An empty image keeps the previous value instead of clearing it.
                    if (!TextUtils.isEmpty(t.activity_background_image)) {
                        activity_background_image =t.activity_background_image
                    }
                }
            }
        })

    }

    /**
     * Activity data and activity info load here; the list load waits until the info reaches the
     * observer in createObserver.
     */
    override fun lazyLoadData() {
        mViewModel.loadActivityData()
        mViewModel.loadActivityInfo()
    }
}
