package com.draterio.app.recommend.widget.dragGridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.ReTagListBean;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * The channel cells of the tab editor. The list is the caller's own, changed in place. A channel
 * moved in from the other grid is added hidden (setVisible(false)) until its move animation
 * ends; setRemove marks the cell a moving channel leaves, remove then takes it out.
 */
abstract class ChannelAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ReTagListBean> channelList;
    private boolean isVisible = true;
    private int removePosition = -1;

    ChannelAdapter(Context context, List<ReTagListBean> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ReTagListBean getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void addItem(ReTagListBean channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (removePosition >= 0 && removePosition < channelList.size()) {
            channelList.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    /** Whether a delete mark shows on the cell. */
    protected abstract boolean showDelete(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_re_tag_channel, parent, false);
        RoundTextView title = view.findViewById(R.id.tv_title);
        ImageView delete = view.findViewById(R.id.iv_delete);
        title.setText(getItem(position).label_name);
        delete.setVisibility(showDelete(position) ? View.VISIBLE : View.GONE);
        boolean hidden = (!isVisible && position == channelList.size() - 1) || position == removePosition;
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
