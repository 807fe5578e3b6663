/*
 * Data for the icon grid floor: HomeIconsHolder uses mNumber as the grid's column count and shows
 * the entries in data as icons.
 */
package com.draterio.app.home.floor.icon;

import com.draterio.app.home.bean.HomeNavigateInfo;

import java.util.List;

/**
 * @description 图标选项实体
 */
public class HomeIconsEntity {

    public int mNumber;
    public List<HomeNavigateInfo> data;

    @Override
    public String toString() {
        return "HomeIconsEntity{" +
                "mNumber=" + mNumber +
                ", data=" + data +
                '}';
    }
}
