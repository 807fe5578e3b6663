/*
 * Lets the user pick one store for a limited activity from a paged list that the view model loads,
 * filtered by a chosen city or by the device's location. initView reads activityCode and sets up
 * the list. It then either starts a one-shot AMap location fix, when the permissions are held and
 * the location service is on, or shows a location prompt. Each location fix or city event reloads
 * from the first page, and load-more appends further pages. The fields currentPosition, isRefresh
 * and mStoreList link the adapter callback, the observer and the confirm button, which posts the
 * selected store as an event and finishes the activity.
 */
package com.draterio.app.koc.limited.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.activity.LimitCitySelectActivity
import com.draterio.app.koc.limited.adapter.SelectStoreAdapter
import com.draterio.app.koc.limited.entity.LimitedStoreBean
import com.draterio.app.koc.limited.entity.LimitedStoreResult
import com.draterio.app.koc.limited.events.LimiteSelectCityEventBus
import com.draterio.app.koc.limited.events.LimiteSelectStoreEventBus
import com.draterio.app.koc.limited.pop.LocationPermissFragment
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.util.ApkUtil
import com.draterio.app.util.LocationUtils
import com.draterio.app.util.PermissionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.draterio.app.lib.widget.view.LwRefreshHeader
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.LimiteSelectStoreViewModel

class LimiteSelectStoreFragment : BaseVmFragment<LimiteSelectStoreViewModel>() {
    private var mStoreList = arrayListOf<LimitedStoreBean>()
    private var activityCode: String? = null
    private var mAdapter: SelectStoreAdapter? = null
    private var longitude: String? = null
    private var latitude  : String? = null
    private var city_id: String? = null
    private var prv_num_id : String? = null
    private var city_name: String? = null

    /**
     * Index into mStoreList of the store marked selected, or -1 for none; it is reset to -1
     * whenever a refresh replaces the list, so it never points past the new contents.
     */
    private var currentPosition = -1
    /**
     * True when the next result should replace the list (city event, location fix) and false for
     * an appended load-more page; the observer reads it when the result arrives, so it is set
     * before each loadInfo call.
     */
    private var isRefresh = true

    /**
     * checkPermissionsGroup is given both entries, while onRequestPermissionsResult looks only at
     * the first grant result.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private var locationFragment: LocationPermissFragment? = null

    //声明AMapLocationClient类对象
    private var mLocationClient: AMapLocationClient? = null
    //声明mLocationOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * Received on the default EventBus between initView and onDestroy. Stores the chosen city and
     * reloads from the first page, still passing the last coordinates if a location fix has
     * already arrived.
     */
    @Subscribe
    fun onSelectCityEvent(event: LimiteSelectCityEventBus) {
        city_id = event.city_id
        prv_num_id = event.prv_num_id
        city_name = event.city_name
        isRefresh = true
        mViewModel.loadInfo(isRefresh, activityCode, city_id, prv_num_id, longitude, latitude)
        if (!TextUtils.isEmpty(city_name)) {
            // Returns early when the label is missing from the view; the reload above has already
            // been started.
            requireView().findViewById<TextView>(R.id.tv_shop_name) ?: return
            // A name containing one of the four municipality names is shown as that municipality's
            // fixed label, e.g. any name containing 上海 shows 上海市; every other name is shown
            // unchanged.
            if (city_name!!.contains("上海")) {
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = "上海市"
            } else if (city_name!!.contains("北京")) {
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = "北京市"
            } else if (city_name!!.contains("天津")) {
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = "天津市"
            } else if (city_name!!.contains("重庆")) {
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = "重庆市"
            } else {
                requireView().findViewById<TextView>(R.id.tv_shop_name).text = city_name
            }
        }
    }

    override fun dismissLoading() {
    }

    override fun layoutId(): Int {
        return R.layout.fragment_limite_select_store
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this)
        // activityCode stays null when the argument is absent; it is passed to every loadInfo call
        // and to the city picker.
        if (arguments?.getString("activityCode") != null) {
            activityCode = arguments?.getString("activityCode")
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(requireActivity()))

        // With pull-to-refresh off, first-page loads come only from location fixes and city
        // events.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)

        // Location starts only when the permissions are granted and the location service is
        // enabled. Otherwise the rl_location prompt is shown, and the permission fragment is
        // created once and reused; its callback opens the city picker.
        if (PermissionUtils.checkPermissionsGroup(requireActivity(), permissions) && LocationUtils.isLocServiceEnable(
                requireActivity()
            )) {
            requireView().findViewById<RelativeLayout>(R.id.rl_location).setVisibility(View.GONE)
            initLocation()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_location).setVisibility(View.VISIBLE)

