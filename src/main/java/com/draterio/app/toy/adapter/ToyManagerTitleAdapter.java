/*
 * Renders the single header cell above the toy list: an optional ad banner, an empty-state block
 * and two add-device buttons. The owner toggles the empty block with setEmptyView and supplies the
 * banner with setAdResData, and each call rebinds the cell. Both add buttons check the location
 * and Bluetooth permissions and request them with code 1000 if any is missing. When all are
 * granted they call openSetNetActivity, which opens BleConfigActivity at once for a logged-in
 * member, or first runs the login component and opens it only on success. Nothing in this adapter
 * reacts to the permission result, so after granting, the user taps again.
 */
package com.draterio.app.toy.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.adverist.AdResData;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.toy.activity.BleConfigActivity;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.util.PermissionUtils;

public class ToyManagerTitleAdapter extends DelegateAdapter.Adapter<ToyManagerTitleAdapter.MyViewHolder> {

    /**
     * Held as an Activity because permission requests and startActivity are made from it.
     */
    private Activity mContext;
    private String mDeviceId,mDeviceSerial;
    private ToyDataListBean toyDataResult;
    private boolean idSee = false,serialSee = false,mEmpty = false;
    private AdResData adResData;
    /**
     * All three must be granted before the config screen opens; otherwise all three are requested
     * together.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH,Manifest.permission.BLUETOOTH_ADMIN};

    public ToyManagerTitleAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Controls only the empty-state block; the add buttons and the banner are bound independently.
     */
    public void setEmptyView(boolean isEmpty){
        mEmpty = isEmpty;
        notifyDataSetChanged();
    }

    /**
     * Passing null hides the banner on the next bind.
     */
    public void setAdResData(AdResData data){
        adResData = data;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width cell; getItemCount always reports exactly 1.
        return new SingleLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View old_view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_toy_manager_title, parent, false
        );

        return new MyViewHolder(old_view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if(mEmpty){
            holder.ll_empty.setVisibility(View.VISIBLE);
        }else{
            holder.ll_empty.setVisibility(View.GONE);
        }
        // The image URL is first passed through ImUrlUtil.onChangeUrl together with the target
        // view. A failed load shows a plain color instead.
        if(adResData != null){
            holder.ad_pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(ImUrlUtil.onChangeUrl(adResData.advertisement_detail_img_url, holder.ad_pic)).error(R.color.c_F7F7F7).into( holder.ad_pic);
        }else{
            holder.ad_pic.setVisibility(View.GONE);
        }
        // adResData is read when the banner is tapped, not when the cell is bound. The banner is
        // hidden whenever adResData is null, so it cannot be tapped then.
        holder.ad_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startLinkType(mContext,adResData.advertisement_detail_type,adResData.advertisement_detail_url,"","");
            }
        });

        holder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as the bottom add button; both share request code 1000.
                if (PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                    openSetNetActivity();
                } else {
                    PermissionUtils.requestPermissions(mContext, permissions, 1000);
                }
            }
        });

        holder.tv_bottom_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkPermissionsGroup(mContext, permissions)) {
                    openSetNetActivity();
                } else {
                    PermissionUtils.requestPermissions(mContext, permissions, 1000);
                }
            }
        });
    }

    /**
     * A logged-in member goes straight to Bluetooth configuration; a guest must log in first.
     */
    private void openSetNetActivity(){
        if(MemberInfoUtil.isLogin()) {
            Intent intent = new Intent(mContext, BleConfigActivity.class);
            mContext.startActivity(intent);
        }else{
            // The login result is delivered on the main thread, so starting the activity from the
            // callback is allowed. A cancelled or failed login simply leaves the user on this
            // screen.
            CC.obtainBuilder("loginComponent").setContext(mContext).setActionName("actionLoginForResult")
                    .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                @Override
                public void onResult(CC cc, CCResult result) {
                    if(result.isSuccess()){
                        Intent intent = new Intent(mContext, BleConfigActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_add,ll_empty;
        private RoundTextView tv_bottom_add;
        private LwImageView ad_pic;
        public MyViewHolder(View itemView) {
            super(itemView);

            ll_add = (LinearLayout) itemView.findViewById(R.id.ll_add);
            ll_empty = (LinearLayout) itemView.findViewById(R.id.ll_empty);
            tv_bottom_add = (RoundTextView) itemView.findViewById(R.id.tv_bottom_add);
            ad_pic = (LwImageView) itemView.findViewById(R.id.ad_pic);
        }
    }

}
