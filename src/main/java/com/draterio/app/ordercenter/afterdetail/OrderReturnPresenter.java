/*
 * Connects the return-detail screen to the preloader. preLoad starts an OrderReturnDataLoader for
 * the param and returns its key, and the presenter is built on that key. visitNet reruns the
 * loader under the key, and the floors come from OrderReturnContainer.
 */
package com.draterio.app.ordercenter.afterdetail;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.ordercenter.afterdetail.combine.manager.OrderReturnContainer;
import com.draterio.app.ordercenter.afterdetail.dataload.OrderReturnDataLoader;

public class OrderReturnPresenter extends AbstractPresenter {

    private String mParam;
    public OrderReturnPresenter( int key, String param ) {
        super( key );
        this.mParam = param;
    }

    @Override
    public void visitNet( boolean refreshAll ) {
        // refreshAll is not read here, so every call reloads the whole preload group for mKey.
        PreLoader.refresh( mKey );
    }

    public static int preLoad( String param ){
        return PreLoader.preLoad( new OrderReturnDataLoader( param ) );
    }

    @Override
    protected ICombinesProvider provideCombinesProvider( ) {
        return new OrderReturnContainer( );
    }
}
