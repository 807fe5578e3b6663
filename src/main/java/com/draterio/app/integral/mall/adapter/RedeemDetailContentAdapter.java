/*
 * Binds one product or coupon detail card for a vlayout DelegateAdapter from an
 * ExchangeCouponEntity, with a review count that is set separately. onBindViewHolder first picks
 * the price text and the layout blocks from exchange_type and the price fields. It then calls
 * helpers in a fixed order for stock limits, face value, validity dates, usage rules,
 * instructions, the flash-sale countdown and the review row. Shared adapter state links these
 * steps: countUnit is written during bind and read by setStockLimit, and the two expand flags
 * outlive rebinds. mCountDownTimer holds the running countdown, which cancelAllTimers stops and
 * whose end is reported to ItemChildClickListener. The setters only store values, so the caller
 * must trigger a rebind before the card changes.
 */
package com.draterio.app.integral.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.AvailableGoodsItem;
import com.draterio.app.integral.bean.ExchangeCouponEntity;
import com.draterio.app.integral.bean.ShopInfoEntity;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DigitalUtil;

import java.sql.Timestamp;

import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class RedeemDetailContentAdapter extends DelegateAdapter.Adapter<RedeemDetailContentAdapter.ViewHolder> {
    /**
     * The helper passed to the constructor, returned unchanged from onCreateLayoutHelper so
     * vlayout places this adapter's single item with it.
     */
    private LayoutHelper mLayoutHelper;
    /**
     * The entity that every bind step and helper reads; while it is null, onBindViewHolder leaves
     * the inflated views untouched.
     */
    private ExchangeCouponEntity mCouponData;
    private JSONObject mApplyTypes;
    /**
     * Holds only the latest countdown started by setTimeLast.
     */
    private CountDownTimer mCountDownTimer;
    private ItemChildClickListener mItemListener;
    /**
     * Zero means no reviews: the row shows a placeholder, hides the arrow and ignores taps.
     */
    private int commentCount = 0;
    /**
     * Written near the start of each bind from exchange_type and appended by setStockLimit to
     * every count, so it must be set before setStockLimit runs.
     */
    private String countUnit = "";
    private Context mContext;
    /**
     * Expanded state of the usage-rules text (one) and the instructions text (two); both start
     * collapsed.
     */
    private boolean oneShowAll = false;
    private boolean twoShowAll = false;

    /**
     * The context is kept for drawables, colour lookups and opening the review screen.
     */
    public RedeemDetailContentAdapter(SingleLayoutHelper helper, Context context) {
        mLayoutHelper = helper;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    /**
     * Only stores the entity; no notify call is made here, so the card changes only on the next
     * bind.
     */
    public void setData(ExchangeCouponEntity data) {
        mCouponData = data;
    }

    public void setApplyTypes(JSONObject jsonObject) {
        mApplyTypes = jsonObject;
    }

    /**
     * Like setData, this only stores the value; the review row reads it on the next bind and on
     * each tap.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redeem_goods_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every helper below dereferences mCouponData, so binding stops here until data has been
        // set.
        if (mCouponData == null) {
            return;
        }
        Log.e("licc", "mCouponData.exchange_type=" + mCouponData.exchange_type);
        Log.e("licc", "coupon_package_flag=" + mCouponData.coupon_package_flag);
        // An exchange_type of "3" takes the goods layout and the unit "个"; any other value takes
        // the coupon layout and the unit "张".
        if (TextUtils.equals("3", mCouponData.exchange_type)) {
            countUnit = "个";
            holder.ll_goods_layout.setVisibility(View.VISIBLE);
            holder.ll_no_goods.setVisibility(View.GONE);
            // cost_money counts only when it is non-empty and parses above zero; cost_point is
            // parsed in every branch, so it must always hold a number.
            if (!TextUtils.isEmpty(mCouponData.cost_money) &&
                    Double.valueOf(mCouponData.cost_money) > 0) {
                // Example: cost_point "100" and cost_money "5" give the formatted points, "积分",
                // "+", "¥" and the formatted money, each part with its own font size.
                LwSpanUtils.with(holder.tvCost)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                        .setFontSize(22, true)
                        .append("积分").setFontSize(12, true)
                        .append("+").setFontSize(18, true)
                        .append("¥").setFontSize(15, true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_money)))
                        .setFontSize(22, true)
                        .create();
            } else {
                // No money part: the formatted points and the "积分" label only.
                LwSpanUtils.with(holder.tvCost)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                        .setFontSize(22, true)
                        .append("积分").setFontSize(11, true)
                        .create();
            }
        } else {

            countUnit = "张";
            holder.ll_goods_layout.setVisibility(View.GONE);
            // A coupon package hides the convert block. Otherwise the block shows only when
            // beneficiary_mobile is empty, and setConvertView then decides which of its rows are
            // visible.
            if (mCouponData.coupon_package_flag == 1) {
                holder.ll_no_goods.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mCouponData.beneficiary_mobile)) {
                    holder.ll_no_goods.setVisibility(View.VISIBLE);
                    setConvertView(holder);
                } else {
                    holder.ll_no_goods.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(mCouponData.cost_money) &&
                    Double.valueOf(mCouponData.cost_money) > 0) {
                // With money due and cost_point equal to zero, only "¥" and the money are shown,
                // with no points text.
                if (Double.parseDouble(mCouponData.cost_point) == 0) {
                    LwSpanUtils.with(holder.tvCost)
                            .append("¥").setFontSize(15, true)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_money)))
                            .setFontSize(22, true)
                            .create();
                } else {
                    // Both points and money are due, so the combined points + ¥ text is built, as
                    // in the goods branch.
                    LwSpanUtils.with(holder.tvCost)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                            .setFontSize(22, true)
                            .append("积分").setFontSize(12, true)
                            .append("+").setFontSize(18, true)
                            .append("¥").setFontSize(15, true)
                            .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_money)))
                            .setFontSize(22, true)
                            .create();
                }

            } else {
                // No money part, so only the points are shown.
                LwSpanUtils.with(holder.tvCost)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                        .setFontSize(22, true)
                        .append("积分").setFontSize(11, true)
                        .create();
            }
        }

        // 原价
        if (!TextUtils.isEmpty(mCouponData.original_price) &&
                !TextUtils.equals("0.00", mCouponData.original_price) &&
                !TextUtils.equals("0", mCouponData.original_price) &&
                !TextUtils.equals("0.0", mCouponData.original_price)) {
            // Reached only for a non-empty original_price other than "0", "0.0" and "0.00". It is
            // parsed as a double and shown after "¥"; in every other case the text is cleared.
            holder.tvOriginal.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(mCouponData.original_price)));
        } else {
            holder.tvOriginal.setText("");
        }
        // Strike-through is added to the existing paint flags, so other paint flags, such as
        // anti-aliasing, are kept.
        holder.tvOriginal.getPaint().setFlags(holder.tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The stock line is shown for every item type; setStockLimit fills its text below.
        holder.tvStock.setVisibility(View.VISIBLE);
        // The title falls back to ticket_name when goods_title is empty.
        if (!TextUtils.isEmpty(mCouponData.goods_title)) {
            holder.tvTitle.setText(mCouponData.goods_title);
        } else {
            holder.tvTitle.setText(mCouponData.ticket_name);
        }

        // Runs after the price branch because it reads the countUnit chosen there.
        setStockLimit(holder);

        // Chooses between the coupon name and the value-and-threshold text from coupontype.
        setFaceValue(holder);

        // Fills the usable-hours line and the validity period.
        setCouponUseTime(holder);
        // 设置使用规则
        setUseRules(holder);

        // The hint row hides when there are no instructions. Text longer than 40 characters starts
        // at two lines unless twoShowAll is set, and shows the toggle. Example: 41 characters
        // gives two lines and the toggle; 40 characters gives the full text and no toggle.
        if (TextUtils.isEmpty(mCouponData.use_instructions)) {
            holder.tvInstructionsHint.setVisibility(View.GONE);
        } else {
            holder.tvInstructionsHint.setVisibility(View.VISIBLE);
            if (mCouponData.use_instructions.length() > 40) {
                holder.tvUseInstructions.setMaxLines(twoShowAll ? 100 : 2);
                holder.tv_show_two.setVisibility(View.VISIBLE);
            } else {
                holder.tvUseInstructions.setMaxLines(100);
                holder.tv_show_two.setVisibility(View.GONE);
            }
            holder.tvUseInstructions.setText(mCouponData.use_instructions);
        }

        // 计算时间,显示时间
        setTimeLast(holder);
        //商品评价
        if (commentCount == 0) {
            holder.tv_comment.setText("暂无评价");
            holder.im_arrow.setVisibility(View.GONE);
        } else {
            // Example: commentCount 12 shows "商品评价(12)" and the arrow.
            holder.tv_comment.setText("商品评价(" + commentCount + ")");
            holder.im_arrow.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on each bind. It reads commentCount when tapped, not
        // when bound.
        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentCount == 0) {
                    return;
                }
                // Opens the review screen for the item's default_item_num_id.
                LwJumpUtil.openGoodsDetailComment(mContext, mCouponData.default_item_num_id);
            }
        });
        holder.tv_show_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oneShowAll and twoShowAll belong to the adapter, not to the holder, and a rebind
                // does not reset them. A rebind sets the text to the height the flag says, so the
                // label and the next tap stay in step with it.
                if (!oneShowAll) {
                    holder.tv_show_one.setText("收起");
                    holder.tvUseDescription.setMaxLines(100);
                    // setCompoundDrawables draws with the bounds it is given, unlike the
                    // WithIntrinsicBounds variant, so the bounds are set to the drawable's minimum
                    // size first.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_blue_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_show_one.setCompoundDrawables(null, null, drawable, null);

                } else {
                    holder.tv_show_one.setText("展开");
                    holder.tvUseDescription.setMaxLines(2);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_blue_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_show_one.setCompoundDrawables(null, null, drawable, null);

                }
                // Flipped after the views are updated, so each tap's branch reflects the state
                // before that tap.
                oneShowAll = !oneShowAll;
            }
        });
        // Same toggle as above, for the instructions text and the twoShowAll flag.
        holder.tv_show_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!twoShowAll) {
                    // 100 lines stands for full height here and in the other expand paths.
                    holder.tvUseInstructions.setMaxLines(100);
                    holder.tv_show_two.setText("收起");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_blue_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_show_two.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.tv_show_two.setText("展开");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_blue_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_show_two.setCompoundDrawables(null, null, drawable, null);
                    holder.tvUseInstructions.setMaxLines(2);
                }
                // Flipped last, as for oneShowAll.
                twoShowAll = !twoShowAll;
            }
        });
    }

    /**
     * Called from onBindViewHolder only for non-goods, non-package items with an empty
     * beneficiary_mobile. An exchange_type of "0" shows the face value, validity, usage-hours and
     * description rows, and any other value hides all four.
     */
    public void setConvertView(ViewHolder holder) {
        if (TextUtils.equals("0", mCouponData.exchange_type)) {
            holder.mLlFaceValueHint.setVisibility(View.VISIBLE);
            holder.mLlBlackoutDate.setVisibility(View.VISIBLE);
            holder.mLlUseDate.setVisibility(View.VISIBLE);
            holder.mLlUseDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mLlFaceValueHint.setVisibility(View.GONE);
            holder.mLlBlackoutDate.setVisibility(View.GONE);
            holder.mLlUseDate.setVisibility(View.GONE);
            holder.mLlUseDescription.setVisibility(View.GONE);
        }
    }

    /**
     * 设置到期时间
     */
    private void setTimeLast(ViewHolder holder) {
        // 只有 start_time_type 为 2 时才显示秒杀时间
        if (!TextUtils.equals("2", mCouponData.start_time_type)) {
            // Any start_time_type other than "2" returns here without touching the countdown
            // views.
            return;
        }
        //设置秒杀UI为显示
        holder.rl_spike.setVisibility(View.VISIBLE);
        // The countdown row and its text are shown before parsing; a parse failure below hides
        // only the text.
        holder.tvTimeLast.setVisibility(View.VISIBLE);
        Timestamp _two;
        Timestamp _one;
        long end;
        long start;
        try {
            // If is_begin is "1", the target is the activity end, otherwise the activity start.
            // Both are measured against system_time.
            if (TextUtils.equals("1", mCouponData.is_begin)) {//已经开始,取结束时间
                // Timestamp.valueOf requires the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
                // IllegalArgumentException on null or any other form; the catch at the end handles
                // that.
                _two = Timestamp.valueOf(mCouponData.activity_end_time);
                _one = Timestamp.valueOf(mCouponData.system_time);
                end = _two.getTime();
                start = _one.getTime();

            } else {
                _two = Timestamp.valueOf(mCouponData.activity_start_time);
                _one = Timestamp.valueOf(mCouponData.system_time);
                end = _two.getTime();
                start = _one.getTime();
            }
            // Milliseconds from the system time to the target time.
            long timeLast = end - start;
            // Over one day (86,400,000 ms), a fixed date in the form "MM月dd日 HH:mm" is shown with
            // a start or end suffix, and no timer runs. Example: 30 hours remaining shows the
            // date.
            if (timeLast > 24 * 3600 * 1000) {
                if (!TextUtils.equals("1", mCouponData.is_begin)) {
                    holder.tvTimeLast.setText(
                            IntegralUtils.timeFormat("MM月dd日 HH:mm", mCouponData.activity_start_time) + " 开始秒杀");
                } else {
                    holder.tvTimeLast.setText(
                            IntegralUtils.timeFormat("MM月dd日 HH:mm", mCouponData.activity_end_time) + " 秒杀结束");
                }
            } else {
                // At 24 hours or less, a countdown ticks every second for the remaining difference
                // between the target time and system_time. That difference is measured from the
                // server clock, not the device clock. Each call to setTimeLast here cancels the
                // old timer before replacing mCountDownTimer, so cancelAllTimers stops the running
                // timer.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // Ticks every 1000 ms over timeLast. Each tick rewrites tvTimeLast through
                // setCutOffTime, using the holder captured at bind time.
                mCountDownTimer = new CountDownTimer(timeLast, 1000) {//剩余的时间
                    private long mMillisUntilFinished;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        this.mMillisUntilFinished = millisUntilFinished;
                        setCutOffTime(millisUntilFinished, holder);
                    }

                    @Override
                    public void onFinish() {
                        // The listener is told the countdown ended; "已结束" is written only when a
                        // listener is set and is_begin is "1".
                        if (mItemListener != null) {
                            mItemListener.onTimeLastFinish();
                            if (TextUtils.equals("1", mCouponData.is_begin)) {
                                holder.tvTimeLast.setText("已结束");
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            // Any parse or format failure hides the countdown text.
            holder.tvTimeLast.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the remaining milliseconds into a "距结束" or "距开始" label followed by hh:mm:ss, dropping
     * whole days. Example: 3,725,000 ms with is_begin not "1" gives "距开始 01:02:05".
     */
    private void setCutOffTime(long millisUntilFinished, ViewHolder holder) {
        // Integer division truncates, so 1,999 ms counts as 1 second.
        int seconds = (int) (millisUntilFinished / 1000);
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (86400 <= seconds) {
            // Removes whole days: 90,061 seconds becomes 3,661, which then gives 01:01:01.
            seconds -= (seconds / 3600 / 24) * 86400;
        }
        if (3600 <= seconds) {
            hour = seconds / 3600;
            seconds -= hour * 3600;
        }
        if (60 <= seconds) {
            minute = seconds / 60;
            seconds -= minute * 60;
        }
        // Clamps a negative remainder to zero.
        second = seconds >= 0 ? seconds : 0;
        StringBuffer sb = new StringBuffer();
        if (TextUtils.equals("1", mCouponData.is_begin)) {
            sb.append("距结束 ");
        } else {
            sb.append("距开始 ");
        }
        // Each part is padded to two digits. Hours stay below 24 because whole days were removed
        // above.
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        holder.tvTimeLast.setText(sb.toString());
    }

    /**
     * 设置库存和每日限售
     */
    private void setStockLimit(ViewHolder holder) {
        // Goods read store_real and coupons read stock_qty, both followed by the unit from this
        // bind.
        if (TextUtils.equals("3", mCouponData.exchange_type)) {
            holder.tvStock.setText("● 库存" + mCouponData.store_real + countUnit);
        } else {
            holder.tvStock.setText("● 库存" + mCouponData.stock_qty + countUnit);
        }
        // Example: a day_limit of 50 for a coupon shows "● 每日限售50张".
        holder.tvSellLimit.setText("● 每日限售" + mCouponData.day_limit + countUnit);
        if (TextUtils.equals(mCouponData.activity_type, "1")) {
            // An activity_type of "1" shows a fixed one-per-person limit, whatever limit_type and
            // type_limit hold.
            holder.tvBuyLimit.setText("● 每人限购1张");
        } else {
            StringBuilder sb = new StringBuilder();
            // limit_type: 1 每日, 7 每周, 30 每月
            if (mCouponData.limit_type == 1) {
                sb.append("● 每人每日限购").append(mCouponData.type_limit).append(countUnit);
            } else if (mCouponData.limit_type == 7) {
                sb.append("● 每人每周限购").append(mCouponData.type_limit).append(countUnit);
            } else if (mCouponData.limit_type == 30) {
                sb.append("● 每人每月限购").append(mCouponData.type_limit).append(countUnit);
            } else {
                // Any other limit_type gets the plain per-person text. Example: limit_type 7,
                // type_limit 2 and unit "张" give "● 每人每周限购2张".
                sb.append("● 每人限购").append(mCouponData.type_limit).append(countUnit);
            }
            holder.tvBuyLimit.setText(sb.toString());
        }
    }

    /**
     * 设置优惠券名称和面值还有满减信息
     */
    private void setFaceValue(ViewHolder holder) {
        // A coupontype of "8" or "2" shows ticket_name under the name label; any other type shows
        // the value and the spend threshold.
        if (TextUtils.equals("8", mCouponData.coupontype) || TextUtils.equals("2", mCouponData.coupontype)) {
            holder.tvFaceValue.setText(mCouponData.ticket_name);
            holder.tvFaceValueHint.setText("优惠券名称");
        } else {
            String left = "";
            if (TextUtils.equals("1", mCouponData.coupontype)) {
                // A coupontype of "1" shows face_value as an amount; other types show a discount.
                left = mCouponData.face_value + "元优惠券";
            } else {
                // The discount shown is face_value divided by 10, formatted by
                // DigitalUtil.oneDecimal.
                left = DigitalUtil.oneDecimal(mCouponData.face_value / 10) + "折优惠券";
            }
            String right = "满" + mCouponData.least_cost + "元可用";
            String conent = "";
            // Both parts always hold text at this point, so the result is left, a comma, then
            // right.
            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                conent = left + "," + right;
            } else {
                conent = left + right;
            }
            holder.tvFaceValue.setText(conent);
            holder.tvFaceValueHint.setText("优惠券面值");
        }
    }

    /**
     * 优惠券有效期时间
     */
    private void setCouponUseTime(ViewHolder holder) {
        // With no canuse_time_interval, a general valid-any-time line is shown; otherwise the
        // interval is placed inside the sentence.
        if (TextUtils.isEmpty(mCouponData.canuse_time_interval)) {
            holder.tvUseDate.setText("有效期内可均使用");
        } else {
            holder.tvUseDate.setText("有效期内" + mCouponData.canuse_time_interval + "均可使用");
        }
        //优惠券有效期
        if (TextUtils.isEmpty(mCouponData.use_begin_date) || TextUtils.isEmpty(mCouponData.use_begin_end)) {
            // If either fixed date is missing, the validity is described relative to when the
            // coupon is claimed.
            String left = "";
            // An empty or "0" fixed_begin_term means the coupon takes effect on the day it is
            // claimed.
            if (TextUtils.isEmpty(mCouponData.fixed_begin_term) || TextUtils.equals("0", mCouponData.fixed_begin_term)) {
                left = "领取后当天生效";
            } else {
                left = "领取后" + mCouponData.fixed_begin_term + "天生效";
            }
            String right = "";
            if (!TextUtils.isEmpty(mCouponData.fixed_term)) {
                right = "有效天数" + mCouponData.fixed_term + "天";
            }
            // left always holds text. Example: fixed_begin_term "3" and fixed_term "30" give
            // "领取后3天生效,有效天数30天"; an empty fixed_term leaves only the first part.
            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                holder.tvBlackoutDate.setText(left + "," + right);
            } else {
                holder.tvBlackoutDate.setText(left + right);
            }
        } else {
            // Both dates are present, so they are shown as a range joined by " - ".
            holder.tvBlackoutDate.setText(mCouponData.use_begin_date + " - " + mCouponData.use_begin_end);
        }
    }

    /**
     * Sets the text and resolves the colour resource id through ContextCompat against the stored
     * context.
     */
    private void setPlatformText(TextView textView, String title, int color) {
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 设置使用规则
     */
    private void setUseRules(ViewHolder holder) {
        // Usage rules consist only of the exchange-coupon rules here.
        setExchangeCouponRules(holder);
    }

    /**
     * 设置兑换券使用规则
     */
    private void setExchangeCouponRules(ViewHolder holder) {
        // The goods text comes first and the stores text goes on its own line after it.
        String availableStores = getAvailableStores();
        String availableGoods = getAvailableGoods();
        String unAvailableGoods = getUnAvailableGoods();
        StringBuffer sb = new StringBuffer();
        // With neither a usable nor an excluded goods list, all goods are usable.
        if (TextUtils.isEmpty(availableGoods) && TextUtils.isEmpty(unAvailableGoods)) {
            sb.append("全部商品可用");
        } else {
            // With both lists present, each goes on its own line; otherwise the one non-empty part
            // is appended.
            if (!TextUtils.isEmpty(availableGoods) && !TextUtils.isEmpty(unAvailableGoods)) {
                sb.append(availableGoods);
                sb.append("\n");
                sb.append(unAvailableGoods);
            } else {
                sb.append(availableGoods);
                sb.append(unAvailableGoods);
            }
        }
        sb.append("\n");
        sb.append(availableStores);
        // Text over 40 characters starts at two lines unless oneShowAll is set, and shows the
        // toggle; shorter text shows in full without the toggle.
        if (sb.toString().length() > 40) {
            holder.tv_show_one.setVisibility(View.VISIBLE);
            holder.tvUseDescription.setMaxLines(oneShowAll ? 100 : 2);
            holder.tvUseDescription.setText(sb.toString());
        } else {
            holder.tv_show_one.setVisibility(View.GONE);
            holder.tvUseDescription.setMaxLines(100);
            holder.tvUseDescription.setText(sb.toString());
        }
    }

    /**
     * Reads only the items of the first entry in level_except_fltr_ids and returns "" when there
     * are none. Example: items "A" and "B" give "指定商品不可用: A、B".
     */
    private String getUnAvailableGoods() {
        StringBuffer sb = new StringBuffer();
        if (mCouponData.level_except_fltr_ids == null ||
                mCouponData.level_except_fltr_ids.size() == 0 ||
                mCouponData.level_except_fltr_ids.get(0) == null ||
                mCouponData.level_except_fltr_ids.get(0).items == null ||
                mCouponData.level_except_fltr_ids.get(0).items.size() == 0) {
            return sb.toString();
        }
        for (AvailableGoodsItem item : mCouponData.level_except_fltr_ids.get(0).items) {
            // A separator goes before each item once some text is present.
            if (!TextUtils.isEmpty(sb)) {
                sb.append("、");
            }
            if (!TextUtils.isEmpty(item.dimension_content)) {
                sb.append(item.dimension_content);
            }
        }
        // An empty result is returned without the prefix, so setExchangeCouponRules can test it
        // for emptiness.
        if (TextUtils.isEmpty(sb.toString())) {
            return sb.toString();
        } else {
            return "指定商品不可用: " + sb.toString();
        }
    }

    /**
     * Mirrors getUnAvailableGoods for levelfltr_ids and adds the usable-goods prefix.
     */
    private String getAvailableGoods() {
        StringBuffer sb = new StringBuffer();
        if (mCouponData.levelfltr_ids == null ||
                mCouponData.levelfltr_ids.size() == 0 ||
                mCouponData.levelfltr_ids.get(0) == null ||
                mCouponData.levelfltr_ids.get(0).items == null ||
                mCouponData.levelfltr_ids.get(0).items.size() == 0) {
            return sb.toString();
        }
        for (AvailableGoodsItem item : mCouponData.levelfltr_ids.get(0).items) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("、");
            }
            if (!TextUtils.isEmpty(item.dimension_content)) {
                sb.append(item.dimension_content);
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return sb.toString();
        } else {
            return "指定商品可用: " + sb.toString();
        }
    }

    /**
     * A missing label, a non-zero code or an empty shop_info list means all stores are usable.
     * Otherwise the sub_unit_name values are joined with "、" after the store prefix.
     */
    private String getAvailableStores() {
        StringBuffer sb = new StringBuffer();
        if (mCouponData.shop_promotion_lable == null ||
                mCouponData.shop_promotion_lable.code != 0 ||
                mCouponData.shop_promotion_lable.shop_info == null ||
                mCouponData.shop_promotion_lable.shop_info.size() == 0) {
            return sb.append("全部门店均可使用").toString();
        }
        for (ShopInfoEntity item : mCouponData.shop_promotion_lable.shop_info) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("、");
            }
            if (!TextUtils.isEmpty(item.sub_unit_name)) {
                sb.append(item.sub_unit_name);
            }
        }
        // Returns "" when no store has a name, which leaves only the newline after the goods text.
        if (TextUtils.isEmpty(sb.toString())) {
            return sb.toString();
        } else {
            return "指定门店可用: " + sb.toString();
        }
    }

    /**
     * A CountDownTimer keeps ticking until it is cancelled or finishes, so without this call it
     * keeps writing into the bound holder.
     */
    public void cancelAllTimers() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Notified from the countdown's onFinish when the remaining time reaches zero.
     */
    public static interface ItemChildClickListener {
        public void onTimeLastFinish();

    }

    /**
     * With no listener set, a finished countdown leaves its last text and notifies no one.
     */
    public void setItemListener(ItemChildClickListener listener) {
        this.mItemListener = listener;
    }

    @Override
    public int getItemCount() {
        // The card is a single item, matching the SingleLayoutHelper passed to the constructor.
        return 1;
    }

    /**
     * Looks up every view once when the holder is created, so each bind reuses these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCost;
        public TextView tvTitle;
        public TextView tvStock;
        public TextView tvSellLimit;
        public TextView tvBuyLimit;
        public TextView tvBlackoutDate;
        public TextView tvUseDescription;
        public TextView tvFaceValue;
        public TextView tvUseDate;
        public TextView tvOriginal;
        public TextView tvUseInstructions;
        public TextView tvFaceValueHint;
        public TextView tvInstructionsHint;
        public TextView tvTimeLast;
        public RelativeLayout rl_spike;
        public TextView mTvConvert;
        public LinearLayout mLlConvert;
        public LinearLayout mLlFaceValueHint;
        public LinearLayout mLlBlackoutDate;
        public LinearLayout mLlUseDate;
        public LinearLayout mLlUseDescription;
        public LinearLayout itemContainer;
        public LinearLayout ll_goods_layout;
        public LinearLayout ll_no_goods;
        public RelativeLayout rl_comment;
        public TextView tv_comment;
        public ImageView im_arrow;
        public TextView tv_show_one;
        public TextView tv_show_two;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            tvCost = itemView.findViewById(R.id.tv_cost);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStock = itemView.findViewById(R.id.tv_stock);
            tvSellLimit = itemView.findViewById(R.id.tv_sell_limit);
            tvBuyLimit = itemView.findViewById(R.id.tv_buy_limit);
            tvBlackoutDate = itemView.findViewById(R.id.tv_blackout_date);
            tvUseDescription = itemView.findViewById(R.id.tv_use_description);
            tvFaceValue = itemView.findViewById(R.id.tv_face_value);
            tvUseDate = itemView.findViewById(R.id.tv_use_date);
            tvOriginal = itemView.findViewById(R.id.tv_original);
            tvUseInstructions = itemView.findViewById(R.id.tv_use_instructions);
            tvFaceValueHint = itemView.findViewById(R.id.tv_face_value_hint);
            tvInstructionsHint = itemView.findViewById(R.id.tv_instructions_hint);
            tvTimeLast = itemView.findViewById(R.id.tv_time_last);
            rl_spike = itemView.findViewById(R.id.rl_spike);
            mTvConvert = itemView.findViewById(R.id.tv_convert);
            mLlConvert = itemView.findViewById(R.id.ll_convert);
            mLlFaceValueHint = itemView.findViewById(R.id.ll_face_value_hint);
            mLlBlackoutDate = itemView.findViewById(R.id.ll_blackout_date);
            mLlUseDate = itemView.findViewById(R.id.ll_use_date);
            mLlUseDescription = itemView.findViewById(R.id.ll_use_description);
            ll_goods_layout = itemView.findViewById(R.id.ll_goods_layout);
            ll_no_goods = itemView.findViewById(R.id.ll_no_goods);
            rl_comment = itemView.findViewById(R.id.rl_comment);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            im_arrow = itemView.findViewById(R.id.im_arrow);
            tv_show_one = itemView.findViewById(R.id.tv_show_one);
            tv_show_two = itemView.findViewById(R.id.tv_show_two);

        }
    }
}
