/*
 * Shows a centered list in the pop_toy_select_list layout with one row per language code, each
 * labelled through getLanguageName. The tapped code goes to the listener before the popup closes.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * Lets the user pick the language a toy role speaks, from the role's languages ("zh" Chinese,
 * "en" English, others shown by their code).
 */
public class ToyLagSelectPopup extends CenterPopupView {

    private final List<String> mLanguages;
    private final OnSelectClickListener mListener;

    public interface OnSelectClickListener {
        void onSelect(String preferred_language);
    }

    public ToyLagSelectPopup(Context context, List<String> languages, OnSelectClickListener listener) {
        super(context);
        mLanguages = languages;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_toy_select_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.ll_list);
        // With a null list no rows are added and the popup shows empty; an empty list gives the
        // same result.
        if (mLanguages == null) {
            return;
        }
        // The raw code, not its label, goes to onSelect: the row labelled 中文 reports "zh".
        for (final String language : mLanguages) {
            TextView item = new TextView(getContext());
            item.setText(getLanguageName(language));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(15);
            // Padding of 12 dp in pixels, e.g. 36 px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSelect(language);
                }
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps "zh" and "en" to display names and returns any other value unchanged, null included.
     * Being public and static, it can label a code outside the popup too.
     */
    public static String getLanguageName(String language) {
        if ("zh".equals(language)) {
            return "中文";
        } else if ("en".equals(language)) {
            return "英语";
        }
        return language;
    }
}
