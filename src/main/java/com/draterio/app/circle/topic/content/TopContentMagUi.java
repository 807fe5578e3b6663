/*
 * Drives the create-or-edit form for a content topic, using views looked up in the host activity.
 * bindView picks edit mode when given a non-empty JSON argument and create mode otherwise. Two
 * PreLoader listeners then fill the form with the topic details and the circle list. Each input
 * change calls setBtCheck, which runs isSendClick; that both enables the save button and copies
 * the picture path and dates into the fields onUpdateTopicData sends. Saving uploads a local
 * picture first, then posts the topic. The activity drives this class through its public methods:
 * permission results, picture paths and onDestroy.
 */
package com.draterio.app.circle.topic.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleResult;
import com.draterio.app.circle.bean.ClCircleData;
import com.draterio.app.circle.bean.ClCircleInfo;
import com.draterio.app.circle.bean.ClCircleResult;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicCtVtResult;
import com.draterio.app.circle.topic.load.ClCirclesLoader;
import com.draterio.app.circle.topic.load.TopicInfoLoader;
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
import com.draterio.app.lib.widget.picker.TimePickerUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容话题的界面
 */
public class TopContentMagUi {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private ImageView mImShare;
    private ImageView mImDelete;

    private EditText mEdCircleName;
    private RelativeLayout mRlCircle;
    private ImageView mImSelect;

    private EditText mEdTopTme;
    private TextView mTvTmeLen;

    private EditText mEdTopDepict;
    private TextView mTvDepictLen;

    private LinearLayout mLlPhotoPic;
    private FrameLayout mFrTopicPic;
    private LwImageView mLwTopicPic;
    private ImageView mImPicClose;

    private TextView mCircleTitle;
    private TextView mTvTmeTitle;
    private TextView mTvImgTitle;
    private TextView mTvValidTitle;

    private TextView mTvBeginTime;
    private TextView mTvEndTime;
    private TextView mTvTimeDes;

    private Switch mSwitchStatus;
    private TextView mTvSave;

    /**
     * The activity is held weakly, and onDestroy clears this field. Any callback that runs after
     * onDestroy would then hit a null reference, so callbacks check it before using it.
     */
    private WeakReference<TopicContentAvy> mContext;
    /**
     * Key returned by preLoad; bindView listens under it, so it must come from the same preLoad
     * call that started the loaders.
     */
    private final int mKey;

    /**
     * Topic details from the TopicInfoLoader result; stays null until that data arrives.
     */
    private ClTopicCtVtDtl mTopicCtVt;
    private LoadingProgressDialog mLoading;
    /**
     * Component call id read from the bindView JSON; when set, a successful delete reports success
     * to it through CC.sendCCResult.
     */
    private String mCallId;
    /**
     * Empty means a new topic, which makes onUpdateTopicData add releases_user and topic_type.
     */
    private String mTopicCode;

    /**
     * Last circle picked in the popup; its pos preselects that row next time, 0 when nothing has
     * been picked.
     */
    private ClCircleInfo mCircleInfo;
    private List<ClCircleInfo> mCirclelist;
    /**
     * File path handed out for the camera photo, checked later by bindCameraPath.
     */
    private String mTopicImg;
    private String mTopicTitle;
    private String mTopicDesc;
    /**
     * Copied from the close button's tag by isSendClick, then replaced with the returned path
     * after a successful upload.
     */
    private String mTopicPic;
    private String mBeginTime;
    private String mEndTime;
    /**
     * "0" when the switch is checked and "1" otherwise, so the default "1" matches an unchecked
     * switch.
     */
    private String mTopicStatus = "1";

    /**
     * initView must run before the listener setup, because both attach to the views it stores; the
     * activity's layout must already be set for the lookups to succeed.
     */
    public TopContentMagUi(TopicContentAvy activity, int key) {

        mContext = new WeakReference<>(activity);
        mKey = key;
        initView();
        initListener();
        initEdListener();
    }

