/*
 * Shows a centered popup where the member types an ID number and sends it to the KEY_BIND_NUMBER
 * method. Spaces are stripped from input and the text is capped at 18 characters by an input
 * filter and a text watcher working together. Confirming with non-empty text posts the member's
 * id, token, phone, the activity code and the number, then closes the popup. A reply with code 0
 * calls the listener's onSuccess; any other code shows the server's message as a toast.
 */
package com.draterio.app.koc.limited.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.constant.LimiteMethod;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUserPopup extends CenterPopupView {

    private String changeBefore = "";
    private Context mContext;
    /**
     * Called only when the bind reply has code 0.
     */
    private BindSuccessListener mListener;
    /**
     * Prefilled into the field when non-empty.
     */
    private String preNumberActivityId;
    /**
     * Sent as activity_code in the bind request.
     */
    private String mCode;

    public BindUserPopup(Context context,String preNumberActivityId,String code,BindSuccessListener listener) {
        super(context);
        this.mContext=context;
        this.mListener=listener;
        this.preNumberActivityId=preNumberActivityId;
        this.mCode=code;
    }

    /**
     * The layout must contain tv_confirm, tv_cancel, edit and iv_close, because initView sets
     * listeners on each without checking for null.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bind_user;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);
        RoundTextView tv_cancel= findViewById(R.id.tv_cancel);
        EditText edit= findViewById(R.id.edit);
        ImageView iv_close=findViewById(R.id.iv_close);
        // Drops a source that is exactly one space, so a typed space never enters; longer input
        // holding spaces, such as a paste, passes here and is cleaned in onTextChanged. Returning
        // null keeps the source unchanged.
        edit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        }});
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs only when added characters leave spaces in the text, so deletions and plain
                // typing are not rewritten; a paste like "11 22" becomes "1122".
                if (i1 < i2 && charSequence.toString().contains(" ")) {
                    // 去掉输入中的空格
                    String str = charSequence.toString().replace(" ", "");
                    // Counts the non-space characters up to the end of the inserted text so the
                    // cursor stays after them; inserting "3 4" at index 2 of "12" gives "123 4",
                    // and the first five characters without spaces leave a cursor of 4.
                    int cursor = charSequence.subSequence(0, i + i2).toString().replace(" ", "").length();
                    // This nested change contains no spaces, so it does not re-enter this branch;
                    // its afterTextChanged still trims the text to 18 characters.
                    edit.setText(str);
                    //设置新的光标所在位置
                    if(cursor <= 18){
                        edit.setSelection(cursor);
                    }else{
                        edit.setSelection(18);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Deleting inside afterTextChanged fires the watcher again, and that second pass
                // sees exactly 18 characters and removes nothing.
                if(length > 18){
                    editable.delete( 18, length );
                }

            }
        });

        // Set after the filter and watcher are attached, so a prefilled value is also stripped of
        // spaces and cut to 18 characters.
        if(!TextUtils.isEmpty(preNumberActivityId)){
            edit.setText(preNumberActivityId);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; any other text of up to 18 characters is sent
                // as it is.
                if(TextUtils.isEmpty(edit.getText().toString())){
                    BLToast.showToast(mContext, "请输入身份证号码");
                }else{
                    getBindUserData(edit.getText().toString());
                    // Closes as soon as the request call returns; the result reaches the user only
                    // through the callback's listener call or its toast.
                    dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Builds the JSON body from MemberInfoUtil values plus mCode and the typed number, then posts
     * it.
     */
    private void getBindUserData(String idNumber){
        JSONObject nObject = new JSONObject();
        try {
            nObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            nObject.put("access_token", MemberInfoUtil.getMemberToken());
            nObject.put("activity_code", mCode);
            nObject.put("phone_num", MemberInfoUtil.getMemberMobile());
            nObject.put("id_number", idNumber);
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi(LimiteMethod.KEY_BIND_NUMBER, nObject.toString(), "post", new NetworkCallback<String>(){

            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("devlog","getBindUserData="+data);
                Gson gson = new Gson();
                XEntity xEntity = gson.fromJson(data, XEntity.class);
                // Code 0 counts as success; any other code shows the server's message.
                if(xEntity.code==0){
                    mListener.onSuccess();
                }else{
                    BLToast.showToast(mContext,xEntity.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A failed call shows no message and only dismisses the popup.
                dismiss();
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Implemented by the caller to react once the bind reply reports code 0.
     */
    public interface BindSuccessListener{
        void onSuccess();
    }

}
