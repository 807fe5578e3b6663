/*
 * Base RecyclerView adapter for chat messages. Subclasses turn positions into MessageInfo items,
 * refresh ranges and take an IChatProvider as their data source. The Context sits in a public
 * field set by setContext.
 */
package com.tencent.qcloud.im.tuikit.api.chat;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;

public abstract class IChatAdapter extends RecyclerView.Adapter {
    public Context mContext;

    public abstract void notifyDataSetChanged(int position, int size);

    public abstract MessageInfo getItem(int position);

    public void setContext(Context context){
        mContext = context;
    }

    public abstract void setDataSource(IChatProvider provider);
}
