/*
 * Shows the group's members in an XPopup bottom popup, fetched from the server and filtered by a
 * search box, and reports the member or members the user picks. The constructor stores the group
 * id, listener and context. onCreate calls initView, which binds both adapters, fires the first
 * unfiltered fetch and wires the handlers. getGroupList refills mList and empties atSelectList. A
 * tap either reports one member at once or, in multi-select mode, adds to atSelectList until
 * confirm passes that list to the listener.
 */
package com.tencent.qcloud.im.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.tencent.qcloud.im.adapter.AtFriendContactApt;
import com.tencent.qcloud.im.adapter.AtGroupMemberListAdapter;
import com.tencent.qcloud.im.bean.ImGroupMemberListEntity;
import com.tencent.qcloud.im.bean.ImGroupMemberResult;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AtFriendBottomPop extends BottomPopupView {

    private FixHeightBottomSheetDialog dialog;
    private AtFriendContactApt mAdapter;
    private AtGroupMemberListAdapter selectAdapter;
    private TextView tv_select;
    private ImageView iv_cancel;
    private IndexableLayout index_layout;
    private EditText et_search;
    private ImageView im_delete;
    private RecyclerView recyclerView;
    private RoundTextView tv_confirm;

    /**
     * Multi-select flag, flipped by tv_select; while false, a tap reports one member and dismisses
     * the popup.
     */
    private boolean isEditor=false;

    /**
     * Backing list of the indexed member list, given to mAdapter once and afterwards only cleared
     * and refilled in place.
     */
    private List<ImGroupMemberListEntity> mList = new ArrayList<>();
    /**
     * Members picked in multi-select mode, shown in the horizontal strip by selectAdapter; each
     * accepted non-null reload empties it.
     */
    private List<ImGroupMemberListEntity> atSelectList=new ArrayList<>();
    private RelativeLayout rl_select_bottom;
    private AtSelectListener mListener;
    private String mGroupId;
    private Context mContext;

    private String[] permissions;

    public interface AtSelectListener {
        void onSuccess(List<ImGroupMemberListEntity> mMessageList);
    }

    /**
     * All three fields are set here, before onCreate, so the first fetch, the height calculation
     * and the pick handlers find them in place.
     */
    public AtFriendBottomPop(@NonNull Context context,String mGroupId,AtSelectListener mListener) {
        super(context);
        this.mListener=mListener;
        this.mGroupId=mGroupId;
        this.mContext=context;
    }

    @Override
    protected int getImplLayoutId() {
        // Uses the same layout as the bottom-sheet fragment, so initView looks up the same view
        // ids.
        return R.layout.fragment_at_frend;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    @Override
    public int getMinimumHeight() {
        // Minimum height is 80% of the window height, truncated to int: a 2000 px window gives
        // 1600. It reads mContext, which the constructor sets.
        return (int) (XPopupUtils.getWindowHeight(mContext) * .8f);
    }

    private void initView() {
        tv_select = (TextView) findViewById(R.id.tv_select);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        index_layout = (IndexableLayout) findViewById(R.id.index_layout);
        et_search = (EditText) findViewById(R.id.et_search);
        im_delete = (ImageView) findViewById(R.id.im_delete);
        rl_select_bottom = (RelativeLayout) findViewById(R.id.rl_select_bottom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_confirm = (RoundTextView) findViewById(R.id.tv_confirm);
        initRecycleView();
        // No keywords field is sent, and the reply is kept only if the search box is still empty
        // when it arrives.
        getGroupList("");
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty search box hides the delete icon and reloads the full member list.
                if (editable.length() > 0) {
                    im_delete.setVisibility(View.VISIBLE);
                    getGroupList(et_search.getText().toString());
                } else {
                    im_delete.setVisibility(View.GONE);
                    getGroupList("");
                }
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving multi-select hides the bar but keeps atSelectList, so toggling back on
                // restores the bar with the old count.
                isEditor=!isEditor;
                if(isEditor){
                    tv_select.setText("取消");
                }else {
                    tv_select.setText("多选");
                }
                mAdapter.setEditStatue(isEditor);
                if(isEditor&&atSelectList.size()>0){
                    rl_select_bottom.setVisibility(View.VISIBLE);
                    tv_confirm.setText("确定("+atSelectList.size()+")");
                    selectAdapter.notifyDataSetChanged();
                }else {
                    rl_select_bottom.setVisibility(View.GONE);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives atSelectList itself, the same instance the strip adapter
                // shows.
                mListener.onSuccess(atSelectList);
                dismiss();
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager manager1 = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager1);
        selectAdapter = new AtGroupMemberListAdapter(this.getContext(), atSelectList);
        recyclerView.setAdapter(selectAdapter);
        index_layout.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mAdapter = new AtFriendContactApt(this.getContext(), new AtFriendContactApt.OnSelectCLickListener() {

            @Override
            public void onSelect(ImGroupMemberListEntity entity) {
                if (isEditor) {
                    // entity.isSelect is read as the row's new state: true appends the member,
                    // false removes the first equal element.
                    if (entity.isSelect) {
                        atSelectList.add(entity);
                    } else {
                        atSelectList.remove(entity);
                    }

                    // The bar is visible only while at least one pick exists; removing the last
                    // one hides it.
                    if(isEditor&&atSelectList.size()>0){
                        rl_select_bottom.setVisibility(View.VISIBLE);
                        tv_confirm.setText("确定("+atSelectList.size()+")");
                        selectAdapter.notifyDataSetChanged();
                    }else {
                        rl_select_bottom.setVisibility(View.GONE);
                    }
                } else {
                    // In single-tap mode only the tapped member is reported. Picks from an
                    // earlier multi-select session do not go along with it.
                    List<ImGroupMemberListEntity> single = new ArrayList<>();
                    single.add(entity);
                    mListener.onSuccess(single);
                    dismiss();
                }

            }

        });
        index_layout.setAdapter(mAdapter);
        // mList is handed over before any reply; getGroupList fills this same list and then
        // notifies the adapter.
        mAdapter.setDatas(mList);
        index_layout.setOverlayStyle_MaterialDesign(Color.RED);
        index_layout.setCompareMode(0);
    }

    /**
     * Posts a member search for mGroupId, adding keywords only when non-empty. A JSONException is
     * only printed, and the request is still sent. The failure callbacks are empty, so a failed
     * request changes nothing.
     */
    private void getGroupList(String keywords) {
        JSONObject object = new JSONObject();
        try {
            object.put("external_group_id", mGroupId);
            if(!TextUtils.isEmpty(keywords)){
                object.put("keywords",keywords);
            }
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.group.search", object.toString(), "post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Log.e("ImDebug","getGroupList="+result);
                        // Typing a then ab sends two requests; if the reply for a comes last, the
                        // box reads ab and that reply is ignored.
                        if (!keywords.equals(et_search.getText().toString())) {
                            return;
                        }
                        ImGroupMemberResult cartVipRank = new Gson().fromJson(result, ImGroupMemberResult.class);
                        // A null result keeps the current members and picks. Any other result,
                        // empty or not, replaces both.
                        if (cartVipRank.data != null) {
                            mList.clear();
                            atSelectList.clear();
                            mList.addAll(cartVipRank.data);
                            mAdapter.notifyDataSetChanged();
                            selectAdapter.notifyDataSetChanged();
                            // The bar is hidden even if multi-select is still on, because the
                            // picks were just cleared.
                            rl_select_bottom.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailed(CCResult cr) {

                    }

                    @Override
                    public void onFinally(CCResult cr) {

                    }
                });
    }


}
