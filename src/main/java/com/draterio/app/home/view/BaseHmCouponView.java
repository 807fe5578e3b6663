/*
 * Abstract coupon card whose subclasses supply only a layout. The constructor inflates that layout
 * and binds its views. setParam colors the views and installs the claim listener. setData fills
 * text and visibility from a CouponData and the login state. setParam must run before setData and
 * before any tap, because both read params, and the callbacks should be set before the claim
 * button is used. A tap on the claim button starts login, opens a card pop-up for card-only
 * coupons, or posts a claim request; on success the coupon is marked claimed and clickCallback
 * refreshes the card.
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.home.R;
import com.draterio.app.home.floor.coupon.CouponCallback;
import com.draterio.app.home.floor.coupon.CouponData;
import com.draterio.app.home.floor.coupon.HmCouponDataParams;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.CheckLoginResultCallback;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 优惠券view基类
 * </pre>
 */
public abstract class BaseHmCouponView extends RoundRelativeLayout {
    /**
     * Called from the constructor, so it runs before any subclass field initializers; an
     * implementation must not depend on subclass fields.
     */
    abstract int getLayoutId();

    private TextView tv_coupon; //优惠券金额
    private TextView tv_coupon_title; //优惠券标题
    private TextView tv_limit; // 最低消费
    private TextView tv_coupon_time_limit; //使用时间段
    private ImageView iv_money;
    private ImageView iv_money_bg;
    private RoundRelativeLayout round;
    private TextView tv_get_now; //立即领取
    private ConstraintLayout cl_click; //可点击
    private CouponData data;
    private ImageView tg_card_coupon;
    /**
     * Read by setData and the click listener without a null check, so setParam has to be called
     * first.
     */
    HmCouponDataParams params;
    /**
     * Invoked after a successful claim so the owner can redraw; it must be non-null before the
     * button is tapped.
     */
    CouponCallback clickCallback;
    /**
     * Invoked only when the login prompt reports success.
     */
    CouponCallback loginCallback;

