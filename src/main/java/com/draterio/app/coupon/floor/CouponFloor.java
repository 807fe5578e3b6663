/*
 * Binds one coupon entry to a list row: bind reads the CouponItemInfo carried by the floor, fills
 * price, title, validity range and detail text, sets the platform label, then styles the row by
 * its tab status and attaches click handlers. Styling goes through small helpers that resolve
 * colours and drawables from the row's context. Tab status "1" is split into not-yet-effective and
 * usable by comparing start_date with the current time, "9" is styled as used and "8" as expired.
 * Clicks on the status button and detail area go to the item's CouponItemEvent, while the send
 * button and container open XPopup dialogs.
 */
package com.draterio.app.coupon.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.coupon.R;
import com.draterio.app.coupon.pop.CouponActivationPop;
import com.draterio.app.coupon.pop.SendCouponPopup;
import com.draterio.app.coupon.utils.CouponUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

public class CouponFloor extends BaseFloorHolder<Floor<CouponItemInfo>> {
    private TextView mTvPrice;
    private TextView mTvSign;
    private TextView mTvRebate;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvDetail;
    private ImageView mImArrow;
    private LinearLayout mLlDetail;
    private RelativeLayout mRlItemView;
    private TextView mTvType;
    private ImageView mImType;
    private final ImageView mImMid;
    private RoundTextView mTvCpType;
    private TextView tvSend;
    private RoundFrameLayout view_cover;//半透明
    private TextView tv_package;
    private ImageView iv_activation;
    private TextView tv_activation;
    private FrameLayout frame_container;
    private TextView mDetailValue;
    private LinearLayout mDetailView;
    private LinearLayout mLlCpnView;
    private TextView tv_mutually;

