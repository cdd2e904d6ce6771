package net.brisator.tooliprime.usermanagement.profile.verification

import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.activityutils.hideKeyboardFromFragment
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkAvailableFromFragment
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.usermanagement.profile.addmobileinjection.EditMobileFragment
import net.brisator.tooliprime.usermanagement.profile.emailinjection.EditEmailFragment
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.core.text.isSixDigitCode
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.profile.verify.presentation.VerifyViewModel
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse
import java.util.Locale
import net.brisator.toolidependency.base.presentation.livedata.observe

class EditVerificationFragment : Fragment() {

    private var accountType: MyProfileActivity.AccountType? = null
    private var oldUserName: String? = null
    private var newUserName: String? = null
    private var isVerified: Boolean? = null
    private var forceVerification: Boolean? = null
    private var updatedUserName: String? = null

    @Inject
    lateinit var verificationViewModelFactory: ViewModelFactory<VerifyViewModel>

    @Inject
    lateinit var viewProfileViewModelFactory: ViewModelFactory<ProfileViewModel>

    /**
     * The factory is only read on first access, so this must not be touched before injection in
     * onCreate.
     */
    private val verificationViewModel: VerifyViewModel by lazy {
        ViewModelProvider(this, verificationViewModelFactory).get(
            VerifyViewModel::class.java
        )
    }

