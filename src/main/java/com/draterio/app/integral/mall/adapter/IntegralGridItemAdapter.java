/*
 * Binds a list of ExchangeCouponEntity items into grid cells of the points mall. For each cell it
 * picks a title by exchange_type, builds a styled cost span together with a plain copy of the same
 * text, and measures that copy to decide whether the exchange row moves down. It then shows a
 * struck-through original price, sets badges and wires the click listener. The tab index given at
 * construction decides whether a cell shows an end time, a start time or a live countdown. Each
 * countdown is both kept on its holder, so it can be cancelled when the holder is rebound, and put
 * into a SparseArray so that cancelAllTimers can stop them all once the owner is done.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.constant.IntegralConstant;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.UnitUtil;

import java.sql.Timestamp;
import java.util.ArrayList;

public class IntegralGridItemAdapter extends RecyclerView.Adapter<IntegralGridItemAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ExchangeCouponEntity> mDataList;
    private ItemChildClickListener mItemListener;
    /**
     * Running countdowns keyed by the hash code of the TextView they update; it is filled in
     * setTimeLastText and read only by cancelAllTimers.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    /**
     * Tabs 0 and 1 hide the time views, tab 2 shows times and countdowns, and any other value
     * leaves the time views as the layout or a previous bind set them.
     */
    private int mTabPosition = 0;

    /**
     * The list reference is stored, not copied, so the owner must notify the adapter after
     * changing it.
     */
    public IntegralGridItemAdapter(Context context, int tabPosition, ArrayList<ExchangeCouponEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mTabPosition = tabPosition;
        mCountDownMap = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_grid_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExchangeCouponEntity item = mDataList.get(position);
        // A recycled holder may still own a timer from its previous item; cancelling it first
        // stops that timer from writing into this item's TextView.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Only positions 0 and 1 show view_line; each other position hides it explicitly, because
        // a reused holder would otherwise keep the visibility from an earlier bind.
        if (position == 0 || position == 1) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }

        String image = IntegralUtils.getFirstImage(item.first_image);
        String url = IntegralUtils.getImageUrl(image, holder.ivCoupon);

        // If loading fails, the image shows the ig_F7F7F7 colour resource instead.
        Glide.with(mContext).load(url).error(R.color.ig_F7F7F7).into(holder.ivCoupon);

        // Types "1" and "2" get fixed card titles; every other type uses the item's ticket_name.
        if (TextUtils.equals("1", item.exchange_type)) {
            holder.tvTitle.setText("透视卡");
        } else if (TextUtils.equals("2", item.exchange_type)) {
            holder.tvTitle.setText("提示卡");
        }else {
            holder.tvTitle.setText(item.ticket_name);
        }

        // The cost is kept as plain text alongside the span so its width can be measured further
        // down; it is not displayed.
        String cost = "";
        // Type "3" counts store_real in "个", while every other type counts stock_qty in "张".
        if (TextUtils.equals("3", item.exchange_type)) {
            //功能卡
            holder.tvStock.setText("库存" + item.store_real + "个");
            if (item.store_real > 0) {
                holder.im_sold.setVisibility(View.GONE);
            } else {
                holder.im_sold.setVisibility(View.GONE);
            }
            holder.tvSnappedUp.setText("已抢" + item.order_count + "个");
            // The money part is added only when cost_money is non-empty and above zero. Both
            // cost_money and cost_point must be numeric strings, because parseDouble and valueOf
            // throw NumberFormatException, and nothing here catches it.
            if (!TextUtils.isEmpty(item.cost_money) && Double.valueOf(item.cost_money) > 0) {
                LwSpanUtils.with(holder.tvCostPoint)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                        .setFontSize(17, true)
                        .append("积分").setFontSize(10, true)
                        .append("+").setFontSize(17, true)
                        .append("¥").setFontSize(10, true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_money))).setFontSize(17, true)
                        .create();
                cost = LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)) + "积分" + "+" + "¥" +
                        LwToolUtil.colverPrices(Double.parseDouble(item.cost_money));
            } else {
                LwSpanUtils.with(holder.tvCostPoint)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                        .setFontSize(17, true)
                        .append("积分").setFontSize(10, true)
                        .create();
                cost = LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)) + "积分";
            }
        } else {
            if (item.stock_qty > 0) {
                holder.im_sold.setVisibility(View.GONE);
            } else {
                holder.im_sold.setVisibility(View.GONE);
            }
            holder.tvStock.setText("库存" + item.stock_qty + "张");
            holder.tvSnappedUp.setText("已抢" + item.order_count + "张");
            if (!TextUtils.isEmpty(item.cost_money) && Double.valueOf(item.cost_money) > 0) {
                // For these types, a cost_point of zero with a positive cost_money shows only the
                // "¥" price and leaves out the points part.
                if (Double.parseDouble(item.cost_point) == 0) {
                    LwSpanUtils.with(holder.tvCostPoint)
                            .append("¥").setFontSize(10, true)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_money)))
                            .setFontSize(17, true)
                            .create();
                    cost = "¥" + LwToolUtil.colverPrices(Double.parseDouble(item.cost_money));
                } else {
                    LwSpanUtils.with(holder.tvCostPoint)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                            .setFontSize(17, true)
                            .append("积分").setFontSize(10, true)
                            .append("+").setFontSize(17, true)
                            .append("¥").setFontSize(10, true)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_money)))
                            .setFontSize(17, true)
                            .create();
                    cost = LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)) + "积分" + "+" + "¥" +
                            LwToolUtil.colverPrices(Double.parseDouble(item.cost_money));
                }
            } else {
                LwSpanUtils.with(holder.tvCostPoint)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)))
                        .setFontSize(17, true)
                        .append("积分").setFontSize(10, true)
                        .create();
                cost = LwToolUtil.colverPrices(Double.parseDouble(item.cost_point)) + "积分";
            }
        }

        // The plain string is measured with the view's base paint, not with the span's mixed 17
        // and 10 sizes. For type "3", a width above 292 px pushes rl_exchange down by 37 dp. Every
        // other case resets the margin to 0, which a recycled holder needs in order to drop an
        // earlier shift.
        float v = holder.tvCostPoint.getPaint().measureText(cost);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rl_exchange.getLayoutParams();
        if (TextUtils.equals("3", item.exchange_type)) {
            //功能卡
            if (v > 292) {
                layoutParams.topMargin = UnitUtil.dip2px(37);
            }else {
                layoutParams.topMargin = 0;
            }
        } else {
            layoutParams.topMargin = 0;
        }
        holder.rl_exchange.setLayoutParams(layoutParams);

        // The original price is shown only when it is non-empty and not literally "0", "0.0" or
        // "0.00". Any other string must parse as a double.
        if (!TextUtils.isEmpty(item.original_price)
                && !TextUtils.equals("0.00", item.original_price)
                && !TextUtils.equals("0", item.original_price)
                && !TextUtils.equals("0.0", item.original_price)) {
            holder.tvOriginal.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(item.original_price)));
            // Adds strike-through to the existing paint flags.
            holder.tvOriginal.getPaint().setFlags(holder.tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The strike-through flag stays on the paint of a reused holder, but with empty text
            // it draws nothing.
            holder.tvOriginal.setText("");
        }

        // The listener captures the position and item of this bind; both are reported to
        // mItemListener on a tap, and the tap is ignored while no listener is set.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onItemClick(position, item);
                }
            }
        });

        setProgressAndTime(item, holder);
        setUsePlatform(holder, item);

        // INVISIBLE rather than GONE keeps the button's space, so cells stay aligned whether or
        // not the item has begun.
        if (TextUtils.equals("1", item.is_begin)) {
            holder.tvActionExchange.setVisibility(View.VISIBLE);
        } else {
            holder.tvActionExchange.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置进度和活动时间
     */
    private void setProgressAndTime(ExchangeCouponEntity entity, ViewHolder holder) {
        // 全部 推荐 （不显示时间）
        if (mTabPosition == 0 || mTabPosition == 1) {
            holder.tvTimeLast.setVisibility(View.INVISIBLE);
            // For tabs 0 and 1 the start label is removed and the end label is only hidden; no
            // timer is started for these tabs.
            holder.tv_pre_time_last.setVisibility(View.GONE);
            holder.tvSnappedUp.setVisibility(View.VISIBLE);
        } else if (mTabPosition == 2) {
            //秒杀活动类型  (需要展示时间)
            holder.tvSnappedUp.setVisibility(View.VISIBLE);
            // On tab 2 an empty activity_start_time skips the time setup, so the time views and
            // rl_exchange keep whatever state the holder already had.
            if (!TextUtils.isEmpty(entity.activity_start_time)) {
                if (TextUtils.equals("1", entity.is_begin)) {
                    //展示剩余时间
                    holder.rl_exchange.setVisibility(View.VISIBLE);
                    holder.tv_pre_time_last.setVisibility(View.GONE);
                    setTimeLastText(entity, holder, holder.tvTimeLast);
                } else {
                    holder.rl_exchange.setVisibility(View.GONE);
                    setTimeLastText(entity, holder, holder.tv_pre_time_last);
                }
            }
        }
    }

    /**
     * Shows on tv either the end time, the start time or a one-second countdown to the start. The
     * choice is made from is_begin and from the gap between activity_start_time and the item's
     * system_time, which comes with the data and is not the device clock.
     */
    private void setTimeLastText(ExchangeCouponEntity item, ViewHolder holder, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        try {
            // Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form. A null or badly
            // formed start or system time throws, and the catch then shows the raw start string.
            Timestamp startTime = Timestamp.valueOf(item.activity_start_time);
            Timestamp system_time = Timestamp.valueOf(item.system_time);
            //正在活动 不显示进度 （显示时间）
            if (TextUtils.equals("1", item.is_begin)) {
                String endTime = IntegralUtils.timeFormat(IntegralConstant.SHOW_DATE_FORMAT_STRING, item.activity_end_time) + "结束";
                tv.setText(endTime);
            } else {
                //未开始普通商品判断 距离活动是否超过一天的时间
                long startTimeL = startTime.getTime();
                long system_timeL = system_time.getTime();
                long endTimeL = startTimeL - system_timeL;
                // Example: a start of 10:00:00 with a system time of 09:30:00 gives 1,800,000 ms,
                // which is within a day, so a 30-minute countdown runs. A gap above 86,400,000 ms
                // shows the formatted start time followed by "开售".
                if (endTimeL > (24 * 60 * 60 * 1000)) {
                    //超出一天的时间显示开始时间
                    String endTime = IntegralUtils.timeFormat(IntegralConstant.SHOW_DATE_FORMAT_STRING, item.activity_start_time) + "开售";
                    tv.setText(endTime);
                } else {
                    // A gap of zero or less makes CountDownTimer finish at once, so
                    // onTimeLastFinish fires during the bind.
                    holder.countDownTimer = new CountDownTimer(endTimeL, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The flag only chooses between the "距结束" and "距开始" prefixes in
                            // setCutOffTime.
                            if (TextUtils.equals("1", item.is_begin)) {
                                setCutOffTime(millisUntilFinished, holder, tv, true);
                            } else {
                                setCutOffTime(millisUntilFinished, holder, tv, false);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The owner is told when a countdown ends, for example to reload the
                            // list so the item shows as started.
                            if (mItemListener != null) {
                                mItemListener.onTimeLastFinish();
                            }
                        }
                    }.start();
                    // Keying by the TextView means a later bind of the same view overwrites its
                    // entry rather than adding a second one.
                    mCountDownMap.put(tv.hashCode(), holder.countDownTimer);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or formatting falls back to the unformatted start time.
            tv.setText(item.activity_start_time);
        }
    }


    /**
     * 时间计算
     */
    private void setCutOffTime(long millisUntilFinished, ViewHolder holder, TextView tv, boolean is_typer) {
        // 秒数
        int ss = (int) (millisUntilFinished / 1000);
        // 天数
        if (86400 <= ss) {
            // Whole days are removed and never shown, so the text covers only the remainder below
            // 24 hours.
            int days = ss / 3600 / 24;
            ss = ss - (days * 86400);
        }
        // 小时数
        int hs_temp = 0;
        if (3600 <= ss) {
            // Example: 3,725,000 ms gives 3725 s, which splits into 1 h, then 2 min, then 5 s, and
            // is shown as "距开始 01:02:05".
            hs_temp = ss / 3600;
            ss = ss - (hs_temp * 3600);
        }
        int ms_temp = 0;
        if (60 <= ss) {
            ms_temp = ss / 60;
            ss = ss - (ms_temp * 60);
        }

        int hs = hs_temp;
        int ms = ms_temp;
        int s = ss;
        // A negative remaining time is shown as 0 seconds, while hours and minutes stay 0 because
        // their branches are skipped.
        if (0 > s) {
            s = 0;
        }
        StringBuffer sb = new StringBuffer();
        if (is_typer) {
            sb.append("距结束 ");
        } else {
            sb.append("距开始 ");
        }
        //小时
        if (10 > hs) {
            sb.append("0");
            sb.append(hs);
            sb.append(":");
        } else {
            sb.append(hs);
            sb.append(":");
        }
        //分钟
        if (10 > ms) {
            sb.append("0");
            sb.append(ms);
            sb.append(":");
        } else {
            sb.append(ms);
            sb.append(":");
        }
        //秒
        if (10 > s) {
            sb.append("0");
            sb.append(s);
        } else {
            sb.append(s);
        }
        tv.setText(sb.toString());
    }

    /**
     * Shows the coupon-kind badge and the member card tag for one cell.
     */
    private void setUsePlatform(ViewHolder holder, ExchangeCouponEntity entity) {
        // Only exchange_type "0" gets a badge, chosen by coupontype "0", "1", "2" or "8". Every
        // other combination hides the badge, so a reused holder never keeps an earlier one.
        if (TextUtils.equals("0", entity.exchange_type)) {
            if (TextUtils.equals("0", entity.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_discount_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("1", entity.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_daikin_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", entity.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_free_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("8", entity.coupontype)) {
                holder.ivPlatform.setImageResource(R.mipmap.ig_image_exchange_coupon);
                holder.ivPlatform.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlatform.setVisibility(View.GONE);
            }
        } else {
            holder.ivPlatform.setVisibility(View.GONE);
        }

        // The card tag is shown only for member_type "7".
        if (!TextUtils.isEmpty(entity.member_type) && TextUtils.equals("7", entity.member_type)) {
            holder.mImCardTag.setVisibility(View.VISIBLE);
        } else {
            holder.mImCardTag.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves within the list.
        return position;
    }

    @Override
    public int getItemCount() {
        // mDataList must not be null, because its size is read directly.
        return mDataList.size();
    }

    /**
     * Looks up each cell's views once at creation; countDownTimer holds the timer that the last
     * bind started for this cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivPointTag;
        public LinearLayout itemContainer;
        public ImageView ivCoupon;
        public ImageView ivPlatform;
        public TextView tvTitle;
        public TextView tvStock;
        public TextView tvCostPoint;
        public TextView tvOriginal;
        public RoundTextView tvTimeLast;
        public TextView tvSnappedUp;
        public TextView tvActionExchange;
        public ImageView mImCardTag;
        public RelativeLayout rl_exchange;
        public LinearLayout cost_container;
        public RoundTextView tv_pre_time_last;
        public ImageView im_sold;
        public View view_line;
        /**
         * It is set in setTimeLastText and cancelled and cleared at the start of the next bind.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
            ivCoupon = (ImageView) itemView.findViewById(R.id.iv_coupon);
            ivPlatform = (ImageView) itemView.findViewById(R.id.iv_platform);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
            tvCostPoint = (TextView) itemView.findViewById(R.id.tv_cost_point);
            tvOriginal = (TextView) itemView.findViewById(R.id.tv_original);
            tvTimeLast = (RoundTextView) itemView.findViewById(R.id.tv_time_last);
            tvSnappedUp = (TextView) itemView.findViewById(R.id.tv_snapped_up);
            tvActionExchange = (TextView) itemView.findViewById(R.id.tv_action_exchange);
            mImCardTag = (ImageView) itemView.findViewById(R.id.im_card_tag);
            rl_exchange = (RelativeLayout) itemView.findViewById(R.id.rl_exchange);
            cost_container = (LinearLayout) itemView.findViewById(R.id.cost_container);
            tv_pre_time_last = (RoundTextView) itemView.findViewById(R.id.tv_pre_time_last);
            im_sold = (ImageView) itemView.findViewById(R.id.im_sold);
            view_line = itemView.findViewById(R.id.view_line);
        }

    }

    public void setItemListener(ItemChildClickListener listener) {
        mItemListener = listener;
    }

    /**
     * The owner implements this to receive cell taps and the end of each countdown.
     */
    public interface ItemChildClickListener {

        void onItemClick(int position, ExchangeCouponEntity entity);

        void onTimeLastFinish();

    }

    /**
     * 清空计时器
     */
    public void cancelAllTimers() {
        // The null check returns early; otherwise every stored timer is cancelled, including ones
        // whose holders were already rebound.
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

}
