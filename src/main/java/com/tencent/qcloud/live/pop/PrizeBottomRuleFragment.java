/*
 * Shows a bottom sheet with a block of rule text and a back button that closes it. showFragment
 * stores the text and shows the sheet, and onCreateDialog puts the text into the view.
 * onSaveInstanceState keeps the text in the state bundle so a recreated sheet can show it again.
 */
package com.tencent.qcloud.live.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;

public class PrizeBottomRuleFragment extends BottomSheetDialogFragment {

    private Dialog dialog;
    private String rule;
    private View parentView;
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // A sheet recreated by the system has rule null, so the saved copy is used; a rule already
        // set by showFragment takes precedence.
        if (rule == null && savedInstanceState != null) {
            rule = savedInstanceState.getString("rule");
        }
        View view = View.inflate(getContext(), R.layout.fragment_prize_rule, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtil.getScreenHeight(getContext()) * 2 / 3));
        initView(view);
        dialog.setContentView(view);
        // The view is set on the dialog, so onViewCreated is called by hand.
        onViewCreated(view, savedInstanceState);
        parentView = ((View) view.getParent());
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rule", rule);
    }

    public void showFragment(Context context, FragmentManager manager, String  rule) {
        this.rule = rule;
        mContext = context;
        // A second call while the sheet is shown only stores the new text; the view keeps the text
        // it was built with.
        if (!isAdded()) {
            show(manager, "PrizeBottomRuleFragment");
        }
    }

    private void initView(View view) {
        TextView tv_rule = view.findViewById(R.id.tv_rule);
        ImageView iv_back = view.findViewById(R.id.iv_back);

        tv_rule.setText(rule);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
