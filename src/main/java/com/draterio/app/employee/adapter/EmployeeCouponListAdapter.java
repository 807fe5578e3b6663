/*
 * Binds a list of employee coupons into rows of a vlayout DelegateAdapter laid out in a single
 * linear column. Each bind fills the price area, platform badge, title, validity window and usage
 * text from the item entity, then wires three clicks: toggling the inline detail panel, opening a
 * coupon detail popup, and requesting a share id before opening a share popup. The expanded state
 * is stored in each entity's show_info flag, so it survives view recycling and is read back on
 * every bind. The tab type fixed at construction decides whether the share button appears at all.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmployeeCouponItemEntity;
import com.draterio.app.employee.entity.EmployeeCouponShareEntity;
import com.draterio.app.employee.pop.CouponDetailPopup;
import com.draterio.app.employee.pop.ShareCoponPopup;
import com.draterio.app.employee.util.EmployeeUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.List;

public class EmployeeCouponListAdapter extends DelegateAdapter.Adapter<EmployeeCouponListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Only 0 is checked: on that tab the share button is shown, and any other value hides it.
     */
    private int tabType;
    /**
     * Kept by reference, not copied; changes the caller makes to this list appear only after a
     * notify call on the adapter.
     */
    private List<EmployeeCouponItemEntity> mList;

    public EmployeeCouponListAdapter(Context context, int type, List<EmployeeCouponItemEntity> list) {
        this.mContext = context;
        this.tabType = type;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public EmployeeCouponListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_coupon_item, parent, false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(EmployeeCouponListAdapter.MyViewHolder holder, int i) {
        // getItemCount already returns 0 in this case, so this guard only matters if a bind is
        // requested anyway.
        if (mList == null || mList.size() == 0) {
            return;
        }

        final EmployeeCouponItemEntity couponInfo = mList.get(i);
        //折扣
        setPriceAndCoupon(holder, couponInfo);
        setPlatformType(holder, couponInfo);

        holder.tv_title.setText(couponInfo.title);
        //显示优惠券的有效时间段
        if (!TextUtils.isEmpty(couponInfo.use_begin_date) && !TextUtils.isEmpty(couponInfo.use_begin_end)) {
            // Both start and end must be present; otherwise the line is blanked and made
            // INVISIBLE, which keeps its space so row heights stay the same.
            setTvMsg(holder.tv_time, getCpnTime(couponInfo.use_begin_date, couponInfo.use_begin_end));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            setTvMsg(holder.tv_time, "");
            holder.tv_time.setVisibility(View.INVISIBLE);
        }

        // Falls back to a fixed label meaning there are no usage instructions.
        if (TextUtils.isEmpty(couponInfo.use_instructions)) {
            setTvMsg(holder.tv_detail_value, "无使用说明");
        } else {
            setTvMsg(holder.tv_detail_value, String.valueOf(couponInfo.use_instructions));
        }
        if (tabType == 0) {
            holder.tv_share.setVisibility(View.VISIBLE);
            //判断是否已过期的时间结点
            if (!TextUtils.isEmpty(couponInfo.use_begin_end)) {
                // The coupon counts as expired when the current time from DateUtil is greater than
                // the end value parsed as a long; a non-numeric end string throws
                // NumberFormatException here. An expired button turns grey with the expired label
                // but keeps its click listener.
                if (DateUtil.getCurrentTimeInLong() > Long.valueOf(couponInfo.use_begin_end)) {
                    holder.tv_share.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.lw_cccccc));
                    holder.tv_share.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.tv_share.setText("已过期");
                } else {
                    holder.tv_share.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FFE100));
                    holder.tv_share.setTextColor(ContextCompat.getColor(mContext, R.color.lw_333333));
                    holder.tv_share.setText("分享");
                }
            } else {
                // With no end time the coupon is treated as not expired and gets the normal yellow
                // share style.
                holder.tv_share.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FFE100));
                holder.tv_share.setTextColor(ContextCompat.getColor(mContext, R.color.lw_333333));
                holder.tv_share.setText("分享");
            }
        } else {
            holder.tv_share.setVisibility(View.GONE);
        }

        // Reads the flag every bind, so a recycled holder always matches its current item.
        holder.rl_detail_view.setVisibility(couponInfo.show_info ? View.VISIBLE : View.GONE);
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the entity itself and rebinds every row, so the visibility set
                // above picks up the new state.
                couponInfo.show_info = !couponInfo.show_info;
                notifyDataSetChanged();
            }
        });

        holder.tv_coupon_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drag-to-dismiss is turned off, and the popup receives only the coupon series.
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new CouponDetailPopup(mContext, couponInfo.series))
                        .show();
            }
        });

        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is asynchronous: the share popup opens only on success, with the
                // series and the returned data field, while a failure shows a toast saying the
                // share id could not be fetched.
                EmployeeUtil.getShareId(couponInfo.series, new CommendCallBack<EmployeeCouponShareEntity>() {
                    @Override
                    public void onSuccess(EmployeeCouponShareEntity data) {
                        new XPopup.Builder(mContext)
                                .enableDrag(false)
                                .asCustom(new ShareCoponPopup(mContext, couponInfo.series, data.data))
                                .show();
                    }

                    @Override
                    public void onFailed(String fail) {
                        BLToast.showToast(mContext, "获取分享Id失败");
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mList != null ? mList.size() : 0);
    }

    /**
     * Picks the badge text and colour from the platform string. Null or an exact "90" gives the
     * general and store badges respectively; a string containing "98" or "99" gives the online
     * badge, switched back to general if it also contains "90"; anything else is general. For
     * example "90,98" first becomes online, then general.
     */
    public void setPlatformType(MyViewHolder holder, EmployeeCouponItemEntity couponItem) {
        String platformType = couponItem.applicable_platform;
        if (platformType == null) {
            setTvMsg(holder.tv_cp_type, "通用券");
            holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_2b59f1));
        } else {
            if (TextUtils.equals(platformType, "90")) {
                setTvMsg(holder.tv_cp_type, "门店券");
                holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_ffa610));
            } else if (platformType.contains("98") || platformType.contains("99")) {
                setTvMsg(holder.tv_cp_type, "线上券");
                holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_12a742));
                if (platformType.contains("90")) {
                    setTvMsg(holder.tv_cp_type, "通用券");
                    holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_2b59f1));
                }
            } else {
                setTvMsg(holder.tv_cp_type, "通用券");
                holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_2b59f1));
            }

            if (platformType != null) {
                // Coupon type "2" replaces whatever badge was chosen with the free-shipping badge,
                // but only when a platform value exists; a null platform keeps the general badge.
                if (TextUtils.equals("2",couponItem.coupontype)) {
                    setTvMsg(holder.tv_cp_type, "包邮券");
                    holder.tv_cp_type.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.cp_f5341f));
                }
            }
        }
    }

    /**
     * Chooses which price decoration is visible and formats the price by coupon type: "0" shows
     * the discount suffix with rebatePrices, "1" shows the currency sign with
     * LwToolUtil.colverPrices. Any other type changes nothing, so a recycled holder keeps its
     * previous price views.
     */
    public void setPriceAndCoupon(MyViewHolder holder, EmployeeCouponItemEntity couponItem) {

        if (TextUtils.equals("0", couponItem.coupontype)) {
            holder.tv_sign.setVisibility(View.GONE);
            holder.tv_rebate.setVisibility(View.VISIBLE);
            holder.tv_package.setVisibility(View.GONE);

            setTvMsg(holder.tv_price, rebatePrices(couponItem.face_value));

        } else if (TextUtils.equals("1", couponItem.coupontype)) {
            holder.tv_sign.setVisibility(View.VISIBLE);
            holder.tv_rebate.setVisibility(View.GONE);
            holder.tv_package.setVisibility(View.GONE);

            setTvMsg(holder.tv_price, LwToolUtil.colverPrices(couponItem.face_value));

        } else if (TextUtils.equals("2", couponItem.coupontype)) {

            // For type "2", a zero face value shows the whole-order label with the package view
            // instead of an amount.
            if (couponItem.face_value == 0) {
                holder.tv_sign.setVisibility(View.GONE);
                holder.tv_rebate.setVisibility(View.GONE);
                holder.tv_package.setVisibility(View.VISIBLE);
                setTvMsg(holder.tv_price, "整单");
            } else {
                holder.tv_sign.setVisibility(View.VISIBLE);
                holder.tv_rebate.setVisibility(View.GONE);
                holder.tv_package.setVisibility(View.GONE);
                setTvMsg(holder.tv_price, LwToolUtil.colverPrices(couponItem.face_value));
            }
        }
    }

    /**
     * Null or empty text is shown as an empty string.
     */
    public void setTvMsg(TextView textView, String Msg) {
        textView.setText(TextUtils.isEmpty(Msg) ? "" : Msg);
    }

    /**
     * Truncates the face value to an int and divides by ten as a BigDecimal, so 85.0 becomes 85
     * and then "8.5"; any fraction in the input is dropped before dividing.
     */
    public String rebatePrices(double money) {
        BigDecimal newMoney = new BigDecimal(String.valueOf((int) money));
        BigDecimal newMoneys = new BigDecimal("10");

        return "" + newMoney.divide(newMoneys);
    }

    /**
     * Both values are parsed as longs, so a non-numeric string throws NumberFormatException. Each
     * one is formatted with COMPLETE_FORMAT_SEVEN, and the two are joined with a hyphen.
     */
    public static String getCpnTime(String timeStart, String timeEnd) {
        return DateUtil.getTimeStr(Long.valueOf(timeStart), DateUtil.COMPLETE_FORMAT_SEVEN) + "-" +
                DateUtil.getTimeStr(Long.valueOf(timeEnd), DateUtil.COMPLETE_FORMAT_SEVEN);
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references; the casts
     * depend on the view types declared in employee_coupon_item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView iv_head;

        private TextView tv_title;
        private TextView tv_time;

        private RoundTextView tv_detail_value;
        private RoundTextView tv_coupon_detail;
        private RoundTextView tv_share;

        private LinearLayout ll_goods;

        private RoundLinearLayout ll_cpn_view;
        private TextView tv_price;
        private TextView tv_sign;
        private TextView tv_package;
        private TextView tv_rebate;
        private RoundTextView tv_cp_type;

        private LinearLayout rl_detail_view;
        private TextView tv_detail;

        public MyViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_detail_value = (RoundTextView) view.findViewById(R.id.tv_detail_value);
            tv_coupon_detail = (RoundTextView) view.findViewById(R.id.tv_coupon_detail);
            tv_share = (RoundTextView) view.findViewById(R.id.tv_share);

            ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);

            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            tv_package = (TextView) view.findViewById(R.id.tv_package);
            tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);
            rl_detail_view = (LinearLayout) view.findViewById(R.id.rl_detail_view);

            ll_cpn_view = (RoundLinearLayout) view.findViewById(R.id.ll_cpn_view);
            tv_cp_type = (RoundTextView) view.findViewById(R.id.tv_cp_type);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);

        }
    }
}
