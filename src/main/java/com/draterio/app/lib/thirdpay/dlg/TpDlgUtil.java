/*
 * Builds bottom-sheet payment dialogs on NiceDialog, plus the row rendering and channel mapping
 * that TpPayModeHelper and TpPayModeViewHelper also use. openPayMode inflates one row per pay type
 * and keeps the chosen TpPayTypeBean as the pay button's tag. On pay it hands that bean and its
 * mapped type name to IPayEvent, then dismisses. refreshPayTypeSelection restyles every row from
 * one selected index, and getPayType turns a channel id into a type name. openGiftCardPay is a
 * fixed WeChat/Alipay variant whose pay button tag is a type name string rather than a bean.
 */
package com.draterio.app.lib.thirdpay.dlg;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.thirdpay.R;
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.thirdpay.constant.TpConstant;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.util.ArrayList;
import java.util.List;

public class TpDlgUtil {

    /**
     * payType is a type name from TpConstant. data is a TpPayTypeBean or null from openPayMode,
     * and an empty string from openGiftCardPay.
     */
    public interface IPayEvent<T> {

        void onPay(T data, String payType);
    }

    /**
     * Shows the dialog with only the built-in WeChat and Alipay options.
     */
    public static void openPayMode(Context context, String price,IPayEvent event) {
        openPayMode(context, price, buildDefaultPayTypes(), event);
    }

