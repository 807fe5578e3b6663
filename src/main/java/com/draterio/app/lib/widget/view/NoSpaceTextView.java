/*
 * Trims the empty space a TextView leaves above the first line and below the last line of its
 * text. Each onMeasure lets AppCompatTextView measure first. It then compares the font's metrics
 * with the measured glyph bounds of the first and last lines, shifts the top padding and shortens
 * the measured height. A text change sets a flag that forces one extra measure pass.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去除文字上下多余空白的TextView
 **/
public class NoSpaceTextView extends AppCompatTextView {

    private boolean refreshMeasure = false;

    public NoSpaceTextView(Context context) {
        super(context);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        removeSpace(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshMeasure = true;
    }

    private void removeSpace(int widthMeasureSpec, int heightMeasureSpec) {
        String[] linesText = getLinesText();
        TextPaint paint = getPaint();
        Rect textBounds = new Rect();
        String firstLineText = linesText[0];
        paint.getTextBounds(firstLineText, 0, firstLineText.length(), textBounds);
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fm);

        //fm.top为负数;  bounds.top 可以认为是小于等于0的;
        int topSpacing = fm.top - textBounds.top;

        // For example, fm.top of -30 and first-line bounds top of -22 give topSpacing -8, so the
        // top padding offset shrinks by 8 pixels.
        setPadding(getLeftPaddingOffset(), getTopPaddingOffset() + topSpacing, getRightPaddingOffset(), getBottomPaddingOffset());

        //根据最后一行字符串的bounds，减去底部多余的空间
        String lastLineText = linesText[linesText.length - 1];
        paint.getTextBounds(lastLineText, 0, lastLineText.length(), textBounds);
        // For example, fm.bottom 8 and last-line bounds bottom 5 cut the measured height by 3.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - (fm.bottom - textBounds.bottom));

        //文字改变后重新测量一次view，refreshMeasure这个变量只起这一次作用
        if (refreshMeasure) {
            refreshMeasure = false;
            // Clearing the flag before calling measure stops the nested onMeasure from measuring
            // again, so the extra pass runs once.
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String[] getLinesText() {
        String[] linesText = new String[getLineCount()];
        String text = getText().toString();
        Layout layout = getLayout();

        int start = 0, end = 0;
        // Each line's text runs from the previous line end to getLineEnd(i), so the slices cover
        // the whole text in order.
        for (int i = 0; i < layout.getLineCount(); i++) {
            end = layout.getLineEnd(i);
            linesText[i] = text.substring(start, end);
            start = end;
        }
        return linesText;
    }
}
