package com.draterio.app.onlinemall.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.home.fragment.OnlineNewMallHomeFragment;
import com.draterio.app.onlinemall.utils.OmActivityUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;

/**
 * 线上分类首页: the mall home page (OnlineNewMallHomeFragment) as a screen of its own, opened by
 * OnlineMallComponent's OnlineMallInfo and OnlineMallResult. The "param" extra (a
 * MallTypeParamBean) is handed to the fragment as its "param" argument.
 */
public class OnlineSortHomeActivity extends AppCompatActivity {

    private MallTypeParamBean mParamBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.om_sort_home_activity);
        LwUMPushUtil.onAppStart(this);
        String param = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(param)) {
            mParamBean = new Gson().fromJson(param, MallTypeParamBean.class);
        }
        if (savedInstanceState == null) {
            OnlineNewMallHomeFragment fragment = new OnlineNewMallHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param", param);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, fragment).commit();
        }
        OmViewUtils.setStatusBar(this);
        OmActivityUtils.getInstance().addActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opened through a CC call that waits for a picked goods item: backing out answers it
        // with an error, so the caller is never left waiting.
        if (mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)) {
            CC.sendCCResult(mParamBean.mCallId, CCResult.error(null));
        }
    }
}
