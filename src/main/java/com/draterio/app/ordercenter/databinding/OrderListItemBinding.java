/*
 * Wraps the order_list_item view tree: a LinearLayout root and 24 public final view references.
 * bind finds 23 of them by id under the root, and one, llOrderTypeView, is the root itself.
 * inflate always inflates detached, attaches only on request and then calls bind. bind looks the
 * children up in a fixed order and builds the instance only when each one is found, so every field
 * of a returned binding is non-null. If any lookup fails, bind throws and no binding is created.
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

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

public final class OrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LwImageView imgUser;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout llOpenCard;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of searching
   * for a child; any change made through this field changes the root.
   */
  @NonNull
  public final LinearLayout llOrderTypeView;

  @NonNull
  public final LinearLayout llRightLayout;

  /**
   * The view under id ll_show_more must be a RelativeLayout, because bind assigns it to this type
   * and the assignment casts.
   */
  @NonNull
  public final RelativeLayout llShowMore;

  @NonNull
  public final RelativeLayout rlGiftBottom;

  @NonNull
  public final RelativeLayout rlGiftLayout;

  @NonNull
  public final RelativeLayout rlRobLayout;

  @NonNull
  public final RecyclerView rvButton;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final ImageView sdvPic;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final RoundTextView tvDoubleParcel;

  @NonNull
  public final RoundTextView tvGiftSend;

  @NonNull
  public final TextView tvGiftTime;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRobTitle;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only stores references. The 25 parameters are positional and many share a type, so two
   * same-typed arguments passed in swapped order would still compile and bind the wrong views.
   */
  private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull LwImageView imgUser,
      @NonNull ImageView ivShow, @NonNull LinearLayout llOpenCard,
      @NonNull LinearLayout llOrderTypeView, @NonNull LinearLayout llRightLayout,
      @NonNull RelativeLayout llShowMore, @NonNull RelativeLayout rlGiftBottom,
      @NonNull RelativeLayout rlGiftLayout, @NonNull RelativeLayout rlRobLayout,
      @NonNull RecyclerView rvButton, @NonNull RecyclerView rvPic, @NonNull ImageView sdvPic,
      @NonNull TextView tvCardName, @NonNull TextView tvCount, @NonNull TextView tvDetail,
      @NonNull RoundTextView tvDoubleParcel, @NonNull RoundTextView tvGiftSend,
      @NonNull TextView tvGiftTime, @NonNull TextView tvGiftTitle, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvRobTitle, @NonNull TextView tvShow,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgUser = imgUser;
    this.ivShow = ivShow;
    this.llOpenCard = llOpenCard;
    this.llOrderTypeView = llOrderTypeView;
    this.llRightLayout = llRightLayout;
    this.llShowMore = llShowMore;
    this.rlGiftBottom = rlGiftBottom;
    this.rlGiftLayout = rlGiftLayout;
    this.rlRobLayout = rlRobLayout;
    this.rvButton = rvButton;
    this.rvPic = rvPic;
    this.sdvPic = sdvPic;
    this.tvCardName = tvCardName;
    this.tvCount = tvCount;
    this.tvDetail = tvDetail;
    this.tvDoubleParcel = tvDoubleParcel;
    this.tvGiftSend = tvGiftSend;
    this.tvGiftTime = tvGiftTime;
    this.tvGiftTitle = tvGiftTitle;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRobTitle = tvRobTitle;
    this.tvShow = tvShow;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent is still passed so the inflater can build layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.order_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Example: if both rv_pic and tv_status are absent, rv_pic is checked first, so the exception
    // names rv_pic and tv_status is never looked up.
    missingId: {
      id = R.id.img_user;
      // findViewById searches the root and its descendants and returns the first match, so if the
      // layout repeats an id, this field gets whichever view that search reaches first.
      LwImageView imgUser = rootView.findViewById(id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = rootView.findViewById(id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.ll_open_card;
      LinearLayout llOpenCard = rootView.findViewById(id);
      if (llOpenCard == null) {
        break missingId;
      }

      // No lookup and no null check: the root is used directly. id still holds ll_open_card here,
      // and the next lookup overwrites it before any throw can happen.
      LinearLayout llOrderTypeView = (LinearLayout) rootView;

      id = R.id.ll_right_layout;
      LinearLayout llRightLayout = rootView.findViewById(id);
      if (llRightLayout == null) {
        break missingId;
      }

      id = R.id.ll_show_more;
      RelativeLayout llShowMore = rootView.findViewById(id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.rl_gift_bottom;
      RelativeLayout rlGiftBottom = rootView.findViewById(id);
      if (rlGiftBottom == null) {
        break missingId;
      }

      id = R.id.rl_gift_layout;
      RelativeLayout rlGiftLayout = rootView.findViewById(id);
      if (rlGiftLayout == null) {
        break missingId;
      }

      id = R.id.rl_rob_layout;
      RelativeLayout rlRobLayout = rootView.findViewById(id);
      if (rlRobLayout == null) {
        break missingId;
      }

      id = R.id.rv_button;
      // rvButton and rvPic are separate RecyclerViews under different ids, and each needs its own
      // adapter and layout manager from the caller.
      RecyclerView rvButton = rootView.findViewById(id);
      if (rvButton == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.sdv_pic;
      ImageView sdvPic = rootView.findViewById(id);
      if (sdvPic == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = rootView.findViewById(id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_double_parcel;
      // Found by id and assigned as RoundTextView; a plain TextView under tv_double_parcel would
      // fail the cast here instead of breaking out of the block.
      RoundTextView tvDoubleParcel = rootView.findViewById(id);
      if (tvDoubleParcel == null) {
        break missingId;
      }

      id = R.id.tv_gift_send;
      RoundTextView tvGiftSend = rootView.findViewById(id);
      if (tvGiftSend == null) {
        break missingId;
      }

      id = R.id.tv_gift_time;
      TextView tvGiftTime = rootView.findViewById(id);
      if (tvGiftTime == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = rootView.findViewById(id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rob_title;
      TextView tvRobTitle = rootView.findViewById(id);
      if (tvRobTitle == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = rootView.findViewById(id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. That cast has in
      // effect already happened when llOrderTypeView was assigned above.
      return new OrderListItemBinding((LinearLayout) rootView, imgUser, ivShow, llOpenCard,
          llOrderTypeView, llRightLayout, llShowMore, rlGiftBottom, rlGiftLayout, rlRobLayout,
          rvButton, rvPic, sdvPic, tvCardName, tvCount, tvDetail, tvDoubleParcel, tvGiftSend,
          tvGiftTime, tvGiftTitle, tvName, tvPrice, tvRobTitle, tvShow, tvStatus);
    }
    // getResourceName yields the full package:type/entry name, so the message names the exact view
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
