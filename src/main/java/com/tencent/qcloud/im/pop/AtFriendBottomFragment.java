/*
 * Shows a bottom sheet listing the members of one group, fetched from the server and filtered by a
 * search box, and reports the member or members the user picks. showFragment stores the group id,
 * listener and context, then shows the sheet. onCreateDialog inflates the layout, and initView
 * wires the views, binds both adapters and fires the first unfiltered fetch. getGroupList refills
 * the shared member list mList and empties the picks list atSelectList. A tap either reports one
 * member at once or, in multi-select mode, adds to atSelectList until confirm hands that list to
 * the listener.
 */
package com.tencent.qcloud.im.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;
import com.tencent.qcloud.im.adapter.AtFriendContactApt;
import com.tencent.qcloud.im.adapter.AtGroupMemberListAdapter;
import com.tencent.qcloud.im.bean.ImGroupMemberListEntity;
import com.tencent.qcloud.im.bean.ImGroupMemberResult;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class AtFriendBottomFragment extends BottomSheetDialogFragment {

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
    private View parentView;
    /**
     * Multi-select flag, flipped by tv_select; while false, a tap reports a single member and
     * closes the sheet.
     */
    private boolean isEditor=false;

    /**
     * Backing list of the indexed member list; handed to mAdapter once, then only cleared and
     * refilled in place, never reassigned.
     */
    private List<ImGroupMemberListEntity> mList = new ArrayList<>();
    /**
     * Members picked in multi-select mode, shown in the horizontal strip by selectAdapter; it is
     * mutated in place and emptied by every accepted reload.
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

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_at_frend, null);
        // Sheet height is two thirds of the screen, in int arithmetic with the multiply first: a
        // 1920 px screen gives 3840 / 3 = 1280.
        ViewGroup.LayoutParams params = new
                ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.getScreenHeight(getContext()) *2/ 3);
        view.setLayoutParams(params);
        // initView already starts the first fetch, which reads mGroupId; this works because
        // showFragment stores the id before calling show.
        initView(view);
        dialog.setContentView(view);
        // The layout is set on the dialog directly rather than returned from onCreateView, so the
        // fragment lifecycle would not call onViewCreated for it.
        onViewCreated(view, savedInstanceState);
        // The parent exists only after setContentView; it is the sheet container around the
        // layout, and making it transparent keeps its background from showing around the inflated
        // view.
        parentView = (View) view.getParent();
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }


    /**
     * Entry point. The listener, group id and context are stored before show, because dialog
     * creation starts a fetch with mGroupId and the pick handlers call mListener. The isAdded
     * check keeps a second call from showing the same fragment twice, though the fields are still
     * overwritten.
     */
    public void showFragment(Context context,FragmentManager fragmentManager, String mGroupId,AtSelectListener mListener
    ) {
        this.mListener = mListener;
        this.mGroupId = mGroupId;
        this.mContext=context;
        if (!isAdded()) {
            this.show(fragmentManager, "AtFriendBottomFragment");
        }
    }
    private void initView(View view) {
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        index_layout = (IndexableLayout) view.findViewById(R.id.index_layout);
        et_search = (EditText) view.findViewById(R.id.et_search);
        im_delete = (ImageView) view.findViewById(R.id.im_delete);
        rl_select_bottom = (RelativeLayout) view.findViewById(R.id.rl_select_bottom);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_confirm = (RoundTextView) view.findViewById(R.id.tv_confirm);
        initRecycleView();
        // No keywords field is sent, and the reply is kept only if the box is still empty when it
        // arrives.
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
                // Clearing the box hides the delete icon and reloads the whole group.
                if (editable.length() > 0) {
                    im_delete.setVisibility(View.VISIBLE);
                    // A request goes out on every edit. Replies can come back out of order, and
                    // only the reply for the current text fills the list.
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
                // Leaving multi-select hides the bar but keeps atSelectList, so switching back on
                // brings the old picks back; three kept picks show the bar labelled 确定(3).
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
                // entity.isSelect is read as the row's new state: true appends the member, false
                // removes the first equal element from atSelectList.
                if (isEditor) {
                    if (entity.isSelect) {
                        atSelectList.add(entity);
                    } else {
                        atSelectList.remove(entity);
                    }

                    // The bar shows only while picks exist, so removing the last pick hides it
                    // again.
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
        // The adapter gets mList before any reply arrives; getGroupList later fills this same list
        // and calls notifyDataSetChanged.
        mAdapter.setDatas(mList);
        index_layout.setOverlayStyle_MaterialDesign(Color.RED);
        index_layout.setCompareMode(0);
    }

    /**
     * Posts a member search for the group, adding keywords only when non-empty. A JSONException is
     * only printed, and the request still goes out with the fields put so far. onFailed and
     * onFinally are empty, so a failed request leaves the list as it was.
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
                        // Typing a then ab sends two requests; if the reply for a arrives last,
                        // the box reads ab, so that reply is dropped.
                        if (!keywords.equals(et_search.getText().toString())) {
                            return;
                        }
                        ImGroupMemberResult cartVipRank = new Gson().fromJson(result, ImGroupMemberResult.class);
                        // An empty or null result empties the list, so a search with no hits
                        // shows no members.
                        mList.clear();
                        // Each accepted reload drops all picks and hides the bar, even while
                        // multi-select stays on.
                        atSelectList.clear();
                        if (cartVipRank.data != null) {
                            mList.addAll(cartVipRank.data);
                        }
                        mAdapter.notifyDataSetChanged();
                        selectAdapter.notifyDataSetChanged();
                        rl_select_bottom.setVisibility(View.GONE);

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
