/*
 * Shows the rewards for a sign-in streak in a centred popup: a styled title with the streak day
 * count, a styled detail line, and a RecyclerView with one row for the point award and one row per
 * coupon. The constructor prepares the list and adapter and asks IgToolsUtil for a count. In
 * onCreate that count decides between a tall list with a large background and a small background.
 * Every row gets a supplier that dismisses the popup, and the close icon dismisses it too.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgCouponDetail;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.task.item.IgCouponItem;
import com.draterio.app.integral.task.item.IgIntegralItem;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class IgEveryDayPopup extends CenterPopupView {

    private SingDaysItem mDaysItem;
    private TextView mTvTitle;
    private TextView mTvDetail;
    private RecyclerView mRvTask;
    private List<LwCommonItem> mItems;
    private LwBaseItemAdapter mAdapter;
    private LinearLayout mLlEveryDay;
    private int mMaxCount;

    public IgEveryDayPopup(@NonNull Context context, SingDaysItem daysItem) {
        super(context);
        mDaysItem = daysItem;
        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter();
        mAdapter.setItems(mItems);

        // The count is computed before the views exist so that onCreate can size the list;
        // onCreate reads daysItem's fields directly, so it must not be null.
        mMaxCount = IgToolsUtil.getSingleDaysCount(daysItem);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_every_day_item;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetail = findViewById(R.id.tv_detail);
        mRvTask = findViewById(R.id.rv_task);
        mLlEveryDay = findViewById(R.id.ll_every_day);
        // Above four entries the list is pinned to 310dp and the large background is used; at four
        // or fewer the list keeps its layout height and the smaller background is used.
        if (mMaxCount > 4) {
            ViewGroup.LayoutParams layoutParams = mRvTask.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(310);
            mRvTask.setLayoutParams(layoutParams);

            mLlEveryDay.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ig_gift_pack));

        } else {
            mLlEveryDay.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ig_gift_pack_small));
        }
        // The title places the streak day count, bold, at size 17 in the highlight colour, between
        // white size-15 text, with 5-space gaps.
        LwSpanUtils.with(mTvTitle)
                .append("累计签到").setFontSize(15, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .appendSpace(5)
                .append(String.valueOf(mDaysItem.continuousDays)).setFontSize(17, true).setBold()
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB90A))
                .appendSpace(5)
                .append("天，恭喜获得").setFontSize(15, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                .create();

        // A zero or negative award adds neither the point line nor the point row.
        if (mDaysItem.continuousAward > 0) {
            LwSpanUtils.with(mTvDetail)
                    .append("积分").setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .appendSpace(5)
                    .append("+ " + mDaysItem.continuousAward).setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500))
                    .create();
            // Whenever the row invokes this supplier the popup dismisses; the returned null
            // carries no value.
            mItems.add(new IgIntegralItem(mDaysItem.continuousAward, new LwCommonItem.LwSupplier() {
                @Override
                public Object get() {
                    dismiss();
                    return null;
                }
            }));
        }

        List couponInfos = mDaysItem.couponInfoList;
        // A null or empty coupon list adds no coupon line and no coupon rows; the count shown is
        // the list size, so 2 coupons show "+ 2".
        if (couponInfos != null && couponInfos.size() > 0) {
            LwSpanUtils.with(mTvDetail)
                    .append("优惠券").setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .appendSpace(5)
                    .append("+ " + couponInfos.size()).setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500))
                    .create();
            for (Object e : couponInfos) {
                // The raw list is cast element by element, and any element that is not an
                // IgCouponDetail throws ClassCastException here.
                IgCouponDetail detail = (IgCouponDetail) e;
                mItems.add(new IgCouponItem(detail, new LwCommonItem.LwSupplier() {
                    @Override
                    public Object get() {
                        dismiss();
                        return null;
                    }
                }));
            }
        }

        // The adapter is attached only after all rows were added to mItems, the list handed to it
        // in the constructor; an award of 10 with two coupons gives three rows, with the point row
        // first.
        mRvTask.setAdapter(mAdapter);
        mRvTask.setLayoutManager(new LinearLayoutManager(getContext()));


        findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
