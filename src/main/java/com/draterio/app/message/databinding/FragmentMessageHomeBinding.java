/*
 * Gives typed access to the message home layout: a LinearLayout root holding a content
 * FrameLayout, three RelativeLayout rows and three RoundTextView badges. Both inflate overloads
 * end in bind. bind looks up every required child by id and builds the holder only when all seven
 * are found; otherwise it throws, naming the id that was missing.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.message.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an object exists.
 */
public final class FragmentMessageHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout msgContent;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlFans;

  @NonNull
  public final RelativeLayout rlLike;

  @NonNull
  public final RoundTextView tvRedComment;

  @NonNull
  public final RoundTextView tvRedFans;

  @NonNull
  public final RoundTextView tvRedLike;

  private FragmentMessageHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout msgContent, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlFans, @NonNull RelativeLayout rlLike,
      @NonNull RoundTextView tvRedComment, @NonNull RoundTextView tvRedFans,
      @NonNull RoundTextView tvRedLike) {
    this.rootView = rootView;
    this.msgContent = msgContent;
    this.rlComment = rlComment;
    this.rlFans = rlFans;
    this.rlLike = rlLike;
    this.tvRedComment = tvRedComment;
    this.tvRedFans = tvRedFans;
    this.tvRedLike = tvRedLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no container, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static FragmentMessageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets a non-null parent supply layout params while the returned
    // view stays the layout's own root. Attaching is then done by hand, so attachToParent true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_message_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A null result breaks out of this block carrying that exact id
    // to the exception below. Lookups run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.msg_content;
      FrameLayout msgContent = (FrameLayout) rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = (RelativeLayout) rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_fans;
      RelativeLayout rlFans = (RelativeLayout) rootView.findViewById(id);
      if (rlFans == null) {
        break missingId;
      }

      id = R.id.rl_like;
      RelativeLayout rlLike = (RelativeLayout) rootView.findViewById(id);
      if (rlLike == null) {
        break missingId;
      }

      id = R.id.tv_red_comment;
      RoundTextView tvRedComment = (RoundTextView) rootView.findViewById(id);
      if (tvRedComment == null) {
        break missingId;
      }

      id = R.id.tv_red_fans;
      RoundTextView tvRedFans = (RoundTextView) rootView.findViewById(id);
      if (tvRedFans == null) {
        break missingId;
      }

      id = R.id.tv_red_like;
      RoundTextView tvRedLike = (RoundTextView) rootView.findViewById(id);
      if (tvRedLike == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with any other root type fails with
      // ClassCastException even when every child is present.
      return new FragmentMessageHomeBinding((LinearLayout) rootView, msgContent, rlComment, rlFans,
          rlLike, tvRedComment, tvRedFans, tvRedLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
