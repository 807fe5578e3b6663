/*
 * Shows the employee home screen: it wires clicks to other screens and web pages, loads data
 * through the view model, and fills the views from the view model's LiveData. lazyLoadData starts
 * the info, banner and employee-info loads. For a member who is not yet an employee, the
 * employee-info load waits until the recommender popup succeeds. createObserver renders the
 * results. The empInfo observer chooses a popup and layout from experience_status and the lock
 * flag. Two fields link a click or callback to a later observer run: needRefreshEmployeeId and
 * loadDataTimer.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.iwgang.countdownview.CountdownView
import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.draterio.app.banner.Banner
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.CommissionHomeActivity
import com.draterio.app.employee.activity.EmployeeCouponListActivity
import com.draterio.app.employee.activity.EmployeeDataActivity
import com.draterio.app.employee.activity.EmployeeInComeActivity
import com.draterio.app.employee.activity.EmployeeTaskActivity
import com.draterio.app.employee.activity.InvoiceCenterActivity
import com.draterio.app.employee.activity.RealNameActivity
import com.draterio.app.employee.entity.EmployeeIndexEntity
import com.draterio.app.employee.pop.EmpTaskCompletePopup
import com.draterio.app.employee.pop.EmpUserConfignPopup
import com.draterio.app.employee.pop.EmpUserEndPopup
import com.draterio.app.employee.pop.EmpUserLockPopup
import com.draterio.app.employee.pop.EmployeeRecommenderPopup
import com.draterio.app.employee.pop.RealNamePopup
import com.draterio.app.employee.util.BannerLoader
import com.draterio.app.employee.util.EmployeeUtil
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.util.DateUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.GoodsFromPageData
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.EmployeeHomeViewModel

/**
 * Home fragment bound to EmployeeHomeViewModel. It shows no loading indicator, because both
 * loading hooks are empty.
 */
class EmployeeHomeFragment : BaseVmFragment<EmployeeHomeViewModel>() {

    /**
     * Last non-null value from infoData. It stays null until the first value arrives, and the
     * real-name click handler reads it to choose between a popup and RealNameActivity.
     */
    var employeeEntity: EmployeeIndexEntity? = null
    /**
     * Set to true only when a recommender popup reports success. The status-1 branch of the
     * empInfo observer reads it to save the new employee_id into member info, then clears it.
     */
    private var needRefreshEmployeeId = false

    /**
     * Image URLs for the banner. The list is reused and cleared on every adResResult emission, so
     * re-emissions do not add duplicate images.
     */
    private val mBannerList: ArrayList<String> = ArrayList()

    /**
     * Time of the latest non-null empInfo, taken from DateUtil. It stays 0 until then, and is
     * passed to every EmpTaskCompletePopup.
     */
    private var loadDataTimer: Long = 0

    override fun layoutId(): Int {
        return R.layout.fragment_employee_home_new
    }

