// Stand-in for the picker settings builder of the Matisse library (not served here), written from
// the app's calls: collects the options and forResult(code) starts the system picker. The system
// picker has no theme, original-size switch or image engine, so those settings are only kept.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mShowSingleMediaType;
    private int mThemeId;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mMaxSelectable = 1;
    private boolean mOriginalEnable;
    private int mMaxOriginalSize;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /**
     * In Matisse this shows only one media type when the chosen types are all images or all
     * videos; here it is only stored, and nothing reads it when the picker starts.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mShowSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mThemeId = themeId;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mOriginalEnable = enable;
        return this;
    }

    /** Largest original size offered, in MB. */
    public SelectionCreator maxOriginalSize(int size) {
        mMaxOriginalSize = size;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Starts the picker; the result comes to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = Matisse.pickIntent(mMimeTypes, mMaxSelectable);
        Matisse.rememberCapture(null);
        // Matisse throws when capture is on without a capture strategy; this stub instead opens
        // the picker without a camera. It also drops the camera without notice when the folder
        // can't be made or the authority gives no uri.
        if (mCapture && mCaptureStrategy != null) {
            Intent camera = captureIntent(activity);
            if (camera != null) {
                Intent chooser = Intent.createChooser(intent, null);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                intent = chooser;
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Matisse.rememberCapture(null);
        }
    }

    private Intent captureIntent(Activity activity) {
        File dir = mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, mCaptureStrategy.authority, file);
        } catch (IllegalArgumentException e) {
            return null; // no provider for that authority or the folder is not shared by it
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Matisse.rememberCapture(file);
        return camera;
    }
}
