/*
 * Shows the signed-in user's profile (image, full name, mobile, email, gender, birth date) and
 * lets the user change the image, gender and birth date in place. The other fields open
 * EditMyProfileActivity. Each editable field has its own view model, and the activity observes it
 * through a callback set made of a success handler, a loading handler and several error handlers.
 * Those handlers switch a per-field status icon, arrow and progress bar, and set a per-field error
 * flag and message that a later tap on the icon uses to offer a retry. The whole profile is
 * reloaded on every onResume, and field values are kept in member variables between loads.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.presentation

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import net.brisator.toolidependency.base.presentation.livedata.observe
import kotlinx.android.synthetic.main.activity_my_profile.*
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.base.presentation.view.dialog.ChooseImageDialog
import net.brisator.tooliprime.base.presentation.view.dialog.GenderDialog
import net.brisator.tooliprime.base.presentation.view.dialog.PromoDialog
import net.brisator.tooliprime.activityutils.captureImageToCache as captureImage
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.pickImageFromGallery as pickImage
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.startImageCrop
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.getSizeInMb
import net.brisator.toolidependency.core.text.parseDate
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.core.text.remove
import net.brisator.toolidependency.usermanagement.mediaupload.data.response.MediaUploadResponse
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult
import net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel.BirthDateViewModel
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import net.brisator.toolidependency.usermanagement.profile.gender.viewmodel.GenderViewModel
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import net.brisator.toolidependency.usermanagement.profile.profileimage.presentation.ProfileImageViewModel
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel

/**
 * Acts as the listener for three dialogs. ChooseImageDialog reports camera or gallery,
 * GenderDialog reports male or female, and PromoDialog reports the promo choice. Each callback
 * arrives through the matching override below.
 */
