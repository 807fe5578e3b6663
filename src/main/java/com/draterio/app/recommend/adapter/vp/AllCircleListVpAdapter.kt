/*
 * Supplies the fragments for a pager whose page count is the size of the title list. The first
 * page is a DiscoverCircleListFragment and every later page a CircleListFragment, each given an
 * empty argument Bundle. The titles are only counted and never read.
 */
package com.draterio.app.recommend.adapter.vp

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.fragment.CircleListFragment
import com.draterio.app.recommend.fragment.DiscoverCircleListFragment

import java.util.ArrayList

class AllCircleListVpAdapter(titles: ArrayList<String>, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private var mList: ArrayList<String>

    init {
        this.mList = titles
    }

    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            val fragmentDiscover = DiscoverCircleListFragment()
            val bundleDiscover = Bundle()
            fragmentDiscover.arguments = bundleDiscover
            return fragmentDiscover
        } else {
            val fragmentCommunity = CircleListFragment()
            val bundleCommunity = Bundle()
            fragmentCommunity.arguments = bundleCommunity
            return fragmentCommunity
        }
    }

    override fun getCount(): Int {
        // Three titles give three pages: one discover page followed by two identical circle list
        // pages.
        return mList.size
    }

}
