/*
 * Renders one used box card as a row in a recycler list. The item holds its BoxCardDetail from
 * construction. Each bind looks up the three text views on the holder, then clears and refills the
 * title and the two time texts from that detail, so a recycled holder never shows text left from
 * another card. Time fields are numeric strings that DateUtil formats with its default format.
 */
package com.draterio.app.card.used.item;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.draterio.app.card.data.BoxCardDetail;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.mine.R;
import com.draterio.app.util.DateUtil;

/**
 * box 盒子已使用卡券列表项
 */
public class BoxUsedItem extends LwCommonItem {

    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvCreateTime;
    private AppCompatTextView mTvUseTime;

    /**
     * Data for this row, fixed at construction; when it is null, bind returns after the view
     * lookups and leaves the views as they were.
     */
    private BoxCardDetail mBoxCardDetail;

    public BoxUsedItem(BoxCardDetail boxCardDetail){
        super(R.layout.box_used_item);
        this.mBoxCardDetail = boxCardDetail;
    }

    @Override
    public void bind(LwItemViewHolder holder, int postion) {
        super.bind(holder, postion);

        // Views are looked up again on every bind because the holder may have been reused for
        // another row; the fields only cache the latest lookup.
        mTvTitle = (AppCompatTextView) holder.findViewById(R.id.tv_title);
        mTvCreateTime = (AppCompatTextView) holder.findViewById(R.id.tv_create_time);
        mTvUseTime = (AppCompatTextView) holder.findViewById(R.id.tv_use_time);

        if (mBoxCardDetail == null){
            return;
        }

        // The title is cleared first, so an empty or unknown propId leaves it blank on a reused
        // holder.
        mTvTitle.setText("");
        if (!TextUtils.isEmpty(mBoxCardDetail.propId)){
            // propId "1" shows 提示卡 and "2" shows 透视卡; any other non-empty id keeps the title
            // blank.
            if (TextUtils.equals("1",mBoxCardDetail.propId)){
                mTvTitle.setText("提示卡");
            }else if (TextUtils.equals("2",mBoxCardDetail.propId)){
                mTvTitle.setText("透视卡");
            }else {
                mTvTitle.setText("");
            }
        }

        mTvCreateTime.setText("");
        if (!TextUtils.isEmpty(mBoxCardDetail.createTime)){
            // createTime is parsed as a long before DateUtil formats it; an empty value leaves the
            // view blank.
            String strTime = DateUtil.getTimeStr(Long.parseLong(mBoxCardDetail.createTime), DateUtil.DEFAULT_FORMAT);
            mTvCreateTime.setText(strTime);
        }

        mTvUseTime.setText("");
        if (!TextUtils.isEmpty(mBoxCardDetail.useTime)){
            // Same rule as createTime: useTime must parse as a long, and an empty value leaves
            // the view blank.
            String strTime = DateUtil.getTimeStr(Long.parseLong(mBoxCardDetail.useTime), DateUtil.DEFAULT_FORMAT);
            mTvUseTime.setText(strTime);
        }
    }
}
