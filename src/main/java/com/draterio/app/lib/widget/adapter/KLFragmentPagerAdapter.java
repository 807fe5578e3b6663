package com.draterio.app.lib.widget.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pager adapter whose pages follow a list of data (tab names, entities): after
 * notifyDataSetChanged a page whose data is still at its place (and equal) stays, every other page
 * is made again.
 *
 * @param <T> the data of one page
 */
public abstract class KLFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

    private final Map<Object, T> pageData = new WeakHashMap<>();
    private final Map<Object, Integer> pagePosition = new WeakHashMap<>();

    public KLFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The data of the page at the position (null past the end).
     */
    public abstract T getItemData(int position);

    /**
     * The position of the data now, or -1.
     */
    public abstract int getDataPosition(T data);

    public abstract boolean equals(T oldData, T newData);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        pageData.put(item, getItemData(position));
        pagePosition.put(item, position);
        return item;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        T data = pageData.get(object);
        if (data == null) {
            return POSITION_NONE;
        }
        int position = getDataPosition(data);
        Integer old = pagePosition.get(object);
        if (position < 0 || old == null || old != position) {
            return POSITION_NONE;
        }
        T now = getItemData(position);
        return now != null && equals(data, now) ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
