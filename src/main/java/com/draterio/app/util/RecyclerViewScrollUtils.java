/*
 * Returns a linear list to its first item with a short animated scroll.
 */
package com.draterio.app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动工具类
 */

public class RecyclerViewScrollUtils {

    public static void scroll2Top(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView) {
        if (linearLayoutManager != null && recyclerView != null) {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            // From item 8, say, it jumps instantly to item 5, then animates only the last five
            // items up.
            if (position > 5) {
                recyclerView.scrollToPosition(5);
            }
            recyclerView.smoothScrollToPosition(0);
        }

    }
}
