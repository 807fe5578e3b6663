/*
 * Builds a new circle or edits an existing one from a single form with a name, an introduction, a
 * required header image, an optional main image and a hide switch. onCreate must run initPst,
 * initView and then getIntentData in that order, because edit mode writes a Gson-parsed CircleInfo
 * from the "param" extra into the views. An image travels from the picker or camera to
 * onActivityResult, then to uploadUrl, then to setImageView. setImageView stores the uploaded URL
 * in mMainUrl or mHeaderUrl and swaps the add layout for the close icon. Submit re-checks login
 * and isCanPublishClick, builds a JsonObject and hands it to CreateCirclePresenter, which answers
 * through returnCreateState or returnUpdateState.
 */
package com.draterio.app.circle.circlemanager.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.Glide4Engine;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.circlemanager.contract.CreateCirclePresenter;
import com.draterio.app.circle.circlemanager.contract.view.CreateCircleView;
import com.draterio.app.circle.upload.CircleUploadUtil;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.circle.util.CircleFileUtil;
import com.draterio.app.circle.util.CirclePmsUtil;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

/**
 * 创建圈子
 */
public class CreateCircleActivity extends AppCompatActivity implements CreateCircleView {
    /**
     * Slot codes for the main and header images. They double as picker request codes, so
     * onActivityResult reads the slot straight from requestCode.
     */
    private final int GET_MAIM_CODE = 100;
    private final int GET_HEADER_CODE = 101;
    /**
     * Remembers which slot the camera shot belongs to, because the camera result comes back under
     * CIRCLE_CAMERA_CODE and carries no slot.
     */
    private int mOpenCameraCode = GET_MAIM_CODE;
    private TextView tvTitle;
    private TextView tvCircleNameCount;
    private TextView tvCircleIntroCount;
    private EditText etCircleName;
    private EditText etCircleIntro;
    private Switch switchHide;
    private LinearLayout llPicPositive;
    private LinearLayout llPicNegative;
    private ImageView ivMainCircle;
    private ImageView ivHeaderCircle;
    private RoundTextView tvSubmit;
    private ImageView ivNgClose;
    private ImageView ivPtClose;
    /**
     * Path returned when the camera intent is sent; it is uploaded from onActivityResult once the
     * camera reports RESULT_OK.
     */
    private String mCameraPath;

    /**
     * Circle being edited, set only when the "type" extra equals "edit". updateSubmit reads
     * circle_code and the image resource codes from it and does nothing while it is null.
     */
    private CircleInfo mEditInfo;
    private CreateCirclePresenter mPresenter;
    /**
     * Launch mode from the "type" extra. "edit" sends submit to updateSubmit; any other value,
     * null included, sends it to saveSubmit.
     */
    private String mInType;

