/*
 * Renders the order-confirmation coupon list as one section of a vlayout DelegateAdapter and turns
 * taps into callbacks to the owning screen. setCoCouponsBean supplies the context, the coupon
 * list, the currently selected coupon, the order type and the order's position; it has to run
 * before binding because bind loads drawables through that context. Each row's look depends on the
 * coupon's qtype (discount, full-reduction, freight, or card coupon) and on whether its qbarcode
 * matches the selected coupon. A tap on the detail area reports "tips" and a tap on the select
 * icon reports "select", sometimes after a confirmation popup. Card opening is recorded in the
 * shared CoReqParUtils singleton.
 */
package com.draterio.app.confirmorder.coupons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.pop.HourSelectCouponPopup;
import com.draterio.app.confirmorder.pop.UpdateSelectCouponPopup;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.List;

public class CoCouponsAdapter extends DelegateAdapter.Adapter<CoCouponsAdapter.BrandHolder> {

    private List<CoCouponsBean> mGoodsItemBeans;
    private Context mContext;
    private ICouponItemEvent itemEvent;
    //选中回显
    private CoCouponsBean mCoupons;
    /**
     * Only the value 1 changes behaviour: when a selected non-card coupon is tapped again, a
     * confirmation popup is shown before "select" is reported; 2 and every other value report it
     * directly.
     */
    private int orderType;
    /**
     * Index into CoReqParUtils.mOrderPayList, used when a card coupon opens the card, so it must
     * be a valid index into that list at tap time.
     */
    private int mOrderPosition;

    /**
     * Replaces all row state at once and redraws every row; the list is kept by reference, not
     * copied, so later changes to it show only after another notify call.
     */
    public void setCoCouponsBean(Context context, CoCouponsBean mCoupons, int orderType,
                                 List<CoCouponsBean> gAdapter, int mOrderPosition){
        mContext = context;
        this.mCoupons = mCoupons;
        mGoodsItemBeans = gAdapter;
        this.orderType = orderType;
        this.mOrderPosition = mOrderPosition;
        notifyDataSetChanged();
    }

