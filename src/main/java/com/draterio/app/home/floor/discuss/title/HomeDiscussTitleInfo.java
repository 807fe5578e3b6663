/*
 * Plain data passed from the discussion title helpers to the holder; mTag decides whether mNumber
 * or the more row is used, and mEvent receives the tapped info, including mPageNum.
 */
package com.draterio.app.home.floor.discuss.title;

public class HomeDiscussTitleInfo {

    /**
     * 评论数量。
     */
    public String mNumber;
    /**
     * 标签，title:显示数量， more：显示更多。
     */
    public String mTag;
    /**
     * 页码。
     */
    public int mPageNum;

    public HomeDisMoreEvent mEvent;

    public interface HomeDisMoreEvent {

        void onDisMoreClick( HomeDiscussTitleInfo disTitle );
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
