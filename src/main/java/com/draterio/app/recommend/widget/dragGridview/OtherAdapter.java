/*
 * A ChannelAdapter whose showDelete returns false for every position, so no cell gets a delete
 * mark. Listing, hiding, adding and removing all come from ChannelAdapter.
 */
package com.draterio.app.recommend.widget.dragGridview;

import android.content.Context;

import com.draterio.app.recommend.entity.ReTagListBean;

import java.util.List;

/**
 * The channels the user may add as tabs.
 */
public class OtherAdapter extends ChannelAdapter {

    public OtherAdapter(Context context, List<ReTagListBean> channelList) {
        super(context, channelList);
    }

    @Override
    protected boolean showDelete(int position) {
        return false;
    }
}
