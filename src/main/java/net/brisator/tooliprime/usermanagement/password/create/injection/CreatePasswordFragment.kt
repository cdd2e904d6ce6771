/*
 * Runs a one-field create-password flow. A click stores the typed password and rejects blank input
 * locally, then asks CreatePasswordFormViewModel to validate it. An emission on that view model's
 * connectedSubject submits the stored value through CreatePasswordViewModel. Validation streams
 * are observed once from onViewCreated, while the submission's result, loading and error streams
 * are observed again on each submit. Every message goes through showError to the host
 * PasswordActivity, and on success a confirm dialog's OK button sends a back press.
 */
package net.brisator.tooliprime.usermanagement.password.create.injection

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
import com.sacaps.toolitv.R.id.create_password_button
import com.sacaps.toolitv.R.id.create_password_loading_container
import com.sacaps.toolitv.R.id.new_password_field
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
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams
import net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel.CreatePasswordFormViewModel
import net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel.CreatePasswordViewModel

class CreatePasswordFragment : Fragment() {
    @Inject
    lateinit var createPasswordViewModel: CreatePasswordViewModel
    @Inject
    lateinit var createPasswordValidationViewModel: CreatePasswordFormViewModel
    /**
     * Holds the clicked value across the gap between the click and the asynchronous validation
     * callback; onSubmitRequested submits this field instead of reading the input again.
     */
    private var password: String = ""
    /**
     * Created once per fragment instance, on first access.
     */
    private val errorLoadingView: ErrorLoadingView by lazy { ErrorLoadingView(requireActivity()) }

    companion object {
        fun newInstance() = CreatePasswordFragment()
    }

    override fun onAttach(context: Context) {
        // Must precede super and the observers set up in onViewCreated, which read the lateinit
        // view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The non-null assertion requires a parent container for layout params; the view is not
        // attached to it here.
        return inflater.inflate(R.layout.fragment_account_create_password, container!!, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the click listener, so validation results from a click
        // always find a handler.
        observeViewModels()
        bindViews()
    }

    private fun addErrorView() {
        view?.findViewById<FrameLayout>(create_password_loading_container)?.addView(errorLoadingView)
    }

    private fun bindViews() {
        view?.findViewById<CustomPasswordField>(new_password_field)!!
                .hint = getString(R.string.new_password_field_placeholder)
        view?.findViewById<Button>(create_password_button)!!
                .setOnClickListener { handleSubmitClick(it) }
        addErrorView()
    }

    private fun handleSubmitClick(view: View) {
        // Hides the keyboard before the field is read.
        dismissProgress()
        // The fragment's root view, not the clicked button
        password = this.view?.findViewById<CustomPasswordField>(new_password_field)!!.passwordValue
        validatePassword(password)
    }

    private fun observeViewModels() {
        with(createPasswordValidationViewModel) {
            passwordError.observe(this@CreatePasswordFragment,
                    Observer(this@CreatePasswordFragment::onPasswordError))
            // Any emission here, whatever its StrengthLevel, leads to submission; passwordError
            // instead shows a fixed invalid-password message and ignores its payload.
            connectedSubject.observe(this@CreatePasswordFragment
                    , Observer(this@CreatePasswordFragment::onSubmitRequested))
        }
    }

    private fun onPasswordError(value: String) {
        showError(getString(R.string.new_password_field_error_msg_invalid_password))
    }

    private fun onSubmitRequested(value: StrengthLevel) {
        submitPassword(password)
    }

    private fun validatePassword(password: String) {
        // Blank means empty after trimming: "   " shows the empty-field message, while " ab " goes
        // to validation untrimmed.
        if (password.trim().isEmpty())
            showError(getString(R.string.new_password_field_error_msg_empty))
        else
            createPasswordValidationViewModel.validatePassword(password)
    }

    private fun submitPassword(password: CharSequence) {
        // Each call returns a new observable that is observed with the fragment as owner, so every
        // submit registers its own eight handlers. They are passed positionally in the parameter
        // order the observe overload expects: result, loading, then the six error kinds.
        createPasswordViewModel.createPassword(
                CreatePasswordUseCaseParams(password = password.toString())
        ).observe(
                this@CreatePasswordFragment,
                Observer(this@CreatePasswordFragment::onSubmitResult),
                Observer(this@CreatePasswordFragment::onLoadingStateChanged),
                Observer(this@CreatePasswordFragment::onSubmitError),
                Observer(this@CreatePasswordFragment::onUpdateErrorMessage),
                Observer(this@CreatePasswordFragment::onServerErrorMessage),
                Observer(this@CreatePasswordFragment::onUnknownErrorMessage),
                Observer(this@CreatePasswordFragment::onNetworkErrorMessage),
                Observer(this@CreatePasswordFragment::onTimeoutErrorMessage)
        )
    }

    private fun onLoadingStateChanged(value: Boolean?) {
        setLoading(value)
    }

    private fun onSubmitResult(result: CreatePasswordResult?) {
        // Case-sensitive match (ignoreCase = false): "OK" opens the success dialog, while "ok" or
        // any other status shows the returned message.
        if (result!!.status.equals("OK", false))
            showSuccessDialog()
        else {
            showError(result.message)
        }
    }

    private fun onSubmitError(error: AppException?) {
        // Unlike the other error handlers, this one asserts a non-null error before reading its
        // message.
        showError(error!!.message)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNetworkErrorMessage(error: AppException?) {
        // Network, server and timeout errors show fixed activityutils messages, not the exception
        // text.
        showError(networkErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUpdateErrorMessage(error: AppException?) {
        showError(error?.message)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onServerErrorMessage(error: AppException?) {
        showError(serverErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTimeoutErrorMessage(error: AppException?) {
        showError(timeoutErrorMessage(this))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUnknownErrorMessage(error: AppException?) {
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
     * While loading is true the submit button is disabled, blocking repeat submits until false
     * arrives; null is not accepted.
     */
    private fun setLoading(loading: Boolean?) {
        errorLoadingView.setLoading(loading!!)
        view?.findViewById<Button>(create_password_button)!!.isEnabled = !loading
    }

    private fun showSuccessDialog() {
        // Shows the reset-password success strings; OK calls onBackClicked, which passes a back
        // press to the activity.
        AlertDialogs.showTitledConfirmDialog(
                requireContext(),
                getString(R.string.forgot_password_reset_password_screen_dialog_title_reset_success),
                getString(R.string.forgot_password_reset_password_screen_dialog_message_reset_success),
                getString(R.string.all_ok),
                null,
                View.OnClickListener(this::onBackClicked),
                null
        )
    }

    private fun onBackClicked(view: View) = requireActivity().onBackPressed()
}
