/*
 * Feeds the attention list through PreLoader. preLoad starts the loaders and returns the key that
 * the constructor receives, and visitNet refreshes that key. The floor container built in
 * provideCombinesProvider handles paging, so it must exist before onLoadAttentListInfo is called.
 */
package com.draterio.app.attention.presenter;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.attention.combine.AtContainer;
import com.draterio.app.attention.dataload.AtFriendDataLoad;
import com.draterio.app.attention.dataload.AttentionDataLoad;
import com.draterio.app.attention.utils.OnAttentionLoadMoreInfo;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider;

public class AttentionPresenter extends AbstractPresenter {

	private AtContainer mContainer;
	private String mParams;
	private OnAttentionLoadMoreInfo mLoadMoreInfo;

	public AttentionPresenter(int key, String param, OnAttentionLoadMoreInfo loadInfo) {
		super(key);
		this.mParams = param;
		this.mLoadMoreInfo = loadInfo;
	}

	/**
	 * 预加载关注动态信息
	 */
	public static int preLoad(String param) {
		// Starts both loaders under one returned key, each with the same param.
		return PreLoader.preLoad(new AttentionDataLoad(param), new AtFriendDataLoad(param));
	}

	@Override
	public void visitNet(boolean isPullDwn) {
		PreLoader.refresh(mKey);
	}

	@Override
	protected ICombinesProvider provideCombinesProvider() {
		mContainer = new AtContainer(mParams, mLoadMoreInfo);
		return mContainer;
	}

	public void onLoadAttentListInfo(int page) {
		mContainer.getItemCombine().onLoadAttentionListInfo(page);
	}
}
