/*
 * Bottom sheet for writing a comment on a content item, or a reply to another comment. It posts
 * the comment to the server and reports the outcome through CommentWriteCallBack. onCreate finds
 * the views, opens the keyboard and wires the rich edit text, then attaches listeners. The send
 * button stays disabled and grey until the text is non-empty. Picking a user to @, by button or by
 * typing @, goes through a component call to a contact picker, and its result is checked against
 * mAtUserList before insertion. Sending builds a JSON body from the trimmed text, member fields
 * and the constructor's codes, and the server's code picks true or false for the callback.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.WriteCommentAtUser;
import com.lxj.xpopup.core.BottomPopupView;
import com.shuyu.textutillib.RichEditBuilder;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener;
import com.shuyu.textutillib.model.UserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 推荐—评论
 * 写评论
 */
public class CommentWritePopup extends BottomPopupView {

    /**
     * Values for the commentType constructor argument. Only TYPE_COMMENT is tested in this class,
     * where it makes initData show a reply hint.
     */
    public static int TYPE_CONTENT = 1;//是评论内容
    public static int TYPE_COMMENT = 2;//是回复评论
    private String mContentCode;//内容code
    /**
     * mContentCode is sent as activity_code. mCommentCode is sent as parent_code only when
     * non-empty, which is what marks the post as a reply.
     */
    private String mCommentCode;

    private RichEditText editComment;
    private ImageView btnAt;
    private ImageView commentSend;

    //当前传进来的类型
    private int mCommentType = 0;
    //已@的用户信息
    private ArrayList<UserModel> mAtUserList = new ArrayList<UserModel>();
    //当前回复评论的用户信息
    private UserInfo mUserInfo;

    /**
     * For TYPE_COMMENT, userInfo must be non-null because initData reads its nickname for that
     * type. For other types it is not read in this class.
     */
    public CommentWritePopup(Context context, String contentCode, String commentCode, UserInfo userInfo, int commentType) {
        super(context);
        this.mContentCode = contentCode;
        this.mCommentCode = commentCode;
        //1内容评论 2评论回复
        this.mCommentType = commentType;
        this.mUserInfo = userInfo;
    }

    /**
     * Optional. Every use checks for null, so a popup without a callback still posts but reports
     * nothing.
     */
    private CommentWriteCallBack mCallBack;

