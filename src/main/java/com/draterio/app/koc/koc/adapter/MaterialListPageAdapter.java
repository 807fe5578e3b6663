package com.draterio.app.koc.koc.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draterio.app.koc.koc.fragment.KocMaterialFragment;

import java.util.ArrayList;

/**
 * Pages of the KOC home's material block: one KocMaterialFragment per page, in list order.
 */
public class MaterialListPageAdapter extends FragmentPagerAdapter {
    private final ArrayList<KocMaterialFragment> fragments;

    public MaterialListPageAdapter(FragmentManager fm, ArrayList<KocMaterialFragment> fragments) {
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
        return fragments.size();
    }

    /**
     * Pages built again for a new topic list get ids of their own, so the pager shows them and
     * not the pages it kept under the old ids.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
