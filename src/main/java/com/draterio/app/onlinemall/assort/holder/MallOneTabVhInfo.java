/*
 * Binds a first-level category row. It shows cat_name from mOneTabInfo and switches by isSelectTag
 * between two styles. Selected rows get a visible line, bold 15sp text and the mall_FFFFFF
 * background. Other rows get a hidden line, normal 13sp text and the mall_F7F7F7 background.
 */
package com.draterio.app.onlinemall.assort.holder;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.onlinemall.R;

public class MallOneTabVhInfo extends MallBaseHolderInfo {

    private TextView mTvName;
    private View mViLine;

    public MallOneTabVhInfo(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(MallBaseAssortHolder holder,int position) {
        // Looked up on every bind, but getView serves them from its cache after the first time.
        mTvName = getView(R.id.tv_name);
        mViLine = getView(R.id.vi_line);

        mTvName.setText(holder.mOneTabInfo.cat_name);
        if (holder.isSelectTag) {
            mViLine.setVisibility(View.VISIBLE);
            mTvName.setTypeface(Typeface.DEFAULT_BOLD);
            // Both branches set every style attribute, so a recycled row never keeps the previous
            // row's look; the one-argument setTextSize uses sp units.
            mTvName.setTextSize(15);
            convertView.setBackgroundColor(ContextCompat.getColor(mContext.get(),R.color.mall_FFFFFF));
        } else {
            mViLine.setVisibility(View.INVISIBLE);
            mTvName.setTypeface(Typeface.DEFAULT);
            mTvName.setTextSize(13);
            convertView.setBackgroundColor(ContextCompat.getColor(mContext.get(),R.color.mall_F7F7F7));
        }
    }
}
