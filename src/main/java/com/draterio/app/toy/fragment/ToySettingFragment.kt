/*
 * Settings screen for one paired device, identified by the device_id and device_serial passed in
 * the fragment arguments. lazyLoadData asks the view model for the device name, volume, update
 * info and online status. The LiveData observers in createObserver write the results into the
 * views and into curToyData, updateInfoData and onlineStatus. The click handlers read those fields
 * to decide whether to go ahead. A firmware update is polled through mHandler and runnableRight
 * every two seconds until progress reaches 100. Reset and unbind both go through a confirmation
 * popup, and on a code 0 reply they open the toy manager and finish the activity.
 */
package com.draterio.app.toy.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.flyco.roundview.RoundTextView
import com.draterio.app.cnetwork.NetworkUtil
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.toy.entity.ToyDataListBean
import com.draterio.app.toy.pop.ResetNetPopup
import com.draterio.app.toy.pop.SettingShowPopup
import com.draterio.app.toy.pop.UnbindToyPopup
import com.draterio.app.toy.viewmodel.ToySettingViewModel
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * Depends on the base class calling initView, createObserver and lazyLoadData; the view lookups
 * inside them use requireView, so they must run after the view exists.
 */
class ToySettingFragment : BaseVmFragment<ToySettingViewModel>() {

    /**
     * Left as the empty string when the argument is missing, and sent unchanged with every view
     * model request.
     */
    var device_id: String = ""
    var device_serial: String = ""
    /**
     * Built in initView; each run fetches the update status once, and the status observer decides
     * whether to post it again.
     */
    private var runnableRight: Runnable? = null
    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment,
     * which is where the polling runnable runs.
     */
    private val mHandler = Handler()
    /**
     * First entry of the homeData reply; only its role_key is passed on, to the unbind popup.
     */
    private var curToyData: ToyDataListBean? = null
    /**
     * Stays null until checkUpdateData delivers a non-empty list, and while it is null an update
     * tap is not short-circuited.
     */
    private var updateInfoData: ToyDataListBean? = null
    /**
     * Starts as true, so update, reset, unbind and volume are allowed before the first
     * onlineStatusData reply arrives.
     */
    private var onlineStatus = true
    var list: List<BaseGiftCardView> = mutableListOf()
    override fun layoutId(): Int {
        return R.layout.fragment_toy_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        LwStatusBarUtil.setColor(
            requireActivity(),
            ContextCompat.getColor(requireActivity(), R.color.white), 0
        )
        // The null check keeps the empty-string default instead of failing on the non-null
        // assertion.
        if (arguments?.getString("device_id") != null)
            device_id = arguments?.getString("device_id")!!
        if (arguments?.getString("device_serial") != null)
            device_serial = arguments?.getString("device_serial")!!
        // The try/catch prints any exception from the request, so a failure inside the handler
        // callback does not propagate.
        runnableRight = Runnable {
            try {
                mViewModel.getUpdateStatusData(device_id, device_serial)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener { requireActivity().finish() }

        // The offline check runs before the version check; with no update info yet, the tap goes
        // straight to the requests.
        requireView().findViewById<RoundTextView>(R.id.tv_update).setOnClickListener {
            val last_version = if (updateInfoData != null) updateInfoData else null
            if (!onlineStatus) {
                XPopup.Builder(requireActivity()).enableDrag(false).asCustom(SettingShowPopup(requireActivity(), "检测更新失败", "当前离线状态，请先使智能玩伴处于在线状态"))
                    .show()
                return@setOnClickListener
            }
            if (last_version != null && !last_version.need_update) {
                BLToast.showToast(requireActivity(), "已经是最新版本")
                return@setOnClickListener
            }
            // The check is started and the status is fetched right away; that first status reply
            // starts the two-second polling cycle.
            mViewModel.startUpdateCheckData(device_id, device_serial)
            mViewModel.getUpdateStatusData(device_id, device_serial)
        }

        requireView().findViewById<RoundTextView>(R.id.rv_reset).setOnClickListener {

            if (!onlineStatus) {
                XPopup.Builder(requireActivity()).enableDrag(false).asCustom(SettingShowPopup(requireActivity(), "重置失败", "当前离线状态，请先使智能玩伴处于在线状态"))
                    .show()
                return@setOnClickListener
            }

            // A Wi-Fi connection is required for reset on top of the device being online, but
            // unbind does not require it.
            if (!NetworkUtil.isWIFIConnection(requireActivity())) {
                BLToast.showToast(requireActivity(), "请链接wifi后重试")
                return@setOnClickListener
            }
            // The reset request is sent only from the popup's confirm callback; dismissing the
            // popup sends nothing.
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(ResetNetPopup(requireActivity(), object : ResetNetPopup.onConfirmClickListener {
                    override fun onclick() {
                        mViewModel.resetNetData(device_id, device_serial)
                    }
                }))
                .show()
        }

        requireView().findViewById<RoundTextView>(R.id.tv_un_bind).setOnClickListener {
            if (!onlineStatus) {
                XPopup.Builder(requireActivity()).enableDrag(false).asCustom(SettingShowPopup(requireActivity(), "解除失败", "当前离线状态，请先使智能玩伴处于在线状态"))
                    .show()
                return@setOnClickListener
            }
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(UnbindToyPopup(requireActivity(), curToyData?.role_key, object : UnbindToyPopup.onConfirmClickListener {
                    override fun onclick() {
                        mViewModel.unbindToyData(device_id, device_serial)
                    }
                }))
                .show()
        }

        requireView().findViewById<SeekBar>(R.id.bottom_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Volume is sent only when the user releases the thumb, giving one request per drag;
            // progress changes made from code do not send anything.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.e("toydebug", "onStopTrackingTouch=" + seekBar!!.progress)
                if (onlineStatus) {
                    mViewModel.setVolumeData(device_id, device_serial, seekBar.progress)

                } else {
                    BLToast.showToast(requireActivity(), "当前设备不在线，无法设置音量")
                }

            }
        })

    }

