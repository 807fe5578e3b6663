/*
 * Shows a list of navigation entries as a grid of icon cells. Each cell loads the entry's picture,
 * shows its name, and on a tap passes the entry's link type and target to LwJumpUtil. The owning
 * holder hands in the list with setAdvListBeanList before binding. The adapter keeps that same
 * list reference, so later changes to the list appear on the next bind. getItemCount treats a null
 * list as empty, so no cell is bound until a list is set.
 */
package com.draterio.app.home.floor.icon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeNavigateInfo;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

public class HomeIconsAdapter extends RecyclerView.Adapter<HomeIconsAdapter.IconHolder> {

    private List<HomeNavigateInfo> mAdvListBeanList;

    public void setAdvListBeanList(List<HomeNavigateInfo> advList) {
        mAdvListBeanList = advList;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_icon_item, parent, false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        HomeNavigateInfo navigate = mAdvListBeanList.get(position);
        holder.bind(navigate);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data
        // arrives.
        return mAdvListBeanList == null ? 0 : mAdvListBeanList.size();
    }

    public class IconHolder extends RecyclerView.ViewHolder {

        private final ImageView mImIcon;
        private TextView mTvPicDesc;
        private LinearLayout rltIcon;

        public IconHolder(View itemView) {
            super(itemView);
            rltIcon = itemView.findViewById(R.id.rlt_icon);
            mImIcon = itemView.findViewById(R.id.im_icon);
            mTvPicDesc = itemView.findViewById(R.id.tv_pic_desc);
        }

        public void bind(HomeNavigateInfo navigate) {
            // Every view in the cell is set again on each bind, so a recycled cell shows nothing
            // from its previous entry.
            HomeViewUtil.setPic(navigate.pic_url,mImIcon);
            mTvPicDesc.setText(navigate.icon_name);
            // A new listener is set on each bind and replaces the one from the cell's earlier
            // entry, so a tap always acts on the entry now shown.
            rltIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Null or empty link fields are passed on as empty strings, never as null.
                    String linkType = TextUtils.isEmpty(navigate.linktype) ? "" : navigate.linktype;
                    String linkTarget = TextUtils.isEmpty(navigate.linktarget) ? "" : navigate.linktarget;
                    LwJumpUtil.startLinkType(itemView.getContext(),linkType,linkTarget );
                }
            });
        }
    }
}
