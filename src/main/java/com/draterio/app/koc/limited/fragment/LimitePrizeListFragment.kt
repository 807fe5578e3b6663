/*
 * Shows a block of text taken from the "activityRules" argument in the tv_content view, and on
 * lazy load calls the view model's loadInfo with true. No observer is registered, so the loaded
 * data does not change what is shown.
 */
package com.draterio.app.koc.limited.fragment

import android.os.Bundle
import android.widget.TextView
import com.draterio.app.koc.R
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.LimitePrizeListModel

/**
 * 中奖名单
 */
class LimitePrizeListFragment : BaseVmFragment<LimitePrizeListModel>() {
    private var activityRules : String? = null

    override fun layoutId(): Int {
        return R.layout.fragment_prize_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the key is absent the field stays null, and the TextView then shows empty text.
        if (arguments?.getString("activityRules") != null) {
            activityRules = arguments?.getString("activityRules")
        }
        requireView().findViewById<TextView>(R.id.tv_content).text = activityRules

    }

    override fun lazyLoadData() {
        // The argument true is passed as-is to loadInfo, and no observer here reads the result.
        mViewModel.loadInfo(true)
    }

   override fun createObserver() {

    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

        fun initListener() {

    }

}
