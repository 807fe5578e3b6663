/*
 * Binds the goods-details coupon row. When the user is logged out, it shows a login prompt. When
 * logged in, it shows up to three claimable coupons as tags and rebuilds mOrderList from copies of
 * the coupons. Claimable copies are pushed to the front of that list and received copies are
 * appended, so one coupon can appear twice. The click listener rechecks login at click time and
 * then passes mOrderList or the row data to itemEvent.
 */
package com.draterio.app.goodsdetails.floor.coupons;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.view.LineBreakLayout;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsCouponFloor extends BaseFloorHolder<Floor<GoodsCouponResult>> {

    private LineBreakLayout coupon_tag;
    private TextView tv_no_coupon;
    private RelativeLayout rl_get_coupons;
    /**
     * Created on the first bind that has coupons, then cleared and refilled on later such binds.
     * The listener reads it when clicked, not when bound.
     */
    private List<GoodsCouponsEntity> mOrderList;
    public GoodsCouponFloor(View itemView) {
        super(itemView);
        coupon_tag = itemView.findViewById(R.id.coupon_tag);
        tv_no_coupon = itemView.findViewById(R.id.tv_no_coupon);
        rl_get_coupons = itemView.findViewById(R.id.rl_get_coupons);
    }

    @Override
    public void bind(Floor<GoodsCouponResult> goodsCouponResultFloor) {
        final GoodsCouponResult data = goodsCouponResultFloor.getData();
        GoodsCouponResult.GoodsCouponsEvent itemEvent = data.itemEvent;
        // Login is checked on every bind, so a recycled row switches between prompt and tags as
        // login state changes.
        if (!MemberInfoUtil.isLogin()) {
            tv_no_coupon.setText("登录后查看可领取优惠券");
            tv_no_coupon.setVisibility(View.VISIBLE);
            coupon_tag.setVisibility(View.GONE);
            rl_get_coupons.setVisibility(View.VISIBLE);
        } else {
            // A null or empty ticket list hides the whole row, including its click target.
            if (data.card_tickets != null && data.card_tickets.size() != 0) {
                rl_get_coupons.setVisibility(View.VISIBLE);
                 List<GoodsCouponsEntity> coupons = new ArrayList<>();
                if (mOrderList == null) {
                    mOrderList = new ArrayList<>();
                } else {
                    mOrderList.clear();
                }
                //isFirstUsed标记已领取优惠券中的第一张
                boolean firstUsed = true;
                for (int i= 0; i < data.card_tickets.size(); i++) {
                    GoodsCouponsEntity pu = data.card_tickets.get(i);
                    // Claimable means received fewer times than the per-user limit and still in
                    // stock. For example, limit 2, received 1, stock 5 qualifies. Only the first
                    // three such coupons, in list order, become tags.
                    if (pu.is_receive_count < pu.limit_usr_number && pu.stock_qty > 0 && coupons.size() < 3) {
                        coupons.add(pu);
                    }
                    //从新领取的优惠券
                    if (pu.is_receive_count < pu.limit_usr_number && pu.stock_qty > 0) {
                        pu.isFirstUsed = false;
                        pu.hasReceive = true;
                        // Inserting at index 0 reverses the order of claimable entries. Tickets A
                        // then B give the list B, A ahead of all received entries.
                        mOrderList.add(0,setNewCouponBean(pu));
                    }
                    //已领取的优惠券
                    if (pu.is_receive_count > 0) {
                        // firstUsed drops after the first received ticket, so only that one
                        // ticket's copy carries isFirstUsed true.
                        if (firstUsed) {
                            pu.isFirstUsed = true;
                            firstUsed = false;
                        }
                        pu.hasReceive = false;
                        mOrderList.add(setNewCouponBean(pu));
                    }
                }
                // If nothing is claimable but tickets exist, the text invites the user to view
                // received coupons instead.
                if (coupons.size()>0) {
                    tv_no_coupon.setVisibility(View.GONE);
                    coupon_tag.setVisibility(View.VISIBLE);
                    coupon_tag.setLables(coupons);
                } else {
                    tv_no_coupon.setVisibility(View.VISIBLE);
                    tv_no_coupon.setText("查看已领取优惠券");
                    coupon_tag.setVisibility(View.GONE);
                }
            } else {
                rl_get_coupons.setVisibility(View.GONE);
            }
        }

        // The lambda captures data and itemEvent from this bind. A null itemEvent makes the click
        // do nothing.
        rl_get_coupons.setOnClickListener(v -> {
            if (itemEvent != null) {
                if (MemberInfoUtil.isLogin()) {
                    itemEvent.onShowClick(mOrderList);
                } else {
                    itemEvent.onLoginClick(data);
                }
            }
        });
    }

    /**
     * Builds a separate entity so the flags set on each copy stay fixed, even though the loop
     * later changes the same ticket's flags for its other list entry.
     */
    private GoodsCouponsEntity setNewCouponBean(GoodsCouponsEntity goodsCouponsEntity) {
        GoodsCouponsEntity result = new GoodsCouponsEntity();
        result.limit_usr_number = goodsCouponsEntity.limit_usr_number;
        result.stock_qty = goodsCouponsEntity.stock_qty;
        result.total_qty = goodsCouponsEntity.total_qty;
        result.is_receive_count = goodsCouponsEntity.is_receive_count;
        result.use_begin_end = goodsCouponsEntity.use_begin_end;
        result.use_begin_date = goodsCouponsEntity.use_begin_date;
        result.isFirstUsed = goodsCouponsEntity.isFirstUsed;
        result.least_cost = goodsCouponsEntity.least_cost;
        result.type_id = goodsCouponsEntity.type_id;
        result.face_value = goodsCouponsEntity.face_value;
        result.series = goodsCouponsEntity.series;
        result.hasReceive = goodsCouponsEntity.hasReceive;
        result.status = goodsCouponsEntity.status;
        result.title = goodsCouponsEntity.title;
        result.isFirstUsed = goodsCouponsEntity.isFirstUsed;
        return result;
    }
}
