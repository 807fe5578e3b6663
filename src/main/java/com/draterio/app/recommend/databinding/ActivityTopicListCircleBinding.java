/*
 * Gives typed access to the four children of the circle topic list layout: back image, error
 * layout, recycler view and title. bind finds each by id in that order and throws naming the first
 * missing one. Both inflate methods build the view tree and then go through bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;

public final class ActivityTopicListCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private ActivityTopicListCircleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NeterrorLayout errorLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicListCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only for layout params. Attachment happens afterwards
    // through addView, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_topic_list_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListCircleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a wrong root type surfaces
      // as ClassCastException, not as a missing-id error.
      return new ActivityTopicListCircleBinding((LinearLayout) rootView, back, errorLayout,
          recyclerView, tvTitle);
    }
    // For example, if error_layout is absent the message names error_layout, and recyclerView and
    // tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
