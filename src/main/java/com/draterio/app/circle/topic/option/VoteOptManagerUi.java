/*
 * Runs the screen for editing one vote option: a description typed into a text field and an
 * optional image picked from the gallery or taken with the camera. The option arrives as JSON and
 * is parsed into mTopicVote. The trimmed description is kept in mTopDepictName, and the current
 * image path is stored as the tag of the close icon. Saving either uploads a local image first or
 * keeps the path as it is, writes both values into the vote, and finishes the activity.
 * onSetResult then sends the vote back as JSON through CC to the caller named by mCallId.
 */
package com.draterio.app.circle.topic.option;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.upload.CircleUploadUtil;
import com.draterio.app.circle.util.CircleCustomText;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.circle.util.CircleFileUtil;
import com.draterio.app.circle.util.CirclePmsUtil;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.view.LwImageView;

import java.lang.ref.WeakReference;

public class VoteOptManagerUi {

    /**
     * Held weakly so the manager does not keep the activity alive. Most methods call get() on it
     * directly.
     */
    private WeakReference<VoteOptionsActivity> mContext;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private EditText mEdTopDepict;
    private TextView mTvDepictLen;
    private LinearLayout mLlPhotoPic;
    private TextView mTvOptDes;
    private FrameLayout mFrTopicPic;
    private LwImageView mLwTopicPic;
    private ImageView mImPicClose;
    private TextView mTvOptDetail;
    private TextView mTvSave;
    private ClTopicVoteDtl mTopicVote;
    private String mTopDepictName;
    private String mCameraPath;
    private LoadingProgressDialog mLoading;

    public VoteOptManagerUi(VoteOptionsActivity context) {
        mContext = new WeakReference<>(context);
        // Listeners are attached here, before the activity calls bindView, so the text watcher
        // already sees the saved name when bindView puts it into the field.
        initView();
        initListener();
        initEdListener();
    }

    private void initView() {
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mEdTopDepict = getView(R.id.ed_top_depict);
        mTvDepictLen = getView(R.id.tv_depict_len);
        mLlPhotoPic = getView(R.id.ll_photo_pic);
        mTvOptDes = getView(R.id.tv_opt_des);
        mFrTopicPic =getView( R.id.fr_topic_pic);
        mLwTopicPic = getView(R.id.lw_topic_pic);
        mImPicClose = getView(R.id.im_pic_close);
        mTvOptDetail = getView(R.id.tv_opt_detail);
        mTvSave = getView(R.id.tv_save);

        // Built once, with an empty message, and shown only while an upload runs.
        mLoading =  LoadingProgressDialog.createDialog(mContext.get(), "");
    }

    public void bindView(String jsonStr){
        mTvTitle.setText("添加投票选项");
        mTvOptDes.setText("上传投票图片");
        CircleUtil.onSetTitleColor(mTvOptDetail, "内容描述");
        if(!TextUtils.isEmpty(jsonStr)){
            Gson gson = new Gson();
            // mTopicVote is assigned only here, and every later read of vote_name, vote_main_img
            // or mCallId goes through it.
            mTopicVote = gson.fromJson(jsonStr, ClTopicVoteDtl.class);
        }
        if(!TextUtils.isEmpty(mTopicVote.vote_name)){
            mEdTopDepict.setText(mTopicVote.vote_name);
        }else{
            mEdTopDepict.setText("");
        }
        // A saved image URL shows the preview; an empty one shows the picker instead.
        bindStoragePath(mTopicVote.vote_main_img);
    }

