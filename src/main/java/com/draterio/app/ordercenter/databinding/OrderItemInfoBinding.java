/*
 * Binds the R.layout.order_item_info layout, rooted at a RelativeLayout, to eleven typed fields.
 * bind looks up ten ids in order and takes llGoodsInfo from the root itself, so llGoodsInfo and
 * getRoot return the same object. The instance is built only when every lookup found its view.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderItemInfoBinding implements ViewBinding {

    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flImg;
    /**
     * Must be an LwImageView under R.id.im_pic, since findViewById's generic result is cast on
     * assignment.
     */
    @NonNull
    public final LwImageView imPic;
    @NonNull
    public final ImageView ivGift;
    /**
     * Not a child view: bind assigns the root here, so properties set through this field apply to
     * the whole item.
     */
    @NonNull
    public final RelativeLayout llGoodsInfo;
    @NonNull
    public final TextView tvColor;
    @NonNull
    public final TextView tvCustomer;
    @NonNull
    public final TextView tvName;
    /**
     * Typed as the flyco RoundTextView class; a plain TextView under R.id.tv_no_integral fails in
     * bind with ClassCastException.
     */
    @NonNull
    public final RoundTextView tvNoIntegral;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvReturn;

    private OrderItemInfoBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout flImg,
            @NonNull LwImageView imPic,
            @NonNull ImageView ivGift,
            @NonNull RelativeLayout llGoodsInfo,
            @NonNull TextView tvColor,
            @NonNull TextView tvCustomer,
            @NonNull TextView tvName,
            @NonNull RoundTextView tvNoIntegral,
            @NonNull TextView tvNumber,
            @NonNull TextView tvPrice,
            @NonNull TextView tvReturn) {
        this.rootView = rootView;
        this.flImg = flImg;
        this.imPic = imPic;
        this.ivGift = ivGift;
        this.llGoodsInfo = llGoodsInfo;
        this.tvColor = tvColor;
        this.tvCustomer = tvCustomer;
        this.tvName = tvName;
        this.tvNoIntegral = tvNoIntegral;
        this.tvNumber = tvNumber;
        this.tvPrice = tvPrice;
        this.tvReturn = tvReturn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params until it is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item's own root; parent, when
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.order_item_info, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemInfoBinding bind(@NonNull View rootView) {
        // Holds the id currently searched. The root cast below leaves it at R.id.iv_gift, which
        // does not matter because a failed cast throws instead of breaking.
        int id;
        missingId: {
            id = R.id.fl_img;
            FrameLayout flImg = rootView.findViewById(id);
            if (flImg == null) {
                break missingId;
            }

            id = R.id.im_pic;
            LwImageView imPic = rootView.findViewById(id);
            if (imPic == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = rootView.findViewById(id);
            if (ivGift == null) {
                break missingId;
            }

            // Taken from the root without a lookup. The cast runs between the iv_gift and tv_color
            // lookups, so a root that is not a RelativeLayout throws ClassCastException before
            // tv_color through tv_return are checked.
            RelativeLayout llGoodsInfo = (RelativeLayout) rootView;

            id = R.id.tv_color;
            TextView tvColor = rootView.findViewById(id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tv_customer;
            TextView tvCustomer = rootView.findViewById(id);
            if (tvCustomer == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_no_integral;
            // Generic findViewById casts on assignment, so a view of another class here throws
            // instead of breaking to the error path.
            RoundTextView tvNoIntegral = rootView.findViewById(id);
            if (tvNoIntegral == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_return;
            TextView tvReturn = rootView.findViewById(id);
            if (tvReturn == null) {
                break missingId;
            }

            // The root fills both the rootView and llGoodsInfo arguments.
            return new OrderItemInfoBinding((RelativeLayout) rootView, flImg, imPic, ivGift,
                    llGoodsInfo, tvColor, tvCustomer, tvName, tvNoIntegral, tvNumber, tvPrice,
                    tvReturn);
        }
        // Only the ten looked-up ids can be named here; if tv_number and tv_return were both
        // absent, tv_number is named because it is searched first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