    private LoadingProgressDialog mLoading;
    /**
     * Uploaded image URLs, set back to null when a close icon clears the slot. mHeaderUrl is one
     * of the publish conditions; mMainUrl is not.
     */
    private String mHeaderUrl;
    private String mMainUrl;
    private String mCircleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are attached last, so the text set in edit mode does not fire the watchers;
        // the header branch of setImageView calls checkPublish itself instead.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_activity_create_circle);
        LwUMPushUtil.onAppStart(this);
        initPst();
        initView();
        getIntentData();
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new CreateCirclePresenter(this);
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
        tvTitle = findViewById(R.id.tv_title);
        tvCircleNameCount = findViewById(R.id.tv_cl_name_count);
        tvCircleIntroCount = findViewById(R.id.tv_cl_intro_count);
        etCircleName = findViewById(R.id.et_cl_name);
        etCircleIntro = findViewById(R.id.et_cl_intro);
        switchHide = findViewById(R.id.switch_hide);
        llPicPositive = findViewById(R.id.ll_pic_positive);
        llPicNegative = findViewById(R.id.ll_pic_negative);
        ivMainCircle = findViewById(R.id.iv_main_circle);
        ivHeaderCircle = findViewById(R.id.iv_header_circle);
        ivNgClose = findViewById(R.id.iv_ng_close);
        ivPtClose = findViewById(R.id.iv_pt_close);
        tvSubmit = findViewById(R.id.tv_submit);
        if (mLoading == null) {
            // Created once here and shown only around image uploads in uploadUrl.
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }
    }

    private void initData() {

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mInType = intent.getStringExtra("type");
        if (TextUtils.equals(mInType, "edit")) {
            // Parses the "param" extra as JSON into CircleInfo; setEditView returns early if this
            // yields null.
            mEditInfo = new Gson().fromJson(getIntent().getStringExtra("param"), CircleInfo.class);
            setEditView(mEditInfo);
            tvTitle.setText(getString(R.string.cl_edit_circle));
            tvSubmit.setText("保存");
        } else {
            tvTitle.setText(getString(R.string.cl_create_circle));
            tvSubmit.setText("发布");
        }
    }

    private void setEditView(CircleInfo info) {
        if (info == null) {
            return;
        }
        // The counters use the same format as the text watchers, e.g. a 6-character name shows
        // "6/15".
        if (!TextUtils.isEmpty(info.circle_name)) {
            etCircleName.setText(info.circle_name);
            etCircleName.setSelection(info.circle_name.length());
            tvCircleNameCount.setText(info.circle_name.length() + "/15");
        }

        if (!TextUtils.isEmpty(info.circle_description)) {
            etCircleIntro.setText(info.circle_description);
            // The cursor is moved to the end only when the description has at most 500 characters.
            // The counter still shows the full length, e.g. "620/500".
            if (info.circle_description.length() <= 500) {
                etCircleIntro.setSelection(info.circle_description.length());
            }
            tvCircleIntroCount.setText(info.circle_description.length() + "/500");
        }

        if (!TextUtils.isEmpty(info.circle_main_url)) {
            setImageView(GET_MAIM_CODE, info.circle_main_url);
        }

        if (!TextUtils.isEmpty(info.circle_head_url)) {
            setImageView(GET_HEADER_CODE, info.circle_head_url);
        }

        // circle_status "0" maps to a checked switch, and both submit paths write "0" when it is
        // checked and "1" otherwise.
        switchHide.setChecked(TextUtils.equals("0", info.circle_status));
    }

    private void setImageView(int type, String url) {
        ImageView image;
        if (type == GET_MAIM_CODE) {
            image = ivMainCircle;
        } else {
            image = ivHeaderCircle;
        }
        // The https: scheme is rewritten to http: before loading, and a null or empty url is
        // loaded as an empty string.
        Glide.with(this)
                .load(TextUtils.isEmpty(url) ? "" : url.replace("https:", "http:"))
                .placeholder(R.color.cl_F7F7F7)
                .error(R.color.cl_F7F7F7)
                .into(image);

        // Only a null url counts as a cleared slot: the close icon hides and the add layout
        // returns. Any other value, even an empty string, hides the add layout and shows the close
        // icon.
        if (type == GET_MAIM_CODE) {
            mMainUrl = url;
            if (url == null) {
                ivNgClose.setVisibility(View.GONE);
                llPicNegative.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llPicNegative, View.VISIBLE);
            } else {
                llPicNegative.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) llPicNegative, View.GONE);
                ivNgClose.setVisibility(View.VISIBLE);
            }
        } else {
            mHeaderUrl = url;
            // Only the header branch refreshes the submit colour, since the header URL is one of
            // the three publish conditions.
            checkPublish();
            if (url == null) {
                ivPtClose.setVisibility(View.GONE);
                llPicPositive.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) llPicPositive, View.VISIBLE);
            } else {
                llPicPositive.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) llPicPositive, View.GONE);
                ivPtClose.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        etCircleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter and submit colour update after every edit, e.g. typing a third character
                // shows "3/15".
                tvCircleNameCount.setText(s.length() + "/15");
                checkPublish();
            }
        });
        etCircleIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCircleIntroCount.setText(s.length() + "/500");
                checkPublish();
            }
        });

        // Both submit paths rerun checkInput, so the colour set by checkPublish only hints at
        // readiness; a click with missing fields sends nothing.
        tvSubmit.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (TextUtils.equals("edit", mInType)) {
                updateSubmit();
            } else {
                saveSubmit();
            }
        });

        llPicNegative.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            getImage(GET_MAIM_CODE);
        });
        llPicPositive.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            getImage(GET_HEADER_CODE);
        });

        // Tapping a loaded image only records the click. A new image is picked through the add
        // layouts after a close icon clears the slot.
        ivMainCircle.setOnClickListener(view -> VdsAgent.lambdaOnClick(view));
        ivHeaderCircle.setOnClickListener(view -> VdsAgent.lambdaOnClick(view));

        // Close icons clear their slot by passing null, which brings back that slot's add layout.
        ivNgClose.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            setImageView(GET_MAIM_CODE, null);
        });
        ivPtClose.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            setImageView(GET_HEADER_CODE, null);
        });
    }

    /**
     * Shows the camera-or-gallery dialog for one slot. Without the needed permission it only
     * requests it, under CIRCLE_CAMERA_KEY or CIRCLE_STORAGE_KEY, and opens nothing.
     */
    private void getImage(int code) {
        CircleDlgUtil.showAttestPic(this, new CircleDlgUtil.ICameraPic() {
            @Override
            public void onOpenCamera() {
                if (CirclePmsUtil.hasPermission(CreateCircleActivity.this, CirclePmsUtil.KEY_GROUP_CAMERA)) {
                    // Must be set before the camera launches so the shot is routed to this slot
                    // when the result arrives.
                    mOpenCameraCode = code;
                    // The camera's request code is kept apart from the slot codes so
                    // onActivityResult can tell a camera shot from a gallery pick.
                    mCameraPath = CircleFileUtil.dispatchTakePictureIntent(CreateCircleActivity.this, CircleUtil.CIRCLE_CAMERA_CODE);
                } else {
                    CirclePmsUtil.requestPermissions(CreateCircleActivity.this, CirclePmsUtil.KEY_GROUP_CAMERA, CircleUtil.CIRCLE_CAMERA_KEY);
                }
            }

            @Override
            public void onOpenPhoto() {
                if (CirclePmsUtil.hasPermission(CreateCircleActivity.this, CirclePmsUtil.KEY_GROUP_STORAGE)) {
                    openStoragePic(code);
                } else {
                    CirclePmsUtil.requestPermissions(CreateCircleActivity.this, CirclePmsUtil.KEY_GROUP_STORAGE, CircleUtil.CIRCLE_STORAGE_KEY);
                }
            }
        });
    }

    /**
     * Sets the submit background to cl_FFE100 when isCanPublishClick passes and to cl_FFF6B3
     * otherwise; the button stays clickable in both states.
     */
    public void checkPublish() {
        if (isCanPublishClick()) {
            tvSubmit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.cl_FFE100));
        } else {
            tvSubmit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.cl_FFF6B3));
        }
    }

    /**
     * Publishing needs a non-empty name, a non-empty introduction and a non-empty header URL; the
     * main image is optional. Nothing is trimmed, so whitespace-only text counts as filled.
     */
    public boolean isCanPublishClick() {
        if (TextUtils.isEmpty(etCircleName.getText().toString())) {
            return false;
        } else if (TextUtils.isEmpty(etCircleIntro.getText().toString())) {
            return false;
        } else {
            if (TextUtils.isEmpty(mHeaderUrl)) {
                return false;
            }
        }
        return true;
    }

    private void openStoragePic(int requestCode) {
        // Single image only. The picker result comes back on the given slot code, which
        // onActivityResult reads as GET_MAIM_CODE or GET_HEADER_CODE.
        Matisse.from(CreateCircleActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())
                .forResult(requestCode);
    }

    /**
     * 保存提交
     */
    private void saveSubmit() {
        if (!checkInput()) {
            return;
        }

        // Member id and token come from MemberInfoUtil, and circle_type, is_recommend and
        // circle_weight are fixed values. A missing main image goes out as JSON null, because
        // Gson's addProperty stores a null string as JsonNull.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("circle_name", etCircleName.getText().toString());
        jsonObject.addProperty("circle_description", etCircleIntro.getText().toString());
        jsonObject.addProperty("circle_master_account", MemberInfoUtil.getMemberUsrNumId());
        jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());


        jsonObject.addProperty("circle_main_picture_url", mMainUrl);
        jsonObject.addProperty("circle_head_picture_url", mHeaderUrl);
        jsonObject.addProperty("circle_status", switchHide.isChecked() ? "0" : "1");
        jsonObject.addProperty("circle_type", 1);
        jsonObject.addProperty("is_recommend", 0);
        jsonObject.addProperty("circle_weight", "0");
        mPresenter.createCircle(jsonObject);
    }

    /**
     * 更新提交
     */
    private void updateSubmit() {
        if (mEditInfo == null) {
            return;
        }

        if (!checkInput()) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // Unlike creation, no access_token is added, and the existing main_img_resource_code is
        // always sent.
        jsonObject.addProperty("circle_code", mEditInfo.circle_code);
        jsonObject.addProperty("circle_name", etCircleName.getText().toString());
        jsonObject.addProperty("circle_description", etCircleIntro.getText().toString());
        jsonObject.addProperty("circle_master_account", MemberInfoUtil.getMemberUsrNumId());
        jsonObject.addProperty("main_img_resource_code", mEditInfo.main_img_resource_code);
        // Header fields go out only when the URL differs from the loaded one. An unchanged header
        // omits both head_img_resource_code and circle_head_picture_url.
        if (!TextUtils.equals(mHeaderUrl, mEditInfo.circle_head_url)) {//修改了头像图
            jsonObject.addProperty("head_img_resource_code", mEditInfo.head_img_resource_code);
            jsonObject.addProperty("circle_head_picture_url", mHeaderUrl);
        }
        // The main URL is always sent, with null or empty collapsed to "", so a cleared main image
        // arrives as an empty string rather than JSON null.
        if (TextUtils.isEmpty(mMainUrl)) {
            jsonObject.addProperty("circle_main_picture_url", "");
        } else {
            jsonObject.addProperty("circle_main_picture_url", mMainUrl);
        }
        jsonObject.addProperty("circle_status", switchHide.isChecked() ? "0" : "1");
        jsonObject.addProperty("circle_type", 1);
        jsonObject.addProperty("is_recommend", 0);
        jsonObject.addProperty("circle_weight", "0");
        mPresenter.updateCircle(jsonObject);
    }

    private boolean checkInput() {
        // When not logged in, it opens the login screen and aborts. The form keeps its contents,
        // so submit can be tapped again after returning.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(CreateCircleActivity.this);
            return false;
        }

        if (!isCanPublishClick()) {
            return false;
        }
        return true;
    }

    @Override
    public void returnCreateState(boolean success) {
        if (success) {
            BLToast.showToast(CreateCircleActivity.this, "创建圈子成功");
            finish();
        } else {
            BLToast.showToast(CreateCircleActivity.this, "创建圈子失败");
        }
    }

    @Override
    public void returnUpdateState(boolean success) {
        if (success) {
            BLToast.showToast(CreateCircleActivity.this, "修改圈子成功");
            finish();
        } else {
            BLToast.showToast(CreateCircleActivity.this, "修改圈子失败");
        }
    }

    /**
     * Uploads a local image and, on success, shows it in the slot named by requestCode. Both
     * callbacks are posted to the UI thread because they touch views and the dialog. A failure
     * only closes the dialog and leaves the slot as it was. An empty path returns before the
     * dialog opens.
     */
    private void uploadUrl(int requestCode, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mLoading.show();
        CircleUploadUtil.onUploadPic(this, path, new CircleUploadUtil.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                runOnUiThread(() -> {
                    mLoading.cancel();
                    if (requestCode == GET_MAIM_CODE) {
                        setImageView(requestCode, url);
                    } else {
                        setImageView(requestCode, url);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> mLoading.cancel());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result arrives under its slot code, and the first Matisse path is used because
        // maxSelectable is 1. A camera result arrives under CIRCLE_CAMERA_CODE and uses the path
        // and slot saved when the camera was opened. Any result other than RESULT_OK is ignored.
        if ((requestCode == GET_HEADER_CODE || requestCode == GET_MAIM_CODE) && resultCode == Activity.RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            String url = mSelected.get(0);
            uploadUrl(requestCode, url);
        } else if (requestCode == CircleUtil.CIRCLE_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            uploadUrl(mOpenCameraCode, mCameraPath);
        }
    }
}
