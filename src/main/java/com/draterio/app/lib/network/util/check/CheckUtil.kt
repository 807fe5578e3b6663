/*
 * Screens a list of text and image items against remote content-check endpoints and reports one
 * overall verdict. check starts one async request per item on the IO dispatcher, then awaits the
 * results in list order and posts progress and the first failure to the main thread. checkData
 * turns the callback-based NetworkHelper call into a suspending Boolean: type 0 goes to checkText,
 * and every other type goes to checkImage, which compresses the file and sends it as a base64 data
 * URI. Text checks lean toward passing when an error occurs, while image checks fail on any error.
 */
package com.draterio.app.lib.network.util.check

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.billy.cc.core.component.CCResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.network.callback.CheckWxCallback
import com.draterio.app.lib.network.callback.ChekWxProgressCallback
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

object CheckUtil {

    /**
     * 描述     内容检测
     *
     * @param context 上下文
     * @param list    检测内容
     * @param callback   最终的回调
     * @param callback2 进度回调
     */
    @JvmStatic
    fun check(
        context: Context,
        list: List<CheckData>,
        callback: CheckWxCallback,
        callback2: ChekWxProgressCallback?
    ) {
        val start = System.currentTimeMillis()
        // An empty list reports success at once on the calling thread, and no coroutine is
        // started.
        if (list.size == 0) {
            callback.callback(true, "")
            return
        }
        GlobalScope.launch { // this: CoroutineScope
            // Deferreds are added in list order, so index pos in the loop below matches list[pos].
            val listDeferred: ArrayList<Deferred<Boolean>> = ArrayList()
            withContext(Dispatchers.IO) {
                // IO线程请求
                for (checkData: CheckData in list) {
                    // Every request is started before any is awaited, so the checks run
                    // concurrently.
                    val async = async {
                        checkData(context, checkData)
                    }
                    listDeferred.add(async)
                }

                var hasError = false
                var total = 0
                // Results are awaited strictly in list order, so the reported failure is the first
                // failing item by position, not the first one to finish. After a failure, the
                // remaining items are skipped: they are not awaited and get no progress callback.
                listDeferred.forEachIndexed { pos: Int, result: Deferred<Boolean> ->
                    if (hasError) {
                        return@forEachIndexed
                    }
                    val checkData = list[pos]
                    // total counts the awaited results. For example, with three passing items the
                    // progress callback receives (true,1,3), then (true,2,3), then (true,3,3).
                    val checkSuccess = result.await()
                    withContext(Dispatchers.Main) {
                        // UI线程回调
                        total += 1
                        callback2?.callback(checkSuccess, total, listDeferred.size)
                        if (!checkSuccess) {
                            hasError = true
                            // The message uses the item's title when it has one, and otherwise a
                            // generic text or image message chosen by kind. If there is no title
                            // and neither isText nor isImage holds, no final callback is sent for
                            // that failure.
                            if (!TextUtils.isEmpty(checkData.title)) {
                                callback.callback(
                                    false,
                                    checkData.title + "存在违规内容"
                                )
                            } else if (checkData.isText()) {
                                callback.callback(false, "文本存在违规内容")
                            } else if (checkData.isImage()) {
                                callback.callback(false, "图片存在违规内容")
                            }
                        }
                    }
                }
                // The final success callback is sent only when every item passed.
                if (!hasError) {
                    // onSuccess
                    withContext(Dispatchers.Main) {
                        callback.callback(true, "")
                    }
                }
            }
        }
        // This runs as soon as launch returns, so the logged time covers only setup, not the
        // checks themselves.
        Log.d("wendjia", "总耗时" + (System.currentTimeMillis() - start))
    }

    /**
     * 描述 检测内容
     *
     * @param context
     * @param data
     */
    suspend fun checkData(context: Context, data: CheckData?) = suspendCancellableCoroutine<Boolean> { coroutine ->
        if (null == data) {
            // A null item counts as passing.
            coroutine.resume(true)
        } else if (data.type == 0) {
            // Type 0 is checked as text, and every other type value is checked as an image.
            checkText(data, coroutine)
        } else {
            // A synchronous exception during compression or encoding resolves the check as failed,
            // but only if the continuation is still active.
            try {
                val start = System.currentTimeMillis()
                checkImage(context, data, coroutine)
                Log.d("wendjia", "" + (System.currentTimeMillis() - start))
            } catch (e: Exception) {
                if (coroutine.isActive) {
                    coroutine.resume(false)
                }
            }
        }
    }

