/*
 * Binds group-buy activity items into list rows, each showing a live countdown to the item's end
 * time, join progress and one or two participant avatars. convert hands each item to the inner
 * ViewHolder, whose bind stops the holder's previous timer, starts a one-second CountDownTimer and
 * stores it in mCountDownMap. Those timers keep running after rows scroll away, so the owner calls
 * cancelAllTimers when the list goes away. At bind time, image sizes switch between a large
 * single-avatar layout and a smaller two-avatar layout.
 */
package com.draterio.app.giftcard.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.IGiftCardAcitivity;
import com.draterio.app.giftcard.view.GiftCardProgress;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.util.DateUtil;

public class ActivityListAdapter<T extends IGiftCardAcitivity> extends BaseQuickAdapter<T, ActivityListAdapter<T>.ViewHolder> {
    /**
     * Timers started by bind, keyed by the hash code of each holder's countdown layout, so
     * rebinding a holder overwrites its own entry rather than adding one per item.
     */
    private SparseArray<CountDownTimer> mCountDownMap = new SparseArray<>();
    public ActivityListAdapter() {
        super(R.layout.item_giftcard_activity,null);
    }

    @Override
    protected void convert(ViewHolder holder, T item) {
        // Routes taps on the join button through the adapter's item-child click listener instead
        // of a per-row listener.
        holder.addOnClickListener(R.id.tv_go_pintuan);
        holder.bind(item,holder.getLayoutPosition());
    }

