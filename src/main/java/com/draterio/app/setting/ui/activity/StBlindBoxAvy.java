/*
 * Shows the blind-box machine agreement text. onCreate inflates the layout and sets up the
 * toolbar, then initData posts a dictionary query through NetworkHelperUtil. The success callback
 * parses the JSON reply into an XEntity wrapping StAgreeResult and hands it to refreshData.
 * refreshData renders the first entry's sys_description as HTML in the content view. Failed or
 * empty replies leave the content view as laid out.
 */
package com.draterio.app.setting.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.setting.R;
import com.draterio.app.setting.entity.StAgreeInfo;
import com.draterio.app.setting.entity.StAgreeResult;
import com.draterio.app.setting.utils.SettingUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽盒机协议
 */
public class StBlindBoxAvy extends AppCompatActivity {
    private ImageView mActionBack;
    private TextView mTvTitle;
    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_blind_box_avy);
        // initView runs before initData so mTvContent is already assigned by the time a reply
        // reaches refreshData.
        initView();
        initData();
    }

    private void initView() {
        mActionBack = findViewById(R.id.action_back);
        mTvTitle = findViewById(R.id.toolbar_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvTitle.setText("抽盒机说明");
        SettingUtil.setStatusBar(this);
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to VdsAgent before the activity closes itself.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 请求网络获取抽盒机协议
     */
    private void initData() {
        // The body holds three string filters that select the agreement entry. A JSONException
        // from put is caught and ignored, so the request still goes out with whatever fields were
        // set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sys_type","blind_box_agreement");
            jsonObject.put("is_delete","0");
            jsonObject.put("sys_key","202101203");
        }catch (JSONException e){
        }
        // Only onSuccess acts on the reply; onFailed and onFinally are empty, so a failed request
        // shows nothing to the user.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.DictService.selectDictList",jsonObject.toString(),"post",new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult cc, String data) {
                if (!TextUtils.isEmpty(data)){
                    // The anonymous TypeToken keeps the full generic type XEntity<StAgreeResult>,
                    // so the converter can build the nested data object instead of an erased
                    // XEntity. The cast is unchecked.
                    XEntity<StAgreeResult> xEntity = (XEntity<StAgreeResult>) JsonConvertUtils.jsonToObject(data,new TypeToken<XEntity<StAgreeResult>>(){}.getType());
                    StAgreeResult mResult = xEntity.data;
                    refreshData(mResult);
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

    /**
     * @param mResult 获取抽盒机协议信息
     */
    private void refreshData(StAgreeResult mResult) {
        // Each guard returns early and leaves the content view unchanged: a null result, a null
        // list, an empty list, or an empty description.
        if (mResult == null || mResult.list == null){
            return;
        }
        List<StAgreeInfo> list = mResult.list;
        if (list.size() <= 0){
            return;
        }
        // Only the first list entry is shown; any further entries are ignored.
        StAgreeInfo mInfo = list.get(0);
        if (TextUtils.isEmpty(mInfo.sys_description)){
            return;
        }
        // From API 24 (N) Html.fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY gives the
        // same parsing as the one-argument form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvContent.setText(Html.fromHtml(mInfo.sys_description, Html.FROM_HTML_MODE_LEGACY));
        }else {
            mTvContent.setText(Html.fromHtml(mInfo.sys_description));
        }
    }


}
