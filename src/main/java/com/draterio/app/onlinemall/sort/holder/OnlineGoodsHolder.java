/*
 * Binds a goods row from the row's third-level category, showing its name and logo, and reports a
 * click on the goods area with the row and type "goods".
 */
package com.draterio.app.onlinemall.sort.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.sort.adapter.OnlineBaseInfo;
import com.draterio.app.onlinemall.sort.adapter.OnlineTwoAdapter;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class OnlineGoodsHolder extends OnlineBaseInfo {

    private TextView mTvName;
    private final LinearLayout mLlGoods;
    private ImageView mImPic;
    private OnlineTwoAdapter.OnItemViewListener mListener;

    public OnlineGoodsHolder(View itemView, OnlineTwoAdapter.OnItemViewListener listener) {
        super(itemView);
        mListener = listener;
        mImPic = getView(R.id.im_pic);
        mTvName = getView(R.id.tv_name);
        mLlGoods = getView(R.id.ll_goods);
    }

    @Override
    public void bindView(OnlineBaseHolder holder, int postition) {
        MallTableInfoEntity info = holder.mThreeTabInfo;
        // Rows without a third-level category leave whatever the recycled view last showed.
        if(info == null){
            return;
        }

        if(!TextUtils.isEmpty(info.cat_name)) {
            mTvName.setText(info.cat_name);
        }else{
            // The text is cleared rather than skipped so a recycled view does not keep the
            // previous row's name.
            mTvName.setText("");
        }

        OmViewUtils.setGoodsDefPic(mImPic,info.cat_logo);

        // A new listener is set on each bind so a click reports the row bound now, not the one the
        // view first held.
        mLlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onItemClick(holder,"goods");
                }
            }
        });
    }
}
