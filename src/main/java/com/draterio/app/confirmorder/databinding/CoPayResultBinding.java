/*
 * Inflates or binds the co_pay_result layout and gives typed references to its scroll-view root
 * and 19 child views. Callers use one of two paths. The inflate methods build the view tree from
 * the layout and pass its root to bind. A caller that already has the tree calls bind directly.
 * bind looks up every child by id before it constructs the object, so a binding exists only when
 * each of those views was found. If a view is missing, bind throws instead of returning a partly
 * filled object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;
import com.white.progressview.CircleProgressView;

/**
 * Holds view references that are each set once in the private constructor, so a CoPayResultBinding
 * can be obtained only through bind, directly or via inflate.
 */
public final class CoPayResultBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose NestedScrollView return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is final and non-null: bind returns early with an exception when any lookup
   * fails, so the constructor only ever receives found views.
   */
  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final TextView downTime;

  @NonNull
  public final ImageView imPayPic;

  @NonNull
  public final LwImageView imagePic;

  /**
   * Declared as plain View, so bind accepts whatever widget class the layout places under
   * layout_raffle.
   */
  @NonNull
  public final View layoutRaffle;

  @NonNull
  public final LinearLayout llGiftShow;

  @NonNull
  public final LinearLayout llTvStatus;

  @NonNull
  public final ImageView payResultImage;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPrice;

  /**
   * findViewById casts to the declared field type, so if the layout put a different class under
   * tv_send the assignment in bind would throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final RoundTextView tvSend;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTag;

  /**
   * Private so the non-null checks in bind cannot be bypassed; the argument order must match the
   * call at the end of bind.
   */
  private CoPayResultBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleProgressView circleProgress, @NonNull TextView downTime,
      @NonNull ImageView imPayPic, @NonNull LwImageView imagePic, @NonNull View layoutRaffle,
      @NonNull LinearLayout llGiftShow, @NonNull LinearLayout llTvStatus,
      @NonNull ImageView payResultImage, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlResult, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull TextView tvOrder,
      @NonNull TextView tvPrice, @NonNull RoundTextView tvSend, @NonNull TextView tvStatus,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.downTime = downTime;
    this.imPayPic = imPayPic;
    this.imagePic = imagePic;
    this.layoutRaffle = layoutRaffle;
    this.llGiftShow = llGiftShow;
    this.llTvStatus = llTvStatus;
    this.payResultImage = payResultImage;
    this.rlProgress = rlProgress;
    this.rlResult = rlResult;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvOrder = tvOrder;
    this.tvPrice = tvPrice;
    this.tvSend = tvSend;
    this.tvStatus = tvStatus;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the root element's layout_ attributes and the
   * caller must supply layout params when adding the root elsewhere.
   */
  @NonNull
  public static CoPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent is used only to build layout params, and
    // the root is returned by inflate itself rather than being the parent.
    View root = inflater.inflate(R.layout.co_pay_result, parent, false);
    // Attaching requires a non-null parent; with the one-argument overload this branch is skipped
    // because attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPayResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A labeled block lets any failed lookup jump straight past the constructor call to the
    // exception, with id still holding the id that failed.
    missingId: {
      id = R.id.circle_progress;
      CircleProgressView circleProgress = rootView.findViewById(id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.down_time;
      TextView downTime = rootView.findViewById(id);
      if (downTime == null) {
        break missingId;
      }

      id = R.id.im_pay_pic;
      ImageView imPayPic = rootView.findViewById(id);
      if (imPayPic == null) {
        break missingId;
      }

      id = R.id.image_pic;
      LwImageView imagePic = rootView.findViewById(id);
      if (imagePic == null) {
        break missingId;
      }

      id = R.id.layout_raffle;
      View layoutRaffle = rootView.findViewById(id);
      if (layoutRaffle == null) {
        break missingId;
      }

      id = R.id.ll_gift_show;
      LinearLayout llGiftShow = rootView.findViewById(id);
      if (llGiftShow == null) {
        break missingId;
      }

      id = R.id.ll_tv_status;
      LinearLayout llTvStatus = rootView.findViewById(id);
      if (llTvStatus == null) {
        break missingId;
      }

      id = R.id.pay_result_image;
      ImageView payResultImage = rootView.findViewById(id);
      if (payResultImage == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = rootView.findViewById(id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = rootView.findViewById(id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_send;
      RoundTextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast expects the layout root to be a
      // NestedScrollView and throws ClassCastException for any other root passed to bind.
      return new CoPayResultBinding((NestedScrollView) rootView, circleProgress, downTime,
          imPayPic, imagePic, layoutRaffle, llGiftShow, llTvStatus, payResultImage, rlProgress,
          rlResult, tvContent, tvCount, tvMessage, tvName, tvOrder, tvPrice, tvSend, tvStatus,
          tvTag);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id, for example ending in id/tv_tag when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
