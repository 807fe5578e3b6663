// Stand-in for com.gavin.com.library.listener.PowerGroupListener (StickyDecoration library, not
// served here): the group of an adapter position and the header view drawn for it.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** Items next to each other with equal names form one group. */
    String getGroupName(int position);

    /** The header view for the group of this position; null draws no header. */
    View getGroupView(int position);
}
