/*
 * Carries an egg index and a selected flag, both public and mutable.
 */
package com.draterio.app.raffle.fragment.bean;

public class RfEggItem {

    public int mEggIndex;
    public boolean mSelEggPos;

    public RfEggItem(int index) {
        mEggIndex = index;
    }

    public RfEggItem() {
    }
}
