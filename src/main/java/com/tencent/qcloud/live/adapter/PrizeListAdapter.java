/*
 * Lists the raffles of a live room inside PrizeBottomListFragment, one row per LiveRaffleDto, and
 * turns each raffle's status into a row state and a single action button. Status 2 is a drawn
 * raffle, 1 is a running one, and any other value is one not yet started; the button click follows
 * the same split. Winners claim through WinPrizeInfoDialog and viewers join through
 * DrawPrizeBottomFragment. Starting a raffle is handed back to the owner through
 * OnBtnChangeListener. Claim and join results are written into the raffle objects in the list, so
 * later rebinds agree with what the callbacks showed.
 */
package com.tencent.qcloud.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.bean.LiveRaffleDto;
import com.tencent.qcloud.live.bean.PrizeUserinfo;
import com.tencent.qcloud.live.pop.DrawPrizeBottomFragment;
import com.tencent.qcloud.live.pop.PrizeBottomListFragment;
import com.tencent.qcloud.live.pop.PrizeBottomRuleFragment;
import com.tencent.qcloud.live.pop.PrizePeopleDialog;
import com.tencent.qcloud.live.pop.WinPrizeInfoDialog;

import java.util.ArrayList;
import java.util.List;

public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.MyViewHolder> {

    private List<LiveRaffleDto> mList;

    /**
     * The hosting fragment supplies the context for colors, the child fragment manager for every
     * dialog, and the lifecycle for Glide loads.
     */
    private PrizeBottomListFragment mContext;
    /**
     * Must be non-null whenever a join succeeds or an unstarted raffle is tapped, because both
     * paths call it without a check.
     */
    private OnBtnChangeListener mListener;
    private List<PrizeUserinfo> mPeopleList = new ArrayList<>();
    private boolean isAnchor = false;

    public PrizeListAdapter(PrizeBottomListFragment mContext, List<LiveRaffleDto> list, boolean isAnchor, OnBtnChangeListener listener) {
        this.mListener = listener;
        this.mContext = mContext;
        this.isAnchor = isAnchor;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_prize_bottom_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final LiveRaffleDto mRaffle = mList.get(position);
        Glide.with(mContext).load(mRaffle.prize_pic).error(R.color.c_F7F7F7).into(holder.img);
        holder.tv_title.setText(mRaffle.raffle_name);
        // A raffle_type_val of 0 is a like raffle and any other value is a comment raffle. For a
        // 5-minute like raffle with 3 winners, the info line reads 点赞抽奖 | 5分钟 | 抽3人.
        String rult = mRaffle.raffle_type_val == 0 ? "点赞抽奖" : "评论抽奖";
        holder.tv_info.setText(rult + " | " + mRaffle.activity_duration + "分钟 | " + "抽" + mRaffle.winner_number + "人");
        // Hidden first so that recycled rows show the rule link only for a joined winner of a
        // drawn raffle.
        holder.tv_rule.setVisibility(View.GONE);

        // Every branch sets the visibilities and both the color and text of the button, because
        // the holder may carry another row's state.
        if (mRaffle.status_val == 2) {//已开奖
            holder.prize_list.setVisibility(View.VISIBLE);
            // A drawn raffle that the viewer did not join or did not win has no button, only the
            // winners list.
            if (mRaffle.is_join && mRaffle.is_winner) {//参与并且中奖  显示领取奖励
                holder.get_prize.setVisibility(View.VISIBLE);
                holder.tv_rule.setVisibility(View.VISIBLE);
                if (mRaffle.is_receive) {//已领取
                    holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_7e2b3e));
                    holder.get_prize.setText("已领取");
                } else {
                    holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_fc2642));
                    holder.get_prize.setText("领取奖励");
                }
            } else {
                holder.get_prize.setVisibility(View.GONE);
            }
        } else if (mRaffle.status_val == 1) {//进行中
            holder.prize_list.setVisibility(View.GONE);
            holder.get_prize.setVisibility(View.VISIBLE);
            if (mRaffle.is_join) {
                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_7e2b3e));
                holder.get_prize.setText("已参与抽奖");
            } else {
                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_fc2642));
                holder.get_prize.setText("立即抽奖");
            }
        } else { //未开始

            holder.prize_list.setVisibility(View.GONE);
            holder.get_prize.setVisibility(View.VISIBLE);
            // Here hasStart changes only the button color; the text is the same either way. Once
            // the flag is set, the click handler ignores taps.
            if (mRaffle.hasStart) {//已点击开始抽奖
                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_7e2b3e));
                holder.get_prize.setText("开始抽奖");
            } else {
                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_fc2642));
                holder.get_prize.setText("开始抽奖");
            }
        }
        // Listeners are reattached on each bind so they act on the current raffle rather than the
        // one a recycled holder showed before.
        holder.tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrizeBottomRuleFragment().showFragment(mContext.getContext(), mContext.getChildFragmentManager(), mRaffle.rule);
            }
        });

        holder.prize_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raffle is serialized to JSON for the dialog, so the dialog gets a snapshot
                // rather than the object held in the list.
                PrizePeopleDialog newInstance = PrizePeopleDialog.newInstance(new Gson().toJson(mRaffle));
                newInstance.show(mContext.getChildFragmentManager(),"PrizePeopleDialog");
            }
        });
        holder.get_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drawn raffle opens the claim dialog only while it is unclaimed; once claimed,
                // a tap does nothing. The return keeps the later branches from running.
                if (mRaffle.status_val == 2) {//已开奖
                    if (!mRaffle.is_receive) {
                        // After a successful claim the raffle is marked received and the button is
                        // restyled, so a rebind keeps the claimed state.
                        WinPrizeInfoDialog winPrizeInfoDialog = WinPrizeInfoDialog.newInstance(mRaffle, new WinPrizeInfoDialog.OnReceivePrizeListener() {
                            @Override
                            public void onReceive() {
                                mRaffle.is_receive = true;
                                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_7e2b3e));
                                holder.get_prize.setText("已领取");
                            }
                        });
                        winPrizeInfoDialog.show(mContext.getChildFragmentManager(),"WinPrizeInfoDialog");
                    }
                    return;
                }
                // While a raffle runs, a tap opens the join sheet only if the viewer has not
                // joined. On success the raffle is marked joined before the owner is told its id
                // and series.
                if (mRaffle.status_val == 1) {//参与抽奖
                    if (!mRaffle.is_join) {
                        new DrawPrizeBottomFragment().showFragment(mContext.getContext(), mContext.getChildFragmentManager(), mRaffle, new DrawPrizeBottomFragment.JoinPrizeListener() {
                            @Override
                            public void onSuccess(int raffle_id, String series) {
                                mRaffle.is_join = true;
                                holder.get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.getContext(), R.color.c_7e2b3e));
                                holder.get_prize.setText("已参与抽奖");
                                mListener.onclick(raffle_id, series);
                            }
                        });
                    }
                    return;
                }
                // Any remaining status is a raffle not yet started. Once hasStart is set, further
                // taps are ignored, so repeated taps do not request a second start.
                if (mRaffle.hasStart) { //已经点击开始抽奖
                    return;
                }
                // The owner receives the row position captured at this bind, plus the raffle
                // series. This adapter only reads hasStart and never sets it.
                mListener.onStartPrize(position, mRaffle.series);
            }
        });

        holder.prize_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrizePeopleDialog newInstance = PrizePeopleDialog.newInstance(new Gson().toJson(mRaffle));
                newInstance.show(mContext.getChildFragmentManager(),"PrizePeopleDialog");
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are private, but the adapter can reach them because the holder is an inner
         * class.
         */
        private LwImageView img;
        private RoundTextView get_prize;
        private RoundTextView prize_list;
        private RoundTextView tv_info;
        private TextView tv_title;
        private TextView tv_rule;

        public MyViewHolder(View view) {
            super(view);
            img = (LwImageView) view.findViewById(R.id.img);
            tv_rule = view.findViewById(R.id.tv_rule);
            tv_title = view.findViewById(R.id.tv_title);
            prize_list = view.findViewById(R.id.prize_list);
            get_prize = view.findViewById(R.id.get_prize);
            tv_info = view.findViewById(R.id.tv_info);
        }
    }

    /**
     * Callbacks to the owner: onStartPrize asks to start an unstarted raffle, and onclick reports
     * a successful join with its raffle id and series.
     */
    public interface OnBtnChangeListener {
        void onStartPrize(int position, String series);

        void onclick(int raffle_id, String series);
    }

}
