// Stand-in for me.yokeyword.indexablerv.IndexableLayout (IndexableRecyclerView library, not served
// here), written from the app's calls: a list grouped under letter titles (A-Z, then "#" for
// names that start with neither a Latin letter nor a Chinese character), with a letter bar on the
// right; touching the bar jumps to that letter and shows it large in an overlay. Chinese names
// are indexed by their pinyin (pinyin4j). Compare mode 0 sorts by the first letter only and keeps
// the given order inside a letter; mode 1 sorts by the whole pinyin.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * There is no setStickyEnable in this stub, and no letter title stays pinned at the top while the
 * list scrolls. The library's IndexableLayout offers that option.
 */
public class IndexableLayout extends FrameLayout {

    private static final int MODE_FAST = 0;
    private static final int MODE_ALL_LETTERS = 1;
    private static final String OTHER = "#";

    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private IndexableAdapter<?> mAdapter;
    private final RowsAdapter mRows = new RowsAdapter();
    private int mCompareMode = MODE_FAST;

    private final IndexableAdapter.DataObserver mObserver = new IndexableAdapter.DataObserver() {
        @Override
        public void onChanged() {
            regroup();
        }
    };

    private final Runnable mHideOverlay = new Runnable() {
        @Override
        public void run() {
            mOverlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mRows);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mOverlay.setVisibility(GONE);
        setOverlayColor(0xFF666666);
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(mObserver);
        }
        regroup();
    }

    /** A round overlay in the given colour shows the letter being touched on the bar. */
    public void setOverlayStyle_MaterialDesign(int color) {
        setOverlayColor(color);
    }

    /** 0: by first letter, given order inside a letter; 1: by the whole pinyin. */
    public void setCompareMode(int mode) {
        mCompareMode = mode == MODE_ALL_LETTERS ? MODE_ALL_LETTERS : MODE_FAST;
        regroup();
    }

    private void setOverlayColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        mOverlay.setBackground(bg);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /** One row of the list: a letter title or an item. */
    private static final class Row {
        final String letter;
        final String pinyin;
        final IndexableEntity entity;
        final int originalPosition;

        Row(String letter, String pinyin, IndexableEntity entity, int originalPosition) {
            this.letter = letter;
            this.pinyin = pinyin;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }

        boolean isTitle() {
            return entity == null;
        }
    }

    private void regroup() {
        List<Row> items = new ArrayList<>();
        List<? extends IndexableEntity> datas = mAdapter == null ? null : mAdapter.getDatas();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity e = datas.get(i);
                if (e == null) {
                    continue;
                }
                String name = e.getFieldIndexBy();
                String pinyin = toPinyin(name == null ? "" : name.trim());
                e.setFieldPinyinIndexBy(pinyin);
                items.add(new Row(letterOf(pinyin), pinyin, e, i));
            }
        }
        final boolean allLetters = mCompareMode == MODE_ALL_LETTERS;
        Collections.sort(items, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int c = compareLetters(a.letter, b.letter);
                if (c != 0 || !allLetters) {
                    return c; // stable sort keeps the given order
                }
                return a.pinyin.compareToIgnoreCase(b.pinyin);
            }
        });
        List<Row> rows = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        List<Integer> letterRows = new ArrayList<>();
        String current = null;
        for (Row r : items) {
            if (!r.letter.equals(current)) {
                current = r.letter;
                letters.add(current);
                letterRows.add(rows.size());
                rows.add(new Row(current, current, null, -1));
            }
            rows.add(r);
        }
        mRows.setRows(rows);
        mIndexBar.setLetters(letters, letterRows);
    }

    private static int compareLetters(String a, String b) {
        boolean ao = OTHER.equals(a);
        boolean bo = OTHER.equals(b);
        if (ao || bo) {
            return ao == bo ? 0 : (ao ? 1 : -1);
        }
        return a.compareTo(b);
    }

    private static String letterOf(String pinyin) {
        if (pinyin.isEmpty()) {
            return OTHER;
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER;
    }

    private static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] py = null;
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                    py = null;
                }
            }
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private void scrollToRow(int row) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(row, 0);
        } else if (lm != null) {
            lm.scrollToPosition(row);
        }
    }

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private final class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Row> mList = new ArrayList<>();

        void setRows(List<Row> rows) {
            mList = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mList.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent)
                    : mAdapter.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mList.get(position);
            IndexableAdapter adapter = mAdapter;
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.letter);
                return;
            }
            final IndexableAdapter.OnItemContentClickListener listener = adapter.getContentClickListener();
            if (listener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.entity);
                    }
                });
            }
            adapter.onBindContentViewHolder(holder, row.entity);
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mList.size();
        }
    }

    /** The letters down the right edge. */
    private final class IndexBar extends View {

        private List<String> mLetters = new ArrayList<>();
        private List<Integer> mRowsOfLetters = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mTouched = -1;

        IndexBar(Context context) {
            super(context);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }

        void setLetters(List<String> letters, List<Integer> rows) {
            mLetters = letters;
            mRowsOfLetters = rows;
            setVisibility(letters.isEmpty() ? GONE : VISIBLE);
            requestLayout();
            invalidate();
        }

        private float itemHeight() {
            return mPaint.getTextSize() * 1.5f;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int want = (int) (itemHeight() * mLetters.size()) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(want, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mLetters.isEmpty()) {
                return;
            }
            float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.size();
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            for (int i = 0; i < mLetters.size(); i++) {
                mPaint.setColor(i == mTouched ? 0xFF333333 : 0xFF999999);
                float cy = getPaddingTop() + h * i + h / 2f;
                canvas.drawText(mLetters.get(i), getWidth() / 2f, cy - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouched = -1;
                invalidate();
                IndexableLayout.this.postDelayed(mHideOverlay, 300);
                return true;
            }
            float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.size();
            int i = (int) ((event.getY() - getPaddingTop()) / h);
            i = Math.max(0, Math.min(mLetters.size() - 1, i));
            if (i != mTouched) {
                mTouched = i;
                invalidate();
                scrollToRow(mRowsOfLetters.get(i));
                IndexableLayout.this.removeCallbacks(mHideOverlay);
                mOverlay.setText(mLetters.get(i));
                mOverlay.setVisibility(VISIBLE);
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
    }
}
