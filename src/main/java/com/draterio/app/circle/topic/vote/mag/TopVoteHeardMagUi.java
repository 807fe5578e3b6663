/*
 * Runs the header form of the topic vote screen. It looks up views in the hosting TopicVoteAvy,
 * fills them from preloaded topic and circle data, and keeps the save button enabled only while
 * the form passes validation. Data arrives through two PreLoader listeners that bindView registers
 * under the key returned by preLoad. Every edit, picker result and option change calls setBtCheck,
 * which reruns isSendClick. Saving runs as a chain: the topic image is uploaded if it is a local
 * path, then each option image is uploaded in order by uploadOPitonsPic, then onUpdateTopicData
 * posts the JSON request.
 */
package com.draterio.app.circle.topic.vote.mag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleResult;
import com.draterio.app.circle.bean.ClCircleData;
import com.draterio.app.circle.bean.ClCircleInfo;
import com.draterio.app.circle.bean.ClCircleResult;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicCtVtResult;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.topic.load.ClCirclesLoader;
import com.draterio.app.circle.topic.load.TopicInfoLoader;
import com.draterio.app.circle.topic.vote.TopicVoteAvy;
import com.draterio.app.circle.topic.vote.adpt.TopicOptionApt;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题头部信息管理
 */
public class TopVoteHeardMagUi {

    /**
     * Held weakly so this helper does not keep the activity alive. Every view lookup, toast and
     * dialog goes through get(), which returns null once the activity is collected; onDestroy also
     * sets the field itself to null.
     */
    private WeakReference<TopicVoteAvy> mContext;
    private TopicOptionApt mOptionAdapter;
    private LoadingProgressDialog mLoading;
    /**
     * Key returned by preLoad; bindView listens on it, so both loader results reach this instance
     * only if the same key was passed in.
     */
    private final int mKey;

    /**
     * Shows the chosen circle's name, while its tag holds the circle_code that onUpdateTopicData
     * sends. isSendClick checks only the text, not the tag.
     */
    private EditText mEdCircleName;
    private ImageView mImSelect;
    private RelativeLayout mRlCircle;
    private TextView mCircleTitle;

    private EditText mEdTopTme;
    private TextView mTvTmeLen;

    private EditText mEdTopDepict;
    private TextView mTvDepictLen;

    private LwImageView mLwTopicPic;
    private LinearLayout mLlPhotoPic;
    private FrameLayout mFrTopicPic;
    /**
     * Besides the close button, its tag holds the current topic picture path or URL; setPtClose
     * writes it and isSendClick copies it into mTopicPic.
     */
    private ImageView mImPicClose;

    private TextView mTvBeginTime;
    private TextView mTvEndTime;
    private TextView mTvTimeDes;

    private RadioButton mRbNo;
    private RadioButton mRbYes;
    private RadioGroup mRgRatio;

    private LinearLayout mRatioData;
    private TextView mRatioStartTime;
    private TextView mRatioEndTime;

    private Switch mSwitchStatus;

    private TextView mTvVoteOption;

    private TextView mTvSave;
    private NestedScrollView mNsView;

    private TextView mTvTmeTitle;
    private TextView mTvImgTitle;
    private TextView mTvValidTitle;

    /**
     * Last circle picked in the popup; its pos preselects that row when the popup opens again, and
     * null opens it at row 0.
     */
    private ClCircleInfo mCircleInfo;
    /**
     * Circle list after CircleUtil.deleteOffShellData filtering, handed to the circle popup.
     */
    private List<ClCircleInfo> mCirclets;

    /**
     * Stays null for a new topic; JSONObject.put with a null value leaves topic_code out of the
     * request.
     */
    private String mTopicCode;
    private String mTopicTitle;
    private String mTopicDesc;
    private String mTopicPic;
    private String mBeginTime;
    private String mEndTime;

