/*
 * Collects a first name, a last name and an optional avatar for a sign-up, then submits the
 * sign-up and opens the verification screen. The email or phone, password, mode and referral code
 * arrive as intent extras. The avatar goes from a storage-permission request, through a gallery or
 * camera chooser and onActivityResult, to a UCrop crop and then uploadAvatar, which hands the file
 * to MediaUploadViewModel. The returned URL is kept in uploadedImageUrl and later passed to
 * SignUpViewModel. uploadState, errorMessage and localImagePath link the upload callbacks to the
 * avatar icon's click handler, and both view models report through observers registered right
 * after each request starts.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.tbruyelle.rxpermissions2.RxPermissions
import com.sacaps.toolitv.R
import com.yalantis.ucrop.UCrop
import java.io.File
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.core.text.getSizeInMb
import net.brisator.toolidependency.core.text.isValidLength
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.presentation.SignUpViewModel
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.base.presentation.view.dialog.ChooseImageDialog
import net.brisator.tooliprime.activityutils.*
import net.brisator.tooliprime.activityutils.captureImageToCache as captureImage
import net.brisator.tooliprime.activityutils.pickImageFromGallery as pickImage
import net.brisator.toolidependency.base.presentation.livedata.observe

/**
 * Also acts as the listener for ChooseImageDialog, so the bottom sheet's camera and gallery
 * choices call back into this activity.
 */
class SignUpDetailsActivity : LocalizedActivity(), ChooseImageDialog.ChooseImageListener {

    /**
     * Filled only by readIntentExtras; email, internationalMobile and password stay null if the
     * intent carries no extras.
     */
    private var email: String? = null
    private var internationalMobile: String? = null
    private var password: String? = null
    /**
     * Chooses which sign-up call submitSignUp makes; when it is null, no request is sent at all.
     */
    private var accountType: SignUpActivity.SignUpMode? = null
    private var referralCode: String? = null
    /**
     * Null until an avatar upload succeeds; it is passed as-is to either sign-up call, so signing
     * up without an avatar sends null.
     */
    private var uploadedImageUrl: String? = null

    /**
     * True whenever the referral_code extra was present and non-null; it is forwarded to the
     * verification screen.
     */
    private var hasReferralCode = false
    /**
     * Set from the sign-up response's userType and forwarded to the verification screen; these two
     * fields keep their defaults when the response has no result.
     */
    private var isTemporaryAccount = false
    /**
     * Holds the response result's frozenDate and is forwarded to the verification screen under
     * this name.
     */
    private var serverToken: String? = null

    /**
     * Read by handleAvatarClick to decide what a tap on the upload icon does; only the upload and
     * crop paths change it.
     */
    private var uploadState = UploadState.EMPTY
    /**
     * Path of the last cropped image, kept so the retry button in the failure dialog can upload
     * the same file again.
     */
    private var localImagePath: String? = null
    /**
     * Message shown in the three-button dialog when uploadState is FAILED; every path that sets
     * FAILED sets this too.
     */
    private var errorMessage = ""

    /**
     * Both factories are lateinit, so they must be injected before either lazy view model below is
     * first read.
     */
    @Inject lateinit var mediaViewModelFactory: ViewModelFactory<MediaUploadViewModel>
    @Inject lateinit var signUpViewModelFactory: ViewModelFactory<SignUpViewModel>

