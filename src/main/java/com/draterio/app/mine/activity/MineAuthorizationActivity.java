/*
 * Shows the agreement screen and, when 同意 is tapped, posts the member's token and id with the
 * agreement id to the agree method. A reply with code 0 shows a success toast and closes the
 * screen. Any other reply, an empty one, or a network failure shows the failure toast and leaves
 * the screen open so the user can tap again.
 */
package com.draterio.app.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineResultInfo;
import com.draterio.app.mine.constant.MineMethod;
import com.draterio.app.mine.utils.MineViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字资产授权: the member signs the digital-asset agreement ("agreement_id"); once signed, the
 * 数字资产 tool opens the service.
 */
public class MineAuthorizationActivity extends AppCompatActivity {

    /**
     * Taken from the launching intent; it is null if the extra is missing.
     */
    private String mAgreementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_authorization_activity);
        MineViewUtil.setStatusBar(this);
        mAgreementId = getIntent().getStringExtra("agreement_id");

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                acceptAgreement();
            }
        });
    }

    private void acceptAgreement() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("agreement_id", mAgreementId);
        } catch (JSONException e) {
            // A failing put is only logged, and the request is sent with the fields set so far.
            e.printStackTrace();
        }
        // The request is sent with agreement_id absent when mAgreementId is null, because org.json
        // removes a key whose value is null.
        NetworkHelperUtil.queryKLCWApi(MineMethod.KEY_AGREE_NUMBER_COLLECT, obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                MineResultInfo info = new Gson().fromJson(data, MineResultInfo.class);
                // Only code 0 counts as signed; a null info, which Gson returns for an empty
                // reply, falls through to the failure toast.
                if (info != null && info.code == 0) {
                    BLToast.showToast(MineAuthorizationActivity.this, "授权成功");
                    // The screen closes only on success; on failure it stays open so 同意 can be
                    // tapped again.
                    finish();
                } else {
                    BLToast.showToast(MineAuthorizationActivity.this, "授权失败");
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A network failure gets the same toast as a refused reply.
                BLToast.showToast(MineAuthorizationActivity.this, "授权失败");
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }
}
