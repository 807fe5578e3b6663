/*
 * Binds the community_my_circle layout, a LinearLayout root with six required children: a
 * RoundTextView, a LottieAnimationView, a RecyclerView, two RelativeLayouts and a TextView. Both
 * inflate overloads create the view tree and hand it to bind, which resolves the six children in
 * field order and returns a binding only when every one is present. Callers read the public final
 * fields to fill in or wire up the views, and reach the root through getRoot.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class CommunityMyCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView addCount;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView showAll;

  private CommunityMyCircleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView addCount, @NonNull LottieAnimationView animationView,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlList,
      @NonNull RelativeLayout rlTitle, @NonNull TextView showAll) {
    this.rootView = rootView;
    this.addCount = addCount;
    this.animationView = animationView;
    this.recyclerview = recyclerview;
    this.rlList = rlList;
    this.rlTitle = rlTitle;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMyCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityMyCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens separately and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.community_my_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMyCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, add_count first and show_all last; the first one that
    // returns null jumps past the return with id left on that view's id, and the later views are
    // not searched.
    missingId: {
      id = R.id.add_count;
      RoundTextView addCount = rootView.findViewById(id);
      if (addCount == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // rlList and rlTitle share the RelativeLayout type, so the ids must match the declared class
      // or the implicit cast from findViewById throws ClassCastException.
      id = R.id.rl_list;
      RelativeLayout rlList = rootView.findViewById(id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = rootView.findViewById(id);
      if (showAll == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires a LinearLayout root.
      return new CommunityMyCircleBinding((LinearLayout) rootView, addCount, animationView,
          recyclerview, rlList, rlTitle, showAll);
    }
    // getResourceName turns the leftover id into its full resource name, in the form
    // package:id/entry, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
