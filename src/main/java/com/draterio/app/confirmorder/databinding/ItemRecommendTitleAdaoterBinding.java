/*
 * Binds the item_recommend_title_adaoter layout. inflate creates the tree and bind finds its one
 * required TextView under a RelativeLayout root. Both are wrapped in a holder that never changes
 * after construction.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class ItemRecommendTitleAdaoterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recommend;

  private ItemRecommendTitleAdaoterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recommend) {
    this.rootView = rootView;
    this.recommend = recommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendTitleAdaoterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row stays detached, and its root's layout_ attributes do not
    // become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendTitleAdaoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the RelativeLayout root itself for bind. The separate addView call requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_title_adaoter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendTitleAdaoterBinding bind(@NonNull View rootView) {
    // Only one id is looked up, so any missing-view failure names recommend.
    int id;
    missingId: {
      id = R.id.recommend;
      TextView recommend = rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other type throws ClassCastException.
      return new ItemRecommendTitleAdaoterBinding((RelativeLayout) rootView, recommend);
    }
    // getResourceName makes the message readable by giving the full name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
