/*
 * Drives the bottom like-and-comment bar of a content page. The constructor finds the bar's views
 * under the given root view and wires its click handlers. bindView must then be called with the
 * preload key and the JSON params: it stores the key used for later refreshes and parses the
 * params whose tmplNumId identifies the content in both requests. Listeners on that key redraw the
 * like count and icon from the "HomeDisTotalLoad" result and show or hide the bar from the
 * "HomeTempleLoad" result. A successful like refreshes "HomeDisTotalLoad", so the same listener
 * redraws the bar, and a successful comment refreshes "HomeDiscussLoad".
 */
package com.draterio.app.home.fragment.manager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.bean.HomeRespDiscussResult;
import com.draterio.app.home.bean.HomeTotalData;
import com.draterio.app.home.bean.HomeTotalResult;
import com.draterio.app.home.fragment.HomeFragment;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部点赞与评论管理
 */

public class HomeDisManager {
    /**
     * Held weakly so this manager does not keep the page's context alive; every use goes through
     * get().
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    /**
     * Parsed in bindView and null until then. While it is null, requests leave out the content
     * code and isHomeTag returns false.
     */
    private HomeParams mParams;
    private HomeFragment mHomeFragment;
    /**
     * Preload key set by bindView and reused by the request callbacks to refresh data groups under
     * the same key; it stays 0 until bindView runs.
     */
    private int mKey;
    //底部点赞与评论建议
    private RelativeLayout mRlDiscussFoot;
    //输入内容
    private FrameLayout mFrSearch;
    //点赞
    private RelativeLayout mFlLike;
    //number
    private TextView mTvNumber;
    //点赞
    private ImageView mImLike;

    /**
     * Views are looked up at once, so the root view must already contain the bar's layout. The
     * fragment is kept only to reach its activity's fragment manager when the comment dialog is
     * shown.
     */
    public HomeDisManager(View mRootView, HomeFragment fragment) {
        this.mRootView = mRootView;
        this.mHomeFragment = fragment;
        mContext = new WeakReference<>(mRootView.getContext());
        initView();
        initListener();
    }

    /**
     * 初始化view
     */

    private void initView() {
        mRlDiscussFoot = getView(R.id.rl_discuss_foot);
        mFrSearch = getView(R.id.fr_search);
        mFlLike = getView(R.id.fl_like);
        mTvNumber = getView(R.id.tv_number);
        mImLike = getView(R.id.im_like);
    }

    /**
     * 初始化监听器
     */

