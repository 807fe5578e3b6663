/*
 * Serves EmployeeTaskContentFragment pages from the list it is given, page n being
 * fragments.get(n). With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.draterio.app.employee.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draterio.app.employee.fragment.EmployeeTaskContentFragment;

import java.util.List;

/**
 * Pages of the sharing-task screen, one task list per task type, in list order.
 */
public class TaskPageAdapter extends FragmentPagerAdapter {
    private final List<EmployeeTaskContentFragment> fragments;

    public TaskPageAdapter(FragmentManager fm, List<EmployeeTaskContentFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list is read on every call, so after changing it the pager follows only once
        // notifyDataSetChanged is called.
        return fragments.size();
    }
}
