/*
 * Binds the community_recommend_circle layout, a LinearLayout root with ten required children:
 * three LwImageViews, an ImageView, a LinearLayout, a RoundTextView and four TextViews. inflate
 * builds the tree and forwards it to bind; bind can also be called directly on a view already
 * inflated from this layout. bind checks the ten ids one after another and builds the binding only
 * when all are present, so every field of a returned instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityRecommendCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LwImageView imgOne;

  @NonNull
  public final LwImageView imgThree;

  @NonNull
  public final LwImageView imgTwo;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout llPicLayout;

  @NonNull
  public final RoundTextView tvContainTopic;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGoCircleList;

  @NonNull
  public final TextView tvTitle;

  private CommunityRecommendCircleBinding(@NonNull LinearLayout rootView,
      @NonNull LwImageView imgOne, @NonNull LwImageView imgThree, @NonNull LwImageView imgTwo,
      @NonNull ImageView ivShow, @NonNull LinearLayout llPicLayout,
      @NonNull RoundTextView tvContainTopic, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvGoCircleList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgOne = imgOne;
    this.imgThree = imgThree;
    this.imgTwo = imgTwo;
    this.ivShow = ivShow;
    this.llPicLayout = llPicLayout;
    this.tvContainTopic = tvContainTopic;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvGoCircleList = tvGoCircleList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityRecommendCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityRecommendCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching with attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.community_recommend_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityRecommendCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order; if both img_three and img_two are missing, the break happens at
    // img_three, so only that id reaches the message.
    missingId: {
      id = R.id.img_one;
      LwImageView imgOne = rootView.findViewById(id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.img_three;
      LwImageView imgThree = rootView.findViewById(id);
      if (imgThree == null) {
        break missingId;
      }

      id = R.id.img_two;
      LwImageView imgTwo = rootView.findViewById(id);
      if (imgTwo == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = rootView.findViewById(id);
      if (ivShow == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type, so the view under ll_pic_layout must
      // be a LinearLayout or a subclass, or this line throws ClassCastException.
      id = R.id.ll_pic_layout;
      LinearLayout llPicLayout = rootView.findViewById(id);
      if (llPicLayout == null) {
        break missingId;
      }

      id = R.id.tv_contain_topic;
      RoundTextView tvContainTopic = rootView.findViewById(id);
      if (tvContainTopic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_go_circle_list;
      TextView tvGoCircleList = rootView.findViewById(id);
      if (tvGoCircleList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three LwImageView arguments go in the order imgOne, imgThree, imgTwo to match the
      // constructor; because they share a type, swapping two of them would still compile but would
      // bind the wrong views.
      return new CommunityRecommendCircleBinding((LinearLayout) rootView, imgOne, imgThree, imgTwo,
          ivShow, llPicLayout, tvContainTopic, tvContent, tvCount, tvGoCircleList, tvTitle);
    }
    // Builds the message from the resource name of the id that failed, for example the entry
    // tv_count if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
