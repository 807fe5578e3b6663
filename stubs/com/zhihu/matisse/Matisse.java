// Stand-in for com.zhihu.matisse.Matisse (Matisse library, not served here), written from the
// app's calls: Matisse.from(activity).choose(types)...forResult(code) opens the system picker for
// those types (with a camera option when capture is on and the FileProvider authority works), and
// obtainPathResult(data) turns the result into readable file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Application context kept from the last from(...), for reading content uris of a result. */
    private static Context sAppContext;
    /** File a camera shot was asked to go to by the last forResult with capture on. */
    static String sPendingCapturePath;

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
        sAppContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /** Paths of the picked (or just taken) images; content uris without a file are copied to the cache. */
    public static List<String> obtainPathResult(Intent data) {
        // Unlike Matisse, whose own picker activity returns the chosen paths as a list extra, this
        // stub reads the uris of a system picker result: clip items first, else getData(). Only
        // when neither gives a uri does it take the photo the camera was asked to write, and only
        // if that file is non-empty. The pending photo path is cleared on every call, so a second
        // call for the same result finds no photo.
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri u = clip.getItemAt(i).getUri();
                    if (u != null) {
                        uris.add(u);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            String path = pathOf(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (uris.isEmpty() && sPendingCapturePath != null) {
            File shot = new File(sPendingCapturePath);
            if (shot.length() > 0) {
                paths.add(shot.getAbsolutePath());
            }
        }
        sPendingCapturePath = null;
        return paths;
    }

    private static String pathOf(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        Context context = sAppContext;
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int data = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0) {
                    String p = c.getString(data);
                    if (!TextUtils.isEmpty(p) && new File(p).canRead()) {
                        return p;
                    }
                }
                int display = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = c.getString(display);
                }
            }
        } catch (RuntimeException ignored) {
            // provider without a cursor: copy below
        }
        if (TextUtils.isEmpty(name)) {
            name = "picked.jpg";
        }
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    /** Remembers where the camera was asked to save, for obtainPathResult; null forgets it. */
    static void rememberCapture(File file) {
        sPendingCapturePath = file == null ? null : file.getAbsolutePath();
    }

    static Intent pickIntent(Set<MimeType> types, int maxSelectable) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimes = new String[types.size()];
        String family = null;
        boolean oneFamily = true;
        int i = 0;
        for (MimeType t : types) {
            mimes[i++] = t.toString();
            String f = t.toString().substring(0, t.toString().indexOf('/'));
            if (family == null) {
                family = f;
            } else if (!family.equals(f)) {
                oneFamily = false;
            }
        }
        if (mimes.length == 1) {
            pick.setType(mimes[0]);
        } else {
            pick.setType(oneFamily && family != null ? family + "/*" : "*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        }
        if (maxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return pick;
    }
}
