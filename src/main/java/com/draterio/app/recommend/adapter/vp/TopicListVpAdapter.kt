/*
 * Creates one TopicAllTypeFragment for each topic tab. Each fragment receives the page position as
 * "type", the shared circle code, and that tab's sortType. The page count is the tab list size.
 */
package com.draterio.app.recommend.adapter.vp

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.entity.TopicTabBean
import com.draterio.app.recommend.fragment.TopicAllTypeFragment

import java.util.ArrayList

class TopicListVpAdapter(titles: ArrayList<TopicTabBean>, code: String, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private var mList: ArrayList<TopicTabBean>
    private var circleCode : String

    init {
        this.mList = titles
        this.circleCode = code
    }


    override fun getItem(position: Int): Fragment {

        val fragmentGoods = TopicAllTypeFragment()
        val bundleGoods = Bundle()
        bundleGoods.putInt("type",position)
        bundleGoods.putString("circleCode",circleCode)
        // Reads the tab at the same index, so the list must hold at least position+1 items. For
        // example, position 2 uses the third tab's sortType.
        bundleGoods.putString("sortType",mList.get(position).sortType)
        fragmentGoods.arguments = bundleGoods
        return fragmentGoods
    }

    override fun getCount(): Int {
        return mList.size
    }
}
