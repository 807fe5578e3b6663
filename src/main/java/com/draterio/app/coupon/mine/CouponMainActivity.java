package com.draterio.app.coupon.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.coupon.R;
import com.draterio.app.coupon.mine.mag.CouponManagerUi;
import com.draterio.app.coupon.utils.CouponUtils;

/**
 * 我的优惠券: the unused, used and expired coupon tabs (CouponManagerUi). The "param" extra, when
 * given, shows the entry to the coupon center.
 */
public class CouponMainActivity extends AppCompatActivity {

    private CouponManagerUi mManagerUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_main_avy);
        CouponUtils.setStatusBar(this);
        mManagerUi = new CouponManagerUi(this);
        mManagerUi.bindView(getIntent().getStringExtra("param"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mManagerUi.onDestroy();
    }
}
