/*
 * Gives typed access to the rm_search_avy layout, a RelativeLayout root with twelve required
 * children: a CardView, a FrameLayout, an ImageView, four LinearLayouts, four RecyclerViews and a
 * TextView. Either inflate overload builds the tree and passes it to bind, which looks each child
 * up by ID in a fixed order. The first missing ID stops the search and is reported in a
 * NullPointerException. If all are found, the root is cast and a binding with every field non-null
 * is returned.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmSearchAvyBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final FrameLayout frResultContent;

  @NonNull
  public final ImageView imHistory;

  @NonNull
  public final LinearLayout llHistoryData;

  @NonNull
  public final LinearLayout llHistoryLayout;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final LinearLayout llHotTopic;

  @NonNull
  public final RecyclerView lsView;

  @NonNull
  public final RecyclerView rvFlexBox;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvChange;

  /**
   * Private, so the only way to obtain an instance is bind, which passes all thirteen references
   * after checking the twelve children for null.
   */
  private RmSearchAvyBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardPermission,
      @NonNull FrameLayout frResultContent, @NonNull ImageView imHistory,
      @NonNull LinearLayout llHistoryData, @NonNull LinearLayout llHistoryLayout,
      @NonNull LinearLayout llHotSearch, @NonNull LinearLayout llHotTopic,
      @NonNull RecyclerView lsView, @NonNull RecyclerView rvFlexBox, @NonNull RecyclerView rvHot,
      @NonNull RecyclerView rvTopic, @NonNull TextView tvChange) {
    this.rootView = rootView;
    this.cardPermission = cardPermission;
    this.frResultContent = frResultContent;
    this.imHistory = imHistory;
    this.llHistoryData = llHistoryData;
    this.llHistoryLayout = llHistoryLayout;
    this.llHotSearch = llHotSearch;
    this.llHotTopic = llHotTopic;
    this.lsView = lsView;
    this.rvFlexBox = rvFlexBox;
    this.rvHot = rvHot;
    this.rvTopic = rvTopic;
    this.tvChange = tvChange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmSearchAvyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root gets no layout params from the XML; give it params when
    // adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmSearchAvyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the inflated root rather than the parent; addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rm_search_avy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmSearchAvyBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.card_permission;
      // Typed locals mean a view under this ID of an incompatible class fails with
      // ClassCastException here rather than at the null check.
      CardView cardPermission = rootView.findViewById(id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.fr_result_content;
      FrameLayout frResultContent = rootView.findViewById(id);
      if (frResultContent == null) {
        break missingId;
      }

      id = R.id.im_history;
      ImageView imHistory = rootView.findViewById(id);
      if (imHistory == null) {
        break missingId;
      }

      id = R.id.ll_history_data;
      LinearLayout llHistoryData = rootView.findViewById(id);
      if (llHistoryData == null) {
        break missingId;
      }

      id = R.id.ll_history_layout;
      LinearLayout llHistoryLayout = rootView.findViewById(id);
      if (llHistoryLayout == null) {
        break missingId;
      }

      id = R.id.ll_hot_search;
      LinearLayout llHotSearch = rootView.findViewById(id);
      if (llHotSearch == null) {
        break missingId;
      }

      id = R.id.ll_hot_topic;
      LinearLayout llHotTopic = rootView.findViewById(id);
      if (llHotTopic == null) {
        break missingId;
      }

      id = R.id.ls_view;
      RecyclerView lsView = rootView.findViewById(id);
      if (lsView == null) {
        break missingId;
      }

      id = R.id.rv_flex_box;
      RecyclerView rvFlexBox = rootView.findViewById(id);
      if (rvFlexBox == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = rootView.findViewById(id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another type is reported only after
      // all twelve children are found.
      return new RmSearchAvyBinding((RelativeLayout) rootView, cardPermission, frResultContent,
          imHistory, llHistoryData, llHistoryLayout, llHotSearch, llHotTopic, lsView, rvFlexBox,
          rvHot, rvTopic, tvChange);
    }
    // With several IDs missing, the one tried first is named: if card_permission and tv_change are
    // both absent, the message names card_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
