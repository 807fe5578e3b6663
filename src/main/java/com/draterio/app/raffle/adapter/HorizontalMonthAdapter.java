/*
 * Shows one month per row in a horizontal calendar strip, using the first three letters of the
 * English month name and the month number. A selected month gets the highlight colour, and the
 * other months alternate between two backgrounds by even or odd layout position.
 */
package com.draterio.app.raffle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.CalenderMonthEntity;

import java.util.List;

/**
 * 日历视图 横向月 适配器
 */
public class HorizontalMonthAdapter extends QuickRecycleAdapter<CalenderMonthEntity> {

    public HorizontalMonthAdapter(List<CalenderMonthEntity> list) {
        super(list);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_horizontal_month;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalenderMonthEntity item) {
        // substring(0, 3) needs a month name of at least three characters, otherwise it throws
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.month_english,item.monthEnglish.substring(0,3))
                .setText(R.id.month_number,item.monthNumber+"");

        View itemView = helper.getView(R.id.item_container);
        TextView monthEnglish = helper.getView(R.id.month_english);
        TextView monthNumber = helper.getView(R.id.month_number);

        // Both branches set a background, so a reused row never keeps the highlight from a month
        // that was selected before.
        if(item.isSelect){
            helper.getView(R.id.item_container).setBackgroundResource(R.color.color_FFC832);
        }else{
            if(helper.getLayoutPosition() % 2 == 0){
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FF000000));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_2A2A2A));
                itemView.setBackgroundResource(R.color.c_2A2A2A);
            }
        }
    }
}
