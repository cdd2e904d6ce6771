/*
 * Drives the sign-up verification screen: it turns the entered type, code and user name into
 * request bodies, runs the verify and resend use cases on the io scheduler, and reports each
 * outcome through its own ObservableResource. Each resource carries a loading flag, a value and an
 * error, which the callbacks update on the main thread. Subscriptions are handed to addDisposable
 * in the base view model. logout only clears stored user data.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ClearUserTokenUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ResendVerificationUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.VerifySignUpUseCase
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.SignUpVerificationBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.VerificationResendBody
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.signup.verification.data.model.SignUpVerificationResponse

class VerificationViewModel(
    private val verifySignUpUseCase: VerifySignUpUseCase,
    private val resendVerificationUseCase: ResendVerificationUseCase,
    private val userTokenUseCase: ClearUserTokenUseCase
) : DisposableViewModel() {
    /**
     * Created on first use and then kept, so every call of verifySignUp returns the same resource
     * and observers attached earlier also get later results.
     */
    private val verifySignUpResource by lazy { ObservableResource<SignUpVerificationResponse>() }
    private val resendResource by lazy { ObservableResource<ResendResponse>() }

    /**
     * Holds the body of the latest request; reading it before verifySignUp or resendVerification
     * has run throws.
     */
    private lateinit var signUpVerificationBody: SignUpVerificationBody
    private lateinit var verificationResendBody: VerificationResendBody

    private lateinit var verifyLiveData: MutableLiveData<SignUpVerificationResponse>
    private lateinit var resendLiveData: MutableLiveData<ResendResponse>

    /**
     * Exposes the same verify resource that verifySignUp returns, for observers that attach before
     * any request.
     */
    fun getConnectivitySubject(): ObservableResource<SignUpVerificationResponse> =
        verifySignUpResource

    fun getConnectedSubject(): ObservableResource<ResendResponse> = resendResource

    fun verifySignUp(
        type: String,
        code: String,
        userName: String
    ): ObservableResource<SignUpVerificationResponse> {
        signUpVerificationBody = SignUpVerificationBody(type, code, userName)
        // Loading turns true before the request starts, and each callback below turns it back to
        // false whether the call succeeds or fails.
        verifySignUpResource.loading.value = true
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the callbacks touch the resource.
        addDisposable(
            verifySignUpUseCase.build(signUpVerificationBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onVerifySuccess(it) },
                    { onVerifyError(it) })
        )
        // The resource comes back at once, before any result arrives; the caller watches it for
        // loading, value and error.
        return getConnectivitySubject()
    }

    private fun onVerifySuccess(response: SignUpVerificationResponse) {
        verifyLiveData = MutableLiveData()
        verifySignUpResource.loading.value = false
        // The response becomes the resource's value, which observers of the returned resource
        // receive.
        verifySignUpResource.value = response
        verifyLiveData.value = verifySignUpResource.value
    }

    private fun onVerifyError(error: Throwable) {
        verifySignUpResource.loading.value = false
        // Any throwable is converted by asTooliException before it is published as the resource's
        // error.
        verifySignUpResource.error.value = error.asTooliException()
    }

    /**
     * Works like verifySignUp but on the separate resend resource, so a resend and a verify can
     * both be running without overwriting each other's state.
     */
    fun resendVerification(
        type: String, userName: String
    ): ObservableResource<ResendResponse> {
        verificationResendBody = VerificationResendBody(type, userName)
        resendResource.loading.value = true
        addDisposable(
            resendVerificationUseCase.build(verificationResendBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResendSuccess(it) }, { onResendError(it) })
        )
        return getConnectedSubject()
    }

    private fun onResendSuccess(response: ResendResponse) {
        resendLiveData = MutableLiveData()
        resendResource.loading.value = false
        resendResource.value = response
        resendLiveData.value = resendResource.value
    }

    private fun onResendError(error: Throwable) {
        resendResource.loading.value = false
        resendResource.error.value = error.asTooliException()
    }

    /**
     * Clears stored user data through the use case; no request is made and neither resource
     * changes.
     */
    fun logout() {
        userTokenUseCase.clear()
    }
}