    private void initView() {

        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mImShare = getView(R.id.im_share);
        mImDelete = getView(R.id.im_delete);

        mEdCircleName = getView(R.id.ed_circle_name);
        mRlCircle = getView(R.id.rl_circle);
        mImSelect = getView(R.id.im_select);

        mCircleTitle = getView(R.id.tv_circle_title);

        mEdTopTme = getView(R.id.ed_top_tme);
        mTvTmeLen = getView(R.id.tv_tme_len);

        mEdTopDepict = getView(R.id.ed_top_depict);
        mTvDepictLen = getView(R.id.tv_depict_len);

        mLlPhotoPic = getView(R.id.ll_photo_pic);
        mFrTopicPic = getView(R.id.fr_topic_pic);
        mLwTopicPic = getView(R.id.lw_topic_pic);
        mImPicClose = getView(R.id.im_pic_close);

        mTvBeginTime = getView(R.id.tv_start_time);
        mTvEndTime = getView(R.id.tv_end_time);
        mTvTimeDes = getView(R.id.tv_time_des);

        mSwitchStatus = getView(R.id.sw_circle);
        mTvSave = getView(R.id.tv_save);

        mTvTmeTitle = getView(R.id.tv_tme_title);
        mTvImgTitle = getView(R.id.tv_img_title);
        mTvValidTitle = getView(R.id.tv_valid_title);

        // Created once here; showLoading returns early if it is null.
        mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
    }

