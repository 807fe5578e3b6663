/*
 * Shows a bottom sheet with the current toy's initial, name, last interaction date and device
 * serial, above a list of chat history that is fetched from the server into LagDetailListAdapter.
 * Callers use showFragment, which stores the toy bean and the device ids in fields and then shows
 * the fragment. onCreateDialog later inflates the view, and initView reads those fields, so they
 * must be set first. getHistory is static: it builds a JSON request, sends it through
 * NetworkHelperUtil and passes a successful, non-empty result to the adapter.
 */
package com.draterio.app.toy.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.toy.adapter.LagDetailListAdapter;
import com.draterio.app.toy.constant.ToyAiMethod;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.toy.entity.ToyDataResult;
import com.draterio.app.toy.utils.ToyUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LagDetailBottomFragment extends BottomSheetDialogFragment  {

    private String mRoleKey;
    private String device_serial;
    private String device_id;
    private View rootView;
    private View parentView;
    private Context mContext;
    private LagDetailListAdapter mAdapter;
    private ToyDataListBean curToyData;
    private int isToday = 1;
    private String selectStr = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        rootView = View.inflate(getContext(), R.layout.fragment_lag_detail, null);
        // Fixes the content height at four fifths of the screen. On a 2000px screen that is
        // 1600px.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()) * 4 / 5));
        initView(rootView);

        dialog.setContentView(rootView);
        // The content is set on the dialog directly rather than returned from onCreateView, so
        // onViewCreated is called by hand here.
        onViewCreated(rootView, savedInstanceState);

        // The parent is the sheet container that holds the content. Its layout params carry the
        // BottomSheetBehavior, so this only works after setContentView.
        parentView = (View) rootView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        // Not hideable, and the peek height equals the content height, so the sheet opens at its
        // full set height and a downward swipe does not hide it.
        behavior.setHideable(false);
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Making the container transparent leaves only the inflated layout's own background
        // visible.
        parentView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), android.R.color.transparent));

        return dialog;
    }

    /**
     * Stores the arguments before showing, because initView reads them during onCreateDialog. The
     * isAdded check stops a second call from adding the fragment again while it is attached,
     * although the fields are still overwritten.
     */
    public void showFragment(Context mContext, FragmentManager manager, ToyDataListBean curToyData, String device_id, String device_serial, String mRoleKey) {

        this.mContext = mContext;
        this.curToyData = curToyData;
        this.device_id = device_id;
        this.device_serial = device_serial;
        this.mRoleKey = mRoleKey;
        if (!isAdded()) {
            show(manager, "DateSelectBottomFragment");
            VdsAgent.showDialogFragment(this, manager, "DateSelectBottomFragment");
        }
    }


    private void initView(View view) {

        TextView tv_gs = view.findViewById(R.id.tv_gs);
        TextView tv_gs_name = view.findViewById(R.id.tv_gs_name);
        TextView tv_gs_lag = view.findViewById(R.id.tv_gs_lag);
        TextView tv_serial = view.findViewById(R.id.tv_serial);
        TextView tv_date = view.findViewById(R.id.tv_date);
        ImageView iv_right = view.findViewById(R.id.iv_right);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CardView card_close = view.findViewById(R.id.card_close);

        // mContext comes from showFragment, so showFragment must have run before the dialog is
        // created.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        mAdapter = new LagDetailListAdapter(mContext);
        recyclerView.setAdapter(mAdapter);


        getHistory(mAdapter, device_id, device_serial, mRoleKey);


        // With no bean, the header views keep their layout values, and the serial is still set
        // below.
        if (curToyData != null){
            //当前公仔
            tv_gs.setText(TextUtils.isEmpty(curToyData.name) ? "" : curToyData.name.substring(0,1));
            tv_gs_name.setText(curToyData.name);
            // This language label is fixed to Chinese and English, whatever the bean lists.
            tv_gs_lag.setText("适用语言：中文 英文");

            tv_date.setText(DateUtil.getTimeStr(curToyData.last_interaction, DateUtil.YMD_FORMAT_THREE));
        }

        // The serial first shows as transformed by ToyUtils.changeStr. Tapping iv_right puts the
        // raw device_serial in its place and changes the icon, and nothing here switches it back.
        tv_serial.setText(ToyUtils.changeStr(device_serial));

        card_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LagDetailBottomFragment.this.dismiss();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tv_serial.setText(device_serial);
                iv_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_toy_see_see));
            }
        });

    }

    /**
     * Requests the first page of up to 20 history entries (page_num 1, page_size 20) for the given
     * device and role. usr_num_id is added only when a member is logged in.
     */
    public static  void  getHistory(LagDetailListAdapter adapter,String device_id, String device_serial, String role_key){

        JSONObject param = new JSONObject();
        try {
            param.put("device_id", device_id);
            param.put("device_serial", device_serial);
            if (MemberInfoUtil.isLogin()) {
                param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            }
            param.put("method_type", "history");
            param.put("role_key", role_key);
            param.put("page_num", 1);
            param.put("page_size", 20);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","checkOpenCardOrder param="+param.toString());
        NetworkHelperUtil.queryKLCWApi(ToyAiMethod.TOY_HOME_INFO_METHOD, param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String s) {
                if (!TextUtils.isEmpty(s)){
                    Log.e("licc","checkOpenCardOrder="+s);

                    ToyDataResult resultData  = new Gson().fromJson(s, ToyDataResult.class);
                    // Only code 0 with a non-empty data list updates the adapter. Any other code,
                    // an empty list, an empty body or a failed call leaves the current rows as
                    // they are.
                    if(resultData.code == 0 && resultData.data !=null && resultData.data.size() > 0) {

                        adapter.setListData(resultData.data);
                    }

                }
            }

            @Override
            public void onFailed(CCResult cc) {

            }

            @Override
            public void onFinally(CCResult cc) {

            }
        });
    }




}
