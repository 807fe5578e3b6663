/*
 * Holds typed references to the views of the item_inner_text_type layout so an item can be filled
 * in without repeated view lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id, stops at the first one absent and throws with
 * that id's resource name, and otherwise wraps all of them in one immutable object. The root
 * LinearLayout is also exposed as contentContainer, so both names refer to the same view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class ItemInnerTextTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final RecyclerView circleRv;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView nineRv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoleTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final RelativeLayout userContainer;

  /**
   * Private, so instances come only from bind, which passes a value in every argument only after
   * each lookup has returned non-null.
   */
  private ItemInnerTextTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAttention,
      @NonNull RecyclerView circleRv, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivHeader, @NonNull RecyclerView nineRv, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvRoleTag, @NonNull TextView tvTime,
      @NonNull RelativeLayout userContainer) {
    this.rootView = rootView;
    this.btnAttention = btnAttention;
    this.circleRv = circleRv;
    this.contentContainer = contentContainer;
    this.ivHeader = ivHeader;
    this.nineRv = nineRv;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvRoleTag = tvRoleTag;
    this.tvTime = tvTime;
    this.userContainer = userContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInnerTextTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInnerTextTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the layout root rather than the parent. A
    // given parent still supplies layout params, and attaching is done separately below.
    View view = inflater.inflate(R.layout.item_inner_text_type, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemInnerTextTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.btn_attention;
      TextView btnAttention = rootView.findViewById(id);
      if (btnAttention == null) {
        break missingId;
      }

      id = R.id.circle_rv;
      RecyclerView circleRv = rootView.findViewById(id);
      if (circleRv == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayout throws
      // ClassCastException here, before the lookups that follow.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.nine_rv;
      RecyclerView nineRv = rootView.findViewById(id);
      if (nineRv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role_tag;
      TextView tvRoleTag = rootView.findViewById(id);
      if (tvRoleTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.user_container;
      RelativeLayout userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups above found their view.
      return new ItemInnerTextTypeBinding((LinearLayout) rootView, btnAttention, circleRv,
          contentContainer, ivHeader, nineRv, tvContent, tvName, tvRoleTag, tvTime, userContainer);
    }
    // id names the first failing lookup. For example, if btn_attention is present but circle_rv is
    // absent, the message names circle_rv and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
