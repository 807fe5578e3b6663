/*
 * Builds a part-shadow drop-down from the shared pop_toy_select_list layout with one row per role,
 * labelled by role_name. It tells one listener which index was tapped and when the drop-down
 * closed.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * Drop-down under the toy memory tabs choosing the role whose dialogue history is shown. The list
 * is the caller's own; it is read when the drop-down is first shown.
 */
public class SelectRolesListPop extends PartShadowPopupView {

    /**
     * Stored as the caller's own reference, and the index sent to onclick points into this same
     * list, so the caller can look the role up in its own list.
     */
    private final List<ToyDataListBean> mList;
    private final OnSelectTypeClickListener mListener;

    public interface OnSelectTypeClickListener {
        void onclick(int selectPosition);

        void onDismiss();
    }

    public SelectRolesListPop(Context context, List<ToyDataListBean> list, OnSelectTypeClickListener listener) {
        super(context);
        mList = list;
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
        // Empties ll_list before the rows go in, so only role rows are listed, whatever the layout
        // put there.
        list.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // Copied to a final local, since the click lambda needs an effectively final value.
            final int position = i;
            TextView item = new TextView(getContext());
            // A null role_name gives a row with empty text.
            item.setText(mList.get(i).role_name);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(14);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onclick(position);
                }
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
