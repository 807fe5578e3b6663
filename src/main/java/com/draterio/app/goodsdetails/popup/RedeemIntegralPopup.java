/*
 * A bottom popup that shows one points-exchange coupon (title, stock, cost in points, image and
 * purchase limits), lets the user step a quantity up or down, and on redeem checks that quantity
 * before opening the points order confirmation screen with a JSON payload. The quantity text field
 * is the shared state: the plus button, the minus button and the redeem button each parse its
 * current text again rather than keeping a counter. Each increase is checked by
 * judgeSelfPointEnough, which repeats the quantity-based limit checks that startPayment applies,
 * using the candidate count.
 */
package com.draterio.app.goodsdetails.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.ExchangeGoodsEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class RedeemIntegralPopup extends BottomPopupView {

    public Context mContext;

    //加
    private TextView addNumber;
    //减
    private TextView downNumber;

    private EditText etNumber;

    public TextView tvCost;

    public TextView tvTitle;
    public TextView tvStock;
    public ImageView ivCoupon;
    public TextView tvPointBalance;
    public ImageView actionCancel;
    public TextView actionRedeem;
    public TextView tvSellLimit;
    public TextView tvBuyLimit;

    //优惠券参数
    private ExchangeGoodsEntity mCouponData;

    /**
     * The entity may be null; setViewData and startPayment then return without doing anything.
     */
    public RedeemIntegralPopup(Context context, ExchangeGoodsEntity mCouponData) {
        super(context);
        this.mContext = context;
        this.mCouponData = mCouponData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_goods_redeem_intntegral;
    }

    /**
     * Views must be looked up before initData fills them and before initListener attaches
     * handlers, so the three calls keep this order.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView(){
        addNumber = findViewById(R.id.add_number);
        downNumber = findViewById(R.id.down_number);
        etNumber = findViewById(R.id.et_number);
        tvCost = findViewById(R.id.tv_cost);

        tvTitle = findViewById(R.id.tv_title);
        tvStock = findViewById(R.id.tv_stock);
        ivCoupon = findViewById(R.id.iv_coupon);
        tvPointBalance = findViewById(R.id.tv_point_balance);
        actionCancel = findViewById(R.id.action_cancel);
        actionRedeem = findViewById(R.id.action_redeem);
        tvSellLimit = findViewById(R.id.tv_sell_limit);
        tvBuyLimit = findViewById(R.id.tv_buy_limit);
    }


    private void initData() {
        // Quantity starts at 1; changeNumber parses this text and ignores it when it is not an integer.
        etNumber.setText("1");
        setViewData();
    }

    /**
     * An empty ticket_name leaves whatever title the layout already holds.
     */
    private void setViewData() {
       if(mCouponData == null){
           return;
       }

        if (!TextUtils.isEmpty(mCouponData.ticket_name)) {
            tvTitle.setText(mCouponData.ticket_name);
        }

        tvStock.setText("库存" + mCouponData.store +"张");
        tvStock.setVisibility(View.VISIBLE);

        // The raw cost is shown first; when it is not empty it is replaced by a span of the
        // formatted price at size 22 followed by the points suffix at size 11.
        tvCost.setText(mCouponData.cost_point);

        if (!TextUtils.isEmpty(mCouponData.cost_point)) {

            LwSpanUtils.with(tvCost)
                    .append(LwToolUtil.colverPrices(Double.parseDouble(mCouponData.cost_point)))
                    .setFontSize(22, true)
                    .append("积分")
                    .setFontSize(11, true)
                    .create();
        }

        // Only the first image of a comma-separated list is loaded; a failed load shows a plain
        // colour.
        String imageUrl = getFirstImage(mCouponData.image_default_id);
        Glide.with(this)
                .load(ImUrlUtil.onChangeUrl(imageUrl, ivCoupon))
                .error(R.color.c_F7F7F7)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(ivCoupon);

        // setStockLimit overwrites the stock text set above with a bullet-prefixed version.
        setStockLimit();
    }

    /**
     * With activity_type "1" the buy limit reads as one per person; otherwise limit_type picks the
     * wording, for example limit_type 7 with type_limit 3 gives the weekly text with 3, and any
     * value other than 1, 7 or 30 gives the plain per-person text.
     */
    private void setStockLimit(){
        tvStock.setText("● 库存"+mCouponData.store+"张");
        tvSellLimit.setText("● 每日限售"+mCouponData.day_limit+"张");

        if(TextUtils.equals(mCouponData.activity_type,"1")){
            tvBuyLimit.setText("● 每人限购1张");
        }else{
            tvSellLimit.setText("● 每日限售"+mCouponData.day_limit+"张");

            StringBuilder builder = new StringBuilder();
            //限购类型 1：日， 7：周， 30：月
            if(mCouponData.limit_type == 1){
                builder.append("● 每人每日限购");
                builder.append(mCouponData.type_limit);
                builder.append("张");
            }else if(mCouponData.limit_type == 7){
                builder.append("● 每人每周限购");
                builder.append(mCouponData.type_limit);
                builder.append("张");
            }else if(mCouponData.limit_type == 30){
                builder.append("● 每人每月限购");
                builder.append(mCouponData.type_limit);
                builder.append("张");
            }else{
                builder.append("● 每人限购");
                builder.append(mCouponData.type_limit);
                builder.append("张");
            }
            tvBuyLimit.setText(builder.toString());
        }
    }

    private void initListener(){
        addNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(true);
            }
        });
        downNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(false);
            }
        });

        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing, using the quantity field's window
                // token, so it does not stay up after the popup closes.
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etNumber.getWindowToken(), 0);
                dismiss();
            }
        });

        actionRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });

        etNumber.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The checks run in this order and the first that fails shows its message and stops, so only
     * one message appears per tap; the order screen opens only when every check passes.
     */
    private void startPayment(){
        if(mCouponData == null){
            return;
        }

        // An empty or non-numeric field is caught here, before the Integer and Double parsing below.
        try {
            Integer.parseInt(etNumber.getText().toString());
        } catch (NumberFormatException e) {
            BLToast.showToast(getContext(),"请输入购买数量");
            return;
        }

        // Activity type "1" with is_buy "1" means the user has already joined this kind of
        // activity.
        if(TextUtils.equals("1",mCouponData.activity_type) &&
                TextUtils.equals("1",mCouponData.is_buy)){
            toastShow("您已经参加过类似的活动，不能再次参与哦");
            return;
        }

        // For activity type "1" the quantity may not exceed 1.
        if(TextUtils.equals(mCouponData.activity_type, "1") && Integer.valueOf(etNumber.getText().toString()) > 1){
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return;
        }

        if(TextUtils.equals("1",mCouponData.is_day_limit)){
            toastShow("今日商品已售罄，请明天再来吧，先到先得哦!");
            return;
        }

        if(TextUtils.equals("1",mCouponData.is_limit) &&
                TextUtils.equals("0",mCouponData.activity_type)){
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return;
        }

        // The time check blocks when the activity has not begun or the exchange time type is "1",
        // but only while today_start_flag is "0".
        if((TextUtils.equals("0",mCouponData.is_begin) || TextUtils.equals("1",mCouponData.exchange_time_type)) &&
                TextUtils.equals("0",mCouponData.today_start_flag)){
            toastShow("请在活动时间内来参加哦!");
            return;
        }

        // Counts already ordered today plus this quantity must not exceed the daily limit, for
        // example 4 ordered plus 2 requested is 6, which is over a day_limit of 5.
        if((Double.valueOf(mCouponData.day_order_limit) + Double.valueOf(etNumber.getText().toString())) > Double.valueOf(mCouponData.day_limit)){
            toastShow("兑换数量今天已经达到上限，下次再来吧!");
            return;
        }

        // Only activity type "0" applies the per-user limit over the activity period, adding the
        // user's earlier orders to this quantity.
        if(TextUtils.equals("0",mCouponData.activity_type) &&
                (Double.valueOf(mCouponData.user_limit_order_count) + Double.valueOf(etNumber.getText().toString())) > Double.valueOf(mCouponData.type_limit)){
            toastShow("您的兑换数量活动期内已经达到上限，下次再来吧!");
            return;
        }

        if(Double.valueOf(etNumber.getText().toString()) > Double.valueOf(mCouponData.store)){
            BLToast.showToast(getContext(),"库存不足");
            return;
        }

        // Total cost is cost per item times quantity, for example 200 points times 3 is 600, which
        // blocks a balance of 500.
        if((Double.valueOf(mCouponData.cost_point)*Double.valueOf(etNumber.getText().toString())) > mCouponData.user_point){
            BLToast.showToast(getContext(),"不要贪心，购买数量已达到您的积分上线喽!");
            return;
        }

        // The quantity is sent as the text typed, and the goods type is fixed to the ordinary
        // points-exchange value.
        JsonObject goodsDetailsInfo = new JsonObject();
        try {
            goodsDetailsInfo.addProperty("quantity",etNumber.getText().toString());
            goodsDetailsInfo.addProperty("item_num_id",mCouponData.goods_code);
            goodsDetailsInfo.addProperty("mGoodsType", "integral_ordinary");
            goodsDetailsInfo.addProperty("point_exchange_id", mCouponData.point_exchange_ticket_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LwJumpUtil.startIntegralConfirmOrder(mContext,goodsDetailsInfo.toString());
    }

    /**
     * Returns true only when the candidate count passes every check, showing the message of the
     * first failure otherwise; unlike startPayment it does not look at is_buy, is_day_limit,
     * is_limit or the activity time.
     */
    private boolean judgeSelfPointEnough(int goodsCount){
        if(TextUtils.equals(mCouponData.activity_type, "1") && goodsCount > 1){
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }

        if((mCouponData.day_order_limit + goodsCount) > Double.valueOf(mCouponData.day_limit)){
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }

        if(TextUtils.equals("0",mCouponData.activity_type) &&
                (Double.parseDouble(mCouponData.user_limit_order_count) + goodsCount) > Double.valueOf(mCouponData.type_limit)){
            toastShow("您的兑换数量已经达到上限，下次再来吧!");
            return false;
        }

        if(goodsCount > Double.valueOf(mCouponData.store)){
            BLToast.showToast(getContext(),"库存不足");
            return false;
        }

        if((Double.parseDouble(mCouponData.cost_point) * goodsCount) > mCouponData.user_point){
            BLToast.showToast(getContext(),"不要贪心，购买数量已达到您的积分上线喽!");
            return false;
        }else {
            return true;
        }
    }

    /**
     * Adding offers num + 1 to judgeSelfPointEnough and writes it only if allowed, so a blocked
     * step leaves the field unchanged; subtracting stops at 1, so a field showing 1 stays 1.
     */
    private void changeNumber(boolean add) {
        // An empty or non-numeric field is ignored, because typed input is not filtered.
        int num;
        try {
            num = Integer.parseInt(etNumber.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (add) {
            num++;
            if(judgeSelfPointEnough(num)){
                etNumber.setText(String.valueOf(num));
            }
        } else {
            if (num > 1)
                etNumber.setText(String.valueOf(num - 1));
        }

    }

    /**
     * Returns "" for null or empty input, the text unchanged when it has no comma, and otherwise
     * the part before the first comma, for example "a.jpg,b.jpg" gives "a.jpg".
     */
    private String getFirstImage(String imageDefaultId){
        String imageUrl = imageDefaultId;
        if(TextUtils.isEmpty(imageUrl)){
            return "";
        }

        if (imageUrl.contains(",")){
            String[] split = imageUrl.split(",");
            // A string of only commas splits into an empty array, which is why this falls back to
            // "".
            if(split != null && split.length > 0){
                imageUrl = split[0];
            }else {
                imageUrl = "";
            }
        }

        return imageUrl;
    }

    private void toastShow(String msg){
        BLToast.showToast(getContext(),msg);
    }
}
