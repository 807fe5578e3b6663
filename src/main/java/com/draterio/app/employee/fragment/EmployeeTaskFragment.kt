/*
 * Shows three EmployeeTaskContentFragment pages in a ViewPager under a MagicIndicator tab strip
 * and pushes a search keyword to all of them. initView builds a CommonNavigator whose adapter
 * makes one title view per entry in titles and a fixed-width line indicator. It binds that
 * navigator to the pager with ViewPagerHelper. A search IME action on et_search stores the text in
 * the view model's keyWord and hands it to every page, whichever tab is visible.
 */
package com.draterio.app.employee.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.viewpager.widget.ViewPager

import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.TaskPageAdapter
import com.draterio.app.recommend.widget.ScaleTransitionPagerTitleView
import com.draterio.app.employee.viewmodel.EmployeeTaskViewModel

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class EmployeeTaskFragment : BaseVmFragment<EmployeeTaskViewModel>() {

    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Index i labels pager page i, and getCount reads this size, so it must match the three
     * fragments added below.
     */
    var titles: MutableList<String> = mutableListOf("全部", "未分享", "已分享")


    override fun layoutId(): Int {
        return R.layout.fragment_employee_task
    }

    override fun lazyLoadData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mCommonNavigator = CommonNavigator(activity)
        // Adjust mode spreads the three titles evenly across the strip instead of letting them
        // scroll.
        mCommonNavigator?.setAdjustMode(true)
        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX rather than dp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))
                // Normal and selected colors are the same, so text color alone does not mark the
                // current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                // Tapping a title moves the pager to that index, e.g. "已分享" (index 2) shows the
                // third fragment.
                simplePagerTitleView.setOnClickListener { requireView().findViewById<ViewPager>(R.id.vp).currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (20dp) regardless of title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#333333"))
                return indicator
            }
        })
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = mCommonNavigator

        val fragments = ArrayList<EmployeeTaskContentFragment>()
        // Pages are added in the same order as titles, so pager index 0 pairs with "全部".
        fragments.add(EmployeeTaskContentFragment.newInstance(1))
        fragments.add(EmployeeTaskContentFragment.newInstance(2))
        fragments.add(EmployeeTaskContentFragment.newInstance(3))

        // The pages are nested inside this fragment, so the child fragment manager owns them.
        requireView().findViewById<ViewPager>(R.id.vp).adapter = TaskPageAdapter(childFragmentManager,fragments)
        // Binding keeps the indicator's selection and scroll in step with pager swipes.
        ViewPagerHelper.bind(requireView().findViewById(R.id.magicIndicator), requireView().findViewById(R.id.vp))
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_SEARCH){
                // The keyword is applied for IME actions that arrive with a null event, and once
                // per hardware key press on key down.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    // The keyword is kept on the view model and then sent to all three pages, so
                    // each tab filters by the same text.
                    mViewModel.keyWord = requireView().findViewById<EditText>(R.id.et_search).editableText.toString()
                    for (employeeTaskContentFragment in fragments) {
                        employeeTaskContentFragment.setKeyWordData(mViewModel.keyWord)
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }
    }

    /**
     * No LiveData is observed here; results are handled inside the page fragments, if anywhere.
     */
    override fun createObserver() {}

    override fun dismissLoading() {}

    override fun showLoading(message: String) {}

}
