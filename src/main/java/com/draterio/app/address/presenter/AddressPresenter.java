package com.draterio.app.address.presenter;

import android.content.Context;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.address.combines.AddressContainer;
import com.draterio.app.address.dataloader.AddressDataLoader;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

/**
 * 地址列表 presenter: the member's address list is preloaded under the key given to the
 * superclass, and the list combine shows it.
 */
public class AddressPresenter extends AbstractPresenter {

    private String mParams;

    public AddressPresenter(int key, String param) {
        super(key);
        this.mParams = param;
    }

    /**
     * 预加载地址列表
     */
    public static int preLoad(String param) {
        return PreLoader.preLoad(new AddressDataLoader());
    }

    @Override
    public void visitNet(boolean isPullDown) {
        PreLoader.refresh(mKey);
    }

    /**
     * Loads the list again (back from adding or editing an address).
     */
    public void refresh(int key, boolean isPullDown, Context context) {
        PreLoader.refresh(key);
    }

    @Override
    protected ICombinesProvider provideCombinesProvider() {
        return new AddressContainer(mParams);
    }
}
