/*
 * Activity that shows the box product list through BoxProductUi. It starts preloading, binds the
 * UI to the returned key, and on destroy releases the preload under that key and then the UI.
 */
package com.draterio.app.boxorder.product;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.product.ui.BoxProductUi;
import com.draterio.app.boxorder.util.BoxIntentUtil;

//清单列表
public class BoxProductAvy extends AppCompatActivity {

    //参数, 公用于预加载
    private int mKey;
    private BoxProductUi mRecordUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloading starts before setContentView, so the data can load while the layout inflates.
        mKey = BoxProductUi.preLoad();
        setContentView(R.layout.box_product_avy);
        initView();
    }

    private void initView() {
        if(mRecordUi == null){
            mRecordUi = new BoxProductUi(this);
        }
        mRecordUi.bindView(mKey);
        BoxIntentUtil.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreLoader.destroy(mKey);
        mRecordUi.onDestroy();
    }
}
