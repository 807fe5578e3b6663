/*
 * Supplies a ViewPager with one SpikeHomeFragment per SpikeEntity in the given list, passing that
 * entry's hour and status to the fragment as arguments. The page count follows the list size.
 */
package com.draterio.app.spike.adapter

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.spike.entity.SpikeEntity
import com.draterio.app.spike.ui.fragment.SpikeHomeFragment

import java.util.ArrayList

class SpikeHomeVpAdapter(titles: ArrayList<SpikeEntity>, manager: FragmentManager) :
    FragmentStatePagerAdapter(manager) {
    private var mList = titles
    override fun getItem(position: Int): Fragment {
        val fragment = SpikeHomeFragment()
        val bundle = Bundle()
        // The hour key is put only when set, so the fragment finds it absent rather than null.
        if (mList[position].sort_date_on_hour != null) {
            bundle.putString("selectHour", mList[position].sort_date_on_hour)
        }
        bundle.putString("type", mList[position].sort_date_status)
        Log.e("licc", "vp sort_date_status=" + mList[position].sort_date_status)

        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return mList.size
    }


}
