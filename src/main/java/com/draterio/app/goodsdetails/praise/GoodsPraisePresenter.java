/*
 * Presenter for the review screen. preLoad starts a GoodsPraiseLoader and returns the PreLoader
 * key that the activity keeps. visitNet runs that loader again through the same key.
 * provideCombinesProvider supplies the container whose combine listens for the data.
 */
package com.draterio.app.goodsdetails.praise;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class GoodsPraisePresenter extends AbstractPresenter
{

    public GoodsPraisePresenter( int key ) {
        super( key );
    }

    /**
     * 预加载商品评价列表
     * @return key
     */
    public static int preLoad( String styleNumId )
    {
        return PreLoader.preLoad( new GoodsPraiseLoader( styleNumId ) );
    }

    @Override
    public void visitNet( boolean loadMore ) {
        // loadMore is ignored, so every call repeats the same single full-list request.
        PreLoader.refresh( mKey );
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new GoodsPraiseContainer();
    }

}
