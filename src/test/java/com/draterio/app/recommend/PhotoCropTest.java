/*
 * Runs the photo editor and the crop screen together under Robolectric. A 300 by 400 PNG written
 * to a temporary folder goes to the editor as a one-picture picList, 裁剪 starts the crop screen,
 * and the crop result is handed back to the editor by hand. The test checks the result extras,
 * that the cropped file is square, the editor's new picture height, and the extras of a second
 * crop request.
 */
package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.activity.PhotoEditorActivity;
import com.aliyun.svideo.base.activity.PicCropActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Cropping a picked photo: the editor's 裁剪 opens the crop screen on the shown picture; choosing
 * 1:1 and finishing hands the cropped file, the ratio and the tab back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCropTest {

    @Rule public Backend backend = new Backend();
    @Rule public TemporaryFolder album = new TemporaryFolder();

    @Test
    public void cropToSquareComesBackToTheEditor() throws Exception {
        MediaInfo picked = new MediaInfo();
        picked.filePath = picture("p1.png");
        picked.type = MediaInfo.TYPE_PICTURE;
        picked.mimeType = "image/png";
        // The size given matches the 300 by 400 bitmap that picture writes.
        picked.videoWeight = 300;
        picked.videoHight = 400;
        ArrayList<MediaInfo> picList = new ArrayList<>();
        picList.add(picked);
        Intent toEditor = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        toEditor.putParcelableArrayListExtra("picList", picList);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, toEditor).setup().get();
        Screens.layout(editor.getWindow().getDecorView());

        editor.findViewById(R.id.tv_crop).performClick();
        // peek leaves the intent queued. It is kept as toCrop because receiveResult needs the same
        // intent later.
        Intent toCrop = shadowOf(editor).peekNextStartedActivity();
        assertNotNull(toCrop);
        assertEquals(picked.filePath, toCrop.getStringExtra("photoPath"));
        PicCropActivity crop = Screens.started(editor, PicCropActivity.class);
        com.lyft.android.scissors.CropView cropView = crop.findViewById(R.id.crop_view);
        // The crop view reports an image ratio above zero only once the photo is in, so the ratio
        // is chosen only after that.
        Backend.await("the photo in the crop view", () -> cropView.getImageRatio() > 0);

        titled(crop.getWindow().getDecorView(), "1:1").performClick();
        // Runs the main looper one second ahead, so work posted by the 1:1 tab is done before
        // iv_complete is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        crop.findViewById(R.id.iv_complete).performClick();
        Backend.await("the crop to finish", crop::isFinishing);

        // The crop screen sets the editor's REQUEST_CODE value as its result code.
        assertEquals(PhotoEditorActivity.REQUEST_CODE, shadowOf(crop).getResultCode());
        Intent back = shadowOf(crop).getResultIntent();
        assertEquals(1f, back.getFloatExtra("proportion", 0), 0.001f);
        // 1:1 is the tab at position 2, and both its ratio 1 and its label come back.
        assertEquals(2, back.getIntExtra("proportionPosition", 0));
        assertEquals("1:1", back.getStringExtra("string_proportion"));
        Bitmap cropped = BitmapFactory.decodeFile(back.getStringExtra("filePath"));
        // With a 1:1 crop, the decoded file's width equals its height.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        shadowOf(editor).receiveResult(toCrop, shadowOf(crop).getResultCode(), back);
        View shown = editor.findViewById(R.id.iv_pic);
        // A 1:1 picture shown at the full screen width gets a height equal to that width.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, shown.getLayoutParams().height);
        // the picture keeps its crop: 裁剪 again opens on the 1:1 tab
        editor.findViewById(R.id.tv_crop).performClick();
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("proportionPosition", 0));
        // picProportion on the new request carries the ratio 1 from the last crop, so the editor
        // kept it.
        assertEquals(1f, again.getFloatExtra("picProportion", 0), 0.001f);
    }

    /**
     * Searches depth-first for the first TextView whose text equals title. contentEquals compares
     * against the CharSequence, so styled text also matches.
     */
    private static View titled(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String picture(String name) throws Exception {
        // 300 by 400 matches the videoWeight and videoHight given to the MediaInfo. Quality 100
        // makes no difference to PNG output.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 200));
        File file = new File(album.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
