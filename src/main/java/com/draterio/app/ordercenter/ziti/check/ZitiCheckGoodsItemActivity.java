/*
 * Shows one pickup order, lets goods be added by scanning or typing a barcode, and submits them
 * for verification. The order id arrives as the "orderId" extra and is handed to this activity's
 * own ZitiCheckGoodsModel. The model's goods LiveData fills the order panel from the first record,
 * goodsData appends each looked-up product to the added list, and codeData reports the outcome of
 * the check. Scanned codes return through onActivityResult with request code 10 and take the same
 * loadGoods path as typed codes. Submitting sends the whole added list through checkGoods.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.ActivityZitiCheckItemBinding;
import com.draterio.app.ordercenter.utils.ZitiUtil;
import com.draterio.app.ordercenter.ziti.check.data.ScanGoodEntity;
import com.draterio.app.ordercenter.ziti.check.data.VerificationRecord;
import com.draterio.app.ordercenter.ziti.check.data.adapter.AddGoodsAdapter;
import com.draterio.app.ordercenter.ziti.check.data.adapter.GoodsAdapter;
import com.draterio.app.ordercenter.ziti.check.viewmodel.ZitiCheckGoodsModel;
import com.draterio.app.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ZitiCheckGoodsItemActivity extends ZitiBaseActivity {
    ZitiCheckGoodsModel viewModel;
    ActivityZitiCheckItemBinding binding;
    AddGoodsAdapter addGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZitiCheckItemBinding.inflate(getLayoutInflater());
        viewModel = new ViewModelProvider(this).get(ZitiCheckGoodsModel.class);

        setContentView(binding.getRoot());
        getData();
        binding.webTitleCommon.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(!TextUtils.isEmpty(MemberInfoUtil.getMemberLogo())){
            Glide.with(this).load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo(),binding.userHead.imMyHead)).placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom).apply(RequestOptions.circleCropTransform()).into(binding.userHead.imMyHead);
        }
        binding.userHead.tvMobile.setText(mobile);
        binding.userHead.tvStoreName.setText(shopName);
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        // The id is stored in the model before any observer is registered; a missing extra passes
        // null.
        viewModel.setOrderId(orderId);
        // The action button inside the shared order-info layout is hidden on this screen.
        binding.orderInfo.tvBtn.setVisibility(View.GONE);
        // Same spacing rule as the list screen: no top offset for the first row and a 12dp top
        // offset for every other row. The count check adds it only once per RecyclerView.
        if (binding.orderInfo.rvGoods.getItemDecorationCount() == 0) {
            binding.orderInfo.rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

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
        viewModel.codeData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty or null messages are ignored. Only the exact success literal hides the
                // content and shows the llOk panel. Any other text is shown in tvError as an
                // error, and tvError stays visible afterward.
                if(!TextUtils.isEmpty(s)){
                    if(TextUtils.equals("成功",s)){
                        binding.llContent.setVisibility(View.GONE);
                        binding.llOk.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvError.setVisibility(View.VISIBLE);
                        binding.tvError.setText(s);
                    }
                }
            }
        });
        viewModel.goods.observe(this, new Observer<List<VerificationRecord>>() {
            @Override
            public void onChanged(List<VerificationRecord> verificationRecords) {
                // Only the first record is shown; an empty or null list leaves the panel
                // unchanged.
                if(verificationRecords!=null && verificationRecords.size()>0){
                    VerificationRecord record = verificationRecords.get(0);
                    binding.orderInfo.tvIdValue.setText(record.getTmlNumId());
                    binding.orderInfo.tvNameValue.setText(record.getConsignee());
                    binding.orderInfo.tvPhoneValue.setText(record.getPhone());

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
                    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm",Locale.CHINA);
                    try {
                        // The range joins, with "~", the first 16 characters of the start (its
                        // yyyy-MM-dd HH:mm part) and characters 11 to 15 of the end (its HH:mm
                        // part). If the end is null or shorter than 16 characters, substring
                        // throws, the catch swallows it, and the time field keeps its previous
                        // text.
                        if(!TextUtils.isEmpty(record.getOrderScheduledTimeStart())){
                            binding.orderInfo.tvTimeValue.setText(record.getOrderScheduledTimeStart().substring(0,16)+"~"
                                    +record.getOrderScheduledTimeEnd().substring(11,16));
                        }
                    }catch (Exception e){
                    }

                    binding.orderInfo.rvGoods.setLayoutManager(new LinearLayoutManager(binding.orderInfo.rvGoods.getContext()));
                    // A new GoodsAdapter is built on each update from this record's goods details.
                    binding.orderInfo.rvGoods.setAdapter(new GoodsAdapter(record.getGoodsDetails()));
                }
            }
        });
        binding.tvZitiScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission helper returns true, the scanner component is started
                // asynchronously through CC with resultCode 10, the code onActivityResult checks.
                // Otherwise a toast asks the user to enable the permission.
                boolean request = ZitiUtil.requestPermission(ZitiCheckGoodsItemActivity.this);
                if(request){
                    CC.obtainBuilder("zxing").setContext(v.getContext())
                            .setActionName("gotoScanningActivity")
                            .addParam("resultCode",10)
                            .build().callAsync();
                }else{
                    BLToast.showToast(ZitiCheckGoodsItemActivity.this,"请开启权限");
                }
            }
        });
        if (binding.rvCheckGoods.getItemDecorationCount() == 0) {
            binding.rvCheckGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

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
        binding.rvCheckGoods.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and only grows: each non-null product from goodsData is appended, and the
        // whole list is redrawn.
        addGoodsAdapter = new AddGoodsAdapter(new ArrayList<>());
        binding.rvCheckGoods.setAdapter(addGoodsAdapter);
        viewModel.goodsData.observe(this, new Observer<ScanGoodEntity.ProductDTO>() {
            @Override
            public void onChanged(ScanGoodEntity.ProductDTO productDTO) {
                if(productDTO!=null){
                    addGoodsAdapter.addData(productDTO);
                    addGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
        // The button is always enabled; instead, the click handler refuses to submit when nothing
        // has been added.
        binding.tvBtnCheck.setEnabled(true);
        binding.tvBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three products added, checkGoods receives the adapter's list of
                // three; with none, nothing is sent and no message is shown.
                if(addGoodsAdapter!=null && addGoodsAdapter.getItemCount()>0){
                    viewModel.checkGoods(addGoodsAdapter.getData());
                }

            }
        });
        binding.tvSelectGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty barcode field only shows a toast asking for a barcode. Otherwise the
                // text goes to loadGoods, the same lookup the scanner result uses.
                if(TextUtils.isEmpty(binding.editGoods.getText().toString())){
                    BLToast.showToast(ZitiCheckGoodsItemActivity.this,"请输入商品条码");
                }else{
                    viewModel.loadGoods(binding.editGoods.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the result code passed to the scanner component
        if(requestCode == 10 && resultCode == RESULT_OK){
            // The scanned text is read from the "result" extra and looked up like a typed barcode;
            // other request codes and cancelled scans are ignored.
            String result = data.getStringExtra("result");
            viewModel.loadGoods(result);
        }
    }
}
