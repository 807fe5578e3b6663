/*
 * Turns one fixed remote TTF font into a Typeface. It checks an in-memory map first, then a file
 * under the app cache "fonts" directory, and only downloads on a single background thread when
 * neither has it. Success and failure callbacks are posted to the main looper. Callers asking for
 * the same file name while a download is pending are queued in pendingCallbacks and all answered
 * from that one download. The download is written to a .tmp file and then renamed into place.
 */
package com.draterio.app.koc.lottery.util

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 远程 TTF 字体加载器（带磁盘缓存 + 内存缓存）
 *
 * 功能：
 * - 从远程 URL 下载字体文件到本地缓存目录
 * - 通过 Typeface.createFromFile() 创建可用的 Typeface
 * - 支持内存缓存（对象级复用）
 * - 同一缓存文件名的多个等待方会合并，不重复下载
 *
 * 使用方式：
 * ```
 * RemoteFontLoader.load(context, "font.ttf") { typeface ->
 *     textView.typeface = typeface
 * }
 * ```
 */
object RemoteFontLoader {

    private const val TAG = "RemoteFontLoader"

    /** 远程字体 URL（固定） */
    private val fontUrl: String = "https://img.fonts.example/image/ttf/jiangxizhuokai2.ttf"

    /** 下载线程池（避免阻塞主线程） */
    private val executor = Executors.newSingleThreadExecutor()

    /** 主线程 Handler，用于回调 */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** OkHttp 客户端（复用连接池） */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** 内存缓存：cacheFileName -> Typeface */
    private val memoryCache: MutableMap<String, Typeface> = Collections.synchronizedMap(mutableMapOf<String, Typeface>())

    /** 正在下载的任务：cacheFileName -> 等待回调列表 */
    private val pendingCallbacks = mutableMapOf<String, MutableList<Pair<(Typeface) -> Unit, ((Exception) -> Unit)?>>>()

