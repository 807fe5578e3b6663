/*
 * Shows a rule given as HTML in a WebView inside a centred dialog. newInstance stores the text in
 * the fragment arguments, and onCreateView reads it back, Base64-encodes it and loads it. onStart
 * then sizes the window to 80% of the screen width before the dialog appears.
 */
package com.draterio.app.group.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.util.ScreenUtil;

import java.nio.charset.Charset;

public class RuleDialog extends DialogFragment {
    /**
     * Fragment arguments are kept by the framework when the fragment is recreated, so the rule
     * survives a configuration change.
     */
    public static RuleDialog newInstance(String rule) {
        Bundle args = new Bundle();
        args.putString("data", rule);
        RuleDialog fragment = new RuleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    View view;
    String rule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rule = getArguments().getString("data");
        view = inflater.inflate(R.layout.dialog_rule, container,false);
        WebView wv = view.findViewById(R.id.wv);
        TextView tvTitle=view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        // UTF-8 bytes in Base64 keep non-ASCII text and characters such as # or % intact through
        // loadData. NO_WRAP keeps the encoded data on one line, and a null rule loads an empty
        // page.
        String data = Base64.encodeToString((rule == null ? "" : rule).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        wv.loadData(  data, "text/html;charset=utf-8", "base64");
        VdsAgent.loadData((View) wv, data, "text/html;charset=utf-8", "base64");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A screen 1080 px wide gives 864 px; only the width is changed.
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8); //或者为-1  match_parent
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setAttributes(params);
        // Back may also dismiss the dialog, in addition to the close icon.
        getDialog().setCancelable(true);
        super.onStart();
    }


}
