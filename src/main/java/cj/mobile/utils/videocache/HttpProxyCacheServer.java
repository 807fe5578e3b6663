/*
 * Names each cached video by the MD5 of its URL under the app cache directory; getProxyUrl returns
 * a file URI when that file exists, otherwise it returns the URL unchanged and queues a download
 * on Common.fixedThreadPool. The download writes into a ".part" file and renames it to the cache
 * name only after the whole body has been read, so the cache name existing means the copy is
 * complete. The downloading set allows one download per URL at a time.
 */
package cj.mobile.utils.videocache;

import android.content.Context;
import android.net.Uri;

import cj.mobile.utils.Common;
import cj.mobile.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The short videos' cache: getProxyUrl answers the local copy of a video once it is fully
 * downloaded, else the video's own URL while it starts the download in the background, so the
 * next play of the same video reads from the device.
 */
public class HttpProxyCacheServer {
    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Synchronized because download adds on the caller's thread while the worker removes in its
     * finally block.
     */
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "cj-video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || url.equals("")) {
            return url;
        }
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        download(url, file);
        return url;
    }

    private File cacheFile(String url) {
        return new File(dir, Utils.getMD5(url));
    }

    private void download(final String url, final File file) {
        // add returns false when the URL is already queued, so repeated getProxyUrl calls during
        // one download start no second one.
        if (!downloading.add(url)) {
            return;
        }
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // The cache directory is created here, on the first successful response, not
                    // in the constructor.
                    if (response.isSuccessful() && response.body() != null && (dir.isDirectory() || dir.mkdirs())) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        part.renameTo(file);
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    // Removing the URL in finally lets a later getProxyUrl try again after a
                    // failed or refused download.
                    downloading.remove(url);
                }
            }
        });
    }
}
