/*
 * Reads the album's pictures and videos from MediaStore on a background thread, merges them newest
 * first and shows them in a four-column grid. Each tap goes through toggle, which keeps the
 * selected list within the picking rules; the grid's pick numbers and the bottom counter are then
 * redrawn from that list. Loading starts only once the album permission for the device's Android
 * version is held. next hands the picks on by Intent, passing the "shootingParam" bean through
 * unchanged.
 */
package com.aliyun.svideo.base.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.EnterParmaBean;
import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.event.FinshActivityEvent;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.aliyun.svideo.base.utils.Utils;
import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.BLToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first screen of publishing: the pictures and videos of the phone's album, newest first. The
 * user picks up to nine pictures (fewer when adding to a post that has some: "picCount"), or one
 * video. 下一步 sends the pictures to the photo editor, the video to the video publish screen. A
 * video handed in ("videoFilePath") goes to the video publish screen at once. The screen closes
 * when the publish flow is given up or done (FinshActivityEvent).
 */
public class PicVideoSelectActivity extends AppCompatActivity {

    /**
     * Pictures allowed in one post; maxPictures is this minus the pictures the post already has.
     */
    public static final int MAX_PICTURES = 9;
    private static final int REQUEST_PERMISSION = 1001;

    /**
     * Everything in the grid; replaced on the main thread when loading ends and read directly by
     * the adapter.
     */
    private final List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Picks in tap order, all of one type, so selected.get(0).type tells whether the pick is
     * pictures or a video.
     */
    private final ArrayList<MediaInfo> selected = new ArrayList<>();
    /**
     * A single thread, so the two queries run one after another; it is shut down in onDestroy.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaAdapter adapter;
    private TextView tvCount;
    private TextView tvNext;
    private TextView tvEmpty;
    private EnterParmaBean enterParmaBean;
    private boolean isAdd;
    private int maxPictures = MAX_PICTURES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterParmaBean = getIntent().getParcelableExtra("shootingParam");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        // Example: "picCount" 6 leaves 3; a count of 12 would give -6, which is clamped to 0, so
        // no picture can then be picked.
        maxPictures = Math.max(0, MAX_PICTURES - getIntent().getIntExtra("picCount", 0));
        String videoFilePath = getIntent().getStringExtra("videoFilePath");
        // A handed-in video skips the album entirely: the publish screen opens and this one
        // finishes before any layout is set.
        if (!TextUtils.isEmpty(videoFilePath)) {
            openVideoPublish(videoFilePath, getIntent().getStringExtra("coverImg"));
            finish();
            return;
        }
        setContentView(R.layout.activity_pic_video_select);
        EventBus.getDefault().register(this);

        tvCount = findViewById(R.id.tv_select_count);
        tvNext = findViewById(R.id.tv_select_next);
        tvEmpty = findViewById(R.id.tv_select_empty);
        findViewById(R.id.iv_select_back).setOnClickListener(v -> finish());
        tvNext.setOnClickListener(v -> next());

        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MediaAdapter();
        recyclerView.setAdapter(adapter);
        // Shows the empty count and disables the next button before anything has loaded.
        updateBottom();

        String[] permissions = readPermissions();
        // Already granted means an immediate load; otherwise loading waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.checkPermissionsGroup(this, permissions)) {
            loadMedia();
        } else {
            PermissionUtils.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    private static String[] readPermissions() {
        // From API 33 the storage read permission is split by media kind; both are asked because
        // the grid shows pictures and videos.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Decides by checking the permissions again through PermissionUtils rather than by reading
        // grantResults.
        if (PermissionUtils.checkPermissionsGroup(this, readPermissions())) {
            loadMedia();
        } else {
            BLToast.showToast(this, "请允许访问相册，才能选择照片和视频");
            // Without the permission a toast asks for album access and the empty note is shown
            // over the empty grid.
            showEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader.shutdownNow();
        // Needed because the handed-in-video path finishes before the screen ever registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinshActivityEvent event) {
        finish();
    }

    private void loadMedia() {
        final ContentResolver resolver = getContentResolver();
        // Both queries and the sort run on the loader thread; only the finished list is posted to
        // the main thread.
        loader.execute(() -> {
            final List<MediaInfo> found = new ArrayList<>();
            found.addAll(query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_PICTURE));
            found.addAll(query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_VIDEO));
            // Each query comes back already sorted, but the two lists are simply appended, so this
            // sort merges them; a picture added at 100 and a video at 200 end up video first.
            Collections.sort(found, (a, b) -> Long.compare(b.addTime, a.addTime));
            mainHandler.post(() -> {
                // A result that arrives while the screen is closing is dropped instead of touching
                // its views.
                if (isFinishing()) {
                    return;
                }
                mediaList.clear();
                mediaList.addAll(found);
                adapter.notifyDataSetChanged();
                if (mediaList.isEmpty()) {
                    showEmpty();
                }
            });
        });
    }

    private void showEmpty() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The album's files of one kind; rows whose file is gone are skipped.
     */
    private static List<MediaInfo> query(ContentResolver resolver, Uri uri, int type) {
        List<MediaInfo> list = new ArrayList<>();
        // Only videos ask for DURATION; a picture's duration stays 0.
        String[] projection = type == MediaInfo.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED};
        // try-with-resources closes the cursor on every path, including the early return and a
        // thrown exception.
        try (Cursor cursor = resolver.query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list for this kind, and the other kind still loads.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                MediaInfo info = new MediaInfo();
                info.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                info.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                info.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                info.videoWeight = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                info.videoHight = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                // DATE_ADDED is in seconds; it is only used to order the grid.
                info.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                info.type = type;
                if (type == MediaInfo.TYPE_VIDEO) {
                    info.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                }
                // An empty path counts as missing, so every grid item points at a file that
                // existed when loading ran.
                if (!TextUtils.isEmpty(info.filePath) && new File(info.filePath).exists()) {
                    list.add(info);
                }
            }
        } catch (RuntimeException e) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column; this
            // ends the kind's rows early but keeps the rows already read.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A tap picks or drops the item. Pictures and a video do not mix; one video at most, and no
     * more pictures than the post may still take.
     */
    void toggle(MediaInfo info) {
        // MediaInfo does not override equals, so this matches the very object; the grid binds the
        // objects from mediaList, so a second tap on an item drops it.
        if (selected.remove(info)) {
            adapter.notifyDataSetChanged();
            updateBottom();
            return;
        }
        // Checked before the per-type limits, so mixing gets its own message.
        if (!selected.isEmpty() && selected.get(0).type != info.type) {
            BLToast.showToast(this, "照片和视频不能同时选择");
            return;
        }
        if (info.type == MediaInfo.TYPE_VIDEO) {
            // When adding to an existing post only pictures may be added.
            if (isAdd) {
                BLToast.showToast(this, "只能添加照片");
                return;
            }
            if (!selected.isEmpty()) {
                BLToast.showToast(this, "最多选择1个视频");
                return;
            }
        } else if (selected.size() >= maxPictures) {
            BLToast.showToast(this, "最多选择" + maxPictures + "张照片");
            return;
        }
        selected.add(info);
        adapter.notifyDataSetChanged();
        updateBottom();
    }

    private void updateBottom() {
        // The shown limit is 1 once a video is picked, else maxPictures; two pictures out of nine
        // are passed to svideo_select_count as 2 and 9.
        boolean video = !selected.isEmpty() && selected.get(0).type == MediaInfo.TYPE_VIDEO;
        tvCount.setText(getString(R.string.svideo_select_count, selected.size(), video ? 1 : maxPictures));
        // Enabled only while something is picked; next still checks for an empty pick itself.
        tvNext.setEnabled(!selected.isEmpty());
    }

    private void next() {
        if (selected.isEmpty()) {
            return;
        }
        // A picked video goes on alone with a null "coverImg".
        if (selected.get(0).type == MediaInfo.TYPE_VIDEO) {
            openVideoPublish(selected.get(0).filePath, null);
            return;
        }
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        // A copy of the list, so later taps on this screen don't change what was handed over.
        intent.putParcelableArrayListExtra("picList", new ArrayList<>(selected));
        intent.putExtra("shootingParam", enterParmaBean);
        intent.putExtra("isAdd", isAdd);
        startActivity(intent);
        // When adding to a post this screen closes after handing over; otherwise it stays below
        // the editor until FinshActivityEvent closes it.
        if (isAdd) {
            finish();
        }
    }

    /**
     * Serves both a handed-in video with its cover and a picked video with a null cover.
     */
    private void openVideoPublish(String videoPath, String coverImg) {
        Intent intent = new Intent(this, VideoPublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverImg", coverImg);
        intent.putExtra("shootingParam", enterParmaBean);
        startActivity(intent);
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pic_video_select, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            final MediaInfo info = mediaList.get(position);
            // Reloaded on every bind, so a recycled cell never keeps the previous item's picture.
            Glide.with(PicVideoSelectActivity.this).load(Uri.fromFile(new File(info.filePath))).into(holder.ivMedia);
            // indexOf gives the item's place in the pick order, shown 1-based: the third pick
            // shows 3, an unpicked item shows nothing.
            int index = selected.indexOf(info);
            holder.tvIndex.setSelected(index >= 0);
            // The numbers depend on order, which is why toggle redraws the whole grid: dropping
            // one pick renumbers those after it.
            holder.tvIndex.setText(index >= 0 ? String.valueOf(index + 1) : "");
            if (info.type == MediaInfo.TYPE_VIDEO) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                // duration is in milliseconds; integer division drops the fraction, so 61500 ms is
                // passed to secondTimeFormat as 61 seconds.
                holder.tvDuration.setText(Utils.secondTimeFormat((int) (info.duration / 1000)));
            } else {
                holder.tvDuration.setVisibility(View.GONE);
            }
            // Set again on each bind, so a recycled cell toggles the item it now shows.
            holder.itemView.setOnClickListener(v -> toggle(info));
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }

    /**
     * Looks up the cell's picture, pick number and video length views once for each inflated cell.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final TextView tvIndex;
        final TextView tvDuration;

        MediaHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            tvIndex = itemView.findViewById(R.id.tv_media_index);
            tvDuration = itemView.findViewById(R.id.tv_media_duration);
        }
    }
}