class MyProfileActivity : LocalizedActivity(), ChooseImageDialog.ChooseImageListener,
    GenderDialog.GenderListener, PromoDialog.PromoListener {

    /**
     * Injected factories, one per view model. They must be set before the first access to the lazy
     * view models below, and that first access happens in onCreate through the observe calls.
     */
    @Inject
    lateinit var viewProfileViewModelFactory: ViewModelFactory<ProfileViewModel>

    @Inject
    lateinit var genderViewModelFactory: ViewModelFactory<GenderViewModel>

    @Inject
    lateinit var birthDateViewModelFactory: ViewModelFactory<BirthDateViewModel>

    @Inject
    lateinit var imageViewModelFactory: ViewModelFactory<ProfileImageViewModel>

    @Inject
    lateinit var mediaViewModelFactory: ViewModelFactory<MediaUploadViewModel>

    /**
     * Created on first access and scoped to this activity through ViewModelProvider. Later
     * accesses return the same instance, so observers and update calls all talk to one model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewProfileViewModelFactory).get(ProfileViewModel::class.java)
    }

    private val genderViewModel by lazy {
        ViewModelProvider(this, genderViewModelFactory).get(GenderViewModel::class.java)
    }

    private val birthDateViewModel by lazy {
        ViewModelProvider(this, birthDateViewModelFactory).get(BirthDateViewModel::class.java)
    }

    private val profileImageViewModel by lazy {
        ViewModelProvider(this, imageViewModelFactory).get(ProfileImageViewModel::class.java)
    }

    private val mediaViewModel by lazy {
        ViewModelProvider(this, mediaViewModelFactory).get(MediaUploadViewModel::class.java)
    }

    /**
     * Built lazily and added to parentLayout by addErrorView. The profile observer drives its
     * loading state.
     */
    private val errorLoadingView by lazy { ErrorLoadingView(this) }
    private var snackbar: Snackbar? = null
    private var promoDialog: PromoDialog? = null
    /**
     * Holds the last known birth date. After a load it is the server value; after a pick it is
     * "year-month-day". The date picker compares a new pick against it so that picking the current
     * date sends no update.
     */
    private var currentBirthDate = ""
    /**
     * Assigned by setDatePicker, which setupToolbar calls before any click listener that shows the
     * dialog is installed. bindBirthDate replaces it with a dialog preset to the loaded date.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * When set, the per-field error flags below make a tap on that field's status icon open a
     * retry dialog. The matching message fields hold the text shown in that dialog.
     */
    private var isBirthDateError = false
    private var isGenderError = false
    private var isImageError = false
    /**
     * Stays true for five seconds after a successful image update. During that window a tap on the
     * camera icon does nothing.
     */
    private var isImageUploadSuccess = false
    private var isPermissionRequested = false
    private var isNoProfileImage = true
    /**
     * Localized label of the gender the server last confirmed. It is compared with a new choice to
     * skip redundant updates, and written back to the text view when an update fails.
     */
    private var genderText = ""
    /**
     * Localized label of the gender the user just picked. It is non-null from the first pick on,
     * which observeGender relies on.
     */
    private var selectedGenderText: String? = null
    /**
     * Path of the last cropped image. The image retry button uploads it again.
     */
    private var cropImagePath: String? = null
    private var birthDateErrorMessage = ""
    private var genderErrorMessage = ""
    private var imageErrorMessage = ""
    /**
     * These values come from the last profile load. They are overwritten only when the matching
     * item arrives, so a missing item keeps its earlier value.
     */
    private var profileImageUrl: String? = null
    private var mobileValue: String? = null
    private var emailValue: String? = null
    private var genderValue: String? = null
    private var birthDateValue: String? = null
    private var fullNameValue: String? = null
    /**
     * Controls whether the next profile load draws the server image. handleCropResult clears it so
     * a reload does not replace the local preview of a freshly cropped image.
     */
    private var shouldLoadImage: Boolean = true

    /**
     * Sets up the views first and registers observers before onResume triggers the first
     * loadProfile. The gender and birth date observers are registered later, right after each
     * update request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        setupToolbar()
        shouldLoadImage = true
        observeProfileItems()
        observeMedia()
        observeProfileImage()
    }

    /**
     * Besides the toolbar, adds the error view, creates the default date picker and wires clicks.
     * The picker must exist before setupClickListeners lets the date row call show().
     */
    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        addErrorView()
        // Zero year and month make setDatePicker preset the dialog to today's date until a birth
        // date is loaded.
        setDatePicker(0, 0, 0)
        setupClickListeners()
    }

    /**
     * The email, mobile and full-name rows open EditMyProfileActivity with a fragment tag and an
     * AccountType. Gender, birth date and image are edited here.
     */
    private fun setupClickListeners() {
        dateOfBirthLayout.setOnClickListener { datePickerDialog.show() }
        genderLayout.setOnClickListener { showGenderSheet() }
        emailLayout.setOnClickListener {
            startActivity(EditMyProfileActivity.newIntent(this, "email_fragment", AccountType.EMAIL))
        }
        mobileLayout.setOnClickListener {
            startActivity(EditMyProfileActivity.newIntent(this, "mobile_fragment", AccountType.MOBILE))
        }
        fullNameLayout.setOnClickListener {
            startActivity(
                EditMyProfileActivity.newIntent(
                    this,
                    "full_name_fragment",
                    AccountType.UNKNOWN
                )
            )
        }
        profileImage.setOnClickListener { pickProfileImage() }
        // The status icons respond only while their field is in error; the dialogs check the flag
        // first.
        imgMyProfileBirthDateChangeStatus.setOnClickListener {
            showBirthDateErrorDialog()
        }
        imgMyProfileGenderChangeStatus.setOnClickListener {
            showGenderErrorDialog()
        }
        captureImageIcon.setOnClickListener {
            onImageClicked()
        }
    }

    private fun addErrorView() = parentLayout.addView(errorLoadingView)

    /**
     * The retry button just reopens the picker, so a retried date goes through the normal date-set
     * listener and its same-date check.
     */
    private fun showBirthDateErrorDialog() {
        if (isBirthDateError) {
            AlertDialogs.showConfirmDialog(
                this,
                birthDateErrorMessage,
                getString(R.string.all_btn_title_retry),
                getString(R.string.all_cancel),
                {
                    datePickerDialog.show()
                },
                null
            )
        }
    }

    private fun showGenderErrorDialog() {
        if (isGenderError) {
            AlertDialogs.showConfirmDialog(
                this,
                genderErrorMessage,
                getString(R.string.all_btn_title_retry),
                getString(R.string.all_cancel),
                {
                    dismissSnackbar()
                    // Maps the pending label back to its enum and sends it again. If the label is
                    // unknown no request is sent, but the observer is still registered.
                    selectedGenderText?.toGenderOption()?.let {
                        genderViewModel.updateGender(it.name)
                    }
                    observeGender()
                },
                null
            )
        }
    }

    /**
     * When the image is in error, this offers retry (upload the last crop again), cancel, or pick
     * a new image. With no error it starts a new pick. During the success window it ignores the
     * tap.
     */
    private fun onImageClicked() {
        if (isImageError) {
            AlertDialogs.showThreeButtonDialog(
                this,
                imageErrorMessage,
                getString(R.string.all_btn_title_retry),
                getString(R.string.all_cancel_btn_title),
                getString(R.string.profile_screen_upload_new_pic_btn_title),
                {
                    // The upload goes back through validateAndUploadImage, so the size and network
                    // checks run again. If nothing was ever cropped the path is null and nothing
                    // happens.
                    cropImagePath?.let { path -> validateAndUploadImage(path) }
                },
                null,
                { pickProfileImage() }
            )
        } else if (!isImageUploadSuccess) {
            pickProfileImage()
        }
    }

    /**
     * Copies each item into its field by type and ignores unknown types. It then binds all fields
     * at once, draws the image if allowed, and clears the permission flag.
     */
    private fun handleProfileItems(items: List<ProfileItemUI>) {
        for (item in items) {
            when (item.type) {
                ProfileItemType.IMAGE -> {
                    profileImageUrl = item.value
                    // Only moves the flag to false. An empty or missing image URL leaves it as it
                    // was.
                    if (!profileImageUrl.isNullOrEmpty()) isNoProfileImage = false
                }

                ProfileItemType.FULLNAME -> fullNameValue = item.value
                ProfileItemType.MOBILE -> {
                    mobileValue = item.value
                    // Sets the verified flags declared near the end of the class. They are read
                    // only when the fields are bound.
                    isMobileVerified = item.isVerified
                }

                ProfileItemType.EMAIL -> {
                    emailValue = item.value
                    isEmailVerified = item.isVerified
                }

                ProfileItemType.GENDER -> {
                    genderValue = item.value
                    // Only "male" and "female" (any case) change genderText; any other value
                    // leaves the previous label in place.
                    if (genderValue.equals("male", ignoreCase = true)) {
                        genderText = getString(R.string.profile_screen_gender_option_male)
                    } else if (genderValue.equals("female", ignoreCase = true)) {
                        genderText = getString(R.string.profile_screen_gender_option_female)
                    }
                }

                ProfileItemType.BIRTHDATE -> {
                    birthDateValue = item.value
                    // A BIRTHDATE item must carry a non-null value, because the not-null assertion
                    // throws on null.
                    currentBirthDate = item.value!!
                }

                else -> {}
            }

        }

        // Passes the accumulated fields, so a type absent from this list still binds the value
        // kept from an earlier load.
        bindProfileFields(
            fullNameValue,
            mobileValue,
            isMobileVerified,
            emailValue,
            isEmailVerified,
            genderValue,
            birthDateValue
        )
        // After a local crop this is false, so the server URL is stored but not drawn, and the
        // cropped preview stays on screen.
        if (shouldLoadImage) loadProfileImage(profileImageUrl)
        // Cleared here, while requestStoragePermission sets it to true in its result callback. The
        // permission result and this reload can come in either order.
        isPermissionRequested = false
    }

    /**
     * Null values are skipped here and empty strings inside each binder. Either way the
     * placeholder text set by resetFields stays visible.
     */
    private fun bindProfileFields(
        fullName: String?,
        mobile: String?,
        isMobileVerified: Boolean,
        email: String?,
        isEmailVerified: Boolean,
        gender: String?,
        birthDate: String?
    ) {
        fullName?.let { bindFullName(it) }
        mobile?.let { bindMobile(it, isMobileVerified) }
        email?.let { bindEmail(it, isEmailVerified) }
        gender?.let { bindGender(it) }
        birthDate?.let { bindBirthDate(it) }
    }

    private fun bindFullName(value: String) {
        if (value.isNotEmpty()) {
            // Puts the value through a "%s" format, which yields the same text as the value.
            fullName.text = String.format("%s", value)
        }
    }

    private fun bindMobile(value: String, isMobileVerified: Boolean) {
        if (value.isNotEmpty()) {
            // Exactly one of the verified and unverified labels is shown. The unverified label
            // opens the verification screen for that account type.
            tvMyProfileMobileStatusVerified.setVisible(isMobileVerified)
            mobile.text = value
            tvMyProfileMobileStatusUnverified.setVisible(!isMobileVerified)
            tvMyProfileMobileStatusUnverified.setOnClickListener {
                startActivity(
                    EditMyProfileActivity.newIntent(
                        this,
                        "verification_fragment",
                        AccountType.MOBILE
                    )
                )
            }
        }
    }

    private fun bindEmail(value: String, isEmailVerified: Boolean) {
        if (value.isNotEmpty()) {
            tvMyProfileEmailStatusVerified.setVisible(isEmailVerified)
            email.text = value
            tvMyProfileEmailStatusUnverified.setVisible(!isEmailVerified)
            tvMyProfileEmailStatusUnverified.setOnClickListener {
                startActivity(
                    EditMyProfileActivity.newIntent(
                        this,
                        "verification_fragment", AccountType.EMAIL
                    )
                )
            }
        }
    }

    private fun bindGender(value: String) {
        if (value.isNotEmpty()) {
            // Unlike handleProfileItems, this updates only the text view. Values other than male
            // or female leave the placeholder.
            if (value.equals("male", ignoreCase = true)) {
                genderTxt.text = getString(R.string.profile_screen_gender_option_male)
            } else if (value.equals("female", ignoreCase = true)) {
                genderTxt.text = getString(R.string.profile_screen_gender_option_female)
            }
        }
    }

    /**
     * Parses the ISO value in UTC and reads its fields from a UTC calendar. For example, 5 March
     * 1990 gives YEAR 1990, MONTH 2 and DAY 5, and the picker is rebuilt with month 3.
     */
    private fun bindBirthDate(value: String) {
        if (value.isNotEmpty()) {
            val date = Calendar.getInstance(TimeZone.getTimeZone(DatePatterns.utcZone))
            date.time = value.parseDate(this, DatePatterns.isoDate, DatePatterns.utcZone)
            // Month is passed 1-based here because setDatePicker subtracts one and treats month 0
            // as "no date".
            setDatePicker(
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)
            )
            // The text shows the date in the short day-month-year pattern, while the picker uses
            // the parsed numeric fields.
            dateOfBirthTxt.text = value.reformatDate(
                this,
                DatePatterns.isoDate,
                DatePatterns.shortDayMonthYear
            )
        }
    }

    /**
     * A URL without "http" is treated as a relative path and prefixed with the media base URL. For
     * example, "avatars/a.jpg" becomes base + "avatars/a.jpg". Since the check looks for "http"
     * anywhere, https URLs pass through unchanged.
     */
    private fun loadProfileImage(value: String?) {
        if (!value.isNullOrEmpty()) {
            var url = value
            if (!url.contains("http")) url =
                    Environment.environment.getMiddlewareMediaBaseURL() + "" + url
            // Glide loads the image asynchronously, cropped to a circle, showing the placeholder
            // drawable until it arrives.
            Glide.with(this).load(url).apply(RequestOptions().circleCrop())
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_profile_pic_placeholder)
                )
                .into(profileImage)
            // A loaded image swaps the camera icon for the edit icon and clears any earlier image
            // error. bringToFront keeps the icon drawn above the overlapping image.
            captureImageIcon.setImageResource(R.drawable.ic_profile_pic_edit)
            captureImageIcon.bringToFront()
            isNoProfileImage = false
            isImageError = false
        }
    }

    /**
     * The observe extension takes callbacks in a fixed order: the data, the loading state, then
     * one callback per error kind. Here every error becomes a snackbar, and one error kind uses
     * its own message when it has one.
     */
    private fun observeProfileItems() {
        viewModel.connectivitySubject.observe(this, Observer {
            handleProfileItems(it)
        }, Observer {
            errorLoadingView.setLoading(it)
        }, Observer { showSnackbar(getString(R.string.all_error_title_call_support)) },
            Observer { showSnackbar(getString(R.string.all_error_msg_server_down)) },
            Observer { showSnackbar(getString(R.string.all_error_msg_no_internet_connection)) },
            Observer {
                if (!it.message.isNullOrEmpty()) showSnackbar(it.message!!)
                else showSnackbar(getString(R.string.all_unexpexted_error))
            },
            Observer { showSnackbar(getString(R.string.all_error_msg_server_down)) },
            Observer { showSnackbar(getString(R.string.all_error_msg_time_out)) },
            Observer { showSnackbar(getString(R.string.all_error_title_call_support)) })
    }

    /**
     * Registered right after each birth date update request. Every error kind ends in
     * showBirthDateError, and several prefer the error's own message over the fallback string.
     */
    private fun observeBirthDate() {
        birthDateViewModel.birthDateResponse.observe(this,
            { handleBirthDateResult(it) },
            {
                setBirthDateLoading(it)
            },
            {
                if (!it.message.isNullOrEmpty()) showBirthDateError(it.message!!)
                else showBirthDateError(getString(R.string.all_error_title_call_support))
            },
            {
                if (!it.message.isNullOrEmpty()) showBirthDateError(it.message!!)
                else showBirthDateError(getString(R.string.all_error_msg_server_down))
            },
            {
                showBirthDateError(getString(R.string.all_error_msg_no_internet_connection))
            },
            {
                if (!it.message.isNullOrEmpty()) showBirthDateError(it.message!!)
                else showBirthDateError(getString(R.string.all_unexpexted_error))
            },
            {
                showBirthDateError(getString(R.string.all_error_msg_server_down))
            },
            {
                showBirthDateError(getString(R.string.all_error_msg_time_out))
            },
            {
                if (!it.message.isNullOrEmpty()) showBirthDateError(it.message!!)
                else showBirthDateError(getString(R.string.all_error_title_call_support))
            }
        )
    }

    /**
     * Both value callbacks assert selectedGenderText is non-null. Every caller sets it, or relies
     * on an earlier pick, before calling this.
     */
    private fun observeGender() {
        genderViewModel.connectedSubject.observe(
            this, { handleGenderResult(it, selectedGenderText!!) },
            { isLoading -> setGenderLoading(isLoading, selectedGenderText!!) },
            { showGenderError(getString(R.string.all_error_title_call_support)) },
            { showGenderError(getString(R.string.all_error_msg_server_down)) },
            { showGenderError(getString(R.string.all_error_msg_no_internet_connection)) },
            {
                if (!it.message.isNullOrEmpty()) showGenderError(it.message!!)
                else showGenderError(getString(R.string.all_unexpexted_error))
            },
            { showGenderError(getString(R.string.all_error_msg_server_down)) },
            { showGenderError(getString(R.string.all_error_msg_time_out)) },
            { showGenderError(getString(R.string.all_error_title_call_support)) }
        )
    }

    /**
     * First stage of an image change: the file upload. Its success handler starts the second stage
     * in profileImageViewModel.
     */
    private fun observeMedia() {
        mediaViewModel.connectivitySubject.observe(this,
            { handleMediaUpload(it) },
            { setImageLoading(it) },
            { showImageError(getString(R.string.all_error_title_call_support)) },
            { showImageError(getString(R.string.all_error_msg_server_down)) },
            { showImageError(getString(R.string.all_error_msg_no_internet_connection)) },
            {
                if (!it.message.isNullOrEmpty()) showImageError(it.message!!)
                else showImageError(getString(R.string.all_error_msg_server_down))
            },
            { showImageError(getString(R.string.all_error_msg_server_down)) },
            { showImageError(getString(R.string.all_error_msg_time_out)) },
            { showImageError(getString(R.string.all_error_title_call_support)) }
        )
    }

    /**
     * Second stage: storing the uploaded URL on the profile. It shares setImageLoading and
     * showImageError with the upload stage, so the one camera icon reflects whichever stage is
     * active.
     */
    private fun observeProfileImage() = profileImageViewModel.connectivitySubject.observe(
        this, { handleProfileImageResponse(it) }, { setImageLoading(it) },
        { showImageError(getString(R.string.all_error_title_call_support)) },
        { showImageError(getString(R.string.all_error_msg_server_down)) },
        { showImageError(getString(R.string.all_error_msg_no_internet_connection)) },
        {
            if (!it.message.isNullOrEmpty()) showImageError(it.message!!)
            else showImageError(getString(R.string.all_unexpexted_error))
        },
        { showImageError(getString(R.string.all_error_msg_server_down)) },
        { showImageError(getString(R.string.all_error_msg_time_out)) },
        { showImageError(getString(R.string.all_error_title_call_support)) }
    )

    /**
     * When the status matches the compared value, the first branch shows the success icon for 1.5
     * seconds and then restores the arrow. Otherwise the field goes into error with the generic
     * support message.
     */
    private fun handleBirthDateResult(response: BirthDateResult) {
        if (response.status.equals("", ignoreCase = true)) {
            isBirthDateError = false
            imgMyProfileBirthDateChangeStatus.setImageResource(R.drawable.ic_success_small)
            imgMyProfileBirthDateChangeStatus.postDelayed({
                    resetBirthDateIcons()
            }, 1500)
            birthDateValue = "birthDate"
        } else {
            isBirthDateError = true
            birthDateErrorMessage = getString(R.string.all_error_title_call_support)
            imgMyProfileBirthDateArrow.visibility = View.INVISIBLE
            imgMyProfileBirthDateChangeStatus.visibility = View.VISIBLE
            imgMyProfileBirthDateChangeStatus.setImageResource(R.drawable.ic_error_small)
        }
    }

    private fun resetBirthDateIcons() {
        imgMyProfileBirthDateChangeStatus.visibility = View.INVISIBLE
        imgMyProfileBirthDateArrow.visibility = View.VISIBLE
    }

    /**
     * Loading hides both icons and shows the spinner. When it ends, both icons come back, and the
     * result handler then decides which one stays.
     */
    private fun setBirthDateLoading(isLoading: Boolean) {
        if (isLoading) {
            prgMyProfileBirthDateBar.setVisible(true)
            imgMyProfileBirthDateChangeStatus.setVisible(false)
            imgMyProfileBirthDateArrow.setVisible(false)
        } else {
            prgMyProfileBirthDateBar.setVisible(false)
            imgMyProfileBirthDateChangeStatus.setVisible(true)
            imgMyProfileBirthDateArrow.setVisible(true)
        }
    }

    /**
     * value is the pending label. On success it becomes genderText, so the next pick compares
     * against it. On failure the previous label is put back on screen and the error icon shown.
     */
    private fun handleGenderResult(response: GenderResponse, value: String) {
        if (response.status.equals("", ignoreCase = true)) {
            isGenderError = false
            imgMyProfileGenderChangeStatus.setImageResource(R.drawable.ic_success_small)
            genderTxt.text = value
            genderText = value
            imgMyProfileGenderChangeStatus.postDelayed({ resetGenderIcons() }, 1500)
            genderValue = "gender"
        } else {
            isGenderError = true
            genderErrorMessage = getString(R.string.all_error_title_call_support)
            imgMyProfileGenderArrow.visibility = View.INVISIBLE
            imgMyProfileGenderChangeStatus.visibility = View.VISIBLE
            imgMyProfileGenderChangeStatus.setImageResource(R.drawable.ic_error_small)
            genderTxt.text = genderText
        }
    }

    private fun resetGenderIcons() {
        imgMyProfileGenderChangeStatus.visibility = View.INVISIBLE
        imgMyProfileGenderArrow.visibility = View.VISIBLE
    }

    /**
     * Shows the chosen label while the request runs. A failure then restores genderText.
     */
    private fun setGenderLoading(isLoading: Boolean, value: String) {
        if (isLoading) {
            prgMyProfileGenderBar.setVisible(true)
            imgMyProfileGenderChangeStatus.setVisible(false)
            imgMyProfileGenderArrow.setVisible(false)
            genderTxt.text = value
        } else {
            prgMyProfileGenderBar.setVisible(false)
            imgMyProfileGenderChangeStatus.setVisible(true)
            imgMyProfileGenderArrow.setVisible(true)
        }
    }

    /**
     * On success, passes the uploaded file's URL to profileImageViewModel. Otherwise it shows the
     * generic image error without touching the profile.
     */
    private fun handleMediaUpload(response: MediaUploadResponse) {
        if (response.status.equals("", ignoreCase = true)) {
            profileImageViewModel.updateProfileImage(response.result.url)
            isNoProfileImage = false
        } else {
            showImageError(getString(R.string.all_error_title_call_support))
        }
    }

    /**
     * Shows the success icon for five seconds and blocks new picks in the meantime. A status that
     * does not match leaves the icon as it is.
     */
    private fun handleProfileImageResponse(response: ProfileImageResponse) {
        if (response.status.equals("", ignoreCase = true)) {
            captureImageIcon.setImageResource(R.drawable.ic_pic_success)
            captureImageIcon.bringToFront()
            // Runs on the main looper of the creating thread. The reset is scheduled even if the
            // activity closes within the five seconds.
            Handler().postDelayed({ resetProfileImage() }, 5000)
            isImageUploadSuccess = true
            isImageError = false;
            profileImageUrl = "image"
        }
    }

    /**
     * The null check skips the reset if the view lookup returns null. In that case the success
     * flag stays set.
     */
    private fun resetProfileImage() {
        captureImageIcon?.let {
            it.setImageResource(R.drawable.ic_profile_pic_edit)
            isImageUploadSuccess = false
        }
    }

    /**
     * Sets the failure icon and stores the message for the retry dialog that onImageClicked opens.
     */
    private fun showImageError(message: String) {
        captureImageIcon.setImageResource(R.drawable.image_load_fail)
        captureImageIcon.bringToFront()
        isImageError = true
        imageErrorMessage = message
        showSnackbar(message)
    }

    /**
     * Restores the last confirmed gender label before showing the error icon, so the text never
     * keeps an unconfirmed choice.
     */
    private fun showGenderError(message: String) {
        showSnackbar(message)
        genderTxt.text = genderText
        isGenderError = true
        genderErrorMessage = message
        imgMyProfileGenderArrow.visibility = View.INVISIBLE
        imgMyProfileGenderChangeStatus.visibility = View.VISIBLE
        imgMyProfileGenderChangeStatus.setImageResource(R.drawable.ic_error_small)
    }

    /**
     * Unlike the gender path, this does not revert dateOfBirthTxt, so the picked date stays
     * displayed after a failure.
     */
    private fun showBirthDateError(message: String) {
        showSnackbar(message)
        isBirthDateError = true
        birthDateErrorMessage = message
        imgMyProfileBirthDateArrow.visibility = View.INVISIBLE
        imgMyProfileBirthDateChangeStatus.visibility = View.VISIBLE
        imgMyProfileBirthDateChangeStatus.setImageResource(R.drawable.ic_error_small)
    }

    /**
     * Expects a 1-based month, with zero year or month meaning "no date". Each call replaces the
     * stored dialog, and the listener it builds formats the label and sends the update.
     */
    private fun setDatePicker(year: Int, month: Int, day: Int) {
        // DatePickerDialog reports a 0-based month, from 0 for January to 11 for December.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, dayOfMonth: Int ->
                dismissSnackbar()
                val monthNames = arrayOf(
                    "", "", "",
                    "", "", "",
                    "", "", "",
                    "", "", ""
                )
                val arabicMonthNames = arrayOf(
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "", ""
                )
                // The 0-based month indexes the 12-entry arrays directly. The default locale's
                // language picks the array.
                val monthName =
                    if (Locale.getDefault().language == Language.ar.name) arabicMonthNames[month] else monthNames[month]
                var longDate = StringBuffer()
                    .append(dayOfMonth.toString())
                    .append(" $monthName")
                    .append(" $year").toString()

                if (Locale.getDefault().language == Language.ar.name) {
                    longDate = longDate.replace("0", "")
                    longDate = longDate.replace("1", "")
                    longDate = longDate.replace("2", "")
                    longDate = longDate.replace("3", "")
                    longDate = longDate.replace("4", "")
                    longDate = longDate.replace("5", "")
                    longDate = longDate.replace("6", "")
                    longDate = longDate.replace("7", "")
                    longDate = longDate.replace("8", "")
                    longDate = longDate.replace("9", "")
                }
                dateOfBirthTxt.text = longDate
                // The server value is year-(month+1)-day without zero padding. A pick of 5 March
                // 1990 arrives as month 2 and becomes "1990-3-5".
                val serverDateFormat = StringBuffer()
                serverDateFormat.append(year.toString())
                serverDateFormat.append("-${month + 1}")
                serverDateFormat.append("-$dayOfMonth")
                // Sends an update only when the pick differs from the last known date. The
                // observer is registered after the request and currentBirthDate is advanced at
                // once, before the server answers.
                if (!isSameDate(currentBirthDate, serverDateFormat.toString())) {
                    birthDateViewModel.updateBirthDate(
                        BirthDateParams(
                            birthDate = serverDateFormat.toString()
                        )
                    )
                    observeBirthDate()
                    currentBirthDate = serverDateFormat.toString()
                }
            }

        // Zero year or month presets today's date. Otherwise the 1-based month is turned back into
        // the 0-based month the dialog expects.
        if (year == 0 || month == 0) {
            val cal = Calendar.getInstance()
            val ageYear = cal.get(Calendar.YEAR)
            val ageMonth = cal.get(Calendar.MONTH)
            val ageDay = cal.get(Calendar.DAY_OF_MONTH)
            datePickerDialog = DatePickerDialog(
                this, R.style.MyDatePickerStyle, dateSetListener, ageYear,
                ageMonth, ageDay
            )
        } else datePickerDialog = DatePickerDialog(
            this@MyProfileActivity, R.style.MyDatePickerStyle, dateSetListener,
            year, month - 1, day
        )
        datePickerDialog.setTitle(" ")
    }

    /**
     * Compares the year, month and day parts as integers, so zero padding does not matter.
     * "1990-03-05" and "1990-3-5" both give 1990, 3, 5 and are equal.
     */
    private fun isSameDate(date1: String, date2: String): Boolean {
        date1.remove(" ")
        date2.remove(" ")
        val date1List = date1.split("-")
        val date2List = date2.split("-")
        // Any string that does not split into exactly three parts counts as a different date, so
        // the update is sent.
        if (date1List.size == 3 && date2List.size == 3) {
            val date1Year = date1List[0].toInt()
            val date1Month = date1List[1].toInt()
            val date1Day = date1List[2].toInt()
            val date2Year = date2List[0].toInt()
            val date2Month = date2List[1].toInt()
            val date2Day = date2List[2].toInt()
            return date1Year == date2Year && date1Month == date2Month && date1Day == date2Day
        }
        return false
    }

    private fun showGenderSheet() = GenderDialog().show(supportFragmentManager, "BottomSheet")

    /**
     * Skips the request if the confirmed label already maps to MALE. A label that maps to nothing
     * (null) never equals MALE, so the update goes ahead.
     */
    override fun onMaleSelected() {
        if (genderText.toGenderOption() != GenderOption.MALE) {
            dismissSnackbar()
            selectedGenderText = getString(R.string.profile_screen_gender_option_male)
            genderViewModel.updateGender(GenderOption.MALE.name)
            observeGender()
        }
    }

    override fun onFemaleSelected() {
        if (genderText.toGenderOption() != GenderOption.FEMALE) {
            dismissSnackbar()
            selectedGenderText = getString(R.string.profile_screen_gender_option_female)
            genderViewModel.updateGender(GenderOption.FEMALE.name)
            observeGender()
        }
    }

    /**
     * Maps a localized label back to the enum by comparing it with the current locale's strings,
     * and returns null for anything else. This works only while genderText holds labels from these
     * same string resources.
     */
    private fun String.toGenderOption(): GenderOption? {
        return when (this) {
            getString(R.string.profile_screen_gender_option_female) -> GenderOption.FEMALE
            getString(R.string.profile_screen_gender_option_male) -> GenderOption.MALE
            else -> null
        }
    }

    /**
     * Keeps the latest snackbar so dismissSnackbar can close it before a new update starts. Each
     * call replaces the stored reference.
     */
    fun showSnackbar(message: String) {
        snackbar = showDismissableSnackbar(
            linMyProfileContainer,
            message
        )
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    private fun pickProfileImage() {
        requestStoragePermission()
    }

    /**
     * The chooser opens only when permission is granted. A denial sets the flag and shows nothing.
     */
    private fun requestStoragePermission() {
        RxPermissions(this)
            .request(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { granted ->
                isPermissionRequested = true
                if (granted) {
                    showImageSourceDialog()
                }
            }
    }

    private fun showImageSourceDialog() {
        val chooseImageDialog = ChooseImageDialog()
        chooseImageDialog.show(supportFragmentManager, "BottomSheet")
    }

    /**
     * Chooser callbacks. Their request codes, 1 for gallery and 2 for camera, must match the
     * branches in onActivityResult.
     */
    override fun onCaptureChosen() = captureImageFromCamera()

    override fun onGalleryChosen() = pickImageFromGallery()

    /**
     * A launch failure is caught and becomes the generic support snackbar.
     */
    private fun pickImageFromGallery() {
        try {
            // request code 1: gallery pick
            pickImage(this, 1)
        } catch (e: Exception) {
            showSnackbar(getString(R.string.all_error_title_call_support))
        }
    }

    private fun captureImageFromCamera() {
        try {
            // request code 2: camera capture
            captureImage(this, 2, "")
        } catch (e: Exception) {
            showSnackbar(getString(R.string.all_error_title_call_support))
            if (promoDialog != null) promoDialog!!.dismiss()
        }

    }

    /**
     * Only OK and crop-error results are handled; a cancelled pick or capture falls through and
     * does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        try {
                            // If data is null the assertion throws inside the try block, so the
                            // user sees the support snackbar instead of a crash.
                            val imageUri = data!!.data
                            if (imageUri != null) {
                                startImageCrop(this, imageUri)
                            }
                        } catch (e: Exception) {
                            showSnackbar(getString(R.string.all_error_title_call_support))
                            if (promoDialog != null) promoDialog!!.dismiss()
                        }

                    }

                    2 -> {
                        try {
                            // Builds a file URI inside the app cache and passes it to the crop
                            // screen.
                            val file = File(cacheDir, "")
                            val uri = Uri.fromFile(file)
                            startImageCrop(this, uri!!)
                        } catch (e: Exception) {
                            showSnackbar(getString(R.string.all_error_title_call_support))
                            if (promoDialog != null) promoDialog!!.dismiss()
                        }

                    }

                    // A successful crop returns with UCrop.REQUEST_CROP, and its data intent must
                    // be non-null.
                    UCrop.REQUEST_CROP -> handleCropResult(data!!)
                }
            }

            UCrop.RESULT_ERROR -> handleCropError(data!!)
        }
    }

    /**
     * Draws the cropped file at once and starts the upload. Clearing shouldLoadImage stops the
     * onResume reload that follows this result from drawing the older server image.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            shouldLoadImage = false
            Glide.with(this).load(resultUri).apply(RequestOptions().circleCrop())
                .apply(RequestOptions().placeholder(0))
                .into(profileImage)
            resultUri.path?.let { validateAndUploadImage(it) }
            // Saved only after the upload has started. An empty path leaves it null, which turns
            // the retry button into a no-op.
            cropImagePath = resultUri.path
        }
    }

    /**
     * Shows the crop library's own message if it has one, then always puts the image field into
     * the general upload-failure error.
     */
    private fun handleCropError(result: Intent) {
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            showSnackbar(cropError.message!!)
        }
        captureImageIcon.setImageResource(R.drawable.image_load_fail)
        captureImageIcon.bringToFront()
        isImageError = true
        imageErrorMessage = getString(R.string.image_field_error_msg_upload_failed_general)
        showSnackbar(getString(R.string.image_field_error_msg_upload_failed_general))
    }

    /**
     * The size limit is a strict greater-than. A 1.4 MB file is rejected while exactly 1 MB is
     * uploaded. Offline or oversized files never reach the view model; they only set the error
     * icon and message.
     */
    private fun validateAndUploadImage(path: String) {
        if (path.getSizeInMb() > 1) {
            captureImageIcon.setImageResource(R.drawable.image_load_fail)
            captureImageIcon.bringToFront()
            isImageError = true
            imageErrorMessage = getString(R.string.image_field_error_msg_invalid_size_1M)
            showSnackbar(getString(R.string.image_field_error_msg_invalid_size_1M))
        } else if (isNetworkAvailable(this)) mediaViewModel.upload(path)
        else {
            captureImageIcon.setImageResource(R.drawable.image_load_fail)
            captureImageIcon.bringToFront()
            isImageError = true
            imageErrorMessage = getString(R.string.all_error_msg_no_internet_connection)
            showSnackbar(getString(R.string.all_error_msg_no_internet_connection))
        }
    }

    /**
     * Shows the spinner in place of the camera icon. The safe calls skip views that are not found.
     */
    private fun setImageLoading(isLoading: Boolean) {
        if (isLoading) {
            captureImageIcon?.setVisible(false)
            progressBarPic?.setVisible(true)
        } else {
            captureImageIcon?.setVisible(true)
            progressBarPic?.setVisible(false)
        }
    }

    /**
     * Set in handleProfileItems and passed to bindProfileFields to toggle the verified and
     * unverified labels.
     */
    private var isMobileVerified = false
    private var isEmailVerified = false

    /**
     * Shows the localized prefix, then a blank line, then promoMessage.
     */
    override fun onPromoApplied() {
        AlertDialogs.showMessage(
            this,
            "${resources.getString(R.string.profile_promo_dialog_msg_you_have_to_complete_below_data)}\n\n$promoMessage",
            ""
        )
    }

    override fun onPromoDeclined() {
        promoEnabled = false
    }

    override fun onPromoDismissed() {
        promoDismissed = false
    }

    private var promoMessage = ""
    private var promoEnabled = true
    private var promoDismissed = false

    /**
     * createIntent is the entry point other screens use to open this activity; it needs no extras.
     */
    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, MyProfileActivity::class.java)
        }

        /**
         * The enum names are sent to GenderViewModel.updateGender as the gender values.
         */
        private enum class GenderOption {
            MALE, FEMALE
        }
    }

    /**
     * Reloads on every resume, including the return from EditMyProfileActivity, so changes made
     * there show up. resetFields runs first, so placeholders show until the load binds.
     */
    override fun onResume() {
        super.onResume()
        resetFields()
        viewModel.loadProfile()
    }

    /**
     * Clears only the gender and birth date error state and text. Image state and the stored field
     * values are kept.
     */
    private fun resetFields() {
        imgMyProfileGenderChangeStatus.visibility = View.INVISIBLE
        imgMyProfileGenderArrow.visibility = View.VISIBLE
        imgMyProfileBirthDateChangeStatus.visibility = View.INVISIBLE
        imgMyProfileBirthDateArrow.visibility = View.VISIBLE
        isBirthDateError = false
        birthDateErrorMessage = ""
        isGenderError = false
        genderErrorMessage = ""
        dateOfBirthTxt.text = getString(R.string.profile_screen_birthdate_add_msg)
        genderTxt.text = getString(R.string.profile_screen_gender_add_msg)
        dismissSnackbar()
    }

    /**
     * Tells EditMyProfileActivity which account the chosen fragment edits or verifies. UNKNOWN is
     * used for the full-name editor.
     */
    enum class AccountType {
        EMAIL, MOBILE, UNKNOWN
    }
}
