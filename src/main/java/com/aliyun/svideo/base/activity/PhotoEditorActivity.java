/*
 * Runs the photo-editing step for a batch of picked pictures, one swipeable page per picture, each
 * an image with a sticker layer on top. onCreate reads the pictures and settings from the Intent
 * and builds one CropViewBean per picture, in the same order as picList, so an index into one list
 * also indexes the other. The crop button opens PicCropActivity, and onActivityResult resizes and
 * reloads the current page. The sticker button unzips stickers and opens NewTagsFragment, whose
 * SelectTagsEvent comes back over EventBus and adds a sticker to the current page. The next button
 * saves every page to a PNG in parallel and, once all have finished, hands the list to
 * PhotoPublishActivity.
 */
package com.aliyun.svideo.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.CropViewBean;
import com.aliyun.svideo.base.Entity.EnterParmaBean;
import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.adapter.PhotoPagerAdapter;
import com.aliyun.svideo.base.event.AddPhotoEvent;
import com.aliyun.svideo.base.event.SelectTagsEvent;
import com.aliyun.svideo.base.importor.NewTagsFragment;
import com.aliyun.svideo.base.utils.CommonUtils;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.aliyun.svideo.base.utils.Utils;
import com.aliyun.svideo.base.widget.sticker.BitmapStickerIcon;
import com.aliyun.svideo.base.widget.sticker.CustomDrawableSticker;
import com.aliyun.svideo.base.widget.sticker.DeleteIconEvent;
import com.aliyun.svideo.base.widget.sticker.StickerView;
import com.aliyun.svideo.base.widget.sticker.ZoomIconEvent;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.PicEditorBean;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingAlertDialog;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.SdcardUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoEditorActivity extends AppCompatActivity {

    private TextView tvTitle;
    private TextView tv_next;
    private ImageView back;
    private TextView sticter;
    /**
     * One entry per picture, appended by addStickerView, holding the views that crop results and
     * the final save work on.
     */
    private List<CropViewBean> mList = new ArrayList<>();
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<MediaInfo> picList;
    /**
     * Filled from main-thread onPostExecute calls, one per page, so its size counts finished
     * saves; entries arrive in completion order, not page order.
     */
    private ArrayList<PicEditorBean> publishList = new ArrayList<>();
    /**
     * Used both as the request code for PicCropActivity and as the result code that activity
     * returns, which onActivityResult matches on.
     */
    public static final int REQUEST_CODE = 1001;
    private NewTagsFragment tagsFragment;
    private int mRatioMode = 0;
    private boolean isAdd;
    private EnterParmaBean enterParmaBean;
    public boolean isShooting;
    public float proportion;
    public String cropFilePath;
    /**
     * Index of the page on screen, updated by the pager listener and used by the crop, sticker and
     * result handlers.
     */
    private int mCurrectPosition = 0;

    /**
     * Ratio label of the first picture only; it is copied into the first publish entry.
     */
    public String stringProPortion = "";
    private LoadingAlertDialog loadingDiaLog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        //应用启动
        LwUMPushUtil.onAppStart(this);
        mRatioMode = getIntent().getIntExtra("rationMode", 0);
        picList = getIntent().getParcelableArrayListExtra("picList");
        isAdd = getIntent().getBooleanExtra("isAdd",false);
        enterParmaBean = getIntent().getParcelableExtra("shootingParam");
        isShooting = getIntent().getBooleanExtra("isShooting", false);
        // Asks the media scanner to index the file from SdcardUtils.getVideoFile() so it shows up
        // in the gallery.
        updateMedia(this, SdcardUtils.getVideoFile());
        // 注册EventBus
        EventBus.getDefault().register(this);
        // initView must run before initListener and setPhoto, which both use the views it looks
        // up.
        initView();
        initListener();
        // With no pictures the pager gets no adapter and mList stays empty, so tapping next saves
        // nothing.
        if (picList != null && picList.size() > 0) {
            setPhoto();
        }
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

    private void setPhoto() {
        for (int i = 0; i < picList.size(); i++) {
            if (i == 0) {
                // The first picture's label is read before any crop; onActivityResult may replace
                // it later, but only for page 0.
                stringProPortion = CommonUtils.getStringPicProportion(picList.get(0));
            }
            addStickerView(picList.get(i));
        }
        // The counter starts at the first page; onPageSelected keeps it in step, e.g. position 2
        // of 5 shows "3/5".
        tvTitle.setText("1" + "/" + picList.size());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Pager height is width × 4 / 3, e.g. 1080 px wide gives 1440 px, the height a 3:4 picture
        // needs.
        params.height = getResources().getDisplayMetrics().widthPixels * 4 / 3;
        viewPager.setLayoutParams(params);
        // Keeps up to eight pages on each side of the current one attached, beyond ViewPager's
        // default of one.
        viewPager.setOffscreenPageLimit(8);
        pagerAdapter = new PhotoPagerAdapter(this, mList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrectPosition = position;
                tvTitle.setText(String.valueOf(mCurrectPosition+1) + "/" + picList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 添加贴纸截图View
     * @param bean 传递MediaInfo
     */
    private void addStickerView(final MediaInfo bean) {
        // Each picture gets its own inflated layout with a StickerView over an ImageView and a
        // crop button.
        FrameLayout layout = (FrameLayout) View.inflate(this, R.layout.pic_editor_layout, null);
        StickerView mStickerView = layout.findViewById(R.id.sticker_view);
        ImageView ivPic = layout.findViewById(R.id.iv_pic);
        TextView tvCrop = layout.findViewById(R.id.tv_crop);

        // Both layers get the same height so stickers line up with the picture under them.
        setViewHeight(mStickerView,bean);
        setViewHeight(ivPic,bean);

        Glide.with(this).load(Uri.fromFile(new File(bean.filePath))).into(ivPic);
        tvCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // cropType: 1 为 3:4, 2 为 1:1, 3 为 4:3, 其余按原图比例
                float position = bean.cropType == 1 ? 0.75f
                        : bean.cropType == 2 ? 1.0f
                        : bean.cropType == 3 ? 4 / 3f : CommonUtils.getPicProportion(bean);
                Intent intent = new Intent(PhotoEditorActivity.this, PicCropActivity.class);
                // The path and cropType come from the page on screen,
                // picList.get(mCurrectPosition); proportionPosition makes the crop screen
                // preselect the matching tab.
                intent.putExtra("photoPath", picList.get(mCurrectPosition).filePath);
                intent.putExtra("picProportion", position);
                intent.putExtra("stringProPortion", stringProPortion);
                intent.putExtra("proportionPosition",picList.get(mCurrectPosition).cropType);

                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.pic_editor_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.pic_editor_change),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        mStickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));

        CropViewBean cropView = new CropViewBean();
        cropView.stickerView = mStickerView;
        cropView.frameLayout = layout;
        cropView.ivPic = ivPic;
        // Added in the same order as picList, which keeps the two lists index-aligned.
        mList.add(cropView);

    }

    private void initView() {
        sticter = findViewById(R.id.add_sticter);
        tvTitle = findViewById(R.id.tv_title);
        tv_next = findViewById(R.id.tv_next);
        back = findViewById(R.id.back);
        viewPager = findViewById(R.id.viewPager);
    }


    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        sticter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Unzipping runs off the main thread behind the loading dialog; an IOException is
                // only logged, and the sticker picker opens anyway.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showLoadingDiaLog();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            String createZipFilePath = Utils.createZipFilePath(getPackageName());
                            Utils.unZip(PhotoEditorActivity.this,
                                    "sticter.zip",createZipFilePath,true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        dismissLoadingDiaLog();
                        tagsFragment = NewTagsFragment.newInstance();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        tagsFragment.show(fragmentManager, "NewTagsFragment");
                        VdsAgent.showDialogFragment(tagsFragment, fragmentManager, "NewTagsFragment");
                    }
                }.execute();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Drops repeat taps that FastClickUtil counts as too quick, so one tap starts one
                // batch of saves.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The dialog stays up until the last page's save finishes in the AsyncTask(int)
                // method.
                showLoadingDiaLog();
                for (int i = 0; i < mList.size(); i++) {
                    // One save task per page; they run at the same time and report back in any
                    // order.
                    AsyncTask(i);
                }
            }
        });
    }

    private void showLoadingDiaLog(){
        // The dialog is created once and reused on later shows.
        if(loadingDiaLog == null){
            loadingDiaLog = new LoadingAlertDialog(this, false);
        }
        loadingDiaLog.show();
        VdsAgent.showDialog((Dialog) loadingDiaLog);
    }

    private void dismissLoadingDiaLog(){
        if(loadingDiaLog != null){
            loadingDiaLog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDiaLog != null){
            loadingDiaLog.dismiss();
            loadingDiaLog = null;
        }
        // EventBus解除注册
        EventBus.getDefault().unregister(this);
    }

    // 接收EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectTagsEvent event) {
        // ThreadMode.MAIN delivers this on the UI thread, so views can be changed directly; the
        // picked sticker goes onto the page on screen.
        tagsFragment.dismiss();
        StickerView mCurrentSticView = mList.get(mCurrectPosition).stickerView;
        Drawable mTagsDrawable = getImageDrawable(event.imgPath);
        mCurrentSticView.addSticker(new CustomDrawableSticker(mTagsDrawable));
    }

    private Drawable getImageDrawable(String path) {
        Drawable drawable = null;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
            drawable = Drawable.createFromStream(in, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the file cannot be opened.
        return drawable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PicCropActivity returns REQUEST_CODE as its result code; any other result, such as
        // leaving with back, changes nothing.
        if (resultCode == REQUEST_CODE) {
            cropFilePath = data.getStringExtra("filePath");
            proportion = data.getFloatExtra("proportion", 0.75f);
            // Only a crop of the first page may change the ratio label, and an empty label (the
            // original-ratio tab) keeps the old one.
            if (mCurrectPosition == 0) {
                if (!TextUtils.isEmpty(data.getStringExtra("string_proportion"))) {
                    stringProPortion = data.getStringExtra("string_proportion");
                }
            }

            // Stored so that reopening the crop screen for this page preselects the same tab.
            picList.get(mCurrectPosition).cropType = data.getIntExtra("proportionPosition",0);

            if (mList.get(mCurrectPosition).stickerView != null) {
                // Height is recomputed as screen width / proportion; see setViewHeight(View,
                // float).
                setViewHeight(mList.get(mCurrectPosition).stickerView,proportion);
            }

            if (mList.get(mCurrectPosition).ivPic != null) {
                setViewHeight(mList.get(mCurrectPosition).ivPic,proportion);
                // The page now shows the cropped file instead of the original picture.
                Glide.with(this).load(Uri.fromFile(new File(cropFilePath)))
                        .into(mList.get(mCurrectPosition).ivPic);
            }
        }
    }

    /**
     * 根据不同的裁剪比例动态处理View的高度
     * @param view
     * @param bean
     */
    public void setViewHeight(View view,MediaInfo bean) {
        // The cast needs a FrameLayout parent, which the pic_editor_layout views have.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.height = CommonUtils.getPicHeight(this,bean);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }

    /**
     * 根据不同的裁剪比例动态处理View的高度
     * @param view
     * @param position
     */
    public void setViewHeight(View view,float position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Height = screen width / ratio, e.g. 1080 / 0.75 = 1440 px for 3:4, or 1080 / 1.333 ≈ 810
        // px for 4:3.
        params.height = (int) (getResources().getDisplayMetrics().widthPixels / position);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
    }

    /**
     * Saves the StickerView of one page to a PNG on a pool used only by this task, then records
     * the result on the main thread.
     */
    public void AsyncTask(final int position) {
        ExecutorService pool = Executors.newFixedThreadPool(mList.size());
        new AsyncTask<Void, Void, Void>() {
            private String imgPath;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                StickerView stickerView = mList.get(position).stickerView;
                // Named "<millis>x<position>.png"; the position suffix keeps names apart when two
                // pages save in the same millisecond.
                String imgName = System.currentTimeMillis() + "x" + position + ".png";
                imgPath = SdcardUtils.getCoverImgPath(getPackageName()) + File.separator + imgName;
                try {
                    stickerView.save(new File(imgPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null path marks this page as failed; the check below looks for it once
                    // every page has reported.
                    imgPath = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                PicEditorBean bean = new PicEditorBean();
                bean.picPath = imgPath;
                // Only the first entry carries the ratio label.
                if (position == 0) {
                    bean.proportion = stringProPortion;
                }
                // Records the page index because entries are added in completion order.
                bean.adapterPosition = position;
                publishList.add(bean);
                // Every finished save except the last stops here; only the one that makes the
                // count equal mList.size() goes on.
                if (publishList.size() < mList.size()) {
                    return;
                }
                dismissLoadingDiaLog();
                // A page that could not be saved ends this round, so next can be tapped again.
                for (PicEditorBean saved : publishList) {
                    if (saved.picPath == null) {
                        publishList.clear();
                        BLToast.showToast(PhotoEditorActivity.this, "图片保存失败");
                        return;
                    }
                }
                // When adding to an existing set, the list also goes out over EventBus; the
                // publish screen still opens after it.
                if(isAdd){
                    EventBus.getDefault().post(new AddPhotoEvent(publishList));
                }
                Intent intent = new Intent(PhotoEditorActivity.this, PhotoPublishActivity.class);
                intent.putParcelableArrayListExtra("publishList", publishList);
                intent.putExtra("shootingParam", enterParmaBean);
                intent.putExtra("mRatioMode", mRatioMode);
                startActivity(intent);
                finish();
            }
        }.executeOnExecutor(pool);
        // shutdown lets the one task already submitted finish and then ends the pool's threads.
        pool.shutdown();
    }

    /**
     * 扫描 媒体 文件添加到系统媒体数据库中,使相册内可以直接查看.
     */
    private static void updateMedia(Context context, String filePath) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index the one file given
        // by the data Uri.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
