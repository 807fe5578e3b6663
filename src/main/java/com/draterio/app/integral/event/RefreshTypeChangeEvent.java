/*
 * Carries a list refresh request with a first-level-page flag, a category id and a sort value, all
 * stored by the constructor.
 */
package com.draterio.app.integral.event;

public class RefreshTypeChangeEvent {


    public boolean isFirstType = false; //是否一级页面

    public String category_id;

    public String mSort;

    public RefreshTypeChangeEvent(boolean isFirstType, String category_id, String sort) {
        this.isFirstType = isFirstType;
        this.category_id = category_id;
        this.mSort = sort;
    }
}
