/*
 * Shows one cell per day of a sign-in cycle, marking the days already signed and each day's points
 * or gift reward. Rewards come from exchangeItems: the first item is the default reward for every
 * day. The remaining items are indexed by continuousDay in a map, and an entry there overrides the
 * default for that day. The map is built in the constructor and rebuilt lazily in onBindViewHolder
 * after setDataChange empties it. Tapping a day shows a gift-pack popup when that day's reward, or
 * the default, is a pack.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.integral.task.floor.heard.IntegralHeardEntity;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.integral.view.IgGiftPackPopup;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 签到列表适配器
 */

public class SignListAdapter extends RecyclerView.Adapter<SignListAdapter.ViewHolder> {
    private Context mContext;
    private IntegralHeardEntity mHeardEntity;
    /**
     * Maps a day number to its reward, with key 0 holding the default reward. When two items share
     * a day, the later item overwrites the earlier one.
     */
    private ConcurrentHashMap<Integer,SingExchangeItem> map ;

    public SignListAdapter(Context mContext, IntegralHeardEntity mHeardEntity) {
        this.mContext = mContext;
        this.mHeardEntity = mHeardEntity;
        initMap(mHeardEntity);
    }

    /**
     * Needs a non-null entity. A new map replaces the old one rather than refilling it, and a null
     * or empty exchangeItems list leaves it empty. An item after the first whose continuousDay is
     * 0 replaces the default at key 0.
     */
    public void initMap(IntegralHeardEntity mHeardEntity){
        map  = new ConcurrentHashMap<>();
        // key 0 为首项，其余按连续签到天数存放
        if (mHeardEntity.exchangeItems != null&&mHeardEntity.exchangeItems.size()>0){
            SingExchangeItem item = mHeardEntity.exchangeItems.get(0);
            map.put(0,item);
            for (int i = 1;i<mHeardEntity.exchangeItems.size();i++){
                SingExchangeItem singItem = mHeardEntity.exchangeItems.get(i);
                map.put(singItem.continuousDay,singItem);
            }
        }
    }

    /**
     * The map is cleared here and rebuilt from the new entity on the next bind.
     */
    public void setDataChange(IntegralHeardEntity mHeardEntity){
        this.mHeardEntity = mHeardEntity;
        map.clear();
        notifyDataSetChanged();
    }


    @Override
    public SignListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sign_list_item, parent, false);
        return new SignListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignListAdapter.ViewHolder holder, int position) {
        if (mHeardEntity == null){
            return;
        }
        // Cells before the streak count are marked as signed. For example, with continuousDays of
        // 3, positions 0 to 2 read 已签到 and position 3 reads 第4天. singDaysItem is not null-checked
        // here because getItemCount returns 0 when it is null, so no bind happens.
        if (position < mHeardEntity.singDaysItem.continuousDays){
            holder.mFrSingle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ig_sign_select));
            holder.mTvDays.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
            holder.mTvDays.setText("已签到");
        }else {
            holder.mFrSingle.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ig_sign_unselect));
            holder.mTvDays.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            holder.mTvDays.setText("第"+(position+1)+"天");
        }

        if (mHeardEntity.exchangeItems != null&&mHeardEntity.exchangeItems.size() != 0){
            boolean isSelect = position < mHeardEntity.singDaysItem.continuousDays;

            //显示底部单张的积分信息
            SingExchangeItem singItem = mHeardEntity.exchangeItems.get(0);
            // The default reward is shown as + with no space. A day-specific reward found below
            // uses + followed by a space.
            if (singItem != null){
                holder.mTvCount.setText("+"+IgToolsUtil.getSingleCount(singItem));
            }else {
                holder.mTvCount.setText("");
            }

            holder.mTvCount.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mTvCount, View.VISIBLE);
            holder.mImPic.setImageDrawable(IgToolsUtil.getSinglePic(isSelect,mContext,singItem));
            // Resets the image's top margin to 0 dp on each bind, so recycled cells start from the
            // same position.
            setMargins(holder.mImPic,0);


            //选中项
            SingExchangeItem select = null;

            //判断是否有缓存
            if (map.keySet().size() == 0){
                // Within this branch exchangeItems is non-empty, so an empty map means
                // setDataChange cleared it. Rebuilding here makes the lookup use the new entity.
                initMap(mHeardEntity);
            }

            // Days in the map start at 1, so position 2 looks up day 3.
            if (map.containsKey(position+1)){
                select = map.get(position+1);
            }

            if (select != null){
                holder.mTvCount.setText("+ "+IgToolsUtil.getSingleCount(select));
                holder.mImPic.setImageDrawable(IgToolsUtil.getSinglePic(isSelect,mContext,select));
                // For pack rewards the points text is hidden and only the picture is shown.
                if (IgToolsUtil.isPack(select)){
                    holder.mTvCount.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mTvCount, View.GONE);
                }
            }
        }

        //点击时查询当天是否存在礼包
        holder.mFrSingle.setOnClickListener(v -> {
            // The listener captures the position at bind time, and the reward lookup happens when
            // the cell is clicked.
            VdsAgent.lambdaOnClick(v);
            getGiftPackInfo(position);
        });
    }


    //dp
    public static void setMargins (View v, int top) {

        // Only views whose layout params support margins are changed. The top value is in dp and
        // is converted to pixels, while the other three margins are set to 0.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(0, UnitUtil.dip2px(top), 0, 0);
            v.requestLayout();
        }
    }

    /**
     * 查看是否是礼包的信息
     *
     * @param position
     */
    private void getGiftPackInfo(int position) {
        if (mHeardEntity.exchangeItems == null||mHeardEntity.exchangeItems.size() == 0){
            return;
        }
        SingExchangeItem select;
        // When the day has no entry, this falls back to the default reward at key 0, the same
        // reward the cell displays.
        if (map.containsKey(position+1)){
            select = map.get(position+1);
        }else {
            select = map.get(0);

        }

        if (select != null && IgToolsUtil.isPack(select)) {
            showGiftPack(select);
        }
    }

    private void showGiftPack(SingExchangeItem select) {

        // Opens a centered popup that scales and fades in, with dragging disabled, built from
        // IgGiftPackPopup for the selected reward.
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new IgGiftPackPopup(mContext,select))
                .show();

    }

    @Override
    public int getItemCount() {
        if (mHeardEntity ==null||mHeardEntity.singDaysItem ==null){
            return 0;
        }
        // The cycle length sets the cell count; for example, a taskCycle of 7 yields seven cells.
        // A missing entity or singDaysItem gives no cells.
        return mHeardEntity.singDaysItem.taskCycle;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so an ID identifies a day slot rather than a reward.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;
        private TextView mTvDays;
        private TextView mTvCount;
        private FrameLayout mFrSingle;

        public ViewHolder(View itemView) {
            super(itemView);
            mImPic = (ImageView) itemView.findViewById(R.id.im_pic);
            mTvDays = (TextView) itemView.findViewById(R.id.tv_days);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            mFrSingle = (FrameLayout) itemView.findViewById(R.id.fr_single);
        }
    }
}
