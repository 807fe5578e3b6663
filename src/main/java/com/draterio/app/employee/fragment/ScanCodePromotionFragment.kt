/*
 * Shows the rewards of one scan-code promotion and lets the user claim one reward or all of them.
 * initView reads the promotion from the "result" argument, draws the background and buttons, and
 * feeds reward_map into a horizontal list. A tap on one reward or on the claim-all button either
 * opens SettingRewardAdrPopup, when a reward needs an address, or calls getRewardData directly.
 * The field successToast must be set before getRewardData runs, because the network callback reads
 * it later to pick the message shown on success.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.ScanPromotionListAdapter
import com.draterio.app.employee.entity.ScanCodeGiftResult
import com.draterio.app.employee.entity.ScanCodeGitfEntity
import com.draterio.app.employee.pop.SettingRewardAdrPopup
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.ScanCodeGiftViewModel

class ScanCodePromotionFragment : BaseVmFragment<ScanCodeGiftViewModel>() {
    private var employeeId = ""
    /**
     * Parsed once in initView and read by every later handler, many of them through !!, so this
     * must be non-null after initView.
     */
    private var rewardResult: ScanCodeGiftResult? = null
    private var mAdapter: ScanPromotionListAdapter? = null
    /**
     * True when any reward has reward_type 2. It is only computed when reward_map is non-empty;
     * otherwise it stays false.
     */
    private var isNeedAddress = false
    /**
     * Shared between the click handlers and the async success callback; a second tap before the
     * reply arrives replaces the message that will be shown.
     */
    private var successToast = ""

    override fun layoutId(): Int {
        return R.layout.fragment_scan_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            // The promotion arrives as a JSON string under "result" and is turned into an object
            // with Gson; with no such argument rewardResult stays null.
            if (getString("result") != null) {
                val gson = Gson()
                rewardResult = gson.fromJson(
                    arguments?.getString("result")!!,
                    ScanCodeGiftResult::class.java
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_time_down).visibility = View.GONE
        rewardResult?.apply {
            Glide.with(requireActivity()).load(
                ImUrlUtil.onChangeUrl(
                    incentive?.bg_img_url
                )
            )
                .error(R.color.c_F7F7F7).placeholder(
                    R.color.c_F7F7F7
                ).into(requireView().findViewById<ImageView>(R.id.iv_bg))
            // The claim-all button is only touched when there are rewards; it is shown only for
            // receive_type 1, and otherwise keeps its layout default.
            if (reward_map?.isNotEmpty() == true) {
                //判断是否需要地址
                isNeedAddress = getContainGoods()
                //有可领的才现实领取按钮
                if (rewardResult?.incentive?.receive_type == 1) {
                    requireView().findViewById<RoundTextView>(R.id.tv_all_get).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<RoundTextView>(R.id.tv_all_get).visibility =
                        View.GONE
                }
            }
            //判断当前是否有可以绑定的员工
            if (bind_current) {
                // With bind_current true the bottom text is hidden, and otherwise it is shown.
                requireView().findViewById<TextView>(R.id.tv_bottom).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_bottom).visibility = View.VISIBLE
            }
        }

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        // The adapter gets the reward list and receive_type; the !! here throws if the argument
        // was missing or incentive is null.
        mAdapter = ScanPromotionListAdapter(
            requireActivity(), rewardResult?.reward_map,
            rewardResult!!.incentive!!.receive_type,
            object : ScanPromotionListAdapter.OnSelectChangeListener {
                override fun onSelectClick(dto: ScanCodeGitfEntity?) {
                    //获取当前奖励的id
                    val rewardList = ArrayList<String>()
                    // One series id is sent as a one-element reward_ids list.
                    rewardList.add(dto!!.series)
                    // Types 0 and 1 are claimed at once and differ only in the success message;
                    // any other type goes through the address popup instead.
                    if (dto?.reward_type == 0) {
                        successToast = "领取成功，快去用积分兑换神秘好礼吧！"
                        getRewardData(rewardResult!!.incentive.series, rewardList)
                    } else if (dto?.reward_type == 1) {
                        successToast = "领取成功，优惠券已存入您卡券包内"
                        getRewardData(rewardResult!!.incentive.series, rewardList)
                    } else {
                        successToast = "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面"
                        // The popup gets the message and the id list itself, so no request is made
                        // here; it calls changeVisible when it closes and the activity ends.
                        XPopup.Builder(requireActivity())
                            .enableDrag(false)
                            .asCustom(
                                SettingRewardAdrPopup(
                                    requireActivity(),
                                    rewardResult,
                                    successToast,
                                    rewardList,
                                    object : SettingRewardAdrPopup.OnInvisibleListener {
                                        override fun changeVisible() {
                                            requireActivity().finish()
                                        }
                                    })
                            )
                            .show()
                    }
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        initListener()
    }


    /**
     * Must run after rewardResult is set, since the click handler dereferences it with !!.
     */
    fun initListener() {
        //全部领取
        requireView().findViewById<RoundTextView>(R.id.tv_all_get).setOnClickListener {
            // Returns early on an empty list, so no request and no popup are made.
            if (rewardResult!!.reward_map.size == 0) {
                return@setOnClickListener
            }
            val rewardList = ArrayList<String>()
            // Collects every reward's series, so claim-all sends, for example, ["a","b","c"] for
            // three rewards.
            for (i in 0 until rewardResult!!.reward_map.size) {
                rewardList.add(rewardResult!!.reward_map.get(i).series)
            }
            //包含配置地址时
            if (isNeedAddress) {
                // If any reward needs an address, the whole batch goes through the popup, even
                // rewards that would not need one alone.
                XPopup.Builder(requireActivity())
                    .enableDrag(false)
                    .asCustom(
                        SettingRewardAdrPopup(
                            requireActivity(),
                            rewardResult,
                            "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面",
                            rewardList,
                            object : SettingRewardAdrPopup.OnInvisibleListener {
                                override fun changeVisible() {
                                    requireActivity().finish()
                                }
                            })
                    )
                    .show()
            } else {
                //处理全部领取的toast
                if (rewardResult!!.reward_map.size > 1) {
                    // With more than one reward a combined message is used; with exactly one, the
                    // message follows its reward_type (1 for coupon, 0 for points).
                    successToast = "领取成功，可去【积分商城】与【卡券包】内查看"
                } else {
                    //当只有1个时
                    //优惠券
                    if (rewardResult!!.reward_map.get(0).reward_type == 1) {
                        successToast = "领取成功，优惠券已存入您卡券包内"
                    } else if (rewardResult!!.reward_map.get(0).reward_type == 0) {
                        successToast = "领取成功，快去用积分兑换神秘好礼吧！"
                    }
                }
                // The incentive's series is sent as incentive_id, together with all collected
                // reward ids.
                getRewardData(rewardResult!!.incentive.series, rewardList)
            }

        }
    }

    /**
     * Registers an observer on infoData tied to the view lifecycle; the lambda takes no action on
     * updates, and the !! throws if infoData is null.
     */
    override fun createObserver() {
        mViewModel?.infoData!!.observe(viewLifecycleOwner, Observer {
        })
    }

    override fun lazyLoadData() {
    }

    /**
     * 领取接口
     */
    fun getRewardData(incentive_id: String?, ids: List<String>) {
        // The body carries the member token, the member number, the incentive id, the device id
        // and the reward ids.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("incentive_id", incentive_id)
            jsonObject.put("device_no", LwJumpUtil.getDeviceId())
            val jsonArray = JSONArray()
            // Copies the ids in order into a JSON array, so ids ["x","y"] become reward_ids
            // ["x","y"].
            for (i in ids.indices) {
                jsonArray.put(ids.get(i))
            }
            jsonObject.put("reward_ids", jsonArray)
        } catch (e:JSONException) {
            // A JSONException is only printed, and the request is still sent with the fields put
            // so far.
            e.printStackTrace()
        }
        // The service method name and the body text are passed with "post"; the reply comes back
        // through the callback below.
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.incentive.receive",
            "$jsonObject", "post",
            object : NetworkCallback<String>() {
                // The response is ignored if the fragment is detached by the time it
                // arrives.
                override fun onSuccess(rawResult: CCResult, result: String) {
                    if (!isAdded) return
                    Log.e("licc", "getRewardData result=" + result)
                    // The reply is parsed as an XEntity whose code tells success from failure.
                    val entity =
                        JsonConvertUtils.jsonToObject<XEntity<String>>(result, object : TypeToken<XEntity<String>>() {}.type) as XEntity<String?>
                    // Code 0 means the claim went through; the message set before the call is
                    // shown.
                    if (entity.code == 0) {
                        Log.e("licc", "successToast=" + successToast)
                        BLToast.showToast(requireActivity(), successToast)
                        //根据接口中返回的页面跳转，来判断跳转到哪里
                        if (!TextUtils.isEmpty(rewardResult?.incentive?.jump_mode)) {
                            // The jump target comes from the promotion data, not from the reply,
                            // and runs only when jump_mode is non-empty.
                            LwJumpUtil.startLinkType(
                                requireActivity(),
                                rewardResult?.incentive?.jump_mode, rewardResult?.incentive?.jump_url,
                                "", ""
                            )
                        }
                        // The activity ends after any successful claim, with or without a jump.
                        requireActivity().finish()
                    } else {
                        // Any other code shows the server's message and keeps the screen open, so
                        // the user can try again.
                        BLToast.showToast(requireActivity(), entity.message)
                    }
                }

                // Network failures show a toast so the user knows the reward was not claimed.
                override fun onFailed(result: CCResult) {
                    activity?.let { BLToast.showToast(it, "领取失败，请稍后重试") }
                }
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 判断包含是否需要配置地址的礼物（不包含优惠券）
     */
    private fun getContainGoods():Boolean{
        // Returns true at the first reward with reward_type 2; for types [1, 0, 2] it stops at
        // index 2. It needs rewardResult to be set.
        for (i in 0 until rewardResult!!.reward_map.size){
            if (rewardResult!!.reward_map[i].reward_type==2){
                return true
            }
        }
        return false
    }

    override fun showLoading(message: String) {
        //nothing to do
    }

    override fun dismissLoading() {
        //nothing to do
    }

}
