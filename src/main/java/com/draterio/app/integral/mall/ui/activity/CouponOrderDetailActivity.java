/*
 * Shows one points-exchange coupon order and lets the user pay for it, cancel it, copy its order
 * code or open the coupon box. The order id from the launching intent goes to
 * CouponOrderDetailPresenter. The presenter hands the record back through returnOrderDetail, and
 * setViewData fills the screen and stores the record in mOrderDetailData. The pay, cancel and copy
 * handlers read that stored record. Every successful payment or cancel asks the presenter for the
 * order again, so the screen redraws from fresh server data.
 */
package com.draterio.app.integral.mall.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.CouponExchangeRecordItem;
import com.draterio.app.integral.mall.constract.CouponOrderDetailPresenter;
import com.draterio.app.integral.mall.constract.view.CouponOrderDetailView;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.thirdpay.bean.TPayAliResult;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity;
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils;
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CouponOrderDetailView for its presenter. Most view fields are public, while the
 * presenter, order id and back button stay private.
 */
public class CouponOrderDetailActivity extends AppCompatActivity implements CouponOrderDetailView {
	private LinearLayout mLlBack;
	private TextView tvOrderNum;
	private TextView tvCreateTime;
	private TextView tvOrderTime;
	public ImageView ivCoupon;
	public TextView tvTitle;
	public TextView tvCount;
	public TextView tvPrice;
	public TextView tvPerPrice;
	public TextView tvPayPlatform;
	public TextView tvScanCoupon;
	public TextView actionCopy;
	public TextView tvPayState;
	public RoundTextView tvPlatform;
	/**
	 * Created lazily in initPst and kept for the whole activity; every reload of the order goes
	 * through it.
	 */
	private CouponOrderDetailPresenter mPresenter;
	/**
	 * Taken from the "param" intent extra and reused for every detail reload, including after
	 * payment or cancellation.
	 */
	private String mOrderNumId;
	/**
	 * Stays null until the first non-null record arrives in setViewData; the copy and pay handlers
	 * return early while it is null.
	 */
	public CouponExchangeRecordItem mOrderDetailData;
	public RoundTextView cancel;
	public RoundTextView tv_pay;
	public TextView tv_pay_store;
	public TextView tv_pay_phone;
	/**
	 * Created once in initView; showDismissDialog shows it around the prepay request and hides it
	 * again when a result arrives.
	 */
	public LoadingProgressDialog mLoading;
	/**
	 * The order of calls matters: the presenter and the intent id must exist before initData fires
	 * the request, and initView must bind the views before any result can reach setViewData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_order_detail);
		initPst();
		LwUMPushUtil.onAppStart(this);
		LwStatusBarUtil.setTranslateColor(this,ContextCompat.getColor(this, R.color.color_FFC832), 0);
		getIntentData();
		initView();
		initData();
		initListener();
	}

	/**
	 * The null check keeps a presenter that already exists, so calling this twice never replaces
	 * it.
	 */
	private void initPst() {
		if(mPresenter == null){
			mPresenter = new CouponOrderDetailPresenter(this);
		}
	}

	/**
	 * Reports page start and end to the push and analytics helper with an empty page name; onPause
	 * makes the matching end call.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LwUMPushUtil.onResumePageStart(this,"");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LwUMPushUtil.onPausePageEnd(this,"");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Gives null when the extra is absent, and that null is passed on unchanged to the presenter.
	 */
	private void getIntentData() {
		mOrderNumId = getIntent().getStringExtra("param");
	}

