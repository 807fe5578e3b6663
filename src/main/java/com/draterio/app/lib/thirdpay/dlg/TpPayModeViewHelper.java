/*
 * Renders pay types as selectable rows inside a caller's LinearLayout instead of a dialog.
 * loadAndBind fetches through TpPayModeHelper.queryPayTypes, so binding happens at once from the
 * cache or after the request completes. bind inflates one row per type using the same item layout
 * and selection styling as TpDlgUtil. The listener receives the chosen bean and its mapped type
 * name for the first row's preselection and for every row click.
 */
package com.draterio.app.lib.thirdpay.dlg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.thirdpay.R;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;

import java.util.ArrayList;
import java.util.List;

public final class TpPayModeViewHelper {

    private TpPayModeViewHelper() {
    }

    /**
     * With a null context, queryPayTypes never calls back, so nothing is bound.
     */
    public static void loadAndBind(Context context, LinearLayout container, final OnPayModeSelectListener selectListener) {
        TpPayModeHelper.queryPayTypes(context, new TpPayModeHelper.OnPayTypeListListener() {
            @Override
            public void onPayTypes(List<TpPayTypeBean> payTypes) {
                bind(context, container, payTypes, selectListener);
            }
        });
    }

    public static void bind(Context context, LinearLayout container, List<TpPayTypeBean> payTypes, final OnPayModeSelectListener selectListener) {
        if (context == null || container == null) {
            return;
        }
        // Copies the entries so the cached list from TpPayModeHelper is not modified, and falls
        // back to the defaults when the input is null or empty.
        List<TpPayTypeBean> typeList = new ArrayList<>();
        if (payTypes != null) {
            typeList.addAll(payTypes);
        }
        if (typeList.isEmpty()) {
            typeList.addAll(TpPayModeHelper.getDefaultPayTypes());
        }

        // Clears old rows before the early return below, so a rebind never appends to a previous
        // list.
        container.removeAllViews();
        if (typeList.isEmpty()) {
            return;
        }

        final List<View> itemViews = new ArrayList<>();
        final int[] selectedIndex = {0};
        for (int i = 0; i < typeList.size(); i++) {
            final TpPayTypeBean payType = typeList.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.tp_pay_type_item, container, false);
            TextView tvTitle = itemView.findViewById(R.id.tv_pay_type_title);
            TextView tvTip = itemView.findViewById(R.id.tv_pay_type_tip);
            ImageView imgBadge = itemView.findViewById(R.id.im_pay_type_badge);

            tvTitle.setText(TextUtils.isEmpty(payType.display_title) ? payType.channel : payType.display_title);
            if (!TextUtils.isEmpty(payType.display_tip)) {
                tvTip.setText(payType.display_tip);
                tvTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTip, View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvTip, View.GONE);
            }
            imgBadge.setVisibility(TextUtils.equals(TpConstant.TP_CHANNEL_UNION, payType.channel) ? View.VISIBLE : View.GONE);

            // An effectively final copy of i for the anonymous listener.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    selectedIndex[0] = index;
                    TpDlgUtil.refreshPayTypeSelection(context, typeList, itemViews, selectedIndex[0]);
                    // Fires on every click, including a tap on the row that is already selected.
                    notifySelected(selectListener, payType);
                }
            });

            container.addView(itemView);
            itemViews.add(itemView);
        }

        TpDlgUtil.refreshPayTypeSelection(context, typeList, itemViews, selectedIndex[0]);
        // Reports the preselected first row right away, so the caller has a choice before any tap.
        notifySelected(selectListener, typeList.get(0));
    }

    /**
     * A null listener or a null bean is ignored.
     */
    private static void notifySelected(OnPayModeSelectListener selectListener, TpPayTypeBean payType) {
        if (selectListener == null || payType == null) {
            return;
        }
        selectListener.onPayModeSelected(payType, TpDlgUtil.getPayType(payType.channel));
    }

    public interface OnPayModeSelectListener {

        void onPayModeSelected(TpPayTypeBean payType, String payTypeName);
    }
}
