/*
 * Lets the user view or change one field of a chat group through the Tencent IM SDK: the name,
 * avatar, notice or introduction, chosen by the editType extra. On creation it reads groupId and
 * editType from the intent, binds the views, wires the buttons and then fetches the group's info.
 * That reply both stores groupInfo and shapes the screen for the chosen field. Confirming writes
 * the edited value into the same groupInfo object and sends it back with setGroupInfo, which
 * closes the screen whether it succeeds or fails. For the avatar, a picked image is only previewed
 * until confirm uploads it and stores the returned URL as the face URL.
 */
package com.tencent.qcloud.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.aliyun.svideo.base.utils.PublishImgUtils;
import com.aliyun.svideo.base.utils.UploadImageCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.baseresource.Glide4Engine;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.PermissionUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class EditGroupActivity extends AppCompatActivity {

    /**
     * Request code for the Matisse image picker, checked again in onActivityResult.
     */
    private static int REQUEST_CODE_CHOOSE = 1001;
    private LwImageView imageView;//图片
    private RelativeLayout rl_photo;
    private ImageView search_del;
    private LinearLayout ll_back;
    private RoundTextView tv_confirm;
    private EditText edit;//输入内容
    private RoundRelativeLayout rl_edit;
    private TextView tv_title;
    private TextView tv_text;
    private TextView page_title;

    /**
     * 0 shows the notice read-only, 1 edits the name, 2 the avatar and 3 the notice; any other
     * value edits the introduction. It defaults to 0 when the extra is missing.
     */
    private int editType;
    private String groupId;
    /**
     * Path of the image picked for the avatar, set in onActivityResult; while it is empty or null,
     * confirm does nothing for editType 2.
     */
    private String localPath;
    private String[] permission = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Filled by getGroupInfo and changed in place before setGroupInfo sends it; while it is null,
     * confirm is ignored.
     */
    private V2TIMGroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        editType = getIntent().getIntExtra("editType",0);
        if (getIntent().getStringExtra("groupId")!=null){
            groupId = getIntent().getStringExtra("groupId");
        }

        initView();
        initListener();
        getGroupInfo();
    }

    private void initView(){
        imageView = findViewById(R.id.pic);
        rl_photo = findViewById(R.id.rl_photo);
        search_del = findViewById(R.id.search_del);
        ll_back = findViewById(R.id.ll_back);
        tv_confirm = findViewById(R.id.tv_confirm);
        edit = findViewById(R.id.edit);
        rl_edit = findViewById(R.id.rl_edit);
        tv_title = findViewById(R.id.tv_title);
        tv_text = findViewById(R.id.tv_text);
        page_title = findViewById(R.id.page_title);
    }

    private void initListener(){
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap before the group info has loaded, or after a lookup that
                // returned no group.
                if (groupInfo == null) return;
                if (editType == 1){//群名称修改
                    groupInfo.setGroupName(edit.getText().toString().trim());
                    setGroupInfo();
                }else if (editType == 2){//群头像修改
                    if (TextUtils.isEmpty(localPath)) return;
                    // The avatar is uploaded first, and only the string returned by the upload
                    // callback is written as the face URL, so the local path itself is never set
                    // on the group.
                    PublishImgUtils.uploadImageToYun(EditGroupActivity.this, localPath, new UploadImageCallback() {
                        @Override
                        public void onCallBack(String yunPicResult) {
                            groupInfo.setFaceUrl(yunPicResult);
                            setGroupInfo();
                        }
                    });
                }else if (editType == 3){//群公告修改
                    groupInfo.setNotification(edit.getText().toString().trim());
                    setGroupInfo();
                }else {//群简介修改
                    groupInfo.setIntroduction(edit.getText().toString().trim());
                    setGroupInfo();
                }
            }
        });

        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                if (!PermissionUtils.checkPermissionsGroup(EditGroupActivity.this,permission)){
                    ActivityCompat.requestPermissions(EditGroupActivity.this,permission,1001);
                    BLToast.showToast(EditGroupActivity.this,"请开启权限");
                    return;
                }
                // Opens a single-image picker with camera capture, whose photos are shared through
                // the named file provider; the result comes back to onActivityResult under
                // REQUEST_CODE_CHOOSE.
                Matisse.from(EditGroupActivity.this)
                        .choose(MimeType.ofImage())
                        .showSingleMediaType(true)
                        .theme(R.style.Matisse_Zhihu)
                        .capture(true)
                        .maxSelectable(1)
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .captureStrategy(new CaptureStrategy(true, "com.draterio.app.member.fileprovider"))
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
    }

    /**
     * 修改群资料
     * **/
    private void setGroupInfo() {
        // Both outcomes finish the activity; a failure only shows a toast first.
        V2TIMManager.getGroupManager().setGroupInfo(groupInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                BLToast.showToast(EditGroupActivity.this,"修改资料失败");
                finish();
            }
        });
    }

    /**
     * 获取群信息
     * **/
    private void getGroupInfo(){
        // The SDK takes a list of ids, so the single groupId is wrapped in one, and only the first
        // result is used.
        List<String> groups = new ArrayList<>();
        groups.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groups, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result leaves groupInfo null and the screen in its layout defaults.
                if (v2TIMGroupInfoResults.size()>0){
                    groupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();

                    // Mode 0 is display only: the text field, clear icon and confirm button are
                    // hidden, and the notice is shown as plain text.
                    if (editType == 0){//群公告
                        rl_photo.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_title.setText("群公告");
                        edit.setVisibility(View.GONE);
                        tv_text.setVisibility(View.VISIBLE);
                        search_del.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.GONE);
                        page_title.setText("群资料");
                        if (!TextUtils.isEmpty(groupInfo.getNotification())){
                            tv_text.setText(groupInfo.getNotification());
                        }
                    }else if (editType == 1){//群名称
                        rl_photo.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_title.setText("群名称");
                        edit.setHint("请输入群名称～");
                        if (!TextUtils.isEmpty(groupInfo.getGroupName())){
                            edit.setText(groupInfo.getGroupName());
                        }
                    }else if (editType == 2){//群头像
                        rl_photo.setVisibility(View.VISIBLE);
                        rl_edit.setVisibility(View.GONE);
                        tv_title.setText("群头像");
                        // In avatar mode the current face URL is shown, with a plain color in its
                        // place if loading fails.
                        Glide.with(EditGroupActivity.this).load(groupInfo.getFaceUrl()).error(R.color.c_F7F7F7).into(imageView);
                    }else if (editType == 3){//群公告编辑
                        rl_photo.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_title.setText("群公告");
                        edit.setHint("写一段话给群公告吧～");
                        if (!TextUtils.isEmpty(groupInfo.getNotification())){
                            edit.setText(groupInfo.getNotification());
                        }
                    }else {//群简介编辑
                        rl_photo.setVisibility(View.GONE);
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_title.setText("群简介");
                        edit.setHint("写一段话介绍你的群聊吧～");
                        if (!TextUtils.isEmpty(groupInfo.getIntroduction())){
                            edit.setText(groupInfo.getIntroduction());
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Without the group info nothing can be edited, so the screen closes after the
                // toast.
                BLToast.showToast(EditGroupActivity.this,"获取群资料失败");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker is handled; a cancelled pick keeps any earlier
        // localPath.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected!=null&&mSelected.size()>0){
                // Only the first path is kept, matching maxSelectable(1); it is previewed now and
                // uploaded on confirm.
                localPath = mSelected.get(0);
                Glide.with(this).load(localPath).into(imageView);
            }
        }
    }
}
