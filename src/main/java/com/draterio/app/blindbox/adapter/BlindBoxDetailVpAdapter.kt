/*
 * Pages through the entries of bean.box_suits, with one BlindBoxViewPagerFragment per entry. Every
 * page gets the same group images, name and shake count from big_box_imgs. Each page also gets its
 * own mid_box_code, its index and the total entry count. getCount returns 0 when box_suits is
 * null, so the pager never calls getItem and the !! accesses there are not reached.
 */
package com.draterio.app.blindbox.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.draterio.app.blindbox.entity.BlindBoxIdListEntity
import com.draterio.app.blindbox.fragment.BlindBoxViewPagerFragment

class BlindBoxDetailVpAdapter(bean: BlindBoxIdListEntity, manager: FragmentManager, groupCode: String,boxType:Int) : FragmentStatePagerAdapter(manager){
    private var mBean: BlindBoxIdListEntity = bean
    private var mGroupCode: String= groupCode
    private var mBoxType: Int = boxType
    /**
     * Called by the pager whenever a page must be created. The state adapter may destroy pages and
     * call this again, so each call builds a new fragment and Bundle.
     */
    override fun getItem(position: Int): Fragment {
        val blindBoxViewPagerFragment = BlindBoxViewPagerFragment();
        val bundle = Bundle()
        bundle.putString("mGroupCode",mGroupCode)
        bundle.putString("mBgImgUrl",mBean.big_box_imgs.backgroud_img_url)
        bundle.putString("mBoxImgUrl",mBean.big_box_imgs.min_box_detail_img_url)
        bundle.putString("mBoxHeadImgUrl",mBean.big_box_imgs.head_img_url)
        bundle.putString("mLeftImgUrl",mBean.big_box_imgs.face_img_url)
        bundle.putString("mRightImgUrl",mBean.big_box_imgs.right_img_url)
        // position runs from 0 to size-1 as bounded by getCount. For example, 3 suits give
        // positions 0, 1 and 2.
        bundle.putString("mboxCode",mBean.box_suits!![position].mid_box_code)
        bundle.putString("mboxName",mBean.big_box_imgs.box_group_name)
        bundle.putInt("mShakeCount",mBean.big_box_imgs.free_tips_qty)
        bundle.putInt("mBoxType",mBoxType)
        // BoxCount and mPosition together place a page in the set; for example, the middle of 3
        // pages gets mPosition 1 and BoxCount 3.
        bundle.putInt("BoxCount",mBean.box_suits!!.size)
        bundle.putInt("mPosition",position)

        blindBoxViewPagerFragment.arguments = bundle
        return blindBoxViewPagerFragment
    }

    override fun getCount(): Int {
        if (mBean.box_suits == null){
            return 0
        }
        return mBean.box_suits!!.size
    }
}
