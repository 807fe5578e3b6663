/*
 * Shows an employee's commission and withdrawal totals and routes taps to the related screens.
 * lazyLoadData asks the view model for two loads, and createObserver fills the amount labels from
 * infoData and keeps prepareEntity up to date from infoPrepareData. initView wires four click
 * handlers, each of which starts an activity with FLAG_ACTIVITY_NEW_TASK. The withdraw tap gates
 * on infoData and the info tap reads prepareEntity, so both depend on those loads having finished.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.EmployeeInComeActivity
import com.draterio.app.employee.activity.RealNameActivity
import com.draterio.app.employee.activity.WithDrawInfoActivity
import com.draterio.app.employee.activity.WithdrawalHomeActivity
import com.draterio.app.employee.activity.WithdrawalListActivity
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwToolUtil

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.CommissionHomeViewModel

class CommissionHomeFragment : BaseVmFragment<CommissionHomeViewModel>() {
    /**
     * Set only by the infoPrepareData observer. It stays null until that load delivers, and until
     * then the info button opens without a picture extra.
     */
    private var prepareEntity: WithdrawalPrepareEntity? = null
    override fun layoutId(): Int {
        return R.layout.fragment_commission_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RoundTextView>(R.id.commission_info).setOnClickListener {
            startActivity(Intent(activity, EmployeeInComeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        requireView().findViewById<RoundTextView>(R.id.withdrawal_info).setOnClickListener {
            //提现明细
            startActivity(Intent(activity, WithdrawalListActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        requireView().findViewById<RoundRelativeLayout>(R.id.rl_in_come).setOnClickListener {
            // The checks run in order: real-name verification first, then the server's
            // availability flag, then the minimum amount, so only the first failing condition is
            // reported. A tap before infoData is loaded is ignored.
            if (mViewModel.infoData.value == null) return@setOnClickListener
            if (mViewModel.infoData.value!!.real_name_done == 0) {
                startActivity(Intent(activity, RealNameActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                return@setOnClickListener
            } else if (!mViewModel.infoData.value!!.withdraw_available) {
                BLToast.showToast(requireActivity(), mViewModel.infoData.value!!.withdraw_memo)
                return@setOnClickListener
            } else if (mViewModel.infoData.value!!.withdraw_available_amount < mViewModel.infoData.value!!.min_apply_amount) {
                BLToast.showToast(requireActivity(), "每次最低提现"+mViewModel.infoData.value!!.min_apply_amount)
                return@setOnClickListener
            }
            //立即提现
            startActivity(Intent(activity, WithdrawalHomeActivity::class.java).apply {
                putExtra("mobile", mViewModel.infoData.value!!.mobile)
                putExtra("employee_name", mViewModel.infoData.value!!.employee_name)
                putExtra("id_no", mViewModel.infoData.value!!.id_no)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        requireView().findViewById<RoundTextView>(R.id.info).setOnClickListener {
            startActivity(Intent(activity, WithDrawInfoActivity::class.java).apply {
                // The pic extra is added only once prepare data has loaded.
                prepareEntity?.let {
                    putExtra("pic", prepareEntity?.tip_image_url)
                }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

    }

    override fun lazyLoadData() {
        // The two loads are independent: infoData drives the labels and the withdraw checks, while
        // infoPrepareData only feeds the info button.
        mViewModel.loadInfo()
        mViewModel.loadPrepareInfo()
    }

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

    override fun createObserver() {
        // A null value only resets tv_total_value to 0.00; the other labels and hints keep
        // whatever they last showed.
        mViewModel.infoData.observe(this) {
            // Each amount passes through colverPrices(…, false) before display, and the ids fix
            // which field each label shows, e.g. total_money shows commission_pending_amount.
            it?.let { item ->
                requireView().findViewById<TextView>(R.id.tv_total_value)
                    .setText(LwToolUtil.colverPrices(item.withdraw_available_amount, false).toString())
                requireView().findViewById<TextView>(R.id.total_get)
                    .setText(LwToolUtil.colverPrices(item.commission_est_amount, false).toString())

                requireView().findViewById<TextView>(R.id.total_money)
                    .setText(LwToolUtil.colverPrices(item.commission_pending_amount, false).toString())

                requireView().findViewById<TextView>(R.id.month_commission)
                    .setText(LwToolUtil.colverPrices(item.withdraw_month_amount, false).toString())

                requireView().findViewById<TextView>(R.id.total_commission)
                    .setText(LwToolUtil.colverPrices(item.withdraw_amount, false).toString())

                //最小提现金额限制
                if (item.withdraw_available_amount < item.min_apply_amount) {
                    // This uses the same comparison as the rl_in_come minimum check, so the hint
                    // appears whenever the available amount fails that check. For example, 50
                    // available against a 100 minimum shows the formatted minimum.
                    requireView().findViewById<TextView>(R.id.min_withdraw).visibility =
                        TextView.VISIBLE
                    requireView().findViewById<TextView>(R.id.min_withdraw)
                        .setText("(最低提现¥"+ LwToolUtil.colverPrices(item.min_apply_amount, false)+")")
                } else {
                    requireView().findViewById<TextView>(R.id.min_withdraw).visibility =
                        TextView.GONE
                }

                //不可提现时显示原因
                if (!item.withdraw_available) {
                    // withdraw_memo is the same text the click handler toasts when
                    // withdraw_available is false.
                    requireView().findViewById<TextView>(R.id.tv_limit).visibility =
                        TextView.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_limit).setText(item.withdraw_memo)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_limit).visibility =
                        TextView.GONE
                }
            } ?: requireView().findViewById<TextView>(R.id.tv_total_value).setText("0.00")
        }

        // The value is copied into prepareEntity so the info button can read it later; the lambda
        // argument is not used.
        mViewModel.infoPrepareData.observe(viewLifecycleOwner) { result ->
            prepareEntity = mViewModel.infoPrepareData.value

        }
    }

}
