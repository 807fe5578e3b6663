/*
 * Holds direct references to the views of the order_ziti_list_item layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each required child by ID, stops at the first one absent, and passes the
 * rest to the private constructor. The object keeps no state beyond these view references, and
 * getRoot gives the view a caller places in a list or container.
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

import com.draterio.app.ordercenter.R;

public final class OrderZitiListItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout llOpenCard;

  @NonNull
  public final LinearLayout llOrderTypeView;

  @NonNull
  public final RelativeLayout llShowMore;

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
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what backs the
   * NonNull annotations on the public fields.
   */
  private OrderZitiListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShow,
      @NonNull LinearLayout llOpenCard, @NonNull LinearLayout llOrderTypeView,
      @NonNull RelativeLayout llShowMore, @NonNull RecyclerView rvButton,
      @NonNull RecyclerView rvPic, @NonNull ImageView sdvPic, @NonNull TextView tvCardName,
      @NonNull TextView tvCount, @NonNull TextView tvDetail, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvShow, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivShow = ivShow;
    this.llOpenCard = llOpenCard;
    this.llOrderTypeView = llOrderTypeView;
    this.llShowMore = llShowMore;
    this.rvButton = rvButton;
    this.rvPic = rvPic;
    this.sdvPic = sdvPic;
    this.tvCardName = tvCardName;
    this.tvCount = tvCount;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvShow = tvShow;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderZitiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, as with
    // LayoutInflater.inflate on a null root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderZitiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while leaving the attach for later;
    // this way inflate returns the layout's own root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.order_ziti_list_item, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderZitiListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup, so leaving this block early leaves id naming the
    // first view not found, in the order listed here; for example, if both tv_count and tv_price
    // are absent, tv_count is the one reported.
    missingId: {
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

      // No lookup here: this field is the root view itself cast to LinearLayout, so it and getRoot
      // return the same object.
      LinearLayout llOrderTypeView = (LinearLayout) rootView;

      id = R.id.ll_show_more;
      RelativeLayout llShowMore = rootView.findViewById(id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.rv_button;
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

      // Reached only when all thirteen lookups above returned non-null.
      return new OrderZitiListItemBinding((LinearLayout) rootView, ivShow, llOpenCard,
          llOrderTypeView, llShowMore, rvButton, rvPic, sdvPic, tvCardName, tvCount, tvDetail,
          tvName, tvPrice, tvShow, tvStatus);
    }
    // getResourceName turns the numeric ID held in id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so a layout that
    // drops or renames one of these IDs fails when bind runs rather than on first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
