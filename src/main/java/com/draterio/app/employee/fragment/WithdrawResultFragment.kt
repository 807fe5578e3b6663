/*
 * Shows the outcome of a withdrawal request. initView reads the withdrawal id from the "data"
 * argument, and lazyLoadData passes that id to withdrawalMoney. The observer on withdrawData then
 * shows either success with the actual amount, fee and tax, or a failure label. The button goes
 * back to EmployeeHomeActivity.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.EmployeeHomeActivity
import com.draterio.app.lib.widget.util.LwToolUtil

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.WithdrawResultViewModel

class WithdrawResultFragment: BaseVmFragment<WithdrawResultViewModel>() {

    /**
     * This stays empty when the "data" argument is absent, and it is still passed to
     * withdrawalMoney.
     */
    private var withdrawId = ""
    fun initListener() {
        requireView().findViewById<RoundTextView>(R.id.go_withdrawal).setOnClickListener {
            val intent = Intent(activity, EmployeeHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
    override fun layoutId(): Int = R.layout.fragment_withdrawal_success;
    override fun initView(savedInstanceState: Bundle?) {
        if(arguments?.getString("data") != null){
            withdrawId = arguments?.getString("data")!!
        }
        initListener()
    }

    override fun lazyLoadData() {
        mViewModel.withdrawalMoney(withdrawId)
    }

    override fun createObserver() {
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        mViewModel.withdrawData.observe(viewLifecycleOwner) {
            // Only code 0 counts as success. Any other code changes just the state text, so the
            // amount and fee views keep their layout defaults.
            if(mViewModel.withdrawData.value!! != null && mViewModel.withdrawData.value!!.code==0){
                requireView().findViewById<TextView>(R.id.tv_state).text = "提现申请成功"
                requireView().findViewById<TextView>(R.id.tv_total_value).text = "¥" + LwToolUtil.colverPrices(mViewModel.withdrawData.value!!.actual_amount, false)
                requireView().findViewById<TextView>(R.id.poundage).text = "手续费¥" + LwToolUtil.colverPrices(mViewModel.withdrawData.value!!.handing_fee, false) + "元个税代扣¥" + LwToolUtil.colverPrices(mViewModel.withdrawData.value!!.tax_amount, false) + "元"
            }else{
                requireView().findViewById<TextView>(R.id.tv_state).text = "提现申请失败"
            }
        }
    }

    /**
     * The loading hooks do nothing, so no indicator appears while the request runs.
     */
    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }

}
