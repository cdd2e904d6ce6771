/*
 * Drives a two-stage password change screen. A click runs local checks on the old and new password
 * fields, then asks ChangePasswordViewModel to validate them. Only when its
 * newPasswordStrengthHash emits does the fragment re-read both fields and submit them through
 * ChangePasswordUseCaseViewModel. Both view models are injected in onAttach and observed from
 * onViewCreated, so injection must finish before the view exists. Results, loading state and each
 * error kind come back through observers and end in showError, setLoading or a non-dismissible
 * success dialog, all relying on a PasswordActivity host.
 */
package net.brisator.tooliprime.usermanagement.password.change.injection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import dagger.android.support.AndroidSupportInjection
import com.sacaps.toolitv.R
import javax.inject.Inject
import com.sacaps.toolitv.R.id.change_password_button
import com.sacaps.toolitv.R.id.change_password_loading_container
import com.sacaps.toolitv.R.id.new_password_field
import com.sacaps.toolitv.R.id.old_password_field
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.CustomPasswordField
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.usermanagement.password.presentation.view.activities.PasswordActivity
import net.brisator.tooliprime.activityutils.getNoInternetMessage as networkErrorMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage as serverErrorMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage as timeoutErrorMessage
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.StrengthLevel
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel.ChangePasswordUseCaseViewModel
import net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel.ChangePasswordViewModel

class ChangePasswordFragment : Fragment() {
    /**
     * Submits the final ChangePasswordParams and reports result, loading and error states through
     * its connectedSubject.
     */
    @Inject
    lateinit var changePasswordViewModel: ChangePasswordUseCaseViewModel
    /**
     * Validates the pair before anything is sent; connectedSubject and newPasswordErrorString
     * report rejections, and newPasswordStrengthHash signals that submission may go ahead.
     */
    @Inject
    lateinit var changePasswordValidationViewModel: ChangePasswordViewModel
    /**
     * Built on first access and kept for the fragment instance's lifetime, so it can outlive one
     * view hierarchy; addErrorView handles moving it into a new container.
     */
    private val errorLoadingView by lazy { ErrorLoadingView(requireActivity()) }

