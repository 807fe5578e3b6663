/*
 * Base activity that wraps every layout given to setContentView in a vertical LinearLayout, under
 * a bar view holding a progress bar and a title. In onCreate it reads a "timer" extra and also
 * keeps it as totalTimer, then calls the superclass.
 */
package com.draterio.app.lib.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.R;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;

public class BrowseBaseActivity extends AppCompatActivity{
    private int timer = 0;
    private int totalTimer = 0;
    private TextView tv_title;
    private MagicProgressBar magic_progress;
    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("browse","onCreate");
        // A missing extra gives 0.
        timer  = getIntent().getIntExtra("timer",0);
        //倒计时时间 作为 总进度
        totalTimer = timer;
        super.onCreate(savedInstanceState);
    }

    /**
     * 重写 setContentView 在内容上方放置 bar
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        Log.e("browse","setContentView");
        // The full-size vertical root stacks the bar above the content.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //初始化bar数据
        View barView = LayoutInflater.from(this).inflate(R.layout.task_custom_view, null);
        // The bar's progress bar and title are kept in fields for later use.
        magic_progress =  barView.findViewById(R.id.magic_progress);
        tv_title =  barView.findViewById(R.id.tv_title);
        //初试内容布局
        View view = LayoutInflater.from(this).inflate(layoutResID, null);

        // Giving the bar a click listener makes it clickable, so taps on it are consumed and only
        // reported to the tracking agent.
        barView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
            }
        });

        // The bar is added first, so it sits above the subclass layout.
        linearLayout.addView(barView);
        linearLayout.addView(view);

        // The superclass receives the wrapper, so the subclass layout becomes its child.
        super.setContentView(linearLayout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the runnable from running after the activity is
        // destroyed.
        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
    }
}