	private void initView() {
		mLlBack = (LinearLayout) findViewById(R.id.ll_back);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		ivCoupon = (ImageView) findViewById(R.id.iv_coupon);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvPlatform = (RoundTextView) findViewById(R.id.tv_platform);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvCount = (TextView) findViewById(R.id.tv_count);
		tvPerPrice = (TextView) findViewById(R.id.tv_per_price);
		tvPayPlatform = (TextView) findViewById(R.id.tv_pay_platform);
		tvScanCoupon = (TextView) findViewById(R.id.tv_scan_coupon);
		actionCopy = (TextView) findViewById(R.id.action_copy);
		tvPayState = (TextView) findViewById(R.id.tv_pay_state);
		cancel = (RoundTextView) findViewById(R.id.cancel);
		tv_pay = (RoundTextView) findViewById(R.id.tv_pay);
		tv_pay_store = (TextView) findViewById(R.id.tv_pay_store);
		tv_pay_phone = (TextView) findViewById(R.id.tv_pay_phone);
		// Creates the dialog but does not show it; it appears only when showDismissDialog(true) is
		// called.
		if (mLoading == null) {
			mLoading = LoadingProgressDialog.createDialog(this, "加载中...");
		}
	}

	/**
	 * Only starts the request; the screen is filled later, when the presenter calls
	 * returnOrderDetail.
	 */
	private void initData() {
		mPresenter.getOrderDetail(this,mOrderNumId);
	}

