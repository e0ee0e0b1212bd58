/*
 * Shrinks an image file in three stages. It first decodes with a power-of-two sample size bounded
 * by a maximum width and height. It then rotates the bitmap by the file's EXIF orientation. Last,
 * it re-encodes the bitmap as JPEG at falling quality until the bytes fit a target size. The
 * path-based compressImage calls the other overloads and the rotation helpers in that order, and
 * most failures come back as null rather than as an exception.
 */
package com.velmero.base.utils.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ImageHandleUtils {
    //按照宽高比和大小进行压缩，并纠正旋转角度
    fun compressImage(
        filePath: String,
        maxWidth: Int,
        maxHeight: Int,
        size: Int
    ): ByteArrayOutputStream? {
        var outputStream: ByteArrayOutputStream? = null
        // EXIF is read from the file because BitmapFactory ignores orientation when decoding.
        val degree = getImageRoateDegree(filePath)
        val bitmap =
            compressImage(File(filePath), maxWidth, maxHeight) ?: return outputStream
        var rotateBitmap: Bitmap? = bitmap
        if (degree != 0) {
            // If rotation runs out of memory it returns null, and the size step below then catches
            // the resulting exception and returns null too.
            rotateBitmap = rotateBitmapByDegree(bitmap, degree.toFloat())
        }
        //再按照大小进行压缩
        outputStream = compressImage(rotateBitmap, size)
        return outputStream
    }

    //按照宽高比进行压缩
    fun compressImage(file: File, maxWidth: Int, maxHeight: Int): Bitmap? {
        // 1.获取图片的宽高
        val options = BitmapFactory.Options()
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded memory but dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calcuteInSampleSize(options, maxWidth, maxHeight)
        // 使用计算得到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    //按照大小压缩，质量循环压缩
    fun compressImage(bitmap: Bitmap?, size: Int): ByteArrayOutputStream? {
        var baos: ByteArrayOutputStream? = null
        var quality = 100
        try {
            baos = ByteArrayOutputStream()
            do {
                baos.reset()
                // A null bitmap throws here and is caught below, giving a null result.
                bitmap!!.compress(
                    Bitmap.CompressFormat.JPEG,
                    quality,
                    baos
                ) // 这里压缩quality%，把压缩后的数据存放到baos中
                quality -= 10
            } while (quality != 10 && baos.size() > size)
            return baos
        } catch (e: Exception) {
        }
        // After an exception the partly filled stream is closed and null is returned.
        if (baos != null) {
            try {
                baos.close()
                return null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return baos
    }

    /**
     * 计算采样率
     */
    private fun calcuteInSampleSize(
        option: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var insampleSize = 1
        // A zero requested width or height turns subsampling off and keeps 1.
        if (reqHeight != 0 && reqWidth != 0) {
            val height = option.outHeight
            val width = option.outWidth
            //有的情况宽或者高大一些就够了
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // For 4000x3000 with a 1000x1000 limit, the halves are 2000x1500; at 1 both pass,
                // so it doubles to 2; at 2, 750 < 1000 stops it, and decoding yields 2000x1500.
                while (halfHeight / insampleSize >= reqHeight && halfWidth / insampleSize >= reqWidth) {
                    insampleSize *= 2
                }
            }
        }
        return insampleSize
    }

    private fun getImageStorageDir(context: Context): File {
        var cachePath: File?
        cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // The external cache is used when storage is mounted and that directory exists;
            // otherwise the internal cache is used.
            context.externalCacheDir ?: context.cacheDir
        } else {
            context.cacheDir
        }
        //创建一个临时目录
        val cache = File(cachePath, "framework_image")
        if (!cache.exists()) {
            cache.mkdir()
        }
        return cache
    }

    //把图片根据degree旋转gif不适用
    fun rotateBitmapByDegree(bm: Bitmap, degree: Float): Bitmap? {//degree 顺时针旋转度数
        var returnBm: Bitmap? = null
        val matrix = Matrix()
        matrix.postRotate(degree)
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {    //旋转失败返回null
            e.printStackTrace()
            return null
        }
        if (returnBm == null) {
            returnBm = bm
        }
        // The source is recycled only when a new bitmap was created, so callers must not reuse bm
        // after a successful rotation.
        if (bm != returnBm) {
            bm.recycle()
        }
        return returnBm
    }

    //根据旋转角度
    fun getImageRoateDegree(filepath: String): Int {
        var degree = 0
        try {
            val imageExif = ExifInterface(filepath)
            // Only the three pure rotation orientations map to degrees; flipped or transposed
            // values, a missing tag or an unreadable file give 0.
            val orien = imageExif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orien) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
                //默认是0
                else -> {
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }
}
