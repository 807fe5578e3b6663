/*
 * Binds the fragment_custom_share_bottom layout, whose LinearLayout root holds ten action_*
 * LinearLayouts, an action_tv_first TextView, an r_title RelativeLayout and two cancel views,
 * fourteen children in all. inflate builds the tree and passes the root to bind, which looks up
 * the children in alphabetical order of id. It constructs the binding only when none is missing.
 * Every field is final and non-null, so callers can use each row directly without null checks.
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
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class FragmentCustomShareBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionCoolFriend;

  @NonNull
  public final LinearLayout actionCopyLink;

  @NonNull
  public final LinearLayout actionDingding;

  @NonNull
  public final LinearLayout actionFirst;

  @NonNull
  public final LinearLayout actionQq;

  @NonNull
  public final LinearLayout actionQqSpace;

  /**
   * The only action_ field typed TextView; its lookup casts to TextView, so the layout must keep a
   * TextView or subclass under action_tv_first.
   */
  @NonNull
  public final TextView actionTvFirst;

  @NonNull
  public final LinearLayout actionWechat;

  @NonNull
  public final LinearLayout actionWechatCircle;

  @NonNull
  public final LinearLayout actionWeibo;

  @NonNull
  public final LinearLayout actionWwApi;

  /**
   * ivCancel and tvCancel are both required; dropping either from the layout makes bind throw even
   * while the other remains.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout rTitle;

  @NonNull
  public final TextView tvCancel;

  private FragmentCustomShareBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionCoolFriend, @NonNull LinearLayout actionCopyLink,
      @NonNull LinearLayout actionDingding, @NonNull LinearLayout actionFirst,
      @NonNull LinearLayout actionQq, @NonNull LinearLayout actionQqSpace,
      @NonNull TextView actionTvFirst, @NonNull LinearLayout actionWechat,
      @NonNull LinearLayout actionWechatCircle, @NonNull LinearLayout actionWeibo,
      @NonNull LinearLayout actionWwApi, @NonNull ImageView ivCancel,
      @NonNull RelativeLayout rTitle, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.actionCoolFriend = actionCoolFriend;
    this.actionCopyLink = actionCopyLink;
    this.actionDingding = actionDingding;
    this.actionFirst = actionFirst;
    this.actionQq = actionQq;
    this.actionQqSpace = actionQqSpace;
    this.actionTvFirst = actionTvFirst;
    this.actionWechat = actionWechat;
    this.actionWechatCircle = actionWechatCircle;
    this.actionWeibo = actionWeibo;
    this.actionWwApi = actionWwApi;
    this.ivCancel = ivCancel;
    this.rTitle = rTitle;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable layout params, and false keeps the return value the
    // layout root that bind searches; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_custom_share_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomShareBottomBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    // With fourteen lookups in sequence, id always holds the resource of the view being sought, so
    // a break from any step leaves the right id for the message below.
    missingId: {
      id = R.id.action_cool_friend;
      LinearLayout actionCoolFriend = rootView.findViewById(id);
      if (actionCoolFriend == null) {
        break missingId;
      }

      id = R.id.action_copy_link;
      LinearLayout actionCopyLink = rootView.findViewById(id);
      if (actionCopyLink == null) {
        break missingId;
      }

      id = R.id.action_dingding;
      LinearLayout actionDingding = rootView.findViewById(id);
      if (actionDingding == null) {
        break missingId;
      }

      // Only the first null stops the chain: if action_first and tv_cancel are both absent, the
      // message names action_first alone.
      id = R.id.action_first;
      LinearLayout actionFirst = rootView.findViewById(id);
      if (actionFirst == null) {
        break missingId;
      }

      id = R.id.action_qq;
      LinearLayout actionQq = rootView.findViewById(id);
      if (actionQq == null) {
        break missingId;
      }

      id = R.id.action_qq_space;
      LinearLayout actionQqSpace = rootView.findViewById(id);
      if (actionQqSpace == null) {
        break missingId;
      }

      id = R.id.action_tv_first;
      TextView actionTvFirst = rootView.findViewById(id);
      if (actionTvFirst == null) {
        break missingId;
      }

      id = R.id.action_wechat;
      LinearLayout actionWechat = rootView.findViewById(id);
      if (actionWechat == null) {
        break missingId;
      }

      id = R.id.action_wechat_circle;
      LinearLayout actionWechatCircle = rootView.findViewById(id);
      if (actionWechatCircle == null) {
        break missingId;
      }

      id = R.id.action_weibo;
      LinearLayout actionWeibo = rootView.findViewById(id);
      if (actionWeibo == null) {
        break missingId;
      }

      id = R.id.action_ww_api;
      LinearLayout actionWwApi = rootView.findViewById(id);
      if (actionWwApi == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.r_title;
      RelativeLayout rTitle = rootView.findViewById(id);
      if (rTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Ten consecutive parameters are LinearLayouts, so this argument list must follow the
      // constructor's order exactly; a swap would compile and bind the wrong row to a field.
      return new FragmentCustomShareBottomBinding((LinearLayout) rootView, actionCoolFriend,
          actionCopyLink, actionDingding, actionFirst, actionQq, actionQqSpace, actionTvFirst,
          actionWechat, actionWechatCircle, actionWeibo, actionWwApi, ivCancel, rTitle, tvCancel);
    }
    // Example: a layout lacking r_title, with all earlier views present, throws with a message
    // ending in the full resource name of r_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