    /**
     * Reapplies the white status bar each time the fragment is shown again after being hidden,
     * because initView sets it only once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            LwStatusBarUtil.setColor(
                requireActivity(),
                ContextCompat.getColor(requireActivity(), R.color.white), 0
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {

        // Each observer reads the LiveData's current value instead of the lambda argument, and
        // returns early on null or empty data.
        mViewModel.homeData.observe(this) {

            if (mViewModel.homeData.value == null) {
                return@observe
            }
            if (mViewModel.homeData.value!!.data.isNullOrEmpty()) {
                return@observe
            }
            // Only the first element of the list is used; any later ones are ignored.
            curToyData = mViewModel.homeData.value!!.data[0]

            requireView().findViewById<TextView>(R.id.tv_gs_name).text = curToyData?.name
            // Shows just the first character of the name, for example "Bobo" gives "B"; a null
            // name leaves the text null.
            requireView().findViewById<TextView>(R.id.tv_gs).text = curToyData?.name?.take(1)
        }

        mViewModel.getVolumeData.observe(this) {
            if (mViewModel.getVolumeData.value == null) {
                return@observe
            }
            // Setting progress from code calls onProgressChanged with fromUser false, which is
            // empty, so no volume request loops back.
            requireView().findViewById<SeekBar>(R.id.bottom_progress).progress = mViewModel.getVolumeData.value!!.volume


        }

        mViewModel.setVolumeData.observe(this) {
            if (mViewModel.setVolumeData.value == null) {
                return@observe
            }
            // A nonzero code shows nothing, so a failed volume change gives no message.
            if (mViewModel.setVolumeData.value!!.code == 0) {
                BLToast.showToast(requireActivity(), "音量设置成功")
            }

        }

        mViewModel.checkUpdateData.observe(this) {
            if (mViewModel.checkUpdateData.value == null) {
                return@observe
            }
            if (mViewModel.checkUpdateData.value!!.data.isNullOrEmpty()) {
                return@observe
            }

            updateInfoData = mViewModel.checkUpdateData.value!!.data[0]

            // The button text changes only when an update is needed; otherwise it keeps its layout
            // text.
            if (updateInfoData != null && updateInfoData!!.need_update) {
                requireView().findViewById<RoundTextView>(R.id.tv_update).text = "监测到${updateInfoData?.latest_version}版本 现在更新"
            }

        }

        mViewModel.resetNetData.observe(this) {
            // Any emission that is not a code 0 response, a null value included, falls through to
            // the failure toast.
            if (mViewModel.resetNetData.value != null && mViewModel.resetNetData.value!!.code == 0) {
                BLToast.showToast(requireActivity(), "网络重置成功")
                LwJumpUtil.startToyManager(requireActivity())
                requireActivity().finish()
                return@observe
            }

            BLToast.showToast(requireActivity(), "网络重置失败")
        }

        mViewModel.unbindData.observe(this) {
            // Works the same way as the reset observer, where success leaves the screen and
            // anything else shows the failure toast.
            if (mViewModel.unbindData.value != null && mViewModel.unbindData.value!!.code == 0) {
                BLToast.showToast(requireActivity(), "解除绑定成功")
                LwJumpUtil.startToyManager(requireActivity())
                requireActivity().finish()
                return@observe
            }
            BLToast.showToast(requireActivity(), "解除绑定失败")
        }

        mViewModel.onlineStatusData.observe(this) {
            if (mViewModel.onlineStatusData.value == null) {
                return@observe
            }
            // This value also gates every click handler and the volume release, besides restyling
            // the three buttons below.
            onlineStatus = mViewModel.onlineStatusData.value!!.online

            // The online branch gives update and reset one color pair and unbind another, while
            // offline gives all three the same pair.
            if (onlineStatus) {
                requireView().findViewById<RoundTextView>(R.id.tv_update).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.joy_007bff)
                requireView().findViewById<RoundTextView>(R.id.tv_update).setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                requireView().findViewById<RoundTextView>(R.id.rv_reset).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.joy_007bff)
                requireView().findViewById<RoundTextView>(R.id.rv_reset).setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                requireView().findViewById<RoundTextView>(R.id.tv_un_bind).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                requireView().findViewById<RoundTextView>(R.id.tv_un_bind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            } else {
                requireView().findViewById<RoundTextView>(R.id.tv_update).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.joy_f1f2f6)
                requireView().findViewById<RoundTextView>(R.id.tv_update).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                requireView().findViewById<RoundTextView>(R.id.rv_reset).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.joy_f1f2f6)
                requireView().findViewById<RoundTextView>(R.id.rv_reset).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                requireView().findViewById<RoundTextView>(R.id.tv_un_bind).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.joy_f1f2f6)
                requireView().findViewById<RoundTextView>(R.id.tv_un_bind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))

            }

        }

        mViewModel.getStatusData.observe(this) {
            if (mViewModel.getStatusData.value == null) {
                return@observe
            }
            if (mViewModel.getStatusData.value!!.data.isNullOrEmpty()) {
                return@observe
            }
            // Only the first status entry is read, and showing it makes the progress bar and
            // status text visible.
            var bean = mViewModel.getStatusData.value!!.data[0]

            requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_updateing).visibility = View.VISIBLE

            // The progress is parsed as a float and truncated, so 57.8 shows 57.
            requireView().findViewById<ProgressBar>(R.id.progress).progress = bean.progress.toFloat().toInt()
            // At 100 or above the text switches to the completion message and any pending poll is
            // removed, which ends the cycle.
            if (bean.progress.toFloat() >= 100) {//升级完成
                requireView().findViewById<TextView>(R.id.tv_updateing).text = "更新完成"
                if (runnableRight != null) {
                    mHandler.removeCallbacks(runnableRight!!)
                }
            } else {
                // Below 100, each status reply schedules the next fetch, so polling goes on only
                // as long as replies keep coming.
                if (runnableRight != null) {
                    // poll the update status again in two seconds
                    mHandler.postDelayed(runnableRight!!, 2000)
                }
            }

        }

    }

    /**
     * The four requests are independent, and each observer handles its reply in whatever order the
     * replies arrive.
     */
    override fun lazyLoadData() {
        mViewModel.loadCurUserData(device_id, device_serial)
        mViewModel.getVolumeData(device_id, device_serial)
        mViewModel.getUpdateCheckData(device_id, device_serial)
        mViewModel.loadOnlineStatusData(device_id, device_serial)
    }

    override fun onDestroy() {
        // Removes a pending poll, so the runnable cannot call the view model after the fragment is
        // destroyed.
        runnableRight?.let { mHandler.removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * Left empty, so the base class shows no loading indicator for these requests.
     */
    override fun dismissLoading() {}

    override fun showLoading(message: String) {}

}
