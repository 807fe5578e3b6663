// Stand-in for com.lkx.library.CodeEditView (CodeEditView library, not served here), written from
// the app's calls: an EditText drawn as a row of boxes, one character per box, holding at most
// as many characters as there are boxes. Every change reports the text through
// inputEndListener.afterTextChanged, and filling the last box reports it through input().
// Looks come from the cev_* attributes in stubs/res/values/attrs_codeeditview.xml.
package com.lkx.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CodeEditView extends AppCompatEditText {

    public interface inputEndListener {
        /** The last box was filled; inputNum is the whole code. */
        void input(String inputNum);

        /** The text changed; editInput is what is typed so far. */
        void afterTextChanged(String editInput);
    }

    private int mBoxCount;
    private float mBoxSize;
    private float mBoxSpacing;
    private float mBoxRadius;
    private float mStrokeWidth;
    private int mBoxColor;
    private int mFocusBoxColor;
    private int mBoxFillColor;
    private inputEndListener mListener;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CodeEditView(Context context) {
        this(context, null);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeEditView);
        mBoxCount = Math.max(1, a.getInt(R.styleable.CodeEditView_cev_boxCount, 6));
        mBoxSize = a.getDimension(R.styleable.CodeEditView_cev_boxSize, 0);
        mBoxSpacing = a.getDimension(R.styleable.CodeEditView_cev_boxSpacing, 8 * density);
        mBoxRadius = a.getDimension(R.styleable.CodeEditView_cev_boxRadius, 4 * density);
        mStrokeWidth = a.getDimension(R.styleable.CodeEditView_cev_boxStrokeWidth, 1 * density);
        mBoxColor = a.getColor(R.styleable.CodeEditView_cev_boxColor, 0xFFCCCCCC);
        mFocusBoxColor = a.getColor(R.styleable.CodeEditView_cev_boxFocusColor, 0xFF333333);
        mBoxFillColor = a.getColor(R.styleable.CodeEditView_cev_boxFillColor, 0);
        a.recycle();

        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBoxCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (mListener == null) {
                    return;
                }
                String text = s.toString();
                mListener.afterTextChanged(text);
                if (text.length() == mBoxCount) {
                    mListener.input(text);
                }
            }
        });
    }

    public void setOnInputEndCallBack(inputEndListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // typing always goes into the next empty box
        CharSequence text = getText();
        int end = text == null ? 0 : text.length();
        if (selStart != end || selEnd != end) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float box = mBoxSize > 0 ? mBoxSize : 44 * getResources().getDisplayMetrics().density;
        int wantW = (int) (box * mBoxCount + mBoxSpacing * (mBoxCount - 1)) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) box + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        float box = (availW - mBoxSpacing * (mBoxCount - 1)) / mBoxCount;
        if (mBoxSize > 0) {
            box = Math.min(box, mBoxSize);
        }
        box = Math.min(box, availH);
        if (box <= 0) {
            return;
        }
        float rowW = box * mBoxCount + mBoxSpacing * (mBoxCount - 1);
        float left = getPaddingLeft() + (availW - rowW) / 2f;
        float top = getPaddingTop() + (availH - box) / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();

        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float half = mStrokeWidth / 2f;
        for (int i = 0; i < mBoxCount; i++) {
            float x = left + i * (box + mBoxSpacing);
            mRect.set(x + half, top + half, x + box - half, top + box - half);
            if (mBoxFillColor != 0) {
                mBoxPaint.setStyle(Paint.Style.FILL);
                mBoxPaint.setColor(mBoxFillColor);
                canvas.drawRoundRect(mRect, mBoxRadius, mBoxRadius, mBoxPaint);
            }
            boolean current = isFocused() && (i == length || (length == mBoxCount && i == mBoxCount - 1));
            mBoxPaint.setStyle(Paint.Style.STROKE);
            mBoxPaint.setStrokeWidth(mStrokeWidth);
            mBoxPaint.setColor(current ? mFocusBoxColor : mBoxColor);
            canvas.drawRoundRect(mRect, mBoxRadius, mBoxRadius, mBoxPaint);
            if (i < length) {
                String c = String.valueOf(text.charAt(i));
                canvas.drawText(c, x + box / 2f, top + box / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
    }
}