    /**
     * 点击刷新样式回调
     */
    public void setClickCallback(CouponCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setLoginCallback(CouponCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(CouponData data) {
        // Logged-out prompt: style 1 puts it in the title, other styles in the amount field. When
        // data is non-null, the steps below overwrite the title and make the minimum-spend label
        // visible again.
        if (!MemberInfoUtil.isLogin()) {
            if (params.select_coupon == 1) {
                if (tv_coupon_title != null)
                    tv_coupon_title.setText("登录后查看可领优惠券");
            } else {
                if (tv_coupon != null)
                    tv_coupon.setText("登录后查看可领优惠券");
            }
            if (tv_coupon_time_limit != null) {
                tv_coupon_time_limit.setVisibility(GONE);
            }
            if (tv_limit != null) {
                tv_limit.setVisibility(GONE);
            }
        }
        // A null coupon keeps the previously stored data and only applies the logged-out prompt,
        // if any.
        if (data != null) {
            this.data = data;
            if (tv_coupon_title != null)
                tv_coupon_title.setText(data.getTitle());

            // A minimum spend of zero or less is shown as no threshold. Otherwise the amount is
            // concatenated into the text as Java formats its type.
            if (data.getLeast_cost() <= 0) {
                tv_limit.setVisibility(View.VISIBLE);
                tv_limit.setText("无门槛");
            } else {
                tv_limit.setVisibility(View.VISIBLE);
                tv_limit.setText("满" + data.getLeast_cost() + "元可用");
            }

            tg_card_coupon.setVisibility(View.GONE);
            // The card tag is shown only when there is exactly one apply-type entry and its name
            // equals "7"; the click listener uses the same test.
            if (data.getApply_types() != null &&  data.getApply_types()._$1001 != null && data.getApply_types()._$1001.size() > 0 && data.getApply_types()._$1001.size() == 1) {
                if (TextUtils.equals(data.getApply_types()._$1001.get(0).apply_type_name,"7")) {
                    tg_card_coupon.setVisibility(View.VISIBLE);
                }
            }
            if (tv_coupon_time_limit != null) {
                // The date range is shown only when both ends are present.
                if (data.getUse_begin_date() != null && data.getUse_begin_end() != null) {
                    tv_coupon_time_limit.setVisibility(View.VISIBLE);
                    tv_coupon_time_limit.setText(conversionDate(data.getUse_begin_date()) + "-" + conversionDate(data.getUse_begin_end()));
                } else {
                    tv_coupon_time_limit.setVisibility(View.GONE);
                }
            }
            //按券类型显示面额：0 折扣，1 金额，2 包邮或金额，8 兑换
            switch (data.getCoupontype()) {
                // Any type string other than these four leaves the amount text and the currency
                // images as they were.
                case "0":
                    tv_coupon.setTextSize(22);
                    iv_money.setVisibility(View.GONE);
                    iv_money_bg.setVisibility(View.GONE);
                    // The face value is truncated to an int and divided by 10, which always
                    // terminates. Example: 85 gives 8.5, 85.7 also gives 8.5, and 80 gives 8.
                    BigDecimal value = new BigDecimal(String.valueOf((int) data.getFace_value()));
                    BigDecimal divide = value.divide(new BigDecimal("10"));
                    tv_coupon.setText(divide + "折");
                    break;
                case "1":
                    tv_coupon.setTextSize(22);
                    iv_money.setVisibility(View.VISIBLE);
                    iv_money_bg.setVisibility(View.VISIBLE);
                    tv_coupon.setText(LwToolUtil.colverPrices(data.getFace_value()));
                    break;
                case "2":
                    // Type 2 with a zero face value is shown as free shipping and hides the
                    // currency images; any other value is shown as money, like type 1.
                    if (data.getFace_value() == 0) {
                        tv_coupon.setTextSize(21);
                        tv_coupon.setText("包邮");
                        iv_money.setVisibility(View.GONE);
                        iv_money_bg.setVisibility(View.GONE);
                    } else {
                        tv_coupon.setTextSize(22);
                        iv_money.setVisibility(View.VISIBLE);
                        iv_money_bg.setVisibility(View.VISIBLE);
                        tv_coupon.setText(LwToolUtil.colverPrices(data.getFace_value()));
                    }
                    break;
                case "8":
                    tv_coupon.setTextSize(21);
                    tv_coupon.setText("兑");
                    tv_coupon.setVisibility(View.VISIBLE);
                    iv_money.setVisibility(View.GONE);
                    iv_money_bg.setVisibility(View.GONE);
                    break;
            }

            // A claimed coupon turns the button grey and greys the clickable area. The unclaimed
            // branch does not reset that area's background, so it keeps whatever color it had from
            // setParam or an earlier call.
            if (data.isHasGet()) {
                if (tv_get_now != null) {
                    tv_get_now.setTextColor(Color.parseColor("#999999"));
                    tv_get_now.setText("已领取");
                    if (params.select_coupon == 1)
                        tv_get_now.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hm_arrow_gray, 0);
                }
                if (cl_click != null)
                    cl_click.setBackgroundColor(Color.parseColor("#DFDFDF"));
            } else {
                if (tv_get_now != null) {
                    tv_get_now.setTextColor(Color.parseColor("#333333"));
                    tv_get_now.setText("立即领取");
                    if (params.select_coupon == 1)
                        tv_get_now.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hm_arrow_black, 0);
                }
            }
        }
    }

    /**
     * 日期格式转换
     *
     * @param time
     * @return
     */
    public static String conversionDate(String time) {
        // Keeps the first 10 characters and turns each '-' into '.'. Input shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        String times = time.substring(0, 10).replace("-", ".");
        return times;
    }

