/*
 * Shows one ShowFragment, given a "param" string argument, in the R.id.content container, and
 * reports app start and page resume and pause through LwUMPushUtil.
 */
package com.draterio.app.recommend.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.fragment.ShowFragment;

public class ShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // Runs on every creation, including recreation, unlike the fragment setup below.
        LwUMPushUtil.onAppStart(this);

        if (savedInstanceState == null) {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call and the one in onPause bracket the time the page is visible; both pass an
        // empty page name.
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView() {
        ShowFragment fragmentOrder = new ShowFragment();
        Bundle args = new Bundle();
        args.putString("param", "酷秀");
        fragmentOrder.setArguments(args);
        // Called only on a fresh start; a recreated activity keeps the restored ShowFragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, fragmentOrder).commit();
    }
}
