/*
 * Exposes typed references to the four required views of the activity_search_result_user layout:
 * back, circleTitle, content and tvRight. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves each id in declaration order and either returns a fully populated
 * binding or throws for the first id it could not resolve. Fields are final and set once in the
 * private constructor, so a binding cannot be repointed at other views.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class ActivitySearchResultUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView circleTitle;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView tvRight;

  private ActivitySearchResultUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView circleTitle, @NonNull FrameLayout content, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.back = back;
    this.circleTitle = circleTitle;
    this.content = content;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under this class's control, so the view is
    // added to parent at most once, by the addView below.
    View root = inflater.inflate(R.layout.activity_search_result_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circle_title;
      TextView circleTitle = rootView.findViewById(id);
      if (circleTitle == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose outer element has another type fails
      // here even though every child was found.
      return new ActivitySearchResultUserBinding((LinearLayout) rootView, back, circleTitle,
          content, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
