/*
 * Builds a spannable copy of the content with clickable pieces and measures it with a StaticLayout
 * at the view's inner width. When the text runs past four lines, it is cut so that "...展开" fits at
 * the end of the fourth line. Every change of content, state or width goes through render, which
 * rebuilds the shown text from content and status from scratch. Clicks reach the listeners through
 * Link spans, which depend on the movement method set in init.
 */
package com.draterio.app.baseresource.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.draterio.app.baseresource.view.exp.app.LinkType;
import com.draterio.app.baseresource.view.exp.app.StatusType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text folded to a few lines with a "展开" link that unfolds it. In the content, "[text](value)"
 * shows as a link reporting {@link LinkType#SELF} with value (when setNeedSelf(true)), and web
 * addresses as links reporting {@link LinkType#LINK_TYPE}.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 4;
    private static final String EXPAND = "展开";
    private static final String ELLIPSIS = "...";
    private static final Pattern SELF = Pattern.compile("\\[([^\\]]+)\\]\\(([^)]*)\\)");
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private String content = "";
    private boolean needSelf;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private int linkColor = 0xFF1B67D6;
    private OnLinkClickListener linkClickListener;
    private OnExpandOrContractClickListener expandListener;
    /**
     * View width used by the last render; onSizeChanged re-renders only when the new width differs
     * from it.
     */
    private int laidOutWidth;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without a movement method, taps on a ClickableSpan are not delivered; the transparent
        // highlight keeps a tapped link from showing a coloured background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    /**
     * Whether "[text](value)" pieces are links (else they show as written).
     */
    public void setNeedSelf(boolean needSelf) {
        this.needSelf = needSelf;
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.expandListener = listener;
    }

    /**
     * New content, shown folded.
     */
    public void setContent(String content) {
        // Null becomes empty, and the state returns to folded even if the previous content was
        // expanded.
        this.content = content == null ? "" : content;
        this.status = StatusType.STATUS_CONTRACT;
        render();
    }

    /**
     * Unfolds (STATUS_EXPAND) or folds (STATUS_CONTRACT) the text from code.
     */
    public void action(StatusType type) {
        this.status = type;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != laidOutWidth) {
            // Posted rather than run at once, so the re-measure happens after the current size
            // change, against the new width.
            post(this::render);
        }
    }

    private void render() {
        SpannableStringBuilder full = linked(content);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        laidOutWidth = getWidth();
        // A width of 0 or less means the view has not been measured yet; the full text shows until
        // onSizeChanged triggers a render with a real width.
        if (status == StatusType.STATUS_EXPAND || width <= 0) {
            setText(full);
            return;
        }
        // Laid out with the view's own paint, line spacing and font padding, so its line count
        // matches what the TextView would draw.
        StaticLayout layout = StaticLayout.Builder.obtain(full, 0, full.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getLineCount() <= FOLDED_LINES) {
            setText(full);
            return;
        }
        String tail = ELLIPSIS + EXPAND;
        // End of the fourth line (index 3). For example, with a width of 300 px, a tail of 60 px
        // and a fourth line measuring 280 px, characters are dropped until that line measures 240
        // px or less; a trailing newline is dropped as well, so the tail stays on that line.
        int end = layout.getLineEnd(FOLDED_LINES - 1);
        float tailWidth = getPaint().measureText(tail);
        int lineStart = layout.getLineStart(FOLDED_LINES - 1);
        while (end > lineStart && (getPaint().measureText(full, lineStart, end) + tailWidth > width
                || full.charAt(end - 1) == '\n')) {
            end--;
        }
        // Copies the first end characters together with their spans, so links before the cut stay
        // clickable.
        SpannableStringBuilder folded = new SpannableStringBuilder(full, 0, end);
        folded.append(ELLIPSIS);
        int start = folded.length();
        folded.append(EXPAND);
        // Only an unfold link is added; nothing in the expanded text folds it back, which takes
        // action(STATUS_CONTRACT) or setContent.
        folded.setSpan(new Link(() -> {
            status = StatusType.STATUS_EXPAND;
            render();
            if (expandListener != null) {
                expandListener.onClick(StatusType.STATUS_EXPAND);
            }
        }), start, folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(folded);
    }

    private SpannableStringBuilder linked(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher self = SELF.matcher(text);
        int last = 0;
        // With needSelf false this loop never runs, and the whole text goes through appendUrls, so
        // brackets show as written. Otherwise only the text between bracket links is scanned for
        // web addresses. For example, "a [b](c) d" becomes "a b d", with b reporting SELF, "b",
        // "c".
        while (needSelf && self.find()) {
            appendUrls(out, text.substring(last, self.start()));
            final String shown = self.group(1);
            final String value = self.group(2);
            int start = out.length();
            out.append(shown);
            out.setSpan(new Link(() -> report(LinkType.SELF, shown, value)), start, out.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = self.end();
        }
        appendUrls(out, text.substring(last));
        return out;
    }

    private void appendUrls(SpannableStringBuilder out, String text) {
        Matcher url = URL.matcher(text);
        int last = 0;
        while (url.find()) {
            // Text before each match is copied plain; the match becomes a link that reports
            // LINK_TYPE with the address as both arguments.
            out.append(text, last, url.start());
            final String link = url.group();
            int start = out.length();
            out.append(link);
            out.setSpan(new Link(() -> report(LinkType.LINK_TYPE, link, link)), start, out.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = url.end();
        }
        out.append(text, last, text.length());
    }

    private void report(LinkType type, String shown, String value) {
        if (linkClickListener != null) {
            linkClickListener.onLinkClickListener(type, shown, value);
        }
    }

    /**
     * Inner rather than static so updateDrawState can read linkColor; every link is drawn in that
     * colour with no underline.
     */
    private class Link extends ClickableSpan {
        private final Runnable action;

        Link(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }
}
