/*
 * Shows the available payment methods as rows inside the confirm-order list and keeps the chosen
 * one in CoReqParUtils. Each bind queries the methods through TpPayModeHelper. renderPayTypes then
 * rebuilds the rows, preselects the method stored earlier or else the first, writes that choice
 * back and posts a PayTypeSelectedEvent with summary text and an icon. Clicking a row stores that
 * method and posts the event again. Static weak references to the last bound floor and its host
 * RecyclerView, plus the last seen adapter position, let the static scrollToSelf scroll the list
 * to this floor from anywhere.
 */
package com.draterio.app.confirmorder.order.floor.payment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.order.event.PayTypeSelectedEvent;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoPaymentFloor extends BaseFloorHolder<Floor<CoPaymentEntity>> {

    private LinearLayout mLlPayTypes;
    /**
     * The list from the last render; notifySummarySelected reads it together with
     * mLastSelectedIndex, so both must be set before that method runs.
     */
    private List<TpPayTypeBean> mLastPayTypes;
    private int mLastSelectedIndex;
    /**
     * Static so scrollToSelf needs no instance, and weak so a dropped holder can still be
     * collected; every instance shares it, so the most recent bind wins.
     */
    private static WeakReference<CoPaymentFloor> sActiveFloor;
    /**
     * Host list cached on attach; scrollToSelf falls back to it when the floor reference is gone
     * or the floor is detached.
     */
    private static WeakReference<RecyclerView> sHostRecyclerView;
    /**
     * -1 means no position has been seen yet; attach and bind overwrite it only with non-negative
     * positions.
     */
    private static int sLastPosition = -1;

    public CoPaymentFloor(View itemView) {
        super(itemView);
        mLlPayTypes = itemView.findViewById(R.id.ll_pay_types);
        // The listener is added once in the constructor rather than in bind, so recycling the
        // holder does not stack listeners.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 记录宿主 RecyclerView 与最新可用位置，提升失败时的兜底滚动稳定性
                if (v.getParent() instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) v.getParent();
                    sHostRecyclerView = new WeakReference<>(rv);
                    // getChildAdapterPosition gives a negative value when the view is not mapped
                    // to an adapter item, and the check then keeps the older cached position.
                    int pos = rv.getChildAdapterPosition(v);
                    if (pos >= 0) {
                        sLastPosition = pos;
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // 保留 host，便于后续重新填充时快速定位
            }
        });
    }

    @Override
    public void bind(Floor<CoPaymentEntity> item) {
        // 记录最新绑定的支付楼层，并缓存宿主/位置
        sActiveFloor = new WeakReference<>(this);
        // getBindingAdapterPosition can be negative, for example during adapter changes, in which
        // case the previously cached position stays.
        int adapterPos = getBindingAdapterPosition();
        if (adapterPos >= 0) {
            sLastPosition = adapterPos;
        }
        // Whether the result arrives at once or later depends on TpPayModeHelper; renderPayTypes
        // rebuilds the rows from scratch each time it runs.
        TpPayModeHelper.queryPayTypes(itemView.getContext(), new TpPayModeHelper.OnPayTypeListListener() {
            @Override
            public void onPayTypes(java.util.List<TpPayTypeBean> apiPayTypes) {
                renderPayTypes(apiPayTypes);
            }
        });
    }

    /**
     * Picks a target in two steps: first the live floor's current position in its parent, then the
     * cached host with sLastPosition. For example, an attached active floor at position 4 scrolls
     * to 4, while a collected floor with a live host and sLastPosition 6 scrolls to 6. Nothing
     * happens when both steps give a negative position.
     */
    public static void scrollToSelf() {
        // 优先使用已绑定的活跃楼层进行滚动
        CoPaymentFloor activeFloor = sActiveFloor != null ? sActiveFloor.get() : null;
        int targetPos = -1;
        RecyclerView rv = null;

        // A recycled floor whose itemView is detached has no RecyclerView parent, so it falls
        // through to the cached host.
        if (activeFloor != null && activeFloor.itemView != null && activeFloor.itemView.getParent() instanceof RecyclerView) {
            rv = (RecyclerView) activeFloor.itemView.getParent();
            targetPos = rv.getChildAdapterPosition(activeFloor.itemView);
        }

        // 兜底：当楼层引用丢失时，尝试使用缓存的宿主与最新位置
        if (targetPos < 0 && sHostRecyclerView != null) {
            RecyclerView cachedRv = sHostRecyclerView.get();
            if (cachedRv != null && cachedRv.getLayoutManager() != null) {
                rv = cachedRv;
                targetPos = sLastPosition;
            }
        }

        if (rv != null && rv.getLayoutManager() != null) {
            RecyclerView.Adapter adapter = rv.getAdapter();
            // A null adapter skips the bounds check; otherwise the position must be below the item
            // count, so position 6 is dropped when only 5 items remain.
            if (targetPos >= 0 && (adapter == null || targetPos < adapter.getItemCount())) {
                smoothScrollToFloor(rv, targetPos);
            }
        }
    }

    /**
     * With a LinearLayoutManager a custom scroller aligns the item's bottom with the list's bottom
     * edge vertically and keeps default horizontal snapping; any other layout manager uses its own
     * smooth scroll.
     */
    private static void smoothScrollToFloor(RecyclerView rv, int position) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(rv.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    // 将目标楼层平滑贴到可视区下方
                    return SNAP_TO_END;
                }
            };
            scroller.setTargetPosition(position);
            lm.startSmoothScroll(scroller);
        } else {
            rv.smoothScrollToPosition(position);
        }
    }

    private void renderPayTypes(List<TpPayTypeBean> apiPayTypes) {
        // A null or empty list returns before removeAllViews, so the rows from the previous render
        // stay and the stored pay type is not touched.
        if (mLlPayTypes == null || apiPayTypes == null || apiPayTypes.isEmpty()) {
            return;
        }
        mLlPayTypes.removeAllViews();
        final List<View> itemViews = new ArrayList<>();
        // A copy, so changes to the caller's list cannot shift the indices that the click
        // listeners capture.
        final List<TpPayTypeBean> payTypes = new ArrayList<>(apiPayTypes);
        // The stored value is in the internal constant form, so each channel goes through
        // toPayTypeConstant before it is compared.
        String lastPayType = CoReqParUtils.getInstance().getPayType(itemView.getContext());
        final int[] selectedIndex = {0};
        // 初始化选中下标为默认第一个，若 lastPayType 匹配上则更新
        for (int j = 0; j < payTypes.size(); j++) {
            // The first match wins; with no match the index stays 0, e.g. a stored WeChat type
            // with only Alipay and UnionPay offered selects the first row.
            if (TextUtils.equals(lastPayType, toPayTypeConstant(payTypes.get(j).channel))) {
                selectedIndex[0] = j;
                break;
            }
        }
        for (int i = 0; i < payTypes.size(); i++) {
            final int index = i;
            final TpPayTypeBean payType = payTypes.get(i);
            // Inflated with attachToRoot false and added by addView below, so the row takes layout
            // params from mLlPayTypes without being attached twice.
            View view = LayoutInflater.from(itemView.getContext()).inflate(com.draterio.app.lib.thirdpay.R.layout.tp_pay_type_item, mLlPayTypes, false);
            TextView tvTitle = view.findViewById(com.draterio.app.lib.thirdpay.R.id.tv_pay_type_title);
            TextView tvTip = view.findViewById(com.draterio.app.lib.thirdpay.R.id.tv_pay_type_tip);
            ImageView ivBadge = view.findViewById(com.draterio.app.lib.thirdpay.R.id.im_pay_type_badge);

            // An empty display_title falls back to the raw channel name.
            tvTitle.setText(TextUtils.isEmpty(payType.display_title) ? payType.channel : payType.display_title);
            if (!TextUtils.isEmpty(payType.display_tip)) {
                tvTip.setText(payType.display_tip);
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
            // Only the UnionPay channel shows the badge.
            ivBadge.setVisibility(TextUtils.equals(TpConstant.TP_CHANNEL_UNION, payType.channel) ? View.VISIBLE : View.GONE);

            // Each row captures its own index and bean. A click stores the choice, restyles every
            // row, and updates mLastSelectedIndex before notifying, so the event sees the new row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoReqParUtils.getInstance().setPayType(itemView.getContext(), toPayTypeConstant(payType.channel));
                    // The pay_type id is stored beside the type constant, so both always describe
                    // the same method.
                    CoReqParUtils.getInstance().setPayTypeId(payType.pay_type);
                    refreshSelection(payTypes, itemViews, index);
                    mLastSelectedIndex = index;
                    // 选择更新后通知结算汇总
                    notifySummarySelected();
                }
            });
            mLlPayTypes.addView(view);
            itemViews.add(view);
        }
        // The preselected method is written to CoReqParUtils without a click, so after a render
        // the stored choice matches the highlighted row.
        TpPayTypeBean selectedType = payTypes.get(selectedIndex[0]);
        CoReqParUtils.getInstance().setPayType(itemView.getContext(), toPayTypeConstant(selectedType.channel));
        CoReqParUtils.getInstance().setPayTypeId(selectedType.pay_type);
        refreshSelection(payTypes, itemViews, selectedIndex[0]);
        // Set before notifySummarySelected, which returns early while mLastPayTypes is null or
        // empty.
        mLastPayTypes = payTypes;
        mLastSelectedIndex = selectedIndex[0];
        // 渲染完成后同步订单汇总，保证初次显示
        notifySummarySelected();
    }

    /**
     * 刷新支付方式选中样式。
     *
     * @param payTypes  支付方式列表
     * @param itemViews 当前条目视图集合
     * @param selected  选中下标
     */
    private void refreshSelection(List<TpPayTypeBean> payTypes, List<View> itemViews, int selected) {
        // Restyles every row, not just the changed one: the selected index gets a bold title and
        // the check icon, the rest a normal title and the empty mark. payTypes and itemViews must
        // have the same order and length, as renderPayTypes builds them.
        for (int i = 0; i < itemViews.size(); i++) {
            TpPayTypeBean payType = payTypes.get(i);
            boolean isSelected = (i == selected);
            View view = itemViews.get(i);
            TextView tvTitle = view.findViewById(com.draterio.app.lib.thirdpay.R.id.tv_pay_type_title);
            ImageView iconIv = view.findViewById(com.draterio.app.lib.thirdpay.R.id.im_pay_type);
            ImageView badgeIv = view.findViewById(com.draterio.app.lib.thirdpay.R.id.im_pay_type_badge);
            ImageView selectIv = view.findViewById(com.draterio.app.lib.thirdpay.R.id.im_pay_type_select);
            tvTitle.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
            tvTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_333333));
            iconIv.setImageResource(getIconRes(payType.channel));
            // UnionPay rows also get the badge image; whether the badge shows was decided in
            // renderPayTypes.
            if (TextUtils.equals(TpConstant.TP_CHANNEL_UNION, payType.channel)) {
                badgeIv.setImageResource(com.draterio.app.lib.thirdpay.R.mipmap.tp_union_pay_select2);
            }
            selectIv.setImageResource(isSelected ? com.draterio.app.lib.thirdpay.R.mipmap.tp_icon_select : com.draterio.app.lib.thirdpay.R.mipmap.tp_icon_unselect);
        }
    }

    /**
     * 将支付方式更新信息刷新到顶部订单汇总。
     */
    private void notifySummarySelected() {
        // The event text joins the tips of all methods, not only the selected one; when no method
        // has a tip it posts empty text with icon 0.
        if (mLastPayTypes == null || mLastPayTypes.isEmpty()) {
            return;
        }
        String summary = buildSummaryText(mLastPayTypes);
        if (TextUtils.isEmpty(summary)) {
            EventBus.getDefault().post(new PayTypeSelectedEvent("", 0));
            return;
        }
        TpPayTypeBean tipType = null;
        // The icon follows the first method that has a tip, e.g. with tips only on the second of
        // three methods the event carries that method's icon.
        for (TpPayTypeBean type : mLastPayTypes) {
            if (!TextUtils.isEmpty(type.display_tip)) {
                tipType = type;
                break;
            }
        }
        String channel = tipType != null ? tipType.channel : mLastPayTypes.get(mLastSelectedIndex).channel;
        EventBus.getDefault().post(new PayTypeSelectedEvent(summary, getIconRes(channel)));
    }

    /**
     * 拼接服务端返回的支付方式提示文案，如“使用微信支付，满3元减20元”。
     *
     * @param payTypes 支付方式列表
     * @return 支付方式提示文本
     */
    private static String buildSummaryText(List<TpPayTypeBean> payTypes) {
        // Skips methods without a tip and joins the rest with a full-width semicolon; for example,
        // methods titled A and B with tips x and y give "使用A支付，x；使用B支付，y", and no tips give an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (TpPayTypeBean type : payTypes) {
            if (TextUtils.isEmpty(type.display_tip)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("；");
            }
            sb.append("使用")
                    .append(TextUtils.isEmpty(type.display_title) ? type.channel : type.display_title)
                    .append("支付，").append(type.display_tip);
        }
        return sb.toString();
    }

    /**
     * 根据支付方式获取图标。
     *
     * @param channel 支付方式
     * @return 图标资源ID
     */
    private static int getIconRes(String channel) {
        // Any channel other than WeChat and Alipay, null included, gets the UnionPay icon.
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)) {
            return com.draterio.app.lib.thirdpay.R.mipmap.tp_wx_select;
        } else if (TextUtils.equals(TpConstant.TP_CHANNEL_ALI, channel)) {
            return com.draterio.app.lib.thirdpay.R.mipmap.tp_ali_select;
        }
        return com.draterio.app.lib.thirdpay.R.mipmap.tp_union_pay_select;
    }

    /**
     * 将渠道映射为本地支付方式常量。
     *
     * @param channel TpConstant 中定义的渠道
     * @return 对应的内部支付方式字符串
     */
    private static String toPayTypeConstant(String channel) {
        // Channels without a mapping pass through unchanged, null included, so a stored pay type
        // can also be a raw channel string.
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)) {
            return TpConstant.TP_WX_TYPE;
        } else if (TextUtils.equals(TpConstant.TP_CHANNEL_ALI, channel)) {
            return TpConstant.TP_ALI_TYPE;
        } else if (TextUtils.equals(TpConstant.TP_CHANNEL_UNION, channel)) {
            return TpConstant.TP_UNION_TYPE;
        }
        return channel;
    }
}
