/*
 * Supplies the floor combines for the review screen: one GoodsPraisesCombine built with the
 * preload key, so that it listens to the data loaded under that key.
 */
package com.draterio.app.goodsdetails.praise;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表管理器
 */
public class GoodsPraiseContainer implements ICombinesProvider
{
    @Override
    public List<IFloorCombine> createCombines( int key ) {
        List<IFloorCombine> combines = new ArrayList<>();
        combines.add( new GoodsPraisesCombine( key ) );
        return combines;
    }
}
