/*
 * Shows an app-update screen for the AppUpdate passed in the intent extras, and picks a forced or
 * optional layout from its type. The update button asks UpdateViewModel for a link. A Play Store
 * source opens that link. A server source checks storage permission, warns about unknown sources,
 * downloads the APK with ApkDownloader and installs it once the download completes. Download
 * progress drives a seek bar and a percentage label, and the downloader pauses in onStop and
 * resumes in onResume. Back handling closes the whole task for a forced update and otherwise saves
 * the optional update's version name through LatestVersionSaver.
 */
package net.brisator.tooliprime.appupdate.presentation.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.sacaps.toolitv.R
import java.net.UnknownHostException
import javax.inject.Inject
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.core.store.remote.LatestVersionSaver
import net.brisator.toolidependency.core.update.domain.model.AppUpdate
import net.brisator.toolidependency.core.update.domain.model.UpdateType
import net.brisator.toolidependency.update.installer.ApkDownloader
import net.brisator.toolidependency.update.model.UpdateStore
import net.brisator.toolidependency.update.viewmodel.UpdateViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.utils.locale.LocaleUtils.getLocale as getCurrentLocale
import net.brisator.tooliprime.activityutils.openApkDownload
import net.brisator.tooliprime.activityutils.showButtonDialog
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs

class AppUpdateActivity : LocalizedActivity() {

    /**
     * Serves two roles: fetchUpdateInfo gets the update link from it, and startDownload later
     * reads the download url from its connectivity subject's current value.
     */
    @Inject lateinit var firebaseViewModel: UpdateViewModel

    /**
     * Built lazily, so the injected factory must already be set when it is first read; only
     * recordOptionalUpdateSeen reads it.
     */
    private val viewModel: LatestVersionSaver by lazy{
        ViewModelProvider(
            this,
            viewModelAppUpdateFactory
        ).get(LatestVersionSaver::class.java)
    }

    /**
     * Created on first access, which is the first onResume, because that calls
     * downloader.resume().
     */
    private val downloader: ApkDownloader by lazy{ApkDownloader(this) }

