/*
 * Gives typed access to the views of the R.layout.order_heard_info layout, whose root must be a
 * FrameLayout. Both inflate overloads end in bind. bind looks up ten required ids in a fixed order
 * and calls the private constructor only when all of them were found. So an instance never holds a
 * null view, and a layout lacking any id fails at bind time rather than at first use.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderHeardInfoBinding implements ViewBinding {

    /**
     * The same object the caller inflated or passed to bind, exposed through getRoot.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull
    public final ImageView imAddress;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final RelativeLayout rlPrices;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvShip;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvStatusInfo;

    /**
     * Private, so instances only come out of bind once every view has been found.
     */
    private OrderHeardInfoBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imAddress,
            @NonNull LinearLayout llAddress,
            @NonNull RelativeLayout rlPrices,
            @NonNull TextView tvAddress,
            @NonNull TextView tvName,
            @NonNull TextView tvPhone,
            @NonNull TextView tvPrice,
            @NonNull TextView tvShip,
            @NonNull TextView tvStatus,
            @NonNull TextView tvStatusInfo) {
        this.rootView = rootView;
        this.imAddress = imAddress;
        this.llAddress = llAddress;
        this.rlPrices = rlPrices;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvPrice = tvPrice;
        this.tvShip = tvShip;
        this.tvStatus = tvStatus;
        this.tvStatusInfo = tvStatusInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderHeardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes produce no layout params until
        // the caller adds getRoot to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderHeardInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root instead
        // of parent; parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.order_heard_info, parent, false);
        if (attachToParent) {
            // Adding by hand keeps root as the value passed to bind; attachToParent true with a
            // null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderHeardInfoBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the id that was not found.
        int id;
        // Any null lookup breaks out of this labeled block to the error path, and only a full pass
        // reaches the constructor. Lookups run in the written order, so when tv_price and tv_ship
        // are both absent, tv_price is reported.
        missingId: {
            id = R.id.im_address;
            ImageView imAddress = rootView.findViewById(id);
            if (imAddress == null) {
                break missingId;
            }

            id = R.id.ll_address;
            LinearLayout llAddress = rootView.findViewById(id);
            if (llAddress == null) {
                break missingId;
            }

            id = R.id.rl_prices;
            RelativeLayout rlPrices = rootView.findViewById(id);
            if (rlPrices == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_ship;
            TextView tvShip = rootView.findViewById(id);
            if (tvShip == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_status_info;
            TextView tvStatusInfo = rootView.findViewById(id);
            if (tvStatusInfo == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a FrameLayout, even though all ten
            // views were found.
            return new OrderHeardInfoBinding((FrameLayout) rootView, imAddress, llAddress, rlPrices,
                    tvAddress, tvName, tvPhone, tvPrice, tvShip, tvStatus, tvStatusInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields a package:type/entry string, so a missing tv_ship gives a message
        // ending in id/tv_ship.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