    /**
     * Either "0" or "1", mirroring the radio group; "1" makes both display window dates required
     * in isSendClick.
     */
    private String mShowPercentage ="0";
    /**
     * Status sent as "status"; the switch maps checked to "0" and unchecked to "1".
     */
    private String mTopicStatus ="1";

    /**
     * Display window dates read by isSendClick; set to null while the picker still shows its
     * placeholder text.
     */
    private String mShowPercentageBegin;
    private String mShowPercentageEnd;

    /**
     * Options to submit. setTopicData fills it from the loaded topic, but each isSendClick run
     * replaces it with the adapter's list, so the upload chain walks the adapter's options.
     */
    private List<ClTopicVoteDtl> mVoteOPitons;

    /**
     * Path of the file the camera intent writes to, read back by bindCameraPath after the capture
     * returns.
     */
    private String mTopicImg;

    /**
     * Topic loaded for editing; stays null until the TopicInfoLoader result arrives.
     */
    private ClTopicCtVtDtl mTopicCtVt;

    /**
     * The activity's layout must already be set, because initView resolves every view right away.
     * Views are looked up first, then click and picker listeners, then text watchers.
     */
    public TopVoteHeardMagUi(TopicVoteAvy context, int key){
        this.mContext = new WeakReference<>(context);
        this.mKey = key;
        initView();
        initListener();
        initEdListener();
    }

    /**
     * The add-option view is resolved with findViewById directly, with the same effect as getView.
     * The loading dialog is created once here and reused by showLoading.
     */
    private void initView(){

        mTvSave = getView(R.id.tv_save);
        mEdCircleName = getView(R.id.ed_circle_name);
        mImSelect = getView(R.id.im_select);
        mRlCircle = getView(R.id.rl_circle);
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

        mRbNo = getView(R.id.rb_no);
        mRbYes = getView(R.id.rb_yes);
        mRgRatio = getView(R.id.rg_ratio);

        mRatioData = getView(R.id.ll_ratio_data);
        mRatioStartTime = getView(R.id.tv_ratio_start_time);
        mRatioEndTime = getView(R.id.tv_ratio_end_time);

        mSwitchStatus = getView(R.id.sw_circle);

        mTvVoteOption = mContext.get().findViewById(R.id.tv_vote_option);
        mNsView = getView(R.id.ns_view);

        mTvTmeTitle = getView(R.id.tv_tme_title);
        mTvImgTitle = getView(R.id.tv_img_title);
        mTvValidTitle = getView(R.id.tv_valid_title);

        mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");

    }

