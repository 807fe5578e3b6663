/*
 * Re-encodes an image file at a size whose longer side is at most 375 pixels and writes it to a
 * new randomly named file in the cover image folder. compressImage reads only the bounds first,
 * gets the target size from scale(options), decodes the full bitmap, resizes it with
 * compressByScale and writes it through save. save deletes any old file and creates parent folders
 * before writing. The returned File is the destination path even when nothing was written, so the
 * return value alone does not show whether a bitmap was saved.
 */
package com.draterio.app.lib.network.util.check

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.draterio.app.util.SdcardUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Random

object ImageUtil {
    /**
     * 图片压缩
     */
    fun compressImage(context: Context, uploadFilePath: String?): File? {
        // The suffix is taken from the file name only, and is null when the name has no dot. A
        // null path gives a null suffix and a random ".png" name.
        val suffix = uploadFilePath?.substringAfterLast("/")?.let { if (it.contains(".")) it.substringAfterLast(".") else null }

        // With no suffix the name is 32 random characters plus ".png". Otherwise the source suffix
        // is kept as written, so "photo.JPG" gives a name ending in ".JPG".
        val desPath: String
        if (suffix == null) {
            desPath = SdcardUtils.getCoverImgPath(context.packageName)+"/"+getUUIDImage()
        } else {
            desPath = SdcardUtils.getCoverImgPath(context.packageName)+"/"+getUUIDImage(suffix)
        }
        // desPath always contains "/", so it is never blank and getFileByPath returns a non-null
        // File here.
        val desFile = getFileByPath(desPath)

        // 只读取图片尺寸，不加载像素
        val options = BitmapFactory.Options()
        // Bounds-only decoding makes decodeFile return no bitmap and only fill outWidth and
        // outHeight. These are -1 when the file cannot be decoded. The sample size and config set
        // here do not carry over to getBitmap, which decodes with default options.
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        options.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeFile(uploadFilePath, options)

        // The pair is (height, width) of the target.
        val bitmapIntArray = scale(options)

        val dstHeight = bitmapIntArray.first
        val dstWidth = bitmapIntArray.second
        // Unreadable files reach this check as (-1, -1) and empty ones as (0, 0), and both return
        // the untouched destination.
        if (dstWidth <= 0 || dstHeight <= 0) return desFile
        // The whole image is decoded at full resolution before resizing, so a very large source is
        // fully held in memory here.
        val bitmap = getBitmap(uploadFilePath)
        if (bitmap == null) {
            return desFile
        } else {
            val newBitmap = compressByScale(bitmap, dstWidth, dstHeight)
            if (newBitmap != null) {
                // Only a "png" suffix, in any letter case, selects PNG. Every other suffix, and a
                // null suffix, selects JPEG.
                if ("png".equals(
                        suffix,
                        ignoreCase = true
                    )
                ) {
                    save(newBitmap, desFile, Bitmap.CompressFormat.PNG)
                } else {
                    save(newBitmap, desFile, Bitmap.CompressFormat.JPEG)
                }
            }
        }
        return desFile
    }

    /**
     * Fits the longer side to 375 and keeps the aspect ratio, truncating the short side. A 1000
     * high by 500 wide image gives scale 0.5, short side 187, and, being taller than wide, returns
     * (375, 187). A square 800 image returns (375, 375). Images already within 375 keep their
     * size.
     */
    private fun scale(options: BitmapFactory.Options): Pair<Int,Int> {
        val maxSize = 375
        var longSide = 0
        var shortSide = 0
        val max = Math.max(options.outHeight, options.outWidth)
        val min = Math.min(options.outHeight, options.outWidth)
        if (max <= (maxSize)) {
            longSide = max
            shortSide = min
        } else {
            longSide = (maxSize)
            val scale = (min * 1.0) / (max * 1.0)
            shortSide = (scale * longSide).toInt()
        }
        // A very thin image can truncate its short side to 0. For example, 5000 by 10 gives 0.002
        // × 375 = 0.75, which becomes 0, so the original (height, width) is returned unscaled.
        if (longSide == 0 || shortSide == 0) {
            return Pair(options.outHeight,options.outWidth) }
        return if (options.outHeight > options.outWidth) Pair(
            longSide,
            shortSide
        ) else Pair(shortSide, longSide)
    }