    @Inject lateinit var viewModelAppUpdateFactory: ViewModelFactory<LatestVersionSaver>
    /**
     * Null until read from the extras; a null or unmatched type leaves the layout as inflated.
     */
    private var appUpdate: AppUpdate? = null
    /**
     * Set only in fetchUpdateInfo's onNext, before either path that can lead to
     * showUnknownSourceWarning, whose support button reads it.
     */
    private lateinit var helpUrl: String

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)
        // Listeners are attached before the update is read, but both handlers read appUpdate only
        // when clicked, not here.
        setupClickListeners()

        readUpdateFromIntent()
        // Must run after readUpdateFromIntent, because it branches on appUpdate.
        showUpdateScreen()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent without extras keeps the current appUpdate and layout unchanged.
        intent?.extras?.let {
            readUpdateFromBundle(it)
            showUpdateScreen()
        }
    }

    private fun setupClickListeners() {
        findViewById<Button>(R.id.btnUpdate)?.setOnClickListener {
            fetchUpdateInfo()
        }

        findViewById<TextView>(R.id.tvWhatsNew).setOnClickListener {
            // Does nothing while appUpdate is null; a null androidWhatsNew shows an empty message.
            appUpdate?.let { it1 -> showOkDialog(it1.androidWhatsNew) }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchUpdateInfo(){
        // The empty handlers passed to subscribe stop errors from being rethrown; doOnError shows
        // the no-internet snackbar first.
        firebaseViewModel.getUpdateLink(DeviceType.ANDROID_MOBILE)
            .doOnError {
                showDismissableSnackbar(
                    findViewById<ConstraintLayout>(R.id.clAppUpdateContainer), getString(
                        R.string.all_error_msg_no_internet_connection))
            }
            .doOnNext {
                it?.let {
                    helpUrl = "${it.path}?language=${getCurrentLocale(this).language}"
                    // The source string must exactly match an UpdateStore constant name, because
                    // valueOf accepts nothing else.
                    when(UpdateStore.valueOf(it.source!!)){
                        UpdateStore.PLAY_STORE -> openApkDownload(this, it.url!!)
                        UpdateStore.TOOLI_SERVER -> ensureStorageAccess()
                    }
                }
            }

            .subscribe({}, {})
    }

    private fun showUnknownSourceWarning(){
        // Proceed starts the download, cancel only closes the dialog, and support opens helpUrl in
        // a browser.
        AlertDialogs.showThreeButtonDialog(
            this,
            getString(R.string.app_update_dialog_warning_msg_open_unkownsource_before_download_app),
            getString(R.string.app_update_dialog_btn_title_proceed),
            getString(R.string.app_update_dialog_btn_title_cancel),
            getString(R.string.app_update_dialog_btn_title_support),
            { startDownload() },
            null,
            {
                // The support button does nothing unless helpUrl contains "http".
                if (helpUrl.contains("http")) {
                    val webpage: Uri = Uri.parse(helpUrl)
                    startActivity(Intent(Intent.ACTION_VIEW, webpage))
                }
            }
        )
    }

    private fun showUpdateScreen() {
        // CANCELED shares the optional layout; a null appUpdate or type matches else and changes
        // nothing.
        when (appUpdate?.type){
            UpdateType.FORCE -> showMandatoryUpdate()
            UpdateType.OPTIONAL, UpdateType.CANCELED -> showOptionalUpdate()
            else -> Unit
        }
    }

    private fun showOptionalUpdate() {
        showUpdateLayout(
            R.drawable.bg_optional_app_update_black,
            getString(R.string.optional_update_screen_title),
            getString(R.string.optional_update_screen_msg),
            true,
            R.string.optional_update_screen_whats_new,
            getString(R.string.optional_update_screen_update_btn_title),
            getString(R.string.optional_update_screen_later_btn_title)
        )

    }

    private fun showMandatoryUpdate() {
        // Passing false with empty text makes showSecondaryButton hide the later button.
        showUpdateLayout(
            R.drawable.bg_force_update,
            getString(R.string.mandatory_update_screen_title),
            getString(R.string.mandatory_update_screen_msg),
            false,
            R.string.mandatory_update_screen_whats_new,
            getString(R.string.mandatory_update_screen_update_btn_title),
            ""
        )
    }

    private fun readUpdateFromIntent() {
        intent.extras?.let{
            appUpdate = it.getParcelable(APP_UPDATE)
        }
    }
    private fun readUpdateFromBundle(bundle: Bundle){
        // Overwrites appUpdate even when the key is missing, which leaves it null.
        appUpdate = bundle.getParcelable(APP_UPDATE)
    }

    private fun showUpdateLayout(
        @DrawableRes bgResId: Int,
        title: String,
        message: String,
        cancelBtnVsbl: Boolean,
        @StringRes
        whatsNewResId: Int,
        btnConfirmText: String,
        btnCancelText: String
    ) {
        findViewById<ImageView>(R.id.ivUpdateBackground).background =
            getDrawable(bgResId)

        findViewById<TextView>(R.id.tvWhatsNew).setText(whatsNewResId)
        // Example: a title of "Update" and version "2.1" give "Update 2.1"; a null version leaves
        // a trailing space.
        val titleWithVersion = "$title ${appUpdate?.versionName ?: ""}"
        findViewById<TextView>(R.id.tvUpdateTitle).text = titleWithVersion
        findViewById<TextView>(R.id.tvUpdateMessage).text = message
        findViewById<Button>(R.id.btnUpdate).text = btnConfirmText

        showSecondaryButton(cancelBtnVsbl, btnCancelText)
    }

    private fun showSecondaryButton(cancelBtnVsbl: Boolean, btnCancelText: String) {
        // The text is set even when the button is about to be hidden.
        findViewById<Button>(R.id.btnLater).text =
            btnCancelText
        // The later button is only hidden here; resetUiAfterDownload can make it visible again.
        if (!cancelBtnVsbl) {
            findViewById<Button>(R.id.btnLater).visibility =
                View.GONE
        } else {
            // Clicking later cancels any download and then goes back, which also records an
            // optional update as seen.
            findViewById<Button>(R.id.btnLater).setOnClickListener {
                resetDownload()
                onBackPressed()
            }
        }

    }

    private fun showOkDialog(message: String?) {
        AlertDialog.Builder(this, R.style.AlertDialogStyleTheme).showButtonDialog(message ?: "",
            getString(R.string.all_ok_btn_title),
            {})
    }

    override fun onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the same task, so a
        // forced update cannot be skipped.
        if(appUpdate!!.type == UpdateType.FORCE)  finishAffinity()
        else super.onBackPressed()

        // Runs after either branch, including after the activity has begun finishing.
        recordOptionalUpdateSeen()
    }

    private fun recordOptionalUpdateSeen(){
        appUpdate?.let {
            // Only OPTIONAL is saved; CANCELED shares the optional layout but is never recorded.
            if (it.type == UpdateType.OPTIONAL){
                viewModel.saveLatestVersionName(it.versionName)
            }
        }
    }

    private fun ensureStorageAccess() {
        // With permission already granted, this skips the system prompt and goes straight to the
        // warning dialog.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) {
            showUnknownSourceWarning()
        } else {
            requestStoragePermission()
        }
    }

    private fun requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED) {
            // The request code 1001 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,  arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
        } else {
            ActivityCompat.requestPermissions(this,  arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needs exactly one result, and it must be granted; a denial or any other request code
        // shows the toast.
        if (requestCode == 1001 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showUnknownSourceWarning()
        } else {
            Toast.makeText(this, "Permission Not Granted.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startDownload(){
        // Nothing is downloaded when the subject has no value or its value has no url.
        val source = firebaseViewModel.getConnectivitySubject().value
        source?.url?.let { downloader.download(it, onDownloadStart, onProgress, downloadCallback) }
    }

    override fun onStop() {
        super.onStop()
        downloader.pause()
    }

    override fun onResume() {
        super.onResume()
        downloader.resume()
    }

    /**
     * Also fires when a paused download resumes, so the downloading layout is shown again.
     */
    private val onDownloadStart = OnStartOrResumeListener { showDownloadingUi() }

    private val onProgress = OnProgressListener {
        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25; if both counts are 0, the float
        // division gives NaN, which toInt turns into 0.
        val progress = ((it.currentBytes / it.totalBytes.toFloat()) * 100).toInt()
        // The maximum is reset on every progress event, so the percentage maps straight onto the
        // bar.
        findViewById<SeekBar>(R.id.sbDownloadProgress)?.max = 100
        findViewById<SeekBar>(R.id.sbDownloadProgress)?.progress = progress
        findViewById<TextView>(R.id.tvDownloadProgress).text = "$progress%"
    }

    private val downloadCallback = object : OnDownloadListener{
        override fun onDownloadComplete() {
            // The layout is restored before install is called, so it is back in its idle state
            // when installation starts.
            resetUiAfterDownload()
            downloader.install()
        }

        @SuppressLint("CheckResult")
        override fun onError(e: Error?) {
            resetUiAfterDownload()
            // Only a failed host lookup counts as a missing connection; every other error,
            // including a null one, gets the generic message.
            if(e?.connectionException is UnknownHostException){
                this@AppUpdateActivity.showDismissableSnackbar(
                    findViewById<ConstraintLayout>(R.id.clAppUpdateContainer),
                    getString(R.string.all_error_msg_no_internet_connection))
            }
            else {
                this@AppUpdateActivity.showDismissableSnackbar(
                    findViewById<ConstraintLayout>(R.id.clAppUpdateContainer),
                    getString(R.string.all_unexpexted_error))
            }
        }
    }

    private fun showDownloadingUi() {
        // The update and later buttons stay laid out but invisible, so the screen does not shift
        // while the progress views appear.
        findViewById<Button>(R.id.btnUpdate).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnLater).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvDownloadProgress).visibility = View.VISIBLE
        findViewById<SeekBar>(R.id.sbDownloadProgress).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnCancelDownload).visibility = View.VISIBLE
        // This listener is re-attached each time a download starts or resumes.
        findViewById<Button>(R.id.btnCancelDownload).setOnClickListener {
            resetDownload()
        }
    }

    private fun resetDownload() {
        // The UI is reset before the downloader is cancelled.
        resetUiAfterDownload()
        downloader.cancel()
    }

    private fun resetUiAfterDownload() {
        findViewById<Button>(R.id.btnUpdate).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDownloadProgress).visibility = View.GONE
        findViewById<SeekBar>(R.id.sbDownloadProgress).visibility = View.GONE
        findViewById<Button>(R.id.btnCancelDownload).visibility = View.GONE
        // The "later" button only returns when the optional update screen is shown
        if(getString(R.string.mandatory_update_screen_msg) != findViewById<TextView>(R.id.tvUpdateMessage).text)
            findViewById<Button>(R.id.btnLater).visibility = View.VISIBLE
        // Clears the progress shown, so the next download starts from 0%.
        findViewById<SeekBar>(R.id.sbDownloadProgress).progress = 0
        findViewById<TextView>(R.id.tvDownloadProgress).text = "0%"
    }

    companion object{
        /**
         * The type extra is written here, but this activity reads only APP_UPDATE.
         */
        fun newIntent(context: Context, appUpdateType: Int, appUpdate: AppUpdate): Intent{
            val intent = Intent(context, AppUpdateActivity::class.java)
            intent.putExtra(APP_UPDATE_TYPE, appUpdateType)
            intent.putExtra(APP_UPDATE, appUpdate)

            return intent
        }

        /**
         * Extra keys shared by newIntent and the read methods; the parcelable has to be stored
         * under APP_UPDATE to be found.
         */
        const val APP_UPDATE = "appUpdate"
        const val APP_UPDATE_TYPE = "appUpdateType"
    }
}
