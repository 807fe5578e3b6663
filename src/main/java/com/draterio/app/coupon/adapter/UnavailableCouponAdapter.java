/*
 * Renders coupon rows in a list through BaseQuickAdapter, using one item layout whose views are
 * cached in the nested Holder. For each row, convert hands the CouponItemInfo to Holder.bind,
 * which fills price, title, validity time and usage tip, then calls setPlatformType for the
 * platform badge and setTypeBg to choose colors, backgrounds, action label and arrow from the
 * row's tab status string and start date. Click listeners are set again on every bind, so each one
 * acts on the item currently shown. The expanded or collapsed detail state lives on the data item
 * rather than the holder, so it carries across view reuse.
 */
package com.draterio.app.coupon.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.floor.CouponItemInfo;
import com.draterio.app.coupon.pop.CouponActivationPop;
import com.draterio.app.coupon.pop.SendCouponPopup;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.util.Date;
import java.util.List;

public class UnavailableCouponAdapter extends BaseQuickAdapter<CouponItemInfo, UnavailableCouponAdapter.Holder> {
    /**
     * Every row uses the single cp_item_view layout, and the given list becomes the adapter's
     * data.
     */
    public UnavailableCouponAdapter(List<CouponItemInfo> couponInfos) {
        super(R.layout.cp_item_view,couponInfos);
    }

    /**
     * Called by the base adapter for each visible position. All row state is applied in
     * Holder.bind, so a reused holder is refreshed entirely from the new item.
     */
    @Override
    protected void convert(UnavailableCouponAdapter.Holder holder, CouponItemInfo item) {
        holder.bind(item);
    }

    /**
     * Non-static inner class, so the click handlers inside bind can call the enclosing adapter's
     * notifyDataSetChanged. Views are looked up once in the constructor and reused on every bind.
     */
    public class Holder extends BaseViewHolder{
        private TextView mTvPrice;
        private TextView mTvSign;
        private TextView mTvRebate;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvDetail;
        private ImageView mImArrow;
        private LinearLayout mLlDetail;
        private TextView mTvType;
        private ImageView mImType;
        private final ImageView mImMid;
        private RoundTextView mTvCpType;
        private RelativeLayout mRlItemView;
        private TextView tvSend;
        private TextView mDetailValue;
        private LinearLayout mDetailView;
        private LinearLayout mLlCpnView;
        private TextView tv_package;
        private RoundFrameLayout view_cover;
        private ImageView iv_activation;
        private TextView tv_activation;
        private FrameLayout frame_container;

        public Holder(View itemView) {
            super(itemView);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            mTvRebate = itemView.findViewById(R.id.tv_rebate);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvDetail = itemView.findViewById(R.id.tv_detail);
            mImArrow = itemView.findViewById(R.id.im_arrow);
            mLlDetail = itemView.findViewById(R.id.ll_detail);
            mTvType = itemView.findViewById(R.id.tv_type);
            mImType = itemView.findViewById(R.id.im_type);
            mImMid = itemView.findViewById(R.id.im_item_bg);
            mTvCpType = itemView.findViewById(R.id.tv_cp_type);
            mRlItemView = itemView.findViewById(R.id.rl_item_view);
            tvSend = itemView.findViewById(R.id.tv_send);
            mDetailValue = itemView.findViewById(R.id.tv_detail_value);
            mDetailView = itemView.findViewById(R.id.rl_detail_view);
            mLlCpnView = itemView.findViewById(R.id.ll_cpn_view);
            view_cover = itemView.findViewById(R.id.view_cover);
            tv_package = itemView.findViewById(R.id.tv_package);
            iv_activation = itemView.findViewById(R.id.iv_activation);
            tv_activation = itemView.findViewById(R.id.tv_activation);
            frame_container = itemView.findViewById(R.id.frame_container);
        }

        /**
         * Order matters: setPrice and the title and time are set first, then setPlatformType and
         * setTypeBg. setTypeBg overrides text colors on views filled earlier, such as the title
         * and price. Listeners are then attached and capture this call's couponInfo and itemEvent.
         */
        public void bind(CouponItemInfo couponInfo) {
            CouponItemInfo.CouponItemEvent itemEvent = couponInfo.itemEvent;
            setPrice(couponInfo);
            // When is_activate is set, the activation label is shown and the title is the
            // tv_empty_title string followed by the name. An empty name gives an empty title, not
            // the prefix alone.
            if (couponInfo.is_activate){
                tv_activation.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(couponInfo.name)){
                    mTvTitle.setText(itemView.getContext().getString(R.string.tv_empty_title)+couponInfo.name);
                }else {
                    mTvTitle.setText("");
                }
            }else {
                tv_activation.setVisibility(View.GONE);
                setTvMsg(mTvTitle,couponInfo.name);
            }

