/*
 * Builds the goods-review title floor and opens the review page when that title is tapped. It
 * listens for two results under this combine's key. The goods-info result is only stored, for
 * later use by the click handler. The review result creates the floor and fills in its title. The
 * two results arrive independently, so a tap before goods info has arrived does nothing.
 */
package com.draterio.app.goodsdetails.combines;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsPraiseResult;
import com.draterio.app.goodsdetails.floor.title.GoodsTitleEntity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

/**
 * 商品评论帮助类
 * */
public class GoodsPraiseCombine extends AbstractFloorCombine implements GoodsTitleEntity.TitleItemEvent {

    private IUI mIUI;
    private GoodsInfoBean mGoodsInfoBean;
    private GoodsTitleEntity mAssessEntity;

    public GoodsPraiseCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI uiDelegate, boolean fromCache) {
        mIUI = uiDelegate;

        // This listener only keeps the bean. onItemClick reads its style number later and returns
        // early while the bean or its style is still null.
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public void onDataArrived(GoodsInfoBean goodsInfoBean) {
                mGoodsInfoBean = goodsInfoBean;
            }

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }
        });

        PreLoader.listenData(getKey(),new GroupedDataListener<GoodsPraiseResult>(){
            @Override
            public void onDataArrived(GoodsPraiseResult data) {

                // The floor is inserted before the empty check, so even with no reviews a title
                // showing a zero count appears. An empty result attaches no click handler and
                // sends no change notice.
                addAssessData();

                if (data == null || data.list == null || data.list.size() == 0) {
                    return;
                }

                // With total_count 12 the title shows (12) and the arrow is shown. isShow follows
                // total_count, so a non-empty list with total_count 0 still builds the floor but
                // marks it hidden.
                mAssessEntity.mName = "商品评价(" + data.total_count + ")";
                mAssessEntity.arrowVisible = true;

                if (data.total_count > 0 ){
                    mAssessEntity.isShow = true;
                } else {
                    mAssessEntity.isShow = false;
                }

                mAssessEntity.mTitleItemEvent = GoodsPraiseCombine.this;

                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsPraiseDataLoader";
            }
        });
    }

    /**
     * 加入评论部分的数据
     * */
    private void addAssessData() {
        mAssessEntity = new GoodsTitleEntity();
        mAssessEntity.mName = "暂无评价(0)";
        mAssessEntity.height = 38;
        add(Floor.buildFloor(R.layout.gs_param_title_item, mAssessEntity));
        info2Insert(mIUI);
    }

    @Override
    public void onItemClick(GoodsTitleEntity titleEntity) {
        if (mGoodsInfoBean == null || mGoodsInfoBean.style == null) {
            return;
        }

        GoodsUtils.openGoodsPraise(getActivity(),String.valueOf(mGoodsInfoBean.style.style_num_id));
    }

}
