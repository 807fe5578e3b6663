/*
 * Shows a centered, full-width dialog with a horizontal list of live-room coupons and lets the
 * user claim one by tapping it. The coupon list comes in through the constructor and is shared by
 * reference with CouponInfoAdapter. The adapter is created in onViewCreated, so UpdateListChange
 * and receive need onViewCreated to have run first. A claim posts the room number, series and
 * current user id to the coupon receive API. On a zero result code the tapped coupon is marked
 * received in the shared list and the list redraws; on any other code the server's message is
 * shown.
 */
package com.tencent.qcloud.live.pop;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.adapter.CouponInfoAdapter;
import com.tencent.qcloud.live.bean.LiveCouponDto;
import com.tencent.qcloud.live.bean.LiveGetCouponResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawDownCouponDialog extends DialogFragment {
    private List<LiveCouponDto> mList;
    private CouponInfoAdapter adapter;
    private View view;

    /**
     * The no-argument constructor starts with an empty list, so a tap shows a toast instead of
     * sending a request.
     */
    public DrawDownCouponDialog() {
        mList = new ArrayList<>();
    }

    public DrawDownCouponDialog(List<LiveCouponDto> list) {
        mList = list;
    }

    /**
     * Callers that change the shared list from outside call this to redraw it; adapter stays null
     * until onViewCreated.
     */
    public void UpdateListChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(params);
        // A fully transparent window background lets only the layout's own background show,
        // without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pop_coupon_dialog, container, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CouponInfoAdapter(getActivity(), mList, new CouponInfoAdapter.ReceiveChangeListener() {
            @Override
            public void onclick(int position) {
                // With a null or empty list there is nothing to claim, so a toast is shown and no
                // request goes out.
                if (mList == null || mList.size() == 0) {
                    BLToast.showToast(getContext(), "优惠券活动已结束");

                } else {
                    receive(position);
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void receive(int position) {
        JSONObject json = new JSONObject();
        try {
            // The body carries the tapped coupon's room number and series plus the current member
            // id. If a JSONException occurs, the body is left partly filled and the request is
            // still sent.
            json.put("room_no", mList.get(position).room_no);
            json.put("series", mList.get(position).series);
            json.put("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.coupon.receive", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc", "receive=" + s);
                LiveGetCouponResult liveRaffleListResult = new Gson().fromJson(s, LiveGetCouponResult.class);
                if (liveRaffleListResult.code == 0) {
                    // The flag is set on the element of the shared list, so the adapter shows the
                    // change once it is notified.
                    mList.get(position).is_receive = true;
                    adapter.notifyDataSetChanged();
                    // An empty data field is reported as one coupon received; otherwise data is
                    // used as the count text. For example, "3" gives a toast for 3 coupons.
                    if (TextUtils.isEmpty(liveRaffleListResult.data)) {
                        BLToast.showToast(getActivity(), "成功领取1张优惠券");
                    } else {
                        BLToast.showToast(getActivity(), "成功领取" + liveRaffleListResult.data + "张优惠券");
                    }
                } else {
                    BLToast.showToast(getActivity(), liveRaffleListResult.message);
                }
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
