/*
 * Backs a three-page pager for a lottery detail screen, with pages for pool preview, draw records
 * and goods remaining titled from tabTitles. getItem builds a new fragment for each requested
 * position and passes it activityCode and box_no as arguments, so every page works from the same
 * two keys. getItemData, getDataPosition and equals map positions to and from the title strings
 * for KLFragmentPagerAdapter.
 */
package com.draterio.app.koc.lottery.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.draterio.app.koc.lottery.fragment.LotteryBoxRecordFragment
import com.draterio.app.koc.lottery.fragment.LotteryPreviewFragment
import com.draterio.app.koc.lottery.fragment.LotterySurplusFragment
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class LotteryDetailPageAdapter(
    fragmentManager: FragmentManager,
    private val activityCode:String?,
    private val box_no:String?
): KLFragmentPagerAdapter<String>(fragmentManager) {

    private val tabTitles = listOf("赏池预览", "抽赏记录","商品余量")

    override fun getItemData(position: Int): String {
        // A position past the end of the list maps to an empty string instead of throwing.
        return if (position < tabTitles.size) tabTitles[position] else ""
    }

    override fun getDataPosition(t: String): Int {
        // Returns -1 for a title that is not in the list, as indexOf does.
        return tabTitles.indexOf(t)
    }

    override fun equals(oldD: String, newD: String): Boolean {
        return oldD == newD
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0, 1 or 2 falls back to the preview page.
        val fragment: BaseVmFragment<*> = when (position) {
            0 -> {
                LotteryPreviewFragment()
            }
            1 -> {
                LotteryBoxRecordFragment()
            }
            2 -> {
                LotterySurplusFragment()
            }
            else -> {
                LotteryPreviewFragment()
            }
        }
        // The keys "activityCode" and "box_no" must match what the fragments read; a null value is
        // stored as null.
        val bundle = Bundle()
         bundle.putString("activityCode", activityCode)
         bundle.putString("box_no", box_no)
         fragment.arguments = bundle
         return fragment
    }

    override fun getCount(): Int {
        return tabTitles.size 
    }

    override fun getPageTitle(position: Int): String {
        return if (position < tabTitles.size) tabTitles[position] else ""
    }
}