    /**
     * A null or empty payTypeList falls back to the defaults, so the dialog always has at least
     * one row. The entries are copied into a new list, so later adds or removes on the caller's
     * list do not reach the rows. context must be a FragmentActivity because of the cast made at
     * show time.
     */
    public static void openPayMode(Context context, String price, List<TpPayTypeBean> payTypeList, IPayEvent event) {
        List<TpPayTypeBean> payTypes = new ArrayList<>();
        if (payTypeList != null) {
            payTypes.addAll(payTypeList);
        }
        if (payTypes.isEmpty()) {
            payTypes.addAll(buildDefaultPayTypes());
        }
        BaseNiceDialog dialog = NiceDialog.init()
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvPrice = holder.getView(R.id.tv_price);
                        // A non-empty price must parse as a double, since Double.parseDouble
                        // throws on anything else; an empty or null price shows "¥ 0".
                        if (!TextUtils.isEmpty(price)) {
                            tvPrice.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(price)));
                        } else {
                            tvPrice.setText("¥ 0");
                        }

                        LinearLayout container = holder.getView(R.id.ll_pay_types);
                        // Clears the container before inflating, so the number of rows always
                        // equals payTypes.size().
                        container.removeAllViews();
                        List<View> itemViews = new ArrayList<>();
                        // A one-element array lets the click lambdas update the index, since Java
                        // requires captured locals to be effectively final.
                        final int[] selectedIndex = {0};
                        for (int i = 0; i < payTypes.size(); i++) {
                            TpPayTypeBean bean = payTypes.get(i);
                            View itemView = LayoutInflater.from(context)
                                    .inflate(R.layout.tp_pay_type_item, container, false);
                            TextView tvTitle = itemView.findViewById(R.id.tv_pay_type_title);
                            TextView tvTip = itemView.findViewById(R.id.tv_pay_type_tip);
                            ImageView imgBadge = itemView.findViewById(R.id.im_pay_type_badge);

                            // The title falls back to the raw channel id when display_title is
                            // null or empty.
                            tvTitle.setText(TextUtils.isEmpty(bean.display_title) ? bean.channel : bean.display_title);
                            if (!TextUtils.isEmpty(bean.display_tip)) {
                                tvTip.setText(bean.display_tip);
                                tvTip.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvTip, View.VISIBLE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tvTip, View.GONE);
                            }
                            // Only the union channel shows the badge; its image is set later in
                            // refreshPayTypeSelection.
                            imgBadge.setVisibility(TextUtils.equals(TpConstant.TP_CHANNEL_UNION, bean.channel)
                                    ? View.VISIBLE : View.GONE);

                            // A per-iteration copy is needed because the lambda cannot capture the
                            // changing loop variable i.
                            int index = i;
                            itemView.setOnClickListener(v -> {
                                VdsAgent.lambdaOnClick(v);
                                selectedIndex[0] = index;
                                // The pay click reads the pay button's tag, not selectedIndex, so
                                // the tag must be updated on every row click.
                                holder.getView(R.id.tv_pay).setTag(bean);
                                refreshPayTypeSelection(context, payTypes, itemViews, selectedIndex[0]);
                            });
                            container.addView(itemView);
                            itemViews.add(itemView);
                        }
                        // Preselects the first row. payTypes is never empty here because of the
                        // fallback above, so the tag is set even if the user never taps a row.
                        holder.getView(R.id.tv_pay).setTag(payTypes.get(0));
                        refreshPayTypeSelection(context, payTypes, itemViews, selectedIndex[0]);

                        holder.setOnClickListener(R.id.tv_pay, v -> {
                            VdsAgent.lambdaOnClick(v);
                            if (event != null) {
                                Object tag = holder.getView(R.id.tv_pay).getTag();
                                // A tag that is not a TpPayTypeBean is reported as null data with
                                // the WeChat type name.
                                if (tag instanceof TpPayTypeBean) {
                                    TpPayTypeBean payType = (TpPayTypeBean) tag;
                                    // For example, channel "aliPay" arrives as "AliPay", and
                                    // unknown channels pass through unchanged.
                                    event.onPay(payType, getPayType(payType.channel));
                                } else {
                                    event.onPay(null, TpConstant.TP_WX_TYPE);
                                }
                            }
                            // Dismisses on every pay tap, including when event is null.
                            dialog.dismiss();
                        });
                    }
                })
                .setLayoutId(R.layout.tp_pay_view)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style);
        // Throws ClassCastException if context is not a FragmentActivity.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Restyles every row for one selection. The selected row gets a bold title and the select
     * marker; the others get normal titles and the unselect marker. payTypes and itemViews must be
     * index-aligned, with payTypes at least as long. For example, with three rows and
     * selectedIndex 1, row 1 is bold with tp_icon_select, while rows 0 and 2 are normal with
     * tp_icon_unselect.
     */
    static void refreshPayTypeSelection(Context context, List<TpPayTypeBean> payTypes, List<View> itemViews, int selectedIndex) {
        for (int i = 0; i < itemViews.size(); i++) {
            TpPayTypeBean bean = payTypes.get(i);
            boolean selected = i == selectedIndex;
            View itemView = itemViews.get(i);
            TextView tvTitle = itemView.findViewById(R.id.tv_pay_type_title);
            ImageView imgPayType = itemView.findViewById(R.id.im_pay_type);
            ImageView imgBadge = itemView.findViewById(R.id.im_pay_type_badge);
            ImageView imgSelect = itemView.findViewById(R.id.im_pay_type_select);

            tvTitle.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            // The title colour is the same in both states, so only the weight marks the selection.
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            imgPayType.setImageResource(getPayTypeIconRes(bean.channel));
            // The badge image is set only on union rows, which are the rows where it was made
            // visible.
            if (TextUtils.equals(TpConstant.TP_CHANNEL_UNION, bean.channel)) {
                imgBadge.setImageResource(getUnionBadgeRes());
            }
            imgSelect.setImageResource(selected ? R.mipmap.tp_icon_select : R.mipmap.tp_icon_unselect);
        }
    }

    /**
     * Any channel other than WeChat or Alipay, including null or an unknown id, gets the union
     * icon.
     */
    private static int getPayTypeIconRes(String channel) {
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)) {
            return R.mipmap.tp_wx_select;
        }
        if (TextUtils.equals(TpConstant.TP_CHANNEL_ALI, channel)) {
            return R.mipmap.tp_ali_select;
        }
        return R.mipmap.tp_union_pay_select;
    }

    private static int getUnionBadgeRes() {
        return R.mipmap.tp_union_pay_select2;
    }

    /**
     * Maps channel ids to the type names passed to IPayEvent. Any other value, including null, is
     * returned unchanged, so "balance" stays "balance".
     */
    static String getPayType(String channel) {
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)) {
            return TpConstant.TP_WX_TYPE;
        }
        if (TextUtils.equals(TpConstant.TP_CHANNEL_ALI, channel)) {
            return TpConstant.TP_ALI_TYPE;
        }
        if (TextUtils.equals(TpConstant.TP_CHANNEL_UNION, channel)) {
            return TpConstant.TP_UNION_TYPE;
        }
        return channel;
    }

    /**
     * Builds a fresh list on each call, so callers may keep or change it. WeChat comes first and
     * is therefore the row preselected in the dialogs.
     */
    static List<TpPayTypeBean> buildDefaultPayTypes() {
        List<TpPayTypeBean> payTypes = new ArrayList<>();
        TpPayTypeBean wxType = new TpPayTypeBean();
        wxType.channel = TpConstant.TP_CHANNEL_WECHAT;
        wxType.pay_type = 40;
        wxType.display_title = "微信支付";
        payTypes.add(wxType);

        TpPayTypeBean aliType = new TpPayTypeBean();
        aliType.channel = TpConstant.TP_CHANNEL_ALI;
        aliType.pay_type = 30;
        aliType.display_title = "支付宝";
        payTypes.add(aliType);
        return payTypes;
    }

    /**
     * Shows the price as given, without parsing or formatting. The callback receives an empty
     * string as data, together with the chosen type name.
     */
    public static void openGiftCardPay(Context context, String price, IPayEvent event) {
        BaseNiceDialog dialog = NiceDialog.init()
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // WeChat is the choice until a row is tapped.
                        holder.getView(R.id.tv_pay).setTag(TpConstant.TP_WX_TYPE);
                        ImageView imageWx = holder.getView(R.id.im_wx);
                        TextView textWx = holder.getView(R.id.tv_wx);
                        TextView tvPayAmount = holder.getView(R.id.tv_pay_amount);
                        ImageView imgWxSelect = holder.getView(R.id.im_wx_select);
                        ImageView imgAli = holder.getView(R.id.im_ali);
                        TextView textAli = holder.getView(R.id.tv_ali);
                        ImageView imgAliSelect = holder.getView(R.id.im_ali_select);
                        if (!TextUtils.isEmpty(price)) {
                            tvPayAmount.setText("¥" + price);
                        } else {
                            tvPayAmount.setText("¥ 0");
                        }
                        // Each row click sets the tag and moves the bold weight and the select
                        // marker between the two rows; the channel icons are set to the same
                        // images either way.
                        holder.setOnClickListener(R.id.rl_wx, v -> {
                            VdsAgent.lambdaOnClick(v);
                            holder.getView(R.id.tv_pay).setTag(TpConstant.TP_WX_TYPE);
                            textWx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            textWx.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                            imageWx.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_wx_select));
                            imgWxSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_icon_select));

                            textAli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            textAli.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                            imgAli.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_ali_select));
                            imgAliSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_icon_unselect));
                        });
                        holder.setOnClickListener(R.id.rl_ali, v -> {
                            VdsAgent.lambdaOnClick(v);
                            holder.getView(R.id.tv_pay).setTag(TpConstant.TP_ALI_TYPE);
                            textWx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            textWx.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                            imageWx.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_wx_select));
                            imgWxSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_icon_unselect));

                            textAli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            textAli.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                            imgAli.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_ali_select));
                            imgAliSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.tp_icon_select));
                        });

                        holder.setOnClickListener(R.id.tv_pay, v -> {
                            VdsAgent.lambdaOnClick(v);
                            if (event != null) {
                                // The tag holds one of the two type name strings set in this
                                // dialog. Dismissal sits inside the event check, so with a null
                                // event a tap neither reports nor closes the dialog.
                                event.onPay("", (String) holder.getView(R.id.tv_pay).getTag());
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.gift_card_pay)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

}
