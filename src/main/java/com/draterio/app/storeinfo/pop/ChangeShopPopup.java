/*
 * Centered dialog that asks the user to confirm switching from the current store to another one,
 * showing the name and address of each. onCreate looks up the current store in the given list by
 * id and fills both panels. It wires the two buttons to the caller's OnDigClickListener: confirm
 * reports onSuccess and cancel reports onFailure, and each then dismisses the popup. The popup
 * only reports the choice; no switch happens in this code.
 */
package com.draterio.app.storeinfo.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;

public class ChangeShopPopup extends CenterPopupView {

    private Context mContext;
    private ArrayList<GoodsStoreInfoEntity> mList;
    private OnDigClickListener onDigClickListener;

    /**
     * Id of the store currently in use; it is matched against sub_unit_num_id of the entries in
     * mList.
     */
    private String mSelectStoreId;
    private GoodsStoreInfoEntity mSelectStoreInfo;
    private GoodsStoreInfoEntity mChangeStoreInfo;

    private ImageView iv_cancel;
    private TextView tv_address,tv_name,tv_change_address,tv_confirm,tv_change_name;

    public ChangeShopPopup(Context context, String selectStoreId,ArrayList<GoodsStoreInfoEntity> list,
                           GoodsStoreInfoEntity changeStoreInfo, OnDigClickListener digClickListener) {
        super(context);
        mContext = context;
        mList = list;
        mChangeStoreInfo = changeStoreInfo;
        mSelectStoreId = selectStoreId;
        onDigClickListener = digClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_change_store;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_change_name = (TextView) findViewById(R.id.tv_change_name);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        tv_change_address = (TextView) findViewById(R.id.tv_change_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // The scan covers the whole list without breaking, so if several entries share the id the
        // last one wins. If none match, mSelectStoreInfo stays null and the current-store texts
        // keep whatever the layout holds.
        for (int i=0;i<mList.size();i++){
            if(TextUtils.equals(mList.get(i).sub_unit_num_id,mSelectStoreId)){
                mSelectStoreInfo = mList.get(i);
            }
        }
        if(mSelectStoreInfo!=null){
            tv_name.setText(mSelectStoreInfo.sub_unit_name);
            tv_address.setText(mSelectStoreInfo.address);
        }
        if(mChangeStoreInfo!=null){
            tv_change_name.setText(mChangeStoreInfo.sub_unit_name);
            tv_change_address.setText(mChangeStoreInfo.address);
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is told before dismiss, so its callback runs while the popup is
                // still showing.
                onDigClickListener.onFailure();
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onDigClickListener.onSuccess();
                dismiss();
            }
        });
    }

    public interface OnDigClickListener{
        void onSuccess();
        void onFailure();
    }
}
