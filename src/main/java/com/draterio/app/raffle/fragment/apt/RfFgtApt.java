/*
 * Pager adapter over a list of fragments that can be replaced. setFragments clears the old
 * fragments out of the FragmentManager before taking the new list. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds pages from the new list.
 */
package com.draterio.app.raffle.fragment.apt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class RfFgtApt extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments ;
    private FragmentManager mFragmentManager;//Fragment 的父类,负责对Fragment 进行管理以及对应Fragment 自身的操作

    public RfFgtApt(FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<Fragment>();
        mFragmentManager = fm;
    }

    /**
     * Removes each fragment held so far and commits the removal at once, before swapping in the
     * new list. This keeps stale fragments from staying attached when the pager rebuilds its
     * pages.
     */
    public void setFragments(List<Fragment> fragments) {
        if (mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction(); //开启事务
            for (Fragment f : mFragments) {
                ft.remove(f);
            }
            ft.commit();//提交
            mFragmentManager.executePendingTransactions();//立即执行所有挂起操作
        }
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Expects position to lie within the current list. An out-of-range index throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {//重写该方法后，在每次notifyDataSetChanged()的时候都会导致页面重新刷新（但不一定重新走创建页面的过程，重新运行的是PagerAdapter获取page的操作）
        return POSITION_NONE; //告知FragmentStatePagerAdapter 的数据发生了改变
    }
}
