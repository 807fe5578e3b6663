// Stand-in for com.chad.library.adapter.base.provider.BaseItemProvider (BaseRecyclerViewAdapterHelper
// 2.x, not served here): binds the rows of one view type for a MultipleItemRvAdapter; it gets the
// adapter's context and data before it binds.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /** The row type this provider binds. */
    public abstract int viewType();

    /** The layout its rows inflate. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
