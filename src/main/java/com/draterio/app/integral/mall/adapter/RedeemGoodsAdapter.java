/*
 * Renders exchangeable coupons and goods as rows of a vlayout section: image, title, stock and
 * sold counts, a point price with an optional cash part, a struck-through original price, platform
 * and member badges, an exchange button and a time label. What the counts and time label show
 * depends on the tab the host chose through setTabPosition, which only affects rows bound after
 * the call. Countdowns start from the gap between the server's system_time and the activity start
 * time, reduced by the device time elapsed since the entity was first bound; that first-bind time
 * is kept per entity object in mCountDownBaseMap. Each running CountDownTimer sits on its holder
 * and in mCountDownMap so that cancelAllTimers can stop them. When a timer ends, the listener's
 * onTimeLastFinish is called.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.UnitUtil;

import java.sql.Timestamp;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RedeemGoodsAdapter extends DelegateAdapter.Adapter<RedeemGoodsAdapter.ViewHolder> {

    private List<ExchangeCouponEntity> mGoodsList;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private ItemChildClickListener mItemListener;
    /**
     * Keyed by the hash code of a holder's time TextView, so a recycled holder's new timer
     * overwrites its old entry; entries are only added or overwritten, never removed.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    /**
     * IdentityHashMap keys on object identity rather than equals, so two equal-valued entities get
     * separate bases, and a reloaded list of new entity objects starts fresh. Entries are only
     * added.
     */
    private final Map<ExchangeCouponEntity, Long> mCountDownBaseMap = new IdentityHashMap<>();
    /**
     * Tabs 0, 1 and 2 are handled; any other value skips all count and time-label handling in
     * setProgressAndTime.
     */
    private int mTabPosition = 0;

    public RedeemGoodsAdapter(LinearLayoutHelper linearLayoutHelper, Context context, List<ExchangeCouponEntity> goodsList) {
        mLayoutHelper = linearLayoutHelper;
        mContext = context;
        mGoodsList = goodsList;
        mCountDownMap = new SparseArray<>();
    }

    public void setTabPosition(int tabPosition) {
        this.mTabPosition = tabPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_goods, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // exchange_type "3" reads image_default_id, store, store_real and may carry cost_money;
        // every other type reads first_image, stock_qty and order_count.
        final ExchangeCouponEntity item = mGoodsList.get(position);
        String imagPath;
        if(TextUtils.equals("3", item.exchange_type)){
            imagPath = IntegralUtils.getImageUrl(IntegralUtils.getFirstImage(item.image_default_id),holder.ivCoupon);
        }else{
            imagPath = IntegralUtils.getImageUrl(IntegralUtils.getFirstImage(item.first_image),holder.ivCoupon);
        }

        // Glide shows the ig_F7F7F7 color when the load fails and cross-fades the cropped image
        // in.
        Glide.with(mContext)
                .load(imagPath)
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivCoupon);

        //设置标题
        if (TextUtils.equals("1", item.exchange_type)) {
            // Types "1" and "2" get fixed titles; every other type shows its ticket_name.
            holder.tvTitle.setText("透视卡");
        } else if (TextUtils.equals("2", item.exchange_type)) {
            holder.tvTitle.setText("提示卡");
        } else {
            holder.tvTitle.setText(item.ticket_name);
        }

        if(TextUtils.equals("3", item.exchange_type)){
            // Both count texts are filled for every row; setProgressAndTime then decides which of
            // them are visible.
            holder.tvStock.setText("库存"+item.store+"张");
            holder.tvSnappedUp.setText("已抢"+item.store_real+"张");
        }else{
            holder.tvStock.setText("库存"+item.stock_qty+"张");
            holder.tvSnappedUp.setText("已抢"+item.order_count+"张");
        }

        if(TextUtils.equals("3", item.exchange_type)){
            // An empty or non-positive cost_money gives a points-only price; for example,
            // cost_point "100" and cost_money "5" render as the formatted 100, "积分", "+5" and "¥",
            // with the numbers at size 17 and the units at size 10. cost_point must parse as a
            // number, because parse errors are not caught here.
            if(TextUtils.isEmpty(item.cost_money)||Double.valueOf(item.cost_money)<=0){
                LwSpanUtils.with(holder.tvCostPoint)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                        .setFontSize(17, true)
                        .append("积分")
                        .setFontSize(10, true)
                        .create();
            }else{
                LwSpanUtils.with(holder.tvCostPoint)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                        .setFontSize(17, true)
                        .append("积分")
                        .setFontSize(10, true)
                        .append("+"+LwToolUtil.colverPrices(Double.parseDouble(item.cost_money)))
                        .setFontSize(17, true)
                        .append("¥")
                        .setFontSize(10, true)
                        .create();
            }
        }else{
            LwSpanUtils.with(holder.tvCostPoint)
                    .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                    .setFontSize(17, true)
                    .append("积分")
                    .setFontSize(10, true)
                    .create();
        }

        //原价
        if (TextUtils.isEmpty(item.original_price)|| TextUtils.equals("0.00",item.original_price) || TextUtils.equals("0", item.original_price) ||TextUtils.equals("0.0",item.original_price)) {
            // Empty text and the literal strings "0", "0.00" and "0.0" blank the original price;
            // any other value, including another spelling of zero, is parsed and shown.
            holder.tvOriginal.setText("");
        } else {
            holder.tvOriginal.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(item.original_price)));
            // The strike-through flag is OR'd into the paint and never cleared, so it stays on the
            // recycled view; only the text changes between binds.
            holder.tvOriginal.getPaint().setFlags(holder.tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //item点击
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemListener != null) {
                    // Passes both the position as it was at bind time and the entity captured with
                    // it.
                    mItemListener.onItemClick(position, item);
                }
            }
        });


        // Runs before the badges and the button, and may start a countdown that keeps updating
        // this holder after the bind returns.
        setProgressAndTime(item, holder);

        setUsePlatform(holder, item);

        // The exchange button shows only when is_begin is "1".
        if(TextUtils.equals("1", item.is_begin)){
            holder.tvActionExchange.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvActionExchange, View.VISIBLE);
        }else{
            holder.tvActionExchange.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvActionExchange, View.GONE);
        }

    }

    /**
     * 进度条时间相关
     */
    private void setProgressAndTime(ExchangeCouponEntity item, ViewHolder holder) {
        // Tab 0 first undoes any tab 2 styling, then hides the time label entirely.
        if (mTabPosition == 0) {
            restoreTimeLastStyle(holder);
            holder.tvTimeLast.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvTimeLast, View.GONE);

            // Types "0" and "3" show the stock count; all other types show the sold count instead.
            if (TextUtils.equals("0", item.exchange_type) || TextUtils.equals("3", item.exchange_type)) {
                holder.tvStock.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvStock, View.VISIBLE);
                holder.tvSnappedUp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvSnappedUp, View.GONE);
            } else {
                holder.tvStock.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvStock, View.GONE);
                holder.tvSnappedUp.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvSnappedUp, View.VISIBLE);
            }
        } else if (mTabPosition == 1){
            // Tab 1 hides both counts and always runs the time label, whatever is_begin says.
            restoreTimeLastStyle(holder);
            holder.tvStock.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvStock, View.GONE);
            holder.tvSnappedUp.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvSnappedUp, View.GONE);

            //设置倒计时
            setTimeLastText(item, holder);
        } else if (mTabPosition == 2){
            // On tab 2, types "0" and "3" show both counts and every other type shows neither.
            if (TextUtils.equals("0", item.exchange_type) || TextUtils.equals("3", item.exchange_type)) {
                holder.tvStock.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvStock, View.VISIBLE);
                holder.tvSnappedUp.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvSnappedUp, View.VISIBLE);
            } else {
                holder.tvStock.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvStock, View.GONE);
                holder.tvSnappedUp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvSnappedUp, View.GONE);
            }

            // These layout changes stay on the view until the same holder is bound on another
            // tab, which restores the defaults.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvTimeLast.getLayoutParams();
            // The single-argument addRule sets the rule to true; the dp margins are converted to
            // pixels for the current screen.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = UnitUtil.dip2px(18f);
            layoutParams.rightMargin = UnitUtil.dip2px(10f);
            holder.tvTimeLast.setLayoutParams(layoutParams);
            holder.tvTimeLast.setBackground(null);

            // With no start time the time text is hidden and any recycled countdown is stopped.
            if (!TextUtils.isEmpty(item.activity_start_time)) {
                //判断是否已开售
                if(TextUtils.equals("1", item.is_begin)){
                    // Items already on sale hide the label instead of counting down.
                    holder.tvTimeLast.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvTimeLast, View.GONE);
                } else {
                    setTimeLastText(item,holder);
                }
            } else {
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                holder.tvTimeLast.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvTimeLast, View.GONE);
            }
        }
    }

    /**
     * Restores the values captured in the ViewHolder constructor; passing the saved rule value
     * back through addRule restores the XML rule exactly, and a saved 0 removes it.
     */
    private void restoreTimeLastStyle(ViewHolder holder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvTimeLast.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, holder.defaultAlignRight);
        layoutParams.topMargin = holder.defaultTopMargin;
        layoutParams.rightMargin = holder.defaultRightMargin;
        holder.tvTimeLast.setLayoutParams(layoutParams);
        holder.tvTimeLast.setBackground(holder.defaultTimeBackground);
    }

    /**
     * The label is made visible before any parsing, so even a parse failure leaves it shown with
     * the raw start time.
     */
    private void setTimeLastText(ExchangeCouponEntity item, ViewHolder holder) {
        holder.tvTimeLast.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tvTimeLast, View.VISIBLE);
        // 复用的 holder 上可能还有旧的倒计时在运行
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        try {
            // Timestamp.valueOf accepts only the JDBC form "yyyy-[m]m-[d]d hh:mm:ss[.f...]" and
            // throws IllegalArgumentException on other text or null; the catch below handles that.
            Timestamp startTime = Timestamp.valueOf(item.activity_start_time);
            Timestamp systemTime = Timestamp.valueOf(item.system_time);

            // The gap is measured against the server's system_time, less the time elapsed since
            // the row was first bound, so a wrong device clock does not shift it.
            long cutOff = startTime.getTime() - systemTime.getTime();
            // Example: a start time of 12:00:00 and a system_time of 11:00:00 give 3,600,000 ms;
            // if the same entity is bound again 10 minutes later, 600,000 is subtracted, leaving
            // 3,000,000.
            Long firstBind = mCountDownBaseMap.get(item);
            if (firstBind == null) {
                firstBind = SystemClock.elapsedRealtime();
                mCountDownBaseMap.put(item, firstBind);
            }
            cutOff -= SystemClock.elapsedRealtime() - firstBind;
            //判断是否大于1天
            if (cutOff > 1000 * 60 * 60 * 24) {
                //获取时间 月日 时间
                String monthDay = IntegralUtils.timeFormat("MM月dd日 HH:mm", item.activity_start_time);
                // A start more than 86,400,000 ms away shows a fixed "MM月dd日 HH:mm 开售" text with
                // no timer; a gap of exactly one day or less counts down.
                holder.tvTimeLast.setText(monthDay + " 开售");
            } else {
                // If the start time has already passed, cutOff is zero or negative, and
                // CountDownTimer then calls onFinish at once.
                holder.countDownTimer = new CountDownTimer(cutOff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // is_begin only picks the prefix: "距结束" when it is "1", otherwise "距开始";
                        // the same remaining time is shown either way.
                        if (TextUtils.equals("1", item.is_begin)) {
                            //设置距离结束时间
                            setCutOffTime(millisUntilFinished, holder, true);
                        } else {
                            setCutOffTime(millisUntilFinished, holder, false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Tells the host that some countdown ended, without saying which item.
                        if (mItemListener != null) {
                            mItemListener.onTimeLastFinish();
                        }
                    }
                }.start();
                // Registers the timer so that cancelAllTimers can reach it after the holder is
                // recycled.
                mCountDownMap.put(holder.tvTimeLast.hashCode(), holder.countDownTimer);
            }
        } catch (Exception e) {
            // On any parse error the raw start-time string is shown as it is.
            holder.tvTimeLast.setText(item.activity_start_time);
        }
    }

    /**
     * Splits the remaining milliseconds into HH:MM:SS, dropping whole days first so the hours stay
     * below 24. For example, 3,725,000 ms is 3725 s, which gives 01:02:05; 90,061,000 ms is 90061
     * s, which drops one day to 3661 s and gives 01:01:01.
     */
    private void setCutOffTime(long cutOff, ViewHolder holder, boolean flag) {
        int second = (int) (cutOff / 1000);
        int HOUR = 60 * 60;
        int DAY = HOUR * 24;
        if (DAY <= second) {
            int DAY_NUM = second / HOUR / 24;
            int reduceDay = DAY_NUM * DAY;
            second = second - reduceDay;
        }
        int hour = 0;
        int minute = 0;
        int sec = 0;
        if (HOUR <= second) {
            int HOUR_NUM = second / HOUR;
            hour = HOUR_NUM;
            int reduceHour = HOUR_NUM * HOUR;
            second = second - reduceHour;
        }
        int MINUTE = 60;
        if (MINUTE <= second) {
            int MINUTE_NUM = second / MINUTE;
            minute = MINUTE_NUM;
            int reduceMinute = MINUTE_NUM * MINUTE;
            second = second - reduceMinute;
        }
        // For non-negative input the remainder here is 0 to 59; a negative value would leave sec
        // at 0.
        if (second >= 0) {
            sec = second;
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (flag) {
            stringBuffer.append("距结束 ");
        } else {
            stringBuffer.append("距开始 ");
        }
        // Each field is zero-padded to two digits, so 5 hours becomes "05:".
        if (hour < 10) {
            stringBuffer.append("0").append(hour).append(":");
        } else {
            stringBuffer.append(hour).append(":");
        }
        if (minute < 10) {
            stringBuffer.append("0").append(minute).append(":");
        } else {
            stringBuffer.append(minute).append(":");
        }
        if (sec < 10) {
            stringBuffer.append("0").append(sec);
        } else {
            stringBuffer.append(sec);
        }
        holder.tvTimeLast.setText(stringBuffer.toString());
    }

    /**
     * Type "0" rows show a coupon-type badge for codes "0", "1" or "2" and always hide the card
     * tag. All other types hide the platform badge and show the card tag only when member_type is
     * "7". Every branch sets visibility, so recycled rows never keep a stale badge.
     */
    private void setUsePlatform(ViewHolder holder, ExchangeCouponEntity item) {
        if (TextUtils.equals("0", item.exchange_type)) {
            if (TextUtils.equals("0", item.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_discount_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("1", item.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_daikin_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", item.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_exchange_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlatform.setVisibility(View.GONE);
            }
            holder.mImCardTag.setVisibility(View.GONE);
        } else {
            holder.ivPlatform.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.member_type)&&TextUtils.equals("7",item.member_type)) {
                holder.mImCardTag.setVisibility(View.VISIBLE);
            }else{
                holder.mImCardTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reaches mGoodsList.
        return mGoodsList == null ? 0 : mGoodsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The timer currently driving this holder's time label; it is cancelled before a new one
         * is started on rebind.
         */
        public CountDownTimer countDownTimer;
        public TextView tvTitle;
        public TextView tvStock;
        public TextView tvSnappedUp;
        public RelativeLayout itemContainer;
        public ImageView ivCoupon;
        public ImageView ivPlatform;
        public ImageView ivPointTag;
        public TextView tvCostPoint;
        public TextView tvOriginal;
        public TextView tvTimeLast;
        public TextView tvActionExchange;
        public ImageView mImCardTag;
        /**
         * The time label's layout defaults are captured right after inflation, before any bind
         * changes them, so restoreTimeLastStyle can undo the tab 2 styling.
         */
        public int defaultAlignRight;
        public int defaultTopMargin;
        public int defaultRightMargin;
        public Drawable defaultTimeBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            ivCoupon = (ImageView) itemView.findViewById(R.id.iv_coupon);
            ivPlatform = (ImageView) itemView.findViewById(R.id.iv_platform);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
            tvCostPoint = (TextView) itemView.findViewById(R.id.tv_cost_point);
            tvOriginal = (TextView) itemView.findViewById(R.id.tv_original);
            tvTimeLast = (TextView) itemView.findViewById(R.id.tv_time_last);
            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) tvTimeLast.getLayoutParams();
            // getRules()[verb] holds the rule's current value, which is the true constant or 0
            // when the rule is unset.
            defaultAlignRight = timeParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT];
            defaultTopMargin = timeParams.topMargin;
            defaultRightMargin = timeParams.rightMargin;
            defaultTimeBackground = tvTimeLast.getBackground();
            tvSnappedUp = (TextView) itemView.findViewById(R.id.tv_snapped_up);
            tvActionExchange = (TextView) itemView.findViewById(R.id.tv_action_exchange);
            mImCardTag = (ImageView) itemView.findViewById(R.id.im_card_tag);
        }
    }

    /**
     * Cancels every registered timer but keeps the map entries, so a repeated call cancels them
     * again; only a later bind starts new timers.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        for (int i = 0, length = mCountDownMap.size(); i < length; i++) {
            CountDownTimer cdt = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    public void setItemListener(ItemChildClickListener listener) {
        this.mItemListener = listener;
    }

    /**
     * onItemClick fires when a row is tapped; onTimeLastFinish fires when any countdown reaches
     * zero.
     */
    public interface ItemChildClickListener {
        void onItemClick(int position, ExchangeCouponEntity item);

        void onTimeLastFinish();
    }
}
