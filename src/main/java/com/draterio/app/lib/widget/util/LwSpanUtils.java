/*
 * Collects text pieces, pictures and fixed gaps in one SpannableStringBuilder. It remembers where
 * the last piece began, so each setter lays its span over exactly that piece. Pictures and gaps
 * are a single space that a ReplacementSpan replaces at draw time; the span reports its own width
 * and paints the drawable, or nothing. create() hands the builder to the TextView, first turning
 * on link handling if a click span was set, so the text only appears once create() is called.
 */
package com.draterio.app.lib.widget.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Builds a styled text for a TextView piece by piece:
 * {@code LwSpanUtils.with(tv).append("¥").setFontSize(12, true).append("99").setBold().create()}.
 * Each setter styles the piece appended last; create() puts the text into the TextView.
 */
public class LwSpanUtils {

    /**
     * Vertical placements for appendImage, read by ImageSpan.draw; any other value falls to the
     * centred case.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset in builder where the last appended piece starts; every setter spans from here to the
     * current end, so styling reaches only the newest piece.
     */
    private int start;
    /**
     * Set by setClickSpan so create() knows to install LinkMovementMethod; without it, taps never
     * reach a ClickableSpan.
     */
    private boolean clickable;

    private LwSpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static LwSpanUtils with(TextView textView) {
        return new LwSpanUtils(textView);
    }

    public LwSpanUtils append(CharSequence text) {
        start = builder.length();
        // A null text adds nothing, and span() then skips the empty piece because the builder's
        // length still equals start.
        builder.append(text == null ? "" : text);
        return this;
    }

    public LwSpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public LwSpanUtils setBackgroundColor(int color) {
        return span(new BackgroundColorSpan(color));
    }

    /**
     * @param isSp true: size in sp, false: in pixels
     */
    public LwSpanUtils setFontSize(int size, boolean isSp) {
        return span(new AbsoluteSizeSpan(size, isSp));
    }

    public LwSpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public LwSpanUtils setTypeface(final Typeface typeface) {
        return span(new TypefaceSpan(typeface));
    }

    /**
     * The piece answers taps with the listener, drawn in the colour, underlined or not.
     */
    public LwSpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        clickable = true;
        return span(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            // Replaces the default link look with the given colour and underline choice.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        });
    }

    public LwSpanUtils appendImage(int drawableRes) {
        return appendImage(ContextCompat.getDrawable(textView.getContext(), drawableRes), ALIGN_CENTER);
    }

    /**
     * A picture in the line, aligned with the text by align (ALIGN_BOTTOM, ALIGN_BASELINE,
     * ALIGN_CENTER, ALIGN_TOP).
     */
    public LwSpanUtils appendImage(Drawable drawable, int align) {
        start = builder.length();
        // One space stands in for the picture; when the drawable is null, the space stays as plain
        // text.
        builder.append(" ");
        if (drawable != null) {
            builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * An empty space the width in pixels.
     */
    public LwSpanUtils appendSpace(int width) {
        start = builder.length();
        builder.append(" ");
        // SpaceSpan reports width as the space's size and draws nothing, so the gap is exactly
        // width pixels whatever the font.
        builder.setSpan(new SpaceSpan(width), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Appends the items one after another, separated by a space.
     */
    public LwSpanUtils setDatas(List<SpanItem> items) {
        // Example: [addText("A"), addImg(r, "B")] gives "A", a separating space, the picture's
        // space, then "B"; setters called afterwards style only the last item's text.
        for (int i = 0; i < items.size(); i++) {
            SpanItem item = items.get(i);
            if (i > 0) {
                append(" ");
            }
            if (item.imgRes != 0) {
                appendImage(item.imgRes);
            }
            append(item.text);
        }
        return this;
    }

    /**
     * Puts the text into the TextView and gives it back.
     */
    public SpannableStringBuilder create() {
        // Link handling lets taps reach the ClickableSpans; highlight colour 0 (transparent) stops
        // the pressed piece being painted over.
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
        }
        textView.setText(builder);
        return builder;
    }

    private LwSpanUtils span(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from growing into this span.
        if (builder.length() > start) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
        }
    }

    /**
     * A picture sized to the text's line height (its own size when it has none), placed by align.
     */
    private static class ImageSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int align;

        ImageSpan(Drawable drawable, int align) {
            this.drawable = drawable;
            this.align = align;
        }

        /**
         * Line height is descent minus ascent, since ascent is negative. A drawable without an
         * intrinsic size becomes a square of line height. A taller one is scaled down keeping its
         * ratio: 40×60 on a 30 px line gives 20×30. A shorter one keeps its size.
         */
        private void fit(Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int lineHeight = fm.descent - fm.ascent;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = h = lineHeight;
            } else if (h > lineHeight && lineHeight > 0) {
                w = w * lineHeight / h;
                h = lineHeight;
            }
            drawable.setBounds(0, 0, w, h);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width becomes the space's advance; fm is left untouched, so the picture does not
            // change the line's height.
            fit(paint);
            return drawable.getBounds().right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            // Fitted again with the paint passed to draw, so the bounds follow the text size in
            // force where the picture sits.
            fit(paint);
            int h = drawable.getBounds().bottom;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float transY;
            // y is the baseline. TOP puts the picture's top at the font ascent, BASELINE rests its
            // bottom on the baseline, BOTTOM rests it on the line's bottom, and the default
            // centres it between ascent and descent. For example, ascent -24 and descent 6 put its
            // centre 9 px above the baseline.
            switch (align) {
                case ALIGN_TOP:
                    transY = y + fm.ascent;
                    break;
                case ALIGN_BASELINE:
                    transY = y - h;
                    break;
                case ALIGN_BOTTOM:
                    transY = bottom - h;
                    break;
                default:
                    transY = y + (fm.ascent + fm.descent) / 2f - h / 2f;
                    break;
            }
            // Bounds start at 0,0, so the canvas is moved to the picture's place, then restored so
            // later text is not shifted.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
