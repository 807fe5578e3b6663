/*
 * Hosts the group-buy home screen as a vertical stack of section views that share one
 * GroupHomeViewModel. On each call, initView closes and removes any earlier sections, clears their
 * observers, then creates the six sections in display order and adds them hidden to ll_content.
 * The sections observe the view model with this fragment as owner and decide for themselves when
 * to become visible. lazyLoadData starts the request through the view model.
 */
package com.draterio.app.group.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.draterio.app.giftcard.R
import com.draterio.app.group.view.BaseGroupView
import com.draterio.app.group.view.GroupAdView
import com.draterio.app.group.view.GroupBannerView
import com.draterio.app.group.view.GroupCreateView
import com.draterio.app.group.view.GroupEndView
import com.draterio.app.group.view.GroupJoinView
import com.draterio.app.group.view.GroupNoStartView
import com.draterio.app.group.viewmodel.GroupHomeViewModel
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil

class GroupHomeFragment : BaseVmFragment<GroupHomeViewModel>() {
    /**
     * Holds the sections in the order they are stacked. The same list is used to close them on
     * rebuild and in onDestroy.
     */
    var list = mutableListOf<BaseGroupView>()
    var needRefresh = false
    override fun layoutId(): Int {
        return R.layout.fragment_group_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        //获取传递过来的activityCode

        val activityCode: String? = arguments?.getString("activityCode")
        // Keeps the view model's existing code when the argument is missing.
        activityCode?.let { mViewModel.activityCode = it }
        // Closes old sections first, so calling initView again does not leave duplicates behind.
        for(oldView in list){
            oldView.close()
        }
        // The old sections observe with this fragment as owner; their observers go with them
        // (createObserver, which runs after initView, observes again).
        mViewModel.groupBuyData.removeObservers(this)
        mViewModel.adData.removeObservers(this)
        list.clear()
        // view!! needs the fragment's view to exist already, which holds during initView.
        view!!.findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        list.add(GroupBannerView(mViewModel, activity!!, this))
        list.add(GroupJoinView(mViewModel, activity!!, this,-50))
        list.add(GroupNoStartView(mViewModel, activity!!, this,-50))
        list.add(GroupCreateView(mViewModel, activity!!, this,-50))
        list.add(GroupEndView(mViewModel, activity!!, this,-50))
        list.add(GroupAdView(mViewModel, activity!!, this,13))
        for(baseView in list){
            baseView.setFragmentManager(this.childFragmentManager)
            var view = baseView.createView(activity!!)
            // Each section starts as GONE. It appears only when its own observer sets it visible,
            // as GroupBannerView does on every groupBuyData emission.
            view?.visibility = View.GONE
            // A non-zero marginTop is in dp. For example, -50 at density 2 gives a -100 px top
            // margin, which pulls that section up over the one above it. Existing params are
            // reused, so the cast requires them to be LinearLayout.LayoutParams.
            if (baseView.marginTop!=0){
                var layoutParams: LinearLayout.LayoutParams? = null
                if (view.layoutParams==null){
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                else layoutParams = view.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = UIUtil.dip2px(context, baseView.marginTop.toDouble())
                requireView().findViewById<LinearLayout>(R.id.ll_content).addView(view,layoutParams)
            }
            else{
                requireView().findViewById<LinearLayout>(R.id.ll_content).addView(view)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        for(baseView in list){
            baseView.close()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createObserver() {
        // For each non-null value, isJoin is called only when isActivity() is true, and the return
        // values are not used.
        mViewModel.groupBuyData.observe(this) {
            if (it!=null){
                it.isNoStart()
                if (it.isActivity()){
                    it.isJoin()
                }
                it.isEnd()
            }

        }

    }

    /**
     * 请求数据
     */
    override fun lazyLoadData() {
        // Requests the activity info through the view model, using the activityCode that initView
        // may have set.
        mViewModel.loadActivityInfo()
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