    /**
     * 描述 图片转base64
     *
     * @param path
     * @return
     */
    fun pathToBase64(path: String): String {
        // Any exception in the try block is swallowed, and this initial value is returned instead.
        var base64: String = ""
        // The extension is the text after the last dot. If the path has no dot, the whole path is
        // used, and the comparison ignores case.
        val imageType: String = path.substring(path.lastIndexOf(".") + 1)
        // Only png stays PNG. Every other extension, such as jpeg or webp, is re-encoded as JPEG
        // at quality 50 and labelled jpg in the data URI.
        val imageFormat: Bitmap.CompressFormat =
            if (imageType.equals("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val type: String = if (imageType.equals("png", ignoreCase = true)) "png" else "jpg"
        try {
            val bitmap: Bitmap = BitmapFactory.decodeFile(path)
            val baos = ByteArrayOutputStream()
            bitmap.compress(imageFormat, 50, baos)
            val bytes: ByteArray = baos.toByteArray()
            // For example, a .PNG file yields "data:image/png;base64,", followed by the encoded
            // bytes with no padding and no line breaks.
            base64 = "data:image/" + type + ";base64," + Base64.encodeToString(bytes,
                Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: Exception) {

        }
        return base64
    }

    /**
     * 描述 检测图片
     *
     * @param data
     * @param coroutine
     */
    private fun checkImage(context: Context, data: CheckData, coroutine: CancellableContinuation<Boolean>) {
        val jsonObject = JSONObject()
        val currentTimeMillis = System.currentTimeMillis()
        // A null result from compression resolves the check as failed through the elvis branch
        // below.
        val compressImage = ImageUtil.compressImage(context, data.data)
        Log.e("lcc", "压缩耗时：" + (System.currentTimeMillis() - currentTimeMillis))
        compressImage?.let {
            val showLongLog = System.currentTimeMillis()
            val base64Image = pathToBase64(it.absolutePath)
            Log.e("lcc", "base64 " + (System.currentTimeMillis() - showLongLog))
            jsonObject.put("imageBase64", base64Image)
            jsonObject.put("access_token", CheckData.accessToken)
            // The request is asynchronous, and the continuation is resumed later from onSuccess or
            // onFailed.
            NetworkHelper.queryKLCWApi("xdl.app.contentSafe.checkImage", jsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lcc", "checkImage  onSuccess= $convertedResult")
                    try {
                        val jsonObject = JSONObject(convertedResult)
                        val code = jsonObject.getInt("code")
                        // Only response code 0 passes. Any other code, malformed JSON or a failed
                        // request counts as a violation.
                        if (code == 0) {
                            coroutine.resume(true)
                        } else {
                            coroutine.resume(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        coroutine.resume(false)
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("lcc", "checkImage  onFailed= $result")
                    coroutine.resume(false)
                }

                override fun onFinally(result: CCResult) {
                }
            })
        } ?: let {
            coroutine.resume(false)
        }
    }

    /**
     * 描述  查询文字内容是否存在违规内容
     *
     */
    private fun checkText(data: CheckData, coroutine: CancellableContinuation<Boolean>) {
        val jsonObject = JSONObject()
        jsonObject.put("text", data.data)
        jsonObject.put("access_token", CheckData.accessToken)
        NetworkHelper.queryKLCWApi("xdl.app.contentSafe.checkText", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    val jsonObject = JSONObject(convertedResult)
                    val code = jsonObject.getInt("code")
                    // Code 0 passes. Otherwise the text fails only when data.errcode equals the
                    // string "87014", and any other errcode passes.
                    if (code == 0) {
                        coroutine.resume(true)
                    } else {
                        val data = jsonObject.getJSONObject("data")
                        val errcode = data.getString("errcode")
                        if ("87014" == errcode) {
                            coroutine.resume(false)
                        } else {
                            coroutine.resume(true)
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors, including a missing data object or errcode, let the text pass.
                    e.printStackTrace()
                    coroutine.resume(true)
                }
            }

            // A failed request also lets the text pass, whereas a failed image request fails.
            override fun onFailed(result: CCResult) {
                coroutine.resume(true)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }
}
