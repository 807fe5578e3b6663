/*
 * With n > 1 entries the pager holds n + 2 page views built once in start(). Page 0 repeats the
 * last entry, pages 1..n are the entries, and page n + 1 repeats the first. When scrolling stops,
 * or when the auto task runs, a jump without animation moves from an end copy to the matching real
 * page, so swiping and auto-play never reach an end. setImages and setImageLoader only change the
 * pages on the next start(), while the click and page listeners are read at the moment they fire.
 * Auto-play is one Runnable posted on this view and gated by mPlaying, which start(), touches and
 * attach or detach turn on and off.
 */
package com.draterio.app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.R;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel on a ViewPager. setImages gives the entries, the image loader makes each page's
 * view and shows its entry, start() builds the pages. With more than one entry the pages loop and,
 * unless isAutoPlay(false), turn every delay (attribute bnr_delay_time, 2 s by default), pausing
 * while touched; dots below show the current page. A tap on a page calls
 * OnBannerListener.OnBannerClick with the entry's index. A listener set with
 * setOnPageChangeListener gets onPageSelected with the entry's index + 1.
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Entries by index; clicks and dots use these entry indices, never pager page numbers.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Built by start(); with looping it holds mCount + 2 views, otherwise mCount.
     */
    private final List<View> mPages = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mBannerListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Never below 500 ms, e.g. an attribute of 300 gives 500.
     */
    private final int mDelayTime;
    private boolean mAutoPlay;
    private final boolean mIndicatorVisible;
    private final int mIndicatorSize;
    private final int mIndicatorSpace;
    private final int mIndicatorSelectedColor;
    private final int mIndicatorNormalColor;
    private final ImageView.ScaleType mScaleType;
    /**
     * The entry count taken in start(); a later setImages call does not change it until start()
     * runs again.
     */
    private int mCount;
    /**
     * Set by start(); until then attaching or touching never starts playback.
     */
    private boolean mStarted;
    private boolean mPlaying;

    /**
     * Each run moves one page forward and posts itself again. With n = 3 the pages are 0..4: from
     * page 3 it animates to 4, the copy of the first entry. Normally the idle-state jump in
     * PageListener has already moved page 4 to 1 before the next run; if not, the check below does
     * the jump and then animates to 2.
     */
    private final Runnable mAutoTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mCount <= 1) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            if (current >= mCount + 1) {
                // still on the copy of the first entry: go to the real one, then on
                mViewPager.setCurrentItem(1, false);
                current = 1;
            }
            mViewPager.setCurrentItem(current + 1, true);
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppBanner);
        // The default is 2000 ms, and the clamp applies to both the attribute and the default.
        mDelayTime = Math.max(500, a.getInt(R.styleable.AppBanner_bnr_delay_time, 2000));
        mAutoPlay = a.getBoolean(R.styleable.AppBanner_bnr_is_auto_play, true);
        mIndicatorVisible = a.getBoolean(R.styleable.AppBanner_bnr_indicator_visible, true);
        // Dot size and gap default to 6 dp and 4 dp, converted with the screen density, e.g. 12 px
        // and 8 px at density 2.0.
        mIndicatorSize = a.getDimensionPixelSize(R.styleable.AppBanner_bnr_indicator_size, Math.round(6 * d));
        mIndicatorSpace = a.getDimensionPixelSize(R.styleable.AppBanner_bnr_indicator_space, Math.round(4 * d));
        int indicatorBottom = a.getDimensionPixelSize(R.styleable.AppBanner_bnr_indicator_margin_bottom, Math.round(8 * d));
        // By default the selected dot is opaque white and the others are half-transparent white.
        mIndicatorSelectedColor = a.getColor(R.styleable.AppBanner_bnr_indicator_selected_color, 0xFFFFFFFF);
        mIndicatorNormalColor = a.getColor(R.styleable.AppBanner_bnr_indicator_normal_color, 0x80FFFFFF);
        // The attribute is an index into the array below and is clamped, e.g. 1 gives FIT_XY and 9
        // falls back to CENTER.
        int scale = a.getInt(R.styleable.AppBanner_bnr_image_scale_type, 0);
        a.recycle();
        ImageView.ScaleType[] types = {ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY,
                ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER};
        mScaleType = types[Math.max(0, Math.min(types.length - 1, scale))];

        mViewPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state like any view that has an id.
        mViewPager.setId(View.generateViewId());
        // The internal listener is the only one on the pager; the user's listener is reached only
        // through it, so the end copies can be filtered out.
        mViewPager.addOnPageChangeListener(new PageListener());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams ilp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ilp.bottomMargin = indicatorBottom;
        addView(mIndicator, ilp);
    }

    /**
     * Copies the entries; null leaves the list empty, and the pages change only on the next
     * start().
     */
    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    /** Page animation, e.g. Transformer.ScaleIn. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the error
            // surfaces as IllegalArgumentException instead of being ignored.
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("page transformer needs a public no-argument constructor", e);
        }
        return this;
    }

    /** Gap between pages in px. */
    public Banner setPageMargin(int margin) {
        mViewPager.setPageMargin(margin);
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        // Clamped to at least 1, e.g. 0 becomes 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, limit));
        return this;
    }

    /** Height of the pages in px. */
    public Banner setViewPageHeight(int height) {
        // The cast holds because the constructor added the pager with this FrameLayout's
        // LayoutParams.
        LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        lp.height = height;
        mViewPager.setLayoutParams(lp);
        return this;
    }

    /** Margins around the pages in px; the neighbouring pages show in the side margins. */
    public Banner setViewPageMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mViewPager.setLayoutParams(lp);
        // Both this view and the pager stop clipping, so pages in the side margins can draw
        // outside the pager's bounds.
        setClipChildren(false);
        mViewPager.setClipChildren(false);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        // Read by startPlaying, so a change shows only after the next start(), touch release or
        // reattach.
        mAutoPlay = autoPlay;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier listener instead of adding one; PageListener forwards calls to it.
        mPageChangeListener = listener;
    }

    /** Builds the pages for the current images and starts turning them. */
    public Banner start() {
        // Cancels any pending auto-turn before the page list is rebuilt underneath it.
        stopPlaying();
        mCount = mImages.size();
        mPages.clear();
        boolean loop = mCount > 1;
        // E.g. 3 entries give 5 pages that show entries 2, 0, 1, 2, 0; a single entry gives one
        // page and no looping, and none gives no pages.
        int pageCount = loop ? mCount + 2 : mCount;
        for (int i = 0; i < pageCount; i++) {
            mPages.add(makePage(toRealPosition(i)));
        }
        mViewPager.setAdapter(new PagesAdapter());
        // When looping, the pager starts on page 1, which is the first real entry.
        mViewPager.setCurrentItem(loop ? 1 : 0, false);
        buildIndicator();
        mStarted = true;
        // If the view is not attached yet, onAttachedToWindow starts playback later.
        if (isAttachedToWindow()) {
            startPlaying();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private View makePage(final int realPosition) {
        Context context = getContext();
        // If there is no loader, or the loader returns a null view, a plain ImageView is used; the
        // scale type is applied only to ImageViews.
        View view = mImageLoader != null ? mImageLoader.createImageView(context) : null;
        if (view == null) {
            view = new ImageView(context);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(mScaleType);
        }
        if (mImageLoader != null) {
            // Each end copy gets its own view that shows the same entry as the real page it
            // repeats.
            mImageLoader.displayImage(context, mImages.get(realPosition), view);
        }
        // The captured entry index is reported, so tapping an end copy reports the same index as
        // its real page.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerListener != null) {
                    mBannerListener.OnBannerClick(realPosition);
                }
            }
        });
        return view;
    }

    /** Entry index of a pager page: page 0 repeats the last entry and page count+1 the first. */
    private int toRealPosition(int page) {
        // Without looping there is at most one page, and it shows entry 0.
        if (mCount <= 1) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so page 0 gives -1, which is then corrected;
        // e.g. with n = 3, page 0 → 2, page 1 → 0, page 4 → 0.
        int real = (page - 1) % mCount;
        return real < 0 ? real + mCount : real;
    }

    private void buildIndicator() {
        // The dots are rebuilt from scratch; with hidden dots, or one entry or none, the row is
        // removed from layout.
        mIndicator.removeAllViews();
        if (!mIndicatorVisible || mCount <= 1) {
            mIndicator.setVisibility(GONE);
            return;
        }
        mIndicator.setVisibility(VISIBLE);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);
            // Spacing goes only between dots, with none before the first.
            lp.leftMargin = i == 0 ? 0 : mIndicatorSpace;
            mIndicator.addView(dot, lp);
        }
        // Dot 0 matches page 1, where start() places the pager.
        selectDot(0);
    }

    private void selectDot(int real) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a fresh oval, so the selected and normal colours never share one
            // drawable.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == real ? mIndicatorSelectedColor : mIndicatorNormalColor);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private void startPlaying() {
        // Removing first keeps at most one pending run, even when this is called on every touch
        // release.
        removeCallbacks(mAutoTask);
        // Playback runs only if all three hold: start() has run, auto-play is on, and there is
        // more than one entry.
        mPlaying = mStarted && mAutoPlay && mCount > 1;
        if (mPlaying) {
            postDelayed(mAutoTask, mDelayTime);
        }
    }

    private void stopPlaying() {
        mPlaying = false;
        removeCallbacks(mAutoTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any touch on the banner or its pages pauses playback until the finger lifts or the
        // gesture is cancelled; the event still goes on to the children.
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlaying();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startPlaying();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a detach and reattach, as long as start() has already run.
        startPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runs are removed, so the task stops posting itself once the view is detached.
        stopPlaying();
        super.onDetachedFromWindow();
    }

    private final class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPages.get(position);
            // Page views are reused, so a view still under an old parent is detached first,
            // because adding a view that already has a parent throws.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            boolean loop = mCount > 1;
            // The end copies are skipped; e.g. with n = 3, landing on page 4 reports nothing until
            // the jump to page 1 reports entry 0.
            if (loop && (position == 0 || position == mCount + 1)) {
                return; // a stand-in page; the jump to the real one reports it
            }
            int real = toRealPosition(position);
            selectDot(real);
            if (mPageChangeListener != null) {
                // The user's listener gets 1-based entry numbers, e.g. page 2 with 3 entries shows
                // entry 1 and reports 2.
                mPageChangeListener.onPageSelected(real + 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When a scroll goes idle or a new drag starts, an end copy is swapped for its real
            // page with no animation; with n = 3, page 0 goes to 3 and page 4 goes to 1.
            if (mCount > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
                int current = mViewPager.getCurrentItem();
                if (current == 0) {
                    mViewPager.setCurrentItem(mCount, false);
                } else if (current == mCount + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
