/*
 * Builds a white text-and-image banner with a fixed 80 dp height and binds one BannerAd to it. The
 * constructor lets the base class attach the banner to its container and then calls setupViews.
 * setupViews creates the child views, lays them out with RelativeLayout rules and wires the close
 * button. render then fills the poster, icon, title and description from the ad and makes the
 * whole banner clickable. Clicks and the close button report through the root event listener
 * shared with the base class, and a click is also handed to the ad.
 */
package com.qy.sdk.q.w;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qy.sdk.c.h.AdEvent;
import com.qy.sdk.c.h.AdRequest;
import com.qy.sdk.i.ViewIdHelper;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.q.c.BannerAd;

/**
 * 文字图片Banner UI.
 */
public class ApiImgTextBanner extends QYBannerView implements QYImageView.ImageLoadListener, View.OnClickListener {

    /**
     * Left-hand image loaded from the ad's image URL; this banner receives its load callbacks, and
     * its id anchors the text column and the icon.
     */
    public QYImageView posterView;

    public RelativeLayout container;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView tagView;
    public ImageView closeView;

    /**
     * Loaded from the ad's icon URL and placed at the bottom, aligned to the poster's left edge.
     */
    public QYImageView iconView;

    public ApiImgTextBanner(Context context, ViewGroup parentContainer, AdRequest adRequest, BannerAd qcAd) {
        super(context, parentContainer, adRequest, qcAd);
        // This runs only after the base constructor has attached the view to parentContainer when
        // one was given, so the layout parameters read in setupViews then come from that
        // container.
        setupViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        final float density = getContext().getResources().getDisplayMetrics().density;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        //根据Banner的容器设定 Banner的High
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        if (rootLayoutParams != null) {
            // The height is density-scaled: with density 2.0 it becomes 160 px. A view already
            // attached by the base constructor keeps its parameter object, and only its height is
            // replaced.
            rootLayoutParams.height = (int) (80 * density);
        } else {
            // Reached when the view has no parameters yet: the width fills the parent and the
            // height is the same 80 dp.
            setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density)));
        }
        setBackgroundColor(Color.parseColor("#ffffff"));
        container = new RelativeLayout(getContext());
        tagView = new ImageView(getContext());
        tagView.setScaleType(ImageView.ScaleType.FIT_XY);
        tagView.setImageResource(R.drawable.qy_ad_tag);

        closeView = new ImageView(getContext());
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeView.setImageResource(R.drawable.qy_web_back);

        posterView = new QYImageView(getContext());
        // The id must be assigned here, before the layout rules below read posterView.getId(); a
        // rule built earlier would carry no usable anchor.
        posterView.setId(ViewIdHelper.toViewId(R.id.txt_banner_poster));
        posterView.setImageLoadListener(this);
        posterView.setScaleType(ImageView.ScaleType.FIT_XY);

        titleView = new TextView(getContext());
        // Assigned before titleLayoutParams reads it, so the subtitle can be placed below the
        // title.
        titleView.setId(ViewIdHelper.toViewId(R.id.txt_banner_title));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.parseColor("#1f2022"));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        subtitleView = new TextView(getContext());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleView.setTextColor(Color.parseColor("#787878"));
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        iconView = new QYImageView(getContext());

        // fill_parent
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Puts the text column to the right of the poster and leaves 20 dp free at the right edge,
        // where the close and tag icons sit.
        containerLayoutParams.addRule(RelativeLayout.RIGHT_OF, posterView.getId());
        containerLayoutParams.rightMargin = (int) (20 * density);

        // A 95 x 70 dp poster with 5 dp top and bottom margins fills the 80 dp banner height
        // exactly (70 + 5 + 5).
        RelativeLayout.LayoutParams posterViewLayoutParams = new RelativeLayout.LayoutParams((int) (95 * density), (int) (70 * density));
        posterViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        posterViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        posterViewLayoutParams.leftMargin = (int) (10 * density);
        posterViewLayoutParams.rightMargin = (int) (10 * density);
        posterViewLayoutParams.topMargin = (int) (5 * density);
        posterViewLayoutParams.bottomMargin = (int) (5 * density);

        RelativeLayout.LayoutParams closeViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeViewLayoutParams.rightMargin = (int) (5 * density);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        titleLayoutParams.topMargin = (int) (7 * density);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, posterView.getId());
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLayoutParams.bottomMargin = (int) (10 * density);

        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagLayoutParams.rightMargin = (int) (5 * density);
        tagLayoutParams.bottomMargin = (int) (5 * density);

        RelativeLayout.LayoutParams topRightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The title is added with closeViewLayoutParams, which only pins it to the top of the
        // container; the subtitle then sits 7 dp below it through the title's id.
        container.addView(titleView, closeViewLayoutParams);
        container.addView(subtitleView, titleLayoutParams);

        addView(posterView, posterViewLayoutParams);
        addView(iconView, iconLayoutParams);
        addView(container, containerLayoutParams);
        // The close and tag icons are added last, so they are drawn above the poster and the text.
        addView(closeView, topRightLayoutParams);// 关闭按钮
        addView(tagView, tagLayoutParams); // tag

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the banner with GONE below also passes through the base class's
                // onVisibilityChanged, so the exposure tracker learns the banner is no longer
                // visible.
                VdsAgent.onClick(this, v);
                // 此处关闭
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ApiImgTextBanner.this, GONE);
                // Event 106 carries no ad, unlike the click event, and is sent only when a root
                // listener has been set.
                if (rootEventListener != null) {
                    AdEvent event = new AdEvent.AdEventBuilder(106).build();
                    rootEventListener.onEvent(event);
                }
            }
        });
    }

    @Override
    public void render() {
        // Without an ad nothing is bound, the exposure tracker is not started, and the banner gets
        // no click listener.
        if (ad == null) {
            return;
        }
        // Starts exposure tracking in the base class before the content is filled in.
        super.render();

        if (posterView != null) {
            posterView.setImageUrl(ad.getImgUrl());
        }
        if (iconView != null) {
            iconView.setImageUrl(ad.getIconUrl());
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        if (subtitleView != null) {
            subtitleView.setText(ad.getDescription());
        }
        // The listener is attached only after binding, so a banner whose render returned early
        // ignores taps; the close icon keeps its own listener.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (rootEventListener != null) {
            // Event 105 goes out with the ad before the ad handles the click, and only if a root
            // listener exists; the ad's own click handling, which uses the tapped view's context,
            // still runs without one.
            AdEvent event = new AdEvent.AdEventBuilder(105).setAd(ad).build();
            rootEventListener.onEvent(event);
        }
        if (ad != null) {
            ad.handleClick(v.getContext());
        }
    }

    /**
     * Both paging methods are left empty; this banner shows only the single ad passed to its
     * constructor.
     */
    @Override
    public void showPrevious() {
    }

    @Override
    public void showNext() {
    }
}