    /**
     * 设置回调
     * @param callBack
     */
    public void setCallBack(CommentWriteCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_write_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Order matters: initView must run first, since initData and initListener use the views it
        // looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        editComment = findViewById(R.id.edit_comment);
        btnAt = findViewById(R.id.image_btn_at);
        commentSend = findViewById(R.id.image_btn_comment_send);
        // Starts disabled and tinted grey. Only afterTextChanged and the @ result handler turn it
        // on.
        commentSend.setEnabled(false);
        commentSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.iconCover));
    }

    private void initData() {
        //显示键盘
        showKeyboard(editComment);

        //回复评论
        if (mCommentType == TYPE_COMMENT && !TextUtils.isEmpty(mUserInfo.getUser_nick_name())) {
            // The reply hint appears only for TYPE_COMMENT with a non-empty nickname. The &&
            // short-circuit means mUserInfo is read only for replies.
            editComment.setHint("回复@" + mUserInfo.getUser_nick_name());
        }

        // Binds the edit text to mAtUserList and the highlight colour for mentions. notifyAt opens
        // the picker with enterAt true, and topic events are ignored.
        RichEditBuilder richEditBuilder = new RichEditBuilder();
        richEditBuilder
                .setEditText(editComment)
                .setUserModels(mAtUserList)
                .setColorAtUser("#FFC832")//@关注的好友的颜色
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        gotoAtContractActivity(true);
                    }

                    @Override
                    public void notifyTopic() {

                    }
                })
                .builder();
    }

    private void initListener() {
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, even spaces alone. The send handler trims
                // the text and refuses whitespace-only input with a prompt instead of posting.
                if (!TextUtils.isEmpty(s.toString())) {
                    commentSend.setEnabled(true);
                    commentSend.setClickable(true);
                    commentSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                } else {
                    commentSend.setEnabled(false);
                    commentSend.setClickable(false);
                    commentSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.iconCover));
                }
            }
        });

        //跳转关注好友列表
        btnAt.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The @ button passes false, so the picker result goes through resolveAtResult rather
            // than the by-enter variant used for a typed @.
            gotoAtContractActivity(false);
        });

        //发布评论
        commentSend.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            String editCommentString = editComment.getText().toString().trim();
            if (!TextUtils.isEmpty(editCommentString)) {
                createComment(editCommentString);
            } else {
                BLToast.showToast(getContext(), "请输入评论内容");
            }
        });
    }


    /**
     * 跳转关注好友
     * @param enterAt        当前是是直接at段过来的
     */
    private void gotoAtContractActivity(boolean enterAt) {
        // The keyboard is hidden while the picker is open. It is shown again only when a non-null
        // result comes back, and the callback runs on the main thread because it touches views.
        hideKeyboard(editComment);
        CC.obtainBuilder("message")
                .setActionName("gotoContractActivityForResult")
                .addParam("goType", "atFriend") //@好友类型
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result != null) {
                        showKeyboard(editComment);
                        afterAtFriendByEnterResult(result, enterAt);
                    }
                });
    }

    private void afterAtFriendByEnterResult(CCResult result, boolean enterAt) {
        if (result == null) return;
        Type type = new TypeToken<WriteCommentAtUser>() {}.getType();
        // The picked user arrives as JSON under the person key. The display name prefers the
        // nickname, then the plain name, then an empty string: an empty nickname with name "A"
        // gives "A".
        WriteCommentAtUser atUser = JsonConvertUtils.jsonToObject(result.getDataItem("person"), type);
        UserModel userModel = new UserModel();
        userModel.setUser_id(atUser.getConcerned_users_code());
        String userNickName = atUser.getConcerned_users_name();
        if (!TextUtils.isEmpty(atUser.getConcerned_users_nick_name())) {
            userNickName = atUser.getConcerned_users_nick_name();
        }
        userModel.setUser_name(TextUtils.isEmpty(userNickName) ? "" : userNickName);
        // checkoutAlreadyAt returns true when the id is not yet in mAtUserList, so true means the
        // mention may be inserted. A repeated id only shows a toast.
        if (checkoutAlreadyAt(userModel)) {
            if (enterAt) {
                editComment.resolveAtResultByEnterAt(userModel);
            } else {
                editComment.resolveAtResult(userModel);
            }
            // Send state is recomputed from the edit text after the insertion, so the button
            // matches the text it now holds.
            if (TextUtils.isEmpty(editComment.getText().toString())) {
                commentSend.setEnabled(false);
                commentSend.setClickable(false);
                commentSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.iconCover));
            } else {
                commentSend.setEnabled(true);
                commentSend.setClickable(true);
                commentSend.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
            }
        } else {
            BLToast.showToast(getContext(), "已经@过ta啦");
        }
    }

    /**
     * 校验是否已经艾特过
     * @param atUser
     * @return
     */
    private boolean checkoutAlreadyAt(UserModel atUser) {
        // Ids are compared with Objects.equals, so two null ids also count as a match.
        for (UserModel userModel : mAtUserList) {
            if (Objects.equals(userModel.getUser_id(), atUser.getUser_id())) {
                return false;
            }
        }
        return true;
    }

    private void createComment(String span) {
        // Only the user ids from mAtUserList go to the server, not the names shown in the text.
        ArrayList<String> atUserList = new ArrayList<String>();
        for (UserModel userModel : mAtUserList) {
            atUserList.add(userModel.getUser_id());
        }
        JsonObject jsonObject = new JsonObject();
        try {
            if(TextUtils.isEmpty(span))
            {
                jsonObject.addProperty("comment_content", "");
            }else
            {
                jsonObject.addProperty("comment_content", span);
            }
            // The member token and id are read from MemberInfoUtil at send time, and the same id
            // fills user_code, updator and creator.
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("activity_code", mContentCode);
            // comment_type is 1 for every post from this popup. A reply differs only by the
            // parent_code added below.
            jsonObject.addProperty("comment_type", 1);
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("updator", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("creator", MemberInfoUtil.getMemberUsrNumId());
            // atUserList holds the ids of the @ed users. An empty list sends "", and [a,
            // b] becomes "a,b" once the brackets and spaces are stripped.
            jsonObject.addProperty("at_user_list", atUserList.toString().replace("[","")
                    .replace("]","").replace(" ", ""));
            if(!TextUtils.isEmpty(mCommentCode))
            {
                jsonObject.addProperty("parent_code", mCommentCode);
            }
            insertCommentToNet(jsonObject);
        } catch (Exception e) {
            // If building the body throws, the exception is printed and nothing is posted, so the
            // callback is not called either.
            e.printStackTrace();
        }
    }

    private void insertCommentToNet(JsonObject jsonObject)
    {
        // Posts the body as a string to the named service method with the post verb. onSuccess
        // hands the raw body on, and success is then decided by its code field.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String resultStr) {
                        insertCommentResult(resultStr);
                    }

                    // On failure the callback is called with false.
                    @Override
                    public void onFailed(CCResult result) {
                        if (null != mCallBack)
                        {
                            mCallBack.writeCommentState(false);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {}
                });
    }

    private void insertCommentResult(String data)
    {
        Type type = new TypeToken<XEntity<Integer>>() {}.getType();
        XEntity<Integer> xEntity = JsonConvertUtils.jsonToObject(data, type);
        // Code 0 calls back true. Any other code calls back false.
        if (xEntity.code == 0)
        {
            ///回调刷新
            if (null != mCallBack)
            {
                mCallBack.writeCommentState(true);
            }
        }else
            {
                //回调刷新
                if (null != mCallBack)
                {
                    mCallBack.writeCommentState(false);
                }
            }
    }

    /**
     * 显示键盘
     *
     * @param et
     */
    public void showKeyboard(final View et) {
        // 设置可获得焦点
        editComment.setFocusable(true);
        editComment.setFocusableInTouchMode(true);
        // 请求获得焦点
        editComment.requestFocus();
        // 调用系统输入法
        editComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // showSoftInput can return false while the view is not ready for input. So this
                // listener runs on each layout pass and removes itself once the call returns true.
                // Only et's context is used; focus and input always go to editComment.
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = inputManager.showSoftInput(editComment, 0);
                if (isOpen) {
                    editComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hideKeyboard(final View view) {
        // The window token ties the hide request to the window that holds the given view.
        final InputMethodManager inputmanger = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换键盘
     * @param view
     */
    public void toggleSoftInput(final View view) {
        final InputMethodManager inputmanger = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanger != null) {
            inputmanger.toggleSoftInput(0, 0);
        }
    }

    /**
     * 弹窗消失的时候自动调用一下
     */
    @Override
    protected void onDismiss() {
        // Closes the keyboard as the popup goes away, before the parent dismiss logic runs.
        hideKeyboard(editComment);
        super.onDismiss();
    }

    /**
     * Receives true after a successful insert and false when the server returns a non-zero code
     * or the request fails.
     */
    public interface CommentWriteCallBack{
        void writeCommentState(boolean isReload);
    }
}
