/*
 * Centered popup that loads one dictionary entry and shows its HTML-decoded description as the
 * play instructions; the close icon dismisses it. initView finds the content view, starts the
 * request and then wires the close click. The network success callback is the only place content
 * gets text.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.billy.cc.core.component.CCResult;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxAgreementItemEntity;
import com.draterio.app.blindbox.entity.BoxAgreementResult;
import com.draterio.app.blindbox.utils.BoxUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 玩法说明
 */
public class BoxPlayPopup extends CenterPopupView {

    private TextView content;
    private Context mContext;

    public BoxPlayPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_box_play;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        content = findViewById(R.id.content);
        // content has to be assigned before this call because the success callback writes into it.
        getAgreement();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    private void getAgreement() {
        JSONObject orderObject = new JSONObject();
        try {
            // Same type and is_delete filter as the agreement popup, plus a sys_key filter that
            // asks for a single entry.
            orderObject.put("sys_type", "blind_box_agreement");
            orderObject.put("is_delete","0");
            orderObject.put("sys_key","202101202");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onFailed and onFinally are empty, so a failed request leaves the content view as laid
        // out.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.DictService.selectDictList", orderObject.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        Type type = new TypeToken<XEntity<BoxAgreementResult>>() {
                        }.getType();

                        XEntity<BoxAgreementResult> entity = (XEntity<BoxAgreementResult>) JsonConvertUtils.jsonToObject(s, type);

                        // Any code other than 0 is ignored and no text is set.
                        if (entity.code == 0){

                            if (entity.data.list != null && entity.data.list.size() > 0){
                                // Only the first returned entry is shown and any further entries
                                // are ignored; a null or empty list sets no text.
                                BoxAgreementItemEntity itemEntity = entity.data.list.get(0);
                                content.setText(BoxUtils.htmlDecode(itemEntity.sys_description));
                            }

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
}
