/*
 * Activity that hosts the featured home page. It inflates home_featured and commits a HomeFragment
 * of type FeaturedTag into R.id.content. It reports app start, page resume and page pause to
 * LwUMPushUtil, passing an empty page name. The fragment's template id comes from the intent's
 * "param" extra.
 */
package com.draterio.app.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.fragment.HomeFragment;
import com.draterio.app.home.util.HomeUtil;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class HomeFeaturedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.home_featured);
        LwUMPushUtil.onAppStart (this);
        initView ();
        HomeViewUtil.setStatusBar (this);
    }

    @Override
    protected void onResume() {
        super.onResume ();
        LwUMPushUtil.onResumePageStart (this, "");
    }

    @Override
    protected void onPause() {
        super.onPause ();
        LwUMPushUtil.onPausePageEnd (this, "");
    }

    private void initView() {
        HomeParams params = new HomeParams ();
        params.mType = "FeaturedTag";
        // getStringExtra returns null when "param" is absent. Gson leaves null fields out by
        // default, so tmplNumId is then missing from the JSON.
        params.tmplNumId = getIntent().getStringExtra("param");

        HomeUtil.commitFragment (
                this,
                HomeFragment.newInstance (new Gson ().toJson (params)),
                R.id.content
        );
    }
}
