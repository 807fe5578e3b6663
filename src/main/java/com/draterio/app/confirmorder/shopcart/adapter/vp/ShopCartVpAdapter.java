/*
 * Supplies the shop cart ViewPager with its pages. Position 0 builds an ordinary cart fragment,
 * position 1 a gift cart fragment, and any other position an empty Fragment. The page count equals
 * the number of tab titles passed in.
 */
package com.draterio.app.confirmorder.shopcart.adapter.vp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.draterio.app.confirmorder.shopcart.ui.fragment.GiftCartFragment;
import com.draterio.app.confirmorder.shopcart.ui.fragment.OrdinaryCartFragment;

/**
 * 购物车页面适配器
 */
public class ShopCartVpAdapter extends FragmentStatePagerAdapter
{
    private String[] tabTitles;

    public ShopCartVpAdapter(String[] tabTitles, FragmentManager fm)
    {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            return new OrdinaryCartFragment();
        }
        else if (position == 1)
        {
            return new GiftCartFragment();
        }
        else
        {
            // Reached only when more than two titles are given; such tabs show a blank page.
            return new Fragment();
        }
    }

    @Override
    public int getCount()
    {
        return tabTitles.length;
    }

}
