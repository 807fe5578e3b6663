/*
 * Full-screen picture viewer that parses the "param" extra as JSON into a GoodsPicListBean holding
 * image urls and a start position. From these it builds a pager with GoodsImageAdapter and a
 * ScaleCircleNavigator dot indicator, and ViewPagerHelper keeps the two in step. Adapter callbacks
 * either open a save dialog that downloads the pressed image or close the screen, and the
 * overridden finish adds a custom exit animation.
 */
package com.draterio.app.goodsdetails.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.GoodsImageAdapter;
import com.draterio.app.goodsdetails.bean.GoodsPicListBean;
import com.draterio.app.goodsdetails.util.GsDlgUtil;
import com.draterio.app.goodsdetails.view.GoodPicViewPagerFixed;
import com.draterio.app.goodsdetails.view.ScaleCircleNavigator;
import com.draterio.app.image.util.ImageUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GoodsPicActivity extends AppCompatActivity {

    private String mParam;
    private GoodsPicListBean mPicListBean;
    private GoodPicViewPagerFixed mPicViewPager;
    private MagicIndicator mViIndicator;

    private GoodsImageAdapter mImageAdapter;
    private ScaleCircleNavigator mCircleNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView because the layout is inflated with the current
        // theme.
        setTheme(R.style.AppCompatFullscreenStyle);
        setContentView(R.layout.gs_pic_activity);

        LwUMPushUtil.onAppStart(this);
        // initData must run first because initView reads mPicListBean, and initListener must run
        // after initView because the adapter is created there.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initData() {

        mParam = getIntent().getStringExtra("param");

        // A null or empty param leaves mPicListBean null, and then no adapter or indicator is
        // created.
        if(!TextUtils.isEmpty(mParam)) {
            mPicListBean = new Gson().fromJson(mParam,GoodsPicListBean.class);
        }

    }

    private void initView() {

        mPicViewPager = findViewById(R.id.vi_pic);
        mViIndicator = findViewById(R.id.vi_indicator);

        // Requires a parsed bean with at least one url; otherwise the pager and indicator are left
        // empty.
        if(null != mPicListBean && null != mPicListBean.urls && mPicListBean.urls.size() != 0 ) {

            if(null == mImageAdapter) {
                mImageAdapter = new GoodsImageAdapter(mPicListBean.urls);
            }

            if(null == mCircleNavigator) {
                mCircleNavigator = new ScaleCircleNavigator(this);
            }

            mPicViewPager.setAdapter(mImageAdapter);
            // The pager and the indicator are both set to the bean's position before binding, so
            // the first page and the highlighted dot match; one dot is drawn per url.
            mPicViewPager.setCurrentItem(mPicListBean.position);

            mCircleNavigator.setCircleCount(mPicListBean.urls.size());
            mCircleNavigator.setMaxRadius(12);
            mCircleNavigator.setMinRadius(10);
            mCircleNavigator.setNormalCircleColor(ContextCompat.getColor(this, R.color.gs_999999));
            mCircleNavigator.setSelectedCircleColor(ContextCompat.getColor(this, R.color.gs_FFFFFF));
            mViIndicator.setNavigator(mCircleNavigator);
            mViIndicator.onPageSelected(mPicListBean.position);

            ViewPagerHelper.bind(mViIndicator, mPicViewPager);
        }
    }

    private void initListener() {

        // 没有图片时未创建适配器
        if(null == mImageAdapter) {
            return;
        }

        mImageAdapter.setPicListener(new GoodsImageAdapter.OnLongClickPicListener() {
            @Override
            public void onItemClick(String url) {
                showDialog(url);
            }

            @Override
            public void onAvyFinish() {
                finish();
            }
        });
    }

    public void showDialog(String url) {
        // Whatever tag or content the dialog reports, the click downloads the same url.
        GsDlgUtil.openSavePic(this, new GsDlgUtil.IGsDlgRst() {
            @Override
            public void onClickTag(Object tag, String content) {
                ImageUtils.downloadImagePic(GoodsPicActivity.this, url);
            }
        });
    }


    @Override
    public void finish () {
        super.finish();
        // Runs on every finish, including the one from the adapter's onAvyFinish, so the screen
        // always closes with these enter and exit animations.
        overridePendingTransition(R.anim.lw_enter_anim, R.anim.lw_exit_anim);
    }
}
