/*
 * Detail screen for one pickup code. It reads the "code" extra, hands it to ZitiCheckViewModel,
 * and shows the first returned record's consignee, phone and goods. dateData picks the panel: an
 * empty value shows llWait, and a non-empty value shows llOk with the verification time. The check
 * button sends the code and the record's tmlNumId to the view model. The two underlined links
 * either close this screen or return to ZitiCheckIndexActivity.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.content.Intent;
import android.graphics.Paint;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ActivityZitiCheckCodeItemBinding;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;
import com.draterio.app.ordercenter.ziti.check.data.adapter.GoodsAdapter;
import com.draterio.app.ordercenter.ziti.check.viewmodel.ZitiCheckViewModel;
import com.draterio.app.util.ContextUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ZitiCheckCodeItemActivity extends ZitiBaseActivity {
    ActivityZitiCheckCodeItemBinding binding;
    ZitiCheckViewModel viewModel;

    /**
     * Filled from the "code" extra in onCreate and used both for the view model and for the check
     * request.
     */
    String code;
    /**
     * First record of the latest goods list; it stays null until a non-empty list arrives, and the
     * check button ignores taps while it is null.
     */
    VerificationRecord item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZitiCheckCodeItemBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(ZitiCheckViewModel.class);
        setContentView(binding.getRoot());
        code = getIntent().getStringExtra("code");
        // Fills mobile and shopName for the header set below.
        getData();
        // The code goes to the view model before the observers are attached; LiveData still
        // delivers its current value to each observer once it becomes active.
        viewModel.setCode(code);
        if (!TextUtils.isEmpty(MemberInfoUtil.getMemberLogo())) {
            Glide.with(ZitiCheckCodeItemActivity.this)
                    .load(ImUrlUtil.onChangeUrl(
                            MemberInfoUtil.getMemberLogo(), binding.userHead.imMyHead))
                    .placeholder(R.mipmap.icon_default_header_custom)
                    .error(R.mipmap.icon_default_header_custom)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.userHead.imMyHead);
        }
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        viewModel.dateData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty or null time shows the waiting panel and hides the result. A time shows
                // the result panel with the value after the label, so X becomes "核销时间:X". Each
                // visibility change is mirrored to VdsAgent with the same view and value.
                if (TextUtils.isEmpty(s)) {
                    binding.llWait.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(binding.llWait, View.VISIBLE);
                    binding.llOk.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(binding.llOk, View.GONE);
                } else {
                    binding.llWait.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(binding.llWait, View.GONE);
                    binding.llOk.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(binding.llOk, View.VISIBLE);
                    binding.tvCheckTime.setText("核销时间:" + s);
                }
            }
        });
        viewModel.goods.observe(this, new Observer<List<VerificationRecord>>() {
            @Override
            public void onChanged(List<VerificationRecord> list) {
                // Only the first record is used; an empty or null list leaves the screen
                // unchanged.
                if (list != null && list.size() > 0) {
                    item = list.get(0);
                    binding.orderInfo.tvNameValue.setText(item.getConsignee());
                    binding.orderInfo.tvPhoneValue.setText(item.getPhone());
                    // The layout manager and goods adapter are replaced on every update, while the
                    // count check below adds the decoration only once.
                    binding.orderInfo.rvGoods.setLayoutManager(new LinearLayoutManager(binding.orderInfo.rvGoods.getContext()));
                    GoodsAdapter adapter = new GoodsAdapter(item.getGoodsDetails());
                    binding.orderInfo.rvGoods.setAdapter(adapter);
                    if (binding.orderInfo.rvGoods.getItemDecorationCount() == 0)
                        binding.orderInfo.rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect,
                                                       @NonNull View view,
                                                       @NonNull RecyclerView parent,
                                                       @NonNull RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                int itemPosition = parent.getChildAdapterPosition(view);
                                int height = UIUtil.dip2px(ContextUtil.context, 12);
                                // Same spacing as the list screen: 12 dp above every goods row
                                // except the first.
                                if (itemPosition == 0)
                                    outRect.set(0, 0, 0, 0);
                                else
                                    outRect.set(0, height, 0, 0);
                            }
                        });
                    // Repeats the dateData observer's panel choice from the current time value, so
                    // the panels stay consistent whenever the record changes.
                    if (TextUtils.isEmpty(viewModel.dateData.getValue())) {
                        binding.llWait.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(binding.llWait, View.VISIBLE);
                        binding.llOk.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(binding.llOk, View.GONE);
                    } else {
                        binding.llWait.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(binding.llWait, View.GONE);
                        binding.llOk.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(binding.llOk, View.VISIBLE);
                        binding.tvCheckTime.setText("核销时间:" + viewModel.dateData.getValue());
                    }
                }
            }
        });
        binding.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Without a code or a loaded record there is nothing to send, so the tap is
                // ignored.
                if (TextUtils.isEmpty(code) || item == null)
                    return;
                viewModel.checkCode(code, item.getTmlNumId());
            }
        });
        // The underline flag is added to the existing paint flags, which keeps flags such
        // as anti-aliasing.
        binding.tvCancel.getPaint().setFlags(binding.tvCancel.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvBackIndex.getPaint().setFlags(binding.tvBackIndex.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closes only this screen, going back to whatever launched it.
                finish();
            }
        });
        binding.tvBackIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(ZitiCheckCodeItemActivity.this, ZitiCheckIndexActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if ZitiCheckIndexActivity is already in the task,
                // the activities above it, including this one, are finished and it comes to the
                // front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
