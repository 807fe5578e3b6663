/*
 * Shows the confirmation details of a withdrawal and forwards it to the result screen. initView
 * parses the "data" argument from JSON into prepareEntity, which lazyLoadData then hands to the
 * view model's loadInfo. The infoData observer fills the amount and identity labels, and the
 * go_withdrawal button passes the loaded withdraw_id on.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer

import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.WithdrawalResultActivity
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.widget.util.LwToolUtil

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.ConfrimWithdrawViewModel

class ConfirmWithdrawFragment : BaseVmFragment<ConfrimWithdrawViewModel>() {
    private var prepareEntity: WithdrawalPrepareEntity? = null
    private var inputMoney = ""
    private var inputName = ""
    private var inputPhone = ""
    private var inputIdCard = ""
    private var inputCardNumber = ""

    override fun layoutId(): Int {
        return R.layout.fragment_withdrawal_send
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without a data argument, prepareEntity stays null and loadInfo receives null; malformed
        // JSON makes Gson throw here.
        arguments?.getString("data")?.let {
            val gson = Gson()
            prepareEntity = gson.fromJson(
                arguments?.getString("data"),
                WithdrawalPrepareEntity::class.java
            )
        }
        // initListener uses requireView, so it must run after the view exists, as it does here
        // inside initView.
        initListener()

    }

    override fun showLoading(message: String) {
    }

    override fun createObserver() {
        // Reads infoData.value directly rather than the callback argument. Every amount goes
        // through colverPrices(…, false) and gets a ¥ prefix.
        mViewModel.infoData.observe(viewLifecycleOwner, Observer { result ->
            mViewModel.infoData.value!!.let { item ->
                requireView().findViewById<TextView>(R.id.withdrawal_money).text = "¥" + LwToolUtil.colverPrices(mViewModel.infoData.value!!.apply_amount,false)
                // The fee and the withheld tax share one label: handing_fee and tax_amount are
                // both formatted and joined with their 元 units.
                requireView().findViewById<TextView>(R.id.poundage).text = "手续费¥" + LwToolUtil.colverPrices(mViewModel.infoData.value!!.handing_fee, false) +"元个税代扣¥" + LwToolUtil.colverPrices(mViewModel.infoData.value!!.tax_amount, false) +"元"
                requireView().findViewById<TextView>(R.id.withdrawal_account_money).text = "¥" + LwToolUtil.colverPrices(mViewModel.infoData.value!!.actual_amount, false)
                requireView().findViewById<TextView>(R.id.withdrawal_name).text = mViewModel.infoData.value!!.employee_name
                requireView().findViewById<TextView>(R.id.withdrawal_phone).text = mViewModel.infoData.value!!.mobile
                requireView().findViewById<TextView>(R.id.withdrawal_id_card).text = mViewModel.infoData.value!!.id_no
                // Inside the let block the value is non-null, so this simply shows bankcard_no.
                requireView().findViewById<TextView>(R.id.withdrawal_card).text = mViewModel.infoData.value?.let {
                    mViewModel.infoData.value!!.bankcard_no
                }
            }

        })
    }

    fun initListener() {
        //马上提现
        requireView().findViewById<RoundTextView>(R.id.go_withdrawal).setOnClickListener {
            // The withdrawal id from the loaded info is the only thing passed on; tapping before
            // infoData has arrived does nothing.
            val info = mViewModel.infoData.value ?: return@setOnClickListener
            startActivity(Intent(activity, WithdrawalResultActivity::class.java).apply {
                putExtra("data", info.withdraw_id)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun dismissLoading() {
    }

    override fun lazyLoadData() {
        // prepareEntity comes from initView, and the labels are filled only after infoData is
        // posted.
        mViewModel.loadInfo(prepareEntity)
    }
}
