/*
 * Drives the verification screen. verify sends the code, and on an OK status it chains into
 * refreshUserInfo, which fetches the user, marks the mobile or email as verified and sends the
 * user to refreshUser. resend asks for a new code. Each chain does its work on the io scheduler.
 * Each one reports progress and failure through the loading and error parts of the
 * ObservableResource fields, and registers its subscription through addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.presentation

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest as ResendParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest as VerifyParam
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse
import net.brisator.toolidependency.usermanagement.profile.verify.domain.usecase.VerifyUseCase
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class VerifyViewModel(
    private val verifyUseCase: VerifyUseCase,
    private val getUserInfoUseCase: UserInfoRepository
) : DisposableViewModel() {

    /**
     * Carries a plain code: 1 after a successful resend, and 0 when the verify flow ends, whether
     * or not the user refresh succeeded.
     */
    val verifyLiveData = ObservableResource<Int>()
    val verifyResponseLiveData = ObservableResource<VerifyResponse>()

    /**
     * Returns the same object as verifyResponseLiveData, so observers of either one see the same
     * values.
     */
    val connectedSubject: ObservableResource<VerifyResponse>
        get() = verifyResponseLiveData

    val resendResponseLiveData = ObservableResource<ResendResponse>()
    private val loadingLiveData = ObservableResource<Boolean>()

    fun verify(mobileOrEmail: String, verificationCode: String, type: RegistrationType) {
        // The enum name is sent as the type, so RegistrationType.EMAIL becomes "EMAIL". It comes
        // first, then the code, then the address.
        val verify = VerifyParam(type.toString(), verificationCode, mobileOrEmail)
        val disposable = verifyUseCase.build(verify)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls verify, before the io work starts,
                // so loading turns on at once.
                verifyLiveData.loading.value = true
                verifyResponseLiveData.loading.value = true
            }
            .doOnError {
                // Clears loading before the error consumer below posts the exception.
                verifyLiveData.loading.value = false
                verifyResponseLiveData.loading.value = false
            }
            .subscribe({ response ->
                if (response.status.equals("OK")) {
                    // On OK the loading flags stay true; refreshUserInfo clears them when its own
                    // chain ends.
                    verifyUseCase.saveAccessToken(response)
                    refreshUserInfo(mobileOrEmail, type, response)
                } else {
                    // A non-OK status counts as a failure. Loading is cleared and the server
                    // message is wrapped, so status "FAIL" with message "bad code" posts an
                    // UNEXPECTED error carrying "bad code".
                    verifyLiveData.loading.value = false
                    verifyResponseLiveData.loading.value = false
                    verifyLiveData.error.postValue(
                        TooliException(
                            TooliException.Kind.UNEXPECTED,
                            response.message
                        )
                    )
                    verifyResponseLiveData.error.postValue(
                        TooliException(
                            TooliException.Kind.UNEXPECTED,
                            response.message
                        )
                    )
                }
                // The response carries the access token, so only its status is logged
                Log.i("tag", response.status)
            }, {
                // A TooliException is posted as is. Any other throwable is replaced by a new
                // UNEXPECTED TooliException whose stack trace is printed, and each field gets its
                // own wrapper.
                verifyLiveData.error.postValue(
                    it as? TooliException
                        ?: TooliException(TooliException.Kind.UNEXPECTED).also { t -> t.printStackTrace() })
                verifyResponseLiveData.error.postValue(
                    it as? TooliException
                        ?: TooliException(TooliException.Kind.UNEXPECTED).also { t -> t.printStackTrace() })
            })
        addDisposable(disposable)
    }

    fun resend(mobileOrEmail: String, type: RegistrationType) {
        val verify = ResendParam(type.toString(), mobileOrEmail)
        val disposable = verifyUseCase.resend(verify)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Resend also drives verifyLiveData's loading, so one spinner bound to it covers
                // both flows.
                verifyLiveData.loading.value = true
                resendResponseLiveData.loading.value = true
            }
            .doAfterTerminate {
                // doAfterTerminate runs after either consumer, so neither branch below has to
                // clear loading itself.
                verifyLiveData.loading.value = false
                resendResponseLiveData.loading.value = false
            }
            .subscribe({ response ->
                if (response.status.equals("OK")) {
                    // 1 tells observers the code was resent.
                    verifyLiveData.postValue(1)
                    resendResponseLiveData.postValue(response)
                } else {
                    // This error carries the response status, not its message, so status "FAIL"
                    // yields an exception with "FAIL".
                    verifyLiveData.error.postValue(
                        TooliException(
                            TooliException.Kind.UNEXPECTED,
                            response.status
                        )
                    )
                    resendResponseLiveData.error.postValue(
                        TooliException(
                            TooliException.Kind.UNEXPECTED,
                            response.status
                        )
                    )
                }

                Log.i("tag", response.toString())
            }, {
                verifyLiveData.error.postValue(
                    it as? TooliException
                        ?: TooliException(TooliException.Kind.UNEXPECTED).also { t -> t.printStackTrace() })
                resendResponseLiveData.error.postValue(
                    it as? TooliException
                        ?: TooliException(TooliException.Kind.UNEXPECTED).also { t -> t.printStackTrace() })
            })
        addDisposable(disposable)
    }

    private fun refreshUserInfo(
        mobileOrEmail: String,
        type: RegistrationType,
        response: VerifyResponse
    ) {
        val disposable = getUserInfoUseCase.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is already true from verify, so it stays on across both requests.
                verifyLiveData.loading.value = true
                verifyResponseLiveData.loading.value = true
            }
            .flatMap {
                // flatMap runs on the main thread after observeOn. UNKNOWN changes neither field
                // but still sends the user to refreshUser.
                if (type == RegistrationType.MOBILE) {
                    it.isMobileVerified = true
                    it.mobile = mobileOrEmail
                } else if (type == RegistrationType.EMAIL) {
                    it.isEmailVerified = true
                    it.email = mobileOrEmail
                }
                // refreshUser runs on io and nothing moves its result back to main, so the steps
                // below may run off the main thread. That is why they use postValue rather than
                // value.
                getUserInfoUseCase.refreshUser(it).subscribeOn(Schedulers.io())
            }
            .doAfterTerminate {
                verifyLiveData.loading.postValue(false)
                verifyResponseLiveData.loading.postValue(false)
            }
            .subscribe({
                // Observers get 0 and the original verify response, not the refreshed user.
                verifyLiveData.postValue(0)
                verifyResponseLiveData.postValue(response)
                Log.i("tag", it.toString())
            }, {
                // Still leaves the screen when the user refresh fails
                verifyLiveData.postValue(0)
            })
        addDisposable(disposable)
    }

    /**
     * Only MOBILE and EMAIL change the user in refreshUserInfo, and toString gives the name sent
     * in requests.
     */
    enum class RegistrationType {
        EMAIL,
        MOBILE,
        UNKNOWN
    }

}
