/*
 * Drives an email change. When the server answers with status "OK", it reloads the stored user,
 * may overwrite its email and saves it back, and only then publishes the reply.
 * emailResponseLiveData carries the server reply and errors; emailLiveData carries the refresh
 * outcome. Each subscription goes through addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.email.viewmodel

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.usecase.EmailUseCase
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class EmailViewModel(
    private val emailUseCase: EmailUseCase,
    private val getUserInfoUseCase: UserInfoRepository
) : DisposableViewModel() {

    /**
     * Receives the refresh result on success, or false if loading or saving the user fails.
     */
    val emailLiveData = ObservableResource<Boolean>()
    val emailResponseLiveData = ObservableResource<EditEmailResponse>()
    /**
     * Another name for emailResponseLiveData; both expose the same object.
     */
    val connectedSubject: ObservableResource<EditEmailResponse>
        get() = emailResponseLiveData


    fun requestEmailChange(email: String) {
        // Both loading flags go up on subscribe and down on error. On an "OK" reply they stay up
        // until refreshUserInfo finishes.
        val disposable = emailUseCase.build(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                emailLiveData.loading.value = true
                emailResponseLiveData.loading.value = true
            }
            .doOnError {
                emailLiveData.loading.value = false
                emailResponseLiveData.loading.value = false
            }
            .subscribe({ response ->
                if (response.status == "OK")
                    refreshUserInfo(email, response)
                else {
                    emailLiveData.loading.value = false
                    emailResponseLiveData.loading.value = false
                    // A non-OK status becomes an UNEXPECTED error carrying the server message, and
                    // the user is not refreshed.
                    emailLiveData.error.value = TooliException(TooliException.Kind.UNEXPECTED, response.message)
                    emailResponseLiveData.error.value = TooliException(
                        TooliException.Kind.UNEXPECTED,
                        response.message
                    )
                }
                // Runs for both OK and non-OK replies.
                Log.i("tag",response.toString())
            }) {
                // A throwable that is not a TooliException is replaced by a new UNEXPECTED one,
                // and the new exception's stack trace is printed.
                emailLiveData.error.value = it as? TooliException ?:
                        TooliException(TooliException.Kind.UNEXPECTED).apply { printStackTrace() }
                emailResponseLiveData.error.value = it as? TooliException
                    ?: TooliException(
                        TooliException.Kind.UNEXPECTED
                    ).apply { printStackTrace() }
            }

        addDisposable(disposable)
    }

    private fun refreshUserInfo(email: String, response: EditEmailResponse) {
        val disposable =
            getUserInfoUseCase.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    emailLiveData.loading.value = true
                    emailResponseLiveData.loading.value = true
                }
                .flatMap {
                    // Store the new email locally unless the account is already verified or verification is forced
                    if (it.isEmailVerified != true && !response.result.forceVerification) {
                        it.email = email
                    }
                    // Subscribing refreshUser on io keeps the save off the main thread. As a
                    // result, the callbacks below run on an io thread and update through
                    // postValue.
                    getUserInfoUseCase.refreshUser(it).subscribeOn(Schedulers.io())

                }
                .doAfterTerminate {
                    // Runs after both success and error, clearing both loading flags.
                    emailLiveData.loading.postValue(false)
                    emailResponseLiveData.loading.postValue(false)
                }
                .subscribe({
                    // The server reply is published only after the user was saved locally.
                    emailResponseLiveData.postValue(response)
                    emailLiveData.postValue(it!!)
                    Log.i("tag",it.toString())
                },
                    {
                        // On a refresh failure, only emailLiveData is updated;
                        // emailResponseLiveData gets neither the reply nor an error.
                        emailLiveData.postValue(false)

                    }

                )

        addDisposable(disposable)
    }
}
