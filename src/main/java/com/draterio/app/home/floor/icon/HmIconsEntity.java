/*
 * Holds the settings for an icon floor: the slide flag, label color, icon size, icons per row,
 * page state for tracing, and the items. Its getters turn missing or small values into fallbacks.
 */
package com.draterio.app.home.floor.icon;

import android.text.TextUtils;

import com.draterio.app.home.bean.HomeNavigateInfo;

import java.util.List;

public class HmIconsEntity {

    /** 是否滑动 2 否 1是 */
    public int is_slide = 2;

    /** 颜色 */
    public String color;

    public int layout;

    public int icon_size;

    /** 一行几个 */
    public int mNumber;

    public int homePageState;

    public List<HomeNavigateInfo> data;

    public boolean isSlide(){
        return is_slide == 1 ? true : false;
    }

    public String getColor() {
        if (TextUtils.isEmpty(color)){
            return "#000000";
        }
        return color;
    }

    public int getIconSize(){
        // A value above 2 is halved, so 90 becomes 45. Any other value gives the default 45, which
        // the holder checks to choose wider spacing.
        if(icon_size > 2){
            return icon_size/2;
        }
        return 45;
    }

    public int getNumber(){
        if(data != null) {
            // If mNumber times layout is less than the item count, 4 columns are used. Example:
            // mNumber 5, layout 2 and 12 items gives 10 < 12, so 4.
            if(mNumber * layout < data.size())
                return 4;
            return mNumber;
        }
        return 4;
    }

    public String toString(){
        return "HomeIconsEntity{" +
                "mNumber=" + mNumber +
                ", data=" + data +
                '}';
    }

}