    /**
     * 加载远程 TTF 字体
     *
     * @param context Context（用于获取缓存目录）
     * @param cacheFileName 缓存文件名（如 "gulimcmc_fonts.ttf"）
     * @param onLoaded 加载成功回调（在主线程执行）
     * @param onFailed 加载失败回调（在主线程执行），可选
     */
    fun load(
        context: Context,
        cacheFileName: String,
        onLoaded: (Typeface) -> Unit,
        onFailed: ((Exception) -> Unit)? = null
    ) {
        // The name is normalized so "font" becomes "font.ttf", while "Font.TTF" is kept as is
        // because the suffix check ignores case; this normalized name keys both caches and the
        // pending map.
        val fileName = if (cacheFileName.endsWith(".ttf", ignoreCase = true)) {
            cacheFileName
        } else {
            "$cacheFileName.ttf"
        }
        Log.d(TAG, "load() 开始，cacheFileName=$fileName")

        // 1. 先查内存缓存
        memoryCache[fileName]?.let { typeface ->
            Log.d(TAG, "内存缓存命中，直接返回")
            // The callback is posted even on a cache hit, so onLoaded never runs synchronously
            // inside load.
            mainHandler.post { onLoaded(typeface) }
            return
        }

        // 2. 查磁盘缓存
        val cacheFile = getFontCacheFile(context, fileName)
        Log.d(TAG, "磁盘缓存路径：${cacheFile.absolutePath}，exists=${cacheFile.exists()}，size=${cacheFile.length()}")
        // A zero-length file counts as missing and falls through to a download.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            try {
                val typeface = Typeface.createFromFile(cacheFile)
                memoryCache[fileName] = typeface
                Log.d(TAG, "磁盘缓存命中，Typeface 创建成功")
                mainHandler.post { onLoaded(typeface) }
                return
            } catch (e: Exception) {
                Log.e(TAG, "磁盘缓存文件损坏，删除重新下载：${e.message}")
                // The unreadable file is deleted, and execution continues to the download path,
                // which rewrites it.
                cacheFile.delete()
            }
        }

        // 3. 检查是否已有相同任务在下载（合并回调）
        if (pendingCallbacks.containsKey(fileName)) {
            Log.d(TAG, "正在下载中，加入等待队列")
            // Queued callers get the same outcome as the first caller; one that passed no onFailed
            // hears nothing on failure.
            pendingCallbacks[fileName]!!.add(Pair(onLoaded, onFailed))
            return
        }

        // 4. 开始下载
        Log.d(TAG, "开始下载字体，URL=$fontUrl")
        // The presence of this key marks a download in flight, and the first caller's pair heads
        // the list.
        pendingCallbacks[fileName] = mutableListOf(Pair(onLoaded, onFailed))

        // The executor has a single thread, so downloads run one at a time in submission order.
        executor.execute {
            try {
                downloadFont(fontUrl, cacheFile)
                Log.d(TAG, "下载完成，文件大小=${cacheFile.length()}")
                // 下载完成，创建 Typeface
                val typeface = Typeface.createFromFile(cacheFile)
                // The memory cache is filled before the main-thread post, so a load arriving in
                // between is answered from memory instead of being queued.
                memoryCache[fileName] = typeface
                Log.d(TAG, "Typeface 创建成功，回调所有等待者")
                mainHandler.post {
                    // remove both returns the waiters and clears the in-flight marker, so a later
                    // load can start a new download.
                    pendingCallbacks.remove(fileName)?.forEach { (callback, _) ->
                        callback(typeface)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "下载或创建 Typeface 失败：${e.message}", e)
                mainHandler.post {
                    pendingCallbacks.remove(fileName)?.forEach { (_, failCallback) ->
                        failCallback?.invoke(e)
                    }
                }
            }
        }
    }

    /**
     * 同步下载字体到指定文件
     */
    private fun downloadFont(fontUrl: String, destFile: File) {
        val request = Request.Builder()
            .url(fontUrl)
            .build()

        // This call blocks the worker thread, bounded by the client's 15 s connect and 30 s read
        // timeouts.
        val response = okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            // Any non-2xx status fails the whole load, for example a 404 gives a message ending in
            // "HTTP 404".
            throw Exception("下载字体失败，HTTP ${response.code}")
        }

        val body = response.body ?: throw Exception("响应体为空")
        // 先写入临时文件，再重命名，避免写到一半被读取
        val tmpFile = File(destFile.parent, "${destFile.name}.tmp")
        body.byteStream().use { input ->
            tmpFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        response.close()

        Log.d(TAG, "写入临时文件完成，大小=${tmpFile.length()}")

        // 重命名为正式文件
        if (destFile.exists()) destFile.delete()
        // renameTo reports failure by returning false, which is turned into an exception so
        // waiters get onFailed.
        val success = tmpFile.renameTo(destFile)
        Log.d(TAG, "重命名结果：$success，最终文件大小=${destFile.length()}")
        if (!success) {
            throw Exception("字体文件重命名失败")
        }
    }

    /**
     * 获取字体缓存文件
     */
    private fun getFontCacheFile(context: Context, cacheFileName: String): File {
        val cacheDir = File(context.cacheDir, "fonts")
        if (!cacheDir.exists()) {
            // The directory is created here so the later temp-file write has a parent.
            cacheDir.mkdirs()
        }
        return File(cacheDir, cacheFileName)
    }

    /**
     * 清除内存缓存（用于主动刷新）
     */
    fun clearMemoryCache(cacheFileName: String) {
        // load stores keys with the .ttf suffix added, so the full name such as "font.ttf" must be
        // passed.
        memoryCache.remove(cacheFileName)
    }

    /**
     * 清除磁盘缓存（用于主动刷新）
     */
    fun clearDiskCache(context: Context, cacheFileName: String) {
        clearMemoryCache(cacheFileName)
        // The memory entry is cleared first, so the next load goes back to disk or the network.
        val cacheFile = getFontCacheFile(context, cacheFileName).takeIf { it.exists() }
        cacheFile?.delete()
    }
}