            if (locationFragment == null) {
                locationFragment = LocationPermissFragment()
            }
            locationFragment?.showFragment(requireActivity(), childFragmentManager, permissions) {
                jumpSelectStoreActivity()
            }
        }
        initListener()

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(requireActivity()))
        // Single-selection click handler: clears the flag on the previously selected item, marks
        // the tapped one and redraws the whole list.
        mAdapter = SelectStoreAdapter(requireActivity(), mStoreList) { position ->
            if (currentPosition != -1) {
                mStoreList[currentPosition]?.is_select = false
            }
            currentPosition = position
            mStoreList[position]?.is_select = true
            mAdapter?.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(mAdapter)
    }

    fun initListener() {
        // With nothing selected, confirm only closes the screen; otherwise it posts the selected
        // store before finishing.
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener {
            if (currentPosition == -1) {
                requireActivity().finish()
            } else {
                EventBus.getDefault().post(LimiteSelectStoreEventBus(mStoreList[currentPosition]))

                requireActivity().finish()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_shop_name).setOnClickListener(View.OnClickListener {
            jumpSelectStoreActivity()
        })
        requireView().findViewById<LinearLayout>(R.id.ll_refresh)
            .setOnClickListener(View.OnClickListener {
                // Asks for permissions with request code 1001 if they are missing, otherwise hides
                // the prompt and starts a new fix; unlike initView, this path does not check
                // whether the location service is on.
                if (!PermissionUtils.checkPermissionsGroup(requireActivity(), permissions)) {
                    PermissionUtils.requestPermissions(requireActivity(), permissions, 1001)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_location).setVisibility(View.GONE)
                    initLocation()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { refreshLayout ->
                isRefresh = false
                mViewModel.loadInfo(isRefresh, activityCode, city_id, prv_num_id, longitude, latitude)
            }
    }

    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner, Observer<LimitedStoreResult> {
            // Every result ends the load-more animation first, whatever its content.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

            // An empty or null first page shows the empty-state layout without clearing
            // mStoreList; an empty load-more page only adds nothing.
            if (isRefresh && (mViewModel.infoData.value!!.data == null || mViewModel.infoData.value!!.data!!.isEmpty())) {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).setVisibility(View.VISIBLE)
                requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                    .onNullColorError(
                        "空空如也~",
                        R.drawable.lw_icon_empty_two,
                        R.color.c_F7F7F7
                    )
            } else {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).setVisibility(View.GONE)
                // A refresh clears the list and the selection before appending. A first page of 10
                // stores leaves exactly those 10; a following load-more page of 10 brings the list
                // to 20 and keeps currentPosition.
                if (isRefresh) {
                    mStoreList?.clear()
                    currentPosition = -1
                }
                if (mViewModel.infoData.value!!.data != null && mViewModel.infoData.value!!.data!!.size > 0) {
                    mStoreList?.addAll(mViewModel.infoData.value!!.data!!)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Starts a single location request, replacing any client left from an earlier call.
     */
    private fun initLocation() {
        //初始化定位
        val mLocationListener = AMapLocationListener { location ->
            if (location.errorCode == 0) {
                // Coordinates are kept as strings and reused by later city-event and load-more
                // requests.
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
                // The label shows the located city only until a city has been chosen through an
                // event.
                if (TextUtils.isEmpty(city_name)) {
                    requireView().findViewById<TextView>(R.id.tv_shop_name).text = location.city
                }
                isRefresh = true
                mViewModel.loadInfo(isRefresh, activityCode, city_id, prv_num_id, longitude, latitude)
            } else {
                // On failure nothing is loaded, and the list and label stay as they were.
                Log.e("TAG --定位失败", location.errorInfo)
            }
        }
        // The previous client is stopped and released before a new one is made, so repeated
        // retries from ll_refresh or the permission result do not leave clients running.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        // If construction throws, mLocationClient stays null and the ?. calls below are skipped,
        // so no fix and no load happen.
        try {
            mLocationClient = AMapLocationClient(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //设置定位回调监听
        mLocationClient?.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        //设置为单次定位
        mLocationOption?.setOnceLocation(true)
        // One fix with the cache disabled, so each request asks for a current position.
        mLocationOption?.setLocationCacheEnable(false)
        //给定位客户端对象设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    override fun lazyLoadData() {
    }

    /**
     * Started with no request code, so no activity result comes back to this fragment.
     */
    private fun jumpSelectStoreActivity() {
        val intent = Intent(requireActivity(), LimitCitySelectActivity::class.java)
        intent.putExtra("activityCode", activityCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Undoes the EventBus registration from initView and releases the location client created in
     * initLocation.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; a grant hides the prompt and starts location at
        // once.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requireView().findViewById<RelativeLayout>(R.id.rl_location).setVisibility(View.GONE)
            initLocation()
        } else {
            //已禁用权限提醒
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permissions[0]
                )
            ) {

            } else {
                // Reached when the system will no longer show a rationale. The dialog's positive
                // button opens this app's details page in system settings, built from a package:
                // URI with the app's package name.
                val dialog = LwAverageDialog.Builder(requireActivity())
                    .setMessage("位置权限被禁用，请到设置中授于酷乐潮玩允许访问位置权限")
                    .setPositiveButton("去设置",
                        DialogInterface.OnClickListener { di, which ->
                            di.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri: Uri = Uri.parse("package:" + ApkUtil.getPackageName(requireActivity()))
                            intent.data = uri
                            startActivityForResult(intent!!, 2002)
                        })
                    .setNegativeButton("取消",
                        DialogInterface.OnClickListener { di, which ->
                            di.dismiss()
                        }).create()
                dialog.show()
            }
        }
    }

    override fun showLoading(message: String) {
    }

}
