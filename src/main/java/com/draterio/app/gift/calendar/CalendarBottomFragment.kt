/*
 * Shows a bottom-sheet date picker with two tabs that switch a GregorianLunarCalendarView between
 * Gregorian and lunar modes, and hands the chosen date back through CalendarBottomCallBack. A
 * caller uses showFragment so the callback is stored before the dialog is built. onCreateDialog
 * then inflates the layout, and initView wires the tab navigator and the cancel and confirm
 * buttons. The isGregorian flag is shared state: tab clicks set it, the title views read it to
 * pick their backgrounds, and confirming passes it to the callback with both date strings before
 * dismissing.
 */
package com.draterio.app.gift.calendar

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.graphics.Color
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView

import com.draterio.app.baseresource.utils.CalendarUtil
import com.draterio.app.baseresource.view.GregorianLunarCalendarView
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.CustomBottomAdapter
import com.draterio.app.gift.widget.FixHeightBottomSheetDialog

import java.util.Calendar

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class CalendarBottomFragment() : BottomSheetDialogFragment() {

    var mAdapter: CustomBottomAdapter? = null
    /**
     * Set by showFragment; if the sheet is shown without it, confirming still dismisses but
     * delivers nothing.
     */
    var mCallBack: CalendarBottomCallBack? = null;
    var mList: ArrayList<String>? = null
    var mShowFirst = false
    var titleName: String? = null
    /**
     * Tracks the active tab, starting on Gregorian; it is written by tab clicks and read when
     * titles are rebuilt and on confirm.
     */
    var isGregorian = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val dialog = FixHeightBottomSheetDialog(context!!);
        val view = View.inflate(context,R.layout.custom_calendar_bottom,null)
        initView(view)
        initListener(view)
        dialog.setContentView(view)
        (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }

    /**
     * Stores the callback first, so it is in place before the dialog and its confirm handler
     * exist.
     */
    fun showFragment(manager: FragmentManager?,call: CalendarBottomCallBack) {
        mCallBack = call
        show(manager, "CalendarBottomFragment")
    }

    private fun initView(view : View?) {
        val ss = arrayOf("公历","农历")
        val indicator = view?.findViewById<MagicIndicator>(R.id.magic_indicator)
        val calendarView = view?.findViewById<GregorianLunarCalendarView>(R.id.calendar_view)
        val btnCancel = view?.findViewById<TextView>(R.id.tv_cancel)
        val btnCommit = view?.findViewById<TextView>(R.id.tv_complete)
        // Prepares the picker before any mode switch or getCalendarData call reaches it.
        calendarView?.init()
        indicator?.setBackgroundColor(Color.WHITE)
        var commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {


            override fun getCount(): Int {
                return ss.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 45.0),UIUtil.dip2px(context, 5.0),UIUtil.dip2px(context, 45.0),UIUtil.dip2px(context, 5.0));
                colorTransitionPagerTitleView.text = ss[index]
                colorTransitionPagerTitleView.textSize = 14f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#FF000000")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#FF000000")
                // The active tab gets the selected shape on its own side (left for index 0, right
                // for index 1), and the other tab gets the normal shape.
                if(isGregorian){
                    if(index == 0){
                        colorTransitionPagerTitleView.setBackgroundResource(R.drawable.bg_calendar_selected_shape)
                    }else{
                        colorTransitionPagerTitleView.setBackgroundResource(R.drawable.calendar_right_normal_shape)
                    }
                }else{
                    if(index == 0){
                        colorTransitionPagerTitleView.setBackgroundResource(R.drawable.bg_calendar_normal_shape)
                    }else{
                        colorTransitionPagerTitleView.setBackgroundResource(R.drawable.calendar_right_selected_shape)
                    }
                }
                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        if(index == 0){
                            calendarView?.toGregorianMode()
                            isGregorian = true
                        }else{
                            calendarView?.toLunarMode()
                            isGregorian = false
                        }
                        // Rebuilds the title views so the backgrounds are re-picked from the new
                        // isGregorian value; without it the old tab would stay highlighted.
                        commonNavigator.adapter.notifyDataSetChanged()
                    }
                })
                return colorTransitionPagerTitleView
            }

            // No indicator is drawn, so the tab backgrounds alone mark the selection.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        indicator?.setNavigator(commonNavigator)

        btnCancel?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })

        btnCommit?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Throws if the picker view is missing or returns no data.
                val calendarData = calendarView?.getCalendarData()!!
                calendarData.run {
                    var calendar = getCalendar()
                    // Calendar.MONTH is zero-based, so a raw value of 2 becomes "3"; month and day
                    // are not zero-padded.
                    var season = "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}"
                    // Builds the lunar text from the numeric lunar year plus the month and day
                    // names that CalendarUtil returns for the picker's lunar fields.
                    var lunarDate = "${calendar.get(GregorianLunarCalendarView.LUNAR_YEAR)}年" +
                            CalendarUtil.getLunarNameOfMonth(calendar.get(GregorianLunarCalendarView.LUNAR_MONTH)) +
                            CalendarUtil.getLunarNameOfDay(calendar.get(GregorianLunarCalendarView.LUNAR_DAY))

                    // Both strings are always sent; isGregorian only tells the receiver which tab
                    // was active.
                    mCallBack?.onReturnDate(lunarDate,season,isGregorian)
                    dismiss()
                    // Because run is inline, this return exits onClick.
                    return
                }
            }
        })

    }

    /**
     * Runs after initView and sets tv_cancel's listener again, so this dismiss handler is the one
     * in effect.
     */
    private fun initListener(view: View?) {
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
    }

}
