/*
 * Lets a user set a new password using a user id and reset token carried in the launching intent.
 * onCreate injects dependencies, reads the extras and wires the reset button, subscribes to the
 * view model's connectivitySubject, then hooks the password field's empty-state listener. Tapping
 * the button validates the password locally and, if a network is available, calls
 * viewModel.resetPassword. The outcome comes back through observers that show either a success
 * dialog leading home or a snackbar, and most failure snackbars offer a retry that resubmits
 * whatever is currently in the field.
 */
package net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.CustomPasswordField
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.deeplink.presentation.navigation.openHome
import net.brisator.tooliprime.activityutils.SnackbarHelper
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getRootContentView
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import javax.inject.Inject
import net.brisator.toolidependency.core.text.isAcceptablePassword
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.presentation.viewmodel.ResetForgotPasswordViewModel

class ResetForgotPasswordActivity : LocalizedActivity() {

    companion object IntentFactory {

        /**
         * Both extras must be present, because initArguments reads them with !! and throws if
         * either is missing.
         */
        fun createIntent(context: Context, userId: String, resetToken: String): Intent {
            val bundle: Bundle = Bundle().apply {
                putString("user_id", userId)
                putString("reset_token", resetToken)
            }
            return Intent(context, ResetForgotPasswordActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

    /**
     * Filled by AndroidInjection.inject in onCreate and must be set before viewModel is first
     * accessed.
     */
    @Inject lateinit var resetViewModelFactory: ViewModelFactory<ResetForgotPasswordViewModel>

    private lateinit var userId: String
    private lateinit var resetToken: String

    /**
     * Created lazily on first access in observeViewModel, which runs after injection.
     * ViewModelProvider returns the same instance for this activity across configuration changes.
     */
    private val viewModel: ResetForgotPasswordViewModel
            by lazy {
                ViewModelProvider(this,
                        resetViewModelFactory).get(ResetForgotPasswordViewModel::class.java)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the factory field is already filled when
        // anything reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reset_forgot_password)
        // Must follow setContentView because it looks up the reset button in the inflated layout.
        initArguments()
        // Observers are attached before any click can trigger resetPassword, so no result is
        // emitted while nothing is listening.
        observeViewModel()
        setupPasswordField()
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar. The up arrow is shown while the title is hidden.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun setupPasswordField() {
        // Enables the reset button once the field has text and disables it again when it is cleared
        val onPasswordFieldEmptyListener: (Boolean) -> Unit = { isEmpty ->
            val resetPasswordBtn = findViewById<LoadingButton>(R.id.reset_password_btn)
            if (!isEmpty && !resetPasswordBtn.isButtonEnabled()) {
                // Checking isButtonEnabled first means the background is redrawn only when the
                // field switches between empty and non-empty, not on every keystroke.
                resetPasswordBtn.refreshBackground(true)
                resetPasswordBtn.isClickable = true
            } else if (isEmpty && resetPasswordBtn.isButtonEnabled()) {
                resetPasswordBtn.refreshBackground(false)
                resetPasswordBtn.isClickable = false
            }
        }
        // Despite its name, this is the new-password field, the same view that submitPasswordReset
        // reads.
        val emailField = findViewById<CustomPasswordField>(R.id.new_password_field)
        emailField.setEmptyStateListener(onPasswordFieldEmptyListener)
    }

    private fun initArguments() {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // When extras exist, both keys are required, and a missing key makes the !! throw
            // here.
            userId = bundle.getString("user_id")!!
            resetToken = bundle.getString("reset_token")!!
        }

        val resetPasswordBtn = findViewById<LoadingButton>(R.id.reset_password_btn)
        resetPasswordBtn.setOnClickListener { submitPasswordReset() }
        // The button starts unclickable, and the empty-state listener enables it once text is
        // entered.
        resetPasswordBtn.isClickable = false
    }

    private fun submitPasswordReset() {
        hideKeyboard(this)

        val passwordField = findViewById<CustomPasswordField>(R.id.new_password_field)
        val newPassword = passwordField.passwordValue

        // Checks run in this order: empty, then isAcceptablePassword, then connectivity. Only a
        // non-empty, acceptable password with a network available reaches the view model. For
        // example, an empty field shows the empty-password snackbar and the network is never
        // checked.
        when {
            newPassword.isEmpty() -> {
                showSnackbar(getString(R.string.new_password_field_error_msg_empty),
                        R.string.all_dismiss_btn_title) {}
            }
            !newPassword.isAcceptablePassword() -> {
                showSnackbar(getString(R.string.new_password_field_error_msg_invalid_password),
                        R.string.all_dismiss_btn_title) {}
            }
            isNetworkAvailable(this) -> {
                viewModel.resetPassword(userId, newPassword, resetToken)
            }
            else -> {
                showSnackbar(getString(R.string.all_error_msg_no_internet_connection),
                        R.string.all_dismiss_btn_title) {}
            }
        }
    }

    private fun observeViewModel() {
        // The !! assumes every success emission carries a non-null response.
        val successObserver = Observer<ResetForgotPasswordResponse> { response ->
            handleResetResponse(response!!)
        }

        val errorObserver = Observer<TooliException> { _ ->
            showErrorDialog(null)
        }

        val progressStateObserver = Observer<Boolean> { isLoading ->
            val resetPasswordBtn = findViewById<LoadingButton>(R.id.reset_password_btn)
            resetPasswordBtn.setLoading(isLoading)
        }

        // If the network is available when this error arrives, it is reported as the server being
        // down rather than as a missing connection.
        val noConnectivityObserver = Observer<TooliException> { _ ->
            when {
                isNetworkAvailable(this) -> showServerDownDialog()
                else -> showNoInternetDialog()
            }
        }

        val serverErrorObserver = Observer<TooliException> { _ ->
            showErrorDialog(null)
        }

        val serverDownObserver = Observer<TooliException> { _ ->
            showServerDownDialog()
        }

        val timeOutObserver = Observer<TooliException> { _ ->
            showTimeOutDialog()
        }

        val unexpectedErrorObserver = Observer<TooliException> { _ ->
            showErrorDialog(null)
        }

        val apiErrorObserver = Observer<TooliException> { _ ->
            showServerDownDialog()
        }

        // Kotlin binds these observers by position to the observe extension's parameters, so their
        // order decides which event each one handles.
        viewModel.connectivitySubject.observe(this, successObserver, progressStateObserver,
                errorObserver, serverDownObserver, noConnectivityObserver,
                serverErrorObserver, apiErrorObserver, timeOutObserver, unexpectedErrorObserver)
    }

    private fun handleResetResponse(response: ResetForgotPasswordResponse) {
        // The status is compared ignoring case, so "ok" also counts as success. Any other status
        // shows the server's message, or the generic error text if that message is null or empty.
        val status: String = response.status!!
        if (status.equals("OK", true)) {
            showResetSuccessDialog()
        } else {
            showErrorDialog(response.message)
        }
    }

    private fun showResetSuccessDialog() {
        AlertDialogs.showPositiveDialog(this,
                getString(R.string.all_congrats_lbl_title),
                getString(R.string.forgot_password_reset_password_screen_dialog_message_reset_success),
                getString(R.string.forgot_password_reset_password_screen_login_btn_title)
        ) { _: View? ->
            finishAffinity()
            // finishAffinity first closes this activity and those below it in its task, then
            // openHome starts the home screen, so the user cannot navigate back into the reset
            // flow.
            this@ResetForgotPasswordActivity.openHome()
        }
    }

    private fun showNoInternetDialog() {
        showSnackbar(getNoInternetMessage(this),
                R.string.all_dismiss_btn_title) {}
    }

    private fun showServerDownDialog() {
        showSnackbar(getServerDownMessage(this),
                R.string.all_btn_title_retry) {
            // A retry reruns the full submission, including validation, using whatever the field
            // contains now.
            retryPasswordReset()
        }
    }

    private fun showTimeOutDialog() {
        showSnackbar(getTimeOutMessage(this),
                R.string.all_btn_title_retry) {
            retryPasswordReset()
        }
    }

    private fun showErrorDialog(errorMsg: String?) {
        // A null or empty message falls back to the generic unexpected-error text, and both
        // branches offer the same retry.
        if (errorMsg.isNullOrEmpty()) {
            showSnackbar(getUnexpectedErrorMessage(this),
                    R.string.all_btn_title_retry) {
                retryPasswordReset()
            }
        } else {
            showSnackbar(errorMsg,
                    R.string.all_btn_title_retry) {
                retryPasswordReset()
            }
        }
    }

    private fun showSnackbar(message: String?, actionText: Int, listener: () -> Unit) {
        // A null message is shown as an empty string.
        SnackbarHelper.showSnackbarWithAction(getRootContentView(this),
                message ?: "",
                actionText, listener,
                0)
    }

    /**
     * Because this delegates to submitPasswordReset, the keyboard is hidden again and all local
     * checks are repeated before another request is made.
     */
    private fun retryPasswordReset() {
        submitPasswordReset()
    }
}
