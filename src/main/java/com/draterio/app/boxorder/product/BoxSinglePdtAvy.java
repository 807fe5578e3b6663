/*
 * Activity that hosts one BoxProductFrg under a fixed title with a back button. The string in the
 * "param" intent extra is passed unchanged to the fragment, which parses it as JSON.
 * commitFragment either shows an existing fragment of the same class or adds the new one to
 * fr_content.
 */
package com.draterio.app.boxorder.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.product.frg.BoxProductFrg;
import com.draterio.app.boxorder.util.BoxIntentUtil;

//清单列表详情
public class BoxSinglePdtAvy extends AppCompatActivity {

    private LinearLayout mLlBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_product_single_avy);
        initView();
    }

    //获取参数
    private String getParams_2() {
        // This returns null when the extra is missing; the fragment then gets a null argument and
        // loads nothing.
        Intent intent = getIntent();
        return intent.getStringExtra("param");
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle.setText("盲盒列表");
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        commitFragment(this, BoxProductFrg.newInstance(getParams_2()), R.id.fr_content);
        BoxIntentUtil.setStatusBar(this);
    }

    public void commitFragment(FragmentActivity avy, Fragment frg, int resId) {
        // Fragments are tagged by their class name, so this method adds at most one per class.
        // When one already exists, the frg passed in is dropped and the existing one is shown.
        Fragment fgt = avy.getSupportFragmentManager().findFragmentByTag(frg.getClass().getName());

        if (fgt != null) {
            FragmentTransaction transaction = avy.getSupportFragmentManager().beginTransaction();
            // Shows the existing instance in case it was hidden.
            VdsAgent.onFragmentShow(transaction, fgt, transaction.show(fgt));
            // commitAllowingStateLoss lets the commit go through even after the activity state is
            // saved, at the cost of losing it if the activity is restored.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = avy.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, resId, frg, frg.getClass().getName(), transaction.add(resId, frg, frg.getClass().getName()));
            transaction.commitAllowingStateLoss();
        }
    }
}