    /**
     * Cancels every timer still held in the map; entries are not removed, so a second call just
     * cancels them again.
     */
    public void cancelAllTimers() {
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
     * Inner rather than static so bind can use the adapter's type parameter T, mContext and the
     * shared timer map.
     */
    public class  ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv_ower);
            ivPeople = (ImageView) itemView.findViewById(R.id.iv_people);
            ivWait = (ImageView) itemView.findViewById(R.id.iv_wait);
            ivBg = (ImageView) itemView.findViewById(R.id.iv_ower_bg);
            tvCount = (TextView) itemView.findViewById(R.id.tv_people_count);
            gp = (GiftCardProgress) itemView.findViewById(R.id.gf_progress);
            tv_left_count  = (TextView)itemView.findViewById(R.id.tv_left_count);
            iv_my_group = (ImageView)itemView.findViewById(R.id.iv_my_group);
            tv_left_content = (TextView)itemView.findViewById(R.id.tv_left_count_text);
            llCountDown = (LinearLayout) itemView.findViewById(R.id.ll_left);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvHour = (TextView) itemView.findViewById(R.id.tv_hour);
            tvMin= (TextView) itemView.findViewById(R.id.tv_min);
            tvSec = (TextView) itemView.findViewById(R.id.tv_sec);
        }

        /**
         * Pads a time unit to two digits for the countdown boxes, e.g. 7 becomes "07" while 12
         * stays "12".
         */
        public String timeString(long time){
            if (time  < 10){
                return "0" + time;
            }else {
                return String.valueOf(time);
            }
        }
        ImageView  iv;
        ImageView  ivPeople;
        ImageView ivWait;
        ImageView ivBg;
        TextView tvCount;
        GiftCardProgress gp;
        TextView tv_left_count;
        ImageView iv_my_group;
        TextView tv_left_content;
        LinearLayout llCountDown;
        public CountDownTimer countDownTimer;
        TextView tvDay,tvHour,tvMin,tvSec;


        public void bind(T t , int position) {
            try {
                // The holder is recycled across items, so its old timer must stop first or it
                // would keep writing another item's remaining time into these TextViews.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Resets the digits so a row whose end time cannot be parsed shows zeros instead
                // of the previous item's values.
                tvDay.setText("00");
                tvHour.setText("00");
                tvMin.setText("00");
                tvSec.setText("00");
                // Remaining milliseconds from now until the parsed end time; a failure here jumps
                // to the catch below, skipping the timer while the rest of bind still runs.
                long time = DateUtil.DEFAULT_FORMAT.parse(t.getEndTime()).getTime() - DateUtil.getCurrentTimeInLong() ;
                countDownTimer = new CountDownTimer(time,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into units, e.g. 90061000 ms gives 90061000 /
                        // 86400000 = 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60
                        // = 1 second.
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hour = (millisUntilFinished / (60 * 60 * 1000)) % 24;
                        long minute = (millisUntilFinished / (60 * 1000)) % 60;
                        long second = (millisUntilFinished / 1000) % 60;
                        tvDay.setText(timeString(day));
                        tvHour.setText(timeString(hour));
                        tvMin.setText(timeString(minute));
                        tvSec.setText(timeString(second));
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
                // Registered so cancelAllTimers can reach this timer later.
                mCountDownMap.put(llCountDown.hashCode(), countDownTimer);
            }catch (Exception e){
                e.printStackTrace();
            }




            if (t.isMyGroup()){
                iv_my_group.setVisibility(View.VISIBLE);
            }else {
                iv_my_group.setVisibility(View.GONE);
            }
            tv_left_content.setText("("+t.current()+"/"+t.max()+")");
            // The colour span starts at index 2, right after the two-character prefix, and covers
            // as many characters as leftCount has digits, e.g. leftCount 3 colours only the "3".
            String str = "还差"+t.leftCount()+"张拼成";
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#DB1204")),2, 2+String.valueOf(t.leftCount()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_left_count.setText(ss);
            // The progress view is only updated for a positive max; otherwise it keeps whatever
            // counts it showed for the holder's previous item.
            if (t.max() > 0 ) {
                gp.setTotalAndCurrentCount(t.max(), t.current());
            }

            Glide.with(iv.getContext()).load(ImUrlUtil.onChangeUrl(t.getUserIcon(), iv))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7).error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop().transition(DrawableTransitionOptions.withCrossFade(1000)).into(iv);

            Glide.with(ivPeople.getContext()).load(ImUrlUtil.onChangeUrl(t.getJoinPeopleIcon(), ivPeople))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7).error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop().transition(DrawableTransitionOptions.withCrossFade(1000)).into(ivPeople);



            // With more than one participant the second avatar shows and the images use the dp_37
            // size with a dp_38 background; otherwise dp_50 and dp_51 apply. Both branches set
            // every size because the holder may have been sized for the other case.
            if (t.getJoinPeopleNum() > 1) {
                ivPeople.setVisibility(View.VISIBLE);
                int value1 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_37);
                int value2 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_38);
                ivBg.getLayoutParams().height =value2;
                ivBg.getLayoutParams().width = value2;
                iv.getLayoutParams().height = value1;
                iv.getLayoutParams().width = value1;
                ivPeople.getLayoutParams().height = value1;
                ivPeople.getLayoutParams().width = value1;
                ivWait.getLayoutParams().width = value1;
                ivWait.getLayoutParams().height = value1;
            } else {
                ivPeople.setVisibility(View.GONE);
                int value1 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_50);
                int value2 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_51);
                ivBg.getLayoutParams().height = value2;
                ivBg.getLayoutParams().width = value2;
                iv.getLayoutParams().height = value1;
                iv.getLayoutParams().width = value1;
                ivPeople.getLayoutParams().height = value1;
                ivPeople.getLayoutParams().width = value1;
                ivWait.getLayoutParams().width = value1;
                ivWait.getLayoutParams().height = value1;
            }
            // Above two participants a "+N" badge shows the full join count, e.g. 5 gives "+5";
            // each visibility change is also reported to the GrowingIO SDK through VdsAgent.
            if (t.getJoinPeopleNum() > 2) {
                tvCount.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCount, View.VISIBLE);
                tvCount.setText("+"+t.getJoinPeopleNum());
            } else {
                tvCount.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvCount, View.GONE);
            }
        }
    }
}
