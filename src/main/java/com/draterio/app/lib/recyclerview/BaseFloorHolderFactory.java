package com.draterio.app.lib.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 楼层生成工厂: makes the holders of one view type. Every subclass with a no-argument constructor
 * is found by {@link FloorFactories} and used for the floors built with its view type; the view
 * type must be unique among the factories (most return their layout id).
 */
public abstract class BaseFloorHolderFactory {

    public abstract int getLayoutId();

    public abstract int getViewType();

    public abstract BaseFloorHolder createFloorHolder(ViewGroup parent);

    /**
     * The factory's layout inflated for the parent, not yet attached to it.
     */
    protected View getItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
