/*
 * Screen for managing one circle: it parses a CircleParam from the "param" intent extra, asks a
 * CircleManagerPresenter for the circle's details on every resume, and fills the views when the
 * presenter answers through the CircleManagerView callbacks. mCircleInfo is the shared state
 * between them: returnCircleInfo replaces it, and returnUpdateState flips its circle_status in
 * place. Row clicks open the edit and member screens, start share or invite dialogs, request a
 * hidden-state change, or confirm and request deletion. The edit, hide, member, share and invite
 * actions do nothing until mCircleInfo has been loaded. A successful delete reports success to the
 * caller named by the param's call id and closes the screen.
 */
package com.draterio.app.circle.circlemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleInfo;
import com.draterio.app.circle.bean.CircleParam;
import com.draterio.app.circle.circlemanager.contract.CircleManagerPresenter;
import com.draterio.app.circle.circlemanager.contract.view.CircleManagerView;
import com.draterio.app.circle.util.CircleUtil;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleManagerActivity extends AppCompatActivity implements CircleManagerView {

    private CircleManagerPresenter mPresenter;
    /**
     * Last circle returned by the presenter; null until the first non-null returnCircleInfo, and
     * edited in place when a status update succeeds.
     */
    private CircleInfo mCircleInfo;

    private TextView tvTitle;
    private TextView tvCircleName;
    private LwImageView ivCircle;
    private RelativeLayout rlCircleInfo;

    private Switch switchHide;

    //圈子参数
    private CircleParam mCircleParam;

    private ImageView ivRight;

    private TextView tvMemberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before any callback can arrive, views are bound
        // before listeners are attached to them, and getIntentData runs before onResume reads the
        // circle code from the parsed param.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_activity_circle_manager);
        initPst();
        LwUMPushUtil.onAppStart(this);
        initView();
        getIntentData();
        initListener();
    }

    private void initPst(){
        // The null check keeps one presenter for the activity's lifetime.
        if (mPresenter == null){
            mPresenter = new CircleManagerPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume lets changes made in screens opened from here show up when
        // the user comes back.
        mPresenter.getCircleInfo(mCircleParam.mCircleCode);
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView(){
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.cl_tag_circle_manager));
        tvCircleName = findViewById(R.id.tv_circle_name);
        ivCircle = findViewById(R.id.iv_circle);
        rlCircleInfo = findViewById(R.id.rl_circle_info);
        switchHide = findViewById(R.id.switch_hide);
        // The title bar's im_delete view is hidden by default in the layout and serves as this
        // screen's delete button.
        ivRight = findViewById(R.id.im_delete);
        ivRight.setVisibility(View.VISIBLE);
        RelativeLayout switchContainer = findViewById(R.id.switch_container);

        tvMemberCount = findViewById(R.id.tv_member_count);
        CircleUtil.setStatusBar(this);
    }

    private void getIntentData(){
        // The extra is a JSON string that Gson maps onto CircleParam; when it is absent or empty,
        // mCircleParam stays null.
        String paramString = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(paramString)){
            mCircleParam = new Gson().fromJson(paramString,CircleParam.class);
        }
    }

    private void initListener(){
        findViewById(R.id.ll_back).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        //圈子信息
        rlCircleInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Ignore taps until circle info has loaded, because the edit screen needs the full
                // record.
                if (mCircleInfo == null){
                    return;
                }
                Intent intent = new Intent(CircleManagerActivity.this,CreateCircleActivity.class);
                Bundle bundle = new Bundle();
                // CreateCircleActivity is opened in "edit" mode with the whole loaded CircleInfo
                // serialized back to JSON under "param".
                bundle.putString("type","edit");
                bundle.putString("param",new Gson().toJson(mCircleInfo));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //删除圈子
        ivRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Confirming calls deleteCircle with the code from the intent param, and
                // cancelling does nothing; the outcome arrives later in returnDeleteState.
                new XPopup.Builder(CircleManagerActivity.this)
                        .asConfirm(getResources().getString(R.string.cl_delete_circle),
                                getResources().getString(R.string.cl_delete_circle_remind),
                                () -> mPresenter.deleteCircle(mCircleParam.mCircleCode),
                                () -> {
                                }).bindLayout(R.layout.cl_popup_confirm_layout).show();
            }
        });
        //隐藏圈子
        findViewById(R.id.view_cover).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (mCircleInfo == null){
                return;
            }
            // The switch is never toggled directly. The request asks for the opposite of its
            // current state, and the switch only changes when returnUpdateState reports success.
            mPresenter.updateCircleInfo(mCircleInfo,!switchHide.isChecked());
        });
        //圈子成员
        findViewById(R.id.rl_circle_member).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mCircleInfo == null){
                    return;
                }
                Intent intent = new Intent(CircleManagerActivity.this,CircleMemberManagerActivity.class);
                // The member screen gets the code from the launch param and the member count
                // string from the loaded info.
                intent.putExtra("code",mCircleParam.mCircleCode);
                intent.putExtra("total",mCircleInfo.total_circle_users);
                startActivity(intent);
            }
        });
        //圈子话题
        findViewById(R.id.rl_topic_manager).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });

        //分享圈子
        findViewById(R.id.rl_share_circle).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mCircleInfo == null){
                    return;
                }
                // Builds the shared web link from the H5 base URL, for example a circle code "abc"
                // gives base + "content/circle?code=abc".
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "content/circle").buildUpon()
                        .appendQueryParameter("code",mCircleInfo.circle_code)
                        .build();
                String shareTitle =  mCircleInfo.circle_name;
                // Payload passed as shareImData. subTitle is the member count followed by "人已加入",
                // summary is the circle description, and thumbImage is the head image. If a put
                // throws, the partly filled object is still sent.
                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("messageType","share");
                    paramJson.put("type","6");
                    paramJson.put("title",shareTitle);
                    paramJson.put("subTitle",mCircleInfo.total_circle_users + "人已加入");
                    paramJson.put("summary",mCircleInfo.circle_description);
                    paramJson.put("linkValue",mCircleInfo.circle_code);
                    paramJson.put("linkType","6");
                    paramJson.put("thumbImage",mCircleInfo.circle_head_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startShareDlg(CircleManagerActivity.this,shareTitle
                        ,"分享美好生活，搜集潮玩好物"
                        ,mCircleInfo.circle_head_url
                        ,paramJson.toString()
                        ,uri.toString(),mCircleInfo);
            }
        });
        //邀请成员
        findViewById(R.id.rl_invite_member).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mCircleInfo == null){
                    return;
                }
                // Same as sharing, but it uses the "circle-join" path, prefixes the title with
                // "邀请你加入", and uses the fixed slogan as the summary instead of the description.
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "circle-join").buildUpon()
                        .appendQueryParameter("code",mCircleInfo.circle_code)
                        .build();
                String shareTitle = "邀请你加入" + mCircleInfo.circle_name;
                JSONObject paramJson = new JSONObject();
                try {
                    paramJson.put("messageType","share");
                    paramJson.put("type","6");
                    paramJson.put("title",shareTitle);
                    paramJson.put("subTitle",mCircleInfo.total_circle_users + "人已加入");
                    paramJson.put("summary","分享美好生活，搜集潮玩好物");
                    paramJson.put("linkValue",mCircleInfo.circle_code);
                    paramJson.put("linkType","6");
                    paramJson.put("thumbImage",mCircleInfo.circle_head_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startShareDlg(CircleManagerActivity.this,shareTitle
                        ,"分享美好生活，搜集潮玩好物"
                        ,mCircleInfo.circle_head_url
                        ,paramJson.toString()
                        ,uri.toString(),mCircleInfo);
            }
        });

    }

    @Override
    public void returnCircleInfo(CircleInfo info) {
        // A null result is ignored, so the previously shown circle stays on screen.
        if (info == null){
            return;
        }
        mCircleInfo = info;
        setCircleInfoView();
    }

    private void setCircleInfoView(){
        if (mCircleInfo == null){
            return;
        }

        // An empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(mCircleInfo.circle_name)){
            tvCircleName.setText(mCircleInfo.circle_name);
        }

        // A load failure, for example a missing URL, shows the plain grey colour resource instead.
        Glide.with(this).load(mCircleInfo.circle_head_url).error(R.color.c_F7F7F7).into(ivCircle);

        // The switch is on only when circle_status is exactly "0"; any other value, including
        // null, leaves it off.
        switchHide.setChecked(TextUtils.equals("0",mCircleInfo.circle_status));

        // With an empty or missing count, the label falls back to "1名成员".
        if (!TextUtils.isEmpty(mCircleInfo.total_circle_users)){
            tvMemberCount.setText(mCircleInfo.total_circle_users + "名成员");
        }else {
            tvMemberCount.setText("1名成员");
        }
    }

    @Override
    public void returnUpdateState(boolean isState) {
        // On success the local status is flipped instead of re-fetching: "1" becomes "0" with the
        // switch on, and any other value becomes "1" with the switch off. On failure a toast
        // appears and neither the switch nor the status changes.
        if (isState){
            if (TextUtils.equals("1",mCircleInfo.circle_status)){
                switchHide.setChecked(true);
                mCircleInfo.circle_status = "0";
            }else {
                switchHide.setChecked(false);
                mCircleInfo.circle_status = "1";
            }
        }else {
            BLToast.showToast(this,"操作失败");
        }
    }

    @Override
    public void returnDeleteState(boolean isState) {
        // The caller is notified before finishing, so it learns of the deletion while this screen
        // is still alive.
        if (isState){
            BLToast.showToast(this,"删除成功");
            onSetResult();
            finish();
        }else {
            BLToast.showToast(this,"删除失败");
        }
    }

    /**
     * 向调用方回传结果
     */
    public void onSetResult() {
        // Success is sent only when the param carries a non-empty call id; otherwise an error
        // result is sent with the same id.
        if (mCircleParam != null && !TextUtils.isEmpty(mCircleParam.mCallId)) {
            CC.sendCCResult(mCircleParam.mCallId, CCResult.success());
        } else {
            CC.sendCCResult(mCircleParam.mCallId, CCResult.error(null));
        }
    }

    /**
     * Packs the share fields into an LwShareParamInfo with mLlKy false and opens the share dialog,
     * passing a ShareEntity labelled "圈子主页" built from info. info must be non-null because its
     * code and name are read here.
     */
    public static void startShareDlg(Context context, String title, String detail, String image
            , String shareImData, String targetUrl,CircleInfo info) {
        LwShareParamInfo lwShareParamInfo = new LwShareParamInfo();
        lwShareParamInfo.mTitle = title;
        lwShareParamInfo.mDetail = detail;
        lwShareParamInfo.mImagePath = image;
        lwShareParamInfo.mTargetUrl = targetUrl;
        lwShareParamInfo.mLlKy = false;
        lwShareParamInfo.mShareImData = shareImData;
        LwShareUtil.startShareDlg(context, lwShareParamInfo, null,new ShareEntity("圈子主页",info.circle_code,info.circle_name));
    }
}
