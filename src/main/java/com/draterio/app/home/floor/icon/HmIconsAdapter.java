/*
 * Renders a floor's navigation icons, each an image with a label, inside a RecyclerView, with
 * styling taken from one shared HmIconsEntity. The holder must call setAdvListBeanList before
 * items show, and getItemCount returns 0 while the list is null. Each bound item sizes its image
 * from the entity's icon size and colors its label. A click opens the item's link and records a
 * trace event with its position. onCreateViewHolder and bind read iconsEntity without a null
 * check, so the constructor needs a non-null entity, even though getSlide allows null.
 */
package com.draterio.app.home.floor.icon;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeNavigateInfo;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HmIconsAdapter extends RecyclerView.Adapter<HmIconsAdapter.IconHolder> {

    private List<HomeNavigateInfo> mAdvListBeanList;

    HmIconsEntity iconsEntity;
    public HmIconsAdapter(HmIconsEntity entity){
        iconsEntity = entity;
    }

    /**
     * Returns the entity's raw is_slide flag, or -1 when there is no entity. The holder compares
     * this value with a new entity's flag to decide whether to reuse this adapter.
     */
    public int getSlide(){
        if (iconsEntity != null) {
            return iconsEntity.is_slide;
        }
        return -1;
    }

    public void setAdvListBeanList(List<HomeNavigateInfo> advListBeanList) {
        this.mAdvListBeanList = advListBeanList;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_icon_item, parent, false);
        // In slide mode each cell wraps its content width, so the horizontal list scrolls instead
        // of each cell taking the parent's width.
        if(iconsEntity.isSlide() && view.getLayoutParams() != null){
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.bind(mAdvListBeanList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return null == mAdvListBeanList ? 0 : mAdvListBeanList.size();
    }

    public class IconHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rltIcon;
        private final ImageView mImIcon;
        private final TextView mTvPicDesc;

        public IconHolder(View itemView) {
            super(itemView);
            rltIcon = itemView.findViewById(R.id.rlt_icon);
            mImIcon = itemView.findViewById(R.id.im_icon);
            mTvPicDesc = itemView.findViewById(R.id.tv_pic_desc);
        }

        public void bind(HomeNavigateInfo advListBean,int position) {
            int size= 0;
            // size stays 0 when the image has no layout params, and that 0 is still passed to
            // Image.setPic.
            if(mImIcon.getLayoutParams() !=null) {
                // Example: icon_size 90 gives getIconSize 45, which is converted from dp to pixels
                // for both width and height.
                size = UIUtil.dip2px(mImIcon.getContext(), iconsEntity.getIconSize());
                mImIcon.getLayoutParams().width = size;
                mImIcon.getLayoutParams().height = UIUtil.dip2px(mImIcon.getContext(), iconsEntity.getIconSize());
            }
            Image.setPic(size, advListBean.pic_url, mImIcon);
            mTvPicDesc.setText(advListBean.icon_name);
            // Color.parseColor throws on a malformed string, so that case falls back to black here;
            // an empty color falls back to black in the entity.
            try {
                mTvPicDesc.setTextColor(Color.parseColor(iconsEntity.getColor()));
            } catch (IllegalArgumentException e) {
                mTvPicDesc.setTextColor(Color.BLACK);
            }
            rltIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The listener captures the item and position as they were at bind time, and
                    // the trace reports that position.
                    LwJumpUtil.startLinkType(itemView.getContext(), advListBean);
                    HmTraceUtil.onNavigate(iconsEntity.homePageState, position, advListBean.icon_name, advListBean.pic_url);
                }
            });
        }
    }
}
