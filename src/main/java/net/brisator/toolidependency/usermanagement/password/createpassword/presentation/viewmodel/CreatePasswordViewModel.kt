/*
 * Creates a password in two steps: the use case call, then, on success, a fetch of the stored
 * user, which is marked and refreshed before the result is published. Both steps share one
 * ObservableResource. Its loading flag is set true at the start of each step and cleared after the
 * second step ends or when the first step fails. Its error field receives any failure as a
 * TooliException.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.presentation.viewmodel

import javax.inject.Inject
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.usecase.CreatePasswordUseCase
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class CreatePasswordViewModel @Inject constructor(
    private val createPasswordUseCase: CreatePasswordUseCase,
    private val getUserInfoUseCase: UserInfoRepository
) : DisposableViewModel(), Lazy<CreatePasswordViewModel> {

    private val createPasswordResultObservable = ObservableResource<CreatePasswordResult>()

    override fun get(): CreatePasswordViewModel = this

    fun createPassword(params: CreatePasswordUseCaseParams): ObservableResource<CreatePasswordResult> {
        // Set before subscribing and left true on success, because refreshUserInfo then takes over
        // the flag.
        createPasswordResultObservable.loading.value = true

        // Work runs on the io scheduler and callbacks on the main thread, so the LiveData fields
        // can be set directly with value.
        val disposable = createPasswordUseCase
            .execute(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // On success the result is held back and handed to refreshUserInfo rather than
                    // published here.
                    refreshUserInfo(it!!)
                },
                {
                    createPasswordResultObservable.loading.value = false

                    // TooliException errors pass through unchanged; anything else is wrapped with
                    // Kind UNEXPECTED, keeping its message and its cause.
                    if (it is TooliException) {
                        createPasswordResultObservable.error.value = it
                    } else {
                        createPasswordResultObservable.error.value =
                            TooliException(
                                TooliException.Kind.UNEXPECTED,
                                it.message,
                                it
                            )
                    }
                }
            )
        // Kept with the view model's other disposables.
        addDisposable(disposable)
        // The same instance is returned on every call, so repeated calls all feed one observable.
        return createPasswordResultObservable
    }

    // Marks the stored user as having a password before publishing the result
    private fun refreshUserInfo(response: CreatePasswordResult){
        val disposable = getUserInfoUseCase
            .getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs when the chain is subscribed, which happens from the first step's
                // main-thread success callback.
                createPasswordResultObservable.loading.value = true
            }
            .flatMap { user ->
                user.hasPassword = true
                // Setting the flag on user before refreshUser means the saved copy carries
                // hasPassword = true; only the inner Single's success matters, not its value.
                getUserInfoUseCase.refreshUser(user).subscribeOn(Schedulers.io())
            }
            .doAfterTerminate {
                // Runs after success or error, so loading is cleared either way.
                createPasswordResultObservable.loading.postValue(false)
            }
            .subscribe(
                {
                    // Publishes the create-password response captured from the first step, not the
                    // refresh result.
                    createPasswordResultObservable.postValue(response)
                },
                {
                    // Same wrapping as the first step: TooliException stays as is, and other
                    // errors become UNEXPECTED.
                    if (it is TooliException) {
                        createPasswordResultObservable.error.value = it
                    } else {
                        createPasswordResultObservable.error.value = TooliException(TooliException.Kind.UNEXPECTED, it.message, it)
                    }
                }
            )
        addDisposable(disposable)
    }
}
