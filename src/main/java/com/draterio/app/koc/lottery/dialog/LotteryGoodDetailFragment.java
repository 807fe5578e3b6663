/*
 * Shows one prize's details in a bottom sheet that covers four fifths of the screen. showFragment
 * stores the event, box and item series keys and shows the dialog. onCreateDialog restores those
 * keys after recreation and builds the view, and initView wires the image list and at once
 * requests LOTTERY_GOODS_DETAIL with the keys. The reply fills in the cover, tag, summary, name
 * and price, and appends the comma-separated detail image URLs to the list the adapter displays.
 * The keys must be set before the dialog is created, because the request is sent while the view is
 * built.
 */
package com.draterio.app.koc.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.adapter.GoodsPicListAdapter;
import com.draterio.app.koc.lottery.constant.LotteryMethod;
import com.draterio.app.koc.lottery.entity.GoodsDetailResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryGoodDetailFragment extends BottomSheetDialogFragment {
    private View parentView;
    private Context mContext;
    private TextView tv_close;
    private RecyclerView recyclerView;
    private LwImageView iv_img;
    private RoundTextView tv_tag;
    private RoundTextView tv_summery;
    private TextView good_name;
    private TextView tv_price;
    private NeterrorLayout error_layout;
    private String item_series;
    private String box_no;
    /**
     * This same list object is handed to GoodsPicListAdapter, so results are added to it in place
     * and then announced with notifyDataSetChanged. Replacing the reference would leave the
     * adapter showing the old list.
     */
    private List<String> mUrls = new ArrayList<>();
    private GoodsPicListAdapter mAdapter;
    private String event_id;


    /**
     * The framework rebuilds dialog fragments through a public no-argument constructor, which is
     * why the keys are also saved in onSaveInstanceState rather than passed in here.
     */
    public LotteryGoodDetailFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A non-null bundle means the system recreated the fragment without calling showFragment,
        // so the three keys come from onSaveInstanceState instead.
        if (savedInstanceState != null) {
            item_series = savedInstanceState.getString("item_series");
            box_no = savedInstanceState.getString("box_no");
            event_id = savedInstanceState.getString("event_id");
        }
        // mContext is also null after recreation, for the same reason; initView and the Glide call
        // both need it.
        if (mContext == null) {
            mContext = getContext();
        }
        View view = View.inflate(getContext(), R.layout.fragment_goods_lottery_detail, null);
        // Fixes the sheet height at four fifths of the screen, for example 1600 px on a 2000 px
        // screen. The same value becomes the peek height below, so the collapsed sheet shows the
        // whole view.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()) * 4 / 5));
        initView(view);
        dialog.setContentView(view);
        // The view is made here rather than returned from onCreateView, so onViewCreated is called
        // by hand with it.
        onViewCreated(view, savedInstanceState);

        // setContentView must run first, because it places the view inside the bottom sheet
        // container, and that container's CoordinatorLayout params hold the BottomSheetBehavior
        // read here.
        CoordinatorLayout.LayoutParams behavior = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior.getBehavior();
        //修改peekHeight的值
        bottomSheetBehavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        //设置为折叠状态
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        parentView = (View) view.getParent();
        // Clearing the container's background leaves only the inflated layout's own background
        // visible.
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("item_series", item_series);
        outState.putString("box_no", box_no);
        outState.putString("event_id", event_id);
    }

    public void showFragment(Context mContext, FragmentManager fragmentManager, String item_series, String box_no,
                             String event_id) {
        this.item_series = item_series;
        this.mContext = mContext;
        this.box_no = box_no;
        this.event_id = event_id;
        // isAdded stops a second call from adding the fragment again while it is already showing,
        // but the keys above are still overwritten.
        if (!isAdded()) {
            show(fragmentManager, "OutGoodsBottomFragment");
            VdsAgent.showDialogFragment(this, fragmentManager, "OutGoodsBottomFragment");
        }
    }


    private void initView(View view) {
        tv_close = view.findViewById(R.id.tv_close);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_img = view.findViewById(R.id.iv_img);
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_summery = view.findViewById(R.id.tv_summery);
        good_name = view.findViewById(R.id.good_name);
        tv_price = view.findViewById(R.id.tv_price);
        error_layout = view.findViewById(R.id.error_layout);
        // Uses mContext from showFragment, or the fragment's own context when recreated.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GoodsPicListAdapter(mContext, mUrls);
        recyclerView.setAdapter(mAdapter);
        // The request goes out before setContentView. Its reply arrives later through the
        // callback, which writes into the views found above.
        getDetailData();
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void getDetailData() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("event_id", event_id);
            obj.put("box_no", box_no);
            obj.put("item_series", item_series);
        } catch (JSONException e) {
        }

        NetworkCallback<String> callback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {

                Log.e("licc", "getDetailData=" + s);
                Gson gson = new Gson();
                GoodsDetailResult goodsDetailResult = gson.fromJson(s, GoodsDetailResult.class);
                // Only code 0 with non-null data updates the views. Other codes leave the layout
                // as it was inflated, and onFailed does nothing.
                if (goodsDetailResult.code == 0) {
                    if (goodsDetailResult.data != null) {
                        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(goodsDetailResult.data.cover_url))
                                .placeholder(R.color.F7F7F7).error(R.color.F7F7F7).into(iv_img);
                        tv_tag.setText(goodsDetailResult.data.tag);
                        // An empty or null summary hides its label entirely instead of showing a
                        // blank badge.
                        if (TextUtils.isEmpty(goodsDetailResult.data.summary)) {
                            tv_summery.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_summery, View.GONE);
                        } else {
                            tv_summery.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_summery, View.VISIBLE);
                            tv_summery.setText(goodsDetailResult.data.summary);
                        }
                        good_name.setText(goodsDetailResult.data.item_name);
                        tv_price.setText("¥" + goodsDetailResult.data.price);
                        // String.split drops trailing empty parts, so "a.jpg,b.jpg," gives two
                        // URLs, while an empty string gives one empty entry.
                        String[] split = goodsDetailResult.data.detail_image_urls.split(",");
                        List<String> strings = new ArrayList<String>(Arrays.asList(split));
                        mUrls.addAll(strings);

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        };
        NetworkHelperUtil.queryKLCWApi(LotteryMethod.LOTTERY_GOODS_DETAIL, obj.toString(), "post", callback);

    }


}
