/*
 * Renders the card-collecting tasks as a vertical vlayout section, one row per BoxCardListBean.
 * Each bind sets the heading from the task type and a collected/total counter. It styles the claim
 * button by whether the reward can be claimed. It also picks a background image and height from
 * the row's place in the list, so the stacked rows form one panel. Every row nests its own
 * horizontal RecyclerView, fed by a new BoxGoodsListAdapter. Taps on the claim button go to the
 * host's onGetCardChangeListener along with the row's index.
 */
package com.draterio.app.drawcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.BoxCardListBean;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class DrawCardListAdapter extends DelegateAdapter.Adapter<DrawCardListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<BoxCardListBean> mList;
    private onGetCardChangeListener mListener;

    public DrawCardListAdapter(Context context, ArrayList<BoxCardListBean> list, onGetCardChangeListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null or empty list nothing is bound.
        if (mList == null || mList.size() == 0) {
            return;
        }
        BoxCardListBean listBean = mList.get(position);

        //type 为 4 时收集的是盲盒
        if (TextUtils.equals(listBean.type, "4")) {
            holder.tv_collect.setText("收集下列盲盒");
        } else {
            holder.tv_collect.setText("收集下列商品");
        }
        // Shows the counter in full-width brackets; for example, collectNum 2 and collectSumNum 5
        // give （2/5）.
        holder.tv_collect_count.setText("（" + listBean.collectNum + "/" + listBean.collectSumNum + "）");
        //isReceive 1:可以领取
        if (listBean.isReceive == 1) {
            holder.tv_get_card.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_receive_bg));
            holder.tv_get_card.setTextColor(ContextCompat.getColor(mContext, R.color.c_5f140c));
        } else {
            // Any value other than 1 gets the grey background and dark text, while the click
            // handler below ignores only 0.
            holder.tv_get_card.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_get_card_grey));
            holder.tv_get_card.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }

        // The same params object is edited in each branch and set back on ll_content afterwards,
        // so the new height takes effect.
        ViewGroup.LayoutParams layoutParams = holder.ll_content.getLayoutParams();
        //计算背景图高度，单个和多个需要和顶部对齐
        if (mList.size() == 1) {
            // A lone row gets 180dp, no spacer and its own single-piece background.
            layoutParams.height = UIUtil.dip2px(mContext, 180);
            holder.view_height.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent, right after the real call.
            VdsAgent.onSetViewVisibility(holder.view_height, View.GONE);
            holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_collect_bg_single));
        } else if (mList.size() == 2) {
            if (position == 0) {
                layoutParams.height = UIUtil.dip2px(mContext, 180);
                holder.view_height.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_height, View.GONE);
                holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_topic_bg));
            } else {
                // Rows after the first are 197dp, which is 17dp taller than the top row, and they
                // show the view_height spacer.
                layoutParams.height = UIUtil.dip2px(mContext, 197);
                holder.view_height.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_height, View.VISIBLE);
                holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_bottom_bg));
            }
        } else {
            //顶部背景
            if (position == 0) {
                layoutParams.height = UIUtil.dip2px(mContext, 180);
                holder.view_height.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_height, View.GONE);
                holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_topic_bg));
            }else if (position == mList.size()-1){
                layoutParams.height = UIUtil.dip2px(mContext, 197);
                holder.view_height.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_height, View.VISIBLE);
                holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_bottom_bg));
            } else {
                layoutParams.height = UIUtil.dip2px(mContext, 197);
                holder.view_height.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_height, View.VISIBLE);
                holder.ll_content.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_dc_center_bg));
            }
        }
        holder.ll_content.setLayoutParams(layoutParams);

        /**
         * RecyclerView 加载商品
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so each task's goods scroll sideways inside the vertical list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_draw.setLayoutManager(layoutManager);
        // A new goods adapter is built on every bind from this row's goodDetail, type and
        // collectType.
        BoxGoodsListAdapter boxGoodsAdapter = new BoxGoodsListAdapter(mContext, mList.get(position).goodDetail,listBean.type,listBean.collectType);
        holder.rv_draw.setAdapter(boxGoodsAdapter);


        //领取事件
        holder.tv_get_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only an isReceive of exactly 0 is ignored; any other value reaches mListener
                // with the index into mList.
                if (listBean.isReceive == 0) {
                    return;
                }

                mListener.getCard(position);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows are stacked one under another, matching the top, center and bottom background
        // pieces.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_card_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per list entry; mList holds the caller's list itself, so later changes show
        // after a notify call.
        return mList.size();
    }

    /**
     * Implemented by the host to claim the reward for the row at the given index.
     */
    public interface onGetCardChangeListener {
        void getCard(int position);
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_collect;
        private TextView tv_get_card;
        private RecyclerView rv_draw;
        private LinearLayout ll_content;
        private View view_height;
        private TextView tv_collect_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_get_card = itemView.findViewById(R.id.tv_get_card);
            rv_draw = itemView.findViewById(R.id.rv_draw);
            ll_content = itemView.findViewById(R.id.ll_content);
            view_height = itemView.findViewById(R.id.view_height);
            tv_collect_count = itemView.findViewById(R.id.tv_collect_count);
        }
    }
}
