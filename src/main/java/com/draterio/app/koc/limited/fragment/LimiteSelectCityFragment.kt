/*
 * Shows a two-step province-then-city picker whose lists come from the view model and whose final
 * choice is sent back over EventBus. lazyLoadData requests provinces, and the province observer
 * sorts them, tags letter groups and refreshes the province list. Tapping a province saves its id,
 * clears the old cities, requests that province's cities and switches to the city tab. The city
 * observer fills the city list, and tapping a city posts the saved province id with the city's
 * name and id, then finishes the host activity. The two tab labels only swap which list and
 * underline view are visible.
 */
package com.draterio.app.koc.limited.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draterio.app.address.bean.AddressCityInfo
import com.draterio.app.address.bean.AddressPrvInfo
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.adapter.CityItemAdapter
import com.draterio.app.koc.limited.adapter.PrvItemAdapter
import com.draterio.app.koc.limited.events.LimiteSelectCityEventBus
import com.draterio.app.koc.limited.util.LimiteUtils

import java.text.Collator
import java.util.Collections
import java.util.Locale

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus

import unnamed.LimiteSelectCityViewModel

class LimiteSelectCityFragment : BaseVmFragment<LimiteSelectCityViewModel>() {

    private var prvAdapter: PrvItemAdapter? = null
    private var cityAdapter: CityItemAdapter? = null

    /**
     * These lists are passed to the adapters by reference, so the observers change them in place
     * and then notify the adapters instead of replacing them.
     */
    private val prvList: MutableList<AddressPrvInfo?> = mutableListOf()
    private val cityList: MutableList<AddressCityInfo?> = mutableListOf()

    /**
     * Keeps the letter of the previous province during grouping, so a change of letter can be
     * detected.
     */
    private var letterCurrent = ""
    /**
     * Set when a province is tapped and read later when a city is tapped, so the posted event
     * pairs the city with that province.
     */
    private var prv_num_id = ""
    /**
     * Stays null when the arguments carry no "activityCode", and is passed as it is to both
     * address requests.
     */
    private var activityCode: String? = null

    override fun layoutId(): Int {
        return R.layout.fragment_select_city
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (arguments?.getString("activityCode") != null) {
            activityCode = arguments?.getString("activityCode")
        }

        //省
        requireView().findViewById<RecyclerView>(R.id.rv_prv).run {
            layoutManager = LinearLayoutManager(requireActivity())
            // The click callback gets the position of the tapped province in prvList.
            prvAdapter = PrvItemAdapter(requireActivity(), prvList) {
                // Cities of any earlier province are cleared here, because the city observer only
                // appends to cityList.
                cityList.clear()
                cityAdapter?.notifyDataSetChanged()
                // A null id becomes the text "null" through Kotlin's nullable toString.
                prv_num_id = prvList[it]?.prv_num_id.toString()
                mViewModel.requestCityAddress(prvList[it]?.prv_num_id, activityCode)

                //页面处理
                requireView().findViewById<RecyclerView>(R.id.rv_city).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_prv).visibility = View.GONE
                requireView().findViewById<View>(R.id.view_city).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.view_prv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_prv).text = prvList[it]?.prv_name
                requireView().findViewById<TextView>(R.id.tv_city)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                requireView().findViewById<TextView>(R.id.tv_prv)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
            }
            adapter = prvAdapter
        }
        //市
        requireView().findViewById<RecyclerView>(R.id.rv_city).run {
            layoutManager = LinearLayoutManager(requireActivity())
            // The click callback gets the position of the tapped city in cityList; the result
            // leaves this screen only through the posted event.
            cityAdapter = CityItemAdapter(requireActivity(), cityList) {
                //将选中的市信息通过eventbus发送给上一级页面
                EventBus.getDefault().post(
                    LimiteSelectCityEventBus(
                        prv_num_id, cityList[it]?.city_name, cityList[it]?.city_num_id.toString()
                    )
                )
                // Closes the whole host activity, not just this fragment, once the choice has been
                // posted.
                requireActivity().finish()
            }
            adapter = cityAdapter
        }
        initListener()
    }

    /**
     * Wires the two tab labels so the user can switch back to provinces and pick another one
     * without losing the loaded city list.
     */
    fun initListener() {
        //tab 点击事件
        requireView().findViewById<TextView>(R.id.tv_city).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv_prv).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_city).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_city).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_prv).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_city)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            requireView().findViewById<TextView>(R.id.tv_prv)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
        }

        //tab 点击事件
        requireView().findViewById<TextView>(R.id.tv_prv).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv_prv).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_city).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_city).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_prv).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_city)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tv_prv)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
        }
    }

    /**
     * Only the province list is loaded up front; cities are requested on demand for the tapped
     * province.
     */
    override fun lazyLoadData() {
        mViewModel.requestPrvAddress(activityCode)
    }

    override fun createObserver() {
        // The observer reads the LiveData value again instead of using bean, and it ignores a null
        // value or an empty prv_list.
        mViewModel.addressPrvData.observe(viewLifecycleOwner, { bean ->
            if (mViewModel.addressPrvData.value != null) {
                val datas = mViewModel.addressPrvData.value?.prv_list
                if (!datas.isNullOrEmpty()) {
                    // prvList is cleared first, so a repeated value of addressPrvData does not
                    // add its provinces again.
                    prvList.clear()
                    prvList.addAll(datas)
                    // Sorts by Chinese collation of prv_name, so provinces are grouped in the
                    // order their letters are assigned below.
                    Collections.sort(prvList,
                        object : Comparator<AddressPrvInfo?> {
                            override fun compare(
                                o1: AddressPrvInfo?,
                                o2: AddressPrvInfo?
                            ): Int {
                                val x = o1?.prv_name
                                val y = o2?.prv_name
                                val collator = Collator.getInstance(Locale.CHINESE)
                                return collator.compare(x, y)
                            }
                        })

                    // Each province gets a letter from LimiteUtils.getSpells, and it is marked as
                    // the first of its group when that letter differs from the previous one. For
                    // example, letters X, X, Y flag the first and third items.
                    for (i in prvList.indices) {
                        val currentItem = prvList[i]?.prv_name
                        val letter = LimiteUtils.getSpells(currentItem)
                        prvList[i]?.letter = letter
                        if (!TextUtils.equals(letter, letterCurrent)) {
                            prvList[i]?.isFirstLetter = true
                        }
                        letterCurrent = letter
                    }
                    prvAdapter?.notifyDataSetChanged()
                }
            }
        })

        // City results are appended, so a stale list is only avoided because the province click
        // clears cityList first.
        mViewModel.addressCityData.observe(viewLifecycleOwner, { bean ->
            if (mViewModel.addressCityData.value != null) {
                val datas = mViewModel.addressCityData.value?.city_list
                if (!datas.isNullOrEmpty()) {
                    cityList.addAll(datas)
                    cityAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Loading callbacks from the base class are left empty, so no progress indicator is shown
     * here.
     */
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
