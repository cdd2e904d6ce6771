/*
 * Runs the forgot-password screen: it takes an email or phone number, checks connectivity and
 * format, and asks ForgotPasswordViewModel to submit it. When the response status is "OK", it
 * opens the verification screen. onCreate sets up the toolbar, the send button and a text watcher
 * that toggles the button as the field becomes empty or non-empty. Each click reads the field into
 * userId, validates it and attaches observers to connectivitySubject, which route the response,
 * the loading flag and the errors to snackbars anchored on the send button.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.showSnackbarWithAction as snackbarWithAction
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.text.EmailValidator
import net.brisator.toolidependency.core.text.isValidPhone
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel.ForgotPasswordViewModel
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification.ForgotPasswordVerificationActivity

class ForgotPasswordActivity : LocalizedActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactory<ForgotPasswordViewModel>
    /**
     * Built on first access, which happens inside the send click, so viewModelFactory must already
     * be injected by then.
     */
    private val viewModel: ForgotPasswordViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ForgotPasswordViewModel::class.java]
    }
    /**
     * Written in validateAndSubmit before submitForgotPassword runs, and read back in
     * handleForgotResult to pass the same value to the verification screen.
     */
    private lateinit var userId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        setupToolbar()
        setupSendButton()
        addUserInfoTextWatcher()
    }

    private fun addUserInfoTextWatcher() {
        findViewById<TextInputEditText>(R.id.edtForgotPasswordUserInfo).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = refreshSendButtonState()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /**
     * Acts only on a change of state: a disabled button with text is enabled, and an enabled
     * button with an empty field is disabled. Other combinations are left alone. The !! calls
     * assume the field's Editable is non-null.
     */
    private fun refreshSendButtonState() {
        findViewById<LoadingButton>(R.id.btnForgotPasswordSend).apply {
            if (!isButtonEnabled() && this@ForgotPasswordActivity.findViewById<TextInputEditText>(R.id.edtForgotPasswordUserInfo).text!!.isNotEmpty()) {
                refreshBackground(true)
                isClickable = true
            } else if (isButtonEnabled() && this@ForgotPasswordActivity.findViewById<TextInputEditText>(R.id.edtForgotPasswordUserInfo).text!!.isEmpty()) {
                refreshBackground(false)
                isClickable = false
            }
        }
    }

    private fun setupSendButton() {
        findViewById<LoadingButton>(R.id.btnForgotPasswordSend).apply {
            // The observers are attached after the request is started, so a result only reaches
            // handleForgotResult through connectivitySubject.
            setOnClickListener {
                disableDoubleClick()
                validateAndSubmit()
                observeViewModel()
            }

            // The button starts unclickable and stays so until the text watcher sees a non-empty
            // field.
            isClickable = false
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.FORGOT_PASSWORD_SCREEN_TOOLBAR))
        // Action bar display options
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun observeViewModel() {
        viewModel.connectivitySubject.observe(
            this,
            Observer<ForgotPasswordResponse> { handleForgotResult(it!!) },
            Observer<Boolean> { findViewById<LoadingButton>(R.id.btnForgotPasswordSend).setLoading(it) },
            Observer<TooliException> { showErrorMessage() },
            Observer<TooliException> { showServerError() },
            Observer<TooliException> {
                // A connectivity failure shows the server message when the device is online and
                // the no-connection message otherwise.
                if (isNetworkAvailable()) showServerError() else showNoConnectionError()
            },
            Observer<TooliException> { showErrorMessage() },
            Observer<TooliException> { showServerError() },
            Observer<TooliException> { showTimeOutError() },
            Observer<TooliException> { showErrorMessage() }
        )
    }

    private fun handleForgotResult(forgotPasswordResponse: ForgotPasswordResponse) = when {
        // The status match ignores case, so "ok" and "Ok" also navigate. The !! throws if status
        // is null. Any other status shows the response message, or the generic text when that
        // message is null or empty.
        forgotPasswordResponse.status!!.equals("OK", ignoreCase = true) -> navigateToVerification(userId)
        else -> showErrorMessage(forgotPasswordResponse.message)
    }

    private fun validateAndSubmit() {
        hideKeyboard()
        // The text is not trimmed, so input made only of spaces passes the empty check and then
        // goes to format validation.
        userId = findViewById<TextInputEditText>(R.id.edtForgotPasswordUserInfo).text.toString()

        if (isNetworkAvailable()) {
            when {
                // The empty check runs first. Input is rejected only when it is neither a valid
                // email nor a valid phone, so "abc" gives the wrong-username snackbar, while a
                // valid phone number is submitted even though it is not an email.
                userId.isEmpty() -> showSnackbar(getString(R.string.forgot_password_username_screen_error_msg_empty_username), R.string.all_dismiss_btn_title, dismissEmptyUsername)
                !EmailValidator.isValidEmail(userId) && !userId.isValidPhone() -> showSnackbar(getString(R.string.forgot_password_username_screen_error_msg_wrong_username), R.string.all_dismiss_btn_title, dismissWrongUsername)
                else -> viewModel.submitForgotPassword(userId)
            }
        } else {
            // With no network, nothing is validated or sent; only the no-connection snackbar
            // appears.
            showNoConnectionError()
        }
    }

    private fun navigateToVerification(userId: String) {
        startActivity(ForgotPasswordVerificationActivity.createIntent(this, userId))
    }

    private fun showNoConnectionError() {
        showSnackbar(getNoInternetMessage(), R.string.all_dismiss_btn_title, dismissError)
    }

    private fun showServerError() {
        showSnackbar(getServerDownMessage(), R.string.all_btn_title_retry, retryAction)
    }

    private fun showErrorMessage(message: String? = null) = when {
        message.isNullOrEmpty() -> showSnackbar(getUnexpectedErrorMessage(), R.string.all_btn_title_retry, retryAction)
        else -> showSnackbar(message, R.string.all_btn_title_retry, retryAction)
    }

    private fun showTimeOutError() {
        showSnackbar(getTimeOutMessage(), R.string.all_btn_title_retry, retryAction)
    }

    /**
     * A null message becomes an empty string before it reaches the snackbar helper, and the action
     * label comes from the given string resource.
     */
    private fun showSnackbar(message: String?, @StringRes actionResRes: Int, action: () -> Unit) {
        findViewById<LoadingButton>(R.id.btnForgotPasswordSend).let {
            it.snackbarWithAction(message ?: "", actionResRes, action, 0)
        }
    }

    private fun retry() {
        // Retry reads the field again rather than reusing the stored userId, so edits made since
        // the failure are what gets resubmitted.
        validateAndSubmit()
    }

    /**
     * The dismiss actions do nothing. Each of these getters builds a new lambda on every access.
     */
    private val dismissError: () -> Unit get() = {}
    private val dismissWrongUsername: () -> Unit get() = {}
    private val dismissEmptyUsername: () -> Unit get() = {}
    private val retryAction: () -> Unit get() = { retry() }
}
