/*
 * Shows a centred popup that lists an IntegralEntity's point reward and coupons, with a one-line
 * summary of both. The constructor binds an empty item list to the adapter and counts the tasks.
 * onCreate sizes the list and picks a background from that count, fills the list with at most one
 * point row plus one row per coupon, and builds the summary span in the detail text. Each row gets
 * a callback that dismisses the popup, and the close icon does the same.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgCouponDetail;
import com.draterio.app.integral.bean.IntegralEntity;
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

//积分任务的弹框
public class IgTaskPopup extends CenterPopupView {
    /**
     * Handed to mAdapter in the constructor, then filled in onCreate before the adapter is
     * attached to mRvTask.
     */
    private List<LwCommonItem> mItems;
    private TextView mTvTitle;
    private TextView mTvDetail;
    private RecyclerView mRvTask;
    private LwBaseItemAdapter mAdapter;
    private IntegralEntity mIntegralEntity;
    private RelativeLayout mRlTask;
    /**
     * Read once, in the constructor, so onCreate can choose the list height and background before
     * any row is built.
     */
    private int mMaxCount;

    public IgTaskPopup(Context context, IntegralEntity integralEntity) {
        super(context);
        mIntegralEntity = integralEntity;
        mItems = new ArrayList<>();
        mAdapter = new LwBaseItemAdapter();
        mAdapter.setItems(mItems);
        mMaxCount = IgToolsUtil.getTaskCount(integralEntity);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_task_item;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetail = findViewById(R.id.tv_detail);
        mRvTask = findViewById(R.id.rv_task);
        mRlTask = findViewById(R.id.rl_task);

        // For example, a count of 5 fixes the list at 310dp and uses ig_gift_pack; a count of 4 or
        // fewer keeps the layout's own height and uses ig_gift_pack_small.
        if (mMaxCount > 4){
            //布局高度最大高度
            ViewGroup.LayoutParams params = mRvTask.getLayoutParams();
            // dip2px turns the 310dp cap into pixels for the current screen density, because
            // LayoutParams.height is in pixels.
            params.height = UnitUtil.dip2px(310);
            mRvTask.setLayoutParams(params);

            mRlTask.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ig_gift_pack));
        } else {
            mRlTask.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.ig_gift_pack_small));
        }

        setTitleData();

        LwSpanUtils lsu = LwSpanUtils.with(mTvDetail);

        // The point row and its "积分" segment appear only for a positive reward, so zero or a
        // negative value adds neither.
        if (mIntegralEntity.task_reward > 0) {
            // Tapping the row runs this supplier, which only dismisses the popup; the null return
            // carries no value.
            mItems.add(new IgIntegralItem(mIntegralEntity.task_reward, new LwCommonItem.LwSupplier() {
                @Override
                public Object get() {
                    dismiss();
                    return null;
                }
            }));

            // With a reward of 50, this appends a white size-11 "积分" followed by " + 50 " in bold,
            // size 15 and colour ig_FFB500.
            lsu.append("积分").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .append(" + " + mIntegralEntity.task_reward + " ").setFontSize(15, true)
                    .setBold().setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500));

        }

        List<IgCouponDetail> infoList = mIntegralEntity.coupon_info_list;
        // A null or empty list adds no rows and no coupon segment; for 3 coupons, it adds three
        // rows and then "优惠券 + 3 ".
        if (infoList != null && infoList.size() > 0){
            for (IgCouponDetail couponDetail : infoList) {
                mItems.add(new IgCouponItem(couponDetail, () -> {
                    dismiss();
                    return null;
                }));
            }

            lsu.append("优惠券").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .appendSpace(2)
                    .append(" + " + infoList.size() + " ").setFontSize(15, true)
                    .setBold().setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500))
                    .appendSpace(2);
        }


        // Must run after both branches, so that the point and coupon segments are applied to
        // mTvDetail together as one text.
        lsu.create();

        // Attached only after mItems is filled, so the first layout already shows every row.
        mRvTask.setAdapter(mAdapter);
        mRvTask.setLayoutManager(new LinearLayoutManager(getContext()));

        findViewById(R.id.im_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the GrowingIO tracking agent before the popup closes.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

    }

    private void setTitleData() {
        // The title is always this fixed text; no entity field affects it.
        mTvTitle.setText("恭喜获得");
    }



}
