/*
 * Sends a forgot-password request for the text the user entered. It reports progress, result and
 * error through one observable resource that the screen watches. A submit turns loading on and
 * runs the use case off the main thread. On either outcome it turns loading off before publishing
 * the response or the error. connectivitySubject returns that same resource under a second name.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.viewmodel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.usecase.ForgotPasswordUseCase

class ForgotPasswordViewModel(private val forgotPasswordUseCase: ForgotPasswordUseCase) :
    DisposableViewModel() {

    private var forgotPasswordParam: ForgotPasswordParam? = null

    /**
     * Created on first access, so the screen can observe it before any submit.
     */
    val forgetPasswordObservableResource: ObservableResource<ForgotPasswordResponse> by lazy {
        ObservableResource<ForgotPasswordResponse>()
    }
    val connectivitySubject: ObservableResource<ForgotPasswordResponse>
        get() = forgetPasswordObservableResource


    fun submitForgotPassword(userInfo: String) {
        val forgotPasswordParam = ForgotPasswordParam(userInfo)
        this.forgotPasswordParam = forgotPasswordParam
        // Loading is turned on before the request starts, so the screen shows progress even if the
        // result comes back quickly.
        forgetPasswordObservableResource.loading.value = true
        executeForgotPassword(forgotPasswordParam)
    }

    private fun executeForgotPassword(
        params: ForgotPasswordParam
    ) {
        // The subscription is handed to the base class rather than kept here.
        addDisposable(
            forgotPasswordUseCase.build(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onForgotPasswordSuccess, ::onForgotPasswordError)
        )
    }

    private fun onForgotPasswordSuccess(forgotPasswordResponse: ForgotPasswordResponse) {
        forgetPasswordObservableResource.loading.value = false
        forgetPasswordObservableResource.value = forgotPasswordResponse
    }

    /**
     * Loading is turned off first, so the screen leaves its progress state before it handles the
     * error.
     */
    private fun onForgotPasswordError(e: Throwable) {
        forgetPasswordObservableResource.loading.value = false
        // Errors that are not TooliException are reported as unexpected
        forgetPasswordObservableResource.error.value =
            (e as? TooliException) ?: TooliException(TooliException.Kind.UNEXPECTED).apply {
                printStackTrace()
            }
    }
}
