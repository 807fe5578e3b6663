/*
 * Crops one picture to a chosen aspect ratio and returns the saved result to PhotoEditorActivity.
 * The Intent provides the path, the picture's own ratio, the current ratio label and the
 * preselected tab. A four-tab indicator (original, 3:4, 1:1, 4:3) updates currentPosition and
 * string_proportion and animates the crop viewport to the new ratio. The complete button crops on
 * a background thread, saves a PNG and finishes with result code REQUEST_CODE, sending back the
 * path, ratio, label and tab index.
 */
package com.aliyun.svideo.base.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.adapter.EmptyPagerAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView;
import com.draterio.app.util.SdcardUtils;
import com.lyft.android.scissors.CropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PicCropActivity extends AppCompatActivity {

    private List<String> tabTitles = new ArrayList<>();
    private ImageView iv_back;
    private ImageView iv_complete;
    private MagicIndicator magic_indicator;
    private ViewPager viewPager;
    private CropView cropView;
    private String photoPath;
    private String imgPath;
    private float proportion;
    /**
     * Width/height ratios indexed by tab; slot 0 is never used as a ratio, because the original
     * tab uses proportion instead.
     */
    private static final float[] ASPECT_RATIOS = {0, 0.75f, 1f, 4 / 3f};
    private String string_proportion = "";
    private int currentPosition = 0; //0 原始 1 3:4 2 1:1 3 4:3

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_crop_layout);
        //应用启动
        LwUMPushUtil.onAppStart(this);
        if (getIntent().getStringExtra("photoPath") != null) {
            photoPath = getIntent().getStringExtra("photoPath");
        }

        // Width/height of the picture as sent by the editor, 0.75 when absent; it is also the
        // ratio returned for the original tab.
        proportion = getIntent().getFloatExtra("picProportion", 0.75f);

        if (getIntent().getStringExtra("stringProPortion") != null) {
            string_proportion = getIntent().getStringExtra("stringProPortion");
        }

        // Tab index 0–3 from the editor, used to preselect the tab and chosen again by title
        // clicks.
        currentPosition = getIntent().getIntExtra("proportionPosition",0);

        // initView must run first, since the other init steps use the views it finds.
        initView();
        initIndicator();
        initCropView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入界面
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开界面
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_complete = findViewById(R.id.iv_complete);
        magic_indicator = findViewById(R.id.magic_indicator);
        cropView = findViewById(R.id.crop_view);
        viewPager = findViewById(R.id.empty_vp);
    }

    private void initCropView() {
        // The opening viewport uses the ratio sent by the editor, which for tabs 1–3 equals the
        // ASPECT_RATIOS entry for that tab.
        cropView.setViewportRatio(proportion);
        cropView.extensions().load(Uri.fromFile(new File(photoPath)));
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        iv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //下面看自定义AsyncTask
                new cropAsTask().execute();
            }
        });
    }

    /**
     * Crops and saves off the main thread, then returns the result on the main thread.
     */
    private class cropAsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            String coverPicName = System.currentTimeMillis() + ".png";
            String coverImgPath = SdcardUtils.getCoverImgPath(getPackageName());
            // imgPath is set in the background and read in onPostExecute, which runs after
            // doInBackground returns.
            imgPath = coverImgPath + File.separator + coverPicName;
            // crop() produces the bitmap for the current viewport, saved as "<millis>.png" in the
            // cover image folder.
            SdcardUtils.saveBitmap(coverImgPath, coverPicName, cropView.crop());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent intent = new Intent();
            intent.putExtra("filePath", imgPath);
            // Tab 0 returns the incoming proportion; tab 2, for example, returns 1.0, so the
            // editor sizes the page to width / 1.0.
            if(currentPosition == 0){
                intent.putExtra("proportion", proportion);
            }else{
                intent.putExtra("proportion", ASPECT_RATIOS[currentPosition]);
            }
            intent.putExtra("string_proportion", string_proportion);
            intent.putExtra("proportionPosition",currentPosition);
            setResult(PhotoEditorActivity.REQUEST_CODE, intent);
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void initIndicator() {
        tabTitles.add("原始");
        tabTitles.add("3:4");
        tabTitles.add("1:1");
        tabTitles.add("4:3");
        EmptyPagerAdapter adapter = new EmptyPagerAdapter(this, tabTitles);
        // The empty pages exist only so ViewPagerHelper can move the indicator; no content is
        // shown in them.
        viewPager.setAdapter(adapter);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards the navigator against a null list, returning zero tabs.
                if (tabTitles == null) {
                    return 0;
                }
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleTransitionPagerTitleView clipPagerTitleView = new SimpleTransitionPagerTitleView(context);
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
                clipPagerTitleView.setText(tabTitles.get(index));
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                        , getResources().getDimension(R.dimen.dp_13));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The tab index is stored before onRatioChange, so the crop result reports
                        // the tab last tapped.
                        currentPosition = index;
                        onRatioChange(index);
                        commonNavigator.onPageSelected(index);
                    }
                });
                clipPagerTitleView.setNormalColor(Color.parseColor("#CCCCCC"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setLineHeight(UIUtil.dip2px(context, 3) / 1F);
                indicator.setLineWidth(UIUtil.dip2px(context, 10) / 1f);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2) / 1f);
                indicator.setColors(Color.parseColor("#ffe100"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
        // Preselects the tab that matches the cropType sent in by the editor.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Sets the label for the chosen tab and animates the crop viewport from the image's own ratio
     * to the target ratio.
     */
    private void onRatioChange(int ratioMode) {
        if (ratioMode == 0) {
            string_proportion = "";
        }else if(ratioMode == 1){
            string_proportion = "3:4";
        }else if(ratioMode == 2){
            string_proportion = "1:1";
        }else if(ratioMode == 3){
            string_proportion = "4:3";
        }
        float from = cropView.getImageRatio();
        float to;
        if (ratioMode == 0) {
            to = proportion;
        } else {
            to = ASPECT_RATIOS[ratioMode];
        }
        // A target of 0, such as a proportion of 0 sent in, falls back to the image's own ratio.
        if (Float.compare(0, to) == 0) {
            to = cropView.getImageRatio();
        }
        // ObjectAnimator calls setViewportRatio on cropView over 420 ms, e.g. tab 3 runs the ratio
        // toward 1.333.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(cropView, "viewportRatio", from, to)
                .setDuration(420);
        autoCancel(animator);
        animator.start();
    }

    static void autoCancel(ObjectAnimator animator) {
        // setAutoCancel exists from API 18 on; with it, a new animation on the same property
        // cancels a running one, so quick taps on tabs do not overlap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            animator.setAutoCancel(true);
        }
    }
}
