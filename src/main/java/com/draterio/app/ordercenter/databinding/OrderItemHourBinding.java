/*
 * Binds the R.layout.order_item_hour layout, whose root is a RoundLinearLayout, to typed fields
 * for twenty-one descendant views of several widget classes, including an LwImageView and a
 * RecyclerView. Both inflate overloads delegate to bind. bind looks up all twenty-one ids one
 * after another, keeps the current id for error reporting, and builds the instance only when every
 * lookup succeeded. A missing id, a view of the wrong class under an id, or a root of another
 * class each stop binding with an exception, so the fields are never null.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderItemHourBinding implements ViewBinding {

    /**
     * Declared as the flyco RoundLinearLayout class because bind casts the root to it; a layout
     * rooted at a plain LinearLayout fails that cast.
     */
    @NonNull private final RoundLinearLayout rootView;

    /**
     * A TextView field found under R.id.get_time, not an accessor method.
     */
    @NonNull
    public final TextView getTime;
    /**
     * Found by generic findViewById, so the view under R.id.img_user has to be an LwImageView or a
     * subclass of it.
     */
    @NonNull
    public final LwImageView imgUser;
    @NonNull
    public final ImageView ivHourInfo;
    @NonNull
    public final ImageView ivShow;
    @NonNull
    public final ImageView ivTgHour;
    @NonNull
    public final LinearLayout llGoodsInfo;
    @NonNull
    public final LinearLayout llRightLayout;
    @NonNull
    public final LinearLayout llShowMore;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final RelativeLayout rlGiftLayout;
    @NonNull
    public final RelativeLayout rlGoodsTitle;
    @NonNull
    public final RelativeLayout rlRecycleView;
    @NonNull
    public final RelativeLayout rlShop;
    /**
     * Only located here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvBottomBtn;
    @NonNull
    public final TextView tvGiftTitle;
    @NonNull
    public final TextView tvOrderCourier;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvShow;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller, and it supplies all twenty-two views, root included, in
     * this parameter order.
     */
    private OrderItemHourBinding(
            @NonNull RoundLinearLayout rootView,
            @NonNull TextView getTime,
            @NonNull LwImageView imgUser,
            @NonNull ImageView ivHourInfo,
            @NonNull ImageView ivShow,
            @NonNull ImageView ivTgHour,
            @NonNull LinearLayout llGoodsInfo,
            @NonNull LinearLayout llRightLayout,
            @NonNull LinearLayout llShowMore,
            @NonNull LinearLayout llTitle,
            @NonNull RelativeLayout rlGiftLayout,
            @NonNull RelativeLayout rlGoodsTitle,
            @NonNull RelativeLayout rlRecycleView,
            @NonNull RelativeLayout rlShop,
            @NonNull RecyclerView rvBottomBtn,
            @NonNull TextView tvGiftTitle,
            @NonNull TextView tvOrderCourier,
            @NonNull TextView tvPhone,
            @NonNull TextView tvShopName,
            @NonNull TextView tvShow,
            @NonNull TextView tvState,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.getTime = getTime;
        this.imgUser = imgUser;
        this.ivHourInfo = ivHourInfo;
        this.ivShow = ivShow;
        this.ivTgHour = ivTgHour;
        this.llGoodsInfo = llGoodsInfo;
        this.llRightLayout = llRightLayout;
        this.llShowMore = llShowMore;
        this.llTitle = llTitle;
        this.rlGiftLayout = rlGiftLayout;
        this.rlGoodsTitle = rlGoodsTitle;
        this.rlRecycleView = rlRecycleView;
        this.rlShop = rlShop;
        this.rvBottomBtn = rvBottomBtn;
        this.tvGiftTitle = tvGiftTitle;
        this.tvOrderCourier = tvOrderCourier;
        this.tvPhone = tvPhone;
        this.tvShopName = tvShopName;
        this.tvShow = tvShow;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemHourBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not turned into layout
        // params until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemHourBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and parent only lends layout params. The root is added below
        // when requested, so the inflated root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.order_item_hour, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemHourBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the view that was absent.
        int id;
        // Each null result breaks to the error path, skipping every later lookup and the
        // constructor. For example, if only ll_show_more is absent, the seven lookups before it
        // succeed and the eighth returns null. id then still equals R.id.ll_show_more, and that
        // name is what the exception reports.
        missingId: {
            id = R.id.get_time;
            // findViewById searches rootView and all its descendants; if an id is repeated, it
            // returns the first match its traversal reaches.
            TextView getTime = rootView.findViewById(id);
            if (getTime == null) {
                break missingId;
            }

            id = R.id.img_user;
            LwImageView imgUser = rootView.findViewById(id);
            if (imgUser == null) {
                break missingId;
            }

            id = R.id.iv_hour_info;
            ImageView ivHourInfo = rootView.findViewById(id);
            if (ivHourInfo == null) {
                break missingId;
            }

            id = R.id.iv_show;
            ImageView ivShow = rootView.findViewById(id);
            if (ivShow == null) {
                break missingId;
            }

            id = R.id.iv_tg_hour;
            ImageView ivTgHour = rootView.findViewById(id);
            if (ivTgHour == null) {
                break missingId;
            }

            id = R.id.ll_goods_info;
            LinearLayout llGoodsInfo = rootView.findViewById(id);
            if (llGoodsInfo == null) {
                break missingId;
            }

            id = R.id.ll_right_layout;
            LinearLayout llRightLayout = rootView.findViewById(id);
            if (llRightLayout == null) {
                break missingId;
            }

            id = R.id.ll_show_more;
            LinearLayout llShowMore = rootView.findViewById(id);
            if (llShowMore == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rl_gift_layout;
            RelativeLayout rlGiftLayout = rootView.findViewById(id);
            if (rlGiftLayout == null) {
                break missingId;
            }

            id = R.id.rl_goods_title;
            RelativeLayout rlGoodsTitle = rootView.findViewById(id);
            if (rlGoodsTitle == null) {
                break missingId;
            }

            // The id entry is rl_recycleView with a capital V; resource names are case-sensitive,
            // so the layout must use that exact spelling.
            id = R.id.rl_recycleView;
            RelativeLayout rlRecycleView = rootView.findViewById(id);
            if (rlRecycleView == null) {
                break missingId;
            }

            id = R.id.rl_shop;
            RelativeLayout rlShop = rootView.findViewById(id);
            if (rlShop == null) {
                break missingId;
            }

            id = R.id.rv_bottom_btn;
            // Only the presence and class of the view under this id are checked; its adapter state
            // plays no part.
            RecyclerView rvBottomBtn = rootView.findViewById(id);
            if (rvBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_gift_title;
            TextView tvGiftTitle = rootView.findViewById(id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_courier;
            TextView tvOrderCourier = rootView.findViewById(id);
            if (tvOrderCourier == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_shop_name;
            TextView tvShopName = rootView.findViewById(id);
            if (tvShopName == null) {
                break missingId;
            }

            id = R.id.tv_show;
            TextView tvShow = rootView.findViewById(id);
            if (tvShow == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The RoundLinearLayout cast is checked only here, after all twenty-one lookups, so a
            // root of another class fails with ClassCastException rather than with the
            // missing-view message.
            return new OrderItemHourBinding((RoundLinearLayout) rootView, getTime, imgUser, ivHourInfo,
                    ivShow, ivTgHour, llGoodsInfo, llRightLayout, llShowMore, llTitle, rlGiftLayout,
                    rlGoodsTitle, rlRecycleView, rlShop, rvBottomBtn, tvGiftTitle, tvOrderCourier,
                    tvPhone, tvShopName, tvShow, tvState, tvTitle);
        }
        // getResourceName gives a package:type/entry string, so in the example above the message
        // ends in id/ll_show_more.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown even though nothing was dereferenced, to signal a
        // required view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