    /**
     * Left empty, so loading requests from the base class show nothing.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The "new" badge stays hidden only when the stored value is exactly "1", which the
        // today-share click writes. A missing value, an empty one or any other value shows the
        // badge.
        val value = SharedPreferenceUtil.getStringValueFromSP(requireActivity(), "share_brown", "today_count")
        if (value.isNullOrEmpty() || !TextUtils.equals(value,"1")) {
            requireView().findViewById<RoundTextView>(R.id.tv_new).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RoundTextView>(R.id.tv_new).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_em_task).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_em_data).setOnClickListener {
            val intent = Intent(activity, EmployeeTaskActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_em_list).setOnClickListener {
            val intent = Intent(this.activity, EmployeeInComeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_em_manager).setOnClickListener {
            val intent = Intent(this.activity, InvoiceCenterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<TextView>(R.id.tv_interests).setOnClickListener {
            // Each web entry appends a page path, plus an optional query, to the H5 base URL from
            // NetworkConfig.
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "level_rights")
        }

        // The four ranking entries open the same page and differ only in rankType, 0 to 3.
        requireView().findViewById<RelativeLayout>(R.id.rl_em_ranking).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "ranking_list?rankType=0")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_shop_ranking).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "ranking_list?rankType=1")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_team_ranking).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "ranking_list?rankType=2")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_regional_ranking).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "ranking_list?rankType=3")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_em_coupon).setOnClickListener {
            val intent = Intent(this.activity, EmployeeCouponListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_today_share).setOnClickListener {
            // The badge is hidden here at once, and "1" is saved after the screen starts. Together
            // these keep the badge hidden on the next initView.
            requireView().findViewById<RoundTextView>(R.id.tv_new).visibility = View.GONE
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

            SharedPreferenceUtil.setStringDataIntoSP(requireActivity(), "share_brown", "today_count", "1")
        }

        requireView().findViewById<RoundLinearLayout>(R.id.rl_un_real).setOnClickListener {
            // Only an entity with real_name_done == 1 shows the popup with name, mobile and ID
            // number. A null entity, for example before infoData has arrived, also leads to
            // RealNameActivity.
            if (null != employeeEntity && employeeEntity!!.real_name_done == 1) {
                XPopup.Builder(requireActivity())
                        .enableDrag(false)
                        .asCustom(RealNamePopup(requireActivity(), employeeEntity?.employee_name, employeeEntity?.mobile, employeeEntity?.id_no))
                        .show()
            } else {
                val intent = Intent(this.activity, RealNameActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        // Both halves of the withdraw area open the same commission screen.
        requireView().findViewById<ConstraintLayout>(R.id.layout_withdraw_right).setOnClickListener {
            val intent = Intent(this.activity, CommissionHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_withdraw_left).setOnClickListener {
            val intent = Intent(this.activity, CommissionHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // All five performance tiles here open EmployeeDataActivity, the same screen as the
        // today-share entry.
        requireView().findViewById<LinearLayout>(R.id.ll_all_perform).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_mon_perform).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_today_count).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_today_perform).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_today_return).setOnClickListener {
            val intent = Intent(this.activity, EmployeeDataActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<RoundRelativeLayout>(R.id.rl_order_buy).setOnClickListener {
            // Passes the current empInfo value and loadDataTimer as they are now. Before the first
            // employee info arrives, these are null and 0.
            XPopup.Builder(context)
                    .enableDrag(false)
                    .asCustom(EmpTaskCompletePopup(requireActivity(), mViewModel.empInfo.value, loadDataTimer))
                    .show()
        }

        requireView().findViewById<RoundTextView>(R.id.tv_go_complete).setOnClickListener {
            // The target parameter depends only on whether NetworkConfig reports the production
            // environment. It is sent asynchronously to the home component's homeFeaturedInfo
            // action.
            val gotoId = if (NetworkConfig.isPrd()) "725081900030001" else "725070200010001"
            CC.obtainBuilder("homeComponent")
                    .setContext(requireActivity())
                    .setActionName("homeFeaturedInfo")
                    .addParam("param", gotoId)
                    .build()
                    .callAsync()
        }
    }

    /** 懒加载 子类由此方法获取加载数据*/
    override fun lazyLoadData() {
        // Info and banner loads always start. The employee-info load either starts at once for an
        // existing employee or waits for the recommender popup to succeed.
        mViewModel.loadInfo()
        mViewModel.loadBannerData()

        if (!MemberInfoUtil.isEmployee()) {
            XPopup.Builder(requireActivity())
                    .enableDrag(false)
                    .asCustom(EmployeeRecommenderPopup(requireActivity(), object : EmployeeRecommenderPopup.OnRequestSuccessListener {
                        override fun onSuccess() {
                            // The flag is set before the load, so the resulting empInfo emission
                            // knows it must write the new employee_id back to member info.
                            needRefreshEmployeeId = true
                            mViewModel.loadEmployeeInfo()
                        }

                        override fun onBack() {
                            // Backing out of the recommender popup closes the whole activity,
                            // because without employee status this screen has nothing to show.
                            requireActivity().finish()
                        }
                    }))
                    .show()
        } else {
            mViewModel.loadEmployeeInfo()
        }
    }

