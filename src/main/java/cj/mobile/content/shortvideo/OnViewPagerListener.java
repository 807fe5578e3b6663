package cj.mobile.content.shortvideo;

import android.view.View;

/** A page of the vertical pager left (released) or settled (selected); isNext: paged forward. */
public interface OnViewPagerListener {
    void onPageRelease(boolean isNext, View itemView);

    void onPageSelected(boolean isNext, View itemView);
}
