/*
 * Collects a withdrawal amount and bank card number, adds the name, phone and ID number taken from
 * the fragment arguments, checks them against the loaded withdrawal info, and opens the
 * confirmation screen with that info as JSON. initView runs initListener and then fills the fixed
 * fields, lazyLoadData asks the view model for the info, and createObserver shows the available
 * amount and fee. The text watchers keep inputMoney and inputCardNumber in step with their
 * EditTexts and recolour the submit button. isSufficeData gates both that colouring and the submit
 * handler, which writes the inputs into infoData's current object before serializing it.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.ConfirmWithdrawalActivity
import com.draterio.app.employee.activity.WithDrawInfoActivity
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.GeneralUtils

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.WithdrawHomeViewModel

class WithdrawHomeFragment : BaseVmFragment<WithdrawHomeViewModel>() {

    /**
     * An empty string means "not entered". The watchers update the amount and card number on every
     * edit, while the name, phone and ID number are set only from arguments in initView.
     */
    private var inputMoney = ""
    private var inputName = ""
    private var inputPhone = ""
    private var inputIdCard = ""
    private var inputCardNumber = ""

    /**
     * Each lookup goes through requireView, so this must run after the view exists, which is why
     * initView calls it first.
     */
    fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_all_money).setOnClickListener {
            // Does nothing until infoData has loaded. The watcher also sets inputMoney from this
            // setText.
            if (mViewModel.infoData.value == null) return@setOnClickListener
            requireView().findViewById<EditText>(R.id.withdrawal_money).setText(mViewModel.infoData.value!!.available_amount.toString())
            inputMoney = mViewModel.infoData.value!!.available_amount.toString()
        }
        requireView().findViewById<RoundTextView>(R.id.withdrawal_info).setOnClickListener {
            val intent = Intent(activity, WithDrawInfoActivity::class.java)
            if (mViewModel.infoData.value != null) {
                // The tip image extra is added only once infoData has loaded; otherwise the info
                // screen starts without it.
                intent.putExtra("pic", mViewModel.infoData.value!!.tip_image_url)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        requireView().findViewById<RoundTextView>(R.id.go_withdrawal).setOnClickListener {
            // The checks run in this order: both fields non-empty, info loaded, amount numeric,
            // amount within range, card number format. For example, with min 10 and available 100,
            // "5" fails the minimum, "150" fails the maximum, and "50" goes on to the card check.
            if (!isSufficeData()) {
                return@setOnClickListener
            }
            if (mViewModel.infoData.value == null) return@setOnClickListener
            if (inputMoney.toDoubleOrNull() == null) {
                BLToast.showToast(requireActivity(), "请输入正确提现金额")
                return@setOnClickListener
            }
            if (inputMoney.toDouble() < mViewModel.infoData!!.value!!.min_apply_amount) {
                BLToast.showToast(requireActivity(), "最低提现金额${mViewModel.infoData.value!!.min_apply_amount}元，请重新输入")
                // Clearing the field also fires the amount watcher, which resets inputMoney and
                // greys the button.
                requireView().findViewById<EditText>(R.id.withdrawal_money).setText(null)
                inputMoney = ""
                return@setOnClickListener
            } else if(inputMoney.toDouble()>mViewModel.infoData.value!!.available_amount){
                BLToast.showToast(requireActivity(), "最高可提现金额${mViewModel.infoData.value!!.available_amount}元，请重新输入")
                requireView().findViewById<EditText>(R.id.withdrawal_money).setText(null)
                inputMoney = ""
                return@setOnClickListener
            } else if (!GeneralUtils.checkNumber(inputCardNumber)) {
                BLToast.showToast(requireActivity(), "请重新输入正确银行卡号")
                return@setOnClickListener
            }
            // These lines change the object held by infoData in place rather than posting a new
            // value, so observers are not re-notified. The whole object, inputs included, becomes
            // the "data" extra.
            mViewModel.infoData.value!!.input_money = inputMoney.toDouble()
            mViewModel.infoData.value!!.input_name = inputName
            mViewModel.infoData.value!!.input_phone = inputPhone
            mViewModel.infoData.value!!.input_id_card = inputIdCard
            mViewModel.infoData.value!!.input_card_number = inputCardNumber
            val intent = Intent(activity, ConfirmWithdrawalActivity::class.java)
            intent.putExtra("data", Gson().toJson(mViewModel?.infoData?.value!!))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        requireView().findViewById<EditText>(R.id.withdrawal_money).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // This also fires for programmatic setText calls, so inputMoney always mirrors the
                // field text.
                inputMoney = s.toString()
                setBtCheck()
            }
        })
        requireView().findViewById<EditText>(R.id.withdrawal_card_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                inputCardNumber = s.toString()
                setBtCheck()
            }
        })
    }

    override fun layoutId(): Int = R.layout.fragment_commission_withdrawal
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        // Each argument is checked separately. A missing key leaves its input empty and its label
        // as laid out.
        if (arguments?.getString("employee_name") != null) {
            inputName = arguments?.getString("employee_name")!!
            requireView().findViewById<TextView>(R.id.withdrawal_name).text = inputName
        }
        if (arguments?.getString("mobile") != null) {
            inputPhone = arguments?.getString("mobile")!!
            requireView().findViewById<TextView>(R.id.withdrawal_phone).text = inputPhone
        }
        if (arguments?.getString("id_no") != null) {
            inputIdCard = arguments?.getString("id_no")!!
            requireView().findViewById<TextView>(R.id.withdrawal_id_card).text = inputIdCard
        }
    }

    override fun lazyLoadData() {
        // The result arrives through infoData and is rendered by the observer in createObserver.
        mViewModel.loadInfo()
    }

    override fun createObserver() {
        mViewModel.infoData.observe(this) {
            // A non-null info shows the formatted available amount and per-withdrawal fee. A null
            // one shows 0.00 and leaves the fee label unchanged.
            it?.run {
                requireView().findViewById<TextView>(R.id.tv_total_value).text =
                        LwToolUtil.colverPrices(it.available_amount, false).toString()
                requireView().findViewById<TextView>(R.id.tv_poundage).text =
                        "手续费" + LwToolUtil.colverPrices(it.handing_fee, false) + "元/次"
            } ?: let {
                requireView().findViewById<TextView>(R.id.tv_total_value).text = "0.00"
            }
        }
    }

    /**
     * This only changes colours: yellow with dark text when both fields are filled, otherwise grey
     * with white text. The button stays clickable, so the submit handler checks again.
     */
    fun setBtCheck() {
        if (isSufficeData()) {
            requireView().findViewById<RoundTextView>(R.id.go_withdrawal).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
            requireView().findViewById<RoundTextView>(R.id.go_withdrawal).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
        } else {
            requireView().findViewById<RoundTextView>(R.id.go_withdrawal).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
            requireView().findViewById<RoundTextView>(R.id.go_withdrawal).setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        }
    }

    /**
     * This tests only for non-empty text. For example, an amount of "abc" with a card number
     * present returns true, and the numeric and range checks happen on submit.
     */
    fun isSufficeData(): Boolean {
        if (TextUtils.isEmpty(inputMoney)) {
            return false
        }
        if (TextUtils.isEmpty(inputCardNumber)) {
            return false
        }
        return true
    }

    /**
     * The loading hooks are empty, so no indicator is shown while info loads.
     */
    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }
}