    public BaseHmCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the lookups in initView find its children.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon_title = findViewById(R.id.tv_coupon_title);
        tv_limit = findViewById(R.id.tv_limit);
        tv_coupon_time_limit = findViewById(R.id.tv_coupon_time_limit);
        iv_money = findViewById(R.id.iv_money);
        iv_money_bg = findViewById(R.id.iv_money_bg);
        // These two views are used without a null check, so every subclass layout must contain
        // them; they start hidden until a coupon type shows them.
        iv_money.setVisibility(GONE);
        iv_money_bg.setVisibility(GONE);
        round = findViewById(R.id.round);
        tv_get_now = findViewById(R.id.tv_get_now);
        cl_click = findViewById(R.id.cl_click);
        tg_card_coupon = findViewById(R.id.tg_card_coupon);
    }

    /**
     * 设置样式参数
     *
     * @param params
     */
    public void setParam(HmCouponDataParams params) {
        // Setting the listener here means each call replaces the previous listener.
        this.params = params;
        setColor(params.coupon1, round);
        setColor(params.coupon2, tv_coupon);
        setColor(params.coupon3, tv_limit);
        setColor(params.coupon4, tv_coupon_title);
        setColor(params.coupon5, tv_coupon_time_limit);
        //只有样式2才设置背景
        if (params.select_coupon == 2) {
            // The clickable area is tinted with the card color only in style 2.
            setColor(params.coupon1, cl_click);
        }
        setColor(params.coupon7, tv_get_now);
        // Order of checks: login first, then the card-only rule, then the claim request. Each
        // early return skips the trace and the request.
        tv_get_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    MemberInfoUtil.checkLogin(tv_get_now.getContext(), new CheckLoginResultCallback() {
                        @Override
                        public void callback(boolean aBoolean) {
                            if (aBoolean) {
                                loginCallback.refresh();
                            }
                        }
                    });
                    return;
                }
                if (data != null && data.getApply_types() != null && data.getApply_types()._$1001 != null
                        && data.getApply_types()._$1001.size() > 0 && data.getApply_types()._$1001.size() == 1) {
                    // A card-only coupon opens the card pop-up unless the member tag
                    // buy_grade_status equals "1".
                    if (TextUtils.equals(data.getApply_types()._$1001.get(0).apply_type_name,"7")
                            && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"),"1")) {
                        LwJumpUtil.jumpCardPop(tv_coupon_title.getContext());
                        return;
                    }
                }
                HmTraceUtil.getCouponTrace(params.homePageState, data, params.tmpl_title, params.tmpl_num_id);
                JSONObject paramsJson = new JSONObject();
                // With no coupon stored, an empty JSON object is sent as the request body.
                if (data != null) {
                    try {
                        paramsJson.put("coupon_num_id", data.getSeries());
                        paramsJson.put("access_token", MemberInfoUtil.getMemberToken());
                        paramsJson.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only a reply with code 0 counts as success; any other code shows the server's
                // message as a toast, and a failed request shows nothing.
                NetworkHelperUtil.queryKLCWApi("xdl.raffle.web.appVoucher.receive", paramsJson.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int code = json.getInt("code");
                            if (code == 0) {
                                // This changes the shared CouponData itself, so the next setData
                                // with it shows the claimed state.
                                data.setHasGet(true);
                                clickCallback.refresh();
                            } else {
                                BLToast.showToast(BaseHmCouponView.this.getContext(), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
            }
        });
    }

    /**
     * 设置颜色
     *
     * @param color
     * @param views
     */
    public void setColor(String color, View... views) {
        // An empty or null color leaves the views untouched. An unparsable color throws from
        // parseColor, and the outer catch then stops coloring the remaining views.
        try {
            for (int i = 0; i < views.length; i++) {
                View view = views[i];
                if (!TextUtils.isEmpty(color) && view != null) {
                    int parseColor = Color.parseColor(color);
                    // A view is recolored only if it is one of these three types; the round layout
                    // is colored through its delegate's background, text views get a text color,
                    // and constraint layouts get a plain background.
                    if (view instanceof RoundRelativeLayout) {
                        ((RoundRelativeLayout) view).getDelegate().setBackgroundColor(parseColor);
                    }
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(parseColor);
                    }
                    if (view instanceof ConstraintLayout) {
                        view.setBackgroundColor(parseColor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