    private void initListener() {
        // 返回
        mLlBack.setOnClickListener(v -> mContext.get().finish());

        // 上传投票图片
        mLlPhotoPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPhotoPic();
            }
        });

        // 点击关闭
        mImPicClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setPtClose(null);
            }
        });

        // 保存数据
        mTvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // mTopDepictName is the trimmed text, so a description of only spaces counts as
                // empty.
                if(TextUtils.isEmpty(mTopDepictName)){
                    BLToast.showToast(mContext.get(), "请添加内容描述");
                    return;
                }
                mTopicVote.vote_name = mTopDepictName;
                // The tag is the path last given to setPtClose, or null after the close icon was
                // tapped.
                String picUrl = (String)mImPicClose.getTag();
                if(!CircleUtil.onNotUpload(picUrl)){
                    // The dialog is hidden again in both upload callbacks.
                    showLoading(true);
                    uploadTopicPic((String)mImPicClose.getTag());
                }else{
                    // Here picUrl is empty or null, which clears any earlier image on the vote, or
                    // the network address of an image uploaded before, which is kept.
                    mTopicVote.vote_main_img = picUrl;
                    // Finishing leads to onDestroy, where onSetResult sends the updated vote back.
                    mContext.get().finish();
                    BLToast.showToast(mContext.get(), "保存成功");
                }

            }
        });
    }

    private void showPhotoPic() {
        CircleDlgUtil.showAttestPic(mContext.get(), new CircleDlgUtil.ICameraPic() {
            @Override
            public void onOpenCamera() {
                if(CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_CAMERA)){
                    // The request code must match the camera branch in
                    // VoteOptionsActivity.onActivityResult; the returned path is kept for
                    // bindCameraPath.
                    mCameraPath = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
                }else{
                    // The answer comes back through the activity to onRequestPermissionsResult
                    // under CIRCLE_CAMERA_KEY.
                    CirclePmsUtil.requestPermissions(mContext.get(),CirclePmsUtil.KEY_GROUP_CAMERA,CircleUtil.CIRCLE_CAMERA_KEY);
                }
            }

            @Override
            public void onOpenPhoto() {
                if(CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_STORAGE)){
                    // The activity's onActivityResult takes the gallery result under
                    // CIRCLE_STORAGE_CODE.
                    CircleUtil.openStoragePic(mContext.get());
                }else{
                    CirclePmsUtil.requestPermissions(mContext.get(),CirclePmsUtil.KEY_GROUP_STORAGE,CircleUtil.CIRCLE_STORAGE_KEY);
                }
            }
        });
    }

    /** 权限回调结果 **/
    public void onRequestPermissionsResult(int code, String[] rights, int[] grantResults) {
        // On a grant, the camera is opened right away, so the user does not have to tap again.
        if(code == CircleUtil.CIRCLE_CAMERA_KEY){
            if(CirclePmsUtil.hasPermission(mContext.get(), rights)){
                mCameraPath = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
            }else{
                // A rationale of true means the user can still be asked again, so only a hint is
                // shown. Otherwise the app settings page is opened.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), rights[0])) {
                    BLToast.showToast(mContext.get(), "只有开启拍照权限才能获取身份验证.");
                } else {
                    BLToast.showToast(mContext.get(), "请到权限管理/开启拍照权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }
            }
        }else if(code == CircleUtil.CIRCLE_STORAGE_KEY){
            if(CirclePmsUtil.hasPermission(mContext.get(), rights)){
                CircleUtil.openStoragePic(mContext.get());
            }else{
                // The storage group is checked through two entries, so rights must hold at least
                // two permissions here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), rights[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), rights[1])) {
                    BLToast.showToast(mContext.get(), "只有开启文件读/写权限才能获取身份验证.");
                } else {
                    BLToast.showToast(mContext.get(), "请到权限管理/开启文件读写权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }
            }
        }
    }

    /** 相机数据 **/
    public void bindCameraPath() {
        // When nothing exists at the saved capture path, the preview is left unchanged.
        if( !CircleFileUtil.isFileExists(mContext.get(), mCameraPath) ) return;
        bindStoragePath(mCameraPath);
    }

    /** 图片路径 **/
    public void bindStoragePath(String path){
        CircleUtil.setPicUrl(mLwTopicPic, path);
        // Also stores the path as the tag that the save button reads.
        setPtClose(path);
    }

    /** 上传图片 **/
    public void uploadTopicPic(String path){
        // The result arrives through callbacks, each of which switches to the UI thread before
        // touching views or the dialog.
        CircleUploadUtil.onUploadPic(mContext.get(), path, new CircleUploadUtil.OnUploadListener(){

            @Override
            public void onSuccess(String pathUrl) {
                mContext.get().runOnUiThread(()->{
                    showLoading(false);
                    // Only a successful upload replaces the vote's image with the returned network
                    // address.
                    mTopicVote.vote_main_img = pathUrl;
                    mContext.get().finish();
                    BLToast.showToast(mContext.get(), "保存成功");
                });
            }

            @Override
            public void onFailure(String pathUrl) {
                mContext.get().runOnUiThread(()->{
                    showLoading(false);
                    // A failed upload keeps the page open with its message and the vote's image as it was.
                    BLToast.showToast(mContext.get(), pathUrl);
                });
            }
        });
    }

    /** 图片路径 **/
    public void setPtClose(String path) {
        // The screen toggles between two states. With a path such as "/sdcard/a.jpg", the preview
        // and close icon show and the picker hides. With null or "", the reverse happens and the
        // tag is cleared.
        if (!TextUtils.isEmpty(path)) {
            mImPicClose.setTag(path);
            mImPicClose.setVisibility(View.VISIBLE);
            mFrTopicPic.setVisibility(View.VISIBLE);
            mLlPhotoPic.setVisibility(View.GONE);
        } else {
            mImPicClose.setTag(null);
            mImPicClose.setVisibility(View.GONE);
            mFrTopicPic.setVisibility(View.GONE);
            mLlPhotoPic.setVisibility(View.VISIBLE);
        }
    }

    private void initEdListener() {
        mEdTopDepict.addTextChangedListener(new CircleCustomText(content -> {
            mTopDepictName = content.trim();
            // The counter shows the trimmed length against 8; for example, "  abc " gives "3/8".
            mTvDepictLen.setText(mTopDepictName.length() + "/8");
        }));
    }

    public <T extends View> T getView(int id) {
        // The cast is unchecked, so T is whatever type the caller assigns to. An id whose view has
        // another type fails with a ClassCastException.
        return (T) (mContext.get().findViewById(id));
    }

    public void onDestroy() {
        // onSetResult does not use mContext, so clearing it first does not affect the result sent.
        mContext = null;
        onSetResult();
    }

    /** 数据回调 **/
    public void onSetResult() {
        // A result is sent only when a vote was parsed, it names a caller, and a description has
        // been entered.
        if(mTopicVote == null ) return;
        if(TextUtils.isEmpty(mTopicVote.mCallId)) return;
        if(TextUtils.isEmpty(mTopDepictName)) return;
        Gson gson = new Gson();
        // The caller receives the whole vote, including vote_name and vote_main_img, under the key
        // "data".
        CC.sendCCResult(mTopicVote.mCallId, CCResult.success("data", gson.toJson(mTopicVote)));
    }

    /** 加载框 **/
    private void showLoading(boolean isShow) {
        if (mLoading == null) {
            return;
        }
        if (isShow) {
            // The dialog is shown only when hidden and cancelled only when showing, so repeated
            // calls have no further effect.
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
