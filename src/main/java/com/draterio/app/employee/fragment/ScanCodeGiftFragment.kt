/*
 * Shows a scanned-code reward campaign and lets the member claim its rewards. initView parses the
 * "result" argument into a ScanCodeGiftResult and derives activityStatus by comparing the current
 * time with the incentive's start and end dates. It then sets the claim-all button and countdown
 * from that status, the app-channel flag, the stock and the member's claim status. The list
 * adapter gets the same state and calls back for single-reward claims, while initListener wires
 * the claim-all button to claim every reward at once. Claims that include a goods reward
 * (reward_type 2) go through SettingRewardAdrPopup; all others call getRewardData, which posts the
 * claim, toasts successToast, may jump and finishes the activity.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.ScanGiftListAdapter
import com.draterio.app.employee.entity.ScanCodeGiftResult
import com.draterio.app.employee.entity.ScanCodeGitfEntity
import com.draterio.app.employee.pop.SettingRewardAdrPopup
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ScanCodeGiftViewModel

class ScanCodeGiftFragment : BaseVmFragment<ScanCodeGiftViewModel>() {
    private var mAdapter: ScanGiftListAdapter? = null
    /**
     * Set once in initView from the "result" argument and read later by the click handlers and the
     * network callback.
     */
    private var rewardResult: ScanCodeGiftResult? = null //当前get请求返回bean
    private var employeeId = ""
    /**
     * Computed once in initView; if no result was passed it stays 0.
     */
    private var activityStatus = 0 //活动过程，分为:未开始：0,开始：1,结束：2
    /**
     * True when any reward in reward_map has reward_type 2; only computed when reward_map is
     * non-empty.
     */
    private var isNeedAddress = false //是否需要填收货地址
    /**
     * Read by getRewardData's success callback when the response arrives, so each claim path
     * assigns it before starting the request.
     */
    private var successToast = ""


    override fun layoutId(): Int {
        return R.layout.fragment_scan_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tvAllGet = requireView().findViewById<RoundTextView>(R.id.tv_all_get)
        val llTimeDown = requireView().findViewById<LinearLayout>(R.id.ll_time_down)
        val cvCountdown = requireView().findViewById<CountdownView>(R.id.cv_countdown)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)


        // Without this argument rewardResult stays null and none of the status display below runs.
        var para = arguments?.getString("result")
        para?.let {
            rewardResult = Gson().fromJson(para, ScanCodeGiftResult::class.java)

        }

        rewardResult?.let {
            // Start is inclusive and end is exclusive: with start 1000 and end 2000, now 1500
            // gives status 1 and now 2000 gives status 2.
            val currentTime = DateUtil.getCurrentTimeInLong()
            if (currentTime < it.incentive!!.start_date.toLong()) {
                activityStatus = 0 //未开始
            } else if (currentTime >= it.incentive!!.start_date.toLong() && currentTime < it.incentive!!.end_date.toLong()) {
                activityStatus = 1 //开始
            } else if (currentTime >= rewardResult!!.incentive!!.end_date.toLong()) {
                activityStatus = 2 //结束
            }

            //加载背景图
            Glide.with(requireActivity())
                .load(ImUrlUtil.onChangeUrl(rewardResult?.incentive?.bg_img_url))
                .error(R.color.c_F7F7F7)
                .placeholder(R.color.c_F7F7F7)
                .into(requireView().findViewById<ImageView>(R.id.iv_bg))


            // With an empty reward map the button and countdown keep their layout defaults.
            if (!rewardResult!!.reward_map.isNullOrEmpty()) {
                isNeedAddress = getContainGoods()
                if (activityStatus == 0) { //活动未开始，展示活动未开始，隐藏倒计时
                    tvAllGet.visibility = View.VISIBLE
                    llTimeDown.visibility = View.GONE
                    tvAllGet.text = "活动未开始"
                    tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_666666)

                } else if (activityStatus == 1) { //活动进行中
                    // Channel flag 0 still shows the countdown, but initListener ignores clicks on
                    // the grey button.
                    if (rewardResult!!.incentive!!.channel_app == 0) { //不支持在app领取
                        llTimeDown.visibility = View.VISIBLE
                        tvAllGet.visibility = View.VISIBLE
                        tvAllGet.text = "本活动仅限酷乐潮玩小程序参与"
                        tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_666666)
                        cvCountdown.start(rewardResult!!.incentive!!.end_date.toLong() - currentTime)
                    } else if (rewardResult!!.incentive!!.total_num == rewardResult!!.receive_num && rewardResult!!.incentive!!.total_num != 0) {  //判断是否全部领完
                        // Status 1 means this member has already claimed.
                        if (rewardResult!!.status == 1) { //如果全部领完了 且是自己领取的
                            llTimeDown.visibility = View.GONE
                            tvAllGet.visibility = View.VISIBLE
                            tvAllGet.text = "已领取"
                            tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_666666)
                        }else{
                            llTimeDown.visibility = View.GONE
                            tvAllGet.visibility = View.VISIBLE
                            tvAllGet.text = "奖励已领完"
                            tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_333333)
                        }
                    } else {
                        if (rewardResult!!.status == 1) { //已经领了
                            llTimeDown.visibility = View.GONE
                            tvAllGet.visibility = View.VISIBLE
                            tvAllGet.text = "已领取"
                            tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_666666)
                        } else { //没领取
                            llTimeDown.visibility = View.VISIBLE
                            // Only receive_type 1 offers the claim-all button; otherwise the
                            // button is hidden and rewards are claimed one by one from the list.
                            if (rewardResult?.incentive != null && rewardResult?.incentive!!.receive_type == 1) { //如果是一键领取（所有人都能点）
                                tvAllGet.visibility = View.VISIBLE
                                tvAllGet.text = "一键领取好礼"
                                tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_333333)
                            } else {
                                tvAllGet.visibility = View.GONE
                            }
                            // The countdown runs for the time left, e.g. end 2000 and now 1500
                            // gives 500.
                            cvCountdown.start(rewardResult!!.incentive!!.end_date.toLong() - currentTime)
                        }
                    }
                } else { //活动已结束
                    tvAllGet.visibility = View.VISIBLE
                    llTimeDown.visibility = View.GONE
                    tvAllGet.text = "活动已结束"
                    tvAllGet.delegate.backgroundColor = ContextCompat.getColor(requireActivity(),R.color.color_666666)
                }
            }
        }


        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.setLayoutManager(linearLayoutManager)
        // The adapter gets the same status, channel, claim and sold-out values used above, with
        // sold-out computed by the same rule, so each item can show a matching state.
        mAdapter = ScanGiftListAdapter(requireActivity(), activityStatus, rewardResult?.reward_map,
            rewardResult!!.incentive!!.receive_type,
            rewardResult?.incentive!!.channel_app,
            rewardResult!!.status, rewardResult!!.incentive!!.total_num == rewardResult!!.receive_num &&rewardResult!!.incentive!!.total_num!=0, object : ScanGiftListAdapter.OnSelectChangeListener {
                override fun onSelectClick(dto: ScanCodeGitfEntity) {
                    // A single-item claim sends only that reward's series.
                    val ids = ArrayList<String>()
                    ids.add(dto.series)
                    // Points (0) and coupons (1) are claimed directly; any other type opens the
                    // address popup, which receives the ids and the toast and finishes the
                    // activity when its listener fires.
                    if (dto.reward_type == 0) { //积分直接领取
                        successToast = "领取成功，快去用积分兑换神秘好礼吧！"
                        getRewardData(rewardResult!!.incentive!!.series, ids)
                    } else if (dto.reward_type == 1) { //卡券
                        successToast = "领取成功，优惠券已存入您卡券包内"
                        getRewardData(rewardResult!!.incentive!!.series, ids)
                    } else {//商品弹框填地址
                        successToast = "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面"
                        XPopup.Builder(this@ScanCodeGiftFragment.requireActivity())
                            .enableDrag(false)
                            .asCustom(SettingRewardAdrPopup(this@ScanCodeGiftFragment.requireActivity(), rewardResult, successToast, ids, object : SettingRewardAdrPopup.OnInvisibleListener {
                                override fun changeVisible() {
                                    this@ScanCodeGiftFragment.requireActivity().finish()
                                }
                            }))
                            .show()
                    }
                }
            })
        recyclerView.setAdapter(mAdapter)

        initListener()
    }

    override fun showLoading(message: String) {
    }

    override fun createObserver() {
    }

    override fun lazyLoadData() {
    }

    override fun dismissLoading() {
    }


    /**
     * The guards below mirror the display rules in initView: empty rewards, channel flag 0, status
     * other than in progress, sold out or already claimed all leave the click with no effect.
     */
    fun initListener() {
        requireView().findViewById<RoundTextView>(R.id.tv_all_get).setOnClickListener {
            if (rewardResult!!.reward_map.size == 0) return@setOnClickListener //奖励为空
            if (rewardResult!!.incentive!!.channel_app == 0) return@setOnClickListener //支持领取渠道配置为0 领取按钮不能操作
            if (activityStatus != 1) return@setOnClickListener
            if (rewardResult!!.incentive!!.total_num == rewardResult!!.receive_num && rewardResult!!.incentive!!.total_num != 0) { //判断是否全部领完
                return@setOnClickListener //如果全部领完了就跳出
            }

            if (rewardResult!!.status == 1) return@setOnClickListener //已领取

            // Collects the series of every reward so one request claims them all.
            val ids = ArrayList<String>()
            for (i in 0 until rewardResult!!.reward_map.size) {
                ids.add(rewardResult!!.reward_map[i].series)
            }


            // If any reward is goods, the whole batch goes through the address popup instead of a
            // direct request.
            if (isNeedAddress) {
                XPopup.Builder(requireActivity())
                    .enableDrag(false)
                    .asCustom(SettingRewardAdrPopup(requireActivity(), rewardResult,
                        "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面", ids, object : SettingRewardAdrPopup.OnInvisibleListener {
                            override fun changeVisible() {
                                requireActivity().finish()
                            }
                        }))
                    .show()
            } else {
                // More than one reward gets a combined message; for a single reward the message
                // follows its type, and a type other than 0 or 1 leaves successToast at its
                // previous value.
                if (rewardResult!!.reward_map.size > 1) { //批量领取
                    successToast = "领取成功，可去【积分商城】与【卡券包】内查看"
                } else {
                    if (rewardResult!!.reward_map[0].reward_type == 1) {
                        successToast = "领取成功，优惠券已存入您卡券包内"
                    } else if (rewardResult!!.reward_map[0].reward_type == 0) {
                        successToast = "领取成功，快去用积分兑换神秘好礼吧！"
                    }
                }
                getRewardData(rewardResult!!.incentive!!.series, ids)
            }
        }
    }


    /**
     * 批量领取奖励
     */
    fun getRewardData(incentive_id: String?, ids: List<String>) {
        // If a put throws, the exception is only printed and the request is still sent with the
        // fields set so far.
        var jsonObject = JSONObject()
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("incentive_id", incentive_id)
            jsonObject.put("device_no", LwJumpUtil.getDeviceId())
            jsonObject.put("channel_num_id", "99")
            val reward_ids = JSONArray()
            for (i in 0 until ids.size) {
                reward_ids.put(ids.get(i))
            }
            jsonObject.put("reward_ids", reward_ids)
        } catch (e: JSONException) {
            e.printStackTrace()
        }



        // Posts the body as a string to the receive endpoint; the reply arrives in the callbacks
        // below.
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.receive",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult,  result: String) {
                    Log.e("licc", "getRewardData result=" + result)
                    // A TypeToken is needed so the generic XEntity<String> type survives for
                    // parsing.
                    val type = object : TypeToken<XEntity<String>>() { }.type
                    val objectxEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(result, type)
                    // Code 0 means the claim succeeded: toast, optional jump using jump_mode and
                    // jump_url, then finish. Any other code shows the server's message and keeps
                    // the screen open.
                    if (objectxEntity.code == 0) {
                        Log.e("licc", "successToast=" + successToast)
                        BLToast.showToast(requireActivity(), successToast)
                        if (!TextUtils.isEmpty(rewardResult?.incentive?.jump_mode)) {
                            LwJumpUtil.startLinkType(requireActivity(), rewardResult?.incentive?.jump_mode, rewardResult?.incentive?.jump_url, "", "")
                        }
                        requireActivity().finish()
                    } else {
                        BLToast.showToast(requireActivity(), objectxEntity.message)
                    }

                }

                // Network failures show a toast so the user knows the reward was not claimed.
                override fun onFailed(result: CCResult) {
                    // Unlike onSuccess, which calls requireActivity(), this reads activity
                    // nullably and skips the toast when the fragment is no longer attached.
                    activity?.let { BLToast.showToast(it, "领取失败，请稍后重试") }
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    /**
     * Returns true at the first reward with type 2; an empty map yields false.
     */
    private fun getContainGoods(): Boolean {//只要包含商品就需要填地址
        var isNeedAddress = false
        for (i in 0 until rewardResult!!.reward_map.size) {
            if (rewardResult!!.reward_map[i].reward_type == 2) {
                isNeedAddress = true
                break
            }
        }
        return isNeedAddress
    }
}
