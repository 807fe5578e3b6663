/*
 * Builds the tabs of a circle page from a circle code and title, and an optional ip_means value
 * decides the tab layout. When ipMeans is null or empty, position 0 is a content list and position
 * 1 a goods list. Otherwise a data tab carrying ipMeans sits at position 1 and goods moves to
 * position 2. Every fragment gets circleCode and circleTitle in its arguments. The page count
 * comes only from the titles list, so a list longer than the chosen layout yields blank pages.
 */
package com.draterio.app.recommend.adapter.vp

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draterio.app.recommend.fragment.CircleHomeDataFragment
import com.draterio.app.recommend.fragment.CircleHomeGoodsFragment
import com.draterio.app.recommend.fragment.IpContentListFragment

import java.util.ArrayList

class IpVpAdapter(titles: ArrayList<String>, manager: FragmentManager, circleCode: String?, circleTitle: String?, ip_means: String?): FragmentStatePagerAdapter(manager) {


    private var mList: ArrayList<String>
    private var mCircleCode: String?
    private var mCircleTitle: String?
    var ipMeans: String?

    init {
        this.mList = titles
        this.mCircleCode = circleCode
        this.mCircleTitle = circleTitle
        this.ipMeans = ip_means
    }

    override fun getItem(position: Int): Fragment {

        // Without ip_means there is no data tab, so only content and goods are shown
        if(ipMeans.isNullOrEmpty()){
            if (position == 0) {
                val fragmentContent = IpContentListFragment()
                val bundleContent = Bundle()
                bundleContent.putString("circleCode",mCircleCode)
                bundleContent.putString("circleTitle",mCircleTitle)
                fragmentContent.arguments = bundleContent
                return fragmentContent
            } else if (position == 1) {
                val fragmentGoods = CircleHomeGoodsFragment()
                val bundleGoods = Bundle()
                bundleGoods.putString("circleCode",mCircleCode)
                bundleGoods.putString("circleTitle",mCircleTitle)
                fragmentGoods.arguments = bundleGoods
                return fragmentGoods
            }
        }else{
            if (position == 0){
                val fragmentContent = IpContentListFragment()
                val bundleContent = Bundle()
                bundleContent.putString("circleCode",mCircleCode)
                bundleContent.putString("circleTitle",mCircleTitle)
                fragmentContent.arguments = bundleContent
                return fragmentContent
            }else if (position == 1){
                val fragmentData = CircleHomeDataFragment()
                val bundleData = Bundle()
                // Only the data tab receives ip_means.
                bundleData.putString("ip_means",ipMeans)
                bundleData.putString("circleCode",mCircleCode)
                bundleData.putString("circleTitle",mCircleTitle)
                fragmentData.arguments = bundleData
                return fragmentData
            }else if (position == 2){
                val fragmentGoods = CircleHomeGoodsFragment()
                val bundleGoods = Bundle()
                bundleGoods.putString("circleCode",mCircleCode)
                bundleGoods.putString("circleTitle",mCircleTitle)
                fragmentGoods.arguments = bundleGoods
                return fragmentGoods
            }
        }
        // Reached for position 2 or above when ipMeans is empty, or for position 3 or above when
        // it is set. For example, three titles with an empty ipMeans leave the third tab as a
        // blank Fragment.
        return Fragment()
    }

    override fun getCount(): Int {
        return mList.size
    }
}
