/*
 * Renders one coupon or promotion-level header floor, plus its category and sort filters. bind
 * reads a MallSuitablePar and switches between the level text and the coupon block by channel. It
 * formats the price by coupon type, then lazily builds two popups whose selections update cat_id,
 * sortStr and isFirstType. Each selection calls the item's CouponTitleItemEvent and posts a
 * RefreshActivityDataEvent on EventBus with the same three values.
 */
package com.draterio.app.onlinemall.suitable.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.event.RefreshActivityDataEvent;
import com.draterio.app.onlinemall.suitable.pop.CustomSelectOrderPopup;
import com.draterio.app.onlinemall.suitable.pop.CustomSelectTypePopup;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.math.BigDecimal;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class MallSuitableFloor extends BaseFloorHolder<Floor<MallSuitablePar>> {

    private final TextView mTvSign;
    private final TextView mTvPrice;
    private final TextView mTvRebate;
    private final TextView mTvTitle;
    private final TextView mTvTime;
    private final TextView mTvLeast;
    private final RelativeLayout mRlCouponView;

    private final TextView mTvLevel;
    /**
     * Written only by the order popup callback, which also derives sortStr and the label from it.
     */
    private int selectOrderPosition = 0;//综合排序0 1 销量从高到低 2 价格由高到低 3价格由低到高

    private CustomSelectTypePopup mSelectPop;
    private CustomSelectOrderPopup mOrderPop;

    private final RoundTextView tv_type;
    private final RoundTextView tv_order;

    private LinearLayout ll_layout_tab;
    private LinearLayout vi_error;
    private boolean popIsShow = false;
    private boolean popTypeIsShow = false;
    /**
     * Both stay null until the matching popup reports a choice; whatever they hold is sent
     * unchanged in refresh requests.
     */
    private String cat_id, sortStr;

    /**
     * Decides which argument slot receives cat_id: true sends it as the first, parent-category
     * argument, false as the second.
     */
    private boolean isFirstType = false;//是否选中一级分类，true选中,false未选中

    /**
     * Looks up each child view once; a layout missing one of these ids leaves a null field, and
     * the first bind that touches it throws.
     */
    public MallSuitableFloor(View itemView) {
        super(itemView);

        mTvSign = (TextView) itemView.findViewById(R.id.tv_sign);
        mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTvRebate = (TextView) itemView.findViewById(R.id.tv_rebate);
        mTvLeast = (TextView) itemView.findViewById(R.id.tv_least);
        mRlCouponView = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_view);
        mTvLevel = (TextView) itemView.findViewById(R.id.tv_level);
        tv_type = (RoundTextView) itemView.findViewById(R.id.tv_type);
        tv_order = (RoundTextView) itemView.findViewById(R.id.tv_order);
        vi_error = (LinearLayout) itemView.findViewById(R.id.vi_error);

        ll_layout_tab = (LinearLayout) itemView.findViewById(R.id.ll_layout_tab);
    }

    @Override
    public void bind(Floor<MallSuitablePar> floor) {

        // A recycled holder is rebound with new data, so most branches below set both visible and
        // hidden states explicitly.
        final MallSuitablePar suitablePar = floor.getData();

        // Each setVisibility in this class is paired with a VdsAgent call that mirrors the change
        // to the GrowingIO SDK.
        if (suitablePar.isEmptyList) {
            vi_error.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vi_error, View.VISIBLE);
        } else {
            vi_error.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vi_error, View.GONE);
        }

        // Level mode shows only the level text; an empty levelDescription keeps whatever text the
        // view held before.
        if (TextUtils.equals("promSuitableGood", suitablePar.TypeChannel)) {

            mTvLevel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvLevel, View.VISIBLE);
            mRlCouponView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlCouponView, View.GONE);

            if (!TextUtils.isEmpty(suitablePar.levelDescription)) {
                mTvLevel.setText(suitablePar.levelDescription);
            }

        } else {
            mTvLevel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvLevel, View.GONE);
            mRlCouponView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlCouponView, View.VISIBLE);

            // A null name is passed as an empty string, so setTvMsg clears the title.
            setTvMsg(mTvTitle, suitablePar.name == null ? "" : String.valueOf(suitablePar.name));

            // Dates show only when both are present; INVISIBLE rather than GONE keeps the row's
            // space when they are not.
            if (!TextUtils.isEmpty(suitablePar.startDate) && !TextUtils.isEmpty(suitablePar.endDate)) {
                setTvMsg(mTvTime, getTime(suitablePar.startDate, suitablePar.endDate));
                mTvTime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvTime, View.VISIBLE);
            } else {
                setTvMsg(mTvTime, "");
                mTvTime.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvTime, View.INVISIBLE);
            }

            // Price formatting depends on type: "0" discount, "1" cash amount with the sign view,
            // "8" fixed exchange label, "2" whole-order or amount. Any other type leaves the
            // price, sign and rebate views as the previous binding set them.
            if (TextUtils.equals("0", suitablePar.type)) {
                mTvSign.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvSign, View.GONE);
                mTvRebate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvRebate, View.VISIBLE);

                // Discount value is stored in tenths, e.g. qmz "85" becomes 8.5; a null qmz clears
                // the price.
                if (suitablePar.qmz != null) {
                    // A qmz that is not a number makes the BigDecimal constructor throw
                    // NumberFormatException. Dividing by 10 always gives an exact decimal, so
                    // divide needs no rounding mode; for example "90" gives 9 and "5" gives 0.5.
                    BigDecimal qMz = new BigDecimal(String.valueOf(suitablePar.qmz));
                    BigDecimal result = qMz.divide(new BigDecimal("10"));
                    setTvMsg(mTvPrice, result + "");
                } else {
                    setTvMsg(mTvPrice, "");
                }
            } else if (TextUtils.equals("1", suitablePar.type)) {
                mTvSign.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvSign, View.VISIBLE);
                mTvRebate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvRebate, View.GONE);

                // A null qje clears the price.
                setTvMsg(mTvPrice, suitablePar.qje == null ? "" : suitablePar.qje + "");

            } else if (TextUtils.equals("8", suitablePar.type)) {
                mTvSign.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvSign, View.GONE);
                mTvRebate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvRebate, View.GONE);

                setTvMsg(mTvPrice, "兑");

            } else if (TextUtils.equals("2", suitablePar.type)) {//类型2：qmz等于0时显示整单
                // qmz must equal the string "0" exactly; "0.0" or null fall through to the amount
                // branch.
                if (TextUtils.equals(suitablePar.qmz, "0")) {
                    mTvSign.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvSign, View.GONE);
                    mTvRebate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvRebate, View.GONE);

                    setTvMsg(mTvPrice, "整单");
                } else {
                    mTvSign.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvSign, View.GONE);
                    mTvRebate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvRebate, View.GONE);
                    setTvMsg(mTvPrice, suitablePar.qje + "");
                }
            }

            // An empty or null leastCost hides the threshold; "100" renders as 满100元可用.
            if (!TextUtils.isEmpty(suitablePar.leastCost)) {
                mTvLeast.setText("满" + suitablePar.leastCost + "元可用");
                mTvLeast.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvLeast, View.VISIBLE);
            } else {
                mTvLeast.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvLeast, View.GONE);
            }


        }

        // Both popups are built on the first bind only and kept for the holder's life. Their
        // listeners capture that bind's suitablePar, so later rebinds still report selections
        // through the first item's mItemEvent, and qbarcode is read only then.
        if (mSelectPop == null) {
            mSelectPop = new CustomSelectTypePopup(itemView.getContext(), suitablePar.qbarcode, "",
                    new CustomSelectTypePopup.OnSelectTypeClickListener() {
                        @Override
                        public void onclick(String catName, String catId, boolean isFirstType) {

                            // cat_id is remembered so a later sort change can resend the same
                            // category.
                            cat_id = catId;

                            tv_type.setText(catName);

                            MallSuitableFloor.this.isFirstType = isFirstType;

                            // Example: choosing a first-level category with id "12" before any
                            // sort calls refreshGoodsList("12", "", null); a sub-category goes in
                            // the second slot instead.
                            if (MallSuitableFloor.this.isFirstType) {
                                suitablePar.mItemEvent.refreshGoodsList(cat_id, "", sortStr);
                                EventBus.getDefault().post(new RefreshActivityDataEvent(cat_id, "", sortStr));
                            } else {
                                //刷新组件
                                suitablePar.mItemEvent.refreshGoodsList("", cat_id, sortStr);
                                EventBus.getDefault().post(new RefreshActivityDataEvent("", cat_id, sortStr));
                            }
                        }
                    });

            // Whenever the type popup is dismissed, the arrow resets to cp_icon_up, undoing the
            // icon set when it opened.
            mSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UnitUtil.setDrawableRight(itemView.getContext(), tv_type, R.mipmap.cp_icon_up, UIUtil.dip2px(itemView.getContext(), 5));
                }
            });
        }

        if (mOrderPop == null) {
            mOrderPop = new CustomSelectOrderPopup(itemView.getContext(),
                    new CustomSelectOrderPopup.OnSelectTypeClickListener() {
                        @Override
                        public void onclick(int positon) {

                            // Positions outside 0 to 3 keep the previous sortStr and label but
                            // still trigger the refresh below.
                            selectOrderPosition = positon;

                            if (selectOrderPosition == 0) {
                                sortStr = "";
                                tv_order.setText("综合排序");
                            } else if (selectOrderPosition == 1) {
                                sortStr = "soldQuantityDesc";
                                tv_order.setText("销量从高到低");
                            } else if (selectOrderPosition == 2) {
                                sortStr = "priceDesc";
                                tv_order.setText("价格从高到低");
                            } else if (selectOrderPosition == 3) {
                                sortStr = "priceAsc";
                                tv_order.setText("价格从低到高");
                            }

                            // Uses the category routing last set by the type popup. Before any
                            // category choice, cat_id is null and isFirstType false, so the
                            // request goes out as ("", null, sortStr).
                            if (MallSuitableFloor.this.isFirstType) {
                                //刷新组件
                                EventBus.getDefault().post(new RefreshActivityDataEvent(cat_id, "", sortStr));
                                suitablePar.mItemEvent.refreshGoodsList(cat_id, "", sortStr);
                            } else {
                                //刷新组件
                                EventBus.getDefault().post(new RefreshActivityDataEvent("", cat_id, sortStr));
                                suitablePar.mItemEvent.refreshGoodsList("", cat_id, sortStr);
                            }

                        }
                    });

            mOrderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UnitUtil.setDrawableRight(itemView.getContext(), tv_order, R.mipmap.cp_icon_up, UIUtil.dip2px(itemView.getContext(), 5));

                }
            });
        }

        // Listeners are reassigned on every bind but show the same popups. FastClickUtil discards
        // taps it judges too quick, so rapid repeat taps are ignored.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The popup drops below the tab row, and the arrow switches to cp_icon_up_two
                // until dismissal restores it.
                mSelectPop.showAsDropDown(ll_layout_tab);
                VdsAgent.showAsDropDown(mSelectPop, ll_layout_tab);
                UnitUtil.setDrawableRight(itemView.getContext(), tv_type, R.mipmap.cp_icon_up_two, UIUtil.dip2px(itemView.getContext(), 5));
            }
        });

        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                mOrderPop.showAsDropDown(ll_layout_tab);
                VdsAgent.showAsDropDown(mOrderPop, ll_layout_tab);
                UnitUtil.setDrawableRight(itemView.getContext(), tv_order, R.mipmap.cp_icon_up_two, UIUtil.dip2px(itemView.getContext(), 5));

            }
        });
    }

    /**
     * Converts each date from DEFAULT_FORMAT to COMPLETE_FORMAT_ONE_NEW and joins them with a
     * hyphen; bind calls it only when both strings are non-empty.
     */
    private String getTime(String startTime, String endTime) {
        return DateUtil.changeDateTimeFormat(startTime, DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_ONE_NEW)
                + "-" + DateUtil.changeDateTimeFormat(endTime, DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_ONE_NEW);
    }

    /**
     * Null or empty input sets an empty string, so setText never receives null and stale text from
     * a recycled view is cleared.
     */
    public void setTvMsg(TextView msg, String string) {
        if (!TextUtils.isEmpty(string)) {
            msg.setText(string);
        } else {
            msg.setText("");
        }

    }

}
