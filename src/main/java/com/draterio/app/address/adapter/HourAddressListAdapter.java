/*
 * Shows a list of addresses as vertical rows in a vlayout DelegateAdapter, and handles three
 * actions per row. The edit icon opens AddressEditActivity with the row converted to
 * AddressInfoBean JSON. Tapping the row sends the raw item back to a CC caller and closes the
 * screen. The delete button asks for confirmation, then posts a delete request. On success it
 * clears the cached home address if it was the one deleted, then asks the listener to reload. One
 * isCanUse flag greys out every row and blocks picking for the whole list.
 */
package com.draterio.app.address.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.activity.AddressEditActivity;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HourAddressListAdapter extends DelegateAdapter.Adapter<HourAddressListAdapter.MyHolder> {

    /**
     * Used for colours, dialogs and starting activities, and cast to Activity when a row is
     * picked.
     */
    private Context mContext;
    /**
     * Kept by reference and never modified here, so the owner must call notify methods after
     * changing it.
     */
    private List<AddressInfoNewBean> mAddressList;
    /**
     * Id of the CC call that receives the picked address; null or empty turns picking off.
     */
    private String mCallId;
    private onClickRefreshListener mListener;
    private boolean isCanUse;
    /**
     * Forwarded to the edit screen only when non-empty.
     */
    private String mSubUnitName;

    public HourAddressListAdapter(Context context, String callId, List<AddressInfoNewBean> addressListBeans, boolean isCanUse, String subUnitName, onClickRefreshListener listener) {
        mContext = context;
        mAddressList = addressListBeans;
        mCallId = callId;
        mListener = listener;
        this.isCanUse = isCanUse;
        this.mSubUnitName = subUnitName;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper lays the rows out as a single vertical column.
        return new LinearLayoutHelper();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_hour_adapter, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The listeners below capture this item and are replaced on every bind, so a recycled
        // holder always acts on its current row.
        AddressInfoNewBean item = mAddressList.get(position);
        holder.tv_name.setText(item.receiver);
        holder.tv_phone.setText(item.mobile);
        holder.tv_address.setText(item.full_adr);

        // Both branches set all three colours because holders are recycled; without the else, a
        // row bound while unusable would stay grey after reuse.
        if (!isCanUse) {
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.lw_cccccc));
        } else {
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            holder.tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            holder.tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }

        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to the VdsAgent tracker before it is handled, as in every
                // listener here.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, AddressEditActivity.class);
                // The edit screen gets the converted AddressInfoBean, not the AddressInfoNewBean
                // shown in the row.
                intent.putExtra("param", new Gson().toJson(getAddressInfoList(item)));
                intent.putExtra("isHour", true);
                if (!TextUtils.isEmpty(mSubUnitName)) {
                    intent.putExtra("subUnitName", mSubUnitName);
                }
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A pick is returned only when there is a call id and the address is usable.
                // mContext must be an Activity, or the cast throws.
                if (!TextUtils.isEmpty(mCallId) && isCanUse) {
                    // The caller receives the AddressInfoNewBean serialized as-is under the key
                    // "data".
                    CC.sendCCResult(mCallId, CCResult.success("data", new Gson().toJson(item)));
                    ((Activity) mContext).finish();
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The positive button deletes and dismisses; the negative button only dismisses.
                LwAverageDialog dialog = new LwAverageDialog.Builder(mContext)
                        .setMessage("是否要删除此地址？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // The request is asynchronous, so the dialog closes before the
                                // server answers.
                                deleteAddress(item.adr_num_id);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so binding does no view searches.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView iv_left;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView iv_right;
        private RoundRelativeLayout rl_layout;
        private RoundTextView tv_delete;

        public MyHolder(View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_right = itemView.findViewById(R.id.iv_right);
            rl_layout = itemView.findViewById(R.id.rl_layout);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Called after a successful delete so the owner can reload and rebind the list.
     */
    public interface onClickRefreshListener {
        void onRefresh();
    }

    /**
     * 转换地址到编辑地址
     */
    public AddressInfoBean getAddressInfoList(AddressInfoNewBean bean) {
        // Copies eleven fields and renames four: receiver becomes cont_empe, mobile becomes
        // contact_no, longitude becomes maplocation_x and latitude becomes maplocation_y. For
        // example, longitude 121.4737 and latitude 31.2307 become x 121.4737 and y 31.2307. All
        // other fields keep their defaults of 0, null or false.
        AddressInfoBean info = new AddressInfoBean();
        info.default_sign = bean.default_sign;
        info.adr_num_id = bean.adr_num_id;
        info.adr = bean.adr;
        info.full_adr = bean.full_adr;
        info.cont_empe = bean.receiver;
        info.contact_no = bean.mobile;
        info.maplocation_x = bean.longitude;
        info.maplocation_y = bean.latitude;
        info.use_available = bean.use_available;
        info.tag = bean.tag;
        info.location_summary = bean.location_summary;
        return info;
    }

    /**
     * 删除地址
     */
    public void deleteAddress(final int adr_num_id) {
        // The body carries the member token, the user id and the address id. If a put throws, the
        // trace is printed and the request is still sent with the keys added so far.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("adr_num_id", adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.del",
                json.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String json) {
                        // The int id is compared as a string, so 509 matches "509".
                        // TextUtils.equals returns false rather than throwing when addressId is
                        // null.
                        if (TextUtils.equals(String.valueOf(adr_num_id), HomeLocationShopEntity.getInstance().addressId)) {
                            // Clearing both cached values stops the home location from pointing at
                            // an address that no longer exists.
                            HomeLocationShopEntity.getInstance().address = "";
                            HomeLocationShopEntity.getInstance().addressId = "";
                        }
                        // mListener must be non-null, or a successful delete throws here.
                        mListener.onRefresh();
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}
