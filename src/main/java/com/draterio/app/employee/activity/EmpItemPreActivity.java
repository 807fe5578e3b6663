/*
 * Shows a full-screen, swipeable preview of a task's images, starting at the image the user
 * tapped. The go method passes the item list and start index as extras, and onCreate reads them
 * back. ImageUtil then loads data for every item and publishes a running count through LiveData.
 * When the count equals the number of items, the pager adapter is built over ImageUtil's
 * position-to-bitmap map and the pager jumps to the start index. A permission card appears while
 * the adapter asks for storage access and is hidden once the permission result comes back.
 */
package com.draterio.app.employee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.baseresource.R;
import com.draterio.app.employee.adapter.EmpTaskItemPagerAdapter;
import com.draterio.app.employee.entity.EmpTaskItem;
import com.draterio.app.employee.util.ImageUtil;
import com.draterio.app.recommend.widget.ScaleCircleNavigator;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EmpItemPreActivity extends AppCompatActivity {

    private String mParam;
    private ViewPager viewPager;
    private ArrayList<EmpTaskItem> datas;
    ImageUtil imageUtil;

    private MagicIndicator mViIndicator;
    private ScaleCircleNavigator mCircleNavigator;
    EmpTaskItemPagerAdapter adapter;



    /**
     * The list must really be an ArrayList of Parcelable items, or the cast throws; index is the
     * page to open first (0-based). This uses context.startActivity without a new-task flag, so
     * the caller should pass an Activity context.
     */
    public static void go(Context context, List<EmpTaskItem> data, int index) {
        Intent intent = new Intent(context, EmpItemPreActivity.class);
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) data);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private int index;
    private CardView card_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The theme is set before setContentView so the inflated layout picks up the full-screen
       // style.
       setTheme(R.style.AppCompatFullscreenStyle);
        setContentView(com.draterio.app.employee.R.layout.emp_pre_activity);
        LwUMPushUtil.onAppStart(this);

        // initData must run before ImageUtil.getPrice, which receives datas.
        initData();
        findViewById(com.draterio.app.employee.R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageUtil = new ImageUtil();
        imageUtil.loadHead(this);
        imageUtil.getPrice(datas, this);
        // LiveData delivers only once this activity is started, so the callback runs after
        // initView below has assigned viewPager and card_permission, even though it is registered
        // first.
        imageUtil.getCountData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Integer.equals with an int autoboxes the size. For example, with 3 items, counts
                // 1 and 2 are ignored and only 3 builds and shows the pager.
                if (integer.equals(datas.size())) {
                    // If the count reaches the full size again, the existing adapter is reused
                    // rather than rebuilt.
                    if (adapter == null) {
                        adapter = new EmpTaskItemPagerAdapter(EmpItemPreActivity.this, datas, imageUtil.getDataMap(),
                                new EmpTaskItemPagerAdapter.onRequestPermissionListener() {
                            @Override
                            public void onRequest() {
                                card_permission.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    if (mCircleNavigator == null) {
                        mCircleNavigator = new ScaleCircleNavigator(EmpItemPreActivity.this);
                    }
                    viewPager.setAdapter(adapter);
                    // Jumps to the page the user tapped in the grid.
                    viewPager.setCurrentItem(index);
                }
            }
        });
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }


    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }


    private void initData() {
        // Null when the "list" extra is missing.
        datas = getIntent().getParcelableArrayListExtra("list");
        // Falls back to the first page when no index was passed.
        index = getIntent().getIntExtra("index", 0);
    }

    private void initView() {
        viewPager = findViewById(com.draterio.app.employee.R.id.emp_pic);
        mViIndicator = findViewById(com.draterio.app.employee.R.id.emp_indicator);
        card_permission = findViewById(com.draterio.app.employee.R.id.card_permission);
        if (datas != null && datas.size() == 0) {

        }
    }

    private void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The card is hidden whatever the grant result; the adapter's save button checks the
        // permissions again on the next tap.
        card_permission.setVisibility(View.GONE);
    }

}