    private void initListener() {
        // Both click handlers send a signed-out user to the login screen and stop there, so the
        // dialog and the like request run only for a logged-in member whose id and token can be
        // read.
        mFrSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = MemberInfoUtil.isLogin();
                if (!login) {
                    LwJumpUtil.startLogin(mContext.get());
                    return;
                }
                showDiscussDialog();
            }
        });

        mFlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean login = MemberInfoUtil.isLogin();
                if (!login) {
                    LwJumpUtil.startLogin(mContext.get());
                    return;
                }
                saveLikeInfo();
            }
        });
    }

    /**
     * 绑定view
     * @param key key
     * @param params params
     */

    public void bindView(int key, String params) {
        // Stored before the listeners are registered, so callbacks that arrive later can refresh
        // under this key.
        this.mKey = key;
        // Empty params keep any mParams parsed by an earlier bindView instead of clearing it.
        if (!TextUtils.isEmpty(params)) {
            Gson gson = new Gson();
            mParams = gson.fromJson(params, HomeParams.class);
        }

        //显示点赞数据
        PreLoader.listenData(key, new GroupedDataListener<HomeTotalResult>() {
            @Override
            public void onDataArrived(HomeTotalResult result) {
                if (result == null) {
                    return;
                }
                HomeTotalData total_data = result.data;
                // A count of exactly "0" is treated like missing data. For example, likes "12"
                // with is_like false shows 12 with hm_like_down, while likes "0" shows an empty
                // count with hm_like_no whatever is_like says.
                if (total_data != null && !TextUtils.equals("0", total_data.likes)) {
                    mTvNumber.setText(total_data.likes);
                    if (!total_data.is_like) {
                        mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_like_down));
                    } else {
                        mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_sel_like_down));
                    }
                } else {
                    mTvNumber.setText("");
                    mImLike.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.hm_like_no));
                }

            }

            @Override
            public String keyInGroup() {
                return "HomeDisTotalLoad";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<HomeInstanceResult>() {
            @Override
            public void onDataArrived(HomeInstanceResult result) {
                if (result == null) {
                    return;
                }

                // On the home tag this listener never changes the bar's visibility. Elsewhere the
                // bar is shown only when the instance's tmpl_comment equals 1, and it is hidden
                // when the instance is null.
                if (!isHomeTag()) {
                    if (result.instance != null && 1 == result.instance.tmpl_comment) {
                        mRlDiscussFoot.setVisibility(View.VISIBLE);
                    } else {
                        mRlDiscussFoot.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
        });

    }


    /**
     * 显示评论对话框
     */

    private void showDiscussDialog() {
        // Builds a dialog from home_reply_ed that is anchored to the bottom and can be cancelled
        // by touching outside it. The fragment must be attached to an activity when this runs.
        NiceDialog.init().setConvertListener(
                new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText etReply = holder.getView(R.id.et_reply);
                        HomeViewUtil.setReplyFocus(etReply);
                        etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                                // Only the keyboard's send action is consumed; any other action
                                // returns false so the EditText handles it as usual.
                                if (action == EditorInfo.IME_ACTION_SEND) {
                                    String reply_content = etReply.getText().toString().trim();
                                    // The input is trimmed, so text of only spaces counts as empty
                                    // and shows the prompt toast instead of sending a request. In
                                    // either branch the dialog is closed afterwards.
                                    if (TextUtils.isEmpty(reply_content)) {
                                        BLToast.showToast(mContext.get(), "请输入内容");
                                    } else {
                                        //发表评论
                                        addDiscussInfo(reply_content);
                                    }
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }).setLayoutId(R.layout.home_reply_ed)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(mHomeFragment.getActivity().getSupportFragmentManager());
    }

    /**
     * 保存点赞信息
     */

    public void saveLikeInfo() {
        /*com.xdl.cn.appservice.AppContentActivityService.saveActivityLike  点赞接口*/
        try {
            // Request body: the content code under "code" when params carry one, the member's id
            // and token, and activity_type fixed at "5". A JSONException here is only printed, and
            // whatever was put so far is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                if (mParams != null && !TextUtils.isEmpty(mParams.tmplNumId)) {
                    jsonObject.put("code", mParams.tmplNumId);
                }
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("activity_type", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request is asynchronous, and its outcome arrives through the callback below.
            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityLike",
                    jsonObject.toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String data) {
                            // Only a non-empty body whose code is 0 triggers a refresh of
                            // "HomeDisTotalLoad", whose listener in bindView then redraws the
                            // count and icon. Any other code is dropped without a message.
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult homeToTabDiscuss = gson.fromJson(data, HomeRespDiscussResult.class);
                                int code = homeToTabDiscuss.code;
                                if (code == 0) {
                                    //刷新点赞数据
                                    PreLoader.refresh(mKey, "HomeDisTotalLoad");
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {
                            // A failed request shows the result's error message as a toast; there
                            // is no retry.
                            BLToast.showToast(mContext.get(), result.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发表评论
     *
     * @param toDiscuss 评论内容
     */

    public void addDiscussInfo(final String toDiscuss) {
        /*com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment 添加评论接口*/
        try {
            // Same shape as the like request, except that the content code goes under
            // "activity_code" and the trimmed text under "comment_content".
            JSONObject jsonObject = new JSONObject();
            try {
                if (mParams != null && !TextUtils.isEmpty(mParams.tmplNumId)) {
                    jsonObject.put("activity_code", mParams.tmplNumId);
                }

                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("comment_content", toDiscuss);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment",
                    jsonObject.toString(), "post", new NetworkCallback<String>() {
                        @Override
                        public void onSuccess(CCResult result, String data) {
                            // On code 0 the server's own message is toasted before the two
                            // follow-up calls below. Any other code gives the user no feedback.
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                HomeRespDiscussResult homeToTabDiscuss = gson.fromJson(data, HomeRespDiscussResult.class);
                                int code = homeToTabDiscuss.code;
                                if (code == 0) {
                                    BLToast.showToast(mContext.get(), homeToTabDiscuss.message);
                                    //刷新评论数据
                                    PreLoader.refresh(mKey, "HomeDiscussLoad");
                                    //送积分
                                    LwJumpUtil.onRecommendIntegral(mContext.get());
                                }
                            }
                        }

                        @Override
                        public void onFailed(CCResult result) {
                            BLToast.showToast(mContext.get(), result.getErrorMessage());
                        }

                        @Override
                        public void onFinally(CCResult result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是首页
     *
     * @return
     */

    public boolean isHomeTag() {
        // True only when params were parsed and their mType equals "HomeTag" exactly; null params
        // or any other type give false.
        if (mParams == null) {
            return false;
        }

        if (!TextUtils.equals("HomeTag", mParams.mType)) {
            return false;
        }
        return true;
    }

    /**
     * Looks the id up under the root view. The caller's assignment fixes T, so an id paired with
     * the wrong view type throws ClassCastException at that assignment.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
