/*
 * Holds a name and three display flags. toString prints only the name, so the flags never appear
 * in its output.
 */
package com.draterio.app.onlinemall.bean;

public class MallBoxInfo {

    public String mName;
    public boolean isTypeSearch;
    public boolean isShowHot;
    public boolean showAll;

    /**
     * Leaves the name null and all three flags false.
     */
    public MallBoxInfo() {
    }
    public MallBoxInfo(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "MallBoxInfo{" +
                "mName='" + mName + '\'' +
                '}';
    }
}
