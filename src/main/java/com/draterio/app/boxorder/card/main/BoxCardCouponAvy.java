/*
 * Hosts the card-coupon screen. It inflates the layout first, because BoxCardTabUi looks up views
 * in it while being constructed. It then reads the string extra "param" from the launching intent
 * and passes it to that tab UI. On destroy, the tab UI is told to let go of its activity
 * reference.
 */
package com.draterio.app.boxorder.card.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.card.main.tab.BoxCardTabUi;
import com.draterio.app.boxorder.util.BoxIntentUtil;

public class BoxCardCouponAvy extends AppCompatActivity {

    private BoxCardTabUi mCardTabUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_card_coupon_avy);
        initView();
    }

    private String getParams() {
        return getIntent().getStringExtra("param");
    }

    private void initView() {
        if(mCardTabUi == null) {
            mCardTabUi = new BoxCardTabUi(this);
        }
        // The raw intent string is passed on unparsed; BoxCardTabUi and the page adapter each
        // decode it themselves.
        mCardTabUi.bindView(getParams());
        BoxIntentUtil.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCardTabUi.onDestroy();
    }

}
