/*
 * Centered dialog whose confirm button posts the employee experience request and reports the
 * outcome to a listener. Cancel closes the dialog and calls onBack. Confirm posts the member usr
 * num id and token. A reply with code 0 calls onSuccess, any other code shows the server message,
 * and a network failure shows any error text, closes the dialog and calls onBack. The dialog stays
 * open while the request runs, so confirm can be tapped again.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.AutoRealResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeRecommenderPopup extends CenterPopupView {

    private Context mContext;
    private OnRequestSuccessListener mListener;

    public EmployeeRecommenderPopup(Context context, OnRequestSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_info_get;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                mListener.onBack();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Built on each tap from the current member credentials. A JSONException is only
                // printed, and the partly filled object is still sent.
                JSONObject object = new JSONObject();
                try {
                    object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                    object.put("access_token", MemberInfoUtil.getMemberToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetworkHelperUtil.queryKLCWApi("xdl.app.ds.employee.experience", object.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        Log.e("empdebug", "goRequestRecommend=" + data);
                        // An empty body leaves the dialog open with no callback.
                        if (!TextUtils.isEmpty(data)) {
                            AutoRealResult autoRealResult = new Gson().fromJson(data, AutoRealResult.class);
                            // Code 0 is the success case. onSuccess runs before dismiss, the
                            // reverse of the order used on network failure.
                            if (autoRealResult.code == 0) {
                                mListener.onSuccess();
                                dismiss();
                            } else {
                                // Non-zero code: the server message is shown and the dialog
                                // closes, with neither listener method called.
                                BLToast.showToast(mContext, autoRealResult.message);
                                dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // An error message is shown only if it is non-empty. The dialog closes and
                        // onBack runs either way.
                        if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
                            BLToast.showToast(mContext, result.getErrorMessage());
                        }
                        dismiss();
                        mListener.onBack();
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * onSuccess fires only for a code 0 reply. onBack fires on cancel and on network failure,
     * never on a non-zero code.
     */
    public interface OnRequestSuccessListener {
        void onSuccess();

        void onBack();
    }
}
