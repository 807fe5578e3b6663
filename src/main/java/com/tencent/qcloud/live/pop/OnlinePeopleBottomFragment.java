/*
 * Shows a bottom sheet listing the users of a live room, ten per page, fetched from the
 * "xdl.app.live.user.list" API. showFragment stores the room number and context, shows the sheet
 * and requests page 1. onCreateDialog builds the list view, and a scroll listener asks for the
 * next page whenever the list reaches its bottom edge. groupMemberList is shared by the adapter
 * and the network callback: page 1 replaces its contents, and later pages append to it. pageNum,
 * loadMore and isGoodsLoading together track which page to fetch, whether more exist and whether a
 * request is in flight.
 */
package com.tencent.qcloud.live.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;
import com.tencent.qcloud.live.adapter.LiveBottomPeopleAdapter;
import com.tencent.qcloud.live.bean.OnlineUserListItem;
import com.tencent.qcloud.live.bean.OnlineUserListResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlinePeopleBottomFragment extends BottomSheetDialogFragment {

    private FixHeightBottomSheetDialog dialog;
    private ImageView iv_close;
    private View parentView;
    private LiveBottomPeopleAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference, so adding to it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<OnlineUserListItem> groupMemberList = new ArrayList<>();
    private RecyclerView rv;
    private Context mContext;
    private String roomNo;
    /**
     * Page to request next; showFragment resets it to 1, a bottom scroll raises it, and a failed
     * scroll load lowers it again.
     */
    private int pageNum = 1;
    /**
     * Cleared when the server reports no further pages; after that, bottom scrolls start no more
     * loads.
     */
    private boolean loadMore = true;
    private boolean isGoodsLoading;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.fragment_bottom_people_list, null);
        // Height is two thirds of the screen: 1920 * 2 / 3 = 1280 pixels, with the multiplication
        // done first so the integer division does not round to zero.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtil.getScreenHeight(getContext()) * 2 / 3));
        initView(view);
        bottomSheetDialog.setContentView(view);
        // The view is set on the dialog rather than returned from onCreateView, so onViewCreated
        // is called by hand.
        onViewCreated(view, savedInstanceState);
        parentView = ((View) view.getParent());
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));

        return bottomSheetDialog;
    }

    public void showFragment(Context context, FragmentManager manager, String roomNo) {
        this.roomNo = roomNo;
        mContext = context;
        // The first request is sent right after show; the list view is built later in
        // onCreateDialog, and the callback fills it when the answer arrives.
        if (!isAdded()) {
            show(manager, "GoodsBottomListFragment");
            pageNum = 1;
            getMemberUserData();
        }
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        rv = view.findViewById(R.id.rv);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(mLayoutManager);
        mAdapter = new LiveBottomPeopleAdapter(getActivity(), groupMemberList);
        rv.setAdapter(mAdapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom edge. isGoodsLoading blocks a
                // second request until the current one answers; it is cleared in onSuccess and
                // onFailed, and a failed page is requested again on the next bottom scroll.
                if (!recyclerView.canScrollVertically(1) && loadMore && !isGoodsLoading) {
                    Log.e("licc", "onLoadMoreClick");
                    isGoodsLoading = true;
                    pageNum++;
                    getMemberUserData();
                }
            }
        });
    }


    /**
     * Builds the request body from the current pageNum and roomNo and posts it; the callback
     * decides whether to replace, append or roll back the page.
     */
    private void getMemberUserData() {
        JSONObject object = new JSONObject();
        try {
            object.put("page_num", pageNum);
            // page_size is sent as the string "10", while page_num and online_status go as
            // numbers.
            object.put("page_size", "10");
            object.put("room_no", roomNo);
            object.put("online_status", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "getMemberUserData param=" + object.toString());


        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.list", object.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String  json) {
                isGoodsLoading = false;
                Log.e("licc", "getMemberUserData=" + json);
                // The JSON reply is converted into OnlineUserListResult through the generic type
                // token; the fields below are read only when code is 0.
                OnlineUserListResult mResult = (OnlineUserListResult) JsonConvertUtils.jsonToObject(json, new TypeToken<OnlineUserListResult>() {
                }.getType());

                if (mResult.code == 0) {
                    // Page 1 replaces the list rather than appending to whatever an earlier
                    // showing loaded.
                    if (pageNum == 1) {
                        groupMemberList.clear();
                    }
                    if (mResult.data.records != null && mResult.data.records.size() > 0) {
                        groupMemberList.addAll(mResult.data.records);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Paging stops once the server clears paging_available; until then each bottom
                    // scroll requests the next page.
                    if (!mResult.data.paging_available) {
                        loadMore = false;
                    }
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }

            @Override
            public void onFailed(CCResult ccResult) {
                Log.e("licc", "getMemberUserData failed=" + ccResult);
                // Only a failed bottom-scroll load rolls back: if page 3 fails, pageNum returns to
                // 2, so the next scroll asks for page 3 again. The first request never sets
                // isGoodsLoading, so it is not rolled back.
                if (isGoodsLoading && pageNum > 1) {
                    pageNum--;
                }
                isGoodsLoading = false;
            }
        });

    }
}
