/*
 * Shows an agreement in a dialog that cannot be cancelled. The HTML body loads into a WebView, and
 * a checkbox must be ticked before the button does anything. The data and the optional callback
 * travel in the fragment arguments and are read back in onCreateView. With data present and a
 * member logged in, agree() posts the acceptance and stores a per-member flag when the code is
 * zero. It then runs the callback and dismisses, whatever the outcome; without data, the button
 * only dismisses.
 */
package com.draterio.app.login.utils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.PrivacyData;
import com.draterio.app.baseresource.utils.SharedPreference;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.login.R;
import com.draterio.app.util.Callback;
import com.draterio.app.util.ScreenUtil;

import org.json.JSONObject;

import java.nio.charset.Charset;

public class PrivacyDialog extends DialogFragment {
    /**
     * Read from the arguments in onCreateView. When newInstance was given null, the button
     * dismisses without sending a request.
     */
    PrivacyData privacyData;
    Callback callback;

    public static PrivacyDialog newInstance(PrivacyData data, Callback callback) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        // The callback is stored only when given, so onCreateView checks containsKey before
        // reading it.
        if (callback != null) {
            args.putSerializable("callback", callback);
        }
        PrivacyDialog fragment = new PrivacyDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent window background, so only the inflated layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        privacyData = getArguments().getParcelable("data");
        if (getArguments().containsKey("callback")) {
            callback = (Callback) getArguments().getSerializable("callback");
        }
        final View view = inflater.inflate(R.layout.dialog_privacy, container,false);
        WebView webView = view.findViewById(R.id.wv);
        final CheckBox cb = view.findViewById(R.id.cb);
        final TextView tv_btn = view.findViewById(R.id.tv_btn);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Only the button background changes. The button stays clickable and checks the
                // box state again on each click.
                if (isChecked) {
                    tv_btn.setBackgroundResource(R.drawable.privacy_btn_enable_bg);
                } else {
                    tv_btn.setBackgroundResource(R.drawable.privacy_btn_unenable_bg);
                }
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (cb.isChecked()){
                    if (privacyData != null){
                        agree();
                    }else {
                        dismiss();
                    }

                }else {
                    BLToast.showToast(v.getContext(), "请先同意协议");
                }
            }
        });
        if (privacyData != null) {
            // Null content becomes an empty page. Base64 encoding stops loadData from reading
            // characters such as '#' and '%' in the HTML as URL syntax.
            String content = privacyData.getContent() == null ? "" : privacyData.getContent();
            content = Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            webView.loadData(content,"text/html;charset=utf-8", "base64");
            VdsAgent.loadData((View) webView, content, "text/html;charset=utf-8", "base64");
            tvTitle.setText(privacyData.getTitle());
        }


        return view;
    }

    private void agree() {
        // With no logged-in member, no request is sent, so the dialog stays open and the callback
        // does not run.
        if (!MemberInfoUtil.isLogin()) {
            return;
        }
        JsonObject jo = new JsonObject();
        try {
            jo.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jo.addProperty("agreement_id", privacyData.getAgreement_id());
            jo.addProperty("device_type", "android");
            jo.addProperty("device_no", LwJumpUtil.getDeviceId());
            jo.addProperty("access_token",MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted to the "xdl.app.agreement.accept" action with the JSON body as a string.
        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.accept",jo.toString(),"post",new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                try {
                    JSONObject jObj = new JSONObject(data);
                    // Only code 0 records acceptance, under the key "point" followed by the member
                    // id.
                    if (jObj.getInt("code") == 0){
                        SharedPreference.putBoolean("point"+MemberInfoUtil.getMemberUsrNumId(), true,getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            // Runs after both success and failure, so the callback and the dismissal happen even
            // when acceptance was not recorded. onFailed adds nothing.
            @Override
            public void onFinally(CCResult result) {
                if (callback!=null) {
                    callback.callback();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is 80% of the screen, for example 864 px on a 1080 px screen, and the window
        // is centred.
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity())*0.8);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setAttributes(params);
        // Back presses and outside touches cannot close the dialog, so the button is the only way
        // out.
        getDialog().setCancelable(false);
        super.onStart();
    }
}
