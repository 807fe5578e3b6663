/*
 * Shows a full-width dialog with a progress bar and a "current/max" text counter. newInstance
 * stores max in the arguments, and onViewCreated reads it back, sets the bar range and shows
 * "0/max". setValue then updates both views. setValue uses views that are bound in onViewCreated,
 * so it may only be called once the view exists.
 */
package com.draterio.app.employee.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draterio.app.employee.R;

public class EmployeeDialogFragment extends DialogFragment {
    int max;
    ProgressBar progress;
    TextView tv;

    public static EmployeeDialogFragment newInstance(int max) {
        Bundle args = new Bundle();
        args.putInt("max", max);
        EmployeeDialogFragment fragment = new EmployeeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: with max 20, setValue(7) moves the bar to 7 and shows "7/20". The text is built
     * from p as given, with no clamping to max.
     */
    public void setValue(int p) {
        progress.setProgress(p);
        tv.setText(p + "/" + max);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emp_dialog_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress = view.findViewById(R.id.progress);
        tv = view.findViewById(R.id.tv_value);
        max = getArguments().getInt("max");
        progress.setMax(max);
        progress.setProgress(0);
        tv.setText("0/" + max);
    }

    @Override
    public void onStart() {
        // Makes the dialog window span the full screen width and lets its height follow the
        // content, before the base onStart runs.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }
}
