/*
 * Provides the address page's combines: each createCombines call builds a one-element list holding
 * a new AddressListCombine for the given index and the stored parameter.
 */
package com.draterio.app.address.combines;

import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表的容器
 */
public class AddressContainer implements ICombinesProvider {
    /**
     * Raw JSON parameter string, passed unparsed to every new combine.
     */
    private String mParam;

    public AddressContainer(String param) {
        this.mParam = param;
    }

    @Override
    public List<IFloorCombine> createCombines(int index) {
        List<IFloorCombine> list = new ArrayList<>();
        list.add(new AddressListCombine(index, mParam));
        return list;
    }
}