    /**
     * Builds 32 characters drawn from a 36-character alphabet with java.util.Random. The result is
     * not in UUID format.
     */
    fun getUUIDImage(): String {
        var id: StringBuilder? = null
        try {
            id = StringBuilder()
            val rm = Random()
            for (i in 0..31) {
                val value = rm.nextInt(36)
                id!!.append("abcdefghijklmnopqrstuvwxyz0123456789".substring(value, value + 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fixed fallback name is used only if the builder was never created.
        return if (id == null) "getUUIDImage.png" else "$id.png"
    }

    /**
     * end is appended after a dot it does not include, so callers pass "jpg", not ".jpg".
     */
    fun getUUIDImage(end: String): String {
        var id: StringBuilder? = null
        try {
            id = StringBuilder()
            val rm = Random()
            for (i in 0..31) {
                val value = rm.nextInt(36)
                id!!.append("abcdefghijklmnopqrstuvwxyz0123456789".substring(value, value + 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (id == null) "getUUIDImage.$end" else "$id.$end"
    }

    /**
     * Gives null for a null, empty or whitespace-only path.
     */
    fun getFileByPath(filePath: String?): File? = if (isSpace(filePath)) null else File(filePath)

    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        var i = 0
        val len = s.length
        while (i < len) {
            if (!Character.isWhitespace(s[i])) {
                return false
            }
            ++i
        }
        return true
    }

    // 保存图片
    fun save(
        src: Bitmap,
        file: File?,
        format: Bitmap.CompressFormat
    ): Boolean {
        // Passes recycle as false, so src stays usable after saving.
        return save(
            src,
            file,
            format,
            false
        )
    }

    fun save(
        src: Bitmap,
        file: File?,
        format: Bitmap.CompressFormat,
        recycle: Boolean
    ): Boolean {
        // Writes nothing and returns false for a zero-sized bitmap or when the old file cannot be
        // deleted or recreated.
        if (isEmptyBitmap(src) || !createFileByDeleteOldFile(file)) return false
        var os: OutputStream? = null
        var ret = false
        try {
            os = BufferedOutputStream(FileOutputStream(file!!))
            // Quality 100 is the highest JPEG setting. PNG is lossless and ignores the quality
            // value.
            ret = src.compress(format, 100, os)
            if (recycle && !src.isRecycled) {
                src.recycle()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closing flushes the buffered bytes. A close failure is only logged and does not
                // change the returned value.
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return ret
    }

    private fun isEmptyBitmap(src: Bitmap?): Boolean = src == null || src.width == 0 || src.height == 0

    /**
     * Leaves an empty new file at the path. A null file, a failed delete, a failed parent folder
     * or a failed create gives false.
     */
    private fun createFileByDeleteOldFile(file: File?): Boolean {
        if (file == null) return false
        // 文件存在并且删除失败返回false
        if (file.exists() && !file.delete()) return false
        // 创建目录失败返回false
        if (!createOrExistsDir(file.parentFile)) return false
        try {
            return file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * A parent path that exists as a plain file gives false rather than a folder.
     */
    private fun createOrExistsDir(file: File?): Boolean = file != null && if (file.exists()) file.isDirectory else file.mkdirs()

    /**
     * 按尺寸缩放压缩
     *
     * @param src       需要压缩的图片
     * @param newWidth  压缩到的宽
     * @param newHeight 压缩到的高
     * @return 压缩后的图片
     */
    fun compressByScale(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        // Keeps the source bitmap alive because recycle is false.
        return scale(
            src,
            newWidth,
            newHeight,
            false
        )
    }

    /**
     * 缩放图片
     *
     * @param src       源图片
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @param recycle   是否回收
     * @return 缩放后的图片
     */
    fun scale(
        src: Bitmap,
        newWidth: Int,
        newHeight: Int,
        recycle: Boolean
    ): Bitmap? {
        if (isEmptyBitmap(src)) return null
        // Filtering is on, so downscaling is smoothed. createScaledBitmap can return src itself
        // when the size is unchanged.
        val ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true)
        // The ret != src check keeps the returned bitmap from being recycled when it is the source
        // itself.
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }

    /**
     * Decodes at full size and returns null if the file cannot be decoded.
     */
    fun getBitmap(filePath: String?): Bitmap? = if (isSpace(filePath)) null else BitmapFactory.decodeFile(filePath)
}
