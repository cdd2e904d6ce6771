/*
 * Downloads an APK through PRDownloader to a fixed file name in the external Download folder, then
 * opens the system installer on that file. The constructor sets the shared directory and
 * initializes PRDownloader. download clears any earlier copy before it starts, and pause, resume
 * and cancel all act on the id of the latest download.
 */
package net.brisator.toolidependency.update.installer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.downloader.request.DownloadRequest

import java.io.File

class ApkDownloader(activity: Activity) {

    private val tag = "DownloadApk"
    /**
     * -1 means no download has started yet; cancel checks for it before calling PRDownloader.
     */
    private var downloadId = -1
    private var activity: Activity? = activity
    private var url: String? = null

    private var downloadTask: DownloadRequest? = null

    init {
        // Stored in a companion field, so every instance shares the directory set by the most
        // recent construction.
        DIR_URL = Environment.getExternalStorageDirectory().absolutePath + "/Download/"
        PRDownloader.initialize(activity)
    }

    private val apkUri: Uri
        get() {
            if (Build.VERSION.SDK_INT < 24)
                return Uri.fromFile(File(DIR_URL + "app-debug.apk"))

            // From API 24 a file URI can't be passed to another app, so a content URI comes from
            // the provider registered under the package name plus ".provider".
            return FileProvider.getUriForFile(activity!!,
                    activity?.applicationContext?.packageName + ".provider",
                    File(DIR_URL + "app-debug.apk"))
        }

    fun download(url: String, onStartOrResumeListener: OnStartOrResumeListener,
            progressListener: OnProgressListener, onDownloadListener: OnDownloadListener) {
        this.url = url
        if (url != null) {
            // Removes any earlier APK at the target path before the new download writes there.
            deleteExistingApk()
            downloadId = PRDownloader.download(url, DIR_URL, "app-debug.apk")
                    .build().setOnStartOrResumeListener(onStartOrResumeListener).setOnProgressListener(progressListener)
                    .start(onDownloadListener)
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
        // CLEAR_TASK only takes effect together with NEW_TASK.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Lets the installer read the content URI that is passed from API 24 onward.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity?.startActivity(intent)
        // Closes this activity and the ones below it with the same affinity once the installer has
        // been started.
        androidx.core.app.ActivityCompat.finishAffinity(activity!!)
    }

    fun pause() {
        PRDownloader.pause(downloadId)
        downloadTask?.cancel()
    }

    fun resume() {
        PRDownloader.resume(downloadId)
    }

    fun cancel() {
        if (downloadId != -1) {
            PRDownloader.cancel(downloadId)
        }
    }

    companion object {
        private lateinit var DIR_URL: String
    }
}
