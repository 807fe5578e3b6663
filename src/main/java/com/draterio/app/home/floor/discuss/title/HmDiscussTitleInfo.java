/*
 * Holds data for discussion header floors. mTag selects title or more mode, mNumber feeds the
 * title text, and mPageNum and mEvent serve the more row.
 */
package com.draterio.app.home.floor.discuss.title;

public class HmDiscussTitleInfo {
    public String mNumber;//评论数量
    public String mTag;//楼层功能Tag
    public int mPageNum;
    public HmDisMoreEvent mEvent;

    public interface HmDisMoreEvent{
        void onDisMoreClick(HmDiscussTitleInfo discussTitleInfo);
    }

    @Override
    public String toString() {
        return "HomeDiscussTitleInfo{" +
                "mNumber='" + mNumber + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mPageNum=" + mPageNum +
                ", mEvent=" + mEvent +
                '}';
    }
}
