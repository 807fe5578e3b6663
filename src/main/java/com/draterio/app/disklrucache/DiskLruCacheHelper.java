package com.draterio.app.disklrucache;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text cache on disk (the app's cache folder, "diskLruCache", up to 10 MB, least recently used
 * entries dropped first), kept across launches.
 */
public class DiskLruCacheHelper {

    private static final String DIR_NAME = "diskLruCache";
    private static final long MAX_SIZE = 10L * 1024 * 1024;
    private static final int APP_VERSION = 1;

    private final DiskLruCache mCache;

    public DiskLruCacheHelper(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        mCache = DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
    }

    /** The text stored under key, or null when there is none or it cannot be read. */
    public String getAsString(String key) {
        try {
            DiskLruCache.Value value = mCache.get(hashKey(key));
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            return null;
        }
    }

    /** Cache keys must be plain file names, so any key is stored under its MD5. */
    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode()).replace('-', '_');
        }
    }
}
