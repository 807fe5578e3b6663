package com.draterio.app.recommend.adapter.vp

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.fragment.RecommendHomeListFragment

import java.util.ArrayList

/**
 * One recommend list page is created for each tag, in list order.
 * The pages follow a copy of the titles taken when told (notifyDataSetChanged), so the pager's
 * count changes only then, and each page is then made anew (POSITION_NONE) for the tag now at it.
 */
class RecommendHomeVpAdapter(private val titles: ArrayList<ReTagListBean>, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

  private var mList: ArrayList<ReTagListBean>

  init {
      this.mList = ArrayList(titles)
  }

  override fun notifyDataSetChanged() {
    mList = ArrayList(titles)
    super.notifyDataSetChanged()
  }

  override fun getItemPosition(`object`: Any): Int = POSITION_NONE

  /**
   * Position must be a valid index into the tag list, because the tag id is read from it.
   */
  override fun getItem(position: Int): Fragment {

    val fragment = RecommendHomeListFragment()
    val bundle = Bundle()
    // The tab position and tag id both go to the page so it can identify its tab and load that
    // tag.
    bundle.putInt("tabPosition",position)
    bundle.putString("tagId",mList.get(position).label_id)
    fragment.arguments = bundle
    return fragment
  }


  override fun getCount(): Int {
    return mList.size
  }



}
