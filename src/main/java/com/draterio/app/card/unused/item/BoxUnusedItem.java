/*
 * Binds one BoxCardDetail into a box_unused_item row: its propId picks the title text, and its
 * createTime, read as a number, is formatted as the date line.
 */
package com.draterio.app.card.unused.item;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.draterio.app.card.data.BoxCardDetail;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.mine.R;
import com.draterio.app.util.DateUtil;

/**
 * @Describe 盒子卡的 未使用
 */
public class BoxUnusedItem extends LwCommonItem {

    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvCreateTime;
    /**
     * The record this row shows; set once in the constructor and read on every bind.
     */
    private BoxCardDetail mBoxCardDetail;

    public BoxUnusedItem(BoxCardDetail cardDetails) {
        super(R.layout.box_unused_item);
        this.mBoxCardDetail = cardDetails;
    }
    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mTvTitle = (AppCompatTextView)holder.findViewById(R.id.tv_title);
        mTvCreateTime = (AppCompatTextView)holder.findViewById(R.id.tv_create_time);

        // propId "1" and "2" map to the two known card names, any other non-empty id blanks the
        // title; an empty id blanks the title as well.
        if(!TextUtils.isEmpty(mBoxCardDetail.propId)){
            if(TextUtils.equals("1", mBoxCardDetail.propId)){
                mTvTitle.setText("提示卡");
            }else if(TextUtils.equals("2", mBoxCardDetail.propId)){
                mTvTitle.setText("透视卡");
            }else {
                mTvTitle.setText("");
            }
        }else {
            mTvTitle.setText("");
        }
        if(!TextUtils.isEmpty(mBoxCardDetail.createTime)){
            // createTime must be text that Long.parseLong accepts, or bind throws
            // NumberFormatException; DateUtil formats it with its DEFAULT_FORMAT.
            String createTimeStr = DateUtil.getTimeStr(Long.parseLong(mBoxCardDetail.createTime), DateUtil.DEFAULT_FORMAT);
            mTvCreateTime.setText(createTimeStr);
        }else {
            mTvCreateTime.setText("");
        }
    }
}
