/*
 * Lets a logged-in member redeem an activation code through PlusCardExchangePresenter and reports
 * the outcome in toasts. The code comes from the "code" query parameter of a VIEW intent or from a
 * "code" extra, fills the input field, and the user can edit it before tapping the activation
 * button. The presenter answers through the two view callbacks: returnActivationCodeDetail checks
 * the code's status and, if it is usable, submits it through activationCode. returnActivationCode
 * handles the result; on success it marks the cached member with buy_grade_status "1", hands that
 * to the "loginComponent" component's "saveMemberInfo" action, and closes the screen.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.constract.PlusCardExchangePresenter;
import com.draterio.app.storeinfo.constract.view.PlusCardExchangeView;
import com.draterio.app.storeinfo.entity.ActivationCodeEntity;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.util.ActivityUtil;

public class PlusCardExchangeActivity extends AppCompatActivity implements PlusCardExchangeView {

    private EditText etInput;
    private RoundTextView tvActivation;
    private PlusCardExchangePresenter mPresenter;

    /**
     * Set once in onCreate and never null afterwards, because empty or missing values are turned
     * into "".
     */
    private String mActivationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_card_exchage);
        // The presenter is created before initListener registers the click handler that uses it.
        initPst();
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW == action) {  //从链接参数中读取兑换码
            Uri uri = intent.getData();
            // With no data URI the code stays null here and is turned into "" below.
            if (uri != null) {
                mActivationCode = uri.getQueryParameter("code");
            }
        } else {
            mActivationCode = getIntent().getStringExtra("code");
        }

        // The null-to-"" step lets initView call setText and length() without a null check.
        if (TextUtils.isEmpty(mActivationCode)) {
            mActivationCode = "";
        }

        initView();
        initListener();

    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new PlusCardExchangePresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initView() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("玩+卡");

        etInput = findViewById(R.id.et_input);
        tvActivation = findViewById(R.id.tv_activation);

        etInput.setText(mActivationCode);
        // Puts the cursor after the prefilled code; for "AB12" the selection is 4.
        etInput.setSelection(mActivationCode.length());

        // The starting colour depends on the prefilled code: faded when it is empty, full yellow
        // when a code is present.
        if (TextUtils.isEmpty(mActivationCode)) {
            tvActivation.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.si_66FFE100));
            tvActivation.setClickable(false);
        } else {
            tvActivation.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.si_FFE100));
            tvActivation.setClickable(false);
        }
    }

    private void initListener() {
        findViewById(R.id.toolbar_left).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finishActivity();
        });

        tvActivation.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // A logged-out user is sent to login and nothing is submitted, so the user must tap
            // again after logging in.
            if (!MemberInfoUtil.isLogin()) {
                LwJumpUtil.startLogin(this);
                return;
            }

            // The untrimmed text is checked and sent here; only the text watcher trims when it
            // decides whether the button is enabled.
            if (TextUtils.isEmpty(etInput.getText().toString())) {
                BLToast.showToast(this, "请填写兑换码");
            } else {
                mPresenter.activationCode(etInput.getText().toString());
            }
        });

        findViewById(R.id.ll_rules).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The rules page is the configured H5 base URL with "equity_rule" appended, opened
                // in the in-app web view.
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "equity_rule");
                Uri url = uri.buildUpon().build();
                LwJumpUtil.startWebView(PlusCardExchangeActivity.this, url.toString());
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty and leaves the button faded and
                // unclickable; any other character enables it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvActivation.getDelegate().setBackgroundColor(ContextCompat.getColor(PlusCardExchangeActivity.this, R.color.si_66FFE100));
                    tvActivation.setClickable(false);
                } else {
                    tvActivation.setClickable(true);
                    tvActivation.getDelegate().setBackgroundColor(ContextCompat.getColor(PlusCardExchangeActivity.this, R.color.si_FFE100));
                }
            }
        });
    }

    @Override
    public void returnActivationCodeDetail(XEntity<ActivationCodeEntity> xEntityActivationCode, String activationCode) {
        // A null response, a non-zero code, or missing data all end with the same "does not exist
        // or already used" toast.
        if (xEntityActivationCode == null) {
            BLToast.showToast(this, "操作失败,激活码不存在或已使用!");
            return;
        }
        if (xEntityActivationCode.code == 0 && xEntityActivationCode.data != null) {
            // return_status "1" is checked before is_activation "1"; only a code that passes both
            // checks goes on to activationCode.
            if (TextUtils.equals(xEntityActivationCode.data.return_status, "1")) {
                BLToast.showToast(this, "激活码已失效");
                return;
            }
            if (TextUtils.equals(xEntityActivationCode.data.is_activation, "1")) {
                BLToast.showToast(this, "激活码已被兑换");
                return;
            }
            mPresenter.activationCode(activationCode);
            return;
        }
        BLToast.showToast(this, "操作失败,激活码不存在或已使用!");
    }

    @Override
    public void returnActivationCode(XEntity<String> xEntity) {
        if (xEntity == null) {
            BLToast.showToast(this, "激活失败");
            return;
        }
        // A failed activation shows the server's message when there is one, otherwise a generic
        // failure toast.
        if (xEntity.code != 0) {
            if (TextUtils.isEmpty(xEntity.message)) {
                BLToast.showToast(this, "激活失败");
            } else {
                BLToast.showToast(this, xEntity.message);
            }
            return;
        }

        // The member cache is updated before the success toast and finish, so other screens can
        // read the new grade status.
        setMemberInfo();
        BLToast.showToast(this, "激活成功");
        finish();
    }

    private void setMemberInfo() {
        LoginMemberInfo loginMemberInfo = MemberInfoUtil.getMemberInfo(this);
        loginMemberInfo.buy_grade_status = "1";

        // The whole member object is serialized with Gson and passed as the "data" parameter;
        // callAsync means this activity does not wait for the save.
        String dataStr = new Gson().toJson(loginMemberInfo);
        CC.obtainBuilder("loginComponent").setContext(this)
                .addParam("data", dataStr).setActionName("saveMemberInfo")
                .build().callAsync();
    }

    /**
     * Removes the activity from ActivityUtil's tracking and then finishes it.
     */
    private void finishActivity() {
        ActivityUtil.getInstance().finishActivity(this);
        finish();
    }

}
