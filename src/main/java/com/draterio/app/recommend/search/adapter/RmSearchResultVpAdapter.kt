/*
 * Supplies the pages of a search-result ViewPager by mapping each position to one result fragment,
 * and every fragment receives the same search text under the "searchStr" argument key. The number
 * of pages comes from the titles list. Positions 0 to 3 pick four fixed fragment types, and any
 * position from 4 up falls through to the user list fragment. Both fields are set once in init
 * from the constructor arguments.
 */
package com.draterio.app.recommend.search.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.search.result.fragment.RmSearchCollectionFragment
import com.draterio.app.recommend.search.result.fragment.RmSearchContentFragment
import com.draterio.app.recommend.search.result.fragment.SearchCircleListFragment
import com.draterio.app.recommend.search.result.fragment.SearchTopicListFragment
import com.draterio.app.recommend.search.result.fragment.SearchUserListFragment

import java.util.ArrayList

class RmSearchResultVpAdapter(titles: ArrayList<String>, searchContent: String, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private var mList: ArrayList<String>
    private var searchStr: String
    /**
     * The pager calls this when it needs a new fragment for a page. For example, with five titles,
     * position 4 reaches the else branch and yields SearchUserListFragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val fragment = RmSearchCollectionFragment()
                val bundle = Bundle()
                bundle.putString("searchStr", searchStr)
                fragment.setArguments(bundle)
                fragment
            }
            1 -> {
                val fragment = RmSearchContentFragment()
                val bundle = Bundle()
                bundle.putString("searchStr", searchStr)
                fragment.setArguments(bundle)
                fragment
            }
            2 -> {
                val fragment = SearchTopicListFragment()
                val bundle = Bundle()
                bundle.putString("searchStr", searchStr)
                fragment.setArguments(bundle)
                fragment
            }
            3 -> {
                val fragment = SearchCircleListFragment()
                val bundle = Bundle()
                bundle.putString("searchStr", searchStr)
                fragment.setArguments(bundle)
                fragment
            }
            else -> {
                val fragment = SearchUserListFragment()
                val bundle = Bundle()
                bundle.putString("searchStr", searchStr)
                fragment.setArguments(bundle)
                fragment
            }
        }
    }

    /**
     * The page count equals the title count. With fewer than five titles the later fragment types
     * are never requested, and an empty list shows no pages.
     */
    override fun getCount(): Int {
        return mList.size
    }

    init {
        mList = titles
        this.searchStr = searchContent
    }
}
