/*
 * Bottom sheet that shows distribution counts for one coupon rule and a paged list of the users
 * who received it. initView binds the views, builds the adapter over mList, fetches page 1 and
 * wires the close button and load-more. getDetailList posts pageNum with a fixed page size of 10.
 * On success it fills the header counters and either replaces or appends the list items. pageNum
 * is the shared cursor: load-more advances it before the request, and a failure steps it back so
 * the next pull asks for the same page again.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.adapter.CouponUserListAdapter;
import com.draterio.app.employee.entity.EmployeeCouponDetailItemEntity;
import com.draterio.app.employee.entity.EmployeeCouponDetailResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情
 */
public class CouponDetailPopup extends BottomPopupView {

    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then
     * notified, so the reference must stay the same.
     */
    private List<EmployeeCouponDetailItemEntity> mList = new ArrayList<>();
    /**
     * 1-based page cursor, sent as page_num.
     */
    private int pageNum = 1;
    private Context mContext;

    private TextView tv_count;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private SmartRefreshLayout refresh_layout;
    private CouponUserListAdapter adapter;
    private String coupon_id;

    public CouponDetailPopup(Context context, String coupon_id) {
        super(context);
        this.mContext = context;
        this.coupon_id = coupon_id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_coupon_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView iv_close = findViewById(R.id.iv_close);
        tv_count = findViewById(R.id.tv_count);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setEnableRefresh(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponUserListAdapter(mContext,mList);
        recyclerView.setAdapter(adapter);
        getDetailList();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so getDetailList sends the next page; onFailed
                // undoes this.
                pageNum ++;
                getDetailList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getDetailList();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Sends the coupon rule id, the member credentials and the paging values. A JSONException is
     * only printed, so a failed put still sends the partly filled object.
     */
    private void getDetailList() {
        JSONObject object = new JSONObject();
        try {
            object.put("coupon_rule_id", coupon_id);
            object.put("employee_id",MemberInfoUtil.getEmployeeId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("page_num",pageNum);
            object.put("page_size",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("empdebug","getDetailList param coupon_rule_id="+coupon_id+" page_num="+pageNum);
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.employeeShare.coupon.detail", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("empdebug","getDetailList="+data);
                EmployeeCouponDetailResult employeeCouponDetailResult = new Gson().fromJson(data,EmployeeCouponDetailResult.class);
                // A null result or payload returns without touching the views; onFinally still
                // ends the load-more indicator.
                if (employeeCouponDetailResult == null || employeeCouponDetailResult.data == null) {
                    return;
                }
                tv_count.setText("已发数："+employeeCouponDetailResult.data.share_count+"/"+employeeCouponDetailResult.data.total_count);
                tv_one.setText("核销数："+employeeCouponDetailResult.data.use_count);
                tv_two.setText("退款数："+employeeCouponDetailResult.data.refund_count);
                // use_ratio is scaled by 100 and truncated by the int cast: 0.456 gives 45.6,
                // shown as 45%.
                tv_three.setText("当前核销率："+(int)(employeeCouponDetailResult.data.use_ratio * 100.0) +"%");
                if (employeeCouponDetailResult.data != null && employeeCouponDetailResult.data.received_list != null
                        && employeeCouponDetailResult.data.received_list.size() > 0){
                    // Page 1 replaces the earlier items and later pages append. An empty
                    // received_list leaves the list as it is.
                    if (pageNum == 1){
                        mList.clear();
                    }
                    mList.addAll(employeeCouponDetailResult.data.received_list);
                    adapter.notifyDataSetChanged();
                    // Paging stops once pageNum * 10 reaches page_count, treated as an item total.
                    // For example, page 3 covers 30 items, and 30 >= 25 ends paging when
                    // page_count is 25.
                    if (pageNum * 10 >= employeeCouponDetailResult.data.page_count){
                        refresh_layout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // Undoes the step made by onLoadMore so the same page is asked for again; the
                // cursor never drops below 1.
                if (pageNum > 1) {
                    pageNum --;
                }
                refresh_layout.finishLoadMore(false);
            }

            @Override
            public void onFinally(CCResult result) {
                // Ends the load-more indicator in every outcome, including the early return on an
                // empty payload.
                refresh_layout.finishLoadMore();
            }
        });
    }
}
