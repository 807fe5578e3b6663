/*
 * List adapter that feeds winner records to a rolling view. setRollDotsList stores the list and
 * notifies observers. getView inflates raffle_roll_view only when no recycled row is given and
 * keeps its two TextViews in a RollViewHolder stored as the view's tag. setRollViewData fills them
 * with a shortened winner name and the prize name.
 */
package com.draterio.app.raffle.home.floor.pic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.bean.RafflePrizeInfo;

import java.util.List;

/**
 * 滚动适配器
 */
public class RaffleRollAdapter extends BaseAdapter {

    private Context mContext;
    private List<RafflePrizeInfo> mPrizes;

    public RaffleRollAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mPrizes.size();
    }

    @Override
    public RafflePrizeInfo getItem(int index) {
        return mPrizes.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        RollViewHolder rollViewHolder;
        // With no recycled row, a new row is inflated and its holder is attached as the tag;
        // otherwise the tag set by initRollHolder is reused.
        if (view==null){
            rollViewHolder=new RollViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.raffle_roll_view,null);
            initRollHolder(rollViewHolder,view);
        } else {
            rollViewHolder = (RollViewHolder) view.getTag();
        }
        setRollViewData(rollViewHolder,mPrizes.get(index));
        return view;
    }

    public class RollViewHolder {
        TextView mTvName;
        TextView mTvGoods;
    }

    private void initRollHolder(RollViewHolder rollViewHolder, View view) {
        rollViewHolder.mTvName = view.findViewById(R.id.tv_name);
        rollViewHolder.mTvGoods = view.findViewById(R.id.tv_goods);
        view.setTag(rollViewHolder);
    }

    private void setRollViewData(RollViewHolder rollViewHolder,RafflePrizeInfo info){
        String name = "";
        // The literal text "null" is treated like an empty name and gets the anonymous label.
        if (!TextUtils.isEmpty(info.user_name) && !TextUtils.equals("null",info.user_name)){
            // The length test uses the trimmed name but the cut uses the original, e.g. "abcdef"
            // becomes "abc…" while " ab " (trimmed length 2) is kept whole.
            if (info.user_name.trim().length()>3){
                name = info.user_name.substring(0,3)+"…";
            } else {
                name = info.user_name;
            }
        } else {
            name = "匿名用户";
        }
        rollViewHolder.mTvName.setText(name+"抽中");
        rollViewHolder.mTvGoods.setText(info.prize_name);
    }

    public void setRollDotsList(List<RafflePrizeInfo> prizes){
        // A null or empty list is ignored, which leaves the previous list in place and sends no
        // notification.
        if (prizes == null || prizes.size()==0 ){
            return;
        }
        mPrizes = prizes;
        notifyDataSetChanged();
    }
}
