/*
 * Binds the topic search layout to typed fields for the search box and its icons, the history area
 * with its delete icon and tag layout, two recycler views, a content container, a title bar and a
 * cancel text. bind searches the root for each of eleven ids in a fixed order. It exits the
 * labeled block at the first id it cannot find and throws with that id's resource name. rlLayout
 * is not looked up but taken from the root itself, so it and getRoot() are one object. Both
 * inflate methods end in bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.LineBreakLayout;

public final class ActivityTopicSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final ImageView ivHisDele;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as RelativeLayout. The layout must declare ll_title_view as a RelativeLayout or a
   * subclass, or the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitleView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final LineBreakLayout tagLayout;

  @NonNull
  public final TextView tvCancel;

  private ActivityTopicSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull RelativeLayout historyLayout, @NonNull ImageView ivHisDele,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSearchDelete,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout llTitleView,
      @NonNull RelativeLayout rlLayout, @NonNull RecyclerView rvSearch,
      @NonNull RecyclerView rvTopic, @NonNull LineBreakLayout tagLayout,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.historyLayout = historyLayout;
    this.ivHisDele = ivHisDele;
    this.ivSearch = ivSearch;
    this.ivSearchDelete = ivSearchDelete;
    this.llContent = llContent;
    this.llTitleView = llTitleView;
    this.rlLayout = rlLayout;
    this.rvSearch = rvSearch;
    this.rvTopic = rvTopic;
    this.tagLayout = tagLayout;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself, which is the
    // view bind needs to search from.
    View root = inflater.inflate(R.layout.activity_topic_search, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup so a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.history_layout;
      RelativeLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.iv_his_dele;
      ImageView ivHisDele = rootView.findViewById(id);
      if (ivHisDele == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_delete;
      ImageView ivSearchDelete = rootView.findViewById(id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_title_view;
      RelativeLayout llTitleView = rootView.findViewById(id);
      if (llTitleView == null) {
        break missingId;
      }

      // Cast instead of searched. A root that is not a RelativeLayout throws ClassCastException
      // here, after the first seven lookups have passed but before rv_search is checked.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.rv_search;
      RecyclerView rvSearch = rootView.findViewById(id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LineBreakLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView and rlLayout are passed as two arguments but are the same object.
      return new ActivityTopicSearchBinding((RelativeLayout) rootView, etSearch, historyLayout,
          ivHisDele, ivSearch, ivSearchDelete, llContent, llTitleView, rlLayout, rvSearch, rvTopic,
          tagLayout, tvCancel);
    }
    // Only the first absent id in lookup order is reported. A layout missing both iv_search and
    // tv_cancel names iv_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
