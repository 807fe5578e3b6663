/*
 * Shows a half-screen bottom sheet listing the raffles of a live room, fetched ten at a time from
 * "xdl.app.live.raffle.list". showFragment stores the room, anchor flag and listener, sends the
 * first request and shows the sheet. onCreateDialog then builds the list with a PrizeListAdapter
 * that reads the same mList. Each further page is requested when the list is scrolled to its
 * bottom edge, and its records are appended to mList. The adapter passes two row actions back: one
 * is forwarded to the caller's OnBottomClickListener, and the other starts the raffle through a
 * second API call and marks that row as started.
 */
package com.tencent.qcloud.live.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;
import com.tencent.qcloud.live.adapter.PrizeListAdapter;
import com.tencent.qcloud.live.bean.LivePrizeListResult;
import com.tencent.qcloud.live.bean.LiveRaffleDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizeBottomListFragment extends BottomSheetDialogFragment {

    private Dialog dialog;
    private View parentView;
    private PrizeListAdapter mAdapter;
    /**
     * Shared with the adapter by reference; every page is appended here and the adapter is told to
     * redraw.
     */
    private List<LiveRaffleDto> mList = new ArrayList<>();
    private RecyclerView rv;
    private Context mContext;
    private String roomNo;
    private int pageNum = 1;
    /**
     * Set false once a page comes back with no records, after which bottom scrolls send no more
     * requests.
     */
    private boolean loadMore = true;
    private boolean isGoodsLoading;
    private ImageView iv_close;
    private OnBottomClickListener onBottomClickListener;
    /**
     * Passed to the adapter and used to widen the status filter of the list request.
     */
    private boolean isAnchor;

    public interface OnBottomClickListener {
        void onRaffle(int position, String series);
    }

    public void setPositionStateChange() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_prize_bottom, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtil.getScreenHeight(getContext()) * 1 / 2));
        initView(view);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        dialog.setContentView(view);
        // The view is set on the dialog rather than returned from onCreateView, so onViewCreated
        // is called by hand.
        onViewCreated(view, savedInstanceState);
        parentView = ((View) view.getParent());
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }


    public void showFragment(Context context, FragmentManager manager, String roomNo, boolean isAnchor,
                             OnBottomClickListener listener) {
        this.roomNo = roomNo;
        mContext = context;
        this.isAnchor = isAnchor;
        onBottomClickListener = listener;
        // The first page is requested before show, using the fields assigned just above; a call
        // while the sheet is already added only replaces those fields.
        if (!isAdded()) {
            getRaffleList();
            show(manager, "GoodsBottomListFragment");
        }
    }


    private void initView(View view) {
        rv = view.findViewById(R.id.rv);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(mLayoutManager);
        // isAnchor is read here, so showFragment must have set it before the dialog is created.
        mAdapter = new PrizeListAdapter(this, mList, isAnchor, new PrizeListAdapter.OnBtnChangeListener() {
            @Override
            public void onclick(int position, String series) {
                // Row clicks go straight to the caller's listener with the row position and its
                // series.
                onBottomClickListener.onRaffle(position, series);
            }

            @Override
            public void onStartPrize(int position, String series) {
                // The start action is handled inside this sheet rather than by the caller.
                startRaffle(position, series);
            }
        });
        rv.setAdapter(mAdapter);


        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page at the bottom edge; isGoodsLoading is cleared when the
                // request returns, and a failed page is requested again on the next scroll.
                if (!recyclerView.canScrollVertically(1) && loadMore && !isGoodsLoading) {
                    Log.e("licc", "onLoadMoreClick");
                    isGoodsLoading = true;
                    pageNum++;
                    getRaffleList();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the room, the current member id, the page and the status filter, then appends whatever
     * records come back.
     */
    private void getRaffleList() {
        JSONObject object = new JSONObject();
        try {
            object.put("room_no", roomNo);
            object.put("op_user", MemberInfoUtil.getMemberUsrNumId());
            object.put("page_num", pageNum);
            object.put("page_size", "10");
            JSONArray array = new JSONArray();
            // Statuses 1 and 2 are always requested; 0 is added only for the anchor, so an
            // anchor's request carries three statuses and any other request carries two.
            array.put(1);
            array.put(2);
            if (isAnchor) {
                array.put(0);
            }
            object.put("all_status", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.live.raffle.list", object.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String  json) {
                isGoodsLoading = false;
                Log.e("licc", "getGoodListData=" + json);
                LivePrizeListResult mResult = new Gson().fromJson(json, LivePrizeListResult.class);

                if (mResult.code == 0) {
                    // Paging ends on the first empty page, not on a short one: with 23 raffles,
                    // pages 1 to 3 return 10, 10 and 3 records, and page 4 returns none, which
                    // clears loadMore.
                    if (mResult.data == null || mResult.data.records == null || mResult.data.records.size() == 0) {
                        loadMore = false;
                    }
                    if (mResult.data != null && mResult.data.records != null) {
                        mList.addAll(mResult.data.records);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Only a scroll-triggered load sets isGoodsLoading, so only it is rolled back: if
                // page 3 fails, pageNum returns to 2 and the next bottom scroll asks for page 3
                // again.
                if (isGoodsLoading) {
                    isGoodsLoading = false;
                    pageNum--;
                }
            }
        });
    }


    /**
     * Posts the room and series to start one raffle; position is final because the callback uses
     * it after the request returns.
     */
    private void startRaffle(final int position, String series) {
        JSONObject object = new JSONObject();
        try {
            object.put("room_no", roomNo);
            object.put("series", series);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.substance.web.liveRaffle.start", object.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult ccResult, String  json) {
                Log.e("licc", "startRaffle=" + json);
                // The reply is parsed with the list result type, and only its code and message are
                // read.
                LivePrizeListResult mResult = new Gson().fromJson(json, LivePrizeListResult.class);

                if (mResult.code == 0) {
                    // On success the row at position is marked started locally and only that row
                    // is redrawn, without reloading the list.
                    mList.get(position).status_val = 1;
                    mList.get(position).hasStart = true;
                    mAdapter.notifyItemChanged(position);
                } else {
                   // Any non-zero code shows the server's message as a toast.
                   BLToast.showToast(getActivity(), mResult.message);
                }
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }

            @Override
            public void onFailed(CCResult ccResult) {

            }
        });
    }

}