    /**
     * Created on first access and scoped to this activity through ViewModelProvider.
     */
    private val signUpViewModel: SignUpViewModel by lazy {
        ViewModelProvider(this, signUpViewModelFactory).get(SignUpViewModel::class.java)
    }
    private val mediaViewModel: MediaUploadViewModel by lazy {
        ViewModelProvider(this, mediaViewModelFactory).get(MediaUploadViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getScreenWidth(this)
        // Both readIntentExtras and the check below must run before the click listeners exist,
        // because submitting reads the fields they set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_details)
        readIntentExtras()
        if (referralCode != null) {
            hasReferralCode = true
        }
        // Called after setContentView because every binding looks up views in that layout.
        bindClickListeners()
        bindFirstNameWatcher()
        bindLastNameWatcher()
        bindBackButton()
    }

    private fun bindBackButton() {
        val backButton = findViewById<ImageView>(R.id.imgSignUpDetailsBack)
        backButton.setOnClickListener {
            disableDoubleClick(backButton)
            onBackPressed()
        }
    }

    /**
     * Both name watchers re-evaluate the submit button after every edit, so its state always
     * follows the current text.
     */
    private fun bindLastNameWatcher() {
        val lastName = findViewById<TextInputEditText>(R.id.edtSignUpDetailsLastName)
        lastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                updateSubmitButton()
            }
        })
    }

    private fun bindFirstNameWatcher() {
        val firstName = findViewById<TextInputEditText>(R.id.edtSignUpDetailsFirstName)
        firstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                updateSubmitButton()
            }
        })
    }

    /**
     * Turns the submit button on only when both name fields are non-empty, and off when either
     * becomes empty. It calls refreshBackground and sets isClickable only when the state actually
     * changes, so most keystrokes do nothing. For example, typing "A" in the last name while the
     * first name is "Jo" enables it, and clearing either field disables it.
     */
    private fun updateSubmitButton() {
        if (findViewById<TextInputEditText>(R.id.edtSignUpDetailsFirstName).text!!.length > 0 &&
            findViewById<TextInputEditText>(R.id.edtSignUpDetailsLastName).text!!.length > 0
        ) {
            if (!findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).isButtonEnabled()) {
                findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).refreshBackground(true)
                findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).isClickable = true
            }
        } else if (findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).isButtonEnabled()) {
            if (findViewById<TextInputEditText>(R.id.edtSignUpDetailsFirstName).text!!.length == 0 || findViewById<TextInputEditText>(R.id.edtSignUpDetailsLastName).text!!.length == 0) {
                findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).isClickable = false
                findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).refreshBackground(false)
            }
        }
    }

    /**
     * The keys here must match the ones written by createIntent in the companion object; a
     * mismatch leaves the field null.
     */
    private fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            accountType = bundle.getSerializable("type") as SignUpActivity.SignUpMode
            email = bundle.getString("email")
            internationalMobile = bundle.getString("international_mobile")
            password = bundle.getString("password")
            referralCode = bundle.getString("referral_code")
        }
    }

    /**
     * Both avatar views have click handlers. The large avatar always asks for an image source,
     * while the small upload icon goes through handleAvatarClick's state check.
     */
    private fun bindClickListeners() {
        val avatarContainer = findViewById<ImageView>(R.id.imgSignUpDetailsAvatar)
        avatarContainer.setOnClickListener {
            disableDoubleClick(avatarContainer)
            requestImageSource()
        }
        val submitButton = findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit)
        submitButton.setOnClickListener {
            disableDoubleClick(submitButton)
            submitSignUp()
        }
        val privacyLink = findViewById<TextView>(R.id.txtSignUpDetailsPrivacy)
        privacyLink.setOnClickListener {
            disableDoubleClick(privacyLink)
            showPrivacyPolicy()
        }
        val avatarPicker = findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon)
        avatarPicker.setOnClickListener {
            disableDoubleClick(avatarPicker)
            handleAvatarClick()
        }
        // The submit button starts out unclickable until the name watchers see text in both
        // fields.
        findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).isClickable = false
    }

    /**
     * Chooses the avatar-icon action from uploadState. FAILED shows a dialog whose message is the
     * stored error, EMPTY and SUCCEEDED start a new pick, and LOADING ignores the tap.
     */
    private fun handleAvatarClick() {
        hideKeyboard(this)
        when (uploadState) {
            UploadState.FAILED -> {
                val message = errorMessage
                val positiveText = getString(R.string.all_btn_title_retry)
                val negativeText = getString(R.string.profile_screen_upload_new_pic_btn_title)
                val neutralText = getString(R.string.all_cancel)
                val positiveListener =
                    View.OnClickListener {
                        // Retrying re-uploads the previously cropped file; if no file was ever
                        // cropped, localImagePath is null and nothing happens.
                        localImagePath?.let { uploadAvatar(it) }
                    }
                val negativeListener =
                    View.OnClickListener {
                        requestImageSource()
                    }
                // The neutral cancel button gets a null listener.
                AlertDialogs.showThreeButtonDialog(
                    this,
                    message,
                    positiveText,
                    negativeText,
                    neutralText,
                    positiveListener,
                    negativeListener,
                    null
                )
            }
            UploadState.EMPTY, UploadState.SUCCEEDED -> requestImageSource()
            // In this class LOADING is set only during the five-second success display, so taps in
            // that window are ignored.
            UploadState.LOADING -> {
            }
        }
    }

    /**
     * Opens the privacy URL from the current Environment; when that URL is empty, a generic error
     * is shown instead.
     */
    private fun showPrivacyPolicy() {
        hideKeyboard(this)
        val privacyUrl = Environment.environment.getPrivacy()
        if (privacyUrl.isNotEmpty()) {
            openApkDownload(this, privacyUrl)
        } else {
            showErrorDialog(getUnexpectedErrorMessage(this), R.string.all_dismiss_btn_title) {}
        }
    }

    /**
     * Reads the names fresh from the fields on every call, so a retry from a failure dialog
     * submits whatever text is there at that moment. Validation runs first, then a connectivity
     * check, and only then the mode-specific request. Observers are registered after the request
     * is started.
     */
    private fun submitSignUp() {
        hideKeyboard(this)
        val firstName = findViewById<TextInputEditText>(R.id.edtSignUpDetailsFirstName).text.toString()
        val lastName = findViewById<TextInputEditText>(R.id.edtSignUpDetailsLastName).text.toString()
        if (!validateNames(firstName, lastName)) return
        if (!isNetworkAvailable(this)) {
            showDismissDialog()
        } else {
            when (accountType) {
                SignUpActivity.SignUpMode.EMAIL -> {
                    // In EMAIL mode the email and password extras must be present; the double-bang
                    // operators throw if either is null.
                    signUpViewModel.signUpWithEmail(firstName, lastName, email!!, password!!, uploadedImageUrl, referralCode)
                }
                SignUpActivity.SignUpMode.MOBILE -> {
                    signUpViewModel.signUpWithPhone(firstName, lastName, internationalMobile!!, password!!, uploadedImageUrl, referralCode)
                }
                else -> {
                }
            }
            observeSignUp()
        }
    }

    /**
     * Checks four things in order: first name empty, first name length, last name empty, last name
     * length. Only the first failure is shown, and the method returns false at that point. Returns
     * true only when all four checks pass.
     */
    private fun validateNames(firstName: String, lastName: String): Boolean {
        if (firstName.isEmpty()) {
            showErrorDialog(getString(R.string.firstname_field_error_msg_empty), R.string.all_dismiss_btn_title) {}
            return false
        }
        if (!firstName.isValidLength()) {
            showErrorDialog(
                getString(R.string.firstname_field_error_msg_invalid),
                R.string.all_dismiss_btn_title
            ) {}
            return false
        }
        if (lastName.isEmpty()) {
            showErrorDialog(getString(R.string.lastname_field_error_msg_empty), R.string.all_dismiss_btn_title) {}
            return false
        }
        if (lastName.isValidLength()) return true
        showErrorDialog(getString(R.string.lastname_field_error_msg_invalid), R.string.all_dismiss_btn_title) {}
        return false
    }

    /**
     * Rejects the file before any network use when getSizeInMb reports more than 1, so a value of
     * exactly 1 is still uploaded. Then it either starts the upload or marks the avatar as failed
     * because there is no connection. Every failure path sets uploadState to FAILED and fills
     * errorMessage, so the icon's dialog can offer a retry.
     */
    private fun uploadAvatar(imagePath: String) {
        if (imagePath.getSizeInMb() > 1L) {
            findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.image_load_fail)
            findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).bringToFront()
            uploadState = UploadState.FAILED
            errorMessage = getString(R.string.image_field_error_msg_invalid_size_1M)
            showErrorDialog(
                getString(R.string.image_field_error_msg_invalid_size_1M),
                R.string.all_dismiss_btn_title
            ) {}
            return
        }
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            mediaViewModel.upload(imagePath)
            observeMediaUpload()
        } else {
            uploadState = UploadState.FAILED
            errorMessage = getString(R.string.all_error_msg_no_internet_connection)
            findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.image_load_fail)
            findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).bringToFront()
            showDismissDialog()
        }
    }

    /**
     * Observers are passed by position. The first handles the response, the second the loading
     * flag, and the remaining seven each receive a TooliException on a separate channel defined by
     * the observe extension.
     */
    private fun observeMediaUpload() {
        mediaViewModel.connectivitySubject.observe(
            this,
            Observer<MediaUploadResponse> { response ->
                if (response?.result != null && response.status.equals("OK", ignoreCase = true)) {
                    uploadedImageUrl = response.result!!.url
                    showUploadSuccess()
                } else {
                    showUploadError(getString(R.string.image_field_error_msg_upload_failed_general))
                }
            },
            Observer<Boolean> { setLoading(it!!) },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) },
            Observer<TooliException> { error ->
                if (error!!.message != null) {
                    showUploadError(error.message!!)
                } else {
                    showUploadError(getString(R.string.image_field_error_msg_upload_failed_general))
                }
            },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) },
            Observer<TooliException> { showUploadError(getString(R.string.image_field_error_msg_upload_failed_general)) }
        )
    }

    /**
     * Shows the failure icon and message, then records FAILED with the same message so a later tap
     * on the icon repeats it in the retry dialog.
     */
    private fun showUploadError(message: String) {
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.image_load_fail)
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).bringToFront()
        showErrorDialog(message, R.string.all_dismiss_btn_title) {}
        uploadState = UploadState.FAILED
        errorMessage = message
    }

    // Shows the success icon for five seconds, then restores the camera icon.
    private fun showUploadSuccess() {
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.ic_pic_success)
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).bringToFront()
        // Marking LOADING here blocks handleAvatarClick until the delayed block below sets
        // SUCCEEDED.
        uploadState = UploadState.LOADING
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The delayed block runs five seconds later, so it checks that the view still
                // resolves before changing the icon and state.
                if (findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon) != null) {
                    findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.rounded_camera)
                    uploadState = UploadState.SUCCEEDED
                }
            },
            5000
        )
    }

    /**
     * Same positional layout as observeMediaUpload. The loading flag here drives the submit
     * button's spinner, and the seven error channels choose between the retry, server-down,
     * no-internet and timeout messages.
     */
    private fun observeSignUp() {
        signUpViewModel.connectivitySubject.observe(
            this,
            Observer<SignUpResponse> { response -> handleSignUpResponse(response!!) },
            Observer<Boolean> { findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).setLoading(it) },
            Observer<TooliException> { showRetryDialog() },
            Observer<TooliException> { showNetworkErrorDialog() },
            Observer<TooliException> {
                // For this error channel, a check of current connectivity chooses between the
                // no-internet message and the server-down message.
                if (!isNetworkAvailable(this)) {
                    showDismissDialog()
                } else {
                    showNetworkErrorDialog()
                }
            },
            Observer<TooliException> { showRetryDialog() },
            Observer<TooliException> { showNetworkErrorDialog() },
            Observer<TooliException> { showUploadErrorDialog() },
            Observer<TooliException> { showRetryDialog() }
        )
    }

    /**
     * A status of "OK" in any case always leads to verification, even when result is null; in that
     * case the temporary flag stays false and the token stays null. Any other status shows the
     * retry message.
     */
    private fun handleSignUpResponse(response: SignUpResponse) {
        if (response.status.equals("OK", ignoreCase = true)) {
            if (response.result != null) {
                isTemporaryAccount = response.result!!.userType.equals("TEMP", ignoreCase = true)
                serverToken = response.result!!.frozenDate
            }
            navigateToVerification()
        } else {
            showRetryDialog()
        }
    }

    /**
     * Passes the extras read at start together with the values taken from the response. This
     * screen then finishes, so going back from verification does not return here.
     */
    private fun navigateToVerification() {
        val intent = SignUpVerificationActivity.createIntent(
            this,
            isTemporaryAccount,
            hasReferralCode,
            accountType!!,
            internationalMobile,
            email,
            serverToken
        )
        startActivity(intent)
        finish()
    }

    /**
     * While loading, the avatar and its hint are disabled and the upload icon is replaced by a
     * progress bar; false reverses all four changes.
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.imgSignUpDetailsAvatar).isEnabled = false
            findViewById<TextView>(R.id.txtSignUpDetailsAvatarHint).isEnabled = false
            setVisible(findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon), false)
            setVisible(findViewById<ProgressBar>(R.id.progressSignUpDetailsAvatar), true)
        } else {
            findViewById<ImageView>(R.id.imgSignUpDetailsAvatar).isEnabled = true
            findViewById<TextView>(R.id.txtSignUpDetailsAvatarHint).isEnabled = true
            setVisible(findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon), true)
            setVisible(findViewById<ProgressBar>(R.id.progressSignUpDetailsAvatar), false)
        }
    }

    /**
     * Target of every retry action in the failure snackbars, so a retry reruns the whole
     * validate-and-submit sequence.
     */
    private fun onSubmitRequested() {
        submitSignUp()
    }

    // Request code 1 is the gallery pick, 2 the camera capture; crop results come back through UCrop.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK covers the picker, camera and successful crop; UCrop.RESULT_ERROR covers a
        // failed crop. Other result codes, including a cancelled pick, are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> {
                    val sourceUri = data!!.data
                    if (sourceUri != null) {
                        startImageCrop(this, sourceUri)
                    }
                }
                2 -> try {
                    // Reads the file named "Pic.jpg" in cacheDir, so it only works if openCamera
                    // saves under that same name.
                    val cameraUri = Uri.fromFile(File(cacheDir, "Pic.jpg"))
                    if (cameraUri != null) {
                        startImageCrop(this, cameraUri)
                    }
                } catch (e: Exception) {
                    showRetryDialog()
                }
                // A successful crop result must carry data, which is passed on without a null
                // check.
                UCrop.REQUEST_CROP -> handleCropResult(data!!)
                else -> {
                }
            }
            UCrop.RESULT_ERROR -> handleCropError(data!!)
            else -> {
            }
        }
    }

    /**
     * Shows the cropped image in a circle in the avatar view, then uploads it. localImagePath is
     * set only after uploadAvatar returns, but no step inside uploadAvatar reads it, so the retry
     * dialog still sees the path.
     */
    private fun handleCropResult(data: Intent) {
        val resultUri = UCrop.getOutput(data)
        if (resultUri != null) {
            Glide.with(this)
                .load(resultUri)
                .apply(RequestOptions().circleCrop())
                .apply(RequestOptions().placeholder(0))
                .into(findViewById<ImageView>(R.id.imgSignUpDetailsAvatar))
            val filePath = resultUri.path
            if (filePath != null) {
                uploadAvatar(filePath)
            }
            localImagePath = resultUri.path
        }
    }

    /**
     * Shows UCrop's own error text when there is one, then marks the avatar as failed with the
     * general upload message, which is shown as well.
     */
    private fun handleCropError(data: Intent) {
        val resultError = UCrop.getError(data)
        if (resultError != null) {
            showErrorDialog(resultError.message, R.string.all_dismiss_btn_title) {}
        }
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).setImageResource(R.drawable.image_load_fail)
        findViewById<ImageView>(R.id.imgSignUpDetailsUploadIcon).bringToFront()
        uploadState = UploadState.FAILED
        errorMessage = getString(R.string.image_field_error_msg_upload_failed_general)
        showErrorDialog(getString(R.string.image_field_error_msg_upload_failed_general), R.string.all_dismiss_btn_title) {}
    }

    private fun showImageSourceSheet() {
        val bottomSheetDialogFragment = ChooseImageDialog()
        bottomSheetDialogFragment.show(supportFragmentManager, "BottomSheet")
    }

    private fun openGallery() {
        try {
            // Request code 1 here must match the gallery branch in onActivityResult.
            pickImage(this, 1)
        } catch (e: Exception) {
            showRetryDialog()
        }
    }

    private fun openCamera() {
        try {
            // Request code 2 and the file name must match the camera branch in onActivityResult.
            captureImage(this, 2, "Pic.jpg")
        } catch (e: Exception) {
            showRetryDialog()
        }
    }

    override fun onCaptureChosen() {
        openCamera()
    }

    override fun onGalleryChosen() {
        openGallery()
    }

    /**
     * Despite the name, this shows a snackbar on the root content view; a null message is shown as
     * empty text, and the action runs when the action button is tapped.
     */
    private fun showErrorDialog(message: String?, actionTitle: Int, action: () -> Unit) {
        SnackbarHelper.showSnackbarWithAction(getRootContentView(this), message ?: "", actionTitle, action, 0)
    }

    /**
     * The chooser sheet opens only after READ_EXTERNAL_STORAGE is granted; a denial is dropped
     * without any message.
     */
    private fun requestStoragePermission() {
        RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE")
            .subscribe { granted: Boolean ->
                if (granted) {
                    showImageSourceSheet()
                }
            }
    }

    private fun requestImageSource() {
        hideKeyboard(this)
        requestStoragePermission()
    }

    /**
     * Tapping dismiss also stops the submit button's spinner, which the sign-up loading observer
     * may have left running.
     */
    private fun showDismissDialog() {
        showErrorDialog(getNoInternetMessage(this), R.string.all_dismiss_btn_title) {
            findViewById<LoadingButton>(R.id.btnSignUpDetailsSubmit).setLoading(false)
        }
    }

    /**
     * The server-down, retry and timeout snackbars differ only in their message; each one's retry
     * button resubmits the form.
     */
    private fun showNetworkErrorDialog() {
        showErrorDialog(getServerDownMessage(this), R.string.all_btn_title_retry) {
            onSubmitRequested()
        }
    }

    private fun showRetryDialog() {
        showErrorDialog(getUnexpectedErrorMessage(this), R.string.all_btn_title_retry) {
            onSubmitRequested()
        }
    }

    private fun showUploadErrorDialog() {
        showErrorDialog(getTimeOutMessage(this), R.string.all_btn_title_retry) {
            onSubmitRequested()
        }
    }

    /**
     * EMPTY is the starting state, FAILED comes from any upload or crop failure, and LOADING and
     * SUCCEEDED come from the success display.
     */
    private enum class UploadState { FAILED, SUCCEEDED, LOADING, EMPTY }

    companion object {
        /**
         * Builds the intent this activity reads in readIntentExtras, using the same five keys; the
         * mode is stored as a Serializable under "type".
         */
        fun createIntent(
            context: Context,
            signUpType: SignUpActivity.SignUpMode,
            email: String?,
            internationalMobile: String?,
            password: String,
            referralCode: String?
        ): Intent {
            val bundle = Bundle()
            bundle.putString("email", email)
            bundle.putString("international_mobile", internationalMobile)
            bundle.putString("password", password)
            bundle.putSerializable("type", signUpType)
            bundle.putString("referral_code", referralCode)
            val intent = Intent(context, SignUpDetailsActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
