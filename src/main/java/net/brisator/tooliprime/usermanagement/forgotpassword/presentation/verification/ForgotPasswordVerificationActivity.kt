/*
 * Runs the screen where a user enters the code sent for a password reset and can ask for a new
 * code. onCreate wires the views, reads the user id from the launching intent and shows it.
 * Pressing verify checks the network and the code, calls verifyViewModel.verify and observes that
 * view model's connectivitySubject. An OK response opens the reset screen with the returned token,
 * and any other result shows a snackbar whose retry reruns the submission. Resend follows the same
 * path through forgotViewModel, and an OK response starts a one-minute countdown that locks the
 * resend text.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.isSixDigitCode
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.viewmodel.VerifyForgotPasswordViewModel
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset.ResetForgotPasswordActivity
import net.brisator.tooliprime.activityutils.SnackbarHelper
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getRootContentView
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible

/**
 * Both view models are lazy, so the injected factories only need to be set before the first click
 * handler touches them, not before onCreate runs.
 */
class ForgotPasswordVerificationActivity : LocalizedActivity() {

    /**
     * Set only by readUserId and only when the intent has extras. Any read before that, or after a
     * launch without extras, throws UninitializedPropertyAccessException, so callers should launch
     * through createIntent.
     */
    private lateinit var userId: String

    @Inject
    lateinit var verifyViewModelFactory: ViewModelFactory<VerifyForgotPasswordViewModel>

    @Inject
    lateinit var forgotViewModelFactory: ViewModelFactory<ForgotPasswordViewModel>

    /**
     * ViewModelProvider scoped to this activity hands back the same instance across configuration
     * changes, so a running request and its LiveData outlive a rotation.
     */
    private val verifyViewModel: VerifyForgotPasswordViewModel by lazy {
        ViewModelProvider(
            this,
            verifyViewModelFactory
        ).get(VerifyForgotPasswordViewModel::class.java)
    }

    private val forgotViewModel: ForgotPasswordViewModel by lazy {
        ViewModelProvider(
            this,
            forgotViewModelFactory
        ).get(ForgotPasswordViewModel::class.java)
    }

