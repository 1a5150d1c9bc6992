/*
 * Renders views into white-backed bitmaps and saves bitmaps as JPEG files under the app's external
 * files directory, with one subfolder for camera shots and another for generated results. Each
 * save builds a new file name from the current time plus eight random characters. It stores that
 * name in this singleton's fields before writing, so the getters report the most recent attempt
 * even when the write then failed. Result images are also inserted into MediaStore and announced
 * to the media scanner, with a toast telling the user whether the gallery insert worked.
 */
package com.jl.module_camera.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.zm.common.utils.LogUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object CameraImageUtils {

    /**
     * Name of the latest result image from saveResultImage, and also its MediaStore title; empty
     * until the first attempt.
     */
    private var lastFileName: String = ""
    /**
     * Name of the latest image from saveSelfCameraImage, set before its file is written.
     */
    private var lastCameraFileName: String = ""
    /**
     * Starts empty and changes only through setFilePath.
     */
    private var filePath: String = ""

    const val selfCameraDirName = "self_camera_path"
    const val generateResultDirName = "generate_result_img"

    /**
     * Bitmap.createBitmap throws if the view's width or height is zero, so the view must already
     * be measured and laid out. Running layout again with the view's own bounds leaves its
     * position as it is before it draws.
     */
    private fun viewToBitmap(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //如果不设置canvas画布为白色，则生成透明
        canvas.drawColor(Color.WHITE)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    /**
     * Returns the same field as getLastFileName.
     */
    fun getLastSavedName(): String {
        return lastFileName
    }

    fun getLastFileName(): String {
        return lastFileName
    }

    fun setLastFileName(value: String) {
        lastFileName = value
    }

    fun getFilePath(): String {
        return filePath
    }

    fun setFilePath(value: String) {
        filePath = value
    }

    /**
     * 返回指定长度的随机数
     */
    fun randomString(length: Int): String {
        // There are 62 candidate characters and each position is picked on its own with
        // nextInt(62). So randomString(8) gives 8 characters, and a length of 0 or less gives an
        // empty string.
        val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number = random.nextInt(str.length)
            sb.append(str[number])
        }
        return sb.toString()
    }

    fun getLastCameraFileName(): String {
        return lastCameraFileName
    }

    fun setLastCameraFileName(value: String) {
        lastCameraFileName = value
    }

    /**
     * The drawing-cache settings stay on the view after this call; the returned bitmap itself
     * comes from viewToBitmap.
     */
    fun captureViewBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH //或得更清晰的图片
        view.setDrawingCacheBackgroundColor(Color.WHITE)
        return viewToBitmap(view)
    }

    fun saveSelfCameraImage(bitmap: Bitmap, context: Context?) {
        // With no context there is no storage directory, so it returns without saving and leaves
        // lastCameraFileName unchanged.
        if (context == null) {
            return
        }
        val hostImgDir = context.getExternalFilesDir("")
        val selfCameraFileDir = File(hostImgDir.toString(), selfCameraDirName)
        // mkdir creates only the last folder level; the second exists check skips the save when
        // that did not work.
        if (!selfCameraFileDir.exists()) {
            selfCameraFileDir.mkdir()
        }
        if (selfCameraFileDir.exists()) {
            // The name is 19 characters from the date pattern, then 8 random characters, then
            // ".jpg", which makes 31 in all. It is stored before writing, so after a failure it
            // can name a file that is missing or partial.
            setLastCameraFileName(
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                    .format(Date(System.currentTimeMillis())) + randomString(8) + ".jpg"
            )
            val selfCameraImageFile = File(selfCameraFileDir.toString(), getLastCameraFileName())
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(selfCameraImageFile)
                // Quality 100 keeps the most detail and gives the largest file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                LogUtils.tag("luban").d("压缩前的绝对路径" + (selfCameraImageFile.absolutePath))
                LogUtils.tag("ViewUtils").d(selfCameraImageFile.absolutePath)

            } catch (e: Exception) {
                // Failures are only printed; the caller gets neither a result nor an exception.
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Follows the same storage steps as saveSelfCameraImage, but under generateResultDirName and
     * recording lastFileName, and then publishes the file to the gallery.
     */
    fun saveResultImage(bitmap: Bitmap, context: Context?) {
        if (context == null) {
            return
        }
        val hostImgDir = context.getExternalFilesDir("")
        val resultFileDir = File(hostImgDir.toString(), generateResultDirName)
        if (!resultFileDir.exists()) {
            resultFileDir.mkdir()
        }
        if (resultFileDir.exists()) {
            setLastFileName(
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                    .format(Date(System.currentTimeMillis())) + randomString(8) + ".jpg"
            )
            val resultImageFile = File(resultFileDir.toString(), getLastFileName())
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(resultImageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                // The insert has its own try, so a FileNotFoundException still reaches the scanner
                // broadcast below. Any other exception from it goes to the outer catch and also
                // skips that broadcast.
                try {
                    // Copies the file into MediaStore with lastFileName as its title. A failed
                    // insert (null) or a FileNotFoundException here shows the failure toast; other
                    // exceptions skip both toasts.
                    if (MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        resultImageFile.absolutePath,
                        lastFileName,
                        null
                    ) == null) throw FileNotFoundException(lastFileName)
                    LogUtils.tag("ViewUtils").d(lastFileName)

                    Toast.makeText(context, "保存成功，请您到 相册/图库 中查看", Toast.LENGTH_SHORT).show()
                } catch (e: FileNotFoundException) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
                // 最后通知图库更新
                context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(resultImageFile))
                )

            } catch (e: Exception) {
                // Failures from opening the file, compressing or the MediaStore call end up here
                // and are only printed.
                e.printStackTrace()
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