    /**
     * The argument is JSON parsed into ClTopicCtVtDtl, once for mCallId and once for topic_code.
     * In create mode the title reads "新建内容话题", the button reads "发布", the share and delete icons
     * keep their layout state and the circle row stays selectable.
     */
    public void bindView(String topicCode) {

        if (!TextUtils.isEmpty(topicCode)) {
            mCallId = new Gson().fromJson(topicCode, ClTopicCtVtDtl.class).mCallId;
            mTopicCode = new Gson().fromJson(topicCode, ClTopicCtVtDtl.class).topic_code;
        }

        if (!TextUtils.isEmpty(topicCode)) {

            mTvTitle.setText("内容话题");
            mTvSave.setText("保存");

            mImShare.setVisibility(View.VISIBLE);
            mImDelete.setVisibility(View.VISIBLE);
            mImSelect.setVisibility(View.GONE);

            // In edit mode the circle can't change, so the row is disabled and its select arrow
            // hidden.
            mRlCircle.setEnabled(false);//圈子不能被选择
            mRlCircle.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.cl_item_shape));
            mRlCircle.setPadding(0, 5, 10, 5);

        } else {

            mTvTitle.setText("新建内容话题");
            mTvSave.setText("发布");
        }

        CircleUtil.onSetTitleColor(mCircleTitle, "关联圈子");
        CircleUtil.onSetTitleColor(mTvTmeTitle, "话题主题");
        CircleUtil.onSetTitleColor(mTvImgTitle, "话题主图");
        CircleUtil.onSetTitleColor(mTvValidTitle, "有效期");

        // keyInGroup picks which loader's result this listener receives from the group registered
        // under mKey.
        PreLoader.listenData(mKey, new GroupedDataListener<ClTopicCtVtResult>() {

            @Override
            public String keyInGroup() {
                return "TopicInfoLoader";
            }

            @Override
            public void onDataArrived(final ClTopicCtVtResult result) {

                // A failed result shows its message; a null result is dropped silently and the
                // form stays empty.
                if (null == result || result.code != 0 || null == result.data) {
                    if (null != result) {
                        BLToast.showToast(mContext.get(), result.message);
                    }
                    return;
                }

                mTopicCtVt = result.data;
                // Taking the code from the server data means a later save updates this topic
                // rather than creating one.
                mTopicCode = mTopicCtVt.topic_code;
                setTopicData();
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<ClCircleResult>() {
            @Override
            public String keyInGroup() {
                return "Cl_Circle_List_Loader";
            }

            @Override
            public void onDataArrived(final ClCircleResult result) {

                if (null == result) return;
                if (result.code != 0 || null == result.data) return;

                ClCircleData clCircleData = result.data;
                if (null == clCircleData.list || clCircleData.list.size() == 0) return;

                // The list is filtered by CircleUtil.deleteOffShellData. When exactly one circle
                // remains it is filled in directly, with its circle_code on the tag that
                // onUpdateTopicData sends. If the list is empty, mCirclelist stays null.
                mCirclelist = CircleUtil.deleteOffShellData(clCircleData.list);
                if (1 == mCirclelist.size()) {
                    mEdCircleName.setText(mCirclelist.get(0).circle_name);
                    mEdCircleName.setTag(mCirclelist.get(0).circle_code);
                }
            }
        });
    }

    /**
     * Copies the loaded topic into the form. mTopicTitle and mTopicDesc are not set here; they
     * come from the text listeners added in initEdListener.
     */
    private void setTopicData() {

        mEdCircleName.setText(mTopicCtVt.circle_name);
        mEdCircleName.setTag(mTopicCtVt.circle_code);

        mEdTopTme.setText(mTopicCtVt.topic_title);
        // Puts the cursor at the end of the title; topic_title must be non-null here.
        mEdTopTme.setSelection(mTopicCtVt.topic_title.length());
        mEdTopDepict.setText(mTopicCtVt.topic_introduction);

        bindStoragePath(mTopicCtVt.topic_url);

        // With a topic code, the saved begin and end dates are shown and the end date drawn in the
        // normal colour. Without one, the cl_time_des_one hint is used instead.
        if (!TextUtils.isEmpty(mTopicCode)) {
            mTvBeginTime.setText(CircleUtil.getDataTime(mTopicCtVt.begin_time));
            mTvEndTime.setText(CircleUtil.getDataTime(mTopicCtVt.end_time));

            mTvEndTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            mTvTimeDes.setText(mContext.get().getString(R.string.cl_time_des_two));

        } else {
            mTvTimeDes.setText(mContext.get().getString(R.string.cl_time_des_one));
        }

        // When CircleUtil.isTopicTime is true for the saved range, the begin date is locked and
        // greyed out; otherwise it stays editable.
        if (CircleUtil.isTopicTime(mTopicCtVt.begin_time, mTopicCtVt.end_time)) {
            mTvBeginTime.setEnabled(false);
            mTvBeginTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_999999));
        } else {
            mTvBeginTime.setEnabled(true);
            mTvBeginTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
        }

        // An empty status falls back to "1". The switch is checked only for exactly "0", matching
        // the mapping in its change listener.
        mTopicStatus = TextUtils.isEmpty(mTopicCtVt.status) ? "1" : mTopicCtVt.status;
        mSwitchStatus.setChecked(TextUtils.equals("0", mTopicCtVt.status));

        setBtCheck();
    }

    private void initListener() {

        mLlBack.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mContext.get().finish();
        });

        mImShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Only reachable in edit mode, since bindView shows the share icon only there.
                CircleDlgUtil.showShareDlg(mContext.get(), mTopicCtVt);
            }
        });

        mImDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                onDeleteTopic();
            }
        });

        mRlCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onShowPopCircle();
            }
        });

        mLlPhotoPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showPhotoPic();
            }
        });

        mImPicClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clearing the tag removes the picture path, so isSendClick fails until a new
                // picture is bound.
                setPtClose(null);
                setBtCheck();
            }
        });

        mTvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // isSendClick also snapshots mTopicPic, mBeginTime and mEndTime, so it must run
                // before mTopicPic is read below.
                if (!isSendClick()) return;

                showLoading(true);

                // A picture path containing http is treated as already on a server and sent
                // unchanged. Any other path is uploaded first, and uploadTopicPic continues to
                // onUpdateTopicData with the returned path.
                if (mTopicPic.contains("https") || mTopicPic.contains("http")) {
                    onUpdateTopicData();
                } else {
                    uploadTopicPic();
                }
            }
        });

        mTvBeginTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // Passes the chosen end date, or "" when none is set, as the fourth argument; the
                // end picker passes the start date as its third argument instead.
                TimePickerUtil.showTimeDlg(mContext.get(), "开始日期", "", getEndTime(), new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(String strTime) {
                        mTvBeginTime.setText(strTime);
                        setBtCheck();
                    }
                });
            }
        });

        mTvEndTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                TimePickerUtil.showTimeDlg(mContext.get(), "结束日期", getStartTime(), "", new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(String strTime) {
                        mTvEndTime.setText(strTime);
                        setBtCheck();
                    }
                });
            }
        });

        mSwitchStatus.setOnCheckedChangeListener((view, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(view, isChecked);
            mTopicStatus = isChecked ? "0" : "1";
        });
    }

    private void onShowPopCircle() {
        // mCirclelist may still be null here if the circle list hasn't arrived or was empty.
        CircleDlgUtil.showCirclePupWin(mContext.get(), mRlCircle, mCircleInfo == null ? 0 : mCircleInfo.pos, mCirclelist, new CircleDlgUtil.IOperateRst() {
            @Override
            public void onSuccess(Object strData) {
                mCircleInfo = (ClCircleInfo) strData;

                mEdCircleName.setText(mCircleInfo.circle_name);
                mEdCircleName.setTag(mCircleInfo.circle_code);
                setBtCheck();
            }
        });
    }

    private void showPhotoPic() {
        CircleDlgUtil.showAttestPic(mContext.get(), new CircleDlgUtil.ICameraPic() {

            @Override
            public void onOpenCamera() {

                if (CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_CAMERA)) {

                    // The returned path is kept so that bindCameraPath can check that the file
                    // exists once the photo has been taken.
                    mTopicImg = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
                } else {
                    // The camera and storage request codes must match the branches in
                    // onRequestPermissionsResult.
                    CirclePmsUtil.requestPermissions(mContext.get(), CirclePmsUtil.KEY_GROUP_CAMERA, CircleUtil.CIRCLE_CAMERA_KEY);
                }
            }

            @Override
            public void onOpenPhoto() {

                if (CirclePmsUtil.hasPermission(mContext.get(), CirclePmsUtil.KEY_GROUP_STORAGE)) {
                    CircleUtil.openStoragePic(mContext.get());
                } else {
                    CirclePmsUtil.requestPermissions(mContext.get(), CirclePmsUtil.KEY_GROUP_STORAGE, CircleUtil.CIRCLE_STORAGE_KEY);
                }
            }
        });
    }

    /**
     * For the camera code, a grant retries the photo; for the storage code, it opens the picture
     * picker. A denial that can still show a rationale only gets a toast. Otherwise, as after a
     * permanent denial, the toast points to settings and the app details screen opens. The storage
     * branch checks the rationale for the first two permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CircleUtil.CIRCLE_CAMERA_KEY) {

            if (CirclePmsUtil.hasPermission(mContext.get(), permissions)) {

                mTopicImg = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[0])) {

                BLToast.showToast(mContext.get(), "只有开启拍照权限才能获取身份验证.");

            } else {
                BLToast.showToast(mContext.get(), "请到权限管理/开启拍照权限.");
                CirclePmsUtil.launchAppDetailsSettings(mContext.get());
            }

        } else if (requestCode == CircleUtil.CIRCLE_STORAGE_KEY) {

            if (CirclePmsUtil.hasPermission(mContext.get(), permissions)) {
                CircleUtil.openStoragePic(mContext.get());

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(), permissions[1])) {

                BLToast.showToast(mContext.get(), "只有开启文件读/写权限才能获取身份验证.");


            } else {
                BLToast.showToast(mContext.get(), "请到权限管理/开启文件读写权限.");
                CirclePmsUtil.launchAppDetailsSettings(mContext.get());
            }
        }
    }

    /**
     * Does nothing if no file exists at mTopicImg, leaving the current picture in place.
     */
    public void bindCameraPath() {

        if (!CircleFileUtil.isFileExists(mContext.get(), mTopicImg)) return;
        bindStoragePath(mTopicImg);
    }

    /**
     * Besides showing the image, setPtClose stores the path on the close button's tag, which is
     * where isSendClick reads the picture from.
     */
    public void bindStoragePath(String picPath) {

        CircleUtil.setPicUrl(mLwTopicPic, picPath);
        setPtClose(picPath);
        setBtCheck();
    }

    /**
     * A non-empty path shows the picture frame and close button and hides the add-photo area. Null
     * or empty does the reverse and clears the tag.
     */
    public void setPtClose(String picPath) {

        if (!TextUtils.isEmpty(picPath)) {
            mImPicClose.setTag(picPath);
            mImPicClose.setVisibility(View.VISIBLE);
            mFrTopicPic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFrTopicPic, View.VISIBLE);
            mLlPhotoPic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlPhotoPic, View.GONE);
        } else {
            mImPicClose.setTag(null);
            mImPicClose.setVisibility(View.GONE);
            mFrTopicPic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFrTopicPic, View.GONE);
            mLlPhotoPic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlPhotoPic, View.VISIBLE);
        }
    }

    private void initEdListener() {
        // The counters show the trimmed length, for example "  ab " gives "2/15". Only title
        // changes recheck the button, because the description is not required by isSendClick.
        mEdTopTme.addTextChangedListener(new CircleCustomText(s -> {
            mTopicTitle = s.trim();
            mTvTmeLen.setText(mTopicTitle.length() + "/15");
            setBtCheck();
        }));

        mEdTopDepict.addTextChangedListener(new CircleCustomText(s -> {
            mTopicDesc = s.trim();
            mTvDepictLen.setText(mTopicDesc.length() + "/500");
        }));
    }

    /**
     * Returns true only when the circle name, title, picture, begin date and end date are all set.
     * A date counts as unset while its view still shows the cl_start_time or cl_end_time
     * placeholder. It stops at the first failed check, so with an empty title it returns before
     * refreshing mTopicPic, and the later fields keep older values.
     */
    public boolean isSendClick() {

        if (TextUtils.isEmpty(mEdCircleName.getText())) return false;
        if (TextUtils.isEmpty(mTopicTitle)) return false;
        mTopicPic = (String) mImPicClose.getTag();
        if (TextUtils.isEmpty(mTopicPic)) return false;

        mBeginTime = mTvBeginTime.getText().toString();
        if (TextUtils.isEmpty(mBeginTime)) return false;
        if (TextUtils.equals(mContext.get().getString(R.string.cl_start_time), mBeginTime))
            return false;

        mEndTime = mTvEndTime.getText().toString();
        if (TextUtils.isEmpty(mEndTime)) return false;
        return !TextUtils.equals(mContext.get().getString(R.string.cl_end_time), mEndTime);
    }

    public void setBtCheck() {

        if (!isSendClick()) {
            mTvSave.setEnabled(false);
            mTvSave.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.cl_save_unsel));
        } else {
            mTvSave.setEnabled(true);
            mTvSave.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.cl_save_sel));
        }
    }

    public void uploadTopicPic() {

        // Failure hides the loading dialog here. On success, loading stays up until
        // onUpdateTopicData's onFinally.
        CircleUploadUtil.onUploadPic(mContext.get(), mTopicPic, new CircleUploadUtil.OnUploadListener() {
            @Override
            public void onSuccess(String path) {
                mTopicPic = path;
                onUpdateTopicData();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (isAlive()) BLToast.showToast(mContext.get(), errorMsg);
                showLoading(false);
            }
        });
    }

    private void onUpdateTopicData() {

        JSONObject object = new JSONObject();

        try {

            // Only a new topic sends the releasing user and topic_type "0".
            if (TextUtils.isEmpty(mTopicCode)) {
                object.put("releases_user", MemberInfoUtil.getMemberUsrNumId());
                object.put("topic_type", "0");
            }

            object.put("topic_code", mTopicCode);
            object.put("circle_code", mEdCircleName.getTag());
            object.put("topic_title", mTopicTitle);
            object.put("topic_desc", mTopicDesc);
            object.put("topic_img", mTopicPic);
            object.put("status", mTopicStatus);
            // The picked dates go through CircleUtil.getSpliceStartTime and getSpliceEndTime
            // before sending, rather than being sent as displayed.
            object.put("activity_begin_time", CircleUtil.getSpliceStartTime(mBeginTime));
            object.put("activity_end_time", CircleUtil.getSpliceEndTime(mEndTime));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the reply is parsed as CircleResult: code 0 with data shows the message and
        // closes the screen, anything else only shows the message. onFinally hides the loading
        // dialog in every case.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.saveTopic", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult topicResult, String topicData) {

                if (!isAlive()) return;
                CircleResult circleResult = new Gson().fromJson(topicData, CircleResult.class);
                if (circleResult.code != 0 || null == circleResult.data) {

                    BLToast.showToast(mContext.get(), circleResult.message);

                } else {

                    BLToast.showToast(mContext.get(), circleResult.message);
                    mContext.get().finish();
                }
            }

            @Override
            public void onFailed(CCResult topicResult) {
                if (!isAlive()) return;
                BLToast.showToast(mContext.get(), topicResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult circleResult) {
                showLoading(false);
            }
        });
    }

    /**
     * Safe to call repeatedly: it shows only when hidden and cancels only when showing.
     */
    private void showLoading(boolean isShow) {
        if (null == mLoading) return;

        if (isShow) {
            if (!mLoading.isShowing())
                mLoading.show();
        } else {
            if (mLoading.isShowing())
                mLoading.cancel();
        }
    }

    /**
     * Returns "" while the placeholder text is shown, so pickers and callers never receive the
     * placeholder as a date.
     */
    public String getStartTime() {

        String startTime = mTvBeginTime.getText().toString();
        if (TextUtils.isEmpty(startTime) || TextUtils.equals(mContext.get().getString(R.string.cl_start_time), startTime)) {
            return "";
        }
        return startTime;
    }

    public String getEndTime() {

        String endTime = mTvEndTime.getText().toString();
        if (TextUtils.isEmpty(endTime) || TextUtils.equals(mContext.get().getString(R.string.cl_end_time), endTime)) {
            return "";
        }
        return endTime;
    }

    /**
     * Asks for confirmation first; only on confirm is the delete request built from mTopicCode.
     */
    private void onDeleteTopic() {

        CircleDlgUtil.showDeleteTopic(mContext.get(), mContext.get().getString(R.string.cl_delete_topic), mContext.get().getString(R.string.cl_delete_topic_dtl), new CircleDlgUtil.IOperateRst() {
            @Override
            public void onSuccess(Object strData) {
                String deleteParam = CircleDlgUtil.getDeleteParam(mTopicCode);
                getDeleteResult(deleteParam);
            }
        });
    }

    /**
     * After a successful delete, any caller waiting on mCallId is notified before the screen
     * closes.
     */
    public void getDeleteResult(String deleteParam) {
        CircleDlgUtil.onDeleteTopic(mContext.get(), deleteParam, new CircleDlgUtil.IOperateRst() {
            @Override
            public void onSuccess(Object str) {

                if (!TextUtils.isEmpty(mCallId)) {
                    CC.sendCCResult(mCallId, CCResult.success());
                }
                if (isAlive()) mContext.get().finish();
            }
        });
    }

    /**
     * Starts the topic loader and circle loader as one group; the returned key is what the
     * constructor must receive.
     */
    public static int preLoad(String topicCode) {
        int key = PreLoader.preLoad(new TopicInfoLoader(topicCode), new ClCirclesLoader());
        return key;
    }

    /**
     * Looks the view up in the activity, so it only works while the activity reference is still
     * set.
     */
    public <T extends View> T getView(int resId) {
        return mContext.get().findViewById(resId);
    }

    /**
     * True while onDestroy hasn't run and the activity hasn't been collected.
     */
    private boolean isAlive() {
        return null != mContext && null != mContext.get();
    }

    public void onDestroy() {
        mContext = null;
    }
}