            // A range is shown only when both dates are non-empty. Otherwise the time view is
            // cleared and made INVISIBLE, which keeps its layout space, unlike GONE.
            if (!TextUtils.isEmpty(couponInfo.start_date)
                    && !TextUtils.isEmpty(couponInfo.end_date)){
                setTvMsg(mTvTime,CouponUtils.getCpnTime(couponInfo.start_date, couponInfo.end_date));
                mTvTime.setVisibility(View.VISIBLE);
            }else {
                setTvMsg(mTvTime,"");
                mTvTime.setVisibility(View.INVISIBLE);
            }
            // A null usetip becomes empty text through setTvMsg. Any other value is shown through
            // String.valueOf. The detail panel's visibility follows the item's detailStatus flag.
            setTvMsg(mDetailValue, couponInfo.usetip == null ? null : String.valueOf(couponInfo.usetip));
            mDetailView.setVisibility(couponInfo.detailStatus ? View.VISIBLE : View.GONE);
            setPlatformType(couponInfo);

            setTypeBg(couponInfo);
            mTvType.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // A start date later than the current time makes the click do nothing.
                    // Otherwise onTypeClick fires only when an event callback is set and status
                    // equals 1. For example, status 2 with a past start date is ignored.
                    Date effDate = DateUtil.stringToDate(couponInfo.start_date, DateUtil.DEFAULT_FORMAT);
                    long eff = effDate.getTime();
                    long now = DateUtil.getCurrentTimeInLong();
                    if(eff > now){
                        return;
                    }
                    if(null != itemEvent && 1 == couponInfo.status){
                        itemEvent.onTypeClick(couponInfo);
                    }
                }
            });

            mLlDetail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The toggle is stored on the data item and then the whole list is rebound.
                    // The next bind shows or hides the detail panel and picks the arrow image from
                    // the new flag.
                    couponInfo.detailStatus = !couponInfo.detailStatus;
                    notifyDataSetChanged();
                }
            });

            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share popup cannot be dragged or dismissed by touching outside it, so it
                    // closes only through its own controls.
                    new XPopup.Builder(tvSend.getContext())
                            .enableDrag(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new SendCouponPopup(tvSend.getContext(),couponInfo) )
                            .show();
                }
            });

            frame_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Activation is offered only for rows whose tab status is "8" and whose
                    // can_activate flag is set. Confirming in the popup passes the row's context
                    // and item to itemEvent.onActivationClick.
                    if (TextUtils.equals("8",couponInfo.mTabstatus)){
                        if (couponInfo.can_activate) {
                            new XPopup.Builder(itemView.getContext()).enableDrag(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CouponActivationPop(itemView.getContext(),new CouponActivationPop.OnActivationClickListener() {
                                        @Override
                                        public void onClick() {
                                            itemEvent.onActivationClick(itemView.getContext(),couponInfo);
                                        }
                                    }))
                                    .show();
                        }
                    }
                }
            });
        }

        /**
         * Three tab statuses are styled here: "1", split by whether the start date is still in the
         * future, plus "9" and "8". Any other value leaves these views as they were styled before.
         * Only the "9" branch shows the cover view. The other branches hide it, so a reused row
         * does not keep it.
         */
        public void setTypeBg(CouponItemInfo itemInfo){
            if (TextUtils.equals("1",itemInfo.mTabstatus)) {
                Date effDate = DateUtil.stringToDate(itemInfo.start_date, DateUtil.DEFAULT_FORMAT);
                long eff = effDate.getTime();
                long now = DateUtil.getCurrentTimeInLong();
                if (eff > now) {
                    //未生效
                    setTvColor(mTvTitle, R.color.color_999999);
                    seImageDwb(mImMid, R.mipmap.cp_eprd_bg);
                    seViewBg(mLlCpnView, R.drawable.cp_eprd_bg);
                    view_cover.setVisibility(View.GONE);

                    setTvColor(mTvSign, R.color.cp_cccccc);
                    setTvColor(mTvRebate,R.color.cp_cccccc);
                    setTvColor(mTvPrice,R.color.cp_cccccc);

                    mTvType.setText(itemView.getContext().getString(R.string.coupon_title_no_effect));
                    seViewBg(mTvType, R.mipmap.cp_btn_bg_unuse);
                    setTvColor(mTvType, R.color.white);
                    // The send label appears only when share_other_sign is 1. In this
                    // not-yet-effective branch it uses the grey text and the icon_cp_no_send
                    // background, while the usable branch below uses the cp_791212 color and
                    // icon_cp_send.
                    if (itemInfo.share_other_sign == 1){
                        tvSend.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                        tvSend.setVisibility(View.VISIBLE);
                        tvSend.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_cp_no_send));
                    }else {
                        tvSend.setVisibility(View.GONE);
                    }
                    mImType.setVisibility(View.GONE);
                    // The arrow helpers get the inverse of detailStatus, so true means the detail
                    // panel is collapsed.
                    convertGreyArrow(!itemInfo.detailStatus);
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
                }else {
                    //未使用，可使用
                    setTvColor(mTvTitle, R.color.color_333333);
                    seImageDwb(mImMid, R.mipmap.cp_unused_bg);
                    seViewBg(mLlCpnView, R.drawable.cp_unused_bg);
                    view_cover.setVisibility(View.GONE);

                    setTvColor(mTvSign, R.color.cp_791212);
                    setTvColor(mTvRebate,R.color.cp_791212);
                    setTvColor(mTvPrice,R.color.cp_791212);
                    mTvType.setText(itemView.getContext().getString(R.string.tv_type_value));
                    seViewBg(mTvType, R.mipmap.cp_btn_bg_use);
                    setTvColor(mTvType, R.color.cp_791212);
                    mImType.setVisibility(View.GONE);
                    if (itemInfo.share_other_sign == 1){
                        tvSend.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cp_791212));
                        tvSend.setVisibility(View.VISIBLE);
                        tvSend.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.icon_cp_send));
                    }else {
                        tvSend.setVisibility(View.GONE);
                    }
                    convertBlackArrow(!itemInfo.detailStatus);
                }
            }else if (TextUtils.equals("9",itemInfo.mTabstatus)){
                //已使用
                setTvColor(mTvTitle, R.color.color_333333);
                seImageDwb(mImMid, R.mipmap.cp_unused_bg);
                seViewBg(mLlCpnView, R.drawable.cp_unused_bg);

                setTvColor(mTvSign, R.color.cp_791212);
                setTvColor(mTvRebate,R.color.cp_791212);
                setTvColor(mTvPrice,R.color.cp_791212);
                view_cover.setVisibility(View.VISIBLE);


                // Rows with tab status "9" use the coupon_title_used label and show the type image
                // with whatever drawable it already holds. The send label's visibility is not
                // changed here.
                mTvType.setText(itemView.getContext().getString(R.string.coupon_title_used));
                seViewBg(mTvType, R.mipmap.cp_btn_bg_use);
                setTvColor(mTvType, R.color.cp_791212);
                mImType.setVisibility(View.VISIBLE);
                convertBlackArrow(!itemInfo.detailStatus);
            }else if (TextUtils.equals("8",itemInfo.mTabstatus)){
                setTvColor(mTvTitle, R.color.color_999999);
                seImageDwb(mImMid, R.mipmap.cp_eprd_bg);
                seViewBg(mLlCpnView, R.drawable.cp_eprd_bg);
                view_cover.setVisibility(View.GONE);

                setTvColor(mTvSign, R.color.cp_cccccc);
                setTvColor(mTvRebate,R.color.cp_cccccc);
                setTvColor(mTvPrice,R.color.cp_cccccc);

                // Rows with tab status "8" use the coupon_title_expired label with the
                // icon_cp_no_used image, grey colors, and the activation icon only when
                // can_activate is true.
                mTvType.setText(itemView.getContext().getString(R.string.coupon_title_expired));
                seViewBg(mTvType, R.mipmap.cp_btn_bg_unuse);
                setTvColor(mTvType, R.color.white);
                mImType.setVisibility(View.GONE);
                mImType.setVisibility(View.VISIBLE);
                mImType.setImageDrawable(ContextCompat.getDrawable(mImType.getContext(), R.mipmap.icon_cp_no_used));
                convertGreyArrow(!itemInfo.detailStatus);
                Log.e("lcc","can_activate="+itemInfo.can_activate);
                if (itemInfo.can_activate){
                    iv_activation.setVisibility(View.VISIBLE);
                }else {
                    iv_activation.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The badge is shown by default and hidden only when no rule matches. A comma means
         * several platforms and gives the universal badge, as do an empty value and the literal
         * text "null". Otherwise substrings are tested in order "90", "98", "99". For example,
         * "98" gives the online badge, "990" matches "90" first and gives the store badge, and
         * "12" hides the badge.
         */
        public void setPlatformType(CouponItemInfo itemInfo){
            String applicable_platform = itemInfo.applicable_platform;
            mTvCpType.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(applicable_platform)&&applicable_platform.contains(",")){
                setUniversal(itemInfo);
            }else if (TextUtils.isEmpty(applicable_platform)||TextUtils.equals("null",applicable_platform)){
                setUniversal(itemInfo);
            }else {
                if (applicable_platform.contains("90")){
                    setStore(itemInfo);
                }else if (applicable_platform.contains("98")){
                    setOnline(itemInfo);
                }else if (applicable_platform.contains("99")){
                    setOnline(itemInfo);
                }else {
                    mTvCpType.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Type "2" gets its own badge text regardless of platform. Every other type gets the
         * universal text. Each badge turns grey when isInvalid reports tab status "8", and
         * otherwise takes its own color.
         */
        public void setUniversal(CouponItemInfo itemInfo){
            if (TextUtils.equals("2",itemInfo.type)){
                setTvMsg(mTvCpType,"包邮券");
                if (isInvalid(itemInfo.mTabstatus)){
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
                }else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_f5341f));
                }
            }else {
                setTvMsg(mTvCpType,"通用券");
                if (isInvalid(itemInfo.mTabstatus)){
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
                }else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_2b59f1));
                }
            }
        }

        /**
         * Same shape as setUniversal, but the non-"2" text and its color differ. Type "2" shares
         * setUniversal's text and color exactly.
         */
        public void setOnline(CouponItemInfo itemInfo){
            if (TextUtils.equals("2",itemInfo.type)){
                setTvMsg(mTvCpType,"包邮券");
                if (isInvalid(itemInfo.mTabstatus)){
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
                }else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_f5341f));
                }
            }else {
                setTvMsg(mTvCpType,"线上券");
                if (isInvalid(itemInfo.mTabstatus)){
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
                }else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_12a742));
                }
            }
        }

        /**
         * Store badges ignore the coupon type and change color only for invalid status.
         */
        private void setStore(CouponItemInfo itemInfo){
            setTvMsg(mTvCpType,"门店券");
            if (isInvalid(itemInfo.mTabstatus)){
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4));
            }else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_ffa610));
            }
        }


        /**
         * Only the exact string "8" counts. A null state returns false.
         */
        public boolean isInvalid(String state){
            return TextUtils.equals("8", state);
        }

        /**
         * The layout depends on type. For "0", qmz is formatted by CouponUtils.rebatePrices and
         * the rebate suffix is shown. For "1", qje is formatted with the sign shown. For "8", a
         * fixed character is shown. For "2", qmz of 0 shows the package label and fixed text,
         * while any other qmz is shown as a price with the sign. Other types leave these views as
         * they were.
         */
        public void setPrice(CouponItemInfo itemInfo){
            if (TextUtils.equals("0",itemInfo.type)){
                mTvSign.setVisibility(View.GONE);
                mTvRebate.setVisibility(View.VISIBLE);
                tv_package.setVisibility(View.GONE);
                setTvMsg(mTvPrice, CouponUtils.rebatePrices(itemInfo.qmz));
            }else if (TextUtils.equals("1",itemInfo.type)){
                mTvSign.setVisibility(View.VISIBLE);
                mTvRebate.setVisibility(View.GONE);
                tv_package.setVisibility(View.GONE);
                setTvMsg(mTvPrice,LwToolUtil.colverPrices(itemInfo.qje));
            }else if (TextUtils.equals("8",itemInfo.type)){
                mTvSign.setVisibility(View.GONE);
                mTvRebate.setVisibility(View.GONE);
                tv_package.setVisibility(View.GONE);
                setTvMsg(mTvPrice,"兑");
            }else if (TextUtils.equals("2",itemInfo.type)){
                if (itemInfo.qmz==0){
                    mTvSign.setVisibility(View.GONE);
                    mTvRebate.setVisibility(View.GONE);
                    tv_package.setVisibility(View.VISIBLE);
                    setTvMsg(mTvPrice,"整单");
                }else {
                    mTvSign.setVisibility(View.VISIBLE);
                    mTvRebate.setVisibility(View.GONE);
                    tv_package.setVisibility(View.GONE);
                    setTvMsg(mTvPrice,LwToolUtil.colverPrices(itemInfo.qmz));
                }
            }
        }

        /**
         * Resolves the drawable with the row's context. seImageDwb below uses the image view's own
         * context instead.
         */
        public void seViewBg(View view, int id) {
            view.setBackground(ContextCompat.getDrawable(itemView.getContext(), id));
        }

        public void seImageDwb(ImageView imageView, int id) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), id));
        }

        public void setTvColor(TextView tv, int id) {
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), id));
        }

        /**
         * Null and empty strings both become "", so callers can pass possibly-null fields
         * directly.
         */
        public void setTvMsg(TextView tv, String msg) {
            msg = TextUtils.isEmpty(msg) ? "" : msg;
            tv.setText(msg);
        }

        /**
         * True, the collapsed state as callers pass it, gives cp_icon_down. False gives
         * cp_icon_down_two. Used for the grey, inactive styles.
         */
        public void convertGreyArrow(boolean status){
            if(status){
                mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_down));
            }else {
                mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_down_two));
            }
        }

        /**
         * Counterpart for the usable and used styles. True, the collapsed state, gives cp_icon_up,
         * and false gives cp_icon_up_two.
         */
        public void convertBlackArrow(boolean status){
            if(status){
                mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_up));
            }else {
                mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_up_two));
            }
        }
    }
}
