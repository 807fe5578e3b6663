/*
 * Shows a non-cancelable dialog fragment with a horizontal row of goods images, a spinning header
 * background, and a countdown before a close button appears. newInstance stores the goods list and
 * a code in the arguments. onCreateView inflates the binding, and onActivityCreated then passes
 * the arguments to start, which wires the list, the animation, the claim button and the timer. The
 * animator and timer are kept in fields so that onDestroy can cancel them.
 */
package com.draterio.app.confirmorder.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.bean.PaySuccessData;
import com.draterio.app.confirmorder.databinding.DialogPaySuccessBinding;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * 抽奖弹层
 */
public class PaySuccessDialog extends DialogFragment {

    private static final String KEY = "goods";
    private static final String CODE = "code";

    /**
     * Set in onCreateView and read by start, the timer and the click listeners, so start has to
     * run after the view exists.
     */
    DialogPaySuccessBinding binding;
    ObjectAnimator animator;
    CountDownTimer countDownTimer;

    public static PaySuccessDialog newInstance(ArrayList<PaySuccessData> goods, String code) {
        PaySuccessDialog dialog = new PaySuccessDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY, goods);
        bundle.putString(CODE, code);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPaySuccessBinding.inflate(getLayoutInflater(), container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments nothing is set up: the list stays empty, nothing spins, and the
        // buttons have no listeners.
        if (arguments != null) {
            try {
                // Any exception during setup is printed and swallowed, which leaves the dialog
                // shown but only partly wired.
                start(arguments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    public void start(Bundle bundle) {
        ArrayList<PaySuccessData> goods = bundle.getParcelableArrayList("goods");
        String code = bundle.getString(CODE);
        //背景动画
        startAnimator();

        binding.rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        PaySuccessAdapter adapter = new PaySuccessAdapter(getActivity(), goods);
        binding.rv.setAdapter(adapter);

        binding.getNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                goNext(code);
            }
        });
        int[] count = new int[1];
        // The one-element array lets the anonymous timer increment the tick count, because
        // captured locals must be effectively final. The 6 is the number of ticks before the close
        // button appears.
        countDown(count, 6);
    }

    private void goNext(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", 1);
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both outcomes navigate with the same code and then close the dialog: success calls
        // gotoDrawCard and failure calls gotoDrawCardChecked. dismissAllowingStateLoss avoids an
        // exception if the response arrives after the host has saved its state.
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

    private void startAnimator() {
        // Rotates headBg a full turn every 10 seconds and restarts from 0 each cycle, with no end
        // until onDestroy cancels it.
        animator = ObjectAnimator.ofFloat(binding.headBg, "rotation", 0, 360).setDuration(10000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    private void countDown(int[] ints, final int second) {
        // nextInt(6) yields 0 to 5, so the timer runs 5 to 10 whole minutes. For 7 minutes the
        // total is 7 * 60 * 1000 = 420000 ms, with a tick every second.
        int minutes = new Random().nextInt(6) + 5;
        countDownTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into minutes and leftover seconds. For
                // example, l = 325000 gives 325000 / 1000 / 60 = 5 minutes and (325000 % 60000) /
                // 1000 = 25 seconds.
                binding.tvMin.setText(String.valueOf(l/ 1000 / 60));
                binding.tvSec.setText(String.valueOf((l % (1000 * 60)) / 1000));
                ints[0]++;
                // Ticks count from 1. While the count is below second, the label shows the seconds
                // left, so tick 1 shows 5s. On the sixth tick the close button appears and the
                // label is hidden, and later ticks change neither.
                if (ints[0] == second) {
                    binding.close.setVisibility(View.VISIBLE);
                    binding.tvCountDown.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(binding.tvCountDown, View.INVISIBLE);
                } else if (ints[0] < second) {
                    binding.tvCountDown.setText((second - ints[0]) + "s");
                }
                binding.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dismiss();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the endless rotation and the timer so neither keeps updating views after the
        // fragment is destroyed.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
