// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served here),
// written from the app's calls: a dialog at the bottom of the screen holding the app's own layout
// and a row of wheels (year, month, day, hour, minute, second as setType chooses) kept inside the
// range set on the builder. The wheels go into the layout's view with id "timepicker" if it has
// one, else below the layout. returnData() hands the shown date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The picker is shown in its own Dialog pinned to the bottom of the window, unlike
 * Android-PickerView, which by default adds the picker to the activity's decor view and uses a
 * dialog only when asked to.
 */
public class TimePickerView {

    /** Settings from TimePickerBuilder. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener timeSelectListener;
        public int layoutRes;
        public CustomListener customListener;
        public int textSizeSp = 17;
        public boolean[] type = {true, true, true, false, false, false};
        public String[] labels = {"", "", "", "", "", ""};
        public float lineSpacingMultiplier = 1.6f;
        public boolean centerLabel = true;
        public int dividerColor = 0xFFD5D5D5;
        public int textColorCenter = 0xFF2A2A2A;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public boolean outSideCancelable = true;
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Options mOptions;
    private final Dialog mDialog;
    private final View mRoot;
    private final WheelView[] mWheels = new WheelView[6];
    private final int[][] mRanges = new int[6][2];
    private final Calendar mCurrent = Calendar.getInstance();
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(Options options) {
        mOptions = options;
        Context context = options.context;
        mStart = copyOr(options.startDate, 1900, 0, 1, 0, 0, 0);
        mEnd = copyOr(options.endDate, 2100, 11, 31, 23, 59, 59);
        if (mStart.after(mEnd)) {
            throw new IllegalArgumentException("start date is after end date");
        }
        mCurrent.setTimeInMillis((options.date != null ? options.date : Calendar.getInstance()).getTimeInMillis());
        clampCurrent();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View custom = null;
        // With no layout set, only the wheels show, with no cancel or confirm bar, unlike the
        // library, whose default layout has such a bar and whose confirm button calls returnData.
        if (options.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(custom);
        }
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setBackgroundColor(Color.WHITE);
        float textPx = options.textSizeSp * context.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView wheel = new WheelView(context);
            String label = options.labels != null && options.labels.length > i ? options.labels[i] : "";
            wheel.setStyle(textPx, options.lineSpacingMultiplier, options.textColorCenter,
                    options.dividerColor, label, options.centerLabel);
            wheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(WheelView w, int index) {
                    setField(field, mRanges[field][0] + index);
                    clampCurrent();
                    refreshWheels(field + 1);
                }
            });
            boolean shown = options.type != null && options.type.length > i && options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mWheels[i] = wheel;
        }
        ViewGroup slot = custom == null ? null : (ViewGroup) custom.findViewById(R.id.timepicker);
        if (slot != null) {
            slot.addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshWheels(0);
        mRoot = root;
        if (custom != null && options.customListener != null) {
            options.customListener.customLayout(custom);
        }

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Hands the date the wheels show to the OnTimeSelectListener. */
    public void returnData() {
        if (mOptions.timeSelectListener != null) {
            // The view handed over is always the picker's root, unlike the library, which passes
            // the view given to show(View).
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), mRoot);
        }
    }

    private static Calendar copyOr(Calendar c, int y, int mo, int d, int h, int mi, int s) {
        Calendar out = Calendar.getInstance();
        if (c != null) {
            out.setTimeInMillis(c.getTimeInMillis());
        } else {
            out.set(y, mo, d, h, mi, s);
        }
        out.set(Calendar.MILLISECOND, 0);
        return out;
    }

    private void clampCurrent() {
        mCurrent.set(Calendar.MILLISECOND, 0);
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /** Value of a field as the wheel shows it (months 1-12). */
    private int valueOf(int i) {
        int v = mCurrent.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private void setField(int i, int shownValue) {
        if (i < 2) {
            // a year or month change keeps the day, cut to the new month's length (no roll-over)
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(FIELDS[i], i == 1 ? shownValue - 1 : shownValue);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCurrent.set(FIELDS[i], shownValue);
        }
    }

    /** Recomputes the allowed values of the wheels from index `from` on, given the fields above them. */
    private void refreshWheels(int from) {
        for (int i = 0; i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= valueOf(j) == shownOf(mStart, j);
                atEnd &= valueOf(j) == shownOf(mEnd, j);
            }
            int min = atStart ? shownOf(mStart, i) : lowest(i);
            int max = atEnd ? shownOf(mEnd, i) : highest(i);
            mRanges[i][0] = min;
            mRanges[i][1] = max;
            if (i < from) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(i == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
            }
            int value = Math.max(min, Math.min(max, valueOf(i)));
            setField(i, value);
            mWheels[i].setItems(items, value - min);
        }
    }

    private static int shownOf(Calendar c, int i) {
        int v = c.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private int lowest(int i) {
        switch (i) {
            case 0:
                return mStart.get(Calendar.YEAR);
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int highest(int i) {
        switch (i) {
            case 0:
                return mEnd.get(Calendar.YEAR);
            case 1:
                return 12;
            case 2:
                return mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }
}
