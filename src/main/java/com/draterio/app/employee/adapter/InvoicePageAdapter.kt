/*
 * Feeds a pager from a fixed list of fragments supplied by the caller. The valid positions run
 * from 0 to one less than the list size.
 */
package com.draterio.app.employee.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 *  开票页面 PageAdapter
 */
class InvoicePageAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Returns the caller's own instance at that index, so each page is always the same
        // fragment object.
        return fragments[position]
    }

}