    /**
     * Flips the bean's detailStatus, which bind reads to expand or collapse the usage note and
     * swap the arrow; the full refresh redraws every row, not only the tapped one.
     */
    public void setSelectTips(CoCouponsBean coCouponsBean){
        coCouponsBean.detailStatus = !coCouponsBean.detailStatus;
        notifyDataSetChanged();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.co_coupon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // The position is handed to bind so click callbacks can report which row was tapped.
        holder.bind(mGoodsItemBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list, e.g. before setCoCouponsBean is called, gives an empty section instead of a
        // crash.
        return mGoodsItemBeans == null ? 0:mGoodsItemBeans.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the rows in a single column inside the delegate layout.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    /**
     * Views are looked up once per holder; because holders are recycled, bind must set every
     * visibility and image it relies on, which is why each qtype branch resets the same group of
     * views.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {

        private TextView mTvSign;
        private TextView mTvPrice;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvRebate;
        private LinearLayout mLlDetail;
        private ImageView mImArrow;
        private LinearLayout mDetailView;
        private TextView mDetailValue;
        private ImageView mTvType;
        //邮费
        private TextView tv_fregiht;
        private TextView tv_cp_type;
        //背景、状态标识
        private ImageView im_item_bg,iv_cp_tag;
        //标题栏
        private TextView tv_layout_title;
        private TextView tv_mutually;


        public BrandHolder(View itemView) {
            super(itemView);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mLlDetail = itemView.findViewById(R.id.ll_detail);
            mImArrow = itemView.findViewById(R.id.im_arrow);
            mDetailView = itemView.findViewById(R.id.rl_detail_view);
            mDetailValue = itemView.findViewById(R.id.tv_detail_value);
            mTvRebate = itemView.findViewById(R.id.tv_rebate);
            mTvType = itemView.findViewById(R.id.tv_type);
            im_item_bg = itemView.findViewById(R.id.im_item_bg);
            tv_fregiht = itemView.findViewById(R.id.tv_fregiht);
            tv_cp_type = itemView.findViewById(R.id.tv_cp_type);
            iv_cp_tag = itemView.findViewById(R.id.iv_cp_tag);
            tv_layout_title = itemView.findViewById(R.id.tv_layout_title);
            tv_mutually = itemView.findViewById(R.id.tv_mutually);
        }

        /**
         * Fills one row: common text first, then the qtype-specific price, colours and background,
         * then the selection icon, the detail expansion and the two click listeners, which capture
         * this coupon and position.
         */
        public void bind(CoCouponsBean coupons, int pos) {
            setTvMsg(mTvTitle,coupons.qname);
            setTvMsg(mTvTime,getTime(coupons.sdate,coupons.edate));
            // Only the value 1 shows the shared-with-promotion label; any other value hides it.
            if(coupons.shared_with_promotion==1){
                tv_mutually.setVisibility(View.VISIBLE);
            }else{
                tv_mutually.setVisibility(View.GONE);
            }
            //优惠券说明
            setTvMsg(mDetailValue,TextUtils.isEmpty(coupons.usetip)?"无使用说明.":coupons.usetip);
            // For a card coupon (qtype "3"), canUse picks between the two card header texts; every
            // other qtype shares one generic header.
            if(coupons.isShowTitle){
                tv_layout_title.setVisibility(View.VISIBLE);
                if(TextUtils.equals("3",coupons.qtype)){
                    if(coupons.canUse){
                        tv_layout_title.setText("玩+卡专属优惠券");
                    }else{
                        tv_layout_title.setText("玩+卡未生效优惠券");
                    }
                }else{
                    tv_layout_title.setText("可使用优惠券");
                }
            }else{
                tv_layout_title.setVisibility(View.GONE);
            }
            //类型、 0折扣 1满减 2运费 3玩+卡
            if(TextUtils.equals("0",coupons.qtype)){
                //折扣
                im_item_bg.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cp_unused_bg));
                iv_cp_tag.setVisibility(View.GONE);
                tv_fregiht.setVisibility(View.GONE);
                mTvType.setVisibility(View.VISIBLE);
                mTvSign.setVisibility(View.GONE);
                mTvRebate.setVisibility(View.VISIBLE);
                tv_cp_type.setVisibility(View.GONE);
                // BigDecimal divides the discount value by ten without floating-point noise, e.g.
                // qmz 85 is shown as "8.5"; dividing by 10 always terminates, so divide with no
                // rounding mode cannot throw here.
                setTvMsg(mTvPrice,""+new BigDecimal(String.valueOf(coupons.qmz)).divide(new BigDecimal("10")));
                setVoucher();
            }else if(TextUtils.equals("1",coupons.qtype)){
                //满减
                im_item_bg.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cp_unused_bg));
                iv_cp_tag.setVisibility(View.GONE);
                tv_fregiht.setVisibility(View.GONE);
                mTvType.setVisibility(View.VISIBLE);
                mTvSign.setVisibility(View.VISIBLE);
                mTvRebate.setVisibility(View.GONE);
                tv_cp_type.setVisibility(View.GONE);
                // The cast truncates instead of rounding, so a qmz of 20.9 is shown as "20".
                setTvMsg(mTvPrice,""+(int)(coupons.qmz));
                setDiscount();
            }else if(TextUtils.equals("2",coupons.qtype)){
                //运费
                im_item_bg.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cp_unused_bg));
                iv_cp_tag.setVisibility(View.GONE);
                tv_cp_type.setVisibility(View.VISIBLE);
                mTvType.setVisibility(View.VISIBLE);
                // Freight coupons always get the usable colours; the two cases below differ only
                // in the text and sign.
                setVoucher();
                // A freight coupon with qmz 0 is shown as covering the whole order ("整单") with no
                // currency sign and "包邮" under it; any other value shows the truncated amount with
                // the sign.
                if(coupons.qmz==0){
                    tv_fregiht.setVisibility(View.VISIBLE);
                    tv_fregiht.setText("包邮");
                    mTvSign.setVisibility(View.GONE);
                    mTvRebate.setVisibility(View.GONE);
                    setTvMsg(mTvPrice,"整单");
                }else{
                    tv_fregiht.setVisibility(View.GONE);
                    mTvSign.setVisibility(View.VISIBLE);
                    mTvRebate.setVisibility(View.GONE);
                    setTvMsg(mTvPrice,""+(int)(coupons.qmz));
                }
            }else if(TextUtils.equals("3",coupons.qtype)){
                // Card coupons always show the card tag; canUse decides between the normal and the
                // not-yet-effective background, tag image and colours, and hides the select icon
                // when the coupon cannot be used.
                iv_cp_tag.setVisibility(View.VISIBLE);
                if(coupons.canUse){
                    setVoucher();
                    mTvType.setVisibility(View.VISIBLE);
                    //正常
                    im_item_bg.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cp_unused_bg));
                    iv_cp_tag.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_cp_card_un));
                }else{
                    setOverdue();
                    mTvType.setVisibility(View.GONE);
                    //未生效
                    im_item_bg.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cp_eprd_bg));
                    iv_cp_tag.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_cp_card_u));
                }
                tv_fregiht.setVisibility(View.VISIBLE);
                tv_fregiht.setText("无限制使用");
                tv_cp_type.setVisibility(View.GONE);
                mTvRebate.setVisibility(View.GONE);
                // coupontype, not qtype, decides how a card coupon's value is shown; any value
                // other than "0" or "1" leaves the price text and the sign as the previous binding
                // left them.
                if(TextUtils.equals(coupons.coupontype,"0")){
                    //折扣
                    mTvSign.setVisibility(View.GONE);
                    // Plain double division, e.g. qmz 85 gives "8.5折".
                    setTvMsg(mTvPrice,Double.valueOf(coupons.qmz)/10+"折");
                }else if(TextUtils.equals(coupons.coupontype,"1")){
                    //现金
                    mTvSign.setVisibility(View.VISIBLE);
                    setTvMsg(mTvPrice, LwToolUtil.colverPrices(coupons.qmz));
                }
            }

            // The selected coupon is identified by qbarcode, not by object identity, so a freshly
            // fetched bean with the same barcode still shows as selected.
            if(mCoupons!=null&&TextUtils.equals(mCoupons.qbarcode,coupons.qbarcode)){
                mTvType.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_cp_select));
            }else{
                mTvType.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_cp_unselect));
            }
            // detailStatus true means expanded, which pairs with the co_down arrow; collapsed rows
            // get co_up.
            if(coupons.detailStatus){
                convertUpPic(mImArrow, false);
                mDetailView.setVisibility(View.VISIBLE);
            }else{
                convertUpPic(mImArrow,true);
                mDetailView.setVisibility(View.GONE);
            }
            //点击说明
            mLlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the tap; toggling the expansion is up to the listener, for
                    // example by calling setSelectTips.
                    if(itemEvent!=null){
                        itemEvent.onCouponClick(coupons, pos, "tips");
                    }
                }
            });
            //点击选中
            mTvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Coupons that cannot be used ignore the tap entirely, with no callback and no
                    // popup.
                    if(!coupons.canUse){
                        return;
                    }
                    if(itemEvent!=null){
                        if(TextUtils.equals(coupons.qtype,"3")){
                            //点击玩+卡
                            if(CoReqParUtils.getInstance().whether_open_player_card){
                                //说明已经开过卡
                                itemEvent.onCouponClick(coupons, pos, "select");
                            }else{
                                // First use of a card coupon on an order that has no card yet asks
                                // for confirmation; if it is dismissed without confirming, nothing
                                // is recorded and no callback fires.
                                new XPopup.Builder(mContext)
                                        .enableDrag(false)
                                        .asCustom(new UpdateSelectCouponPopup(mContext,
                                                new UpdateSelectCouponPopup.SelectChangeListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        //确定
                                                        CoReqParUtils.getInstance().whether_open_player_card = true;
                                                        CoReqParUtils.getInstance().open_card_select_position = mOrderPosition;
                                                        CoReqParUtils.getInstance().mOrderPayList.get(mOrderPosition).whether_open_player_card = true;
                                                        itemEvent.onCouponClick(coupons, pos, "select");
                                                    }
                                                }
                                        )).show();
                            }
                        }else{
                            // Non-card coupons: orderType 2 or any value other than 1 selects
                            // directly, and 1 asks for confirmation only when the tapped coupon is
                            // the one already selected.
                            if(orderType == 2){
                                itemEvent.onCouponClick(coupons, pos, "select");
                            }else if(orderType == 1){
                                // Re-tapping the selected coupon still reports "select"; the
                                // listener is expected to treat it as a deselect once the popup
                                // confirms.
                                if(mCoupons!=null&&TextUtils.equals(coupons.qbarcode,mCoupons.qbarcode)){
                                    //取消选中
                                    new XPopup.Builder(mContext)
                                            .enableDrag(false)
                                            .asCustom(new HourSelectCouponPopup(mContext,orderType,
                                                    new HourSelectCouponPopup.SelectChangeListener() {
                                                        @Override
                                                        public void onSuccess() {
                                                            //取消选中
                                                            itemEvent.onCouponClick(coupons, pos, "select");
                                                        }
                                                    }
                                            )).show();
                                }else{
                                    itemEvent.onCouponClick(coupons, pos, "select");
                                }
                            }else{
                                itemEvent.onCouponClick(coupons, pos, "select");
                            }
                        }
                    }
                }
            });
        }

        //可使用
        public void setVoucher(){
            // Colours for usable discount, freight and card coupons; the three helpers always
            // recolour the same three views, so switching qtype on a recycled row leaves no stale
            // colour.
            setTextColor(mTvSign,R.color.co_F5871F);
            setTextColor(mTvPrice,R.color.co_F5871F);
            setTextColor(mTvRebate,R.color.co_F5871F);
        }

        //可使用
        private void setDiscount(){
            // Full-reduction coupons use a different usable colour.
            setTextColor(mTvSign,R.color.co_F5341F);
            setTextColor(mTvPrice,R.color.co_F5341F);
            setTextColor(mTvRebate,R.color.co_F5341F);
        }

        //不可使用
        private void setOverdue(){
            // Grey colours for card coupons that are not yet effective.
            setTextColor(mTvSign,R.color.co_c9c9c9);
            setTextColor(mTvPrice,R.color.co_c9c9c9);
            setTextColor(mTvRebate,R.color.co_c9c9c9);
        }
    }

    /**
     * Chooses the arrow image; bind passes true for a collapsed row.
     */
    public void convertUpPic(ImageView im_icon,boolean isUp){
        if(isUp){
            im_icon.setImageDrawable(ContextCompat.getDrawable(im_icon.getContext(),R.mipmap.co_up));

        }else{
            im_icon.setImageDrawable(ContextCompat.getDrawable(im_icon.getContext(),R.mipmap.co_down));
        }
    }

    /**
     * Null or empty text clears the view, so a recycled row never keeps the previous coupon's
     * text.
     */
    public void setTvMsg(TextView textView,String msg){
        if(!TextUtils.isEmpty(msg)){
            textView.setText(msg);
        }else{
            textView.setText("");
        }
    }

    //处理时间
    private String getTime(String sdate,String edate){
        // Both dates are converted from DateUtil.DEFAULT_FORMAT to YMD_FORMAT_THREE and joined
        // with a hyphen to form the validity range.
        String defaultStar = DateUtil.changeDateTimeFormat(sdate,DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_THREE);
        String defaultEdit = DateUtil.changeDateTimeFormat(edate,DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_THREE);
        return defaultStar + "-" + defaultEdit;
    }

    //设置文字颜色
    public void setTextColor(TextView textView,int id){
        // Resolves the colour resource through the view's own context, so it does not depend on
        // mContext.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),id));
    }

    /**
     * Both taps check this for null at click time, so rows bound before a listener is set still
     * work once one is set.
     */
    public void setItemEvent(ICouponItemEvent itemEvent){
        this.itemEvent = itemEvent;
    }

    public interface ICouponItemEvent{

        /**
         * tag is "tips" for a tap on the detail area and "select" for a tap on the select icon;
         * pos is the adapter position captured at bind time.
         */
        void onCouponClick(CoCouponsBean bean,int pos, String tag);

    }

}
