/*
 * Drives the discussion footer of a home page. It finds the search entry, the like button and the
 * like count in the root view, and in bindView listens to two preloaded groups under one key: the
 * like totals, and the page template that decides whether the footer shows. Tapping search opens a
 * bottom dialog whose send action screens the text through CheckUtil before posting it as a
 * comment. Tapping like posts a like. Both taps send a logged-out user to login first, and a
 * successful post refreshes a preloaded group so listeners redraw. Taps made before bindView use
 * key 0 and send no template code.
 */
package com.draterio.app.home.fragment.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmRespDiscussResult;
import com.draterio.app.home.bean.HmTotalData;
import com.draterio.app.home.bean.HmTotalResult;
import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.callback.CheckWxCallback;
import com.draterio.app.lib.network.util.check.CheckData;
import com.draterio.app.lib.network.util.check.CheckUtil;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HmDisManager {
    private final View mRootView;
    private FrameLayout mFrSearch;//搜索
    private RelativeLayout mRlDiscussFoot;//头部
    //点赞
    private RelativeLayout mFlLike;//点赞
    private TextView mTvNumber;//点赞的个数
    private ImageView mImLike;//点赞
    /**
     * Held weakly, and get() is passed without a check to every toast, login and drawable call.
     */
    private final WeakReference<Context> mContext;
    //模板参数
    private HmParams mParams;//模板参数
    private final HmFragment mHmFragment;
    /**
     * The PreLoader key from bindView. Both listeners use it, and so do the refresh calls made
     * after a like or a comment.
     */
    private int mKey;

    public HmDisManager(View rootView, HmFragment homeFragment){
        mRootView = rootView;
        mHmFragment = homeFragment;
        mContext = new WeakReference<Context>(rootView.getContext());
        // initView must run first, because initListener sets listeners on the views it looks up.
        initView();
        initListener();
    }

    private void initView(){
        mRlDiscussFoot = getView(R.id.rl_discuss_foot);//头部
        mFrSearch = getView(R.id.fr_search);//搜索
        //点赞
        mFlLike = getView(R.id.fl_like);//点赞
        mTvNumber = getView(R.id.tv_number);//点赞的个数
        mImLike = getView(R.id.im_like);//点赞
    }

    private void initListener(){
        mFrSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Login is checked on each tap, so logging in or out while on the page is picked
                // up.
                if(!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startLogin(mContext.get());
                } else {
                    showDiscussDialog();
                }
            }
        });
        mFlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startLogin(mContext.get());
                } else {
                    saveLikeInfo();
                }
            }
        });
    }
    /**运营属性设置*/
    public void bindView(int key,String jsonState){
        mKey = key;
        // Empty JSON leaves any earlier mParams in place and does not clear it.
        if(!TextUtils.isEmpty(jsonState)){
            mParams = new Gson().fromJson(jsonState,HmParams.class);
        }
        PreLoader.listenData(key, new GroupedDataListener<HmTotalResult>() {
            @Override
            public String keyInGroup() {
                // This group name must match the one saveLikeInfo refreshes, or a new like would
                // not redraw the count.
                return "HomeDisTotalLoad";
            }
            @Override
            public void onDataArrived(HmTotalResult data) {
                // data is null-checked, like the template listener below.
                if(data ==null){
                    return;
                }
                HmTotalData totalData = data.data;
                // Missing data or a count of "0" shows no number and the hm_like_no icon. For
                // example, likes "12" with is_like false shows 12 with hm_like_down, and with
                // is_like true shows hm_sel_like_down.
                if(totalData ==null || TextUtils.equals("0",totalData.likes)){
                    mTvNumber.setText("");
                    mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_like_no));
                } else {
                    mTvNumber.setText(totalData.likes);
                    if(!totalData.is_like){
                        mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_like_down));
                    } else {
                        mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_sel_like_down));
                    }
                }
            }
        });
        //模板
        PreLoader.listenData(key, new GroupedDataListener<HmInstanceResult>() {
            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
            @Override
            public void onDataArrived(HmInstanceResult data) {
                if(data ==null){
                    return;
                }
                // On a HomeTag page the template leaves the footer as it is. On other pages the
                // footer shows only when tmpl_comment is exactly 1.
                if(!isHomeTag()){
                    if(data.instance !=null && 1 == data.instance.tmpl_comment){
                        mRlDiscussFoot.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRlDiscussFoot, View.VISIBLE);
                    } else {
                        mRlDiscussFoot.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mRlDiscussFoot, View.GONE);
                    }
                }
            }
        });

    }

    private void showDiscussDialog(){
        // A new dialog is built on each tap, so no text is kept from an earlier dialog.
        NiceDialog niceDialog = NiceDialog.init();
        niceDialog.setLayoutId(R.layout.hm_reply_ed);
        niceDialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                final EditText etReply = (EditText) holder.getView(R.id.et_reply);
                HmViewUtil.setReplyFocus(etReply);
                etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the send action is handled. Returning false for any other action
                        // leaves it to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            final String mDiscuss = etReply.getText().toString().trim();
                            // The text is trimmed first, so input of only spaces counts as empty.
                            if (TextUtils.isEmpty(mDiscuss)){
                                BLToast.showToast(mContext.get(),"请输入内容" );
                            }else {
                                ArrayList<CheckData> list =new ArrayList<>();
                                // The token is written to a static field of CheckData before each
                                // check, so the check uses the token current at send time.
                                CheckData.accessToken = MemberInfoUtil.getMemberToken();
                                list.add(CheckData.getTextModel(mDiscuss,""));
                                CheckUtil.check(mContext.get(), list, new CheckWxCallback() {
                                    @Override
                                    public void callback(boolean success, String traceId) {
                                        if (success){
                                            addDiscussInfo(mDiscuss);
                                        }else {
                                            // On a failed check the string passed back as traceId
                                            // is shown as the toast text.
                                            BLToast.showToast(mContext.get(),traceId );
                                        }
                                    }
                                }, null);
                            }
                            // The dialog closes on send whether the text was empty or a check is
                            // still pending. The check callback therefore uses mContext and not
                            // the dialog.
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
        })
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(mHmFragment.getActivity().getSupportFragmentManager());
    }


    //点赞 xdl.app.content.activityLike.save
    public void saveLikeInfo(){
        // The code field is added only when mParams has a tmplNumId. A JSONException only skips
        // the fields not yet added, and the request is still sent.
        try {
            final JSONObject object = new JSONObject();
            try {
                if(mParams !=null && !TextUtils.isEmpty(mParams.tmplNumId)) {
                    object.put("code", mParams.tmplNumId);
                }
                object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token", MemberInfoUtil.getMemberToken());
                object.put("activity_type", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", object.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult result, String data) {
                    if(!TextUtils.isEmpty(data)) {
                        HmRespDiscussResult bean = new Gson().fromJson(data, HmRespDiscussResult.class);
                        // On code 0 the HomeDisTotalLoad group is refreshed, and the listener set
                        // up in bindView redraws the count and the icon.
                        if(bean.code ==0) {
                            //刷新
                            PreLoader.refresh(mKey,"HomeDisTotalLoad");
                        }
                    }
                }

                @Override
                public void onFailed(CCResult result) {
                    BLToast.showToast(mContext.get(),result.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult result) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    //com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment
    public void addDiscussInfo(final String discussInfo){
        // Posts the comment with the template code, if there is one, plus the user and token read
        // at send time.
        try {
            final JSONObject object = new JSONObject();
            try {
                if(mParams !=null && !TextUtils.isEmpty(mParams.tmplNumId)) {
                    object.put("activity_code", mParams.tmplNumId);
                }
                object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token", MemberInfoUtil.getMemberToken());
                object.put("comment_content", discussInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment", object.toString(), "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult result, String data) {
                    if (!TextUtils.isEmpty(data)) {
                        HmRespDiscussResult bean = new Gson().fromJson(data, HmRespDiscussResult.class);
                        if (bean.code == 0) {
                            BLToast.showToast(mContext.get(),bean.message);
                            // This refreshes HomeDiscussLoad under mKey, which is not one of the
                            // two groups this class listens to.
                            PreLoader.refresh(mKey, "HomeDiscussLoad");
                            LwJumpUtil.onRecommendIntegral(mContext.get());
                        }
                    }
                }

                @Override
                public void onFailed(CCResult result) {
                    BLToast.showToast(mContext.get(),result.getErrorMessage());
                }

                @Override
                public void onFinally(CCResult result) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public boolean isHomeTag() {
        // With no params the page counts as not HomeTag, so the template listener controls the
        // footer.
        if(mParams ==null){
            return false;
        }
        // The match is exact and case-sensitive on mType.
        return TextUtils.equals("HomeTag",mParams.mType);
    }
    /**
     * The return type is inferred from the assignment, so a view of another type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

}
