/*
 * Supplies one GoodsSeleteListFragment page per top-level label. Each page gets that label's
 * cat_id as its "cat_id" argument, and the label's cat_name becomes the tab title. The page count
 * follows the size of the list held.
 */
package com.draterio.app.gift.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.draterio.app.gift.entity.OneLevelLabelEntity
import com.draterio.app.gift.fragment.GoodsSeleteListFragment

/**
 * 首页vp
 */
class GiftHomeVpAdapter(titles:ArrayList<OneLevelLabelEntity>,manager: FragmentManager):FragmentStatePagerAdapter(manager){
    private var mList:ArrayList<OneLevelLabelEntity> = titles

    override fun getItem(position: Int): Fragment {
        val fragment = GoodsSeleteListFragment()
        val bundle = Bundle()
        val cat_id = mList[position].cat_id
        // Throws if a label has a null cat_id.
        bundle.putString("cat_id", cat_id!!)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mList[position].cat_name
    }


}
