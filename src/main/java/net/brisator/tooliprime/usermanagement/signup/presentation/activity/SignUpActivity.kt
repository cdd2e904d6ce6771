/*
 * Runs the first sign-up screen, where a user chooses mobile or email, enters an identifier and a
 * password, and is sent on to the details screen once the server accepts the identifier. Text
 * watchers and the password field's empty-state listener keep the two submit buttons enabled or
 * disabled. On submit, the input is validated locally and then sent to
 * CheckUserExistenceViewModel. Its observed result either opens SignUpDetailsActivity or shows a
 * snackbar, and some snackbars offer a retry. The activity fields email, mobileNumber, password
 * and selectedMode carry the last submit's values to the details screen and to the retry path.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.util.Log
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.text.EmailValidator
import net.brisator.toolidependency.core.text.formatInternational
import net.brisator.toolidependency.core.text.isAcceptablePassword
import net.brisator.toolidependency.core.text.isValidPhoneNumber
import net.brisator.toolidependency.promotion.referralcode.presentation.ReferralCodeViewModel
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel
import net.brisator.toolidependency.usermanagement.signup.userexistence.presentation.viewmodel.CheckUserExistenceViewModel
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse
import net.brisator.tooliprime.activityutils.SnackbarHelper
import net.brisator.tooliprime.activityutils.disableDoubleClick as disableButtonDoubleClick
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.getCountryCode
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getRootContentView
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.CustomPasswordField
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.deeplink.presentation.navigation.openHome
import net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment
import net.brisator.tooliprime.usermanagement.signup.presentation.viewmodel.SignUpViewModel
import java.util.Locale
import net.brisator.toolidependency.base.presentation.livedata.observe

class SignUpActivity : LocalizedActivity() {

    /**
     * Filled by AndroidInjection in onCreate. Every lazy view model below reads its factory only
     * on first access, so that access must come after injection.
     */
    @Inject
    lateinit var signUpViewModelFactory: ViewModelFactory<SignUpViewModel>

    private val countryCodeViewModel: CountryCodeViewModel by lazy {
        ViewModelProvider(this, countryCodeViewModelFactory).get(CountryCodeViewModel::class.java)
    }

    @Inject
    lateinit var countryCodeViewModelFactory: ViewModelFactory<CountryCodeViewModel>

    private val signUpViewModel: SignUpViewModel by lazy {
        ViewModelProvider(this, signUpViewModelFactory).get(SignUpViewModel::class.java)
    }

    @Inject
    lateinit var referralCodeViewModelProviderFactory: ViewModelFactory<ReferralCodeViewModel>

    private val referralCodeViewModel: ReferralCodeViewModel by lazy {
        ViewModelProvider(this, referralCodeViewModelProviderFactory).get(ReferralCodeViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CheckUserExistenceViewModel>



    /**
     * Set only after a submit passes validation. navigateToSignUpDetails unwraps it with !!.
     */
    private var selectedMode: SignUpMode? = null

    /**
     * Internationally formatted number from the last mobile submit that passed validation.
     */
    private var mobileNumber: String? = null

    /**
     * Trimmed address from the last email submit. A mobile submit sets it to null, and
     * submitCurrentMode uses that to pick the retry path.
     */
    private var email: String? = null

    /**
     * Password captured at submit time. It outlives clearPassword, so it can still be passed to
     * the details screen.
     */
    private var password: String? = null

    /**
     * Created on first use in addErrorView and attached to the error frame there.
     */
    private val errorLoadingView by lazy {
        ErrorLoadingView(this)
    }

    private val userExistenceViewModel: CheckUserExistenceViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(CheckUserExistenceViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate and before any lazy view model is touched.
        // Otherwise the @Inject factories would still be uninitialized.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // The referral code must be read from the intent before prefillReferralCode checks it.
        readReferralCodeFromIntent()
        prefillReferralCode()
        setupTabsAndButtons()
        setupBackButton()
        watchEmailField()
        watchPhoneField()
        setupPasswordField()
    }

    private fun watchPhoneField() {
        findViewById<EditText>(R.id.edtSignUpPhone).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateMobileButtonState()
            }
        })
    }

    private fun setupPasswordField() {
        // The listener's flag is passed negated to setTermsAccepted, and then both submit buttons
        // are re-evaluated.
        findViewById<CustomPasswordField>(R.id.edtSignUpPassword).setEmptyStateListener {
            signUpViewModel.setTermsAccepted(!it)
            updateEmailButtonState()
            updateMobileButtonState()
        }
    }

    private fun updateMobileButtonState() {
        // Enables the button only when all three hold: the view model reports a connection, the
        // phone text is non-empty, and the button is currently off. The else-branch turns it off
        // only when it is currently on and the condition fails. For example, typing "5" while
        // connected enables the button, and deleting it disables the button again. Repeated
        // keystrokes in the same state change nothing.
        if (signUpViewModel.isInternetConnected && findViewById<EditText>(R.id.edtSignUpPhone).text!!.isNotEmpty() && !findViewById<LoadingButton>(
                R.id.btnSignUpMobile
            ).isButtonEnabled()
        ) {
            with(findViewById<LoadingButton>(R.id.btnSignUpMobile)) {
                refreshBackground(true)
                isClickable = true
            }
        } else if (findViewById<LoadingButton>(R.id.btnSignUpMobile).isButtonEnabled() && !(signUpViewModel.isInternetConnected && findViewById<EditText>(
                R.id.edtSignUpPhone
            ).text!!.isNotEmpty())
        ) {
            with(findViewById<LoadingButton>(R.id.btnSignUpMobile)) {
                refreshBackground(false)
                isClickable = false
            }
        }
    }

    /** region Email */

    private fun watchEmailField() {
        findViewById<TextInputEditText>(R.id.edtSignUpEmail).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateEmailButtonState()
            }
        })
    }

    private fun updateEmailButtonState() {
        // Same two-way toggle as updateMobileButtonState, but driven by the email field and
        // applied to the email button.
        if (signUpViewModel.isInternetConnected && findViewById<TextInputEditText>(R.id.edtSignUpEmail).text!!.isNotEmpty() && !findViewById<LoadingButton>(
                R.id.btnSignUpEmail
            ).isButtonEnabled()
        ) {
            with(findViewById<LoadingButton>(R.id.btnSignUpEmail)) {
                refreshBackground(true)
                isClickable = true
            }
        } else if (findViewById<LoadingButton>(R.id.btnSignUpEmail).isButtonEnabled() && !(signUpViewModel.isInternetConnected && findViewById<TextInputEditText>(
                R.id.edtSignUpEmail
            ).text!!.isNotEmpty())
        ) {
            with(findViewById<LoadingButton>(R.id.btnSignUpEmail)) {
                refreshBackground(false)
                isClickable = false
            }
        }
    }

    /** endregion */

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.imgSignUpBack).apply {
            // Guards against a quick double tap that would call onBackPressed twice.
            disableDoubleClick()
            setOnClickListener { onBackPressed() }
        }
    }

    private fun setupTabsAndButtons() {
        // For an Arabic default locale the phone input is aligned to END, and for every other
        // locale to START.
        if (Locale.getDefault().language == Language.ar.name) {
            findViewById<EditText>(R.id.edtSignUpPhone).gravity = Gravity.END
        } else {
            findViewById<EditText>(R.id.edtSignUpPhone).gravity = Gravity.START
        }

        addErrorView()

        // Both the exit and close labels lead to the same close path.
        findViewById<TextView>(R.id.txtSignUpExit).setOnClickListener {
            it.disableDoubleClick()
            onCloseRequested()
        }

        findViewById<TextView>(R.id.txtSignUpClose).setOnClickListener {
            it.disableDoubleClick()
            onCloseRequested()
        }

        findViewById<LoadingButton>(R.id.btnSignUpEmail).apply {
            setOnClickListener {
                disableButtonDoubleClick()
                submitEmailSignUp()
            }
        }

        findViewById<LoadingButton>(R.id.btnSignUpMobile).apply {
            setOnClickListener {
                disableButtonDoubleClick()
                submitMobileSignUp()
            }
        }

        // Tapping the country row opens the picker fragment.
        findViewById<View>(R.id.layoutSignUpCountryCode).setOnClickListener {
            openCountryPickerFragment()
        }

        // The observer is registered first and then the initial country value is seeded, so the
        // label and the stored selection are filled on start.
        observeCountryCode()
        loadCountryCode()
        setupPlaceholder()
        setupTabs()
        // Both buttons start non-clickable. Only the update*ButtonState calls can later make them
        // clickable.
        findViewById<LoadingButton>(R.id.btnSignUpEmail).isClickable = false
        findViewById<LoadingButton>(R.id.btnSignUpMobile).isClickable = false
    }

    private fun setupTabs() {
        // After 500 ms, moves the tab indicator to position 0 without changing the selected tab.
        Handler(Looper.getMainLooper()).postDelayed({

            findViewById<TabLayout>(R.id.tabSignUpMode).setScrollPosition(
                0,
                0f,
                false
            )
        }, 500)

        findViewById<TabLayout>(R.id.tabSignUpMode).apply {
            // Tab order matters: position 0 is mobile and position 1 is email, which is how
            // addTabListener maps them.
            addTab(
                findViewById<TabLayout>(R.id.tabSignUpMode).newTab()
                    .setText(getString(R.string.signup_screen_mobile_btn_title))
            )
            addTab(
                findViewById<TabLayout>(R.id.tabSignUpMode).newTab()
                    .setText(getString(R.string.signup_screen_email_btn_title))
            )
        }
        // The listener is attached after the tabs are added, so selections made while the tabs are
        // being added do not reach it.
        addTabListener()
    }

    private fun addTabListener() {
        findViewById<TabLayout>(R.id.tabSignUpMode).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reads the TabLayout's current position rather than the tab argument. Positions
                // other than 0 and 1 do nothing.
                when (findViewById<TabLayout>(R.id.tabSignUpMode).selectedTabPosition) {
                    0 -> selectMobileMode()
                    1 -> selectEmailMode()
                }
            }
        })
    }

    private fun selectEmailMode() {
        hideKeyboard(this)
        setMode(SignUpMode.EMAIL)
    }

    private fun selectMobileMode() {
        hideKeyboard(this)
        setMode(SignUpMode.MOBILE)
    }

    private fun onCloseRequested() {
        hideKeyboard(this)
        finishWithDeepLink()
    }

    private fun submitEmailSignUp() {
        hideKeyboard(this)

        // The trimmed value is stored for later, but validation reads the field again on its own.
        email = findViewById<TextInputEditText>(R.id.edtSignUpEmail).text.toString().trim()

        password = findViewById<CustomPasswordField>(R.id.edtSignUpPassword).passwordValue

        // && short-circuits, so the password is checked only after the email passes. At most one
        // error snackbar is shown.
        if (validateEmail() && validatePassword()) {
            selectedMode = SignUpMode.EMAIL
            submitSignUp(
                "EMAIL",
                findViewById<TextInputEditText>(R.id.edtSignUpEmail).text.toString()

            )
        }
    }

    private fun submitMobileSignUp() {
        hideKeyboard(this)
        val phone = findViewById<EditText>(R.id.edtSignUpPhone).text.toString().trim()
        // A null selection turns into the string "null" through toString.
        val countryCode: String = countryCodeViewModel.getSelectedCountryCode()?.country.toString()

        email = null

        password = findViewById<CustomPasswordField>(R.id.edtSignUpPassword).passwordValue

        selectedMode = SignUpMode.EMAIL


        if (validateMobile() && validatePassword()) {
            // Formatting happens only after validation passes, so mobileNumber is never set from
            // input that failed validation.
            mobileNumber = phone.formatInternational(countryCode)
            selectedMode = SignUpMode.MOBILE
            submitSignUp(
                "MOBILE",
                mobileNumber!!
            )
        }
    }

    private fun readReferralCodeFromIntent() {
        intent.extras?.let {
            // getString yields null when the extras lack the key, which clears any earlier code.
            referralCodeViewModel.referralCode = it.getString("REFERRAL_CODE")
        }
    }

    private fun prefillReferralCode() {
        intent.extras?.let {
            // Submits only when the key exists and the stored code is non-empty. An intent built
            // with a null referral code still carries the key, but is stopped by the isNullOrEmpty
            // check.
            if (it.containsKey("REFERRAL_CODE") && !referralCodeViewModel.referralCode.isNullOrEmpty()) {
                referralCodeViewModel.submitReferralCode(referralCodeViewModel.referralCode!!)
            }
        }
    }

    private fun addErrorView() {
        findViewById<FrameLayout>(R.id.frameSignUpError).apply {
            addView(errorLoadingView)
        }
    }

    private fun submitSignUp(type: String, value: String) {
        if (isNetworkAvailable(this)) {
            // Starts the existence check and then attaches the result observer. type is "EMAIL" or
            // "MOBILE", and value is the address or the formatted number. Without a connection,
            // only the no-network snackbar appears.
            userExistenceViewModel.checkUserExistence(type, value)
            observeSignUpResult()
        } else {
            showNoNetworkError()
        }
    }

    private fun observeSignUpResult() {
        // The observe extension takes handlers in a fixed order. The first receives the response,
        // and the second gets the loading flag for both buttons. The rest route failures to the
        // timeout, server or no-network snackbars.
        userExistenceViewModel.observableResource.observe(
            this,
            {
                handleUserExistence(it!!)
            },
            {
                findViewById<LoadingButton>(R.id.btnSignUpMobile).setLoading(it)
                findViewById<LoadingButton>(R.id.btnSignUpEmail).setLoading(it)
            },
            {
                showTimeoutError()
            },
            {
                showServerError()
            },
            {
                // This failure handler checks connectivity again, so an offline device gets the
                // no-network message instead of the server-down one.
                if (!isNetworkAvailable(this))
                    this.showNoNetworkError()
                else
                    showServerError()
            },
            {
                showTimeoutError()
            },
            {
                showServerError()
            },
            {
                showTimeoutRetryError()
            },
            {
                showTimeoutError()
            }
        )
    }

    private fun setupPlaceholder() {
    }

    private fun loadCountryCode() {
        // Uppercasing with Locale.ROOT keeps the result the same under locales with special casing
        // rules. An empty result falls back to the fixed code "SA".
        val countryCode = getCountryCode(this).uppercase(Locale.ROOT)

        if (countryCode.isEmpty()) {
            countryCodeViewModel.getCountryCodeLiveData().value =
                countryCodeViewModel.findCountryCode("SA")
        } else {
            countryCodeViewModel.getCountryCodeLiveData().value =
                countryCodeViewModel.findCountryCode(countryCode)
        }
    }

    private fun observeCountryCode() {
        countryCodeViewModel.getCountryCodeLiveData().observe(this, Observer {
            // Each emitted value becomes the selection that submitMobileSignUp and validateMobile
            // read back.
            countryCodeViewModel.setSelectedCountryCode(it)
            val viewGroup = findViewById<View>(R.id.layoutSignUpCountryCode)
            // Label format is "country (+code)". For example, country "XX" with code "12" gives
            // "XX (+12)".
            viewGroup?.findViewById<TextView>(R.id.txtCountryCode)?.text =
                "${it?.country} (+${it?.code})"
            viewGroup?.findViewById<TextView>(R.id.txtCountryFlag)?.text = it?.flag
        })
    }

	private fun clearPassword() {
		// Both the stored value and the field's own display are reset. The activity's password
		// field still holds the value for navigation.
		findViewById<CustomPasswordField>(R.id.edtSignUpPassword).passwordValue = ""
		findViewById<CustomPasswordField>(R.id.edtSignUpPassword).clearPassword()
	}

    private fun handleUserExistence(checkUserExistenceResponse: CheckUserExistenceResponse) {
        // Status is compared ignoring case, so "ok" and "OK" both proceed. Any other status shows
        // the server's response_message, and a null message becomes an empty snackbar text.
        if ((checkUserExistenceResponse.status.equals("OK", true))) {
            // The password is cleared before navigating, so the field is empty if the user comes
            // back to this screen.
            clearPassword()
            navigateToSignUpDetails()
        } else {
            showErrorDialog(checkUserExistenceResponse.response_message, R.string.all_dismiss_btn_title) {}
        }
    }

    private fun setMode(mode: SignUpMode) {
        when (mode) {
            SignUpMode.EMAIL -> {
                showEmailFields()
            }
            SignUpMode.MOBILE -> {
                showMobileFields()
            }
        }
    }

    private fun showMobileFields() {
        findViewById<LinearLayout>(R.id.layoutSignUpMobile).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden field's space, so the layout does not shift
        // when switching tabs.
        findViewById<TextInputLayout>(R.id.layoutSignUpEmail).visibility = View.INVISIBLE
        findViewById<LoadingButton>(R.id.btnSignUpMobile).visibility = View.VISIBLE
        findViewById<LoadingButton>(R.id.btnSignUpEmail).visibility = View.INVISIBLE
        findViewById<EditText>(R.id.edtSignUpPhone).requestFocus()
    }

    private fun showEmailFields() {
        findViewById<LinearLayout>(R.id.layoutSignUpMobile).visibility = View.INVISIBLE
        findViewById<TextInputLayout>(R.id.layoutSignUpEmail).visibility = View.VISIBLE
        findViewById<LoadingButton>(R.id.btnSignUpMobile).visibility = View.INVISIBLE
        findViewById<LoadingButton>(R.id.btnSignUpEmail).visibility = View.VISIBLE
        findViewById<TextInputEditText>(R.id.edtSignUpEmail).requestFocus()
    }

    private fun finishWithDeepLink() {
        // Opens the home destination first, then closes this screen.
        openHome()
        finish()
    }

    private fun validateEmail(): Boolean {
        val email = findViewById<TextInputEditText>(R.id.edtSignUpEmail).text.toString()
        // An empty field gets its own message. Only non-empty text reaches EmailValidator.
        return if (email.isEmpty()) {
            showErrorDialog(getString(R.string.email_field_error_msg_empty), R.string.all_dismiss_btn_title) {}
            false
        } else if (!EmailValidator.isValidEmail(email)) {
            showErrorDialog(getString(R.string.email_field_error_msg_invalid), R.string.all_dismiss_btn_title) {}
            false
        } else {
            true
        }
    }

    private fun validateMobile(): Boolean {
        val countryCode = countryCodeViewModel.getSelectedCountryCode()?.country.toString()
        val mobile = findViewById<EditText>(R.id.edtSignUpPhone).text.toString()

        // Missing country or an empty number shows the empty-field message. Then numbers of two
        // characters or fewer are rejected before the library check.
        return if (countryCode.isEmpty() || mobile.isEmpty()) {
            showErrorDialog(getString(R.string.mobile_field_error_msg_empty), R.string.all_dismiss_btn_title) {}
            false
        } else {
            if (mobile.length <= 2) {
                showErrorDialog(getString(R.string.mobile_field_error_msg_invalid), R.string.all_dismiss_btn_title) {}
                false
            } else {
                // Only the first two characters of the country value are used as the region passed
                // to isValidPhoneNumber. For example, "XXY" gives "XX".
                Log.i("validatePhone", countryCode.substring(0, 2))
                if (!(mobile.isValidPhoneNumber(countryCode.substring(0, 2)))) {
                    showErrorDialog(getString(R.string.mobile_field_error_msg_invalid), R.string.all_dismiss_btn_title) {}
                    false
                } else {
                    true
                }
            }
        }
    }

    private fun validatePassword(): Boolean {
        val password = findViewById<CustomPasswordField>(R.id.edtSignUpPassword).passwordValue
        // Emptiness is checked first, and then isAcceptablePassword decides on non-empty input.
        // Each failure shows one snackbar and returns false.
        return if (password.isEmpty()) {
            showErrorDialog(getString(R.string.password_field_error_msg_empty), R.string.all_dismiss_btn_title) {}
            false
        } else if (!password.isAcceptablePassword()) {
            showErrorDialog(getString(R.string.password_field_error_msg_invalid), R.string.all_dismiss_btn_title) {}
            false
        } else {
            true
        }
    }

    private fun showErrorDialog(message: String?, actionTitle: Int, action: () -> Unit) {
        // Every error, including validation failures, goes through this snackbar on the root
        // content view. A null message is shown as an empty string.
        SnackbarHelper.showSnackbarWithAction(
            getRootContentView(this),
            message ?: "",
            actionTitle,
            action,
            0)
    }

    private fun openCountryPickerFragment() {
        // Places the country picker into fragment_container.
        replaceOrAddFragmentWithTag(
            CountryCodeFragment.newInstance(),
            R.id.fragment_container,
            true
        )
    }

    private fun navigateToSignUpDetails() {
        // Relies on a validated submit having set selectedMode and password first. Otherwise !!
        // throws. For a mobile sign-up, email is null.
        startActivity(
            SignUpDetailsActivity.createIntent(
                this,
                selectedMode!!,
                email,
                mobileNumber,
                password!!,
                referralCodeViewModel.referralCode
            )
        )
    }

    private fun showNoNetworkError() {
        // No retry action is offered here, only dismiss.
        showErrorDialog(getNoInternetMessage(this), R.string.all_dismiss_btn_title) {}
    }

    private fun showServerError() {
        // Retry re-runs the last submit path through submitCurrentMode, including validation
        // again.
        showErrorDialog(getServerDownMessage(this), R.string.all_btn_title_retry) {
            submitCurrentMode()
        }
    }

    private fun showTimeoutError() {
        // Uses the unexpected-error text, not the timeout text, and still offers retry.
        showErrorDialog(getUnexpectedErrorMessage(this), R.string.all_btn_title_retry) {
            submitCurrentMode()
        }
    }

    private fun showTimeoutRetryError() {
        // The only helper that shows the timeout text.
        showErrorDialog(getTimeOutMessage(this), R.string.all_btn_title_retry) {
            submitCurrentMode()
        }
    }

    private fun submitCurrentMode() {
        // The choice depends on whether email is stored non-empty. A mobile submit clears it, so
        // retries take the path of the last submit.
        if (email.isNullOrEmpty()) {
            submitMobileSignUp()
        } else {
            submitEmailSignUp()
        }
    }

    /**
     * The chosen mode is passed to SignUpDetailsActivity.
     */
    enum class SignUpMode {
        EMAIL,
        MOBILE
    }

    companion object IntentFactory {
        fun newIntent(context: Context): Intent = Intent(context, SignUpActivity::class.java)
        /**
         * The referral code goes under "REFERRAL_CODE", the same key readReferralCodeFromIntent
         * and prefillReferralCode look up. The key is written even when the code is null.
         */
        fun newIntent(context: Context, referralCode: String?): Intent {
            return newIntent(context).apply {
                val bundle = Bundle()
                bundle.putString("REFERRAL_CODE", referralCode)
                putExtras(bundle)
            }
        }
    }
}
