// Stand-in for net.lucode.hackware.magicindicator.ViewPagerHelper (MagicIndicator, not served
// here): makes a MagicIndicator follow a ViewPager (the AndroidX one or the old support one).
package net.lucode.hackware.magicindicator;

import android.view.ViewGroup;

public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Passes the pager's scroll, selection and scroll-state events to the indicator, which starts
     * on the pager's current page. The pager is either ViewPager class; one parameter type for
     * both keeps calls such as bind(findViewById(a), findViewById(b)) unambiguous.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewGroup viewPager) {
        int current;
        if (viewPager instanceof androidx.viewpager.widget.ViewPager) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) viewPager;
            pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
            current = pager.getCurrentItem();
        } else if (viewPager instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewPager;
            pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    magicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            });
            current = pager.getCurrentItem();
        } else {
            throw new IllegalArgumentException("not a ViewPager: " + viewPager);
        }
        if (current != 0) {
            magicIndicator.onPageSelected(current);
        }
    }
}
