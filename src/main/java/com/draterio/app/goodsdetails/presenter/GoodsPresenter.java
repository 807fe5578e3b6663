/*
 * Presenter for the goods details screen. preLoad starts many loaders under one PreLoader key,
 * each fetching one part of the page. The constructor keeps the raw param and, when it is not
 * empty, parses it into GoodsParamsBean. provideCombinesProvider builds a GoodsInfoContainer and
 * stores it. onLoadMoreListInfo and onFloorNotifyDataChange reach the container's combines, so
 * they need provideCombinesProvider to have run first. visitNet runs the whole loader group again
 * under the key.
 */
package com.draterio.app.goodsdetails.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.combines.manager.GoodsInfoContainer;
import com.draterio.app.goodsdetails.constant.OnGoodLoadMoreListener;
import com.draterio.app.goodsdetails.dataloader.EmployeeInfoLoader;
import com.draterio.app.goodsdetails.dataloader.EmployeeShareMoneyLoader;
import com.draterio.app.goodsdetails.dataloader.GoodSearchKeyLoad;
import com.draterio.app.goodsdetails.dataloader.GoodsBarrageLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsBrowseDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsCollectDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsCouponsDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsDefaultHourAddressLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsDefaultZitiStoreLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsFreightTemplateLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsHourTagLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInActivityLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInfoDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsInventoryLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsLimitCouponDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsLoveDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsPraiseDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsSalesDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsSalesSaveDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsShopCarDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsSkuDataLoader;
import com.draterio.app.goodsdetails.dataloader.GoodsStoreSubscribeLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.FloorManager;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

import java.util.List;

public class GoodsPresenter extends AbstractPresenter
{
    /**
     * Raw parameter string; it is passed to GoodsInfoContainer when the container is built.
     */
    public  String mParam;

    private GoodsParamsBean mParamsBean;
    private GoodsInfoContainer container;
    private OnGoodLoadMoreListener loadMoreListener;

    /**
     * The listener is handed on to the container later. A null or empty param leaves mParamsBean
     * null.
     */
    public GoodsPresenter( int key, String param , OnGoodLoadMoreListener listener ) {
        super( key );
        mParam = param;
        loadMoreListener = listener;
        if( !TextUtils.isEmpty( param )){
            mParamsBean = new Gson().fromJson( param, GoodsParamsBean.class );
        }
    }

    /**
     * 预加载商品数据
     * @return key
     */
    public static int preLoad( Context context,String param ) {
        // All these loaders share the one returned key, and a listener picks out its own result by
        // group key. The caller keeps the key to refresh or release the data later. Loaders built
        // with param fetch data for this goods item; the others get no argument from here.
        return PreLoader.preLoad( new GoodsInfoDataLoader( param ),
                new GoodsSkuDataLoader( param ),
                new GoodsPraiseDataLoader( param ),
                new GoodsShopCarDataLoader(),
                new GoodsLoveDataLoader( param ),
                new GoodsBrowseDataLoader( param ),
                new GoodsSalesDataLoader(),
                new GoodsHourTagLoader( context, param ),
                new GoodsFreightTemplateLoader(),
                new GoodsCollectDataLoader(),
                new GoodsCouponsDataLoader( param ),
                new GoodsLimitCouponDataLoader(),
                new GoodsBarrageLoader(),
                new GoodsInventoryLoader(),
                new GoodsStoreSubscribeLoader(),
                new GoodsDefaultHourAddressLoader(),
                new GoodsDefaultZitiStoreLoader(),
                new GoodSearchKeyLoad(),
                new GoodsSalesSaveDataLoader( param ),
                new GoodsInActivityLoader(),
                new EmployeeShareMoneyLoader(),
                new EmployeeInfoLoader() );
    }

    public  void  onLoadMoreListInfo(  int index, List<String> saveGoodsLoves, String param)
    {
        // Forwards the page index, the saved love list and the param to the love-list combine held
        // by the container.
        container.getLoveItemCombine().onLoadGoodsList( index,saveGoodsLoves,param  );
    }

    public FloorManager getFloorManager(){
        // Gives out the floorManager inherited from AbstractPresenter.
        return floorManager;
    }

    @Override
    public void visitNet( boolean onlyCache ){
        // onlyCache has no effect here; every loader under mKey is requested again.
        PreLoader.refresh( mKey );
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        // The container is kept in a field because the two forwarding methods in this class need
        // it after the provider is handed over.
        container = new GoodsInfoContainer( mParam ,loadMoreListener );
        return container;
    }

    /**
     * 商品设置属性刷新
     */
    public void  onFloorNotifyDataChange(){
        // Only the params combine is told to refresh; other floors keep their data.
        container.getParamsItemCombine().notifyDataChange();
    }
}
