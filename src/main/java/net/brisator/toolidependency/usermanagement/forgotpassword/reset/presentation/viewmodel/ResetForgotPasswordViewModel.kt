/*
 * Drives the reset-password screen: resetPassword builds the request param, marks the shared
 * observable resource as loading and starts the use case. Then onSuccess or onError, run on the
 * main thread, clears loading and publishes either the response or a converted error on that same
 * resource. The view observes the resource that resetPassword returns or that the two properties
 * expose, which are one object.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.usecase.ResetForgotPasswordUseCase
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse

/**
 * A view model that acts as a bridge between the [ResetForgotPasswordUseCase] and the view.
 */
class ResetForgotPasswordViewModel(private val resetForgotPasswordUseCase: ResetForgotPasswordUseCase) :
    DisposableViewModel() {

    private lateinit var resetForgotPasswordParam: ResetForgotPasswordParam

    private var resetForgotPasswordLiveData: MutableLiveData<ResetForgotPasswordResponse>? = null

    /**
     * Created once on first access and reused by every call, so repeated resets report through one
     * object.
     */
    val resetForgotPasswordObservableResource: ObservableResource<ResetForgotPasswordResponse> by lazy {
        ObservableResource<ResetForgotPasswordResponse>()
    }
    /**
     * Another name for the same resource, not a separate stream.
     */
    val connectivitySubject: ObservableResource<ResetForgotPasswordResponse>
        get() = resetForgotPasswordObservableResource


    /**
     * Each call starts a new subscription without cancelling earlier ones; if two are in flight,
     * both write into the shared resource in whatever order they finish.
     */
    fun resetPassword(
        userId: String,
        newPassword: String,
        resetToken: String
    ): ObservableResource<ResetForgotPasswordResponse> {
        resetForgotPasswordParam =
            ResetForgotPasswordParam(userId = userId, newPassword = newPassword, resetPasswordToken = resetToken)
        resetForgotPasswordObservableResource.loading.value = true
        execute(resetForgotPasswordParam)
        return resetForgotPasswordObservableResource
    }

    /**
     * Executes the [ResetForgotPasswordUseCase] after setting the params
     */
    private fun execute(params: ResetForgotPasswordParam) {
        // Work runs on the IO scheduler and results arrive on the main thread, where setting
        // LiveData values through value is allowed.
        val disposable = resetForgotPasswordUseCase.build(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> onSuccess(result) }, { result -> onError(result) })
        addDisposable(disposable)
    }

    /**
     * Consumes the provided [ResetForgotPasswordResponse] as the result of [ResetForgotPasswordUseCase]
     */
    private fun onSuccess(response: ResetForgotPasswordResponse) {
        resetForgotPasswordLiveData = MutableLiveData()
        resetForgotPasswordObservableResource.loading.value = false
        resetForgotPasswordObservableResource.value = response
    }

    /**
     * Consumes the provided error as the error result of [ResetForgotPasswordUseCase]
     */
    private fun onError(e: Throwable) {
        resetForgotPasswordObservableResource.loading.value = false
        val error = resetForgotPasswordObservableResource.error
        error.value = e.asTooliException()
    }

}
