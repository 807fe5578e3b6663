/*
 * Renders one used prop card as a list row. The constructor fixes the row layout and keeps the
 * card detail. bind, called with a view holder, fills three text views from that detail. The card
 * type code becomes a display name, and the creation and use times, stored as numeric strings, are
 * formatted with DateUtil's default format.
 */
package com.draterio.app.boxorder.card.used.item;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxCardDetail;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.util.DateUtil;

public class BoxUsedItem extends LwCommonItem {

    private BoxCardDetail mBoxCardDetail;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvCreateTime;
    private AppCompatTextView mTvUseTime;

    public BoxUsedItem(BoxCardDetail BoxCardDetail) {
        super(R.layout.box_used_item);
        mBoxCardDetail = BoxCardDetail;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        // Views are fetched from the holder passed to each bind, since the item holds no views
        // until a holder is given.
        mTvTitle = (AppCompatTextView) holder.findViewById(R.id.tv_title);
        mTvCreateTime = (AppCompatTextView) holder.findViewById(R.id.tv_create_time);
        mTvUseTime = (AppCompatTextView) holder.findViewById(R.id.tv_use_time);
        if (mBoxCardDetail == null) return;
        if (!TextUtils.isEmpty(mBoxCardDetail.propId)) {
            // Code "1" maps to the hint card name and "2" to the see-through card name. Any other
            // non-empty code clears the title.
            if (TextUtils.equals("1", mBoxCardDetail.propId)) {
                mTvTitle.setText("提示卡");
            } else if (TextUtils.equals("2", mBoxCardDetail.propId)) {
                mTvTitle.setText("透视卡");
            } else {
                mTvTitle.setText("");
            }
        }
        if (!TextUtils.isEmpty(mBoxCardDetail.createTime)) {
            // The string must parse as a long, such as "12345"; anything else makes Long.parseLong
            // throw NumberFormatException. An empty value blanks the text view instead.
            String startTimeStr = DateUtil.getTimeStr(Long.parseLong(mBoxCardDetail.createTime), DateUtil.DEFAULT_FORMAT);
            mTvCreateTime.setText(startTimeStr);
        } else {
            mTvCreateTime.setText("");
        }
        if (!TextUtils.isEmpty(mBoxCardDetail.useTime)) {
            String startTimeStr = DateUtil.getTimeStr(Long.parseLong(mBoxCardDetail.useTime), DateUtil.DEFAULT_FORMAT);
            mTvUseTime.setText(startTimeStr);
        } else {
            mTvUseTime.setText("");
        }


    }
}
