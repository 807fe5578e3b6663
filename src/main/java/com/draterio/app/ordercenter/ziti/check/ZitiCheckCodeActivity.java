/*
 * Lists verification records page by page under the member's header and offers two ways to enter a
 * pickup code. The code can be scanned through the "zxing" component or typed into
 * InputCodeDialog, and both routes end by starting ZitiCheckCodeItemActivity with the code as the
 * "code" extra. ZitiCheckViewModel supplies records through goods and a total through countData.
 * The activity asks for page 1 on creation and pageNum + 1 on each load-more. The goods observer
 * appends or replaces depending on viewModel.pageNum, and load-more stays on only while a page
 * comes back full.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ActivityZitiCheckCodeBinding;
import com.draterio.app.ordercenter.utils.ZitiUtil;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;
import com.draterio.app.ordercenter.ziti.check.data.adapter.CheckCodeAdapter;
import com.draterio.app.ordercenter.ziti.check.viewmodel.ZitiCheckViewModel;
import com.draterio.app.util.ContextUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ZitiCheckCodeActivity extends ZitiBaseActivity {

    ActivityZitiCheckCodeBinding binding;
    CheckCodeAdapter checkGoodsAdapter;
    ZitiCheckViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZitiCheckCodeBinding.inflate(getLayoutInflater());
        binding.webTitleCommon.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // Scoped to this activity, so the view model and its pageNum survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(ZitiCheckViewModel.class);
        setContentView(binding.getRoot());
        //读取数据
        getData();
        // mobile and shopName are only filled once getData() has run just above.
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        //设置列表adapter
        checkGoodsAdapter = new CheckCodeAdapter(null);
        checkGoodsAdapter.setType(2);
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        // The avatar is loaded only when a logo URL exists, and it is cropped to a circle; the
        // default head icon shows while loading and on error.
        if (!TextUtils.isEmpty(MemberInfoUtil.getMemberLogo())) {
            Glide.with(ZitiCheckCodeActivity.this)
                    .load(ImUrlUtil.onChangeUrl(
                            MemberInfoUtil.getMemberLogo(), binding.userHead.imMyHead))
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.userHead.imMyHead);
        }
        // The count check keeps a second decoration from being added, which would double the gaps.
        if (binding.rv.getItemDecorationCount() == 0)
            binding.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect,
                                           @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    int height = UIUtil.dip2px(ContextUtil.context, 12);
                    // Every item except the first gets a 12 dp top gap, so gaps sit only between
                    // items; three items give two gaps, 24 dp in total.
                    if (itemPosition == 0)
                        outRect.set(0, 0, 0, 0);
                    else
                        outRect.set(0, height, 0, 0);
                }
            });
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(checkGoodsAdapter);

        // Pull-to-refresh is off, and new rows arrive only through load-more.
        binding.refreshView.setEnableRefresh(false);
        binding.refreshView.setEnableLoadMore(true);
        binding.refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after viewModel.pageNum, and the goods observer reads pageNum
                // again to choose between appending and replacing.
                viewModel.loadList(viewModel.pageNum + 1);
            }
        });
        binding.refreshView.setRefreshHeader(new LwRefreshHeader(this));

        // Initial request for the first page.
        viewModel.loadList(1);
        viewModel.countData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // Shown in parentheses, so 5 becomes "(5)"; a null count leaves the previous text.
                if (count != null)
                    binding.tvCount.setText("(" + count + ")");
            }
        });
        viewModel.goods.observe(this, new Observer<List<VerificationRecord>>() {
            @Override
            public void onChanged(List<VerificationRecord> list) {
                // A page whose size equals pageSize may have more after it, so load-more stays on;
                // a shorter, empty or null page turns it off. With pageSize 10, 10 items keep it
                // on and 7 turn it off.
                binding.refreshView.setEnableLoadMore(list != null && list.size() == viewModel.pageSize);
                // Any page other than the first is appended and ends the load-more spinner; page 1
                // replaces the adapter's data.
                if (viewModel.pageNum != 1) {
                    //加载更多
                    checkGoodsAdapter.addAdll(list);
                    binding.refreshView.finishLoadMore();
                } else
                    checkGoodsAdapter.setData(list);
                // The whole list is redrawn after either path.
                checkGoodsAdapter.notifyDataSetChanged();
                //刷新列表
            }
        });
        binding.tvZitiScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // When ZitiUtil.requestPermission returns false, a toast asks for the permission
                // and the scanner is not opened.
                if (!ZitiUtil.requestPermission(ZitiCheckCodeActivity.this)) {
                    BLToast.showToast(ZitiCheckCodeActivity.this, "请开启权限");
                    return;
                }
                // The scanner is opened through the component bus with resultCode 10, the request
                // code that onActivityResult handles.
                CC.obtainBuilder("zxing")
                        .setContext(view.getContext())
                        .setActionName("gotoScanningActivity")
                        .addParam("resultCode", 10)
                        .build()
                        .callAsync();
            }
        });
        binding.tvZitiInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A new dialog is created on each tap under the tag "inputCode", and the VdsAgent
                // call is given the same dialog, manager and tag.
                InputCodeDialog dialog = InputCodeDialog.newInstance();
                FragmentManager fragmentManager = getSupportFragmentManager();
                dialog.show(fragmentManager, "inputCode");
                VdsAgent.showDialogFragment(dialog, fragmentManager, "inputCode");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the resultCode passed to the scanner. Only RESULT_OK opens the
        // detail screen, which receives the scanned text from the "result" extra as its code.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(ZitiCheckCodeActivity.this, ZitiCheckCodeItemActivity.class);
                intent.putExtra("code", data.getStringExtra("result"));
                startActivity(intent);
            }
        }
    }
}
