/*
 * Binds limited-draw activity entries to RecyclerView rows, each showing the first goods item's
 * title and picture, the participant count, a phase label, a join button, and either a
 * day/hour/minute/second countdown or a fixed end date. onBindViewHolder gets a phase code from
 * initActivityState, then sets the labels and picks the time each countdown runs to. setTimeView
 * runs one CountDownTimer per holder. It keeps that timer on the holder and in a SparseArray keyed
 * by the row's countdown container, so cancelAllTimers can stop every running timer. Tapping a row
 * that has goods opens the detail screen with the entry's code.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;

/**
 * Rows are bound from the caller's list, and the timers this adapter starts keep running until
 * they are cancelled through setTimeView or cancelAllTimers.
 */
public class LimitedListAdapter extends RecyclerView.Adapter<LimitedListAdapter.MyViewHolder> {
    private Context mContext;
    private String mType;
    private ArrayList<LimitedActivityListEntity> mList;

    //用于存储所有的计时器，我们会在viewholder中做唯一标记，并将所有的计时器对象和key存入map中，便于销毁
    private SparseArray<CountDownTimer> mCountDownMap;


    /**
     * The list reference is stored as given, so later changes the caller makes to it show up after
     * a notify call; a null or empty list gives zero rows.
     */
    public LimitedListAdapter(Context mContext, ArrayList<LimitedActivityListEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mCountDownMap = new SparseArray<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_limite_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItemCount already returns 0 for a null or empty list, so this guard only covers a
        // list emptied between the count and the bind.
        if (mList == null || mList.size() == 0) {
            return;
        }
        Log.e("licc", "onBindViewHolder position==" + position);

        // Final so the click listener below captures this position's entity rather than reading
        // the list later.
        final LimitedActivityListEntity entity = mList.get(position);
        // The server time now: a row bound again later counts down from here, not from the load.
        final long now = entity.sys_time + SystemClock.elapsedRealtime() - entity.read_time;
        // The result tag is shown only once the draw window has ended, and only for a prized
        // activity where the user has at least one entry.
        if (entity.sys_time > entity.end_time) {
            if (entity.xdl_activity_user_dtos.size() > 0 && entity.xdl_draw_extends_dto.is_prized == 1) {
                holder.iv_tag.setVisibility(View.VISIBLE);
                // Each flag is set if any entry matches, independently: one winning unpaid entry
                // plus one paid losing entry gives is_winner 1 and is_paid 1, so the paid-winner
                // icon is shown.
                int is_winner = 0;
                int is_paid = 0;
                for (int i = 0; i < entity.xdl_activity_user_dtos.size(); i++) {
                    if (entity.xdl_activity_user_dtos.get(i).is_winner) {
                        is_winner = 1;
                    }
                    if (entity.xdl_activity_user_dtos.get(i).is_paid) {
                        is_paid = 1;
                    }
                }
                if (is_winner != 0) {
                    if (is_paid != 0) {
                        holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_winner_pay));
                    } else {
                        holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_win_ballot));
                    }
                } else {
                    holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_un_win_ballot));
                }

            } else {
                holder.iv_tag.setVisibility(View.GONE);
            }
        } else {
            holder.iv_tag.setVisibility(View.GONE);
        }

        // Codes are not in time order: 0 before start, 1 draw open, 5 awaiting announcement, 2
        // awaiting verification, 3 verification open, anything else ended.
        int activityState = initActivityState(entity);
        if (activityState == 0) {
            holder.tv_state.setText("活动未开始");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_white));
            holder.tv_end_timer.setVisibility(View.GONE);
            holder.ll_date_show.setVisibility(View.VISIBLE);
            holder.tv_down_timer.setText("后开始抽签");
            setTimeView(holder, entity.begin_time - now);
            holder.tv_join.setText("未开始");
            holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
            holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_end));
        } else if (activityState == 1) {
            holder.tv_state.setText("活动进行中");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_black));
            // Once the user's entries reach draw_upper_total, for example 3 entries with a cap of
            // 3, the countdown targets the announcement instead of the draw close.
            if (entity.xdl_activity_user_dtos.size() >= entity.xdl_draw_extends_dto.draw_upper_total) {
                holder.tv_end_timer.setVisibility(View.GONE);
                holder.ll_date_show.setVisibility(View.VISIBLE);
                holder.tv_down_timer.setText("后公布中签结果");
                setTimeView(holder, entity.xdl_draw_extends_dto.announcement_time - now);
            } else {
                holder.tv_end_timer.setVisibility(View.GONE);
                holder.ll_date_show.setVisibility(View.VISIBLE);
                holder.tv_down_timer.setText("后抽签结束");
                setTimeView(holder, entity.end_time - now);
            }
            //当活动未结束，用户还可参与
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() > 0) {
                holder.tv_join.setText("已参与");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_joined));
            } else {
                holder.tv_join.setText("立即参与");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_join));
            }

        } else if (activityState == 2) {
            holder.tv_state.setText("活动进行中");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_black));

            // Only a winner of a prized activity gets a countdown to the start of verification;
            // everyone else sees the fixed verification end date with the countdown hidden.
            if (entity.xdl_draw_extends_dto.is_prized == 1 && isGetPrize(entity)) {
                holder.ll_date_show.setVisibility(View.VISIBLE);
                holder.tv_end_timer.setVisibility(View.GONE);
                holder.tv_down_timer.setText("后开始核销");
                setTimeView(holder, entity.xdl_draw_extends_dto.verification_begin_time - now);
            } else {
                holder.tv_end_timer.setVisibility(View.VISIBLE);
                holder.ll_date_show.setVisibility(View.GONE);
                holder.tv_end_timer.setText(DateUtil.getTimeStr(entity.xdl_draw_extends_dto.verification_end_time,DateUtil.DEFAULT_FORMAT));
                holder.tv_down_timer.setText("活动结束");
            }
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() > 0) {
                holder.tv_join.setText("已参与");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_joined));
            } else {
                holder.tv_join.setText("抽签结束");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_end));
            }
        } else if (activityState == 3) {
            holder.tv_state.setText("活动进行中");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_black));
            // In the verification window a winner counts down to verification_end_time, after
            // which the winning code is no longer valid.
            if (entity.xdl_draw_extends_dto.is_prized == 1 && isGetPrize(entity)) {
                holder.ll_date_show.setVisibility(View.VISIBLE);
                holder.tv_end_timer.setVisibility(View.GONE);
                holder.tv_down_timer.setText("后中签码失效");
                setTimeView(holder, entity.xdl_draw_extends_dto.verification_end_time - now);
            } else {
                holder.tv_end_timer.setVisibility(View.VISIBLE);
                holder.ll_date_show.setVisibility(View.GONE);
                holder.tv_end_timer.setText(DateUtil.getTimeStr(entity.xdl_draw_extends_dto.verification_end_time,DateUtil.DEFAULT_FORMAT));
                holder.tv_down_timer.setText("活动结束");
            }
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() > 0) {
                holder.tv_join.setText("已参与");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_joined));
            } else {
                holder.tv_join.setText("抽签结束");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_end));
            }
        } else if (activityState == 5) {
            // State 5 shows the same in-progress label as the other running states.
            holder.tv_state.setText("活动进行中");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_black));
            holder.ll_date_show.setVisibility(View.VISIBLE);
            holder.tv_end_timer.setVisibility(View.GONE);
            holder.tv_down_timer.setText("后开始公布");
            // The announcement countdown is shown whether or not the user entered; only the join
            // button depends on entries.
            setTimeView(holder, entity.xdl_draw_extends_dto.announcement_time - now);
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() > 0) {
                holder.tv_join.setText("已参与");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_joined));
            } else {
                holder.tv_join.setText("抽签结束");
                holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
                holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_end));
            }
        } else {
            // Reached for code 4 and for any code not handled above.
            holder.tv_state.setText("活动已结束");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.limite_av_state_white));
            holder.tv_end_timer.setVisibility(View.VISIBLE);
            holder.ll_date_show.setVisibility(View.GONE);
            holder.tv_end_timer.setText(DateUtil.getTimeStr(entity.xdl_draw_extends_dto.verification_end_time,DateUtil.DEFAULT_FORMAT));
            holder.tv_down_timer.setText("活动结束");
            holder.tv_join.setText("已结束");
            holder.tv_join.setTextColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
            holder.tv_join.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_a8a8a8));
            holder.tv_join.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.prize_av_end));
        }
        // Only the first goods item supplies the title and picture, and the participant count
        // comes from the draw extension data rather than the list size.
        if (entity.xdl_activity_goods_dtos.size() > 0) {
            holder.tv_title.setText(entity.xdl_activity_goods_dtos.get(0).goods_name);
            holder.tv_account.setText(entity.xdl_draw_extends_dto.participants_total + "人已参与");
            // goods_image_url holds comma-separated URLs; split always yields at least one
            // element, so picUrl[0] is the first URL, or the whole string when it has no comma.
            String[] picUrl = entity.xdl_activity_goods_dtos.get(0).goods_image_url.split(",");
            if (entity.xdl_activity_goods_dtos != null && entity.xdl_activity_goods_dtos.size() > 0 && picUrl.length > 0) {
                // If the load fails, the F7F7F7 colour resource is shown instead of a picture.
                Glide.with(mContext).load(picUrl[0]).error(R.color.F7F7F7).into(holder.iv_pic);
            }
        }

        // The listener is set again on every bind so a recycled row opens its current entry,
        // passed under the "activityCode" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.xdl_activity_goods_dtos.size() > 0) {
                    Intent intent = new Intent(mContext, LimitActivityDetailActivity.class);
                    intent.putExtra("activityCode", entity.code);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Boundaries are checked in order, each one exclusive, against sys_time as loaded: a sys_time
     * exactly equal to end_time fails the second test and returns 5 if it is still before
     * announcement_time.
     */
    private int initActivityState(LimitedActivityListEntity entity) {
        if (entity.sys_time < entity.begin_time) {
            //未开始
            return 0;
        } else if (entity.sys_time < entity.end_time) {
            //抽签阶段
            return 1;
        } else if (entity.sys_time < entity.xdl_draw_extends_dto.announcement_time) {
            //公布中签结果
            return 5;
        } else if (entity.sys_time < entity.xdl_draw_extends_dto.verification_begin_time) {
            //领劵中
            return 2;
        } else if (entity.sys_time < entity.xdl_draw_extends_dto.verification_end_time) {
            //核销中
            return 3;
        } else {
            //结束
            return 4;
        }

    }


    /**
     * The holder's running timer is left alone here; the next setTimeView call on this holder
     * cancels it.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    // 判断是否已中签
    private boolean isGetPrize(LimitedActivityListEntity entity) {
        // A null entry list counts as not having won; a single winning entry is enough.
        if (entity.xdl_activity_user_dtos == null) {
            return false;
        }
        boolean isWinner = false;
        for (int i = 0; i < entity.xdl_activity_user_dtos.size(); i++) {
            if (entity.xdl_activity_user_dtos.get(i).is_winner) {
                isWinner = true;
            }
        }
        return isWinner;
    }


    /**
     * Looks up the row's views once per inflated layout so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_day;
        private TextView tv_hour;
        private TextView tv_min;
        private TextView tv_seconds;
        private TextView tv_state;
        private TextView tv_end_timer;
        private LinearLayout ll_date_show;
        private TextView tv_down_timer;
        private TextView tv_join;
        private ImageView iv_tag;
        private RoundTextView tv_account;
        /**
         * The timer currently driving this row's day, hour, minute and second fields; setTimeView
         * replaces it.
         */
        public CountDownTimer countDownTimer;
        private TextView tv_title;
        private ImageView iv_pic;

        public MyViewHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_account = view.findViewById(R.id.tv_account);
            tv_join = view.findViewById(R.id.tv_join);
            iv_tag = view.findViewById(R.id.iv_tag);
            tv_down_timer = view.findViewById(R.id.tv_down_timer);
            ll_date_show = view.findViewById(R.id.ll_date_show);
            tv_end_timer = view.findViewById(R.id.tv_end_timer);
            tv_state = view.findViewById(R.id.tv_state);
            tv_day = view.findViewById(R.id.tv_day);
            tv_hour = view.findViewById(R.id.tv_hour);
            tv_min = view.findViewById(R.id.tv_min);
            tv_seconds = view.findViewById(R.id.tv_seconds);
        }
    }


    /**
     * time is in milliseconds until the target. The fields are reset to "00" before the new timer
     * starts, so a row never shows the previous item's digits.
     */
    private void setTimeView(final MyViewHolder holder, long time) {
        try {
            // a recycled holder may still run the timer of its previous item
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            holder.tv_day.setText("00");
            holder.tv_hour.setText("00");
            holder.tv_min.setText("00");
            holder.tv_seconds.setText("00");
            // Ticks once per second; onFinish is empty, so the fields keep whatever the last tick
            // wrote.
            holder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 90,061,000 ms gives 1 day (86,400,000), hour 25 % 24 = 1,
                    // minute 1501 % 60 = 1, second 90061 % 60 = 1, shown as 01 01 01 01.
                    long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                    long hour = (millisUntilFinished / (1000 * 60 * 60) % 24);
                    long minute = (millisUntilFinished / (1000 * 60) % 60);
                    long second = (millisUntilFinished / 1000 % 60);
                    holder.tv_day.setText(timeString(day));
                    holder.tv_hour.setText(timeString(hour));
                    holder.tv_min.setText(timeString(minute));
                    holder.tv_seconds.setText(timeString(second));
                }

                @Override
                public void onFinish() {

                }
            }.start();
            // The key is the hash of this row's countdown container, so a rebound holder
            // overwrites its own slot, whose old timer was cancelled above.
            mCountDownMap.put(holder.ll_date_show.hashCode(), holder.countDownTimer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销毁所有计时器
    public void cancelAllTimers() {
        // Walks every stored slot, so the timers of rows that are off screen are stopped too.
        if (mCountDownMap == null) {
            return;
        }
        int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Pads values below 10 to two digits, so 7 becomes "07". Larger values are returned unchanged,
     * so a 123-day countdown shows "123".
     */
    public String timeString(long time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }


}
