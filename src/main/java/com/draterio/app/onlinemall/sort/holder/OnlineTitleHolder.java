/*
 * Binds a title row from the row's second-level category and its MallTypeParamBean: the name, an
 * optional banner image, and a banner click that reports the row with type "title".
 */
package com.draterio.app.onlinemall.sort.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.sort.adapter.OnlineBaseInfo;
import com.draterio.app.onlinemall.sort.adapter.OnlineTwoAdapter;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class OnlineTitleHolder extends OnlineBaseInfo {

    private TextView mTvName;
    private ImageView mBanner;
    private OnlineTwoAdapter.OnItemViewListener mListener;

    public OnlineTitleHolder(View itemView, OnlineTwoAdapter.OnItemViewListener listener) {
        super(itemView);
        mListener = listener;
        mBanner = getView(R.id.im_banner);
        mTvName = getView(R.id.tv_name);
    }

    @Override
    public void bindView(OnlineBaseHolder holder, int postition) {
        MallTableInfoEntity info = holder.mTwoTabInfo;
        MallTypeParamBean bean = holder.mParamBean;
        // Rows without a second-level category keep the recycled view's previous content.
        if(info == null){
            return;
        }

        if(!TextUtils.isEmpty(info.cat_name)) {
            mTvName.setText(info.cat_name);
        }else{
            // An empty name shows a fixed placeholder text instead.
            mTvName.setText("暂无");
        }

        // The param bean must be non-null here. A non-empty mCallId always hides the banner;
        // otherwise it depends on cat_banner, e.g. empty gives GONE and non-empty gives VISIBLE
        // with the image loaded rounded on all corners.
        if(!TextUtils.isEmpty(bean.mCallId)){
            mBanner.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(info.cat_banner)) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                OmViewUtils.setAllRoundedImagePic(mBanner, info.cat_banner);
            }
        }

        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    mListener.onItemClick(holder,"title");
                }
            }
        });
    }
}
