/*
 * Shows a list of toy devices as rows in a vlayout linear section, with each row's name, avatar
 * letter, last chat time, ID, serial and online state. A row tap and the settings button both go
 * through openActivity. It posts a networkStatus query for that device, then opens the toy home
 * with a position code ("0" for the row, "3" for settings), or opens BleConfigActivity when the
 * device reports no network. Unbinding is confirmed in a popup and then handed to the
 * OnAdapterClickListener supplied by the owner. The list is kept by reference, so the owner
 * changes it and then notifies this adapter.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.giftcard.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.toy.activity.BleConfigActivity;
import com.draterio.app.toy.entity.ToyModelListBean;
import com.draterio.app.toy.entity.ToyNetStatusDataResult;
import com.draterio.app.toy.pop.UnbindToyPopup;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ToyManagerListAdapter extends DelegateAdapter.Adapter<ToyManagerListAdapter.MyViewHolder> {

    private Context mContext;
    private Fragment mFragment;
    /**
     * May be null or empty, in which case getItemCount reports 0 rows.
     */
    private List<ToyModelListBean> mList;
    /**
     * Called only after the unbind popup is confirmed; it is used without a null check, so it must
     * be non-null by then.
     */
    private OnAdapterClickListener mListener;

    public ToyManagerListAdapter(Context mContext, List<ToyModelListBean> mlist, OnAdapterClickListener listener) {
        this.mContext = mContext;
        this.mList = mlist;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks one row per device vertically within this section of the DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View old_view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_toy_manager_list, parent, false
        );

        return new MyViewHolder(old_view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Defensive return, so a bind request can never index into a null or empty list.
        if (mList == null || mList.size() == 0){
            return;
        }
        ToyModelListBean entity = mList.get(position);
        holder.tv_gs_name.setText(entity.role_name);
        // The avatar letter is the first character of role_name; an empty or null name leaves
        // it blank.
        holder.tv_gs.setText(TextUtils.isEmpty(entity.role_name) ? "" : entity.role_name.substring(0,1));
        // last_chat_time is scaled by 1000 from seconds to milliseconds. The long literal keeps
        // the product in long arithmetic, so 1,500,000,000 becomes 1,500,000,000,000 rather than
        // overflowing an int.
        String time = DateUtil.getTimeStr(entity.last_chat_time * 1000L, DateUtil.YMD_FORMAT_THREE);
        holder.tv_gs_lag.setText("最近对话："+time);
        holder.tv_id.setText(entity.device_id);
        holder.tv_serial.setText(entity.device_serial);
        // Both branches set the label, the background, the right-hand icon (3dp gap) and the
        // reconfigure link's visibility, so a recycled row never keeps the previous device's
        // state. The link is shown only while offline.
        if(entity.online){
            holder.online_status.setText("在线");
            holder.online_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.joy_eff52));
            UnitUtil.setDrawableRight(mContext,holder.online_status,R.mipmap.icon_toy_ai,UIUtil.dip2px(mContext,3));
            holder.tv_un_line.setVisibility(View.GONE);
        }else{
            holder.online_status.setText("离线");
            holder.online_status.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.joy_f1f2f6));
            UnitUtil.setDrawableRight(mContext,holder.online_status,R.mipmap.icon_ai_un_online,UIUtil.dip2px(mContext,3));
            holder.tv_un_line.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so they capture this row's entity; a recycled
        // holder would otherwise act on the device it showed before.
        holder.tv_un_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to Bluetooth configuration with no network check, unlike
                // openActivity.
                Intent intent = new Intent(mContext, BleConfigActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.tv_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Position code "3" is passed on to the toy home screen for the settings entry.
                openActivity("3",entity.device_id,entity.device_serial);
            }
        });

        holder.tv_un_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup calls back only when the user confirms. The adapter does not remove
                // the row itself; the listener decides what happens.
                new XPopup.Builder(mContext)
                        .enableDrag(false) // 是否显示拖拽的交互
                        .asCustom(new UnbindToyPopup(mContext, entity.device_id, new UnbindToyPopup.onConfirmClickListener() {
                            @Override
                            public void onclick() {
                                mListener.unBindClick(entity.device_id,entity.device_serial);
                            }
                        })).show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position code "0" is used for a plain row tap.
                openActivity("0",entity.device_id,entity.device_serial);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_gs_name,tv_gs_lag,tv_gs,tv_id,tv_serial,tv_un_line;
        private RoundTextView tv_setting,tv_un_bind,online_status;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_gs_name = (TextView) itemView.findViewById(R.id.tv_gs_name);
            tv_gs_lag = (TextView) itemView.findViewById(R.id.tv_gs_lag);
            tv_gs = (TextView) itemView.findViewById(R.id.tv_gs);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_serial = (TextView) itemView.findViewById(R.id.tv_serial);
            tv_setting = (RoundTextView) itemView.findViewById(R.id.tv_setting);
            tv_un_bind = (RoundTextView) itemView.findViewById(R.id.tv_un_bind);
            online_status = (RoundTextView) itemView.findViewById(R.id.online_status);
            tv_un_line = (TextView) itemView.findViewById(R.id.tv_un_line);
        }
    }

    /**
     * Builds the request body from device_id and device_serial, adds usr_num_id only for a
     * logged-in member, and marks the call as networkStatus. A JSONException is only printed, and
     * the request still goes out with whatever fields were already added.
     */
    public void openActivity(String position,String device_id,String device_serial){
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", device_id);
            json.put("device_serial", device_serial);
            if (MemberInfoUtil.isLogin()) {
                json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            }
            json.put("method_type","networkStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Navigation happens only in onSuccess. An empty response string is ignored, so the tap
        // then has no effect.
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String localResult) {
                if (!TextUtils.isEmpty(localResult)) {
                    Log.e("licc","checkOpenCardOrder="+localResult);
                    Gson gson = new Gson();
                    // The response is parsed straight into ToyNetStatusDataResult; network_status
                    // alone picks the destination.
                    ToyNetStatusDataResult toyNetStatusDataResult = gson.fromJson(localResult, ToyNetStatusDataResult.class);
                    if(toyNetStatusDataResult.network_status){
                        LwJumpUtil.startToyHome(mContext,position,device_id,device_serial);
                    }else{
                        Intent intent = new Intent(mContext, BleConfigActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }

            // Failure and completion callbacks are empty, so a failed query leaves the user on the
            // list without feedback.
            @Override
            public void onFailed(CCResult cCResult) {

            }

            @Override
            public void onFinally(CCResult cCResult) {

            }
        });
    }

    /**
     * Implemented by the owner to perform the unbind for the given device ID and serial after the
     * user confirms.
     */
    public interface OnAdapterClickListener{
        void unBindClick(String device_id,String device_serial);
    }
}
