package com.draterio.app.recommend.widget.dragGridview;

import android.content.Context;

import com.draterio.app.recommend.entity.ReTagListBean;

import java.util.List;

/**
 * The user's own channels (the tabs shown). In edit mode (setShowFlag) each channel but the first
 * two carries a delete mark, and DragGrid may reorder them.
 */
public class DragAdapter extends ChannelAdapter {

    private boolean showFlag;

    public DragAdapter(Context context, List<ReTagListBean> channelList) {
        super(context, channelList);
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * Moves the channel at from to to, the ones between shifting along.
     */
    public void exchange(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= channelList.size() || to >= channelList.size()) {
            return;
        }
        ReTagListBean moved = channelList.remove(from);
        channelList.add(to, moved);
        notifyDataSetChanged();
    }

    @Override
    protected boolean showDelete(int position) {
        return showFlag && position > 1;
    }
}