    /** 创建LiveData观察者*/
    override fun createObserver() {
        mViewModel.infoData.observe(this, Observer { t ->
            if (t == null) {
                requireView().findViewById<TextView>(R.id.tv_money_value).text = "0.00"
                requireView().findViewById<TextView>(R.id.tv_commission).text = "0.00"
                requireView().findViewById<TextView>(R.id.tv_order_num_value).text = "0 笔"
                requireView().findViewById<TextView>(R.id.tv_return_num_value).text = "0 笔"
            } else {
                // Cached for the real-name click handler, which decides between the info popup and
                // the verification screen from it.
                this.employeeEntity = t
                if (t.real_name_done == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_un_real).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_real_name))
                    requireView().findViewById<TextView>(R.id.tv_un_real).text = "已实名"
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_un_real).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_un_real_name))
                    requireView().findViewById<TextView>(R.id.tv_un_real).text = "未实名"
                }
                // Every amount goes through LwToolUtil.colverPrices with false before display.
                // Some labels get a yuan suffix, and counts get the order unit.
                requireView().findViewById<TextView>(R.id.tv_value).text = LwToolUtil.colverPrices(t.commission_today_est_amount, false).toString()

                requireView().findViewById<TextView>(R.id.tv_money_value).text = "${LwToolUtil.colverPrices(t.order_today_est_amount, false)} 元"
                requireView().findViewById<TextView>(R.id.tv_order_num_value).text = "${t.order_today_paid_count} 笔"
                requireView().findViewById<TextView>(R.id.tv_return_num_value).text = "${t.order_today_refund_count} 笔"
                requireView().findViewById<TextView>(R.id.tv_commission).text = LwToolUtil.colverPrices(t.withdraw_available_amount, false).toString()
                requireView().findViewById<TextView>(R.id.tv_yue_money).text = "${LwToolUtil.colverPrices(t.order_month_est_amount, false)} 元"
                requireView().findViewById<TextView>(R.id.tv_total_money).text = "${LwToolUtil.colverPrices(t.order_est_amount, false)} 元"
                requireView().findViewById<TextView>(R.id.tv_share_num_value).text = "${t.today_browse_num} 次"

                // Builds one styled line: cumulative amount and amount left to upgrade, then
                // either the reserved-this-month text when level_reserved is true or the amount
                // still needed to reserve. For example, level_reserved false with values 1200, 800
                // and 300 gives the cumulative, upgrade and reserve parts in that order, each
                // formatted by colverPrices.
                val contentUtils: LwSpanUtils = LwSpanUtils.with(requireView().findViewById<TextView>(R.id.tv_content))
                contentUtils.append("累计业绩金额" + LwToolUtil.colverPrices(t.order_est_amount, false) + "元，升级还需要" + LwToolUtil.colverPrices(t.level_upgrade_remaining_amount, false) + "元，")
                if (t.level_reserved) {
                    contentUtils.append("本月已保级")
                } else {
                    contentUtils.append("保级还需" + LwToolUtil.colverPrices(t.level_reserved_remaining_amount, false) + "元")
                }
                // The appended text reaches tv_content only through create(), so this call must
                // come last.
                contentUtils.create()

                // The avatar and greeting come from stored member info, not from this entity. On a
                // load failure, the default header image is shown.
                Glide.with(requireActivity())
                        .load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo()))
                        .centerCrop()
                        .error(R.mipmap.icon_default_header_custom)
                        .into(requireView().findViewById<LwImageView>(R.id.iv_head))

                requireView().findViewById<TextView>(R.id.tv_name).text = "Hi ${MemberInfoUtil.getMemberNickName()}"
            }

        })
        mViewModel.countData.observe(this, Observer { t ->
            requireView().findViewById<TextView>(R.id.tv_count).text = t.toString()
            if (t > 0) {
                requireView().findViewById<RoundTextView>(R.id.tv_count).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RoundTextView>(R.id.tv_count).visibility = View.GONE
            }

        })
        mViewModel.adResResult.observe(this, Observer {
            // Reads the LiveData value again instead of the lambda argument. A null result or an
            // empty detail_list leaves the banner's visibility and images as they were.
            if (null != mViewModel.adResResult.value) {
                if (!mViewModel.adResResult.value!!.detail_list.isNullOrEmpty()) {
                    requireView().findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
                    val size: Int = mViewModel.adResResult.value!!.detail_list.size
                    mBannerList.clear()
                    for (i in 0 until size) {
                        mBannerList.add(mViewModel.adResResult.value!!.detail_list[i].advertisement_detail_img_url)
                    }

                    requireView().findViewById<Banner>(R.id.banner)
                            .setImages(mBannerList)
                            .setOffscreenPageLimit(10)
                            .setImageLoader(BannerLoader()) //设置图片加载器
                            .setOnBannerListener { position ->
                                val labelName: String = position.toString()
                                // At click time, position is used both as the tracking label and
                                // as the index into the current detail_list. The list must
                                // therefore still match the images handed to the banner.
                                TraceUtil.nativeClick("points_exchange_page", "推荐官中心", "广告位", labelName, "", "800011", mViewModel.adResResult.value!!.detail_list[position].advertisement_detail_img_url)
                                // The goods-source data is set before the jump, so the opened page
                                // can see where the user came from.
                                GoodsFromPageData.setTypeGoodAdv()
                                GoodsFromPageData.setFromArea("800011")
                                LwJumpUtil.startLinkType(requireActivity(), mViewModel.adResResult.value!!.detail_list[position].advertisement_detail_type, mViewModel.adResResult.value!!.detail_list[position].advertisement_detail_url,"","")
                            }
                            .start()
                }
            }

        })
        mViewModel.empInfo.observe(this, Observer {
            // Acts only on non-null values. The timestamp is taken before any branch, so it
            // updates even when the lock popup ends handling early.
            if (null != mViewModel.empInfo.value) {
                loadDataTimer = DateUtil.getCurrentTimeInLong()
                val t = mViewModel.empInfo.value

                // A locked account gets the lock popup, and handling stops unless
                // experience_status is 2. A locked account with status 2 skips this and reaches
                // the end-of-experience branch.
                if (t!!.experience_status != 2 && t.lock) {
                    XPopup.Builder(requireActivity())
                            .enableDrag(false)
                            .asCustom(EmpUserLockPopup(requireActivity(), object : EmpUserLockPopup.OnRequestSuccessListener {
                                override fun onBack() {
                                    requireActivity().finish()
                                }
                            }))
                            .show()
                    return@Observer
                }

                // Status 1 is the running experience. It shows the order card and experience
                // badge, fills the hint text, and starts the countdown from count_down scaled by
                // 1000. For example, 600 becomes 600000 ms.
                if (t.experience_status == 1) {
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_order_buy).visibility = View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_experience).visibility = View.VISIBLE
                    LwSpanUtils.with(requireView().findViewById<TextView>(R.id.tv_order_content))
                            .append("剩余：                            分钟内完成，激活玩家推荐官身份")
                            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
                            .append(" 进入查看>")
                            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_4480da))
                            .create()


                    val countdownView = requireView().findViewById<CountdownView>(R.id.cv_countdown)
                    countdownView.start(t.count_down * 1000)

                    // Runs only right after a recommender success. It copies employee_id into
                    // stored member info with status "1" and sends the JSON to the login
                    // component's saveMemberInfo action with fresh set to true.
                    if (needRefreshEmployeeId) {
                        val memberInfo = MemberInfoUtil.getMemberInfo(requireActivity())
                        memberInfo.employee_id = t.employee_id
                        memberInfo.status = "1"
                        CC.obtainBuilder("loginComponent")
                                .setContext(requireActivity())
                                .addParam("data", Gson().toJson(memberInfo))
                                .addParam("fresh", true)
                                .setActionName("saveMemberInfo")
                                .build()
                                .callAsync()
                    }

                    // Cleared so later emissions do not save member info again. This happens only
                    // in this branch, so the flag stays set if another status arrives first.
                    needRefreshEmployeeId = false

                    // Limits the task popup to once per day. The stored value is a millisecond
                    // timestamp. When it is empty or EmployeeUtil.isToday says it is not today,
                    // the popup shows and now is stored.
                    val time = SharedPreferenceUtil.getStringValueFromSP(requireActivity(), "emp", "emp_status")
                    if (TextUtils.isEmpty(time) || !EmployeeUtil.isToday(time.toLong())) {
                        XPopup.Builder(requireActivity())
                                .enableDrag(false)
                                .asCustom(EmpTaskCompletePopup(requireActivity(), mViewModel.empInfo.value, loadDataTimer))
                                .show()
                        SharedPreferenceUtil.setStringDataIntoSP(requireActivity(), "emp", "emp_status", System.currentTimeMillis().toString())
                    }
                } else if (t.experience_status == 3) {
                    // Status 3 hides the experience badge. It shows the confirmation popup once
                    // per member, keyed by the member user number id. An empty value or "0" counts
                    // as not shown, and "1" is stored afterwards.
                    requireView().findViewById<RoundTextView>(R.id.tv_experience).visibility = View.GONE
                    val time = SharedPreferenceUtil.getStringValueFromSP(requireActivity(), "emp_first", MemberInfoUtil.getMemberUsrNumId())
                    if (TextUtils.isEmpty(time) || TextUtils.equals(time, "0")) {
                        XPopup.Builder(requireActivity())
                                .enableDrag(false)
                                .asCustom(EmpUserConfignPopup(requireActivity()))
                                .show()
                        SharedPreferenceUtil.setStringDataIntoSP(requireActivity(), "emp_first", MemberInfoUtil.getMemberUsrNumId(), "1")
                    }
                } else if (t.experience_status == 2) {
                    // Status 2 shows the end popup. Its reset request reopens the recommender
                    // popup, which has the same success and back behaviour as the one in
                    // lazyLoadData.
                    XPopup.Builder(requireActivity())
                            .enableDrag(false)
                            .asCustom(EmpUserEndPopup(requireActivity(), object : EmpUserEndPopup.OnRequestSuccessListener {
                                override fun onResetRequest() {
                                    XPopup.Builder(requireActivity())
                                            .enableDrag(false)
                                            .asCustom(EmployeeRecommenderPopup(requireActivity(), object : EmployeeRecommenderPopup.OnRequestSuccessListener {
                                                override fun onSuccess() {
                                                    needRefreshEmployeeId = true
                                                    mViewModel.loadEmployeeInfo()
                                                }

                                                override fun onBack() {
                                                    requireActivity().finish()
                                                }
                                            }))
                                            .show()
                                }
                            }))
                            .show()
                } else {
                    // Any other status only hides the experience badge. Views that the status-1
                    // branch made visible are not hidden here.
                    requireView().findViewById<RoundTextView>(R.id.tv_experience).visibility = View.GONE
                }
            }
        })
    }
}
