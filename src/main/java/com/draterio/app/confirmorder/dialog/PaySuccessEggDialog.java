/*
 * Shows a full-screen, non-cancelable dialog fragment that tells the user how much spending earns
 * one free draw, previews up to three prizes, and offers a button that opens a lottery.
 * newInstance stores an amount and a code in the arguments. onCreateView inflates the binding and
 * sizes the window and content, and onActivityCreated then passes the arguments to getGift.
 * getGift wires the buttons, renders the amount text, and posts a request whose response supplies
 * the prize images.
 */
package com.draterio.app.confirmorder.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.bean.PayEggData;
import com.draterio.app.confirmorder.databinding.DialogPaySuccessEggBinding;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.ScreenUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 满减抽奖弹层
 */
public class PaySuccessEggDialog extends DialogFragment {

    private static final String AMOUNT = "amount";
    private static final String CODE = "code";
    /**
     * Assigned in onCreateView and used by getGift and its network callback, so getGift has to run
     * after inflation.
     */
    DialogPaySuccessEggBinding binding;

    public static PaySuccessEggDialog newInstance(int amount, String code) {
        PaySuccessEggDialog dialog = new PaySuccessEggDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(AMOUNT, amount);
        bundle.putString(CODE, code);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPaySuccessEggBinding.inflate(getLayoutInflater(), container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set on the fragment, which applies it to its dialog, so a back press or an outside tap
        // does not close it.
        setCancelable(false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Clearing the decor padding and setting both window dimensions to MATCH_PARENT lets the
        // layout fill the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ViewGroup.LayoutParams layoutParams = binding.content.getLayoutParams();
        // The content spans the full screen width reported by ScreenUtil, and its height is
        // derived from that width.
        layoutParams.width = ScreenUtil.getScreenWidth(getActivity());
        // Keeps a 174:219 width-to-height ratio; multiplying first: width 1080 gives
        // 1080 * 219 / 174 = 1359.
        layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) * 219 / 174;

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments getGift never runs, so the buttons stay unwired and no prizes load.
        // Exceptions from setup are printed and swallowed.
        if (arguments != null) {
            try {
                getGift(arguments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    private void goNext(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", 1);
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends goods_id 1 with the member's user code. Whether the call succeeds or fails, it
        // navigates with code and then dismisses, allowing state loss in case the response arrives
        // after the host has saved its state.
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ActivityBoxGroupService.receiveAllScratchCard", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                LwJumpUtil.gotoDrawCard(getActivity(), code);
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailed(CCResult ccResult) {
                LwJumpUtil.gotoDrawCardChecked(getActivity(), code);
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    private void getGift(Bundle arguments) {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        String code = arguments.getString(CODE);
        int amount = arguments.getInt(AMOUNT);
        // %s formats the int in decimal, so the digits begin right after the sentence's four
        // leading characters.
        String string = String.format("累计消费%s元，即可免费抽奖1次哦！", amount);
        SpannableString spannableString = new SpannableString(string);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        int s = String.valueOf(amount).length();
        // Enlarges only the amount digits to 15dp. For amount 199, s = 3 and the span covers
        // indices 4 to 7, which is exactly "199". A negative amount counts its minus sign in s, so
        // the sign is enlarged as well.
        spannableString.setSpan(sizeSpan, 4, s + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvValue.setText(spannableString);
        binding.getNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Asks the CC component raffleComponent to run its openIpLottery action
                // asynchronously with the code. The dialog stays open.
                CC.obtainBuilder("raffleComponent").setContext(getActivity()).setActionName("openIpLottery")
                        .addParam("code", code).build().callAsync();
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            // Identifies the raffle by code, together with the member's user code and access
            // token; activity_type is sent as a string.
            jsonObject.put("activity_type", "2");
            jsonObject.put("raffle_activity_code", code);
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleActivityService.selectActivitysByPlate", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.d("PaySuccessEggDialog", result);
                try {
                    // Only the first element of data is used. Its raffle_activity_prize_dtos field
                    // is read as a JSON string, and Gson parses it into PayEggData entries. A
                    // missing field or an empty array throws, and the catch prints it, leaving the
                    // images unloaded.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    JSONObject o = jsonArray.getJSONObject(0);
                    String listJson = o.getString("raffle_activity_prize_dtos");
                    ArrayList<PayEggData> list = new Gson().fromJson(listJson, new TypeToken<ArrayList<PayEggData>>() {
                    }.getType());

                    // List order maps prize i to img1, img2 and img3, so the prizes fill the slots
                    // from left to right.
                    ArrayList<ImageView> views = new ArrayList<ImageView>() {
                        {
                            add(binding.img1);
                            add(binding.img2);
                            add(binding.img3);
                        }
                    };

                    if (list != null) {
                        // The cap of three keeps a longer list from indexing past the three views,
                        // and fewer prizes leave the extra slots as laid out. Each image fades in
                        // over 1000 ms.
                        for (int i = 0; i < Math.min(list.size(), 3); i++) {
                            Glide.with(getActivity()).load(list.get(i).getPrize_url()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(views.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