    companion object {
        fun newInstance() = ChangePasswordFragment()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super so the lateinit view models are set before any lifecycle
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The non-null assertion requires a parent container, which supplies layout params; the
        // view is not attached to it here.
        return inflater.inflate(R.layout.fragment_account_change_password, container!!, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered, with the fragment as lifecycle owner, before the click
        // listener exists, so emissions caused by a click always find a handler.
        observeViewModels()
        bindViews()
    }

    /**
     * When the view is recreated the lazily built loading view may still sit in the old container,
     * and Android throws when a view that has a parent is added again, so it is detached first.
     */
    private fun addErrorView() {
        (errorLoadingView.parent as? ViewGroup)?.removeView(errorLoadingView)
        view?.findViewById<FrameLayout>(change_password_loading_container)
                ?.addView(errorLoadingView)
    }

    private fun bindViews() {
        view?.findViewById<CustomPasswordField>(old_password_field)!!
                .hint = getString(R.string.old_password_field_placeholder)
        view?.findViewById<CustomPasswordField>(new_password_field)!!
                .hint = getString(R.string.new_password_field_placeholder)
        view?.findViewById<Button>(change_password_button)!!
                .setOnClickListener { handleChangeClick(it) }
        addErrorView()
    }

    private fun handleChangeClick(view: View) = attemptPasswordChange()

    private fun attemptPasswordChange() {
        // Only hides the keyboard; the loading state is left as it is.
        dismissProgress()
        val oldPassword = view?.findViewById<CustomPasswordField>(old_password_field)!!.passwordValue
        val newPassword = view?.findViewById<CustomPasswordField>(new_password_field)!!.passwordValue
        // Checks run in order and stop at the first failure: with both fields empty only the
        // old-field message appears, and "a" with "a" passes both emptiness checks and is rejected
        // as identical.
        if (oldPassword.isEmpty()) {
            showError(getString(R.string.old_password_field_error_msg_empty))
            return
        }
        if (newPassword.isEmpty()) {
            showError(getString(R.string.new_password_field_error_msg_empty))
            return
        }
        if (oldPassword == newPassword) {
            showError(getString(R.string.change_password_screen_error_msg_both_identical))
            return
        }
        // Nothing is sent yet; submission waits for the validation view model to emit on
        // newPasswordStrengthHash.
        changePasswordValidationViewModel.changePassword(oldPassword, newPassword)
    }

    /**
     * Fields are read again instead of being passed from attemptPasswordChange, so the values
     * present when the strength emission arrives are what gets submitted.
     */
    private fun requestPasswordChange() {
        val oldPassword: String = view?.findViewById<CustomPasswordField>(old_password_field)!!.passwordValue
        val newPassword: String = view?.findViewById<CustomPasswordField>(new_password_field)!!.passwordValue
        changePasswordViewModel.changePassword(
                ChangePasswordParams(oldPassword = oldPassword, newPassword = newPassword))
    }

    private fun observeViewModels() {
        with(changePasswordValidationViewModel) {
            // Payloads from the validation streams are ignored: each error handler shows a fixed
            // string, and any strength emission triggers submission whatever its level.
            connectedSubject.observe(this@ChangePasswordFragment,
                    Observer(this@ChangePasswordFragment::onOldPasswordError))
            newPasswordErrorString.observe(this@ChangePasswordFragment,
                    Observer(this@ChangePasswordFragment::onNewPasswordError))
            newPasswordStrengthHash.observe(this@ChangePasswordFragment,
                    Observer(this@ChangePasswordFragment::onChangeRequested))
        }
        with(changePasswordViewModel) {
            // The eight handlers are passed positionally, so their order must match this observe
            // overload's parameters: result, loading, then the six error kinds.
            connectedSubject.observe(
                    this@ChangePasswordFragment,
                    Observer(this@ChangePasswordFragment::onChangeResult),
                    Observer(this@ChangePasswordFragment::onLoadingStateChanged),
                    Observer(this@ChangePasswordFragment::onChangeError),
                    Observer(this@ChangePasswordFragment::onUpdateError),
                    Observer(this@ChangePasswordFragment::onServerError),
                    Observer(this@ChangePasswordFragment::onUnknownError),
                    Observer(this@ChangePasswordFragment::onNetworkError),
                    Observer(this@ChangePasswordFragment::onTimeoutError))
        }
    }

    private fun onOldPasswordError(value: String) {
        showError(getString(R.string.old_password_field_error_msg_invalid_password))
    }

    private fun onNewPasswordError(value: String) {
        showError(getString(R.string.new_password_field_error_msg_invalid_password))
    }

    private fun onChangeRequested(value: StrengthLevel) {
        requestPasswordChange()
    }

    private fun onLoadingStateChanged(value: Boolean?) {
        setLoading(value)
    }

    private fun onChangeResult(result: ChangePasswordResult?) {
        // The comparison is case-sensitive (ignoreCase = false): status "OK" opens the success
        // dialog, while "ok" or any other value shows the returned message instead.
        if (result!!.status.equals("OK", false))
            showSuccessDialog()
        else {
            showError(result.message)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onChangeError(error: AppException?) {
        showError(error?.message)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUpdateError(error: AppException?) {
        showError(error?.message)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNetworkError(error: AppException?) {
        // Network, server and timeout errors show fixed messages from activityutils instead of the
        // exception text.
        showError(networkErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onServerError(error: AppException?) {
        showError(serverErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTimeoutError(error: AppException?) {
        showError(timeoutErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUnknownError(error: AppException?) {
        showError(error?.message)
    }

    /**
     * The host must be a PasswordActivity and message must be non-null, since both the cast and
     * the assertion throw otherwise.
     */
    private fun showError(message: String?) {
        dismissProgress()
        (activity as PasswordActivity)
                .showMessage(message!!)
    }

    private fun dismissProgress() {
        (activity as PasswordActivity).hideKeyboard()
    }

    /**
     * While loading is true the button is disabled, so no second request can start until false
     * arrives; a null value is not accepted.
     */
    private fun setLoading(loading: Boolean?) {
        errorLoadingView.setLoading(loading!!)
        view?.findViewById<Button>(change_password_button)!!.isEnabled = !loading
    }

    /**
     * The dialog cannot be dismissed, so the only way out is OK, which calls onBackClicked and
     * leaves through the activity's back handling.
     */
    private fun showSuccessDialog() {
        AlertDialogs.showDismissibleDialog(
                requireContext(),
                getString(R.string.change_password_screen_success_title_password_changes_successfully),
                getString(R.string.change_password_screen_success_msg_password_changes_successfully),
                getString(R.string.all_ok),
                null,
                View.OnClickListener(this::onBackClicked),
                null,
                dismissible = false
        )
    }

    private fun onBackClicked(view: View) = requireActivity().onBackPressed()
}
