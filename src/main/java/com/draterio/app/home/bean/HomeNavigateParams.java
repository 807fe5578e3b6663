/*
 * Navigation widget settings: a count kept as a String, an int layout and the list of
 * HomeNavigateInfo entries.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeNavigateParams {

    public String num;
    public int layout;
    public List<HomeNavigateInfo> navs;

    @Override
    public String toString() {
        return "HomeNavigateParams{" +
                "num='" + num + '\'' +
                ", layout=" + layout +
                ", navs=" + navs +
                '}';
    }
}
