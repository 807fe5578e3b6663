package com.draterio.app.onlinemall.goodlist.title;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.goodlist.fragment.MallTabGoodsInfoFragment;
import com.draterio.app.onlinemall.utils.OmViewUtils;

/**
 * 无标题商品列表: one goods list without category tabs. The "param" extra (a MallTableInfoEntity
 * as JSON: cat_id, or catIds with cat_name, or the gift type) is the list's own parameter.
 */
public class MallTypeListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_type_list_activity);
        LwUMPushUtil.onAppStart(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_goods, MallTabGoodsInfoFragment.newInstance(getIntent().getStringExtra("param")))
                    .commit();
        }
        OmViewUtils.setStatusBar(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "商品列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "商品列表");
    }
}
