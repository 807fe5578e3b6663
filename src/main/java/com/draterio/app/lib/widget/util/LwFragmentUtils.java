package com.draterio.app.lib.widget.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragments sharing one container: all added once, one shown at a time.
 */
public class LwFragmentUtils {

    /**
     * Adds the fragments to the container and shows the one at showIndex.
     */
    public static void add(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName() + i);
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the added fragment at index and hides the others.
     */
    public static void showHide(int index, List<Fragment> fragments) {
        if (index < 0 || index >= fragments.size() || !fragments.get(index).isAdded()) {
            return;
        }
        FragmentTransaction ft = fragments.get(index).getParentFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                continue;
            }
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Puts the fragment in the container in place of the one there.
     */
    public static void replace(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
