/*
 * Gives the wheel its item count, and binds the item at an index into a view, reusing convertView
 * when one is passed.
 */
package com.draterio.app.raffle.view.whell.apts;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的适配器：条目数和按索引给出（可复用 convertView）的条目视图。
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