    /**
     * setContentView must come first because every later step looks its views up with
     * findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password_verification)
        setupActionBar()
        readUserId()
        setupVerifyButton()
        setupResendButton()
        setupResendFocus()
        setupCodeTextWatcher()
    }

    private fun setupCodeTextWatcher() {
        val codeInput = findViewById<TextInputEditText>(R.id.edtVerificationCode)
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Acts only on a change of state: a disabled button is enabled once the field has any text,
     * and an enabled one is disabled once it is empty. Typing "1" into an empty field enables it,
     * and deleting back to "" disables it. The six-digit rule is not checked here but in
     * submitVerification.
     */
    private fun updateVerifyButtonState() {
        val verifyBtn = findViewById<LoadingButton>(R.id.btnVerify)
        val code = findViewById<TextInputEditText>(R.id.edtVerificationCode).text.toString()
        val btnEnabled = verifyBtn.isButtonEnabled()
        val isCodeEmpty = code.isEmpty()
        if (!btnEnabled && !isCodeEmpty) {
            verifyBtn.refreshBackground(true)
            verifyBtn.isClickable = true
        } else if (verifyBtn.isButtonEnabled() && isCodeEmpty) {
            verifyBtn.refreshBackground(false)
            verifyBtn.isClickable = false
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * If extras exist but hold no USER_ID entry, the !! throws a NullPointerException.
     */
    private fun readUserId() {
        intent.extras?.let { bundle ->
            userId = bundle.getString(USER_ID)!!
            val emailLabel = findViewById<TextView>(R.id.tvVerificationUserId)
            emailLabel.text = userId
        }
    }

    /**
     * Observation of the verify result starts on the click, after the request has been sent.
     */
    private fun setupVerifyButton() {
        findViewById<LoadingButton>(R.id.btnVerify).setOnClickListener {
            submitVerification()
            observeVerifyState()
        }
        // The button starts non-clickable and only becomes clickable through
        // updateVerifyButtonState.
        findViewById<LoadingButton>(R.id.btnVerify).isClickable = false
    }

    private fun setupResendButton() {
        findViewById<TextView>(R.id.tvVerificationResendCode).setOnClickListener {
            requestResendCode()
            observeForgotState()
        }
    }

    private fun setupResendFocus() {
        findViewById<TextView>(R.id.tvVerificationResendCode).setOnFocusChangeListener { _, _ ->
            hideKeyboard(this)
        }
    }

    /**
     * The checks run in order (network, empty, six-digit format), so only the first failing one is
     * reported, and verify is called only when all three pass.
     */
    private fun submitVerification() {
        hideKeyboard(this)
        val code = findViewById<TextInputEditText>(R.id.edtVerificationCode).text.toString()
        if (!isNetworkAvailable(this)) {
            showNoConnectionError()
            return
        }
        if (code.isEmpty()) {
            showMessage(
                getString(R.string.verification_code_field_error_msg_empty),
                R.string.all_dismiss_btn_title
            ) {}
            return
        }
        if (!code.isSixDigitCode()) {
            showMessage(
                getString(R.string.verification_code_field_error_msg_invalid),
                R.string.all_dismiss_btn_title
            ) {}
            return
        }
        verifyViewModel.verify(userId, code)
    }

    /**
     * Unlike submitVerification, this has no input to validate, only the network check before the
     * new-code request for userId.
     */
    private fun requestResendCode() {
        hideKeyboard(this)
        if (!isNetworkAvailable(this)) {
            showNoConnectionError()
            return
        }
        forgotViewModel.submitForgotPassword(userId)
    }

    // Locks the resend action for one minute and shows the remaining seconds.
    private fun startResendCountdown() {
        val resendView = findViewById<TextView>(R.id.tvVerificationResendCode)
        resendView.isEnabled = false
        resendView.isClickable = false

        // Runs for 60000 ms and ticks every 1000 ms. The label is driven by its own counter, not
        // by millisUntilFinished: the first tick shows "1:00" and drops time to 59, the next shows
        // "0:59", and so on down through "0:09".
        object : CountDownTimer(60000L, 1000L) {
            private var time = 60

            override fun onTick(millisUntilFinished: Long) {
                // The ?.let skips the update when the lookup returns null, for example after the
                // layout has gone.
                findViewById<TextView>(R.id.tvVerificationResendCode)?.let { view ->
                    view.text = if (time == 60)
                        String.format("%s", "1:00")
                    else
                        String.format("%s%s", "0:", formatCountdown(time))
                }
                time--
            }

            /**
             * Restores the resend title and re-enables the view, undoing the lock set at the start
             * of startResendCountdown.
             */
            override fun onFinish() {
                findViewById<TextView>(R.id.tvVerificationResendCode)?.let { view ->
                    view.text = getString(R.string.verify_account_screen_resend_btn_title)
                    view.isEnabled = true
                    view.isClickable = true
                }
            }
        }.start()
    }

    /**
     * Zero-pads values up to nine, so 5 becomes "05" and 12 stays "12", giving labels such as
     * "0:05".
     */
    fun formatCountdown(time: Int): String =
        if (time <= 9) "0$time" else time.toString()

    /**
     * Maps each result kind from forgotViewModel to the UI. While loading, the progress bar
     * replaces the resend text. Every error path offers a retry that goes back through
     * requestResendCode and so repeats its network check.
     */
    private fun observeForgotState() {
        val onSuccess = Observer<ForgotPasswordResponse> { response ->
            handleForgotResponse(response!!)
        }
        val onLoading = Observer<Boolean> { isLoading ->
            findViewById<ProgressBar>(R.id.progVerificationResendCode).setVisible(isLoading)
            findViewById<TextView>(R.id.tvVerificationResendCode).setVisible(!isLoading)
        }
        val onError = Observer<TooliException> {
            showMessageWithRetry { triggerResend() }
        }
        val onServerError = Observer<TooliException> {
            showServerDownRetry { triggerResend() }
        }
        // The network is checked when the event arrives: with a connection it shows the
        // server-down message with retry, and without one it shows the no-internet message with
        // only a dismiss button.
        val onDown = Observer<TooliException> {
            if (isNetworkAvailable(this)) showServerDownRetry { triggerResend() }
            else showNoConnectionError()
        }
        val onShowRetry = Observer<TooliException> {
            showMessageWithRetry { triggerResend() }
        }
        val onRetryWithMessage = Observer<TooliException> {
            showServerDownRetry { triggerResend() }
        }
        val onShowMessage = Observer<TooliException> {
            showRetryOnly { triggerResend() }
        }
        val onShowMessageWithRetry = Observer<TooliException> {
            showMessageWithRetry { triggerResend() }
        }
        // The observers are passed by position, so their order must match the parameter order of
        // the observe extension.
        forgotViewModel.connectivitySubject.observe(
            this,
            onSuccess,
            onLoading,
            onError,
            onServerError,
            onDown,
            onShowRetry,
            onRetryWithMessage,
            onShowMessage,
            onShowMessageWithRetry
        )
    }

    /**
     * Same mapping as observeForgotState, but loading is shown on the verify button and retries
     * rerun submitVerification, which validates the current field again.
     */
    private fun observeVerifyState() {
        val onSuccess = Observer<VerifyForgotPasswordResponse> { response ->
            handleVerifyResponse(response!!)
        }
        val onLoading = Observer<Boolean> { isLoading ->
            findViewById<LoadingButton>(R.id.btnVerify).setLoading(isLoading)
        }
        val onError = Observer<TooliException> {
            showMessageWithRetry { triggerSubmit() }
        }
        val onServerError = Observer<TooliException> {
            showServerDownRetry { triggerSubmit() }
        }
        val onDown = Observer<TooliException> {
            if (isNetworkAvailable(this)) showServerDownRetry { triggerSubmit() }
            else showNoConnectionError()
        }
        val onShowRetry = Observer<TooliException> {
            showMessageWithRetry { triggerSubmit() }
        }
        val onRetryWithMessage = Observer<TooliException> {
            showServerDownRetry { triggerSubmit() }
        }
        val onShowMessage = Observer<TooliException> {
            showRetryOnly { triggerSubmit() }
        }
        val onShowMessageWithRetry = Observer<TooliException> {
            showMessageWithRetry { triggerSubmit() }
        }
        verifyViewModel.connectivitySubject.observe(
            this,
            onSuccess,
            onLoading,
            onError,
            onServerError,
            onDown,
            onShowRetry,
            onRetryWithMessage,
            onShowMessage,
            onShowMessageWithRetry
        )
    }

    private fun triggerSubmit() {
        submitVerification()
    }

    private fun triggerResend() {
        requestResendCode()
    }

    /**
     * Status is compared with "OK" ignoring case, so "ok" also succeeds. A null status, or a null
     * result on success, throws at the !!. Otherwise the server message is shown, or the generic
     * error if it is null or empty.
     */
    private fun handleVerifyResponse(response: VerifyForgotPasswordResponse) {
        if (response.status!!.equals("OK", ignoreCase = true)) {
            navigateToReset(response.result!!.resetPasswordToken)
        } else {
            showMessageWithRetry(response.message) { triggerSubmit() }
        }
    }

    /**
     * On success the countdown starts before the confirmation snackbar, whose dismiss action does
     * nothing.
     */
    private fun handleForgotResponse(response: ForgotPasswordResponse) {
        if (response.status!!.equals("OK", ignoreCase = true)) {
            startResendCountdown()
            showMessage(
                getString(R.string.verify_account_screen_success_msg_resend_code_successfully),
                R.string.all_dismiss_btn_title
            ) {}
        } else {
            showMessageWithRetry(response.message) { triggerResend() }
        }
    }

    /**
     * finish removes this screen from the back stack, so going back from the reset screen does not
     * return here.
     */
    private fun navigateToReset(token: String) {
        startActivity(
            ResetForgotPasswordActivity.createIntent(
                this,
                userId,
                token
            )
        )
        finish()
    }

    private fun showNoConnectionError() {
        showMessage(getNoInternetMessage(this), R.string.all_dismiss_btn_title) {}
    }

    private fun showServerDownRetry(action: () -> Unit) {
        showMessage(getServerDownMessage(this), R.string.all_btn_title_retry, action)
    }

    private fun showRetryOnly(action: () -> Unit) {
        showMessage(getTimeOutMessage(this), R.string.all_btn_title_retry, action)
    }

    /**
     * A null or empty message falls back to the generic unexpected-error text. Either way the
     * button is retry and runs the given action.
     */
    private fun showMessageWithRetry(message: String? = null, action: () -> Unit) {
        if (message.isNullOrEmpty()) {
            showMessage(getUnexpectedErrorMessage(this), R.string.all_btn_title_retry, action)
        } else {
            showMessage(message, R.string.all_btn_title_retry, action)
        }
    }

    /**
     * All feedback goes through this one snackbar call. A null message becomes the empty string
     * before it is passed on.
     */
    private fun showMessage(message: String?, buttonResId: Int, action: () -> Unit) {
        SnackbarHelper.showSnackbarWithAction(getRootContentView(this), message ?: "", buttonResId, action, 0)
    }

    companion object {
        private const val USER_ID = "user_id"

        /**
         * Stores userId under USER_ID, the same key readUserId reads back when the activity
         * starts.
         */
        fun createIntent(context: Context, userId: String): Intent {
            val bundle = Bundle().apply {
                putString(USER_ID, userId)
            }
            return Intent(context, ForgotPasswordVerificationActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}
