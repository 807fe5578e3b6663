/*
 * Shows a paged list of pickup verification records, with two status tabs (state 1 and 2) and a
 * day filter (all, 3 or 7 days), backed by a ZitiCheckGoodsModel scoped to this activity. The tab,
 * filter and search handlers write their choice into the model and restyle the controls. The
 * model's numData and goods LiveData then drive the counters and the list. The first page replaces
 * the adapter contents, and later pages, requested by load-more as pageNum+1, are appended.
 * Tapping a record opens ZitiCheckGoodsItemActivity for that record's id.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ActivityZitiCheckGoodsBinding;
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsAdapter;
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsNumData;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;
import com.draterio.app.ordercenter.ziti.check.data.adapter.CheckGoodsCallback;
import com.draterio.app.ordercenter.ziti.check.viewmodel.ZitiCheckGoodsModel;
import com.draterio.app.util.ContextUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ZitiCheckGoodsActivity extends ZitiBaseActivity {
    ActivityZitiCheckGoodsBinding binding;
    ZitiCheckGoodsModel viewModel;
    CheckGoodsAdapter checkGoodsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZitiCheckGoodsBinding.inflate(getLayoutInflater());
        // The model is scoped to this activity, so it survives configuration changes but is not
        // shared with the item screen, which gets its own instance.
        viewModel = new ViewModelProvider(ZitiCheckGoodsActivity.this).get(ZitiCheckGoodsModel.class);
        setContentView(binding.getRoot());
        // Inherited from ZitiBaseActivity; it runs before mobile and shopName are put into the
        // header below.
        getData();
        binding.webTitleCommon.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with no data, and the goods observer fills it. The tab handlers keep the adapter
        // type equal to the model state, so rows render for the selected tab.
        checkGoodsAdapter = new CheckGoodsAdapter(null);
        checkGoodsAdapter.setType(1);
        // Row taps hand back the record. Its tmlNumId is turned into a String by concatenation and
        // sent as the "orderId" extra, which the item screen reads back with getStringExtra.
        checkGoodsAdapter.setCallback(new CheckGoodsCallback() {
            @Override
            public void callback(VerificationRecord record) {
                Intent intent = new Intent(ZitiCheckGoodsActivity.this,ZitiCheckGoodsItemActivity.class);
                intent.putExtra("orderId",""+record.getTmlNumId());
                startActivity(intent);

            }
        });
        binding.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current order-number and phone field contents straight to the model;
                // any validation or reload is left to select.
                viewModel.select(binding.editOrder.getText(),binding.editPhone.getText());
            }
        });
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        binding.tvWaitCheckNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard ignores taps on the tab that is already selected. Selecting sets the
                // adapter type and the model state to 1 together, shows this tab's underline,
                // hides the other, and gives this label the darker color and the other the lighter
                // one.
                if(viewModel.getState()!=1){
                    checkGoodsAdapter.setType(1);
                    viewModel.setState(1);
                    binding.tvWaitCheckNum.setTextColor(Color.parseColor("#333333"));
                    binding.viewWait.setVisibility(View.VISIBLE);
                    binding.viewChecked.setVisibility(View.INVISIBLE);
                    binding.tvCheckedNum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        binding.tvCheckedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the waiting-tab handler for state 2; both handlers must stay in step
                // so exactly one underline is visible.
                if(viewModel.getState()!=2){
                    checkGoodsAdapter.setType(2);
                    viewModel.setState(2);
                    binding.tvCheckedNum.setTextColor(Color.parseColor("#333333"));
                    binding.viewChecked.setVisibility(View.VISIBLE);
                    binding.viewWait.setVisibility(View.INVISIBLE);
                    binding.tvWaitCheckNum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        // The count check keeps the spacing from being added twice if this setup runs again on the
        // same RecyclerView.
        if (binding.rv.getItemDecorationCount() == 0) {
            binding.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // Example: with 12dp at a density of 2, every row after the first gets a 24px
                    // top gap and row 0 sits flush; a view with no adapter position (-1) also gets
                    // the gap.
                    int itemPosition = parent.getChildAdapterPosition(view);

                    int dimension= UIUtil.dip2px(ContextUtil.context,12);
                    if (itemPosition == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, dimension, 0, 0);
                    }

                }
            });
        }
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(checkGoodsAdapter);
        // Pull-to-refresh is off, so only load-more at the bottom is used; the goods observer
        // switches it off once a short page arrives.
        binding.refreshView.setEnableRefresh(false);
        binding.refreshView.setEnableLoadMore(true);
        binding.refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the current one. The observer then sees a pageNum other
                // than 1 and appends the rows.
                viewModel.loadList(viewModel.pageNum+1);
            }
        });
        binding.refreshView.setRefreshHeader(new LwRefreshHeader(this));
        binding.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day filter values are 0 for all, 3 and 7. Each handler highlights its own chip,
                // greys the other two, and ignores taps on the active value.
                if(viewModel.getDay() != 0){
                    binding.tv3day.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tv7day.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tvAll.setBackgroundResource(R.drawable.ziti_day_bg);
                    viewModel.setDay(0);
                }
            }
        });
        binding.tv7day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewModel.getDay() != 7){
                    binding.tvAll.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tv3day.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tv7day.setBackgroundResource(R.drawable.ziti_day_bg);
                    viewModel.setDay(7);
                }
            }
        });
        binding.tv3day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewModel.getDay() != 3){
                    binding.tvAll.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tv7day.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                    binding.tv3day.setBackgroundResource(R.drawable.ziti_day_bg);
                    viewModel.setDay(3);
                }
            }
        });
        // Fetches the first page and the tab counters. The observers are registered after these
        // calls, but LiveData still delivers its latest value once this activity is started.
        viewModel.loadList();
        viewModel.loadNum();
        viewModel.numData.observe(this, new Observer<CheckGoodsNumData>() {
            @Override
            public void onChanged(CheckGoodsNumData checkGoodsNumData) {
                if(checkGoodsNumData!=null){
                    // Each counter is wrapped in parentheses, so showPick returning 5 shows "(5)";
                    // a null payload leaves the old counts.
                    binding.tvPickNum.setText("("+checkGoodsNumData.showPick()+")");
                    binding.tvNoPickNum.setText("("+checkGoodsNumData.showNoPick()+")");
                }
            }
        });
        viewModel.goods.observe(this, new Observer<List<VerificationRecord>>() {
            @Override
            public void onChanged(List<VerificationRecord> verificationRecords) {
                // Load-more stays on only for a full page. With pageSize 10, a page of 10 rows
                // keeps it on, while a page of 7 or a null list turns it off.
                binding.refreshView.setEnableLoadMore(
                        verificationRecords!=null && verificationRecords.size() == viewModel.pageSize);
                // Relies on pageNum already matching the page just delivered. Page 1 replaces the
                // list; any later page is appended and ends the load-more spinner.
                if(viewModel.pageNum!=1){
                    checkGoodsAdapter.addAdll(verificationRecords);
                    binding.refreshView.finishLoadMore();
                }else{
                    checkGoodsAdapter.setData(verificationRecords);
                }
                // A full refresh is used for both replacing and appending.
                checkGoodsAdapter.notifyDataSetChanged();
            }
        });
        // The avatar loads only when a logo is set. It uses the default header image as
        // placeholder and on error, and is cropped to a circle.
        if(!TextUtils.isEmpty(MemberInfoUtil.getMemberLogo())){
            Glide.with(this).load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo(),binding.userHead.imMyHead)).placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom).apply(RequestOptions.circleCropTransform()).into(binding.userHead.imMyHead);
        }
    }
}
