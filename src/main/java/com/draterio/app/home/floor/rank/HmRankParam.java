/*
 * Parameters for a rank floor. radio, color_picker and upload_img, which HmRankFloor reads, are
 * inherited rather than declared here. navs is public and also has accessors, so code may reach
 * the list either way.
 */
package com.draterio.app.home.floor.rank;

import com.draterio.app.home.bean.base.HmBaseParam;

import java.util.List;

public class HmRankParam extends HmBaseParam {
    private String nav_arrangement;
    private String undefined;
    public List<HmRankNavInfo> navs;

    public String getNav_arrangement() {
        return nav_arrangement;
    }

    public void setNav_arrangement(String nav_arrangement) {
        this.nav_arrangement = nav_arrangement;
    }

    public String getUndefined() {
        return undefined;
    }

    public void setUndefined(String undefined) {
        this.undefined = undefined;
    }


    public List<HmRankNavInfo> getNavs() {
        return navs;
    }

    public void setNavs(List<HmRankNavInfo> navs) {
        this.navs = navs;
    }
}
