/*
 * Shows the publish list handed in by the intent as full-screen pages, one ImageView per entry
 * loaded by Glide from the entry's file path, with a page counter above them and a horizontal
 * strip below. The strip's adapter gets the same list and the tapped position. The main-picture
 * choice arrives as a SettingMainPicEvent on the main thread and is only kept in mainPosition.
 * Because finish() itself is overridden, every way out, including the back arrow and the system
 * back key, returns that position as the result.
 */
package com.aliyun.svideo.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.adapter.PicShowAdapter;
import com.aliyun.svideo.base.event.SettingMainPicEvent;
import com.bumptech.glide.Glide;
import com.draterio.app.baseresource.draftBean.PicEditorBean;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Looks at the pictures of a post being published, from the one tapped ("position"), with a strip
 * of them below where one is set as the main picture (主图, the first one to begin with). Leaving
 * hands the main picture's position back ("position") to the publish screen, which puts it first.
 */
public class PictureShowActivity extends AppCompatActivity {

    /**
     * Read from the intent once; replaced by an empty list when absent, so the pager, the counter
     * and the strip never see null.
     */
    private ArrayList<PicEditorBean> publishList;
    /**
     * Index into publishList of the chosen main picture; stays 0 unless an event changes it.
     */
    private int mainPosition = 0;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_show);
        // Paired with the unregister in onDestroy; it must come before any event can be posted to
        // this screen.
        EventBus.getDefault().register(this);
        publishList = getIntent().getParcelableArrayListExtra("publishList");
        if (publishList == null) {
            publishList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        tvIndex = findViewById(R.id.tv_show_index);
        findViewById(R.id.iv_show_back).setOnClickListener(v -> onBackPressed());

        ViewPager viewPager = findViewById(R.id.vp_show);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndex(page);
            }
        });
        // An out-of-range position leaves the pager on page 0 instead of passing it on.
        if (position >= 0 && position < publishList.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Called by hand because setCurrentItem with no page change does not fire onPageSelected,
        // so the counter would start blank.
        showIndex(viewPager.getCurrentItem());

        RecyclerView strip = findViewById(R.id.rv_show);
        strip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        strip.setAdapter(new PicShowAdapter(this, publishList, position));
    }

    private void showIndex(int page) {
        // Pages are 0-based, and the counter is 1-based: page 2 of 5 reads "3/5".
        tvIndex.setText((page + 1) + "/" + publishList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPicture(SettingMainPicEvent event) {
        // The event's position is taken as is, with no range check against publishList.
        mainPosition = event.position;
    }

    @Override
    public void finish() {
        // Always RESULT_OK, even when no main picture was chosen; the caller then gets 0.
        Intent data = new Intent();
        data.putExtra("position", mainPosition);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return publishList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the key and the
            // view are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PictureShowActivity.this).load(Uri.fromFile(new File(publishList.get(position).picPath))).into(imageView);
            // The view must be added to the container here, because ViewPager only lays out what
            // the adapter adds.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView in instantiateItem when the pager drops a page outside its cached
            // range.
            container.removeView((View) object);
        }
    }
}
