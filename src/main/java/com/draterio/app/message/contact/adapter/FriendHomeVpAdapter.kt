/*
 * A ViewPager adapter with two fixed fragment pages; the titles list only sets the page count.
 */
package com.draterio.app.message.contact.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.draterio.app.message.contact.ui.ContactFriendFragment
import com.draterio.app.message.contact.ui.DiscoverFriendFragment

class FriendHomeVpAdapter(titles: ArrayList<String>, manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
    private var mList: ArrayList<String> = titles
    /**
     * Position 0 is contacts and position 1 is discover; any further title yields an empty
     * Fragment.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return ContactFriendFragment()
            1 -> return DiscoverFriendFragment()
        }
        return Fragment()
    }

    /**
     * The count follows the titles, so the titles list should hold exactly two entries.
     */
    override fun getCount(): Int {
        return mList.size
    }


}
