// Stand-in for com.chad.library.adapter.base.MultipleItemRvAdapter (BaseRecyclerViewAdapterHelper
// 2.x, not served here): a BaseQuickAdapter whose rows are made by item providers, one per view
// type (getViewType(item)); subclasses register them in registerItemProvider(), which
// finishInitialize() calls.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Creates the provider registry and lets the subclass register its providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mProviderDelegate != null ? mProviderDelegate.getItemProviders().get(viewType) : null;
        if (provider == null) {
            throw new IllegalStateException("no item provider registered for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null ? getViewType(item) : 0;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
