/*
 * Runs a keyword search over either the follow list or the fans list and shows one page of
 * results. onCreate reads the mode from the "type" extra and an optional JSON param naming the
 * user, then initView wires up the search box, the clear icon and the result list. A keyboard
 * search or a retry on the error layout calls search, which posts the query. showResult takes the
 * reply, rebuilds mItems with the row type that matches the mode, and switches the error layout
 * between its empty, error and content states.
 */
package com.draterio.app.message.contact.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.constant.MsgConstant;
import com.draterio.app.message.constant.MsgMethod;
import com.draterio.app.message.contact.adapter.search.MgAttentionItem;
import com.draterio.app.message.contact.adapter.search.MgFansItem;
import com.draterio.app.message.contact.entity.attention.MgAttentionInfo;
import com.draterio.app.message.contact.entity.fans.MgFanInfo;
import com.draterio.app.message.message.adapter.fan.MgCommonItem;
import com.draterio.app.message.utils.MsgUtil;
import com.draterio.app.message.utils.SoftwareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关注 / 搜索粉丝: searches the follow list ("type" attentionSearch) or the fans list
 * (fansSearch) of the user the "param" names (userId, loginId) by the words typed.
 */
public class MgAttentionFansAvy extends AppCompatActivity {

    private EditText mEtSearch;
    private ImageView mImDelete;
    private NeterrorLayout mErrorLayout;
    private LwBaseItemAdapter<MgCommonItem> mAdapter;
    /**
     * Handed to the adapter once in initView; after that, showResult and onFailed clear and refill
     * it and then notify the adapter.
     */
    private final List<MgCommonItem> mItems = new ArrayList<>();

    /**
     * Compared with the fans-search constant in isFansSearch; any other value, or none, gives the
     * follow search.
     */
    private String mType;
    /**
     * Null when no param extra came, and search then falls back to
     * MemberInfoUtil.getMemberUsrNumId() for both ids.
     */
    private SearchParam mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_follow_fans_avy);
        LwUMPushUtil.onAppStart(this);
        mType = getIntent().getStringExtra("type");
        String param = getIntent().getStringExtra(MsgConstant.KRY_PARAM);
        // A missing or empty param is not parsed, so mParam stays null.
        if (!TextUtils.isEmpty(param)) {
            mParam = new Gson().fromJson(param, SearchParam.class);
        }
        initView();
        MsgUtil.setStatusBar(this);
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
        mEtSearch = findViewById(R.id.et_search);
        mImDelete = findViewById(R.id.im_delete);
        mErrorLayout = findViewById(R.id.error_layout);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        RecyclerView rvSearch = findViewById(R.id.rv_search);

        mEtSearch.setHint(isFansSearch() ? "搜索粉丝" : "搜索关注的人");
        mAdapter = new LwBaseItemAdapter<>();
        mAdapter.setItems(mItems);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mAdapter);
        // Retry runs search again with whatever text is in the box at that moment.
        mErrorLayout.setOnNetRefresh(this::search);

        tvCancel.setOnClickListener(v -> finish());
        mImDelete.setOnClickListener(v -> mEtSearch.setText(""));
        // Hidden at first because the box starts empty; afterTextChanged keeps it in step with the
        // text from then on.
        mImDelete.setVisibility(View.GONE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mImDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        mEtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME_NULL is what an Enter key sends when the keyboard offers no search action, so
            // both paths start a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                SoftwareUtil.hideSoftWare(this);
                search();
                return true;
            }
            return false;
        });
    }

    private boolean isFansSearch() {
        return TextUtils.equals(MsgConstant.KRY_FANS_SEARCH, mType);
    }

    /**
     * One page of the list, filtered by the words typed.
     */
    public void search() {
        String keyword = mEtSearch.getText().toString().trim();
        // A blank or spaces-only query does nothing: no request is sent and the previous results
        // stay on screen.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Each id falls back on its own, so a param carrying only userId still takes loginId from
        // MemberInfoUtil, and the other way round.
        String userId = mParam != null && !TextUtils.isEmpty(mParam.userId) ? mParam.userId : MemberInfoUtil.getMemberUsrNumId();
        String loginId = mParam != null && !TextUtils.isEmpty(mParam.loginId) ? mParam.loginId : MemberInfoUtil.getMemberUsrNumId();
        JsonObject params = new JsonObject();
        // The two list methods name the owner's id differently: usr_num_id for fans, user_code for
        // follows.
        params.addProperty(isFansSearch() ? "usr_num_id" : "user_code", userId);
        params.addProperty("login_code", loginId);
        // The query is always page 1 with KRY_PAGE_SIZE rows, and this screen loads no further
        // pages.
        params.addProperty("page_num", "1");
        params.addProperty("page_size", MsgConstant.KRY_PAGE_SIZE);
        params.addProperty("search_condition", keyword);
        String method = isFansSearch() ? MsgMethod.MSG_FAN_LIST_METHOD : MsgMethod.MSG_CONCERN_LIST_METHOD;
        NetworkHelperUtil.queryKLCWApi(method, params.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                showResult(data);
            }

            @Override
            public void onFailed(CCResult result) {
                // Old rows are cleared first so the timeout view does not sit over the results of
                // an earlier query.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mErrorLayout.onTimeoutError();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private void showResult(String data) {
        // The previous query's rows go first; a reply with no data or no list leaves mItems empty.
        mItems.clear();
        if (isFansSearch()) {
            FansResult result = new Gson().fromJson(data, FansResult.class);
            if (result != null && result.data != null && result.data.list != null) {
                for (MgFanInfo info : result.data.list) {
                    mItems.add(new MgFansItem(info));
                }
            }
        } else {
            AttentionResult result = new Gson().fromJson(data, AttentionResult.class);
            if (result != null && result.data != null && result.data.list != null) {
                for (MgAttentionInfo info : result.data.list) {
                    mItems.add(new MgAttentionItem(info));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty list, for example a reply whose list has length 0, shows the no-result message
        // and icon; otherwise the error layout gives way to the rows.
        if (mItems.isEmpty()) {
            mErrorLayout.onNullWhiteError("没有找到搜索内容", R.drawable.lw_icon_empty_two);
        } else {
            mErrorLayout.onConnected();
        }
    }

    /**
     * The attention/fans page's "param".
     */
    static class SearchParam {
        /**
         * Owner of the list being searched; empty falls back to MemberInfoUtil.
         */
        String userId;
        /**
         * Sent as login_code; empty falls back the same way.
         */
        String loginId;
    }

    /**
     * Gson target for the follow-list reply; showResult reads only data.list from it.
     */
    static class AttentionResult {
        int code;
        AttentionList data;
    }

    static class AttentionList {
        List<MgAttentionInfo> list;
    }

    /**
     * Same shape for the fans-list reply, with MgFanInfo entries.
     */
    static class FansResult {
        int code;
        FansList data;
    }

    static class FansList {
        List<MgFanInfo> list;
    }
}
