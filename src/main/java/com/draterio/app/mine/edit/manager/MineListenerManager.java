/*
 * Drives the member-profile edit screen of a MineEditMemberActivity: it finds the screen's views,
 * wires their click handlers, and edits a LoginMemberInfo delivered through PreLoader. bindView
 * registers two grouped listeners on the same preload key: one stores the member data plus a clone
 * that later serves as the "unchanged" baseline, and the other builds the credential provider used
 * for avatar upload. Pickers for sex, address and birthday write straight into the member object.
 * On save, changed text and any picked avatar go through CheckUtil; when it passes, the avatar is
 * uploaded first, its URL is stored as the logo, and the profile is then posted and handed to the
 * login component before the activity finishes.
 */
package com.draterio.app.mine.edit.manager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.draterio.app.baseresource.Glide4Engine;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.callback.CheckWxCallback;
import com.draterio.app.lib.network.util.check.CheckData;
import com.draterio.app.lib.network.util.check.CheckUtil;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineAddressInfo;
import com.draterio.app.mine.bean.MineResultInfo;
import com.draterio.app.mine.edit.MineEditMemberActivity;
import com.draterio.app.mine.edit.bean.MineSecurityResult;
import com.draterio.app.mine.utils.MiDlgUtil;
import com.draterio.app.mine.utils.MineImageUtil;
import com.draterio.app.mine.utils.MineTokenProvider;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.DateUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineListenerManager {

    /**
     * Preload id shared by both listeners in bindView; their keyInGroup strings pick which grouped
     * result each one receives.
     */
    private int mKey;
    /**
     * Request code given to Matisse's forResult, so the chosen image comes back to the activity's
     * result callback tagged with this value.
     */
    public static int REQUEST_CODE_CHOOSE = 1;

    /**
     * Held weakly so this manager does not keep the activity alive; every use goes through get().
     */
    private final WeakReference<MineEditMemberActivity> mContext;

    /**
     * Working copy that the pickers and save flow mutate; it stays null until PreLoader delivers
     * the member data.
     */
    public LoginMemberInfo mLoginMemberInfo;
    /**
     * Snapshot cloned when the data arrives; isSameContent against it decides whether saving needs
     * a network call, and its nickname and signature decide which texts are sent for checking.
     */
    private LoginMemberInfo copyMemberInfo;
    /**
     * Local path of a newly picked avatar; a non-empty value adds an image check and an upload to
     * the save flow.
     */
    public String mImagePath;

    private TextView mTvSex;
    private TextView mTvTime;
    private TextView mAddress;
    private EditText mNickname;
    private EditText mAutograph;
    private TextView mConstellation;
    /**
     * Built from the security result in bindView; while it is null, updateImage reports failure
     * without uploading.
     */
    private OSSCredentialProvider mProvider;
    private ImageView mPic;
    private LoadingProgressDialog mLoadingProgress;

    /**
     * Handed to MiDlgUtil.openCamera and hidden again by requestPermissionResult.
     */
    private CardView card_permission;

    /**
     * Views are looked up and listeners attached right away, so the activity's content view must
     * already be set; data binding is a separate step through bindView.
     */
    public MineListenerManager(int key, MineEditMemberActivity activity){

        this.mKey = key;
        this.mContext = new WeakReference<>(activity);
        initView();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTvTime = getView(R.id.tv_time);
        mTvSex = getView(R.id.tv_sex);
        mNickname = getView(R.id.ed_nickname);
        mAddress = getView(R.id.tv_address);
        mPic = getView(R.id.im_member_pic);
        card_permission = getView(R.id.card_permission);
        mAutograph = getView(R.id.ed_autograph);
        mConstellation = getView(R.id.tv_constellation);
        // The dialog is created once and reused by every save, which only toggles it with show and
        // cancel.
        if(mLoadingProgress == null){
            mLoadingProgress = LoadingProgressDialog.createDialog(mContext.get(),"加载中...");
        }
    }

    /**
     * 点击事件
     */
    private void initListener() {

        //点击返回
        getView(R.id.ll_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Back leaves the screen without saving anything.
                mContext.get().finish();
            }
        });

        //保存
        getView(R.id.tv_save).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                loadImageAndUserInfo();
            }
        });

        //上传图片
        getView(R.id.fl_member_pic).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                checkPermission();

            }
        });

        //点击出生日期
        getView(R.id.rl_time).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                openBirthday();
            }
        });

        //点击性别
        getView(R.id.rl_sex).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                openSex();
            }
        });

        //点击地址
        getView(R.id.rl_address).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                saveAddress();
            }
        });
    }

    public void bindView(){

        // Both registrations use mKey, and each keyInGroup name routes one task's result to its
        // listener.
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                mLoginMemberInfo = data;
                // Later edits go to mLoginMemberInfo only, so this clone keeps the values the
                // screen started with.
                copyMemberInfo = (LoginMemberInfo) data.clone();//校验是否对数据进行修改
            }

            @Override
            public String keyInGroup() {
                return "MineEditInfoLoad";
            }
        });


        PreLoader.listenData(mKey, new GroupedDataListener<MineSecurityResult>() {
            @Override
            public void onDataArrived(MineSecurityResult data) {
                // A null result leaves mProvider null, and a later avatar upload then fails with a
                // toast.
                if(data != null){

                    mProvider = new MineTokenProvider(data.data);
                }
            }

            @Override
            public String keyInGroup() {
                return "MineTokenInfoLoad";
            }
        });
    }

    /**
     * 保存头像信息
     */
    private void loadImageAndUserInfo() {

        // Text is trimmed, so a nickname of only spaces becomes empty and blocks the save below.
        String nickname = mNickname.getText().toString().trim();
        String autograph = mAutograph.getText().toString().trim();

        if(TextUtils.isEmpty(nickname)){

            BLToast.showToast(mContext.get(), "昵称不能为空");
            return;
        }
        if(mLoginMemberInfo != null ) {

            mLoginMemberInfo.nick_name = nickname;
            // An empty signature is stored as "" so that the equals call on it further down has a
            // non-null receiver.
            mLoginMemberInfo.signature = TextUtils.isEmpty(autograph) ? "" : autograph;
            // Rebuilds the address when a province is known but adr is empty, joining the names
            // without separators; for example province "A", city "B" and area "C" give "ABC".
            if(!TextUtils.isEmpty(mLoginMemberInfo.prv_name) && TextUtils.isEmpty(mLoginMemberInfo.adr)){

                mLoginMemberInfo.adr = mLoginMemberInfo.prv_name + mLoginMemberInfo.city_name + mLoginMemberInfo.city_area_name;
            }
        }

        // The dialog is shown before branching, and each branch below, or the callback it starts,
        // cancels it.
        mLoadingProgress.show();

        // Work is needed only if the member data differs from the snapshot or an avatar was
        // picked; otherwise there is nothing to save and the screen simply closes.
        if((mLoginMemberInfo != null && !mLoginMemberInfo.isSameContent(copyMemberInfo)) ||
                (!TextUtils.isEmpty(mImagePath))){

            // This is reached with null data only when an image was picked before the preloaded
            // member info arrived.
            if(mLoginMemberInfo == null){

                BLToast.showToast(mContext.get(), "数据加载中，请稍后再试");
                mLoadingProgress.cancel();
                return;
            }
            ArrayList<CheckData> datas = new ArrayList<>();
            // The token goes into a static field of CheckData, so it is set before any check item
            // is built.
            CheckData.accessToken = MemberInfoUtil.getMemberToken();
            // Only a nickname that differs from the snapshot is submitted for checking; an
            // unchanged one is skipped.
            if(!mLoginMemberInfo.nick_name.equals(copyMemberInfo.nick_name) && !TextUtils.isEmpty(mLoginMemberInfo.nick_name) ){

                datas.add(CheckData.getTextModel(mLoginMemberInfo.nick_name,"昵称"));
            }
            if(!mLoginMemberInfo.signature.equals(copyMemberInfo.signature) &&!TextUtils.isEmpty(mLoginMemberInfo.signature) ){

                datas.add(CheckData.getTextModel(mLoginMemberInfo.signature,"个性签名"));
            }
            if(!TextUtils.isEmpty(mImagePath)){

                datas.add(CheckData.getImgModel(mImagePath,"头像"));
            }

            // On a passing check, a picked image is uploaded first and that upload then calls
            // saveUserInfo; without an image the profile is saved directly.
            CheckUtil.check(mContext.get(),datas, new CheckWxCallback() {

                @Override
                public void callback(boolean result, String msg) {

                    if(result){

                        if(!TextUtils.isEmpty(mImagePath)){

                            updateImage(mImagePath);
                        }else{

                            saveUserInfo();
                        }
                    }else{

                        BLToast.showToast(mContext.get(),msg);
                        mLoadingProgress.cancel();
                    }
                }
            },null);
        }else{

            mLoadingProgress.cancel();
            mContext.get().finish();
        }
    }

    /**
     * 保存头像
     * @param imagePath
     */
    private void updateImage(String imagePath) {

        // With no credential provider the upload cannot start, so the save stops here and the
        // dialog is closed.
        if(mProvider == null){

            BLToast.showToast(mContext.get(),"上传失败");
            mLoadingProgress.cancel();
            return;
        }
        // Progress reports are ignored; only success or failure moves the save flow on.
        MineImageUtil.uploadImage(mContext.get(), mProvider, imagePath, new MineImageUtil.OnUploadListener() {
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String requestPath, String downloadPath) {

                if(mLoginMemberInfo != null) {

                    // Storing the download URL as logo makes the member data differ from the
                    // snapshot, so saveUserInfo goes on to post it.
                    mLoginMemberInfo.logo = downloadPath;
                }
                saveUserInfo();
            }

            @Override
            public void onFailure(String msg) {

                BLToast.showToast(mContext.get(),msg);
                if(mLoadingProgress != null){

                    mLoadingProgress.cancel();
                }
            }
        });
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo() {

        if(mLoginMemberInfo !=  null){

            // Compared again here because this method is also reached after an upload; unchanged
            // data just closes the dialog and the screen.
            if(!mLoginMemberInfo.isSameContent(copyMemberInfo)){

                // A fresh token is placed in the object itself, since the whole member object is
                // serialized with Gson as the post body.
                mLoginMemberInfo.access_token =  MemberInfoUtil.getMemberToken();
                NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.modify",new Gson().toJson(mLoginMemberInfo),"post", new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult result,String data) {

                        if(!TextUtils.isEmpty(data)){

                            MineResultInfo apiResult = new Gson().fromJson(data, MineResultInfo.class);
                            // Code 0 means success; any other code shows the server's message and
                            // keeps the screen open.
                            if(apiResult.code == 0){

                                UpdateLoginMemberInfo(apiResult.message);
                            }else{

                                BLToast.showToast(mContext.get(),apiResult.message);
                            }
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                        BLToast.showToast(mContext.get(),result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                        // The dialog is cancelled here instead of in onSuccess and onFailed.
                        mLoadingProgress.cancel();
                    }
                });
            }else {

                mLoadingProgress.cancel();
                mContext.get().finish();
            }
        }
    }

    /**
     * 更新本地保存的信息
     * @param message
     */
    private void UpdateLoginMemberInfo(String message) {

        // The server message is shown, and the serialized member data is passed asynchronously to
        // the login component's saveMemberInfo action; the activity finishes without waiting for
        // that call.
        BLToast.showToast(mContext.get(),message);
        String data = new Gson().toJson(mLoginMemberInfo);
        CC.obtainBuilder("loginComponent")
                .setContext(mContext.get())
                .addParam("data",data)
                .setActionName("saveMemberInfo").build().callAsync();

        mContext.get().finish();
    }

    /**
     * 绑定图片数据
     */
    public void bindImagePath(String path){

        // An empty path is ignored, which keeps any image picked earlier.
        if(!TextUtils.isEmpty(path)){

            mImagePath = path;
            Glide.with(mContext.get())
                    .load("file://" + path)
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .into(mPic);
        }
    }


    /**
     * 查询权限
     */
    public void checkPermission(){

       // Goes straight to openCamera.
       openCamera();
    }

    /**
     * 查询授权结果
     */
    public void requestPermissionResult() {
        card_permission.setVisibility(View.GONE);
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // MiDlgUtil receives the permission card; whatever the dialog reports, the callback opens
        // Matisse for one image with camera capture through the app's file provider authority.
        MiDlgUtil.openCamera(mContext.get(), card_permission, new MiDlgUtil.IMiDlgRst() {
            @Override
            public void onClickTag(Object o, String s) {

                Matisse.from(mContext.get())
                        .choose(MimeType.ofImage()) // 选择 mime 的类型
                        .showSingleMediaType(true)
                        .theme(R.style.Matisse_Zhihu)
                        .capture(true)
                        .maxSelectable(1) // 图片选择的最多数量
                        .originalEnable(true)// 选择照片时，是否显示原图
                        .maxOriginalSize(10)
                        .captureStrategy(new CaptureStrategy(true, "com.draterio.app.member.fileprovider"))
                        .imageEngine(new Glide4Engine()) // 图片加载方式，Glide4需要自定义实现
                        .forResult(REQUEST_CODE_CHOOSE); // 设置作为标记的请求码
            }
        });
    }

    /**
     * 选择性别
     */
    private void openSex() {

        MiDlgUtil.openSex(mContext.get(), new MiDlgUtil.IMiDlgRst() {
            @Override
            public void onClickTag(Object o, String s) {
                // Any tag other than "men" maps to sex_id 2; for example "women" gives 2 and the
                // label "女".
                if(TextUtils.equals("men",s)){
                    mLoginMemberInfo.sex_id = 1;
                    mTvSex.setText("男");
                }else {
                    mLoginMemberInfo.sex_id = 2;
                    mTvSex.setText("女");
                }
            }
        });
    }

    /**
     * 选择地址
     */
    private void saveAddress(){

        // The address component returns its choice as a JSON string under the "data" key, which
        // setAddress parses.
        CC.obtainBuilder("addressComponent")
                .setContext(mContext.get())
                .setActionName("addressDialog")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {

                        String data = (String)result.getDataItem("data");
                        setAddress(data);
                    }
                });
    }

    /**
     * Kept as a field so the custom layout's finish button, which is set up during the build, can
     * reach the picker.
     */
    private TimePickerView mCustomTime;

    /**
     * 设置地址
     * @param data
     */
    private void setAddress(String data){

        // A null or empty result, such as a closed dialog with no choice, leaves the address
        // unchanged.
        if(!TextUtils.isEmpty(data)){
            MineAddressInfo addressInfo = new Gson().fromJson(data, MineAddressInfo.class);
            String address = addressInfo.provinceName + addressInfo.cityName + addressInfo.areaName;
            mLoginMemberInfo.prv_name = addressInfo.provinceName;
            mLoginMemberInfo.prv_num_id = addressInfo.provinceId;
            mLoginMemberInfo.city_num_id = addressInfo.cityId;
            mLoginMemberInfo.city_name = addressInfo.cityName;
            mLoginMemberInfo.city_area_num_id = addressInfo.areaId;
            mLoginMemberInfo.city_area_name = addressInfo.areaName;
            mLoginMemberInfo.adr = address;

            // Only the view update is posted with runOnUiThread, so it works whichever thread
            // delivers the component result.
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mAddress.setText(address);
                }
            });
        }
    }

    /**
     * 打开选择日期
     */
    private void openBirthday() {

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1900; the picker's range runs from
        // there to today and it opens on today.
        startDate.set(1900,0,1);
        // Only the year, month and day wheels are enabled by setType, and the default buttons are
        // replaced by the custom layout.
        mCustomTime = new TimePickerBuilder(mContext.get(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                setBirthday(date);
            }
        }).setLayoutRes(R.layout.mine_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // returnData passes the current wheel selection to the
                        // OnTimeSelectListener, which calls setBirthday; dismiss then closes the
                        // picker.
                        mCustomTime.returnData();
                        mCustomTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(15)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.3f)
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setDate(Calendar.getInstance())
                .setRangDate(startDate,Calendar.getInstance())
                .build();
        mCustomTime.show();
    }

    /**
     * 设置出生日期
     * @param date
     */
    private void setBirthday(Date date) {


        // The formatted string is stored as the birthday and also given to MineUtils.getBirthday,
        // whose result is shown as the constellation.
        String data = DateUtil.datetoString(date, DateUtil.YMD_FORMAT_ONE);
        if(!TextUtils.isEmpty(data)){

            mLoginMemberInfo.birthday = data;
            mTvTime.setText(data);
            String constellation = MineUtils.getBirthday(data);
            mConstellation.setText(constellation);
        }
    }

    /**
     * 更新标签信息
     */
    public void updateInfo(){

        // The request links a label to the member: connect_code and creater are both usr_num_id
        // and label_class_code is "6"; a JSONException is only printed, and the request is still
        // sent.
        JSONObject object = new JSONObject();
        try {

            JSONArray array = new JSONArray();
            object.put("connect_code",mLoginMemberInfo.usr_num_id);
            if(mLoginMemberInfo.sex_id == 1){

                array.put("1597201932335");
            }else{

                array.put("1597201932335");
            }
            object.put("label_codes",array);
            object.put("creater",mLoginMemberInfo.usr_num_id);
            object.put("label_class_code","6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All callbacks are empty, so neither the result nor a failure reaches the user.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppLabelConnectService.insertPersonalLabelConnect",object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {

            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * The return type is inferred from the assignment target, so an id bound to a different view
     * class fails with a ClassCastException at that assignment.
     */
    public <T extends View> T getView(int id) {
        return mContext.get().findViewById(id);
    }
}
