/*
 * Shows the text passed as the "activityRules" argument in tv_content. It holds no list, loads no
 * data and listens to nothing.
 */
package com.draterio.app.koc.limited.fragment

import android.os.Bundle
import android.widget.TextView
import com.draterio.app.koc.R
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.LimiteSelectCityViewModel

class LimiteRulesFragment : BaseVmFragment<LimiteSelectCityViewModel>() {
    private var activityRules : String? = null

    override fun layoutId(): Int {
        return R.layout.fragment_limit_rules
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing key leaves the field null, so the TextView ends up empty.
        if (arguments?.getString("activityRules") != null) {
            activityRules = arguments?.getString("activityRules")
        }
        requireView().findViewById<TextView>(R.id.tv_content).text = activityRules

    }

    /**
     * Nothing is loaded here; everything shown comes from the arguments.
     */
    override fun lazyLoadData() {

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
