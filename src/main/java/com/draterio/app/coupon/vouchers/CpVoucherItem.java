/*
 * One voucher row. bind fills the row from its CpVchInfo and picks one of three states: claimable,
 * already claimed or sold out. Tapping the state text sends a tracking event and then asks the
 * server to claim the voucher. The item keeps its CpVchInfo and the views from the latest bind in
 * its fields. After a successful claim, updateCouponInfo changes the local counts, so later binds
 * and its own guards see the new state without a reload.
 */
package com.draterio.app.coupon.vouchers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.bean.CpVchInfo;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.track.TraceModel;
import com.draterio.app.util.track.TraceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CpVoucherItem extends LwCommonItem {

    public TextView mTvSign;
    public TextView mTvPrice;
    public TextView mConditions;
    public TextView mTvTitle;
    public TextView mTvDetail;
    public MagicProgressBar mProgress;
    public TextView mTvProgress;
    public TextView mTvType;
    public ImageView mImType;
    public CpVchInfo mCpVchInfo;
    public FrameLayout mLlCpnView;
    public TextView tv_cp_type;
    public TextView mTvRebate;

    public CpVoucherItem(CpVchInfo info) {
        super(R.layout.cp_vch_view);
        this.mCpVchInfo = info;
    }

    @Override
    public void bind(LwItemViewHolder viewHolder, int position) {
        super.bind(viewHolder, position);
        // Views are looked up again on every bind, because the holder may have been recycled from
        // another row.
        mTvSign = (TextView) viewHolder.findViewById(R.id.tv_sign);
        mTvPrice = (TextView) viewHolder.findViewById(R.id.tv_price);
        mTvRebate = (TextView) viewHolder.findViewById(R.id.tv_rebate);
        mConditions = (TextView) viewHolder.findViewById(R.id.tv_conditions);
        mTvTitle = (TextView) viewHolder.findViewById(R.id.tv_title);
        mTvDetail = (TextView) viewHolder.findViewById(R.id.tv_detail);
        mProgress = (MagicProgressBar) viewHolder.findViewById(R.id.magic_progress);
        mTvProgress = (TextView) viewHolder.findViewById(R.id.tv_progress);
        mTvType = (TextView) viewHolder.findViewById(R.id.tv_type);
        mImType = (ImageView) viewHolder.findViewById(R.id.im_type);
        mLlCpnView = (FrameLayout) viewHolder.findViewById(R.id.fl_item_view);
        tv_cp_type = (TextView) viewHolder.findViewById(R.id.tv_cp_type);

        // type_id 3 hides mTvSign and mTvRebate, shows tv_cp_type, and shows a face_value of 0 as
        // whole-order text. Type 2 shows the value divided by ten, so 85 appears as "8.5". Any
        // other id is shown as an amount with mTvSign visible.
        if (mCpVchInfo.type_id == 3){//包邮券
            mTvSign.setVisibility(View.GONE);
            mTvRebate.setVisibility(View.GONE);
            tv_cp_type.setVisibility(View.VISIBLE);
            if (mCpVchInfo.face_value == 0){
                mTvPrice.setText("整单");
            }else {
                mTvPrice.setText(LwToolUtil.colverPrices(mCpVchInfo.face_value));
            }
        }else if (mCpVchInfo.type_id == 2){//折扣券
            mTvSign.setVisibility(View.GONE);
            mTvRebate.setVisibility(View.VISIBLE);
            tv_cp_type.setVisibility(View.GONE);
            mTvPrice.setText(CouponUtils.rebatePrices(mCpVchInfo.face_value));
        }else {//代金券
            mTvSign.setVisibility(View.VISIBLE);
            mTvRebate.setVisibility(View.GONE);
            tv_cp_type.setVisibility(View.GONE);
            mTvPrice.setText(String.valueOf(LwToolUtil.colverPrices(mCpVchInfo.face_value)));
        }

        //设置使用门槛
        if (mCpVchInfo.least_cost <= 0){
            // Reached when least_cost is zero or negative; otherwise the threshold is printed
            // unchanged.
            mConditions.setText("无限制使用");
        }else {
            String price_1 = String.valueOf(mCpVchInfo.least_cost);
            mConditions.setText("满" + mCpVchInfo.least_cost + "元可用");
        }

        //设置标题
        mTvTitle.setText(mCpVchInfo.title);

        //设置进度
        float myNumber = (float) mCpVchInfo.stock_qty / mCpVchInfo.total_qty*1.0f;
        // The cast applies to stock_qty before the division, so the ratio is floating-point: 30
        // left of 120 gives 0.25, and the label reads 25%, truncated by the int cast.
        mProgress.setSmoothPercent(myNumber);
        //设置进度显示
        mTvProgress.setText("剩余" + (int)(myNumber*100)+"%");

        // Reaching the per-user limit takes priority over being sold out. Both states dim the row
        // to half opacity and show a badge image.
        if (mCpVchInfo.limit_usr_number == mCpVchInfo.is_receive_count){
            mTvType.setText("已领取");
            mImType.setVisibility(View.VISIBLE);
            mLlCpnView.setAlpha(0.5f);
            mImType.setImageDrawable(ContextCompat.getDrawable(mImType.getContext(),R.mipmap.cp_receive));
        }else {
            if (mCpVchInfo.stock_qty == 0){
                mTvType.setText("已抢光");
                mImType.setVisibility(View.VISIBLE);
                mLlCpnView.setAlpha(0.5f);
                mImType.setImageDrawable(ContextCompat.getDrawable(mImType.getContext(),R.mipmap.cp_grab_all));
            }else {
                mTvType.setText(mTvType.getContext().getString(R.string.tv_receive_value));
                // Alpha and badge visibility are reset here because a recycled holder may still be
                // dimmed from another row.
                mLlCpnView.setAlpha(1f);
                mImType.setVisibility(View.GONE);
            }
        }

        //设置详情文本
        mTvDetail.setText("限领"+mCpVchInfo.limit_usr_number+"张 " + "已领"+mCpVchInfo.is_receive_count+"张");

        // The tap is tracked before updateCouponInfo checks the limit and stock, so taps on
        // claimed or sold-out rows are reported too.
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceModel.Kqreceive kqreceive = new TraceModel.Kqreceive();
                kqreceive.sourcePage_var = "领券中心";
                // card_price is only filled for types 2 and 1, using the same text the row shows.
                // Any id other than 1, 2 or 3 is reported as an exchange voucher.
                if (mCpVchInfo.type_id ==3){
                    kqreceive.card_type = "包邮券";
                } else if (mCpVchInfo.type_id ==2){
                    kqreceive.card_type = "折扣券";
                    kqreceive.card_price = CouponUtils.rebatePrices(mCpVchInfo.face_value);
                }else if (mCpVchInfo.type_id ==1){
                    kqreceive.card_type = "代金券";
                    kqreceive.card_price = LwToolUtil.colverPrices(mCpVchInfo.face_value);
                }else {
                    kqreceive.card_type = "兑换券";
                }
                kqreceive.card_method = "手动领取";
                kqreceive.couponName_var = mCpVchInfo.title;
                kqreceive.card_number = String.valueOf(mCpVchInfo.series);
                TraceUtil.kqReceive(kqreceive);
                updateCouponInfo(mTvType.getContext());
            }
        });
    }

    public void updateCouponInfo(final Context context){
        //限领次数和已领次数相等，不能领取
        if (mCpVchInfo.limit_usr_number == mCpVchInfo.is_receive_count){
            // These are the same conditions as the claimed and sold-out states in bind, so no
            // request is sent for those rows.
            return;
        }

        //库存结束，不能领取
        if (mCpVchInfo.stock_qty == 0){
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The voucher id comes from series, and the user from the stored member id and token.
            json.put("tenant_num_id", "8");
            json.put("data_sign", "0");
            json.put("coupon_num_id", mCpVchInfo.series);
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            // A JSONException is only logged, and the request below is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }

        NetworkCallback<String> networkCallback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                XEntity entity = new Gson().fromJson(result,XEntity.class);
                // Only code 0 counts as success. Another code shows the server's message, and a
                // null entity shows nothing.
                if (entity != null && entity.code == 0){
                    BLToast.showToast(context,"领取成功");
                    // For example, limit 2, received 1 and stock 5 become received 2 and stock 4.
                    // The count now equals the limit, so the next bind shows the row as claimed
                    // and later taps are stopped early.
                    mCpVchInfo.is_receive_count++;
                    mCpVchInfo.stock_qty--;
                    update();
                }else if (entity != null) {
                    BLToast.showToast(context,entity.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BLToast.showToast(context,ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        };

        // Posts the JSON body to the xdl.raffle.web.appVoucher.receive API; the callback above
        // handles the result.
        NetworkHelperUtil.queryKLCWApi("xdl.raffle.web.appVoucher.receive", json.toString(), "post", networkCallback);
    }
}
