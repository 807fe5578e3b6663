/*
 * Holds direct references to the views of the co_foot_view layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each child by ID, uses the root itself as rlFootView, and passes everything
 * to the private constructor. bind can also be called on a tree the caller already has. A view
 * missing from the tree stops bind with a NullPointerException naming the first missing ID, so no
 * instance exists with an unset field.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.MarqueeTextView;

public final class CoFootViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cbHourAgree;

    @NonNull
    public final ImageView ivPaySummaryIcon;

    @NonNull
    public final LinearLayout llHourAgree;

    @NonNull
    public final LinearLayout llPaySummary;

    @NonNull
    public final RelativeLayout rlCartPay;

    /**
     * Same object as rootView, because bind casts the root rather than looking it up. Anything
     * done through rlFootView also affects the view returned by getRoot.
     */
    @NonNull
    public final LinearLayout rlFootView;

    @NonNull
    public final RelativeLayout rlSkuPay;

    @NonNull
    public final TextView tvConvert;

    @NonNull
    public final RoundTextView tvGoPay;

    @NonNull
    public final TextView tvLucky;

    @NonNull
    public final TextView tvPact;

    @NonNull
    public final TextView tvPaySummaryMore;

    @NonNull
    public final MarqueeTextView tvPaySummaryText;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument. It
     * stores each reference exactly as passed.
     */
    private CoFootViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbHourAgree,
            @NonNull ImageView ivPaySummaryIcon, @NonNull LinearLayout llHourAgree,
            @NonNull LinearLayout llPaySummary, @NonNull RelativeLayout rlCartPay,
            @NonNull LinearLayout rlFootView, @NonNull RelativeLayout rlSkuPay,
            @NonNull TextView tvConvert, @NonNull RoundTextView tvGoPay, @NonNull TextView tvLucky,
            @NonNull TextView tvPact, @NonNull TextView tvPaySummaryMore,
            @NonNull MarqueeTextView tvPaySummaryText, @NonNull TextView tvPrice,
            @NonNull TextView tvText, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.cbHourAgree = cbHourAgree;
        this.ivPaySummaryIcon = ivPaySummaryIcon;
        this.llHourAgree = llHourAgree;
        this.llPaySummary = llPaySummary;
        this.rlCartPay = rlCartPay;
        this.rlFootView = rlFootView;
        this.rlSkuPay = rlSkuPay;
        this.tvConvert = tvConvert;
        this.tvGoPay = tvGoPay;
        this.tvLucky = tvLucky;
        this.tvPact = tvPact;
        this.tvPaySummaryMore = tvPaySummaryMore;
        this.tvPaySummaryText = tvPaySummaryText;
        this.tvPrice = tvPrice;
        this.tvText = tvText;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoFootViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoFootViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater returns the layout's own root rather than the
        // parent, which is the tree bind has to search. A parent, when given, still supplies
        // layout params for that root.
        View root = inflater.inflate(R.layout.co_foot_view, parent, false);
        // Attaching is done by hand afterwards. When attachToParent is true the parent must be
        // non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoFootViewBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its resource name.
        int id;
        // id keeps the last ID tried, so after a break it names the first view not found in
        // checking order. For example, if rl_cart_pay is absent while cb_hour_agree through
        // ll_pay_summary were found, the message carries rl_cart_pay's resource name.
        missingId: {
            id = R.id.cb_hour_agree;
            ImageView cbHourAgree = rootView.findViewById(id);
            if (cbHourAgree == null) {
                break missingId;
            }

            id = R.id.iv_pay_summary_icon;
            ImageView ivPaySummaryIcon = rootView.findViewById(id);
            if (ivPaySummaryIcon == null) {
                break missingId;
            }

            id = R.id.ll_hour_agree;
            LinearLayout llHourAgree = rootView.findViewById(id);
            if (llHourAgree == null) {
                break missingId;
            }

            id = R.id.ll_pay_summary;
            LinearLayout llPaySummary = rootView.findViewById(id);
            if (llPaySummary == null) {
                break missingId;
            }

            id = R.id.rl_cart_pay;
            RelativeLayout rlCartPay = rootView.findViewById(id);
            if (rlCartPay == null) {
                break missingId;
            }

            // The root itself serves as rlFootView, so there is no lookup or null check here. A
            // root that is not a LinearLayout fails at this cast with a ClassCastException instead
            // of the missing-view message.
            LinearLayout rlFootView = (LinearLayout) rootView;

            id = R.id.rl_sku_pay;
            RelativeLayout rlSkuPay = rootView.findViewById(id);
            if (rlSkuPay == null) {
                break missingId;
            }

            id = R.id.tv_convert;
            TextView tvConvert = rootView.findViewById(id);
            if (tvConvert == null) {
                break missingId;
            }

            id = R.id.tv_go_pay;
            RoundTextView tvGoPay = rootView.findViewById(id);
            if (tvGoPay == null) {
                break missingId;
            }

            id = R.id.tv_lucky;
            TextView tvLucky = rootView.findViewById(id);
            if (tvLucky == null) {
                break missingId;
            }

            id = R.id.tv_pact;
            TextView tvPact = rootView.findViewById(id);
            if (tvPact == null) {
                break missingId;
            }

            id = R.id.tv_pay_summary_more;
            TextView tvPaySummaryMore = rootView.findViewById(id);
            if (tvPaySummaryMore == null) {
                break missingId;
            }

            id = R.id.tv_pay_summary_text;
            MarqueeTextView tvPaySummaryText = rootView.findViewById(id);
            if (tvPaySummaryText == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again for the rootView
            // field, so rootView and rlFootView refer to the same object.
            return new CoFootViewBinding((LinearLayout) rootView, cbHourAgree, ivPaySummaryIcon,
                    llHourAgree, llPaySummary, rlCartPay, rlFootView, rlSkuPay, tvConvert, tvGoPay,
                    tvLucky, tvPact, tvPaySummaryMore, tvPaySummaryText, tvPrice, tvText, tvTotal);
        }
        // getResourceName turns the numeric ID into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
