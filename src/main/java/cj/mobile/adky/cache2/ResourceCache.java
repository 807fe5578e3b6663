/*
 * Stores downloaded resources on disk under the cache root, one subdirectory per resource type
 * code, and reads them back as file streams. Each type gets its own DiskLruCache, opened lazily by
 * getDiskCache with a limit from getMaxSize and reused afterwards. writeStream copies an input
 * stream into the type's cache under a lock stripe picked from type and key, and openStream
 * returns the stored file's stream. Video resources are instead opened directly by the path from
 * getFilePath. Helpers build per-type directories and file names and delete cached html and
 * extra-resource files.
 */
package cj.mobile.adky.cache2;

import android.text.TextUtils;
import android.util.Log;

import cj.mobile.adky.adconfig.AdConfig;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.config.ConfigManager;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.text.StringUtils;
import cj.mobile.adky.util.FileIo;
import cj.mobile.adky.util.SignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地缓存功能模块。
 * 提供将图片、视频、zip等资源写入本地缓存，以及管理本地缓存的功能。
 *
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public final class ResourceCache {
    // 资源类型1
    public static final int RES_TYPE_DOWNLOAD_RESOURCE = 1;
    // 资源类型2
    public static final int RES_TYPE_APP_OFFER_ICON = 2;
    // 资源类型3
    public static final int RES_TYPE_EXTRA_RESOURCE = 3;
    // 资源类型4
    public static final int RES_TYPE_VIDEO_RESOURCE = 4;
    // 资源类型5
    public static final int RES_TYPE_ZIP_RESOURCE = 5;
    // 资源类型6
    public static final int RES_TYPE_HTML_FEE_TEMPLATE = 6;

    public final String logTag = ResourceCache.class.getSimpleName();

    /** 缓存的文件根目录 */
    public final File cacheDir;

    // 缓存的所在的type和DiskLruCache实例的映射
    public final ConcurrentHashMap diskCaches = new ConcurrentHashMap();

    /**
     * Sixty-four stripes shared by all types; writes with different keys still wait on each other
     * when their indexes collide modulo 64.
     */
    public final Object[] locks = new Object[64];

    /**
     * Double-checked singleton; volatile so a fully constructed instance is published across
     * threads.
     */
    public static volatile ResourceCache instance;

    /**
     * @return 返回 ResourceCache 单例
     */
    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    public ResourceCache() {
        // 缓存文件的根目录
        cacheDir = FileIo.getCacheDir(AppContextHolder.getInstance().getContext());
        for (int i = 0; i < 64; i++) {
            locks[i] = new Object();
        }
    }

    /**
     * 获取RES_TYPE_HTML_FEE_TEMPLATE 类型的index.html路径，若文件夹或文件不存在，则认为不可用。
     * @param htmlUrl html模板地址
     * @return index.html的路径，不可用时返回空串
     */
    public final String getHtmlIndexPath(String htmlUrl){
        // The url is signed first and looked up as a type 6 path, which getFilePath leaves without
        // a suffix and which is treated here as a folder.
        String encodeUrl = SignUtil.sign(htmlUrl);
        String cacheDir = getFilePath(RES_TYPE_HTML_FEE_TEMPLATE, encodeUrl);
        String indexFilePath;
        try {
            File cacheIndexFile = new File(cacheDir);
            if(!cacheIndexFile.exists()){
               // A missing folder, a missing index.html and any exception all give an empty
               // string.
               return "";
            }
            indexFilePath = cacheDir + File.separator +"index.html";
            File indexFile = new File(indexFilePath);
            if(!indexFile.exists()){
                return "";
            }
        }catch (Throwable t){
            return "";
        }

        return indexFilePath;


    }

    /**
     * 获取本地缓存前缀文件夹
     * @param resType 资源类型
     * @return 该类型的缓存文件夹路径
     */
    public final String getTypeDir(int resType) {
        // 缓存文件保存根目录
        String rootName = "adky_custom_resouce";
        // Type 2 and any unknown code share the custom directory, types 5 and 6 share the html
        // template directory, and type 1 uses the internal one.
        switch (resType) {
            case RES_TYPE_APP_OFFER_ICON:
                rootName = "adky_custom_resouce";
                break;
            case RES_TYPE_DOWNLOAD_RESOURCE:
                rootName = "adky_internal_resouce";
                break;
            case RES_TYPE_EXTRA_RESOURCE:
                rootName = "adky_internal_extra_resource";
                break;
                case RES_TYPE_VIDEO_RESOURCE:
                    rootName = "adky_internal_video_resource";
                    break;
            case RES_TYPE_ZIP_RESOURCE:
            case RES_TYPE_HTML_FEE_TEMPLATE:
                rootName = "adky_internal_html_template";
                break;
            default:
                rootName = "adky_custom_resouce";
                break;
        }
        File file = new File(cacheDir, rootName);
        return file.getAbsolutePath();
    }

    /**
     * 获取本地缓存路径
     * @param resType  资源类型，决定所在目录和文件后缀
     * @param key 文件名
     * @return 缓存文件路径
     */
    public final String getFilePath(int resType, String key){

        // Example: type 1 with key "abc" gives <root>/adky_internal_resouce/abc.0, type 5 gives
        // .../adky_internal_html_template/abc.zip, and types 4 and 6 keep the bare key.
        String fileName = key;
        switch (resType){
            case RES_TYPE_ZIP_RESOURCE:
                fileName = StringUtils.concat(fileName,".zip");
                break;
            case RES_TYPE_HTML_FEE_TEMPLATE:
                break;
            case RES_TYPE_VIDEO_RESOURCE:
                break;
            default:
                fileName = StringUtils.concat(fileName,".0");
                break;
        }

       return getTypeDir(resType) + File.separator + fileName;

    }


    public final boolean writeStream(int type, InputStream in, String key) {
        // Only a null key or stream is rejected; the caller keeps ownership of in, which is never
        // closed here.
        if (key == null || in == null)
            return false;

        String dir = getTypeDir(type);
        if(TextUtils.isEmpty(dir)){
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Only the first call for a type decides the directory; later calls get the stored
        // instance whatever file is passed.
        DiskLruCache diskLruCache = getDiskCache(type, file);
        if (diskLruCache == null) return false;

        // Masking clears the sign bit so the index is non-negative: type 1 with key hash 100 gives
        // 131, and 131 % 64 selects stripe 3.
        final int lockIdx = (type * 31 + key.hashCode()) & 0x7fffffff;
        Object mLock = locks[lockIdx % 64];

        // 按key分段加锁处理写入操作。
        synchronized (mLock) {

            boolean result = false;
            DiskCacheEditor snapshot = null;
            DiskCacheOutputStream fos = null;
            try {
                DiskCacheSnapshot value = diskLruCache.get(key);
                if (value != null) {

                    // An existing entry is kept: its snapshot stream is closed and in is left
                    // unread, so a second write for a key never replaces the first.
                    value.inputStreams[0].close();

                    result = true; // 存在缓存文件，视为写入文件操作为成功
                } else {
                    // If edit returns null nothing is written and false is returned.
                    snapshot = diskLruCache.edit(key);

                    if (snapshot != null) {
                        // 将该InputStream转存成缓存文件
                        fos = snapshot.newOutputStream();

                        byte[] buffer = new byte[2048];
                        int len;

                        while ((len = in.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }

                        // The entry is committed only after the whole stream was copied; if
                        // copying throws, the catch ends the edit instead.
                        snapshot.commit();
                        fos.close();

                        result = true;
                    }
                }
            } catch (Exception e) {

                e.toString();

                if (snapshot != null) {
                    try {
                        // Passing false reports the edit as unsuccessful rather than committing a
                        // partial copy.
                        DiskLruCache.completeEdit(snapshot.cache, snapshot, false);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                }
            }

            // True means the key is present, either from before or from this copy.
            return result;
        }

    }


    public final FileInputStream openStream(int type, String key) {
        FileInputStream result = null;

        // Video files bypass DiskLruCache; a missing file throws FileNotFoundException, which is
        // swallowed so null is returned.
        if (type == RES_TYPE_VIDEO_RESOURCE) {
            try {
                String path = getFilePath(RES_TYPE_VIDEO_RESOURCE,key);
                File file = new File(path);

                return new FileInputStream(file);
            } catch (Throwable ignore) {
            }
        } else {
            String dir = getTypeDir(type);
            if(TextUtils.isEmpty(dir)){
                return null;
            }
            File file = new File(dir);

            if (!file.exists()) {
                // Reading also creates the type directory when it is absent.
                file.mkdirs();
            }

            DiskLruCache diskLruCache = getDiskCache(type, file);
            if (diskLruCache == null) return null;

            try {
                DiskCacheSnapshot snapshot = diskLruCache.get(key);
                if (snapshot != null) {
                    InputStream in = snapshot.inputStreams[0];

                    if (in != null) {
                        // The snapshot's first stream is cast to FileInputStream; the caller must
                        // close it, as ImageCache.decodeFromDisk does.
                        result = (FileInputStream) in;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Synchronized on the instance so two threads cannot open two DiskLruCache objects for one
     * type; diskCaches is keyed by the boxed type code.
     */
    public final synchronized DiskLruCache getDiskCache(int type, File file) {
        DiskLruCache diskLruCache = (DiskLruCache) diskCaches.get(type);

        if (diskLruCache == null) {
            try {
                long maxByteCount = getMaxSize(type) ;
                diskLruCache = DiskLruCache.open(file, maxByteCount);
                diskCaches.put(type, diskLruCache);
            } catch (Throwable e) {
                if (AppContextHolder.getInstance().isDebugMode()) {
                    Log.e(logTag, "Create DiskCache error.");
                    e.printStackTrace();
                }
            }
        }

        return diskLruCache;
    }

    // 不同type最大的缓存限制，若DiskLruCache存在则不会修改其值。
    public static long getMaxSize(int resType) {
        switch (resType) {
            case RES_TYPE_DOWNLOAD_RESOURCE:
            case RES_TYPE_VIDEO_RESOURCE:
            case RES_TYPE_ZIP_RESOURCE:
                // 配置值以KB为单位，未配置时使用204800KB
                ConfigManager config = ConfigManager.getInstance();
                // The setting is in KB, and 0 or missing settings fall back to 204800 KB, which is
                // 204800 * 1024 = 209715200 bytes; a setting of 51200 gives 52428800 bytes.
                return (config.settings != null && config.settings.maxCacheSizeKb != 0L
                        ? config.settings.maxCacheSizeKb : 204800L) * 1024L;

            default:
                // Every other type, icons and extra resources included, gets 26214400 bytes.
                return 25 * 1024 * 1024; // 25M
        }
    }

    /**
     * 删除对应的本地html文件。
     * @param secondResponse 广告配置
     * @param record 广告记录
     */
    public final void removeHtmlResource(AdConfig secondResponse, AdRecord record){
        try {
            // These files are named placement_id.html inside adky_internal_html_resouce, a
            // directory getTypeDir never returns; any failure, null arguments included, is
            // swallowed.
            String fileName = record.placement + "_" +secondResponse.id+".html";
            File cacheDir = new File(this.cacheDir, "adky_internal_html_resouce");
            File tempHtmlFile = new File(cacheDir, fileName);
            if (tempHtmlFile.exists()) {
                tempHtmlFile.delete();
            }
        }catch (Throwable t){

        }

    }

    /** 删除额外添加的资源 */
    public final void deleteExtraResource(String key){
        if (TextUtils.isEmpty(key)) return;

        try {
            // Matches the default ".0" name getFilePath builds for type 3; errors are ignored.
            File file = new File(getTypeDir(RES_TYPE_EXTRA_RESOURCE) + File.separator + key + ".0");
            file.delete();
        }catch (Throwable t){

        }

    }

}
