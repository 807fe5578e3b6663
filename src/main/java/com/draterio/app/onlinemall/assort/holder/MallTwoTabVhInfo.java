/*
 * Binds a second-level category row from mTwoTabInfo. It sets the name text and passes cat_logo to
 * OmViewUtils.setImagePic for the image.
 */
package com.draterio.app.onlinemall.assort.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class MallTwoTabVhInfo extends MallBaseHolderInfo {

    private ImageView mImPic;
    private TextView mTvName;

    public MallTwoTabVhInfo(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(MallBaseAssortHolder holder,int position) {
        MallTableInfoEntity mTwoTabInfo = holder.mTwoTabInfo;
        mImPic = getView(R.id.im_pic);
        mTvName = getView(R.id.tv_name);

        // TextUtils.isEmpty treats null as empty too; the explicit empty text keeps a recycled row
        // from showing the previous name.
        if (!TextUtils.isEmpty(mTwoTabInfo.cat_name)) {
            mTvName.setText(mTwoTabInfo.cat_name);
        }else {
            mTvName.setText("");
        }
        OmViewUtils.setImagePic(mImPic,mTwoTabInfo.cat_logo);
    }

}
