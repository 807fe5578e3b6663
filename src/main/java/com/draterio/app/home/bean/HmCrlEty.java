/*
 * Bundles an HmDataInfo, an HmGoodsParam and a list of HmCrlInfo into one object.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmCrlEty {

    public HmDataInfo mDataInfo;
    public HmGoodsParam mGoodsParam;
    public List<HmCrlInfo> mCrlIfs;

    @Override
    public String toString() {
        // Prints each part through its own toString, so HmDataInfo and each HmCrlInfo show only
        // the fields those methods choose.
        return "HmCrlEty{" +
                "mDataInfo=" + mDataInfo +
                ", mGoodsParam=" + mGoodsParam +
                ", mCrlIfs=" + mCrlIfs +
                '}';
    }
}
