/*
 * Maps the first three pager positions to fixed fragments: 0 is an AttentionFragment, 1 a
 * RecommendHomeFragment that receives the style string under the key "style", and 2 a
 * CommunityFragment. The page count is the label list size, so any positions from 3 upward get an
 * empty plain Fragment.
 */
package com.draterio.app.recommend.adapter.vp

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.entity.CommunityLabel
import com.draterio.app.recommend.fragment.AttentionFragment
import com.draterio.app.recommend.fragment.CommunityFragment
import com.draterio.app.recommend.fragment.RecommendHomeFragment

import java.util.ArrayList

class CoolShowVpAdapter(titles: ArrayList<CommunityLabel>, manager: FragmentManager, recommendStyle: String) : FragmentStatePagerAdapter(manager) {

  private var mList: ArrayList<CommunityLabel>
  private var style: String

  init {
      this.mList = titles
      this.style = recommendStyle
  }

  override fun getItem(position: Int): Fragment {
    when (position) {
      0 -> return AttentionFragment()

      1 -> {
        val fragment = RecommendHomeFragment()
        val bundle = Bundle()
        bundle.putString("style", style)
        fragment.arguments = bundle
        return fragment
      }

      2 -> return CommunityFragment()
    }

    // Reached for any position past 2, for example when a fourth label is in the list.
    return Fragment()
  }

  override fun getCount(): Int {
    return mList.size;
  }
}
