/*
 * Runs a verification form screen for the activity it is given: it finds the activity's views,
 * keeps trimmed copies of the typed text, and enables the submit button only when the required
 * fields are filled. It also collects a front and a back picture from the camera or the gallery,
 * uploads them one after the other and then posts the whole form as JSON. KEY_SELECT_PIC decides
 * which slot an incoming picture fills, and each close button's view tag holds that slot's local
 * path, which is replaced by the upload result. The activity is expected to pass permission
 * results, the camera return and gallery paths into onRequestPermissionsResult, bindCameraPath and
 * bindStoragePath, and to call onDestroy. Submitting runs uploadImPtPic, then uploadImNtPic, then
 * sendAttestData, each step started from the previous step's success callback.
 */
package com.draterio.app.circle.attest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleAdsInfo;
import com.draterio.app.circle.bean.CircleResult;
import com.draterio.app.circle.upload.CircleUploadUtil;
import com.draterio.app.circle.util.CircleCustomText;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.circle.util.CircleFileUtil;
import com.draterio.app.circle.util.CirclePmsUtil;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.view.LwImageView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AttestManagerUi {

    /**
     * Held weakly so this helper does not keep the activity alive; onDestroy also sets the
     * reference itself to null, and isAlive checks both cases.
     */
    private WeakReference<AttestActivity> mContext;
    private EditText mEdName;
    private EditText mEdPhone;
    private EditText edCircleNameTwo;
    private EditText edCircleNameOne;
    private EditText edCircleIntroduceOne;
    private EditText edCircleIntroduceTwo;
    private TextView mTvProof;
    private EditText mEdProofNum;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private LinearLayout mLlPositive;
    private LwImageView mImPtSelect;
    private ImageView mImPtClose;
    private LinearLayout mLlNegative;
    private LwImageView mImNtSelect;
    private ImageView mImNtClose;
    private TextView mTvAddress;
    private TextView mTvRight;
    private CircleAdsInfo mAdsSelInfo;
    private LoadingProgressDialog mLoading;
    /**
     * Slot, "Positive" or "Negative", that the next returned picture goes into; showAttestPic sets
     * it before the picker opens and bindStoragePath reads it later.
     */
    private String KEY_SELECT_PIC;
    /**
     * Path returned when the camera intent is dispatched; bindCameraPath checks that a file exists
     * there before using it.
     */
    private String mCameraPath;
    /**
     * These five strings are trimmed copies of field text, kept current by initEdListener and sent
     * unchanged by sendAttestData.
     */
    private String mName;
    private String mPhone;
    private String mCircleIntroduceOne;
    private String mCircleNameOne;
    private String mProofNum;

    /**
     * The order matters: initView fills the view fields before initListener and initEdListener
     * attach listeners to them. bindView is separate and sets mAdsSelInfo, which shwAdsResult
     * reads.
     */
    public AttestManagerUi(AttestActivity activity) {
        mContext = new WeakReference<>(activity);
        initView();
        initListener();
        initEdListener();
    }

    private void initView() {
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mTvRight = getView(R.id.tv_right);
        edCircleIntroduceOne = getView(R.id.ed_circle_introduce_one);
        edCircleIntroduceTwo = getView(R.id.ed_circle_introduce_two);
        edCircleNameTwo = getView(R.id.ed_circle_name_two);
        edCircleNameOne = getView(R.id.ed_circle_name_one);
        mTvAddress = getView(R.id.tv_address);
        mTvProof = getView(R.id.tv_proof);
        mEdName = getView(R.id.ed_name);
        mEdPhone = getView(R.id.ed_phone);
        mEdProofNum = getView(R.id.ed_proof_num);
        mLlPositive = getView(R.id.ll_positive);
        mImPtSelect = getView(R.id.im_pt_select);
        mImPtClose = getView(R.id.im_pt_close);
        mLlNegative = getView(R.id.ll_negative);
        mImNtSelect = getView(R.id.im_nt_select);
        mImNtClose = getView(R.id.im_nt_close);
        // Created once with an empty message; showLoading reuses this one dialog for the whole
        // submit chain.
        mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
    }

    /**
     * The button is disabled here first, and the final setBtCheck recomputes its state from
     * whatever the fields already hold.
     */
    public void bindView() {
        mTvTitle.setText(mContext.get().getString(R.string.cl_attest));
        mTvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvRight, View.VISIBLE);
        mTvRight.setEnabled(false);
        mTvRight.setText("提交");
        // The front slot is the default until showAttestPic picks a slot.
        KEY_SELECT_PIC = "Positive";
        mAdsSelInfo = new CircleAdsInfo(mContext.get().getString(R.string.cl_mainland),
                mContext.get().getString(R.string.cl_attest_des), "1");
        setBtCheck();
    }

    private void initListener() {
        mLlBack.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            mContext.get().finish();
        });

        mTvAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shwAdsResult();
            }
        });

        mLlPositive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each picture area records its slot and opens the camera or gallery choice.
                showAttestPic("Positive");
            }
        });

        mImPtClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing a slot drops its tag, so that picture is neither uploaded nor sent;
                // isSendClick does not look at pictures, so the button state depends only on the
                // text fields.
                setPtClose(null);
                setBtCheck();
            }
        });

        mLlNegative.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAttestPic("Negative");
            }
        });

        mImNtClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setNtClose(null);
                setBtCheck();
            }
        });

        mTvRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A second guard on top of NoDoubleClickListener; the phone check uses mPhone, the
                // trimmed text.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (!CircleUtil.isMobileNo(mPhone)) {
                    BLToast.showToast(mContext.get(), "请输入正确的手机号码");
                    return;
                }

                // The dialog shown here is hidden by an upload failure callback or by
                // sendAttestData's onFinally.
                showLoading(true);
                uploadImPtPic();
            }
        });
    }

    /**
     * The slot is stored before the dialog because the picture comes back later through the
     * activity, into bindCameraPath or bindStoragePath.
     */
    private void showAttestPic(String choice) {
        KEY_SELECT_PIC = choice;
        CircleDlgUtil.showAttestPic(mContext.get(), new CircleDlgUtil.ICameraPic() {
            @Override
            public void onOpenCamera() {
                boolean isCameraAllow = CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_CAMERA);
                if (isCameraAllow) {
                    // The returned path is kept so bindCameraPath can find the captured file.
                    mCameraPath = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
                } else {
                    // These request codes must match the branches in onRequestPermissionsResult.
                    CirclePmsUtil.requestPermissions(mContext.get(), CirclePmsUtil.KEY_GROUP_CAMERA, CircleUtil.CIRCLE_CAMERA_KEY);
                }
            }

            @Override
            public void onOpenPhoto() {
                // Same pattern as the camera: without storage permission the request returns
                // through onRequestPermissionsResult, which opens the gallery if it was granted.
                boolean isStorageAllow = CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_STORAGE);
                if (isStorageAllow) {
                    CircleUtil.openStoragePic(mContext.get());
                } else {
                    CirclePmsUtil.requestPermissions(mContext.get(), CirclePmsUtil.KEY_GROUP_STORAGE, CircleUtil.CIRCLE_STORAGE_KEY);
                }
            }
        });
    }

    /**
     * Checks the permissions again through CirclePmsUtil instead of reading grantResults, and on
     * success resumes the action the user picked. On denial it shows only a toast while a
     * rationale should be shown; otherwise it also opens the app's settings screen.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CircleUtil.CIRCLE_CAMERA_KEY) {
            boolean isCameraAllow = CirclePmsUtil.hasPermission(mContext.get(), permissions);
            if (isCameraAllow) {
                mCameraPath = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
            } else {
                // After a denial, false here means the system will no longer ask, so the user is
                // sent to settings.
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[0]);
                if (showRequestPermission) {
                    BLToast.showToast(mContext.get(), "只有开启拍照权限才能获取身份验证.");
                } else {
                    BLToast.showToast(mContext.get(), "请到权限管理/开启拍照权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }
            }
        } else if (requestCode == CircleUtil.CIRCLE_STORAGE_KEY) {
            boolean isStorageAllow = CirclePmsUtil.hasPermission(mContext.get(), permissions);
            if (isStorageAllow) {
                CircleUtil.openStoragePic(mContext.get());
            } else {
                // The storage branch reads permissions[0] and permissions[1]. The storage request
                // is expected to carry two entries.
                boolean showRequestPermission0 = ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[0]);
                // A rationale for either permission counts as a plain denial; settings open only
                // when neither one has a rationale.
                if (showRequestPermission0
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[1])) {
                    BLToast.showToast(mContext.get(), "只有开启文件读/写权限才能获取身份验证.");
                } else {
                    BLToast.showToast(mContext.get(), "请到权限管理/开启文件读写权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }
            }
        }
    }

    /**
     * If no file exists at mCameraPath, nothing changes and the current slot keeps its picture.
     */
    public void bindCameraPath() {
        if (!CircleFileUtil.isFileExists(mContext.get(), mCameraPath)) {
            return;
        }

        bindStoragePath(mCameraPath);
    }

    public void bindStoragePath(String path) {
        // TextUtils.equals lets a null key match neither slot, in which case only setBtCheck runs.
        if (TextUtils.equals(KEY_SELECT_PIC, "Positive")) {
            CircleUtil.setPicUrl(mImPtSelect, path);
            setPtClose(path);
        } else if (TextUtils.equals(KEY_SELECT_PIC, "Negative")) {
            CircleUtil.setPicUrl(mImNtSelect, path);
            setNtClose(path);
        }

        setBtCheck();
    }

    /**
     * An empty slot is skipped, so the chain goes straight to the back picture. On failure the
     * chain stops, a toast shows if the page is alive, and the dialog hides.
     */
    public void uploadImPtPic() {
        String path = (String) mImPtClose.getTag();
        if (!TextUtils.isEmpty(path)) {
            CircleUploadUtil.onUploadPic(mContext.get(), path, new CircleUploadUtil.OnUploadListener() {
                @Override
                public void onSuccess(String result) {
                    // The tag now holds the upload result in place of the local path, and
                    // sendAttestData reads it from there.
                    mImPtClose.setTag(result);
                    uploadImNtPic();
                }

                @Override
                public void onFailure(String message) {
                    if (isAlive()) BLToast.showToast(mContext.get(), message);
                    showLoading(false);
                }
            });
        } else {
            uploadImNtPic();
        }
    }

    public void uploadImNtPic() {
        String path = (String) mImNtClose.getTag();
        // Same flow as the front picture: skip if empty, otherwise upload and continue from the
        // success callback.
        if (!TextUtils.isEmpty(path)) {
            // Once the page is gone the chain stops here: the upload needs its context.
            if (!isAlive()) {
                showLoading(false);
                return;
            }
            CircleUploadUtil.onUploadPic(mContext.get(), path, new CircleUploadUtil.OnUploadListener() {
                @Override
                public void onSuccess(String result) {
                    mImNtClose.setTag(result);
                    sendAttestData();
                }

                @Override
                public void onFailure(String message) {
                    if (isAlive()) BLToast.showToast(mContext.get(), message);
                    showLoading(false);
                }
            });
        } else {
            sendAttestData();
        }
    }

    /**
     * Builds the request body from the trimmed copies; typing " Ann " in the name field sends
     * "Ann". The second circle fields are added only when non-empty after trimming, so a name made
     * only of spaces is left out. A JSONException is printed and the partly filled object is still
     * sent.
     */
    public void sendAttestData() {
        JSONObject obj = new JSONObject();
        try {
            // The same member id fills user_code, create_user_id and last_update_user_id.
            obj.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            obj.put("user_real_name", mName);
            obj.put("mobile", mPhone);
            obj.put("identification_number", mProofNum);
            // The close buttons' tags hold the uploaded pictures' addresses by now.
            obj.put("front_certificate", mImPtClose.getTag());
            // A cleared slot has a null tag, and JSONObject.put with a null value removes the key,
            // so that certificate field is absent from the body.
            obj.put("back_certificate", mImNtClose.getTag());
            obj.put("circle_name1", mCircleNameOne);
            obj.put("circle_desc1", mCircleIntroduceOne );
            if (!TextUtils.isEmpty(edCircleNameTwo.getText().toString().trim())) {
                obj.put("circle_name2", edCircleNameTwo.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(edCircleIntroduceTwo.getText().toString().trim())) {
                obj.put("circle_desc2", edCircleIntroduceTwo.getText().toString().trim());
            }
            // Two separate clock reads, so the create and update times can differ by a
            // millisecond.
            obj.put("create_time", System.currentTimeMillis());
            obj.put("last_update_time", System.currentTimeMillis());
            obj.put("create_user_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("last_update_user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service name and "post" method are passed unchanged to the network helper.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppRealCertificationService.insertRealAuthentication", obj.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        // Once the page is gone the response is ignored; onFinally still hides the
                        // dialog, because showLoading does not need the activity.
                        if (!isAlive()) return;
                        try {
                            CircleResult cr = new Gson().fromJson(response, CircleResult.class);
                            // Code 0 closes the screen; any other code shows the server's message,
                            // and a null parse result shows the generic failure text.
                            if (cr != null && cr.code == 0) {
                                mContext.get().finish();
                            } else {
                                BLToast.showToast(mContext.get(), cr != null ? cr.message : "提交失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BLToast.showToast(mContext.get(), "提交失败");
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {
                        showLoading(false);
                    }
                });
    }

    public void shwAdsResult() {
        // The dialog opens at the current selection's pos; the picked entry replaces mAdsSelInfo
        // and updates the address and proof labels.
        CircleDlgUtil.showAddress(mContext.get(), mAdsSelInfo.pos, info -> {
            mAdsSelInfo = (CircleAdsInfo) info;
            mTvAddress.setText(mAdsSelInfo.name);
            mTvProof.setText(mAdsSelInfo.valueName);
            setBtCheck();
        });
    }

    /**
     * A non-empty path is stored in the tag and both the preview and the close button are shown.
     * An empty or null path clears the tag and hides both, which makes the upload skip this slot.
     */
    public void setNtClose(String path) {
        if (!TextUtils.isEmpty(path)) {
            mImNtClose.setTag(path);
            mImNtClose.setVisibility(View.VISIBLE);
            mImNtSelect.setVisibility(View.VISIBLE);
        } else {
            mImNtClose.setTag(null);
            mImNtClose.setVisibility(View.GONE);
            mImNtSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as setNtClose, for the front slot.
     */
    public void setPtClose(String path) {
        if (!TextUtils.isEmpty(path)) {
            mImPtClose.setTag(path);
            mImPtClose.setVisibility(View.VISIBLE);
            mImPtSelect.setVisibility(View.VISIBLE);
        } else {
            mImPtClose.setTag(null);
            mImPtClose.setVisibility(View.GONE);
            mImPtSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Five listeners store trimmed text for sendAttestData. The two second-circle listeners only
     * recheck the button, since sendAttestData reads those fields directly.
     */
    private void initEdListener() {
        mEdName.addTextChangedListener(new CircleCustomText(input -> {
            mName = input.trim();
            setBtCheck();
        }));

        mEdPhone.addTextChangedListener(new CircleCustomText(input -> {
            mPhone = input.trim();
            setBtCheck();
        }));

        edCircleNameOne.addTextChangedListener(new CircleCustomText(input -> {
            mCircleNameOne = input.trim();
            setBtCheck();
        }));

        edCircleIntroduceOne.addTextChangedListener(new CircleCustomText(input -> {
            mCircleIntroduceOne = input.trim();
            setBtCheck();
        }));

        mEdProofNum.addTextChangedListener(new CircleCustomText(input -> {
            mProofNum = input.trim();
            setBtCheck();
        }));

        edCircleIntroduceTwo.addTextChangedListener(new CircleCustomText(input -> setBtCheck()));

        edCircleNameTwo.addTextChangedListener(new CircleCustomText(input -> setBtCheck()));
    }

    /**
     * Name and phone are judged on their trimmed copies, while the circle fields are judged on raw
     * text. Example: second introduction "a" with an empty second name gives false, and both empty
     * gives true.
     */
    public boolean isSendClick() {
        if(TextUtils.isEmpty(mName)){
            return false;
        }
        if(TextUtils.isEmpty(mPhone)){
            return false;
        }

        if(TextUtils.isEmpty(edCircleIntroduceOne.getText().toString())){
            return false;
        }

        if(TextUtils.isEmpty(edCircleNameOne.getText().toString())){
            return false;
        }
        // The second circle is optional, but its name and introduction must be filled together
        String iOne = edCircleIntroduceTwo.getText().toString();
        String nOne = edCircleNameTwo.getText().toString();
        if(!TextUtils.isEmpty(iOne) && TextUtils.isEmpty(nOne)){
            return false;
        }
        if(TextUtils.isEmpty(iOne) && !TextUtils.isEmpty(nOne)){
            return false;
        }
        return true;
    }

    /**
     * Called after every field, picture or address change, so the button's enabled state and color
     * always follow isSendClick.
     */
    public void setBtCheck() {
        if (!isSendClick()) {
            mTvRight.setEnabled(false);
            mTvRight.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_999999));
        } else {
            mTvRight.setEnabled(true);
            mTvRight.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_333333));
        }
    }

    /**
     * The generic return type lets callers assign to any view type without a cast; a mismatched
     * layout type fails with ClassCastException at the assignment.
     */
    public <T extends View> T getView(int idRes) {
        return mContext.get().findViewById(idRes);
    }

    /**
     * Both checks are needed: onDestroy nulls the reference itself, and the collector can clear
     * the activity it points to.
     */
    private boolean isAlive() {
        return null != mContext && null != mContext.get();
    }

    /**
     * After this isAlive returns false, and the callbacks that check it stop touching the UI.
     */
    public void onDestroy() {
        mContext = null;
    }

    /**
     * Does nothing if the dialog was never created; checking isShowing makes repeated show or hide
     * calls harmless, and hiding uses cancel.
     */
    private void showLoading(boolean show) {
        if (null == mLoading) {
            return;
        }

        if (show) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }
}
