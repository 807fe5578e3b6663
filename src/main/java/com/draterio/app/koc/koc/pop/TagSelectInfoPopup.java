/*
 * Bottom XPopup that shows the KOC label rules text. When onCreate builds the view, it requests
 * the koc_lable_rule dictionary entry from the server. If the response has code 0 and a non-empty
 * list, the first entry's sys_description is written into the content view. The confirm button
 * only dismisses the popup.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocMasterTagResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.util.GeneralUtils;
import com.lxj.xpopup.core.BottomPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class TagSelectInfoPopup extends BottomPopupView {

    private Context mContext;
    private String mCollectInfo;
    /**
     * Held as a field so the network callback can write into it after initView has returned.
     */
    private TextView tv_content;

    public TagSelectInfoPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tag_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvConfirm= (TextView)findViewById(R.id.tv_confirm);
        tv_content= (TextView)findViewById(R.id.tv_content);

        // The callback writes tv_content directly, so if it runs after the lines below, its text
        // replaces theirs.
        getDataInfo();

        // When set, the text is passed through GeneralUtils.htmlDecode. When it is null, the
        // layout's own text stays until a response replaces it.
        if(mCollectInfo != null){
            tv_content.setText(GeneralUtils.htmlDecode(mCollectInfo));
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Queries the dictionary service for sys_key koc_lable_rule, with data_sign and is_delete both
     * set to "0". A failed call or a non-zero code leaves the text as it was.
     */
    private void getDataInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sys_key","koc_lable_rule");
            jsonObject.put("data_sign","0");
            jsonObject.put("is_delete", "0");
        } catch (JSONException e) {}
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.DictService.selectDictList", jsonObject.toString(), "post", new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Gson gson = new Gson();
                KocMasterTagResult result = gson.fromJson(s, KocMasterTagResult.class);
                if(result.code == 0 ){
                    // Only the first list entry is used. A null or empty list leaves the content
                    // unchanged.
                    if(result.data.list!=null&&result.data.list.size()>0){
                        tv_content.setText(result.data.list.get(0).sys_description);
                    }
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
