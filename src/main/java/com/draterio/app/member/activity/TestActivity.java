/*
 * Offers three public methods that take a View and open gift-card and group screens with fixed
 * codes. Two of them make asynchronous CC calls to the "group" component, with a hard-coded
 * activity code as the only parameter. The third starts GiftCardPayResultActivity directly with
 * fixed extras.
 */
package com.draterio.app.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.giftcard.activity.GiftCardPayResultActivity;
import com.draterio.app.member.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
    }

    /**
     * 跳转礼品卡
     */
    public void test(View view) {
        // callAsync sends the component call without a callback, so this screen never learns
        // whether the "giftCardHome" action succeeded.
        CC.obtainBuilder("group")
                .setContext(this)//此处需要设置当前app context，或使用 registerAppContext
                .setActionName("giftCardHome")
                .addParam("activityCode", "20001453979338801186")
                .build()
                .callAsync();
    }

    public void test2(View view) {
        // Opens the result screen directly with a fixed order id, activity code, quantity 1 and
        // store name; no payment step runs before it.
        Intent intent = new Intent(this, GiftCardPayResultActivity.class);
        intent.putExtra("orderId", "902021142020708552");
        intent.putExtra("activityCode", "20001452899154526242");
        intent.putExtra("num", 1);
        intent.putExtra("storeName", "酷乐潮玩线上店");
        startActivity(intent);
    }

    public void group(View view) {
        //跳转组团
        CC.obtainBuilder("group")
                .setContext(this)//此处需要设置当前app context，或使用 registerAppContext
                .setActionName("groupHome")
                .addParam("activityCode", "3455582733145735202")
                .build()
                .callAsync();
    }
}
