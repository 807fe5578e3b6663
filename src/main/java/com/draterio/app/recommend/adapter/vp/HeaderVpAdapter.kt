/*
 * Pages a caller-supplied list of ready-made views, adding the view for a position to the
 * container on instantiate and removing it on destroy. Each view serves as its own page key and is
 * matched by identity.
 */
package com.draterio.app.recommend.adapter.vp

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

class HeaderVpAdapter(titles: ArrayList<View>) : PagerAdapter(){

    private var mList : ArrayList<View>? = null

    init {
        this.mList = titles
    }

    override fun getCount(): Int {
        return if(null == mList)0 else mList!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mList!!.get(position))
        return mList!!.get(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and re-add every page whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE
    }
}
