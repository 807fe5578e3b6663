/*
 * Home screen of the pick-up module for store staff. onCreate fills the header with the inherited
 * mobile and shopName, read after getData runs, and with the member logo. Taps on the two task
 * cards open ZitiCheckCodeActivity and ZitiCheckGoodsActivity. The count of unpicked orders comes
 * from ZitiCheckGoodsModel: the activity observes numData once in onCreate and calls loadNum on
 * every onResume, so the count is asked for again after returning from a task screen.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ZitiOrderIndexBinding;
import com.draterio.app.ordercenter.ziti.check.data.CheckGoodsNumData;
import com.draterio.app.ordercenter.ziti.check.viewmodel.ZitiCheckGoodsModel;

/**
 * 自提首页: the staff member and store, with the two pick-up tasks — 提货码核销 (pick-up code) and
 * 商品复核 (goods check, with the number of orders not yet picked).
 */
public class ZitiCheckIndexActivity extends ZitiBaseActivity {

    ZitiOrderIndexBinding binding;
    ZitiCheckGoodsModel viewModel;

    public static void go(Context context) {
        Intent intent = new Intent(context, ZitiCheckIndexActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, as there is no task for it to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZitiOrderIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getData must run before the header is filled, since the mobile and store name set just
        // below are read from the inherited fields.
        getData();
        binding.webTitleCommon.tvTxt.setText("自提");
        binding.webTitleCommon.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        // With no logo URL Glide is skipped and the layout's own image stays; otherwise
        // placeholder and error both show the default head, and circleCrop rounds the image.
        if (!TextUtils.isEmpty(MemberInfoUtil.getMemberLogo())) {
            Glide.with(this).load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo(), binding.userHead.imMyHead))
                    .placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom)
                    .apply(RequestOptions.circleCropTransform()).into(binding.userHead.imMyHead);
        }
        binding.zitiIndex.clCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(ZitiCheckIndexActivity.this, ZitiCheckCodeActivity.class));
            }
        });
        binding.zitiIndex.ckCheckGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startActivity(new Intent(ZitiCheckIndexActivity.this, ZitiCheckGoodsActivity.class));
            }
        });
        // The model is scoped to this activity, so it and its numData outlive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(ZitiCheckGoodsModel.class);
        viewModel.numData.observe(this, new Observer<CheckGoodsNumData>() {
            @Override
            public void onChanged(CheckGoodsNumData checkGoodsNumData) {
                // A null value leaves the previous count text on screen.
                if (checkGoodsNumData != null) {
                    binding.zitiIndex.tvCount.setText(checkGoodsNumData.showNoPick());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens with the observer
        // already in place to receive its result.
        viewModel.loadNum();
    }
}
