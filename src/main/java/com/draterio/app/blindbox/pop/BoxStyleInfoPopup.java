/*
 * Bottom sheet that lists the records of a BoxGoodsListEntity in a horizontal RecyclerView and
 * shows how many are collected out of the total. All the work happens once in initView during
 * onCreate. The same records list is given to BoxStyleInfoAdapter and used for the count.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.adapter.BoxStyleInfoAdapter;
import com.draterio.app.blindbox.entity.BoxGoodsListEntity;
import com.draterio.app.blindbox.entity.BoxGoodsListItemEntity;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

/**
 * 款式信息列表弹窗
 */
public class BoxStyleInfoPopup extends BottomPopupView {

    private TextView tv_collect_count;
    private TextView tv_total_count;

    private BoxStyleInfoAdapter imgsAdapter;
    private RecyclerView recyclerView;
    /**
     * Incremented in initView for each record whose is_collect is "1"; it starts at 0.
     */
    private int selectCount = 0;

    private BoxGoodsListEntity goodsListEntity;
    private Context mContext;

    private ArrayList<BoxGoodsListItemEntity> pic = new ArrayList<>();

    public BoxStyleInfoPopup(@NonNull Context context, BoxGoodsListEntity entity) {
        super(context);
        this.mContext = context;
        this.goodsListEntity = entity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_box_style_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    /**
     * 初始化加载信息
     */
    private void initView() {
        tv_collect_count = findViewById(R.id.tv_collect_count);
        tv_total_count = findViewById(R.id.tv_total_count);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // With null or empty records no adapter is set, and both count views keep their layout
        // text.
        if (goodsListEntity.records != null && goodsListEntity.records.size() > 0) {
            imgsAdapter = new BoxStyleInfoAdapter(mContext, goodsListEntity.records);
            recyclerView.setAdapter(imgsAdapter);

            for (int i = 0; i < goodsListEntity.records.size(); i++) {
                // Records with a null is_collect, or any value other than "1", are not counted.
                // Example: "1", null, "0", "1" give selectCount 2.
                if (goodsListEntity.records.get(i).is_collect != null) {
                    if (TextUtils.equals(goodsListEntity.records.get(i).is_collect, "1")) {
                        selectCount++;
                    }
                }
            }

            // The total is prefixed with a slash so the two views read as collected over total; 2
            // collected of 4 shows "2" and "/4".
            tv_total_count.setText("/" + String.valueOf(goodsListEntity.records.size()));
            tv_collect_count.setText(String.valueOf(selectCount));
        }

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {}

}