    /**
     * 绑定数据
     */
    public void bindView(String topic,TopicOptionApt adapter){

        this.mOptionAdapter = adapter;
        if(!TextUtils.isEmpty(topic)){
            // Only topic_code is read here; the full topic fields come later from the
            // TopicInfoLoader result.
            mTopicCode =  new Gson().fromJson(topic, ClTopicCtVtDtl.class).topic_code;
        }
        //编辑 隐藏关联圈子图标
        if(!TextUtils.isEmpty(topic)){
            // In edit mode the selection arrow is hidden and the circle row is disabled, so the
            // circle of an existing topic cannot be changed.
            mTvSave.setText("保存");
            mImSelect.setVisibility(View.GONE);
            mRlCircle.setEnabled(false);
            mRlCircle.setBackground(ContextCompat.getDrawable(mContext.get(),R.drawable.cl_item_shape));
            mRlCircle.setPadding(0,5,10,5);
        }else{
            mTvSave.setText("发布");
        }

        CircleUtil.onSetTitleColor(mCircleTitle,"关联圈子");
        CircleUtil.onSetTitleColor(mTvTmeTitle,"话题主题");
        CircleUtil.onSetTitleColor(mTvImgTitle,"话题主图");
        CircleUtil.onSetTitleColor(mTvValidTitle,"有效期");

        PreLoader.listenData(mKey, new GroupedDataListener<ClTopicCtVtResult>() {
            @Override
            public String keyInGroup() {
                return "TopicInfoLoader";
            }

            @Override
            public void onDataArrived(ClTopicCtVtResult result) {
                // The result may be null here, so the message is shown only when a result exists.
                if(result == null || result.code != 0 || result.data == null){
                    if(result != null){
                        BLToast.showToast(mContext.get(),result.message);
                    }
                    return;
                }
                // The loaded topic's code overrides the one parsed in bindView.
                mTopicCtVt = result.data;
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
            public void onDataArrived(ClCircleResult result) {
                if( result == null || result.code != 0 || result.data == null
                        ||result.data.list == null || result.data.list.size() == 0){
                    return;
                }
                ClCircleData clCircleData = result.data;
                // When exactly one circle remains after filtering, it is filled in automatically.
                // mCircleInfo stays null, so the popup would still open at row 0.
                mCirclets = CircleUtil.deleteOffShellData(clCircleData.list);
                if(1 == mCirclets.size()){
                    mEdCircleName.setText(mCirclets.get(0).circle_name);
                    mEdCircleName.setTag(mCirclets.get(0).circle_code);
                }
            }
        });



    }

    /**
     * 编辑话题获取话题信息
     */
    private void setTopicData() {

        mEdCircleName.setText(mTopicCtVt.circle_name);
        mEdCircleName.setTag(mTopicCtVt.circle_code);
        mEdTopTme.setText(mTopicCtVt.topic_title);
        mEdTopDepict.setText(mTopicCtVt.topic_introduction);
        bindStoragePath(mTopicCtVt.topic_url);

        //(编辑话题) 设置时间
        if(!TextUtils.isEmpty(mTopicCode)){
            mTvBeginTime.setText(CircleUtil.getDataTime(mTopicCtVt.begin_time));
            mTvEndTime.setText(CircleUtil.getDataTime(mTopicCtVt.end_time));
            mTvTimeDes.setText(mContext.get().getString(R.string.cl_time_des_three));
        }else{
            mTvTimeDes.setText(mContext.get().getString(R.string.cl_time_des_four));
        }

        //设置时间是否可以编辑
        if(CircleUtil.isTopicNotStart(mTopicCtVt.begin_time)){
            mTvBeginTime.setEnabled(true);
            mTvEndTime.setEnabled(true);
            mTvBeginTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            mTvEndTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));

        }else if(CircleUtil.isTopicProcess(mTopicCtVt.begin_time,mTopicCtVt.end_time)){

            mTvBeginTime.setEnabled(false);
            mTvEndTime.setEnabled(true);
            mTvBeginTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_999999));
            mTvEndTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));

        }else if(CircleUtil.isTopicFinish(mTopicCtVt.end_time)){

            mTvBeginTime.setEnabled(false);
            mTvEndTime.setEnabled(false);
            mTvBeginTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_999999));
            mTvEndTime.setTextColor(ContextCompat.getColor(mContext.get(), R.color.cl_999999));
            mTvVoteOption.setVisibility(View.GONE);

        }

        //实时选票数据
        if(TextUtils.isEmpty(mTopicCtVt.is_show_percentage) || !TextUtils.equals("1",mTopicCtVt.is_show_percentage)){
            // Checking a button also fires the radio group listener set in initListener, which
            // updates mShowPercentage, the visibility of the window block and the save button.
            mRbNo.setChecked(true);
            mRbYes.setChecked(false);
            mShowPercentage = "0";
        }else{
            mRbNo.setChecked(false);
            mRbYes.setChecked(true);
            mShowPercentage = "1";
        }

        // The window dates are filled only when present; otherwise the pickers keep their
        // placeholder text, which isSendClick reads as no date.
        if(!TextUtils.isEmpty(mTopicCtVt.show_percentage_begin_time)){
            mRatioStartTime.setText(CircleUtil.getDataTime(mTopicCtVt.show_percentage_begin_time));
        }
        if(!TextUtils.isEmpty(mTopicCtVt.show_percentage_end_time)){
            mRatioEndTime.setText(CircleUtil.getDataTime(mTopicCtVt.show_percentage_end_time));
        }

        //话题发布状态
        mTopicStatus = !TextUtils.isEmpty(mTopicCtVt.status)?mTopicCtVt.status:"1";

        mSwitchStatus.setChecked(TextUtils.equals("0",mTopicCtVt.status));

        // Overwritten by the adapter's list on the next isSendClick run, which setBtCheck triggers
        // right away.
        mVoteOPitons = mTopicCtVt.app_topic_vote_dtl;
        setBtCheck();
    }

    private void initListener(){

        mRlCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPopCircle();
            }
        });

        mTvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Besides deciding, isSendClick stores the picture, dates, options and window
                // dates in fields that the upload chain and the request read.
                if(isSendClick()){
                    showLoading(true);
                    // The check on "http" alone already matches https URLs. Any value containing
                    // it is treated as uploaded and the chain starts at option 0; any other value
                    // is uploaded first.
                    if(!mTopicPic.contains("https")&&!mTopicPic.contains("http")){
                        uploadTopicPic();
                    }else{
                        uploadOPitonsPic(0);
                    }
                }
            }
        });

        mLlPhotoPic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPhotoPic();
            }
        });

        mImPicClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing the tag makes the next isSendClick read an empty picture, so the save
                // button is disabled.
                setPtClose(null);
                setBtCheck();
            }
        });

        mTvBeginTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each date picker receives the other date of its pair, or an empty string when
                // that date is unset, through the getters at the end of the file.
                TimePickerUtil.showTimeDlg(mContext.get(), "开始日期", "", getEndTime(), new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(final String time) {
                        mTvBeginTime.setText(time);
                        setBtCheck();
                    }

                });
            }
        });

        mTvEndTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TimePickerUtil.showTimeDlg(mContext.get(), "结束日期", getStartTime(), "", new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(final String time) {
                        mTvEndTime.setText(time);
                        setBtCheck();
                    }

                });
            }
        });

        // Switching to "no" only hides the window block. The chosen dates stay in the pickers, and
        // isSendClick still reads them and sends them.
        mRgRatio.setOnCheckedChangeListener((group,  checkedId)->{

            if(R.id.rb_no == checkedId){
                mShowPercentage = "0";
                mRatioData.setVisibility(View.GONE);
                setBtCheck();

            }else if(R.id.rb_yes == checkedId){
                mShowPercentage = "1";
                mRatioData.setVisibility(View.VISIBLE);
                setBtCheck();
            }
        });

        mRatioStartTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TimePickerUtil.showTimeDlg(mContext.get(), "开始日期", "", getRatioEndTime(), new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(final String time) {
                        mRatioStartTime.setText(time);
                        setBtCheck();
                    }

                });
            }
        });


        mRatioEndTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TimePickerUtil.showTimeDlg(mContext.get(), "结束日期", getRatioStartTime(), "", new TimePickerUtil.IOperateRst() {
                    @Override
                    public void onSuccess(final String time) {
                        mRatioEndTime.setText(time);
                        setBtCheck();
                    }

                });
            }
        });
        // Status is not part of isSendClick, so this listener does not revalidate.
        mSwitchStatus.setOnCheckedChangeListener((buttonView,  isChecked)->{
            mTopicStatus = isChecked ?"0":"1";
        });

        mTvVoteOption.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The new option goes into the adapter, so the next isSendClick counts it. The
                // scroll brings the added row into view.
                CircleDlgUtil.addTopicVoteOption(mContext.get(), new CircleDlgUtil.IOperateRst() {
                    @Override
                    public void onSuccess(Object result) {
                        ClTopicVoteDtl topicVoteDtl = (ClTopicVoteDtl)result;
                        mOptionAdapter.addOptionItem(topicVoteDtl);
                        setBtCheck();
                        mNsView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * 选择圈子
     */
    private void onShowPopCircle(){
        // The popup receives the last picked position and the filtered circle list; the chosen
        // item's code goes into the name field's tag.
        CircleDlgUtil.showCirclePupWin(mContext.get(),mRlCircle,mCircleInfo == null?0: mCircleInfo.pos,
                mCirclets, new CircleDlgUtil.IOperateRst() {
                    @Override
                    public void onSuccess(Object item) {
                        mCircleInfo =(ClCircleInfo) item;
                        mEdCircleName.setText(mCircleInfo.circle_name);
                        mEdCircleName.setTag(mCircleInfo.circle_code);
                        setBtCheck();
                    }
                });

    }

    /**
     * 选择话题图片：拍照/从手机中获取
     */
    private void showPhotoPic(){

        // When a permission is missing, the request is made with CIRCLE_CAMERA_KEY or
        // CIRCLE_STORAGE_KEY. onRequestPermissionsResult then repeats the camera or gallery action
        // once the permission is granted.
        CircleDlgUtil.showAttestPic(mContext.get(), new CircleDlgUtil.ICameraPic() {
            @Override
            public void onOpenCamera() {
                if(CirclePmsUtil.hasPermission(mContext.get(),CirclePmsUtil.KEY_GROUP_CAMERA)){
                    // The returned path is kept so bindCameraPath can read the photo once the
                    // capture returns.
                    mTopicImg = CircleFileUtil.dispatchTakePictureIntent(mContext.get(), CircleUtil.CIRCLE_CAMERA_CODE);
                }else{
                    // The camera and storage requests are matched in onRequestPermissionsResult.
                    CirclePmsUtil.requestPermissions(mContext.get(),
                            CirclePmsUtil.KEY_GROUP_CAMERA,CircleUtil.CIRCLE_CAMERA_KEY);
                }
            }

            @Override
            public void onOpenPhoto() {
                if(CirclePmsUtil.hasPermission(mContext.get(),CirclePmsUtil.KEY_GROUP_STORAGE)){
                    CircleUtil.openStoragePic(mContext.get());
                }else{
                    CirclePmsUtil.requestPermissions(mContext.get(),
                            CirclePmsUtil.KEY_GROUP_STORAGE,CircleUtil.CIRCLE_STORAGE_KEY);
                }
            }
        });
    }

    /**
     * 获取权限，调用相机和选取图片功能
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 申请的权限结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == CircleUtil.CIRCLE_CAMERA_KEY){
            if(CirclePmsUtil.hasPermission(mContext.get(),permissions)){
                mTopicImg = CircleFileUtil.dispatchTakePictureIntent(mContext.get(),CircleUtil.CIRCLE_CAMERA_CODE);
            }else{
                if(ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(),permissions[0])){
                    BLToast.showToast(mContext.get(),"只有开启拍照权限才能获取身份验证.");
                } else{
                    BLToast.showToast(mContext.get(),"请到权限管理/开启拍照权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }
            }
        }else if(requestCode == CircleUtil.CIRCLE_STORAGE_KEY){
            if(CirclePmsUtil.hasPermission(mContext.get(),permissions)){
                CircleUtil.openStoragePic(mContext.get());
            }else{
                // The storage branch reads permissions[0] and permissions[1], so the storage group
                // must request at least two permissions; the camera branch checks only the first.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(),permissions[0])
                        && !ActivityCompat.shouldShowRequestPermissionRationale(mContext.get(),permissions[1])){
                    BLToast.showToast(mContext.get(),"请到权限管理/开启文件读写权限.");
                    CirclePmsUtil.launchAppDetailsSettings(mContext.get());
                }else{
                    BLToast.showToast(mContext.get(),"只有开启文件读/写权限才能获取身份验证.");
                }
            }
        }
    }

    /**
     * 从本地获取图片
     */
    public void bindCameraPath(){

        if(!CircleFileUtil.isFileExists(mContext.get(),mTopicImg)){
            return;
        }
        bindStoragePath(mTopicImg);
    }

    /**
     * 绑定图片路径
     */
    public void bindStoragePath(String picUrl){

        CircleUtil. setPicUrl(mLwTopicPic,picUrl);
        setPtClose(picUrl);
        setBtCheck();
    }

    /**
     * The preview frame and the picker tile are shown alternately. The tag set here is the only
     * place isSendClick reads the topic picture from.
     */
    public void setPtClose(String url){
        if(!TextUtils.isEmpty(url)){
            mImPicClose.setTag(url);
            mImPicClose.setVisibility(View.VISIBLE);
            mFrTopicPic.setVisibility(View.VISIBLE);
            mLlPhotoPic.setVisibility(View.GONE);
        }else{
            mImPicClose.setTag(null);
            mImPicClose.setVisibility(View.GONE);
            mFrTopicPic.setVisibility(View.GONE);
            mLlPhotoPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both counters show the trimmed length over a fixed total. Only the title change calls
     * setBtCheck, because the description is not checked by isSendClick.
     */
    private void initEdListener(){

        mEdTopTme.addTextChangedListener(new CircleCustomText(new CircleCustomText.IOperateRst() {
            @Override
            public void inputResult(String result) {
                mTopicTitle = result.trim();
                mTvTmeLen.setText(mTopicTitle.length()+"/15");
                setBtCheck();
            }
        }));

        mEdTopDepict.addTextChangedListener(new CircleCustomText(new CircleCustomText.IOperateRst() {
            @Override
            public void inputResult(String result) {
                // Stays null until text is typed or set; a null value is left out of the request
                // by JSONObject.put.
                mTopicDesc = result.trim();
                mTvDepictLen.setText(mTopicDesc.length()+"/500");

            }
        }));


    }

    /**
     * 判断输入参数是否合法
     */
    public boolean isSendClick(){

        if(TextUtils.isEmpty(mEdCircleName.getText())){
            return false;
        }

        if(TextUtils.isEmpty(mTopicTitle)){
            return false;
        }

        mTopicPic = (String)mImPicClose.getTag();

        if(TextUtils.isEmpty(mTopicPic)){
            return false;
        }

        mBeginTime = mTvBeginTime.getText().toString();
        // The placeholder strings cl_start_time and cl_end_time mean no date was picked.
        if(TextUtils.isEmpty(mBeginTime) || TextUtils.equals(mContext.get().getString(R.string.cl_start_time),mBeginTime)){
            return false;
        }

        mEndTime = mTvEndTime.getText().toString();
        if(TextUtils.isEmpty(mEndTime) || TextUtils.equals(mContext.get().getString(R.string.cl_end_time),mEndTime)){
            return false;
        }

        mVoteOPitons = mOptionAdapter.getTopicVotes();
        if(mVoteOPitons == null || mVoteOPitons.size() == 0){
            return false;
        }

        // Together with the check above, this requires at least two options.
        if(mVoteOPitons.size() <=1 ){
            return false;
        }
        
        // Read even when mShowPercentage is "0", so leftover window dates still reach the request.
        mShowPercentageBegin = mRatioStartTime.getText().toString();
        if(TextUtils.equals(mContext.get().getString(R.string.cl_start_time), mShowPercentageBegin)){
            mShowPercentageBegin = null;
        }

        mShowPercentageEnd = mRatioEndTime.getText().toString();

        if(TextUtils.equals(mContext.get().getString(R.string.cl_end_time), mShowPercentageEnd)){
            mShowPercentageEnd = null;
        }

        if(TextUtils.equals("1",mShowPercentage)){
            if(TextUtils.isEmpty(mShowPercentageBegin) || TextUtils.isEmpty(mShowPercentageEnd)){
                return false;
            }
        }
        return true;
    }

    /**
     * 按钮是否可以点击
     */
    public void setBtCheck(){

        if(!isSendClick()){
            mTvSave.setEnabled(false);
            mTvSave.setBackground(ContextCompat.getDrawable(mContext.get(), R.drawable.cl_save_unsel));
        }else{
            mTvSave.setEnabled(true);
            mTvSave.setBackground(ContextCompat.getDrawable(mContext.get(),R.drawable.cl_save_sel));
        }
    }


    /**
     * 上传图片
     */
    public void uploadTopicPic(){

        CircleUploadUtil.onUploadPic(mContext.get(), mTopicPic, new CircleUploadUtil.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                mTopicPic = url;
                uploadOPitonsPic(0);
            }

            @Override
            public void onFailure(String error) {
                if(mContext != null && mContext.get() != null){
                    BLToast.showToast(mContext.get(),error);
                }
                showLoading(false);
            }
        });
    }

    /**
     * 上传选项配图
     */
    public void uploadOPitonsPic(int position){

        if(mVoteOPitons.size() <= position ){
            return;
        }

        ClTopicVoteDtl topicVoteDtl = mVoteOPitons.get(position);

        // Options whose image CircleUtil.onNotUpload rejects are passed over without a network
        // call, so the chain continues at once.
        if(CircleUtil.onNotUpload(topicVoteDtl.vote_main_img)){
            if(mVoteOPitons.size() == (position+1)){
                onUpdateTopicData();
            }else{
                uploadOPitonsPic(position + 1);
            }
            return;
        }
        // Once the screen is gone the chain stops here: the upload needs its context.
        if(mContext == null || mContext.get() == null){
            showLoading(false);
            return;
        }
        CircleUploadUtil.onUploadPic(mContext.get(), topicVoteDtl.vote_main_img, new CircleUploadUtil.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                // The option object is updated in place, so the request built later carries the
                // uploaded URL.
                topicVoteDtl.vote_main_img = url;
                if(mVoteOPitons.size() == (position+1)){
                    onUpdateTopicData();
                }else{
                    uploadOPitonsPic(position + 1);
                }
            }

            @Override
            public void onFailure(String error) {
                if(mContext != null && mContext.get() != null){
                    BLToast.showToast(mContext.get(),error);
                }
                showLoading(false);
            }
        });
    }

    /**
     * 提交服务器
     */
    private void onUpdateTopicData(){

        JSONObject paramObj = new JSONObject();
        try {
            JSONArray logintertArray = new JSONArray();
            JSONObject topicVoteDtlObt ;

            //选项
            if(mVoteOPitons !=null && mVoteOPitons.size() >1){
                for (int i = 0; i <  mVoteOPitons.size(); i++) {

                    ClTopicVoteDtl topicVoteDtl = mVoteOPitons.get(i);

                    topicVoteDtlObt =new JSONObject();
                    topicVoteDtlObt.put("topic_code", topicVoteDtl.topic_code);
                    topicVoteDtlObt.put("vote_code", topicVoteDtl.vote_code);
                    topicVoteDtlObt.put("vote_name", topicVoteDtl.vote_name);
                    // An empty string is sent instead of null so the key stays in each option
                    // object.
                    topicVoteDtlObt.put("vote_main_img", TextUtils.isEmpty(topicVoteDtl.vote_main_img)?"":topicVoteDtl.vote_main_img);
                    topicVoteDtlObt.put("vote_is_integral", topicVoteDtl.vote_is_integral);
                    topicVoteDtlObt.put("expend_integral", topicVoteDtl.expend_integral);
                    topicVoteDtlObt.put("expend_integral", topicVoteDtl.expend_integral);
                    topicVoteDtlObt.put("vote_sort", i+1);
                    logintertArray.put(topicVoteDtlObt);

                }
            }
            // 话题信息
            paramObj.put("topic_code",mTopicCode);
            paramObj.put("topic_title",mTopicTitle);
            paramObj.put("topic_desc",mTopicDesc);
            paramObj.put("releases_user", MemberInfoUtil.getMemberUsrNumId());
            paramObj.put("status",mTopicStatus);
            paramObj.put("topic_img",mTopicPic);
            paramObj.put("is_show_percentage",mShowPercentage);
            // The picked dates are turned into request times by CircleUtil.getSpliceStartTime and
            // getSpliceEndTime; the window dates may be null here.
            paramObj.put("show_percentage_begin_time",CircleUtil.getSpliceStartTime(mShowPercentageBegin));
            paramObj.put("show_percentage_end_time",CircleUtil.getSpliceEndTime(mShowPercentageEnd));
            paramObj.put("activity_begin_time",CircleUtil.getSpliceStartTime(mBeginTime));
            paramObj.put("activity_end_time",CircleUtil.getSpliceEndTime(mEndTime));
            paramObj.put("circle_code",mEdCircleName.getTag());
            paramObj.put("topic_type","1");
            paramObj.put("topic_votes",logintertArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.saveTopic", paramObj.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result,String strBack) {
                        // If the screen is gone the response is ignored; onFinally still hides the
                        // loading dialog.
                        if(mContext == null || mContext.get() == null){
                            return;
                        }
                        Gson gson = new Gson();
                        CircleResult resultData = gson.fromJson(strBack, CircleResult.class);
                        // Success needs code 0 and non-null data, and then closes the screen. Any
                        // other result only shows the server message and keeps the form open for
                        // another try.
                        if(resultData.code == 0 && resultData.data != null){
                            mContext.get().finish();
                            BLToast.showToast(mContext.get(),resultData.message);
                        }else{
                            BLToast.showToast(mContext.get(),resultData.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult cc) {
                        if(mContext == null || mContext.get() == null){
                            return;
                        }
                        BLToast.showToast(mContext.get(),cc.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult cc) {
                        showLoading(false);
                    }
                });
    }

    /**
     * Generic so callers get the field's view type without a cast; the type is inferred from the
     * assignment target.
     */
    public <T extends View> T getView(int resId){

        return mContext.get().findViewById(resId);
    }

    /**
     * The isShowing checks make repeated show or hide calls harmless; a null dialog makes this a
     * no-op.
     */
    private void showLoading(boolean loading){

        if(mLoading == null){
            return;
        }
        if(loading){
            if(!mLoading.isShowing()){
                mLoading.show();
            }
        }else{
            if( mLoading.isShowing()){
                mLoading.cancel();
            }
        }
    }
    /**
     * Returns an empty string for an unset date so the pickers receive no bound. The three getters
     * below follow the same rule for their own pickers and placeholders.
     */
    public String getStartTime(){

        String beginTime = mTvBeginTime.getText().toString();

        if(TextUtils.isEmpty(beginTime) || TextUtils.equals(mContext.get().getString(R.string.cl_start_time),beginTime)){
            beginTime = "";
        }

        return beginTime;
    }

    public String getEndTime(){

        String endTime = mTvEndTime.getText().toString();

        if(TextUtils.isEmpty(endTime) || TextUtils.equals(mContext.get().getString(R.string.cl_end_time),endTime)){
            endTime = "";
        }

        return endTime;
    }

    public String getRatioStartTime(){

        String beginTime = mRatioStartTime.getText().toString();

        if(TextUtils.isEmpty(beginTime) || TextUtils.equals(mContext.get().getString(R.string.cl_start_time),beginTime)){
            beginTime = "";
        }

        return beginTime;
    }

    public String getRatioEndTime(){

        String endTime = mRatioEndTime.getText().toString();

        if(TextUtils.isEmpty(endTime) || TextUtils.equals(mContext.get().getString(R.string.cl_end_time),endTime)){
            endTime = "";
        }

        return endTime;
    }

    /**
     * Starts the topic loader for topicCode and the circle list loader in one group. The returned
     * key must be passed to the constructor so the listeners in bindView receive these results.
     */
    public static int preLoad(String topicCode){
        return PreLoader.preLoad(new TopicInfoLoader(topicCode), new ClCirclesLoader());
    }


    /**
     * After this, any use of mContext throws, so late callbacks must check it before use.
     */
    public void onDestroy(){

        mContext = null;
    }

}
