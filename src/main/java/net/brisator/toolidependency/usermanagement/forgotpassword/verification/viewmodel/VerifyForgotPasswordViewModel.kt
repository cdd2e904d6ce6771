package net.brisator.toolidependency.usermanagement.forgotpassword.verification.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.usecase.VerifyForgotPasswordUseCase

/**
 * Exposes the data for the verification screen, as well as helpers to interact with the verification usecase.
 * @param verifyForgotPasswordUseCase the verification use case on which will be called functions to verify a recovery code.
 */

class VerifyForgotPasswordViewModel(private val verifyForgotPasswordUseCase: VerifyForgotPasswordUseCase) : DisposableViewModel() {

    /**
     * Set by every verify call before any use; reading it before the first verify throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var params: VerifyForgotPasswordParam

    /**
     * Created on first access and kept for the life of this view model, so observers always watch
     * one object.
     */
    val resource by lazy {
        ObservableResource<VerifyForgotPasswordResponse>()
    }
    val connectivitySubject: ObservableResource<VerifyForgotPasswordResponse>
        get() = resource


    /*
    Verify the recovery code introduced by the user to reset the password
     */
    fun verify(userId: String, code: String) {
        params = VerifyForgotPasswordParam(userId, code)

        // Loading is raised before subscribing so observers see it before any result or error.
        resource
            .loading.value = true

        // Each call starts a new request; earlier ones still running are not cancelled.
        subscribeToVerification(params)
    }

    /**
     * Subscribe to verification.
     *
     * @param params the params for request to recover password
     */
    private fun subscribeToVerification(params: VerifyForgotPasswordParam) {

        // The request runs on the io scheduler; callbacks come back on the main thread because
        // they update resource.
        val disposable = verifyForgotPasswordUseCase.build(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.onVerificationSuccess(it) },
                { this.onVerificationError(it) }
            )
        // Registered so the subscription is disposed together with this view model's others.
        addDisposable(disposable)
    }

    /*
   Execute when the verification is successfully
    */
    private fun onVerificationSuccess(result: VerifyForgotPasswordResponse) {
        // Loading is cleared before the value is set, so a value observer already sees loading
        // finished.
        resource.loading.value = false
        resource.value = result
    }

    /*
     Execute when verification return with error
    */
    private fun onVerificationError(e: Throwable) {
        resource.loading.value = false
        // Any error that is not a TooliException becomes one of kind UNEXPECTED, and the stack
        // trace printed is that new exception's.
        resource.error.value = e as? TooliException
            ?: TooliException(TooliException.Kind.UNEXPECTED).also { it.printStackTrace() }
    }
}
