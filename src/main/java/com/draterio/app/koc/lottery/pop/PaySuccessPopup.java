/*
 * Centered popup that lists the records passed in after a payment. The records are laid out two
 * per row in a recycler with a capped height, and a bottom button closes the popup.
 */
package com.draterio.app.koc.lottery.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.adapter.PaySuccessListAdapter;
import com.draterio.app.koc.lottery.entity.LotteryMyRecordBean;
import com.draterio.app.koc.lottery.view.MaxHeightRecyclerView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class PaySuccessPopup extends CenterPopupView {

    private Context mContext;
    private List<LotteryMyRecordBean> mList;

    public PaySuccessPopup(@NonNull Context context, List<LotteryMyRecordBean> mList) {
        super(context);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        MaxHeightRecyclerView recycleView = findViewById(R.id.recycleView);
        RoundTextView tv_bottom = findViewById(R.id.tv_bottom);

        // The cap is 7 × 40 = 280 dp converted to pixels with +0.5 rounding. At density 3.0 that
        // is 280 × 3 + 0.5 = 840.5, cast to 840 px, so longer lists scroll inside the popup.
        float height = 7 * 40;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int maxHeight = (int) (height * scale + 0.5f);
        recycleView.setMaxHeight(maxHeight);

        // Two columns by default. When the list has exactly one record, that item spans both
        // columns and fills the row. A null, empty or longer list keeps the plain two-column grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        if (mList != null && mList.size()==1) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 2;
                }
            });
        }
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(new PaySuccessListAdapter(mContext, mList));

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
