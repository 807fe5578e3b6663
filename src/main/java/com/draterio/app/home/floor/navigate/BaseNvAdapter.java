/*
 * Base RecyclerView adapter for a navigation floor's goods: it holds the goods list and the
 * template parameters, while subclasses create and bind the rows. None of its mutators notify
 * RecyclerView, so callers issue the notify call after changing the data.
 */
package com.draterio.app.home.floor.navigate;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;

import java.util.List;

/**
 * 精品汇导航分类适配
 */
public abstract class BaseNvAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<HmGoodsInfo> mGoodsIfs;
    protected int state;
    protected HmGoodsParam mGoodsParam;

    @Override
    public int getItemCount() {
        return mGoodsIfs != null ? mGoodsIfs.size() : 0;
    }

    public List<HmGoodsInfo> getmGoodsIfs() {
        return mGoodsIfs;
    }

    public void setmGoodsIfs(List<HmGoodsInfo> mGoodsIfs) {
        this.mGoodsIfs = mGoodsIfs;
    }

    /**
     * Appends into the existing list, or adopts the given list by reference when none is held yet.
     * The parameters are replaced in both cases, and a null list leaves the goods unchanged.
     */
    public void addData(List<HmGoodsInfo> list, HmGoodsParam goodsParam) {
        if (mGoodsIfs != null) {
            if (list != null) {
                mGoodsIfs.addAll(list);
            }
        } else {
            mGoodsIfs = list;
        }
        this.mGoodsParam = goodsParam;
    }

    public void setAdvListBeanList(List<HmGoodsInfo> mGoodsIfs, HmGoodsParam mGoodsParam) {
        this.mGoodsIfs = mGoodsIfs;
        this.mGoodsParam = mGoodsParam;
    }

    public void clear() {
        if (mGoodsIfs != null) {
            mGoodsIfs.clear();
        }
    }
}
