/*
 * Shows a list of pictures full screen on black in a swipeable pager that opens at a chosen
 * position, with an "n/total" counter near the bottom. The setters store the list, start position,
 * loader and listener, and must run before the view is built, because onCreateImplView reads them
 * once to make the pager. Each page is a zoomable PhotoView created on demand and handed to the
 * loader, and a tap on any page dismisses the popup. On each page change the position is stored,
 * the counter is redrawn and the listener gets the new index.
 */
package com.draterio.app.lib.widget.imageviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览: the pictures full screen on black, swiped left and right from the one tapped, with
 * "n/total" at the bottom; a tap closes it. Each page is loaded by the image loader, and the
 * listener hears which picture shows so the caller can name its source view.
 */
public class KLImageViewerPopupView extends BasePopupView {

    public interface OnSrcViewUpdateListener {
        void onSrcViewUpdate(KLImageViewerPopupView popupView, int position);
    }

    /**
     * This is the popup's own copy of the pictures. The pager's page count and each page's source
     * both come from here.
     */
    private final List<Object> urls = new ArrayList<>();
    private ImageView srcView;
    /**
     * Holds the start page until the view is built. After that it holds the page on screen, which
     * the counter reads.
     */
    private int position;
    private XPopupImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private TextView indicator;

    public KLImageViewerPopupView(Context context) {
        super(context);
    }

    /**
     * The tapped picture (may be null) and its position in the list.
     */
    public KLImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public KLImageViewerPopupView setImageUrls(List<Object> urls) {
        // Clearing first makes a second call replace the list rather than append to it. Null
        // leaves the list empty, which gives a pager with no pages. The elements are copied, so
        // later changes to the caller's list are not seen.
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public KLImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public KLImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    @Override
    protected boolean defaultShadowBg() {
        return false;
    }

    @Override
    protected FrameLayout.LayoutParams popupContainerParams() {
        // The container fills the whole window, so the black root covers everything behind it.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View onCreateImplView(ViewGroup container) {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identity
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int index) {
                PhotoView photo = new PhotoView(parent.getContext());
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A single tap on any page closes the popup.
                photo.setOnClickListener(v -> dismiss());
                // With no loader set, the page stays blank.
                if (imageLoader != null) {
                    imageLoader.loadImage(index, urls.get(index), photo);
                }
                parent.addView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int index, @NonNull Object object) {
                // Pages that scroll out of the pager's kept range are taken off the parent here.
                parent.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The position is stored before showIndicator runs, so the counter shows the new
                // page.
                position = index;
                showIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(KLImageViewerPopupView.this, index);
                }
            }
        });
        root.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
        root.addView(indicator, lp);
        // A start position out of range leaves the pager on its first page. Passing false jumps to
        // the page without a scroll animation.
        if (position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position, false);
        }
        // Sets the counter for the start page without relying on a page-change event.
        showIndicator();
        return root;
    }

    private void showIndicator() {
        // Guards against a call made before the counter view exists.
        if (indicator != null) {
            // With one picture or none the counter is empty. Otherwise the number is one-based:
            // position 2 of 5 pictures reads "3/5".
            indicator.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
        }
    }
}
