/*
 * Shows a product's coupons as cards and lets the user claim each one. onBindViewHolder fills a
 * card from its GoodsCouponsEntity: the face value format is chosen by type_id, then the spend
 * condition, validity dates, claimed state and a "grabbed" progress bar are set. Tapping the claim
 * button calls getCoupons, going through the login component first when the user is logged out.
 * getCoupons records a tracking event and requests the coupon. On success it decrements the
 * entity's stock, updates the card if the holder still shows that entity, and refreshes the
 * preloaded coupon data for mKey.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;
import com.draterio.app.goodsdetails.util.GoodsCouponUtils;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券列表
 * */
public class CouponsListAdapter extends RecyclerView.Adapter<CouponsListAdapter.ViewHolder> {

    /**
     * Used to start the login component, show failure toasts and open the suitable-goods page.
     */
    private Context context;
    private List<GoodsCouponsEntity> mList;
    /**
     * Key of the PreLoader instance that getCoupons refreshes after a successful claim.
     */
    private int mKey;
    /**
     * Supplies the title and default_item_num_id recorded as the source area and source position
     * of each claim event.
     */
    private GoodsStyleBean goodsStyleBean;

    public CouponsListAdapter(Context context, int mKey, List<GoodsCouponsEntity> list, GoodsStyleBean goodsStyleBean ) {
        mList = list;
        this.context = context;
        this.mKey =mKey;
        this.goodsStyleBean = goodsStyleBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_coupon_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null entry leaves the recycled holder as it was last bound.
        GoodsCouponsEntity entity =  mList.get(position);
        if (entity != null){

            // type_id 2 shows tv_price as face_value / 10 with the count label. For example, 85
            // shows "8.5". The int cast drops any fraction first, and dividing an integer by 10
            // always gives an exact BigDecimal.
            if (entity.type_id == 2){
                viewHolder.tv_money.setVisibility(View.GONE);
                viewHolder.tv_count.setVisibility(View.VISIBLE);
                viewHolder.tv_price.setText(new BigDecimal(String.valueOf((int) entity.face_value)).divide(new BigDecimal("10"))+ "");
            }else if (entity.type_id == 3){
                viewHolder.tv_money.setVisibility(View.GONE);
                viewHolder.tv_count.setVisibility(View.GONE);
                viewHolder.tv_price.setText("整单");
            }else {
                viewHolder.tv_money.setVisibility(View.VISIBLE);
                viewHolder.tv_count.setVisibility(View.GONE);
                // Large or long amounts get the smaller size. 1000 takes 25 because it exceeds
                // 999. Above 10, 25 is used only when GoodsUtils.pricesHasDecimal returns true.
                // Everything else uses 38.
                if (entity.face_value > 999 || (entity.face_value > 10 && GoodsUtils.pricesHasDecimal(entity.face_value))){
                    viewHolder.tv_price.setTextSize(25);
                }else {
                    viewHolder.tv_price.setTextSize(38);
                }
                viewHolder.tv_price.setText(String.valueOf(GoodsUtils.connerPrices(entity.face_value)));
            }
            // A least_cost of 0 or less is treated as "no restriction". Otherwise it reads as
            // "usable when spending least_cost yuan".
            if (entity.least_cost > 0 && String.valueOf(entity.least_cost) != null){
                viewHolder.tv_conditions.setText("满" + entity.least_cost +"元可用");
            }else {
                viewHolder.tv_conditions.setText("无限制使用");
            }
            viewHolder.tv_coupons.setText(entity.title);
            // Both dates are needed for a range. If either is null, the coupon is labelled
            // permanently valid.
            if (entity.use_begin_date != null && entity.use_begin_end != null){
                viewHolder.tv_use_date.setText(GoodsUtils.conversionDate(entity.use_begin_date) + "-" + GoodsUtils.conversionDate(entity.use_begin_end));
            }else {
                viewHolder.tv_use_date.setText("永久有效");
            }

            if (entity.isFirstUsed){//是否是首单可用优惠券
                viewHolder.tv_coupons_used.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_coupons_used.setVisibility(View.GONE);
            }

            // A claimed coupon shows the progress row and hides the shop link and spacer view; an
            // unclaimed one is the reverse.
            if (entity.hasReceive){//是否已经领取
                viewHolder.enter_shop_list.setVisibility(View.GONE);
                viewHolder.ll_bottom_progress.setVisibility(View.VISIBLE);
                viewHolder.view_empty.setVisibility(View.GONE);
            }else {
                viewHolder.enter_shop_list.setVisibility(View.VISIBLE);
                viewHolder.ll_bottom_progress.setVisibility(View.GONE);
                viewHolder.view_empty.setVisibility(View.VISIBLE);
            }

            // The float cast makes this a fractional division. For example, total_qty 200 and
            // stock_qty 50 give 150 / 200 = 0.75, shown as "已抢75%".
            float percent = (float)(entity.total_qty - entity.stock_qty) / entity.total_qty * 1f;
            viewHolder.magic_progress.setSmoothPercent(percent);
            // An empty stock shows "sold out" text instead of a percentage.
            if (entity.stock_qty == 0){
                viewHolder.tv_progress.setText("已抢完");
            }else {
                viewHolder.tv_progress.setText("已抢" + (int)(percent * 100) + "%");
            }

            // Reset on every bind because holders are recycled. A holder that onSuccess switched
            // to the claimed icon would otherwise carry that icon onto another coupon.
            viewHolder.tv_receive.setVisibility(View.VISIBLE);
            viewHolder.iv_coupon_used.setVisibility(View.GONE);
            viewHolder.tv_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user goes through the login component first. The claim is
                    // attempted in its callback only if the user is then logged in.
                    if (!MemberInfoUtil.isLogin()) {
                        CC.obtainBuilder("loginComponent").
                                setContext(context).
                                setActionName("actionLoginForResult").
                                build().
                                callAsyncCallbackOnMainThread(new IComponentCallback() {
                                    @Override
                                    public void onResult(CC cc, CCResult result) {
                                        // viewHolder and entity are captured here. getCoupons only
                                        // updates the holder if it still shows this entity.
                                        if (MemberInfoUtil.isLogin()) {
                                            getCoupons(viewHolder, String.valueOf(entity.series), entity);
                                        }
                                    }
                                });
                    } else {
                        getCoupons(viewHolder, String.valueOf(entity.series), entity);
                    }
                }
            });

            viewHolder.enter_shop_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the goods this coupon applies to, passing the whole entity.
                    GoodsCouponUtils.startSuitableGoods(context,entity);
                }
            });
        }
    }

    /**
     * Sends the tracking event before the network request, so a claim is tracked whether or not it
     * succeeds. series is the coupon code that GoodsCouponUtils.queryCoupon requests. The holder
     * and entity are the ones captured when the click listener was bound.
     */
    private void getCoupons(ViewHolder viewHolder, String series, GoodsCouponsEntity entity){
        TraceModel.Kqreceive kqreceive = new TraceModel.Kqreceive();
        kqreceive.sourcePage_var = "商品详情";//来源页面
        kqreceive.sourceArea_var = goodsStyleBean.title;//来源楼层
        kqreceive.sourcePosition_var = String.valueOf(goodsStyleBean.default_item_num_id);//来源入口
        // The type mapping is 3 to free-shipping, 2 to discount, 1 to cash voucher, and anything
        // else to exchange voucher. card_price is set only for types 2 and 1, using the same
        // divide-by-10 rule as the card for discounts.
        if (entity.type_id == 3){
            kqreceive.card_type = "包邮券";//卡券类型
        }else if (entity.type_id == 2){
            kqreceive.card_type = "折扣券";//卡券类型
            kqreceive.card_price = new BigDecimal(String.valueOf((int) entity.face_value)).divide(new BigDecimal("10")) +"";//卡券价格
        }else if (entity.type_id == 1){
            kqreceive.card_type = "代金券";//卡券类型
            kqreceive.card_price = String.valueOf(entity.face_value);//卡券价格
        }else {
            kqreceive.card_type = "兑换券";//卡券类型
        }
        kqreceive.card_method = "手动领取";//卡券领取方式
        kqreceive.couponName_var = entity.title;//卡券名称
        kqreceive.card_number = String.valueOf(entity.series);//卡券编号
        TraceUtil.kqReceive(kqreceive);

        GoodsCouponUtils.queryCoupon(series, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                // The entity is updated even if the holder has been rebound, so the next bind of
                // this coupon shows the reduced stock.
                entity.stock_qty = entity.stock_qty-1;
                // getAdapterPosition is NO_POSITION once the holder is detached. The identity
                // check also rejects a holder that has been recycled for a different coupon.
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mList.get(pos) == entity) {
                    viewHolder.tv_receive.setVisibility(View.GONE);
                    viewHolder.iv_coupon_used.setVisibility(View.VISIBLE);
                    // Same formula as onBindViewHolder, now applied to the decremented stock.
                    float percent = (float)(entity.total_qty - entity.stock_qty) / entity.total_qty * 1f;
                    viewHolder.magic_progress.setSmoothPercent(percent);
                    if (entity.stock_qty == 0){
                        viewHolder.tv_progress.setText("已抢完");
                    }else {
                        viewHolder.tv_progress.setText("已抢" + (int)(percent * 100) + "%");
                    }
                }
                // Runs whether or not the card was updated in place, so the coupon data is
                // refreshed either way.
                PreLoader.refresh(mKey, "GoodsCouponsDataLoader");
            }

            @Override
            public void onFailed(String res) {
                // res is shown to the user as is.
                BLToast.showToast(context , res);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up every child view once at creation, so binds reuse the same references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_price, tv_conditions, tv_coupons, enter_shop_list, tv_use_date;
        public RelativeLayout ll_bottom_progress;
        public MagicProgressBar magic_progress;
        public TextView tv_progress, tv_receive;
        public ImageView iv_coupon_used;
        public TextView tv_coupons_used;
        public View view_empty;
        public TextView tv_count;
        public TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            tv_conditions = view.findViewById(R.id.tv_conditions);
            tv_coupons = view.findViewById(R.id.tv_coupons);
            enter_shop_list = view.findViewById(R.id.enter_shop_list);
            tv_use_date = view.findViewById(R.id.tv_use_date);
            ll_bottom_progress = view.findViewById(R.id.ll_bottom_progress);
            magic_progress = view.findViewById(R.id.magic_progress);
            tv_progress = view.findViewById(R.id.tv_progress);
            tv_receive = view.findViewById(R.id.tv_receive);
            iv_coupon_used = view.findViewById(R.id.iv_coupon_used);
            tv_coupons_used = view.findViewById(R.id.tv_coupons_used);
            view_empty = view.findViewById(R.id.view_empty);
            tv_money = view.findViewById(R.id.tv_money);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }
}
