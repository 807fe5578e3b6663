/*
 * Holds direct references to the fourteen views of the topic image detail layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated tree to bind directly.
 * bind looks up thirteen child views by id in a fixed order. It stops at the first one it cannot
 * find and throws with that id's resource name; otherwise it passes every reference to the private
 * constructor. All fields are final and set once, and the instance keeps no other state.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTopicImageDetailBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it receives to RelativeLayout, so a root of
   * any other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final LinearLayout actionBottom;

  @NonNull
  public final TextView broseTimer;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final AppCompatTextView foldCount;

  @NonNull
  public final LottieAnimationView imShow;

  @NonNull
  public final MagicProgressBar magicProgress;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlCountDown;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvRelatedTitle;

  private ActivityTopicImageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull LinearLayout actionBottom,
      @NonNull TextView broseTimer, @NonNull CardView cardPermission,
      @NonNull NeterrorLayout errorLayout, @NonNull AppCompatTextView foldCount,
      @NonNull LottieAnimationView imShow, @NonNull MagicProgressBar magicProgress,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlCountDown,
      @NonNull RecyclerView rv, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvRelatedTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBottom = actionBottom;
    this.broseTimer = broseTimer;
    this.cardPermission = cardPermission;
    this.errorLayout = errorLayout;
    this.foldCount = foldCount;
    this.imShow = imShow;
    this.magicProgress = magicProgress;
    this.refreshLayout = refreshLayout;
    this.rlCountDown = rlCountDown;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvRelatedTitle = tvRelatedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
   * into layout params.
   */
  @NonNull
  public static ActivityTopicImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the returned view is the layout
    // root rather than the parent. The parent, if given, only supplies layout params, and
    // attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_topic_image_detail, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicImageDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, when a lookup breaks out of the block, id still names
    // the view that was not found.
    int id;
    // A successful pass returns from inside this labeled block, so control reaches the code after
    // it only through a break.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_bottom;
      LinearLayout actionBottom = rootView.findViewById(id);
      if (actionBottom == null) {
        break missingId;
      }

      id = R.id.brose_timer;
      TextView broseTimer = rootView.findViewById(id);
      if (broseTimer == null) {
        break missingId;
      }

      id = R.id.card_permission;
      CardView cardPermission = rootView.findViewById(id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.fold_count;
      AppCompatTextView foldCount = rootView.findViewById(id);
      if (foldCount == null) {
        break missingId;
      }

      id = R.id.im_show;
      LottieAnimationView imShow = rootView.findViewById(id);
      if (imShow == null) {
        break missingId;
      }

      id = R.id.magic_progress;
      MagicProgressBar magicProgress = rootView.findViewById(id);
      if (magicProgress == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_count_down;
      RelativeLayout rlCountDown = rootView.findViewById(id);
      if (rlCountDown == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_related_title;
      TextView tvRelatedTitle = rootView.findViewById(id);
      if (tvRelatedTitle == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root of the wrong type
      // surfaces as a ClassCastException, not as a missing id.
      return new ActivityTopicImageDetailBinding((RelativeLayout) rootView, actionBack,
          actionBottom, broseTimer, cardPermission, errorLayout, foldCount, imShow,
          magicProgress, refreshLayout, rlCountDown, rv, toolbar, tvRelatedTitle);
    }
    // Converts the failed id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups run in declaration order, only the first missing id is reported even
    // when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
