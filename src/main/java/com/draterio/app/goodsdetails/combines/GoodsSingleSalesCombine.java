/*
 * Shows the promotion tag floor for a goods item. An empty sales entity is added and inserted as
 * soon as the UI is ready. The tag list is filled in later, when the sales loader result arrives,
 * and a data-changed notice follows.
 */
package com.draterio.app.goodsdetails.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.floor.sales.GoodsSalesEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.promotion.data.TagBean;

/**
 * 商品促销标签楼层
 * */
public class GoodsSingleSalesCombine extends AbstractFloorCombine {

    private GoodsSalesEntity mSalesEntity;
    private IUI mIUI;

    public GoodsSingleSalesCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI uiDelegate, boolean fromCache) {
        mIUI = uiDelegate;

        addSalesData();

        PreLoader.listenData(getKey(), new GroupedDataListener<TagBean>() {
            @Override
            public void onDataArrived(TagBean tagBean) {
                // A null result leaves the already inserted floor empty and sends no change
                // notice. Tags with ecactivity_classify 2 are shown by the spike floor instead,
                // which listens under the same loader name.
                if (tagBean == null) return;
                //秒杀活动不在此处展示
                if(tagBean.item_promotion!=null
                        && tagBean.item_promotion.tag_model!= null
                        && tagBean.item_promotion.tag_model.ecactivity_classify == 2){
                    return;
                }
                mSalesEntity.promotion_tag_info_list = tagBean.getPromotion_tag_info_list();
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsSalesDataLoader";
            }
        });
    }

    private void addSalesData() {
        // This must run before the listener is registered, because onDataArrived writes into
        // mSalesEntity.
        mSalesEntity = new GoodsSalesEntity();
        add(Floor.buildFloor(R.layout.gs_sales_view, mSalesEntity));
        info2Insert(mIUI);
    }

}