    /**
     * Every child view is looked up once here and reused for each item bound later. The casts
     * assume the layout declares each id with the matching widget class; a mismatch throws
     * ClassCastException during construction.
     */
    public CouponFloor(View itemView) {
        super(itemView);

        mTvPrice = (TextView) itemView.findViewById(R.id.tv_price); //祛末值
        mTvSign = (TextView) itemView.findViewById(R.id.tv_sign); //祛
        mTvRebate = (TextView) itemView.findViewById(R.id.tv_rebate); //折
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title); //标题
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time); //时间
        mTvDetail = (TextView) itemView.findViewById(R.id.tv_detail); //查看详情
        mImArrow = (ImageView) itemView.findViewById(R.id.im_arrow); //箭头

        mLlDetail = (LinearLayout) itemView.findViewById(R.id.ll_detail); //查看详情
        mTvType = (TextView) itemView.findViewById(R.id.tv_type); //状态
        mImType = (ImageView) itemView.findViewById(R.id.im_type); //状态角标

        mImMid = (ImageView) itemView.findViewById(R.id.im_item_bg);   //背景
        mTvCpType = (RoundTextView) itemView.findViewById(R.id.tv_cp_type); //卡券类型
        mRlItemView = (RelativeLayout) itemView.findViewById(R.id.rl_item_view);

        tvSend = (TextView) itemView.findViewById(R.id.tv_send); //是否可操作
        mDetailValue = (TextView) itemView.findViewById(R.id.tv_detail_value); //优惠券详情
        mDetailView = (LinearLayout) itemView.findViewById(R.id.rl_detail_view); //是否是展开状态.
        mLlCpnView = (LinearLayout) itemView.findViewById(R.id.ll_cpn_view);

        view_cover = (RoundFrameLayout) itemView.findViewById(R.id.view_cover);
        tv_package = (TextView) itemView.findViewById(R.id.tv_package); //包邮卷
        iv_activation = (ImageView) itemView.findViewById(R.id.iv_activation);
        tv_activation = (TextView) itemView.findViewById(R.id.tv_activation);
        frame_container = (FrameLayout) itemView.findViewById(R.id.frame_container);

        tv_mutually = (TextView) itemView.findViewById(R.id.tv_mutually);

    }

    @Override
    public void bind(Floor<CouponItemInfo> floor) {
        // The data object must be non-null, because its fields are read below without a check.
        CouponItemInfo couponInfo = floor.getData();
        // The listeners created below capture this itemEvent and couponInfo, so each bind replaces
        // them with handlers for the newly bound item.
        CouponItemInfo.CouponItemEvent itemEvent = couponInfo.itemEvent;
        setPrice(couponInfo);
        // Only the value 1 shows tv_mutually; any other value, 0 included, hides it.
        if (couponInfo.shared_with_promotion == 1) {
            tv_mutually.setVisibility(View.VISIBLE);
        } else {
            tv_mutually.setVisibility(View.GONE);
        }

        //设置标题
        if (couponInfo.is_activate) {
            tv_activation.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(couponInfo.name)) {
                mTvTitle.setText(itemView.getContext().getString(R.string.tv_empty_title) + couponInfo.name);
            } else {
                mTvTitle.setText("");
            }
        } else {
            tv_activation.setVisibility(View.GONE);
            setTvMsg(mTvTitle, couponInfo.name);
        }

        //设置时间
        if (TextUtils.isEmpty(couponInfo.start_date) || TextUtils.isEmpty(couponInfo.end_date)) {
            setTvMsg(mTvTime, "");
            mTvTime.setVisibility(View.INVISIBLE);
        } else {
            String times = CouponUtils.getCpnTime(couponInfo.start_date, couponInfo.end_date);
            setTvMsg(mTvTime, times);
            mTvTime.setVisibility(View.VISIBLE);
        }
        //优惠券详情内容
        setTvMsg(mDetailValue, String.valueOf(couponInfo.usetip));
        mDetailView.setVisibility(couponInfo.detailStatus ? View.VISIBLE : View.GONE);

        //卡券类型
        setPlatformType(couponInfo);
        //设置使用状态
        setTypeBg(couponInfo);

        //使用
        mTvType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The start time is checked again at tap time, so a coupon that became effective
                // after binding still works. Example: bound at 09:59 with start 10:00 and tapped
                // at 10:01, enable_time is not greater than currentTime, so the tap goes on to the
                // status check.
                long enable_time = DateUtil.stringToDate(couponInfo.start_date, DateUtil.DEFAULT_FORMAT).getTime();
                long currentTime = DateUtil.getCurrentTimeInLong();
                //判断是否生效
                if (enable_time > currentTime) {
                    return;
                }
                //判断状态，1：可用状态
                if (itemEvent != null && 1 == couponInfo.status) {
                    itemEvent.onTypeClick(couponInfo);
                }
            }
        });

        //详情
        mLlDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (itemEvent != null) {
                    itemEvent.onDetailClick(couponInfo);
                }
            }
        });

        //分享操作
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(tvSend.getContext())
                        .enableDrag(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new SendCouponPopup(tvSend.getContext(), couponInfo))
                        .show();
            }
        });

        //激活弹层
        frame_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activation dialog opens only when the tab status is "8" and can_activate is
                // true. This is the same condition under which setTypeBg shows iv_activation.
                // Confirming in the dialog calls onActivationClick with the row's context.
                if (TextUtils.equals("8", couponInfo.mTabstatus)) {
                    if (couponInfo.can_activate) {
                        new XPopup.Builder(itemView.getContext())
                                .enableDrag(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new CouponActivationPop(itemView.getContext(), new CouponActivationPop.OnActivationClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (itemEvent != null) {
                                            itemEvent.onActivationClick(itemView.getContext(), couponInfo);
                                        }
                                    }
                                }))
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 设置使用状态
     */
    public void setTypeBg(CouponItemInfo info) {
        iv_activation.setVisibility(View.GONE);
        // Tab "1" is split by time. A start_date later than now gives the grey not-yet-effective
        // style; otherwise the row gets the usable style. A tab status other than "1", "9" or "8"
        // matches no branch, so only iv_activation changes and the other views keep their current
        // styling.
        if (TextUtils.equals("1", info.mTabstatus)) {
            // getTime is called directly on the parsed result, so for tab "1" start_date must be
            // present and parseable in DEFAULT_FORMAT.
            long enable_time = DateUtil.stringToDate(info.start_date, DateUtil.DEFAULT_FORMAT).getTime();
            long currentTime = DateUtil.getCurrentTimeInLong();
            //未生效
            if (enable_time > currentTime) {
                setTvColor(mTvTitle, R.color.color_999999);
                seImageDwb(mImMid, R.mipmap.cp_eprd_bg);
                seViewBg(mLlCpnView, R.drawable.cp_eprd_bg);

                view_cover.setVisibility(View.GONE);
                setTvColor(mTvSign, R.color.cp_cccccc);
                setTvColor(mTvRebate, R.color.cp_cccccc);
                setTvColor(mTvPrice, R.color.cp_cccccc);

                mTvType.setText(itemView.getContext().getString(R.string.coupon_title_no_effect));
                seViewBg(mTvType, R.mipmap.cp_btn_bg_unuse);
                setTvColor(mTvType, R.color.white);

                // Shareable coupons show the send button in grey with the icon_cp_no_send
                // background. Otherwise the button is removed from the layout.
                if (info.share_other_sign == 1) { //是否可分享.
                    tvSend.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_cp_no_send));
                } else {
                    tvSend.setVisibility(View.GONE);
                }

                mImType.setVisibility(View.GONE);
                // The not-yet-effective and expired states use the convertUpPic icon set, while
                // the usable and used states use convertDownPic. The flag is negated, so a
                // collapsed row (detailStatus false) gets the first image of the set.
                convertUpPic(!info.detailStatus);
                // This overrides the background chosen by setPlatformType, because isInvalid only
                // recognises tab "8".
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                //可用
                setTvColor(mTvTitle, R.color.color_333333);
                seImageDwb(mImMid, R.mipmap.cp_unused_bg);
                seViewBg(mLlCpnView, R.drawable.cp_unused_bg);

                view_cover.setVisibility(View.GONE);
                setTvColor(mTvSign, R.color.cp_791212);
                setTvColor(mTvRebate, R.color.cp_791212);
                setTvColor(mTvPrice, R.color.cp_791212);

                mTvType.setText(itemView.getContext().getString(R.string.tv_type_value));
                seViewBg(mTvType, R.mipmap.cp_btn_bg_use);
                setTvColor(mTvType, R.color.cp_791212);
                mImType.setVisibility(View.GONE);

                // A usable coupon's send button uses the dark red text colour and the icon_cp_send
                // background. This matches the colour of the price and status text above.
                if (info.share_other_sign == 1) { //是否可分享.
                    tvSend.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cp_791212));
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_cp_send));
                } else {
                    tvSend.setVisibility(View.GONE);
                }
                convertDownPic(!info.detailStatus);
            }
        } else if (TextUtils.equals("9", info.mTabstatus)) {
            //已使用
            setTvColor(mTvTitle, R.color.color_333333);
            seImageDwb(mImMid, R.mipmap.cp_unused_bg);
            seViewBg(mLlCpnView, R.drawable.cp_unused_bg);
            setTvColor(mTvSign, R.color.cp_791212);
            setTvColor(mTvRebate, R.color.cp_791212);
            setTvColor(mTvPrice, R.color.cp_791212);
            
            view_cover.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
            mTvType.setText(itemView.getContext().getString(R.string.coupon_title_used));
            seViewBg(mTvType, R.mipmap.cp_btn_bg_use);
            setTvColor(mTvType, R.color.cp_791212);
            mImType.setVisibility(View.VISIBLE);

            convertDownPic(!info.detailStatus);
        } else if (TextUtils.equals("8", info.mTabstatus)) {
            //已过期
            setTvColor(mTvTitle, R.color.color_999999);
            seImageDwb(mImMid, R.mipmap.cp_eprd_bg);
            seViewBg(mLlCpnView, R.drawable.cp_eprd_bg);

            view_cover.setVisibility(View.GONE);
            setTvColor(mTvSign, R.color.cp_cccccc);
            setTvColor(mTvRebate, R.color.cp_cccccc);
            setTvColor(mTvPrice, R.color.cp_cccccc);

            tvSend.setVisibility(View.GONE);
            mTvType.setText(itemView.getContext().getString(R.string.coupon_title_expired));
            seViewBg(mTvType, R.mipmap.cp_btn_bg_unuse);
            setTvColor(mTvType, R.color.white);
            mImType.setVisibility(View.GONE);

            mImType.setVisibility(View.VISIBLE);
            mImType.setImageDrawable(ContextCompat.getDrawable(mImType.getContext(), R.mipmap.icon_cp_no_used));

            convertUpPic(!info.detailStatus);

            // Only the expired branch can show iv_activation; it is hidden first for every other
            // state.
            if (info.can_activate) {
                iv_activation.setVisibility(View.VISIBLE);
            } else {
                iv_activation.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置卡券类型
     */
    public void setPlatformType(CouponItemInfo info) {
        // Label precedence works as follows. A null platform gives "通用券". An exact "90" gives the
        // store label. A value containing "98" or "99" gives "线上券", which changes back to "通用券" if
        // it also contains "90". Any other value gives "通用券". Example: "90,98" is not exactly "90"
        // but contains "98", so it gets "线上券", then "通用券" because it also contains "90". Each
        // background is grey when the tab is expired.
        String applicable_platform = info.applicable_platform;
        //空：通用券
        if (applicable_platform == null) {
            setTvMsg(mTvCpType, "通用券");
            if (isInvalid(info.mTabstatus)) {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_2b59f1)); //背景
            }
        } else {
            //90：门店券
            if (TextUtils.equals(applicable_platform, "90")) {
                setStore(info);
            } else if (applicable_platform.contains("98") || applicable_platform.contains("99")) {
                //98、99：线上券
                setTvMsg(mTvCpType, "线上券");
                if (isInvalid(info.mTabstatus)) {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
                } else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_12a742)); //背景
                }
                if (applicable_platform.contains("90")) {
                    setTvMsg(mTvCpType, "通用券");
                    if (isInvalid(info.mTabstatus)) {
                        mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
                    } else {
                        mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_2b59f1)); //背景
                    }
                }
            } else {
                //通用券
                setTvMsg(mTvCpType, "通用券");
                if (isInvalid(info.mTabstatus)) {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
                } else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_2b59f1)); //背景
                }
            }
            // For any non-null platform, type "2" overrides the label with "包邮券", red or grey. A
            // null platform keeps "通用券" even for type "2".
            if (applicable_platform != null && TextUtils.equals("2", info.type)) {
                setTvMsg(mTvCpType, "包邮券");
                if (isInvalid(info.mTabstatus)) {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
                } else {
                    mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_f5341f)); //背景
                }
            }
        }
    }

    //通用券
    public void setUniversal(CouponItemInfo info) {
        if (TextUtils.equals("2", info.type)) {
            setTvMsg(mTvCpType, "包邮券");
            if (isInvalid(info.mTabstatus)) {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_f5341f)); //背景
            }
        } else {
            setTvMsg(mTvCpType, "通用券");
            if (isInvalid(info.mTabstatus)) {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_2b59f1)); //背景
            }
        }
    }

    //线上券
    public void setOnline(CouponItemInfo info) {
        if (TextUtils.equals("2", info.type)) {
            setTvMsg(mTvCpType, "包邮券");
            if (isInvalid(info.mTabstatus)) {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_f5341f)); //背景
            }
        } else {
            setTvMsg(mTvCpType, "线上券");
            if (isInvalid(info.mTabstatus)) {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
            } else {
                mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_12a742)); //背景
            }
        }
    }

    //门店券
    private void setStore(CouponItemInfo info) {
        setTvMsg(mTvCpType, "门店券");
        if (isInvalid(info.mTabstatus)) {
            mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_b7b4b4)); //背景
        } else {
            mTvCpType.getDelegate().setBackgroundColor(ContextCompat.getColor(mTvCpType.getContext(), R.color.cp_ffa610)); //背景
        }
    }

    /**
     * 是否为已过期状态
     */
    public boolean isInvalid(String tabStatus) {
        return TextUtils.equals("8", tabStatus);
    }

    /**
     * 设置价格
     */
    public void setPrice(CouponItemInfo info) {
        if (TextUtils.equals("0", info.type)) {
            mTvSign.setVisibility(View.GONE);
            mTvRebate.setVisibility(View.VISIBLE);
            tv_package.setVisibility(View.GONE);
            setTvMsg(mTvPrice, CouponUtils.rebatePrices(info.qmz));
        } else if (TextUtils.equals("1", info.type)) {
            mTvSign.setVisibility(View.VISIBLE);
            mTvRebate.setVisibility(View.GONE);
            tv_package.setVisibility(View.GONE);
            setTvMsg(mTvPrice, LwToolUtil.colverPrices(info.qje));
        } else if (TextUtils.equals("8", info.type)) {
            mTvSign.setVisibility(View.GONE);
            mTvRebate.setVisibility(View.GONE);
            tv_package.setVisibility(View.GONE);
            setTvMsg(mTvPrice, "兑");
        } else if (TextUtils.equals("2", info.type)) {
            if (info.qmz == 0) {
                mTvSign.setVisibility(View.GONE);
                mTvRebate.setVisibility(View.GONE);
                tv_package.setVisibility(View.VISIBLE);
                setTvMsg(mTvPrice, "整单");
            } else {
                mTvSign.setVisibility(View.VISIBLE);
                mTvRebate.setVisibility(View.GONE);
                tv_package.setVisibility(View.GONE);
                setTvMsg(mTvPrice, LwToolUtil.colverPrices(info.qmz));
            }
        }
    }

    /**
     * The drawable is resolved through the row's context and replaces the view's whole background.
     */
    public void seViewBg(View view, int imDwb) {
        view.setBackground(ContextCompat.getDrawable(itemView.getContext(), imDwb));
    }

    /**
     * Unlike seViewBg, this sets the image content rather than the background, resolving it
     * through the image view's own context.
     */
    public void seImageDwb(ImageView image, int imDwb) {
        image.setImageDrawable(ContextCompat.getDrawable(image.getContext(), imDwb));
    }

    /**
     * colorId must be a colour resource id; it is resolved to a colour value before it is applied.
     */
    public void setTvColor(TextView tv, int colorId) {
        tv.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
    }

    /**
     * Null and empty messages both become "", so setText never receives null.
     */
    public void setTvMsg(TextView mTvMsg, String message) {
        mTvMsg.setText(TextUtils.isEmpty(message) ? "" : message);
    }

    /**
     * true selects cp_icon_up and false selects cp_icon_up_two. bind passes the negated
     * detailStatus, so collapsed rows get cp_icon_up.
     */
    public void convertDownPic(boolean status) {
        if (status) {
            mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_up));
        } else {
            mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_up_two));
        }
    }

    /**
     * true selects cp_icon_down and false selects cp_icon_down_two. As with convertDownPic, the
     * caller passes the negated detailStatus.
     */
    public void convertUpPic(boolean status) {
        if (status) {
            mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_down));
        } else {
            mImArrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.cp_icon_down_two));
        }
    }

}
