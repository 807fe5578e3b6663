/*
 * Supplies the floor combines for the order confirmation list: each call to createCombines returns
 * a new list holding one CoListManagerCombine, built from the requested model type plus the param
 * string and loading dialog kept from the constructor.
 */
package com.draterio.app.confirmorder.order.combines.manager;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ConfirmInfoContainer implements ICombinesProvider {
    public String mParam;
    private LoadingProgressDialog mLoading;

    public ConfirmInfoContainer(String param,LoadingProgressDialog loading) {
        mParam = param;
        mLoading = loading;
    }

    @Override
    public List<IFloorCombine> createCombines(int modelType) {
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new CoListManagerCombine(modelType,mParam,mLoading));
        return list;
    }
}
