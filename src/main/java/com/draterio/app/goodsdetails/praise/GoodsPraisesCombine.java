/*
 * Turns the loaded review list into floors. When the UI is ready, it listens on the preload key
 * for a GoodsPraiseResult, matched to the loader by the shared group key. On each arrival it
 * clears the old floors, adds one gs_praise_item floor per review, and asks the UI to show them.
 */
package com.draterio.app.goodsdetails.praise;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsPraiseInfo;
import com.draterio.app.goodsdetails.bean.GoodsPraiseResult;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

public class GoodsPraisesCombine extends AbstractFloorCombine
{
    private IUI mIUI;

    public GoodsPraisesCombine( int key ) {
        super( key );
    }

    @Override
    protected void onUIReady( IUI iui, boolean noCache ) {
        mIUI = iui;
        /**
         * 监听数据结果
         */
        PreLoader.listenData( getKey(), new GroupedDataListener<GoodsPraiseResult>(){
            @Override
            public void onDataArrived( GoodsPraiseResult data ) {
                // Clearing first makes a refresh replace the list rather than add to it. If the
                // result or its list is null or empty, the cleared state is still sent, so the
                // screen shows no items.
                getFloors().clear();
                if (data != null && data.list != null && data.list.size() != 0) {
                    setData( data );
                    info2Insert( mIUI );
                } else {
                    info2Insert( mIUI );
                }
            }

            @Override
            public String keyInGroup() {
                return GoodsPraiseLoader.GOODS_PRAISE_LOAD;
            }
        } );
    }

    /**
     * 生成商品评价列表数据模型Floor
     * @param data 列表数据
     */
    private void setData( GoodsPraiseResult data )
    {
        for (  GoodsPraiseInfo info : data.list )
        {
            // Each review becomes one floor in list order; for example, three reviews give three
            // floors.
            add( Floor.buildFloor( R.layout.gs_praise_item, info ) );
        }
        info2Insert( mIUI );
    }
}
