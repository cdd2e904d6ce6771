package net.brisator.toolidependency.update.installer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.d.c_2
import com.d.e_2
import com.d.f_2
import com.d.g_2

import java.io.File

class ApkDownloader(activity: Activity) {

    private val tag = "DownloadApk"
    private var downloadId = -1
    private var activity: Activity? = activity
    private var url: String? = null

    private var downloadTask: com.d.f.a_2? = null

    init {
        DIR_URL = Environment.getExternalStorageDirectory().absolutePath + "/Download/"
        g_2.a(activity)
    }

    private val apkUri: Uri
        get() {
            if (Build.VERSION.SDK_INT < 24)
                return Uri.fromFile(File(DIR_URL + "app-debug.apk"))

            return FileProvider.getUriForFile(activity!!,
                    activity?.applicationContext?.packageName + ".provider",
                    File(DIR_URL + "app-debug.apk"))
        }

    fun download(url: String, onStartOrResumeListener: f_2,
            progressListener: e_2, onDownloadListener: c_2) {
        this.url = url
        if (url != null) {
            deleteExistingApk()
            downloadId = g_2.a(url, DIR_URL, "app-debug.apk")
                    .a().a(onStartOrResumeListener).a(progressListener)
                    .a(onDownloadListener)
        }
    }

    private fun deleteExistingApk() {
        val tempApk = File(DIR_URL + "app-debug.apk")
        if (tempApk.exists())
            tempApk.delete()
    }

    fun install() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity?.startActivity(intent)
        androidx.core.app.a_2.a(activity!!)
    }

    fun pause() {
        g_2.a()
        downloadTask?.r()
    }

    fun resume() {
        g_2.a(downloadId)
    }

    fun cancel() {
        if (downloadId != -1) {
            g_2.b(downloadId)
        }
    }

    companion object {
        private lateinit var DIR_URL: String
    }
}
