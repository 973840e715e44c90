/*
 * Saves and loads text in the app's private internal storage. save writes on a new thread and
 * returns at once, while read loads on the caller's thread, so the two are not ordered with each
 * other.
 */
package com.galravex.gamesdk.utils

import android.content.Context
import android.util.Log
import java.io.BufferedWriter
import java.io.OutputStreamWriter

/*
  @文件描述 游戏应用中私有文件应该放在这里
 */
internal class GamePrivateFileUtil {

    //在子线程中把文本写入私有文件
    fun save(context: Context, fileName: String?, text: String?) {
        // A read right after save may see old content or no file yet; write errors are only
        // printed, never reported to the caller.
        Thread(Runnable {
            var bw: BufferedWriter? = null
            try {
                //获取FileOutputStream对象
                val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                // The stream was opened with MODE_PRIVATE, which replaces earlier content rather
                // than appending.
                bw = BufferedWriter(OutputStreamWriter(fos))
                bw.write(text)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing flushes the buffered text; without it the file could be left empty.
                    bw?.close()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }).start()

    }

    //读取私有文件中的文本，文件不存在时返回空串
    fun read(context: Context, fileName: String?): String {
        val file = context.getFileStreamPath(fileName)
        //判断文件是否存在
        if (!file.exists()) return ""
        Log.e(
            "判断文件是否存在",
            file.exists().toString() + "***" + file.absolutePath
        )

        val buf = StringBuilder()
        try {
            //获取FileInputStream对象
            val fis = context.openFileInput(fileName)
            // use closes the stream even on failure; bytes are decoded with the platform default
            // charset, UTF-8 on Android.
            buf.append(String(fis.use { it.readBytes() }))
            Log.e("FileTextUtils读取到的数据----", "length=" + buf.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The whole file is decoded at once, so a character is never split; if reading fails, this returns "".
        return buf.toString()
    }
}
