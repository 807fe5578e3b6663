/*
 * Shows a live-room raffle result in a centered dialog and lets a winner claim the prize.
 * newInstance stores the raffle as JSON in the arguments, and onViewCreated parses it back into
 * mRaffle, binds the views and picks the layout from status_val and is_winner. Every click handler
 * reads mRaffle. The bottom button closes the dialog for a non-winner. For a winner it either
 * posts a phone number through receivePrize or opens the address component, and only that address
 * path calls the listener.
 */
package com.tencent.qcloud.live.pop;

import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.adapter.PrizePeopleListAdapter;
import com.tencent.qcloud.live.bean.LiveRaffleDto;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;
import com.tencent.qcloud.live.bean.PrizeUserinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 手机号/地址提交
 */
public class WinPrizeInfoDialog extends DialogFragment {


    private View view;
    private TextView tv_title;
    private LwImageView iv_img;
    private TextView good_name;
    private LinearLayout ll_win;
    private LinearLayout ll_no_win;
    private RoundTextView tv_bottom;
    private RoundRelativeLayout rl_phone;
    private EditText ed_phone;
    private TextView tv_people;
    /**
     * Stays null when the "bean" argument is empty. The views then keep their layout defaults.
     */
    private LiveRaffleDto mRaffle;
    //获奖用户列表
    private List<PrizeUserinfo> mList = new ArrayList<>();
    private PrizePeopleListAdapter mAdapter;
    /**
     * Set only by the one-argument constructor. It is null for an instance built with the
     * no-argument constructor, which is why the address callback checks it before calling.
     */
    private OnReceivePrizeListener mListener;

    /**
     * A fragment rebuilt by the system uses the no-argument constructor; it has no listener then.
     * Create instances through newInstance.
     */
    public WinPrizeInfoDialog() {
    }

    public WinPrizeInfoDialog(OnReceivePrizeListener onReceivePrizeListener) {
        mListener = onReceivePrizeListener;
    }

