/*
 * Renders the flash-sale strip on the goods details page. bind reads the current time once, then
 * picks one of three paths. A group-buy entity (is_spike "1") shows its status, with a countdown
 * to start or end. A seckill entity counts down to seckill_end. Anything else hides the strip.
 * Every path that stays visible resets each view's visibility, because recycled holders keep what
 * the last bind set.
 */
package com.draterio.app.goodsdetails.floor.spike;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.GoodsViewUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.DateUtil;

public class GoodsSpikeFloor extends BaseFloorHolder<Floor<GoodsSpikeEntity>> {
    private final FrameLayout mFlSpike;
    private final TextView mTvSpPrice ; //拼团价
    private final View line;
    private final CountdownView mCountdown;
    private final TextView mTvTime;
    private final ImageView spike_status;

    public GoodsSpikeFloor(View itemView) {
        super(itemView);
        mTvSpPrice = itemView.findViewById(R.id.tv_sp_price);
        spike_status = itemView.findViewById(R.id.spike_status);
        line = itemView.findViewById(R.id.line);
        mTvTime= itemView.findViewById(R.id.tv_time);
        mCountdown = itemView.findViewById(R.id.cv_countdown);
        mFlSpike = itemView.findViewById(R.id.fl_spike);
    }

    @Override
    public void bind(Floor<GoodsSpikeEntity> floor) {
        GoodsSpikeEntity entity = floor.getData();
        GoodsSpikeEntity.GoodsSpikeItemEvent spikeItemEvent = entity.mSpikeItemEvent;
        // One snapshot of now is shared by every countdown below, so all durations are measured
        // from the same instant.
        long timeInLong = DateUtil.getCurrentTimeInLong();
        //拼团
        if (!TextUtils.isEmpty(entity.is_spike) && TextUtils.equals("1",entity.is_spike)) {
            mFlSpike.setVisibility(View.VISIBLE);
            // Both times are parsed with DateUtil.DEFAULT_FORMAT into epoch millis before
            // subtracting the snapshot.
            long startTime = GoodsViewUtils.stringMillis(entity.start_time, DateUtil.DEFAULT_FORMAT);
            long endTime = GoodsViewUtils.stringMillis(entity.end_time, DateUtil.DEFAULT_FORMAT);
            if (TextUtils.equals(entity.status,"1")) { //未开始，倒计时到开始时间
                line.setVisibility(View.VISIBLE);
                mTvSpPrice.setVisibility(View.VISIBLE);
                mTvTime.setText("距开始");
                mCountdown.setVisibility(View.VISIBLE);
                spike_status.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.gs_spike_pre));
                mCountdown.setOnCountdownEndListener(null);
                // The duration is start minus now. For example, a start at 10:00 and a bind at
                // 09:30 give 1,800,000 ms.
                mCountdown.start(startTime-timeInLong);
                // spikePrice must be a numeric string: Double.parseDouble throws
                // NullPointerException on null and NumberFormatException on other text. The "¥"
                // prefix means setTvMsg never receives an empty message here.
                setTvMsg(mTvSpPrice,"¥" + GoodsUtils.connerPrices(Double.parseDouble(entity.spikePrice)));
            } else if (TextUtils.equals("2",entity.status)) { //进行中，倒计时到结束时间
                mTvTime.setText("距结束");
                spike_status.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.gs_spike_ing));
                line.setVisibility(View.GONE);
                mTvSpPrice.setVisibility(View.GONE);
                mCountdown.setVisibility(View.VISIBLE);
                mCountdown.start(endTime-timeInLong);
                // Status 2 gets an end listener that swaps the timer for the ended text. Status 1
                // clears it; the other branches set none, so a recycled view can keep it there.
                mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        mCountdown.setVisibility(View.GONE);
                        mTvTime.setText("已结束");
                    }
                });
            } else {
                // For statuses other than "1" and "2", style_store 0 shows the sold-out text and
                // any other value shows the ended text.
                if (entity.style_store == 0) {
                    mTvTime.setText("已抢光");
                } else  {
                    mTvTime.setText("已结束");
                }
                spike_status.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.gs_spike_ing));

                // Price, divider and countdown are all hidden, so a holder recycled from a running
                // countdown shows only the static text.
                line.setVisibility(View.GONE);
                mTvSpPrice.setVisibility(View.GONE);
                mCountdown.setVisibility(View.GONE);
            }

        //秒杀
        }  else if (!TextUtils.isEmpty(entity.is_seckill) && TextUtils.equals("1",entity.is_seckill)) {
            mFlSpike.setVisibility(View.VISIBLE);
            //秒杀结束时间
            long seckill_countdown_time = GoodsViewUtils.stringMillis(entity.seckill_end, DateUtil.DEFAULT_FORMAT);
            mTvTime.setText( "距结束");
            spike_status.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.gs_spike_ing));
            line.setVisibility(View.GONE);
            mTvSpPrice.setVisibility(View.GONE);
            mCountdown.setVisibility(View.VISIBLE);
            mCountdown.start(seckill_countdown_time-timeInLong);
        } else {
            // With neither flag set to "1", the whole strip is hidden, and nothing else in the
            // holder is touched.
            mFlSpike.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is written as "" so the view is cleared instead of keeping text from an
     * earlier bind.
     */
    public void setTvMsg(TextView textView,String message){
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        } else {
            textView.setText("");
        }
    }
}
