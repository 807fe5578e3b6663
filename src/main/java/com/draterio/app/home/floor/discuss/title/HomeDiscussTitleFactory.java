/*
 * Builds the discussion header floors for the home list. The two static helpers wrap a
 * HomeDiscussTitleInfo tagged either "title" (with the comment count) or "more" (with a page
 * number and a click callback) in a Floor under home_discuss_title. createFloorHolder turns the
 * item view into the HomeDiscussTitleHolder, which renders either form.
 */
package com.draterio.app.home.floor.discuss.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 评论标题。
 */
public class HomeDiscussTitleFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder( ViewGroup viewGroup ) {
        View itemView = getItemView( viewGroup );
        return new HomeDiscussTitleHolder( itemView );
    }

    @Override
    public int getViewType() {
        // The layout id doubles as the view type, and both helpers pass that same layout id, so
        // both kinds of floor share the one holder that tells them apart by tag.
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_discuss_title;
    }

    /**
     * 评论标题信息。
     * @param number 评论数量。
     * @return 标题信息。
     */
    public static Floor getDisTitle( String number ) {
        HomeDiscussTitleInfo info = new HomeDiscussTitleInfo();
        info.mNumber = number;
        // Tag "title" makes the holder show the count text, and no callback is attached here.
        info.mTag = "title";

        return Floor.buildFloor( R.layout.home_discuss_title, info );
    }

    /**
     * 显示更多评论。
     * @param pageNum 页码。
     * @param homeDisMoreEvent 更多的监听。
     * @return 显示更多信息。
     */
    public static Floor getDisMore( int pageNum, HomeDiscussTitleInfo.HomeDisMoreEvent homeDisMoreEvent ) {
        HomeDiscussTitleInfo info = new HomeDiscussTitleInfo();
        info.mPageNum = pageNum;
        info.mTag = "more";
        info.mEvent = homeDisMoreEvent;

        return Floor.buildFloor( R.layout.home_discuss_title, info );
    }
}