    private val viewProfileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this,
            viewProfileViewModelFactory
        ).get(
            ProfileViewModel::class.java
        )
    }

    /**
     * The value is resolved once. If no activity is attached on first access, it stays null and
     * loading is never shown.
     */
    private val errorLoadingView: ErrorLoadingView? by lazy {
        activity?.let {
            ErrorLoadingView(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so the factories behind the lazy view models are set
        // before loadProfile below first reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Get back arguments
        arguments?.let {
            // The cast is to a non-null type, so arguments without an account type make it throw.
            // Arguments must therefore come from newInstance.
            accountType =
                it.getSerializable(ARGS_KEY_ACCOUNT_TYPE) as MyProfileActivity.AccountType
            oldUserName = it.getString(ARGS_KEY_OLD_USER_NAME)
            newUserName = it.getString(ARGS_KEY_NEW_USER_NAME)
            // getBoolean returns false for a missing key, so absent flags read as "not verified"
            // and "not forced".
            isVerified = it.getBoolean(ARGS_KEY_IS_VERIFIED)
            forceVerification = it.getBoolean(
            ARGS_KEY_FORCE_VERIFICATION)
        }
        viewProfileViewModel.loadProfile()
        observeAccountViewModel()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater
            .inflate(
                R.layout.fragment_edit_mobile_or_email_verification,
                container, false
            )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addLoadingView()
        setupBackKeyListener()
        setupToolbar()

        // On click listener for edit btn to edit either of the fields email/mobile
        // based one the data in argument set from previous screen.
        view.findViewById<TextView>(R.id.tvUserName)
            .setOnClickListener { proceedToEditScreen() }

        // On click listener for verify btn, proceed to submit verification code
        view.findViewById<Button>(R.id.btnVerify)
            .setOnClickListener { submitVerificationCode() }

        // On click listener for resend code button to resend send verification code to mobile or email
        view.findViewById<TextView>(R.id.tvResendCode)
            .setOnClickListener { resendVerificationCode() }

        // On click listener for cancel btn to cancel this screen and confirm with user
        // by a dialog
        view.findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener { confirmCancel() }
    }

    /**
     * Setup toolbar with back button and its click listener, without title
     */
    private fun setupToolbar() {
        // Setup toolbar with arrow back icon
        val activity = requireActivity() as AppCompatActivity
        val toolbar = view
            ?.findViewById<Toolbar?>(R.id.toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar
            ?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar
            ?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar
            ?.setDisplayShowTitleEnabled(false)
        // The toolbar's up arrow shares the same cancel confirmation as the back key.
        toolbar!!
            .setNavigationOnClickListener { confirmCancel() }
    }

    private fun addLoadingView() {
        // The loading view is added to a container in the host activity's layout, so that activity
        // must provide flEditMyProfileLoadingView.
        requireActivity()
            .findViewById<FrameLayout>(R.id.flEditMyProfileLoadingView)
            .addView(errorLoadingView)
    }

    /**
     * Edit Email or Mobile number based on the type of account
     */
    private fun proceedToEditScreen() {
        val activity = requireActivity()
        hideKeyboardFromFragment(activity)
        if (this.accountType == MyProfileActivity.AccountType.EMAIL) {
            openEditEmail()
        } else if (this.accountType == MyProfileActivity.AccountType.MOBILE) {
            openEditMobile()
        }
    }

    /**
     * Submit verification code that user inputs in the en-text field either in mobile or email
     */
    private fun submitVerificationCode() {
        // Hide keyboard
        activity?.let { hideKeyboardFromFragment(it) }
        // Get verification code from the text input edit text and check if it is empty or not invalid
        // code with correct number of digits.
        val inputEditVerificationCode =
            requireView()
                .findViewById<TextInputEditText>(R.id.etVerificationCode)
                .text
                .toString()
        // The empty check comes first so an empty field gets its own message instead of the
        // invalid-code one.
        if (inputEditVerificationCode.isEmpty()) {
            showSnackbar(
                resources
                    .getString(R.string.verification_code_field_error_msg_empty)
            )
        } else if (!inputEditVerificationCode.isSixDigitCode()) {
            // Show invalid code message
            showSnackbar(
                getString(R.string.verification_code_field_error_msg_invalid)
            )
        } else {
            // Verify submitted user name (Mobile/Email) with verification code using its appropriate verify type (Email or Mobile)
            val activity = requireActivity()
            if (isNetworkAvailableFromFragment(activity)) {
                // With an UNKNOWN account type no verify request is sent, but the observers below
                // are still attached.
                if (accountType ==  MyProfileActivity.AccountType.EMAIL) {
                    verificationViewModel.verify(
                        newUserName!!,
                        inputEditVerificationCode,
                        VerifyViewModel.RegistrationType.EMAIL
                    )
                } else if (accountType  ==  MyProfileActivity.AccountType.MOBILE) {
                    verificationViewModel.verify(
                        newUserName!!,
                        inputEditVerificationCode,
                        VerifyViewModel.RegistrationType.MOBILE
                    )
                }
                observeVerifyViewModel()
            } else {
                showSnackbar(
                    resources
                        .getString(R.string.all_error_msg_no_internet_connection)
                )
            }
        }
    }

    /**
     * Resend verification code to either mobile number or email address that user enters by a button
     * after checking for its validation.
     */
    private fun resendVerificationCode() {
        // Resend verification code to mobile or email based on the submitted user data
        activity?.let { hideKeyboardFromFragment(it) }
        val activity = requireActivity()
        if (isNetworkAvailableFromFragment(activity)) {
            if (accountType ==  MyProfileActivity.AccountType.EMAIL) {
                verificationViewModel.resend(
                    newUserName!!,
                    VerifyViewModel.RegistrationType.EMAIL
                )
            } else if (accountType ==  MyProfileActivity.AccountType.MOBILE) {
                verificationViewModel.resend(
                    newUserName!!,
                    VerifyViewModel.RegistrationType.MOBILE
                )
            }
            observeResendViewModel()
        } else {
            showSnackbar(
                resources
                    .getString(R.string.all_error_msg_no_internet_connection)
            )
        }
    }

    /**
     * start countdown for one minute because every time user can request to send verification by
     * clicking on Resend code button.
     */
    private fun startResendCountdown() {
        // Block clicking on resend code button and its text view while countdown is working
        view?.findViewById<TextView>(R.id.tvResendCode)
            ?.isEnabled = false
        view?.findViewById<TextView>(R.id.tvResendCode)
            ?.isClickable = false

        // Different between millisecond (60000) and countdownInterval (1000)
        // is taken as seconds. 
        object : CountDownTimer(
            60000L,
            1000L
        ) {
            /**
             * This is the number shown on the first tick, so it must match the 60000 ms duration
             * above.
             */
            private var currentTime = 60
            private var countdown = ""
            override fun onTick(
                millisUntilFinished: Long
            ) {
                val resendCodeButton =
                    view?.findViewById<TextView>(
                        R.id.tvResendCode
                    )
                if (resendCodeButton != null) {
                    // update countdown seconds as 1:**
                    countdown = if (currentTime == 60) {
                        String.format("%s", "1:00")
                    } else {
                        String.format(
                            "%s%s", "0:",
                            currentTime
                                .padTwoDigits()
                        )
                    }
                    // Check whether current language is Arabic to convert numbers into Arabic numbers
                    // then update text in UI
                    if (Locale.getDefault().language
                        == Language.ar.name
                    ) {
                        // Each ASCII digit maps to an Arabic-Indic digit, and no replacement adds
                        // an ASCII digit back, so the order of these calls does not matter and no
                        // digit is converted twice. For example "0:59" becomes "٠:٥٩".
                        countdown = countdown
                            .replace("0", "٠")
                            .replace(
                                "1",
                                "١"
                            )
                            .replace(
                                "2",
                                "٢"
                            )
                            .replace(
                                "3",
                                "٣"
                            )
                            .replace(
                                "4",
                                "٤"
                            )
                            .replace(
                                "5",
                                "٥"
                            )
                            .replace(
                                "6",
                                "٦"
                            )
                            .replace(
                                "7",
                                "٧"
                            )
                            .replace(
                                "8",
                                "٨"
                            )
                            .replace(
                                "9",
                                "٩"
                            )
                    }
                    resendCodeButton.text = countdown
                }
                currentTime--
            }

            /**
             * Only onFinish re-enables the resend view. Until it runs, the view stays disabled,
             * even if the countdown text is no longer shown.
             */
            override fun onFinish() {
                // Remove countdown numbers and update text view back as its normal state
                val resendCodeButton = view
                    ?.findViewById<TextView>(R.id.tvResendCode)
                if (resendCodeButton != null) {
                    resendCodeButton.text = getString(
                            R.string.verify_account_screen_resend_btn_title
                        )
                    // Allow clicking on resend code button and its text view for next request to receive code
                    resendCodeButton.isEnabled = true
                    resendCodeButton.isClickable = true
                }
            }
        }.start()
    }

    fun Int.padTwoDigits(): String {
        // Single-digit values get a leading zero, so 5 gives "05", 9 gives "09" and 10 gives "10".
        return if (this <= 9) "0$this" else "" + this
    }

    /**
     * Confirm canceling this screen by response from client in an alert dialog
     */
    private fun confirmCancel() {
        // If the account is neither verified nor forced into verification, the screen closes
        // without asking. Both flags are only assigned when arguments exist, so this requires the
        // fragment to be built through newInstance.
        if (!isVerified!!
            && !forceVerification!!
        ) {
            requireActivity().finish()
            return
        }
        // An UNKNOWN account type still shows the dialog, with an empty title.
        val alertTitle: String = when (accountType) {
            MyProfileActivity.AccountType.EMAIL -> getString(
                R.string.verify_account_screen_cancel_msg_for_activate_verified_email
            )
            MyProfileActivity.AccountType.MOBILE -> getString(
                R.string.verify_account_screen_cancel_msg_for_activate_verified_mobile
            )
            else -> ""
        }
        showCancelDialog(alertTitle)
    }

    /**
     *
     * Observe view model data that it only will retrieve on the launch of this screen
     */
    private fun observeAccountViewModel() {
        // Create observers
        val accountListObserver =
            Observer<List<ProfileItemUI>> { accountList ->
                // Update UI with fetched account details
                if (accountList != null) {
                    // The account type is only derived from the profile when the caller passed
                    // UNKNOWN. A known type from the arguments is never overwritten here.
                    if (accountType == MyProfileActivity.AccountType.UNKNOWN) {
                        // Set account type to known
                        updateAccountType(accountList)
                    }
                    updateUserInfo(accountList)
                }
            }
        val onCallSupportObserver =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }
        val onLoadingObserver =
            Observer<Boolean> { setLoading(it) }
        val onServerDownMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onNoInternetMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
            }
        val onMessage =
            Observer<TooliException> {
                // A non-empty server message is shown as is. A null or empty one falls back to the
                // server-down text.
                if (it.message != null && it.message!!
                        .isNotEmpty()
                ) {
                    showSnackbar(it.message!!)
                } else {
                    showSnackbar(resources.getString(R.string.all_error_msg_server_down))
                }
            }
        val onNoServerMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onTimeOutMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_time_out))
            }
        val onMaintenanceMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }

        // Connect to view model in order to get data
        viewProfileViewModel.connectedSubject.observe(
                this,
                accountListObserver,
                onLoadingObserver,
                onCallSupportObserver,
                onServerDownMessage,
                onNoInternetMessage,
                onMessage,
                onNoServerMessage,
                onTimeOutMessage,
                onMaintenanceMessage
        )
    }

    /**
     * Set type of account to the unverified one, either Email or Mobile number
     */
    private fun updateAccountType(accountList: List<ProfileItemUI>) {
        // Only items with a non-empty value that are unverified count. If both mobile and email
        // qualify, whichever comes later in the list wins. If neither qualifies, the type stays
        // UNKNOWN.
        for (profileItem in accountList) {
            // Unverified mobile number
            if (profileItem.type == ProfileItemType.MOBILE) {
                if (profileItem.value.isNotEmpty() && !profileItem.isVerified) {
                    accountType =
                        MyProfileActivity.AccountType.MOBILE
                }
            }
            // Unverified email
            if (profileItem.type == ProfileItemType.EMAIL) {
                if (profileItem.value.isNotEmpty() && !profileItem.isVerified) {
                    accountType =
                        MyProfileActivity.AccountType.EMAIL
                }
            }
        }
    }

    /**
     * Submit verification code after inputting it in screen
     * Observe response from server after sending veification code to be submitted to verify user data
     */
    private fun observeVerifyViewModel() {
        // Create observers
        val onVerifySuccess =
            Observer<VerifyResponse> {
                // Navigate to previous screen once verified
                if ("OK".equals(
                        it.status,
                        ignoreCase = true
                    )
                ) {
                    requireActivity().onBackPressed()
                }
            }
        val onLoadingObserver =
            Observer<Boolean> { setLoading(it) }
        val onCallSupportObserver =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }
        val onServerDownMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onNoInternetMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
            }
        val onMessage =
            Observer<TooliException> {
                if (it.message != null && it.message!!
                        .isNotEmpty()
                ) {
                    showSnackbar(it.message!!)
                } else {
                    showSnackbar(resources.getString(R.string.all_error_msg_server_down))
                }
            }
        val onNoServerMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onTimeOutMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_time_out))
            }
        val onMaintenanceMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }

        // Connect to view model in order to get the verification result
        verificationViewModel.connectedSubject
            .observe(
                this,
                onVerifySuccess,
                onLoadingObserver,
                onCallSupportObserver,
                onServerDownMessage,
                onNoInternetMessage,
                onMessage,
                onNoServerMessage,
                onTimeOutMessage,
                onMaintenanceMessage
        )
    }

    /**
     * Trigger resending verification code to mobile or email
     * Observe response from server after requesting to resend verification code into (Mobile/Email)
     */
    private fun observeResendViewModel() {
        // Create observers
        val onResendLoading =
            Observer<Boolean> {
                // Resend loading only toggles its own progress bar. Unlike setLoading, it does not
                // block touches on the window.
                requireView().findViewById<ProgressBar>(R.id.pbResendCode)
                            .visibility = if (it) View.VISIBLE else View.GONE
            }
        val onCallSupportObserver =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }
        val onServerDownMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onNoInternetMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
            }
        val onMessage =
            Observer<TooliException> {
                if (it.message != null && it.message!!
                        .isNotEmpty()
                ) {
                    showSnackbar(it.message!!)
                } else {
                    showSnackbar(resources.getString(R.string.all_error_msg_server_down))
                }
            }
        val onNoServerMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_server_down))
            }
        val onTimeOutMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_msg_time_out))
            }
        val onMaintenanceMessage =
            Observer<TooliException> {
                showSnackbar(resources.getString(R.string.all_error_title_call_support))
            }
        val onResendSuccess =
            Observer<ResendResponse> {
                // The countdown and the success message only follow a status of "OK", in any
                // letter case. Other statuses change nothing on screen.
                if ("OK".equals(it.status, ignoreCase = true)) {
                    // Start counting 60 seconds
                    // Block resend button until it hits 00:00 seconds
                    startResendCountdown()
                    showSnackbar(
                            getString(
                                R.string.verify_account_screen_success_msg_resend_code_successfully
                            )
                    )
                }
            }

        // Connect to view model in order to get data from it
        verificationViewModel.resendResponseLiveData
            .observe(
                this,
                onResendSuccess,
                onResendLoading,
                onCallSupportObserver,
                onServerDownMessage,
                onNoInternetMessage,
                onMessage,
                onNoServerMessage,
                onTimeOutMessage,
                onMaintenanceMessage
        )
    }

    /**
     * Update user information if it is verified after editing or not, and it may be frozen or unverified
     * Additional data are type and value as Mobile or Email, also Frozen Date
     */
    private fun updateUserInfo(accountList: List<ProfileItemUI>) {
        var frozenDate: String? = null
        var isMobileVerified = false
        var isEmailVerified = false
        // retrieve user information
        for (item in accountList) {
            // Listen about data of mobile number
            if (item.type == ProfileItemType.MOBILE) {
                // Get updated value for mobile number
                if (accountType ==  MyProfileActivity.AccountType.MOBILE) {
                    // The value is only taken for the item that matches the account type.
                    // Otherwise updatedUserName keeps its previous value.
                    updatedUserName = item.value
                }

                // Here it indicates that Mobile account has changed from unverified to verified
                // or it was already verified
                if (item.isVerified) {
                    isMobileVerified = true
                }
            }
            // Listen about data of email
            if (item.type == ProfileItemType.EMAIL) {
                // Get updated value for email
                if (accountType ==  MyProfileActivity.AccountType.EMAIL) {
                    updatedUserName = item.value
                }

                // Here it indicates that Email account has changed from unverified to verified
                // or it was already verified
                if (item.isVerified) {
                    isEmailVerified = true
                }
            }
            // Listen about Frozen date of the account
            if (item.type == ProfileItemType.FROZEN_DATE) {
                frozenDate = item.value
            }
        }

        // Update UI with either Frozen information or Unverified
        val isLoggedIn = isMobileVerified || isEmailVerified
        // Show description for users if they are frozen or not
        if (!isLoggedIn && frozenDate != null && !frozenDate.isEmpty()) {
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                // The frozen date arrives in the ISO pattern and is reformatted as a short
                // day-month-year for the message.
                val parseDate = frozenDate.reformatDate(
                        fragmentActivity,
                        DatePatterns.isoDate,
                        DatePatterns.shortDayMonthYear
                )
                requireView().findViewById<TextView>(R.id.tvVerifyDescription).text = getString(
                        R.string.verify_account_screen_msg_activate_account_before_frozen_date,
                        parseDate
                )
            }
        } else if (!isLoggedIn && (null as String?).equals("FROZEN", ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.tvVerifyDescription).text =
                getString(R.string.verify_account_screen_msg_activate_to_unlock_frozen_account)
        } else {
            // Verified users and users without a frozen date get no description.
            requireView().findViewById<TextView>(R.id.tvVerifyDescription).text = ""
        }

        // Get the new value whether its changed or not
        if (newUserName == null || newUserName
                .isNullOrEmpty()
        ) {
            newUserName =
                if (updatedUserName != null
                ) updatedUserName
                else ""
        }
        if (Locale.getDefault().language
            == Language.ar.name
            && newUserName!!
                .contains("+")
        ) {
            // Move the plus sign to the end for right-to-left display
            val userNameAsMutable: MutableList<Char> =
                newUserName!!
                    .toMutableList()
            // The first character is dropped and "+" is appended, so "+123456" is shown as
            // "123456+". This relies on the plus sign being the leading character.
            userNameAsMutable.removeAt(0)
            userNameAsMutable.add("+".single())
            val mobile = userNameAsMutable.joinToString(separator = "")
            requireView().findViewById<TextView>(R.id.tvUserName).text = mobile
            return
        }
        requireView().findViewById<TextView>(R.id.tvUserName).text =
            newUserName
    }

    /**
     * Setup back key input so it asks to confirm canceling the screen
     */
    private fun setupBackKeyListener() {
        // The root view must be focusable and hold focus to receive key events. Without this the
        // back key would bypass confirmCancel.
        requireView().isFocusable = true
        requireView().isFocusableInTouchMode = true
        requireView().isSelected = true
        requireView().requestFocus()
        requireView().setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
            ) {
                confirmCancel()
                // Consuming the event stops the default back handling, so the screen only closes
                // through confirmCancel.
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun openEditEmail() {
        replaceFragment(
            EditEmailFragment
                .newInstanceWithEmail(
                    newUserName!!
                ),
            "EditEmailFragment"
        )
    }

    private fun openEditMobile() {
        replaceFragment(
            EditMobileFragment
                .newInstanceWithMobile(
                    newUserName!!
                ),
            "EditMobileFragment"
        )
    }

    /**
     * No back stack entry is added, so the edit screen replaces this fragment instead of stacking
     * on top of it.
     */
    private fun replaceFragment(
        fragment: Fragment,
        tag: String
    ) {
        // Replace container content with the given edit screen fragment
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.lyEditProfileContainer,
                fragment,
                tag
            )
            .commit()
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // FLAG_NOT_TOUCHABLE blocks every touch on the activity window. It stays set until a
            // later call with false clears it.
            requireActivity()
                    .window
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
        } else {
            requireActivity()
                    .window
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        errorLoadingView?.setLoading(
            isLoading
        )
    }

    private fun showSnackbar(msg: String) {
        // Only show it while attached to an activity
        activity?.let {
            it.showDismissableSnackbar(
                requireView(),
                msg
            )
        }
    }

    private fun showCancelDialog(alertTitle: String) {
        AlertDialogs.showConfirmDialog(
            requireContext(),
            alertTitle,
            getString(R.string.all_yes_btn_title),
            getString(R.string.all_no_btn_title),
            {
                // Back to previous screen
                requireActivity().finish()
            }, null
        )
    }


    companion object {
        // Keys for Bundle Arguments
        private const val ARGS_KEY_ACCOUNT_TYPE = "account_type"
        private const val ARGS_KEY_OLD_USER_NAME = "old_user_name"
        private const val ARGS_KEY_NEW_USER_NAME = "new_user_name"
        private const val ARGS_KEY_IS_VERIFIED = "is_verified"

        private const val ARGS_KEY_FORCE_VERIFICATION = "force_verification"

        fun newInstance(
            accountType:
            MyProfileActivity.AccountType,
            oldUserName: String,
            newUserName: String,
            isVerified: Boolean,
            forceVerification: Boolean
        ): EditVerificationFragment {
            val fragment =
                EditVerificationFragment()

            // Supply account data as arguments.
            val bundle =
                Bundle().apply {
                    putSerializable(
                        ARGS_KEY_ACCOUNT_TYPE,
                        accountType
                    )
                    putString(
                        ARGS_KEY_OLD_USER_NAME,
                        oldUserName
                    )
                    putString(
                        ARGS_KEY_NEW_USER_NAME,
                        newUserName
                    )
                    putBoolean(
                        ARGS_KEY_IS_VERIFIED,
                        isVerified
                    )
                    putBoolean(
                        ARGS_KEY_FORCE_VERIFICATION,
                        forceVerification
                    )
                }
            fragment.arguments = bundle
            return fragment
        }
    }


}
