/*
 * Shrinks the text of a single-line, centered label until it fits inside its own box, and draws
 * the label on a rounded translucent background. A size or text change calls
 * adjustTextSizeToFitArea, which writes the free width and height into contentAreaRect.
 * findOptimalTextSize then checks a cache keyed by text length, and on a miss runs a binary search
 * in which TextSizeCalculator measures the text with a private copy of the view's paint. The
 * chosen size is applied in pixels. The measuring paint, the two reused rects and the cache are
 * all built in initializeView, which must finish before any fitting can run.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdaptSkipView extends TextView {
    private TextPaint textMeasurementPaint;
    /**
     * Captured once at setup and used as the upper bound of every search, so a fit that shrinks
     * the text never lowers the ceiling for the next fit.
     */
    private float baseTextSize;
    /**
     * Stays false until setupTextMeasurementTools has built the paint, rect and cache, so
     * onTextChanged calls fired while the TextView constructor runs return early instead of
     * reaching null fields.
     */
    private boolean isAutoTextSizeEnabled;
    private RectF contentAreaRect;
    /**
     * Pixels taken off the available height in adjustTextSizeToFitArea; 0 until
     * updateViewConfiguration sets it.
     */
    private int timeSkipValue;

    // 文本测量与缓存
    private RectF textBoundsRect;
    private float minTextSize;
    private SparseIntArray textSizeCache;
    private boolean isSizeCacheEnabled;

    // 二分法查找最优字体（带缓存）
    private float findOptimalTextSize(final int minSize, final int maxSize, final RectF targetRect) {
        final int contentLength = getText().toString().length();

        // 优先从缓存读取
        if (isSizeCacheEnabled) {
            final int cachedSize = textSizeCache.get(contentLength);
            // SparseIntArray.get returns 0 for a missing key, so 0 counts as a miss; a stored size
            // can never be 0 because the search result is floored at minTextSize (20).
            if (cachedSize != 0) {
                return cachedSize;
            }
        }

        // 缓存未命中，计算最优字体
        final int resultSize = performBinarySearch(minSize, maxSize, targetRect);

        // 结果写入缓存
        if (isSizeCacheEnabled) {
            textSizeCache.put(contentLength, resultSize);
        }
        return resultSize;
    }
    private void initializeView(Context context) {
        // 缓存相关
        minTextSize = 20;
        textBoundsRect = new RectF();
        isSizeCacheEnabled = true;
        configureViewAppearance(context, false);
        setupTextMeasurementTools();
        setupLayoutParameters();
    }
    private void adjustTextSizeToFitArea() {
        if (!isAutoTextSizeEnabled) {
            return;
        }

        // 计算目标区域（默认使用内容区域）
        final int paddingTop = getCompoundPaddingTop();
        final int paddingBottom = getCompoundPaddingBottom();
        final int contentHeight = getMeasuredHeight() - paddingTop - paddingBottom - timeSkipValue;
        final int paddingLeft = getCompoundPaddingLeft();
        final int paddingRight = getCompoundPaddingRight();
        final int hpadding = 8;
        // With a 300px measured width, no padding and density 3, the width is 300 - 0 - 24 =
        // 276px.
        final int contentWidth = (int) (getMeasuredWidth() - paddingLeft - paddingRight - convertDpToPixel(getContext(), hpadding));

        // 二分法查找最优字体
        final RectF targetRect = contentAreaRect;
        targetRect.right = contentWidth;
        targetRect.bottom = contentHeight;
        final float finalSize = findOptimalTextSize((int) minTextSize, (int) baseTextSize, targetRect);

        // 应用计算好的字体
        setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The cache is dropped before refitting, because its sizes were found for the old area.
        if (textSizeCache != null) {
            textSizeCache.clear();
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != oldWidth || height != oldHeight) {
            adjustTextSizeToFitArea();
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSizeToFitArea();
    }

    public void updateViewConfiguration(boolean withAnimation, int timeout) {
        configureViewAppearance(getContext(), withAnimation);
        // The value is only stored; the text is not refitted until the next size or text change.
        this.timeSkipValue = timeout;
    }

    public AdaptSkipView(Context context) {
        super(context);
        initializeView(context);
    }

    public AdaptSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public AdaptSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private final TextSizeTester textSizeCalculator = new TextSizeCalculator();

    // 字号测试接口
    interface TextSizeTester {
        // 返回正数表示文本可放入区域，负数表示放不下
        int testSize(final int testSize, final RectF area);
    }

    // 用当前文本测量指定字号是否能放入区域
    class TextSizeCalculator implements TextSizeTester {
        /**
         * Measures the text as one line: the width is measureText of the whole text and the height
         * is the font spacing, placed at the origin so that contains compares sizes against an
         * area whose left and top are 0.
         */
        public int testSize(final int testSize, final RectF area) {
            AdaptSkipView.this.textMeasurementPaint.setTextSize(testSize);
            final String text = AdaptSkipView.this.getText().toString();
            AdaptSkipView.this.textBoundsRect.bottom = AdaptSkipView.this.textMeasurementPaint.getFontSpacing();
            AdaptSkipView.this.textBoundsRect.right = AdaptSkipView.this.textMeasurementPaint.measureText(text);
            AdaptSkipView.this.textBoundsRect.offsetTo(0f, 0f);

            if (area.contains(AdaptSkipView.this.textBoundsRect)) {
                return 1; // 需要增大字号
            }
            return -1; // 需要减小字号
        }
    }

    // 执行二分法查找最优字号
    private int performBinarySearch(int low, int high, RectF targetRect) {
        // For low 20 and high 40, with 30 the largest size that fits: mid 30 fits (low 31), 35
        // misses (result 34), 32 misses (31), 31 misses (30), and the loop ends returning 30.
        int result = low;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int comparison = textSizeCalculator.testSize(mid, targetRect);
            // On a fit the result stays at the current low before low moves up. On a miss it
            // becomes mid - 1; the returned size is still never below minTextSize.
            if (comparison > 0) {
                result = low;
                low = mid + 1;
            } else {
                high = mid - 1;
                result = high;
            }
        }
        return Math.max(result, (int) minTextSize);
    }

    // 配置视图外观
    private void configureViewAppearance(Context context, boolean withAnimation) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        String backgroundColor = "#80000000";
        gradientDrawable.setColor(Color.parseColor(backgroundColor));

        if (!withAnimation) {
            int strokeWidth = 1;
            String strokeColor = "#C0C0C0";
            // The stroke is 1 pixel wide and is left off when withAnimation is true.
            gradientDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        }

        float radiusDp = 45;
        gradientDrawable.setCornerRadius(convertDpToPixel(context, radiusDp));
        setBackground(gradientDrawable);
    }

    // dp 转像素
    private static float convertDpToPixel(Context context, float dp) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    // 初始化文本测量工具与缓存
    private void setupTextMeasurementTools() {
        textMeasurementPaint = new TextPaint();
        // Copies the view's paint as it is now, so later typeface or style changes on the view are
        // not seen by the measurements.
        textMeasurementPaint.set(getPaint());
        baseTextSize = getTextSize();
        contentAreaRect = new RectF();
        textSizeCache = new SparseIntArray();
        isAutoTextSizeEnabled = true;
    }

    // 设置文本与布局参数
    private void setupLayoutParameters() {
        setGravity(Gravity.CENTER);
        setLines(1);
        setMaxLines(1);
        setTextColor(Color.BLACK);

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        setLayoutParams(layoutParams);
    }
}