	/**
	 * Each listener first reports the click to VdsAgent and then does its own work.
	 */
	private void initListener() {
		mLlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});
		tvScanCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Maps the order's exchange_type to the box-card argument: "1" gives "0", "2"
				// gives "1", and any other value gives "2".
				if (TextUtils.equals("1", mOrderDetailData.exchange_type)) {
					//兑吧
					IgToolsUtil.openBoxCardCoupon(CouponOrderDetailActivity.this,"0");
				} else if (TextUtils.equals("2", mOrderDetailData.exchange_type)) {
					//权益类
					IgToolsUtil.openBoxCardCoupon(CouponOrderDetailActivity.this,"1");
				} else {
					//领取现金券
					IgToolsUtil.openBoxCardCoupon(CouponOrderDetailActivity.this,"2");
				}
			}
		});
		actionCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				copyOrderNumber();
			}
		});
		tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Before the detail has loaded there is no amount to charge, so the tap does
				// nothing.
				if (mOrderDetailData == null) {
					return;
				}

				// The amount is sent as a string to the pay-mode picker, and the channel the user
				// picks is passed to goPayment.
				TpPayModeHelper.queryAndShow(CouponOrderDetailActivity.this, String.valueOf(mOrderDetailData.amount), new TpPayModeHelper.OnPayModeSelectedListener() {
					@Override
					public void onPayModeSelected(TpPayTypeBean payType, String payTypeNumId) {
						goPayment(payType, payTypeNumId);
					}
				});
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Only the dialog's negative button cancels the order; the positive button just
				// closes the dialog.
				LwAverageDialog dialog = new LwAverageDialog.Builder(CouponOrderDetailActivity.this)
						.setMessage("是否确定取消订单？")
						.setNegativeButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								// Sends the order's exchange code, not mOrderNumId, to the cancel
								// service.
								onCancelOrder(mOrderDetailData.point_exchange_order_code);
								dialog.dismiss();
							}
						})
						.setPositiveButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VdsAgent.onClick(this, dialog, which);
								dialog.dismiss();
							}
						}).create();
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
			}
		});
	}

	/**
	 * 复制订单号
	 */
	private void copyOrderNumber(){
		// Copies nothing and shows no toast when the record has not loaded or its order code is
		// empty.
		if (mOrderDetailData == null) {
			return;
		}

		if (TextUtils.isEmpty(mOrderDetailData.point_exchange_order_code)) {
			return;
		}
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText( mOrderDetailData.point_exchange_order_code);
		BLToast.showToast(this,"订单号复制成功");
	}

	/**
	 * Hides the loading dialog before drawing, so it also closes when the record is null and
	 * setViewData returns at once.
	 */
	@Override
	public void returnOrderDetail(CouponExchangeRecordItem couponExchangeRecord) {
		showDismissDialog(false);
		setViewData(couponExchangeRecord);
	}

	/**
	 * A null record leaves the screen and mOrderDetailData unchanged. Any other record replaces
	 * the stored data, and every handler reads from it afterwards.
	 */
	private void setViewData(CouponExchangeRecordItem couponExchangeRecord) {
		if (couponExchangeRecord == null) {
			return;
		}
		mOrderDetailData = couponExchangeRecord;
		tvPayState.setText(getCouponPayState(couponExchangeRecord.exchange_status));

		if(!TextUtils.isEmpty(couponExchangeRecord.beneficiary_mobile)){
			tv_pay_phone.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tv_pay_phone, View.VISIBLE);
			tv_pay_phone.setText("充值手机号:       "+couponExchangeRecord.beneficiary_mobile);
		}else {
			tv_pay_phone.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tv_pay_phone, View.GONE);
		}

		// Status 1 (awaiting payment) shows the pay and cancel buttons and hides the coupon link.
		// Every other status hides both buttons.
		if (couponExchangeRecord.exchange_status == 1) {
			tv_pay.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tv_pay, View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(cancel, View.VISIBLE);
			tvScanCoupon.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tvScanCoupon, View.GONE);
		} else {
			tv_pay.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tv_pay, View.GONE);
			cancel.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(cancel, View.GONE);

			// For a finished order, the coupon link shows only when there is no recharge phone
			// number. A phone-recharge order has no coupon to open.
			if(TextUtils.isEmpty(couponExchangeRecord.beneficiary_mobile)){
				tvScanCoupon.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tvScanCoupon, View.VISIBLE);
			}else {
				tvScanCoupon.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tvScanCoupon, View.GONE);
			}
		}

		if (!TextUtils.isEmpty(couponExchangeRecord.exchange_coupon_name)) {
			tvTitle.setText(couponExchangeRecord.exchange_coupon_name);
		} else {
			tvTitle.setText("");
		}
		Glide.with(this).load(IntegralUtils.getImageUrl(
				IntegralUtils.getFirstImage(couponExchangeRecord.first_image),ivCoupon)).
				error(R.color.ig_F7F7F7)
				.apply(RequestOptions.centerCropTransform()).
				transition(DrawableTransitionOptions.withCrossFade(1000))
				.into(ivCoupon);
		// Formats the quantity with no decimals for the "×" label; for example, 3 prints as "×3".
		String exchange_qty = new DecimalFormat("0").format(Double.valueOf(couponExchangeRecord.exchange_qty));
		// Works out points per unit. For example, point_qty 300 and exchange_qty 3 give 100; 100
		// points over 3 units gives 33.33, which DecimalFormat("0") prints as "33".
		double IntegralNum = couponExchangeRecord.point_qty / Double.valueOf(couponExchangeRecord.exchange_qty);
		// When there is a cash part, it is added after the points on both the unit price and the
		// total, for example "100积分+¥" followed by the amount formatted by
		// LwToolUtil.colverPrices.
		if (couponExchangeRecord.amount > 0) {
			tvPerPrice.setText(new DecimalFormat("0").format(IntegralNum) + "积分+¥" + LwToolUtil.colverPrices(couponExchangeRecord.amount));
			tvPrice.setText(new DecimalFormat("0").format(couponExchangeRecord.point_qty) + "积分+¥" + LwToolUtil.colverPrices(couponExchangeRecord.amount));
		} else {
			tvPerPrice.setText(new DecimalFormat("0").format(IntegralNum) + "积分");
			tvPrice.setText(new DecimalFormat("0").format(couponExchangeRecord.point_qty) + "积分");
		}

		if (!TextUtils.isEmpty(couponExchangeRecord.sub_unit_name)) {
			tv_pay_store.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tv_pay_store, View.VISIBLE);
			tv_pay_store.setText("使用门店:       "+couponExchangeRecord.sub_unit_name);
		} else {
			tv_pay_store.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tv_pay_store, View.GONE);
		}
		tvCount.setText("×" + exchange_qty);
		tvOrderNum.setText("订单编号:       "+couponExchangeRecord.point_exchange_order_code);
		tvCreateTime.setText("创建时间:       "+couponExchangeRecord.create_time);
		tvOrderTime.setText("下单时间:       "+couponExchangeRecord.create_time);

		// Only buy_channel "1" counts as an in-app purchase; any other value, null included, is
		// shown as a mini-program purchase.
		if (TextUtils.equals("1", couponExchangeRecord.buy_channel)) {
			tvPayPlatform.setText("购买渠道:       APP线上购买");
		} else {
			tvPayPlatform.setText("购买渠道:       小程序购买");
		}

		actionCopy.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(actionCopy, View.VISIBLE);
		setUsePlatform(couponExchangeRecord);
	}

	/**
	 * Sets the tag's text, text colour and rounded background for coupontype "0", "1" or "2". Any
	 * other value leaves the tag visible with whatever text it already had.
	 */
	private void setUsePlatform(CouponExchangeRecordItem orderDetailData) {
		tvPlatform.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(tvPlatform, View.VISIBLE);
		if (TextUtils.equals("0", orderDetailData.coupontype)) {
			tvPlatform.setText("折扣券");
			tvPlatform.setTextColor(ContextCompat.getColor(this, R.color.c_F5841F));
			tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.ig_FEF9F3));
		} else if (TextUtils.equals("1", orderDetailData.coupontype)) {
			tvPlatform.setText("代金券");
			tvPlatform.setTextColor(ContextCompat.getColor(this, R.color.color_FE5C5C));
			tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.ig_FEF3F3));
		} else if (TextUtils.equals("2", orderDetailData.coupontype)) {
			tvPlatform.setText("兑换券");
			tvPlatform.setTextColor(ContextCompat.getColor(this, R.color.c_1F86F5));
			tvPlatform.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.ig_F3F8FE));
		}
	}

	/**
	 * false hides the dialog with cancel(); true shows it only if it is not already showing, so
	 * repeated calls don't stack.
	 */
	private void showDismissDialog(boolean flag) {
		if (mLoading == null) {
			return;
		}
		if (flag == false) {
			mLoading.cancel();
			return;
		}
		if(!mLoading.isShowing()){
			mLoading.show();
		}
	}

	/**
	 * A null pay type counts as an empty channel. The WeChat path runs if either the channel or
	 * the picker's id matches; every other choice goes through prePay.
	 */
	private void goPayment(TpPayTypeBean payType, String payTypeNumId) {
		String channel = payType != null ? payType.channel : "";
		if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)
				|| TextUtils.equals(TpConstant.TP_WX_TYPE, payTypeNumId)) {
			payWx(mOrderDetailData.point_exchange_order_code, String.valueOf(mOrderDetailData.amount));
		} else {
			prePay(mOrderDetailData.point_exchange_order_code, String.valueOf(mOrderDetailData.amount), payType);
		}
	}

	/**
	 * 微信小程序支付
	 */
	private void payWx(String out_trade_no, String total_fee) {
		// Stores an is_pay flag of "1" in the "wx_callback" preferences before WeChat is launched,
		// so code that runs on the return from WeChat can tell this launch was a payment.
		SharedPreferenceUtil.setStringDataIntoSP(
				this,
				"wx_callback","is_pay",
				"1"
		);
		// Builds the mini-program page path with the order code and amount as query values; for
		// example, "A1" and "9.9" give "pagesOther/payStatus/index?out_trade_no=A1&total_fee=9.9".
		Uri uri = Uri.parse("pagesOther/payStatus/index").
				buildUpon().
				appendQueryParameter("out_trade_no", out_trade_no).
				appendQueryParameter("total_fee", total_fee).
				build();

		// 微信小程序跳转对象
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始Id
		req.path = uri.toString(); // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
		req.miniprogramType = NetworkConfig.getMiniProgramType(); // 正式版:0，测试版:1，体验版:2
		// 跳转微信小程序
		WxUnionPay.Config.checkSignature = true;
		// Sets up the WeChat bridge with signature checking on, just before each launch, and then
		// gets the shared instance that receives the result.
		WxUnionPay.init(this, "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature);
		WxUnionPay wxPay = WxUnionPay.getInstance(this);
		wxPay.setPayListener(new WxUnionPay.PayListener() {
			@Override
			public void onPaySuccess(BaseResp resp) {
				WXLaunchMiniProgram.Resp res = (WXLaunchMiniProgram.Resp) resp;
				// Treats the launch as paid only when the message returned by the mini program
				// contains "1". Only then is the order reloaded; anything else shows a failure
				// toast.
				if (res.extMsg.contains("1")) {
					mPresenter.getOrderDetail(CouponOrderDetailActivity.this, mOrderNumId);
					BLToast.showToast(CouponOrderDetailActivity.this,"支付成功");
				}else{
					BLToast.showToast(CouponOrderDetailActivity.this,"支付失败");
				}
			}

			@Override
			public void onPayFailure(BaseResp resp) {
				BLToast.showToast(CouponOrderDetailActivity.this,"支付失败");
			}
		});
		wxPay.pay(req);
	}

	/**
	 * Shows the loading dialog, posts the prepay request and then sends the reply to one of two
	 * paths: a union-pay transaction number or a UnifyPay payload.
	 */
	private void prePay(final String point_exchange_order_code, String totalFee, final TpPayTypeBean payType) {
		showDismissDialog(true);
		JSONObject json = new JSONObject();
		try {
			json.put("out_trade_no", point_exchange_order_code);
			json.put("total_fee", totalFee);
			json.put("body", "提交预支付");
			json.put("use_platform", "2");
			json.put("access_token", MemberInfoUtil.getMemberToken());
			json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
			json.put("user_code", MemberInfoUtil.getMemberUsrNumId());
			json.put("ec_shop_num_id", NetworkConfig.getShopId());
			json.put("shop_id", NetworkConfig.getShopId());
			json.put("source", "5");
			// Uses "30" when no pay type was chosen or its pay_type is 0; otherwise the numeric
			// pay_type is sent as a string, so 12 becomes "12".
			json.put("plat_type", (payType == null || payType.pay_type == 0) ? "30" : String.valueOf(payType.pay_type));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request body is the JSON built above as a string; a put that failed only logs, so
		// the request still goes out with the fields that were set.
		NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay", json.toString(), "post", new NetworkCallback<String>() {
			@Override
			public void onSuccess(CCResult result, String s) {
				TPayAliResult res = new Gson().fromJson(s, TPayAliResult.class);
				// A reply that can't be parsed, or a non-zero code, ends the flow: the server
				// message is shown when there is one, and "支付失败" otherwise.
				if (res == null || res.code != 0) {
					showDismissDialog(false);
					BLToast.showToast(CouponOrderDetailActivity.this, res != null ? res.message : "支付失败");
					return;
				}

				// For the union channel, pre_pay_no holds a JSON string whose "tn" field is the
				// transaction number. If it is missing, the server message or "预支付失败" is shown
				// instead.
				if (payType != null && TextUtils.equals(TpConstant.TP_CHANNEL_UNION, payType.channel)) {
					String tn = parseUnionTn(res.pre_pay_no);
					if (TextUtils.isEmpty(tn)) {
						showDismissDialog(false);
						BLToast.showToast(CouponOrderDetailActivity.this,
								TextUtils.isEmpty(res.message) ? "预支付失败" : res.message);
						return;
					}

					payUnionTn(tn);
					return;
				}

				// Non-union channels need pay_response. Its object is turned back into JSON and
				// given to the UnifyPay plugin.
				if (res.pay_response == null) {
					showDismissDialog(false);
					BLToast.showToast(CouponOrderDetailActivity.this, res.message);
					return;
				}

				// Passes on the object serialised again by Gson, not the raw server text.
				payUnionAli(new Gson().toJson(res.pay_response.object));
			}

			@Override
			public void onFailed(CCResult result) {
				showDismissDialog(false);
				BLToast.showToast(CouponOrderDetailActivity.this, result.getErrorMessage());
			}

			// Hides the loading dialog in every case, as a backstop to the early hides in the
			// branches above.
			@Override
			public void onFinally(CCResult result) {
				showDismissDialog(false);
			}
		});
	}

	/**
	 * Checks that the union-pay app package is installed before starting the bridge activity;
	 * otherwise it closes the dialog and asks the user to install it.
	 */
	private void payUnionTn(String tn) {
		if (!UnionPayUtils.isAppInstalled(this, TpConstant.TP_UNION_APP_PACKAGE)) {
			showDismissDialog(false);
			BLToast.showToast(this,
					"未检测到云闪付APP，请安装云闪付后重试");
			return;
		}

		// The bridge reports "success", "cancel" or some other string. Only "success" reloads the
		// order detail; cancelling and other results show a toast.
		TpUnionPayBridgeActivity.startPay(this, tn, "00", new TpUnionPayBridgeActivity.OnUnionPayResultListener() {
			@Override
			public void onPayResult(String result) {
				if ("success".equals(result)) {
					BLToast.showToast(CouponOrderDetailActivity.this, "支付成功");
					mPresenter.getOrderDetail(CouponOrderDetailActivity.this, mOrderNumId);
				} else if ("cancel".equals(result)) {
					BLToast.showToast(CouponOrderDetailActivity.this, "已取消本次支付");
				} else {
					BLToast.showToast(CouponOrderDetailActivity.this, "支付失败");
				}
			}
		});
	}

	/**
	 * Returns "" for an empty input, malformed JSON or a missing "tn" key, so the caller needs
	 * only one empty check; for example, {"tn":"123"} gives "123".
	 */
	private String parseUnionTn(String pre_pay_no) {
		if (TextUtils.isEmpty(pre_pay_no)) {
			return "";
		}
		try {
			JSONObject object = new JSONObject(pre_pay_no);
			return object.optString("tn", "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Sends the prepay payload through the UnifyPay plugin's singleton, replacing its listener on
	 * each call, so only the latest request's callback fires here.
	 */
	private void payUnionAli(String data) {
		UnifyPayRequest payRequest = new UnifyPayRequest();
		payRequest.payChannel = "04";
		payRequest.payData = data;

		UnifyPayPlugin payPlugin = UnifyPayPlugin.getInstance(this);
		payPlugin.setListener(new UnifyPayListener() {
			@Override
			public void onResult(String resultCode, String resultInfo) {
				// Only result code "0000" counts as success and reloads the order; every other
				// code shows the same failure toast.
				if (TextUtils.equals(resultCode, "0000")) {
					BLToast.showToast(CouponOrderDetailActivity.this, "支付成功");
					mPresenter.getOrderDetail(CouponOrderDetailActivity.this, mOrderNumId);
				} else {
					BLToast.showToast(CouponOrderDetailActivity.this, "支付失败");
				}
			}
		});
		payPlugin.sendPayRequest(payRequest);
	}

	/**
	 * 取消订单
	 *
	 * @param orderNum 订单号
	 */
	private void onCancelOrder(String orderNum) {
		// Sends the order code under tml_num_id together with the member's token and user id. A
		// failed put only logs, and the request is still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("tml_num_id", orderNum);
			json.put("access_token", MemberInfoUtil.getMemberToken());
			json.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike prePay, this call shows no loading dialog. A success shows a toast and reloads
		// the order; with status no longer 1, setViewData hides the pay and cancel buttons.
		NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.GoodsReturnService.cancelUnpayAppOrder",
				json.toString(), "post", new NetworkCallback<String>() {
					@Override
					public void onSuccess(CCResult result, String s) {
						BLToast.showToast(CouponOrderDetailActivity.this, "取消成功");
						mPresenter.getOrderDetail(CouponOrderDetailActivity.this, mOrderNumId);
					}

					@Override
					public void onFailed(CCResult result) {
						BLToast.showToast(CouponOrderDetailActivity.this, "取消失败");
					}

					// Left empty because cancelling never shows the loading dialog, so there is
					// nothing to close.
					@Override
					public void onFinally(CCResult result) {
					}
				}
		);
	}

	/**
	 * Maps exchange_status to a label: 1 is awaiting payment, 8, 9 and 20 are failed, and every
	 * other value, including 0, shows as complete.
	 */
	private String getCouponPayState(int state){
		switch (state){
			case 1:
				return "待付款";
			case 8:
			case 9:
			case 20:
				return "兑换失败";
			default:
				return "交易完成";
		}
	}
}
