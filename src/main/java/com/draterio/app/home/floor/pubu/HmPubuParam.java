/*
 * Serializable parameters of the tab-category floor: the nav tab list and a nav arrangement
 * string, each with a getter and setter.
 */
package com.draterio.app.home.floor.pubu;

import com.draterio.app.home.bean.base.HmBaseParam;
import com.draterio.app.home.floor.rank.HmRankNavInfo;

import java.io.Serializable;
import java.util.List;

/**
 *商品标签分类参数类
 */
public class HmPubuParam extends HmBaseParam implements Serializable {
    private String  nav_arrangement;
    public List<HmRankNavInfo> getNavs() {
        return navs;
    }

    public void setNavs(List<HmRankNavInfo> navs) {
        this.navs = navs;
    }

    /**
     * Holds the same nav type that HmPubuFloor turns into tabs.
     */
    private List<HmRankNavInfo> navs;
    private  String undefined;

    public String getNav_arrangement() {
        return nav_arrangement;
    }

    public void setNav_arrangement(String nav_arrangement) {
        this.nav_arrangement = nav_arrangement;
    }

}