    /**
     * Only the raffle goes through the arguments Bundle, as a JSON string. The listener is held
     * just in the field, so newInstance is the way to get both.
     */
    public static WinPrizeInfoDialog newInstance(LiveRaffleDto detail,OnReceivePrizeListener onReceivePrizeListener) {
        WinPrizeInfoDialog newDialog = new WinPrizeInfoDialog(onReceivePrizeListener);
        Bundle bundle = new Bundle();
        bundle.putString("bean", new Gson().toJson(detail));
        newDialog.setArguments(bundle);
        return newDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then. Full width with a
        // transparent background lets the layout's own rounded shapes form the visible card.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pop_win_prize, container, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes arguments were set, as newInstance does. An empty string skips parsing and
        // leaves mRaffle null.
        String bean = getArguments().getString("bean");
        if (!TextUtils.isEmpty(bean)) {
            mRaffle = new Gson().fromJson(bean, LiveRaffleDto.class);
        }
        tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_img = view.findViewById(R.id.iv_img);
        good_name = view.findViewById(R.id.good_name);
        ll_win = view.findViewById(R.id.ll_win);
        ll_no_win = view.findViewById(R.id.ll_no_win);
        tv_bottom = view.findViewById(R.id.tv_bottom);
        rl_phone = view.findViewById(R.id.rl_phone);
        ed_phone = view.findViewById(R.id.ed_phone);
        tv_people = view.findViewById(R.id.tv_people);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same raffle on as JSON. The child fragment manager ties the people
                // list to this dialog's lifecycle.
                PrizePeopleDialog newDialog = PrizePeopleDialog.newInstance(new Gson().toJson(mRaffle));
                newDialog.show(getChildFragmentManager(), "PrizePeopleDialog");
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-winner's button reads "知道了" and only closes the dialog.
                if (!mRaffle.is_winner) {
                    dismiss();
                } else {
                    // The empty check runs before the format check so that each case gets its own
                    // toast. Only a number that passes AddressUtil.isMobileNO reaches
                    // receivePrize.
                    if (TextUtils.equals("Mobile", mRaffle.exchange_type)) {
                        if (TextUtils.isEmpty(ed_phone.getText().toString())) {
                            BLToast.showToast(getActivity(), "请输入手机号");
                        } else if (AddressUtil.isMobileNO(ed_phone.getText().toString())) {
                            receivePrize();
                        } else {
                            BLToast.showToast(getActivity(), "请输入正确手机号码");
                        }
                    } else {
                        // Any exchange type other than "Mobile" goes to the address flow. Room
                        // number, series and raffle name are passed as one JSON "param" to the
                        // addressComponent's addressListInfo action.
                        AddressParam param = new AddressParam();
                        param.roomNo = mRaffle.room_no;
                        param.series = mRaffle.series;
                        param.liveGoodName = mRaffle.raffle_name;
                        CC.obtainBuilder("addressComponent")
                                .setContext(WinPrizeInfoDialog.this.getContext())
                                .setActionName("addressListInfo")
                                .addParam("param", new Gson().toJson(param))
                                .build()
                                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                    @Override
                                    public void onResult(CC cc, CCResult result) {
                                        // A failed result leaves the dialog open. A successful one
                                        // closes it whether or not data came back, but onReceive
                                        // fires only for non-empty data.
                                        if (result.isSuccess()) {
                                            Log.e("licc","addressListInfo isSuccess");
                                            String data = result.getDataItem("data");
                                            if (!TextUtils.isEmpty(data)) {
                                                if (mListener != null) {
                                                    mListener.onReceive();
                                                }
                                            } else {
                                                Log.e("licc","getDataItem=null");
                                            }
                                            // The answer comes while the address page still
                                            // covers the room, after its state was saved.
                                            dismissAllowingStateLoss();
                                        }
                                    }
                                });
                    }
                }
            }
        });
        if (null != mRaffle) {
            // Only status_val 2 changes the views. Any other value keeps the layout's defaults for
            // title, sections and button text.
            if (mRaffle.status_val == 2) {
                if (mRaffle.is_winner) {
                    ll_no_win.setVisibility(View.GONE);
                    ll_win.setVisibility(View.VISIBLE);
                    tv_title.setText("恭喜中奖");
                    // If the prize image fails to load, the light grey color resource is shown in
                    // its place.
                    Glide.with(getContext()).load(mRaffle.prize_pic).error(R.color.c_F7F7F7).into(iv_img);
                    good_name.setText(mRaffle.raffle_name);
                    // Uses the same "Mobile" test as the click handler, so the label matches the
                    // action. "提交" goes with the phone field, and "填写地址" with the address flow.
                    if (TextUtils.equals("Mobile", mRaffle.exchange_type)) {
                        rl_phone.setVisibility(View.VISIBLE);
                        tv_bottom.setText("提交");
                    } else {
                        rl_phone.setVisibility(View.GONE);
                        tv_bottom.setText("填写地址");
                    }
                } else {
                    ll_no_win.setVisibility(View.VISIBLE);
                    ll_win.setVisibility(View.GONE);
                    tv_bottom.setText("知道了");
                    tv_title.setText("没有抽中奖励");
                }
            }
        }

    }

    /**
     * 领取奖品
     */
    private void receivePrize() {
        // A JSONException is only printed. The request is still sent with whatever fields were put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_no", mRaffle.room_no);
            jsonObject.put("series", mRaffle.series);
            jsonObject.put("mobile", ed_phone.getText().toString());
            jsonObject.put("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","receivePrize="+new Gson().toJson(jsonObject));
        // Posts room, series, the entered mobile and the current member id to the raffle receive
        // method. The phone text is read again here, not cached from the click.
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.raffle.receive", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        Log.e("licc","receivePrize="+response);
                        LiveSubChangeResult bean = new Gson().fromJson(response, LiveSubChangeResult.class);
                        // Only code 0 shows the success toast and closes the dialog, also when the
                        // answer comes after the room's state was saved. Other codes and onFailed
                        // leave it open with no message. A null bean from an empty response throws
                        // here.
                        if (bean.code == 0) {
                            BLToast.showToast(getActivity(), "领取成功");
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });

    }

    /**
     * Callback to the host, raised only after the address component returns data.
     */
    public interface OnReceivePrizeListener {
        void onReceive();
    }
}
