/*
 * Runs the password change use case off the main thread and publishes its loading, result and
 * error states through one ObservableResource that callers observe. The request is subscribed on
 * the io scheduler and delivered on the Android main thread. A reply with status "OK" becomes the
 * value, while any other reply or failure becomes a TooliException in error.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.presentation.viewmodel

import javax.inject.Inject
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.usecase.ChangePasswordUseCase

class ChangePasswordUseCaseViewModel @Inject constructor(
    private val changePasswordUseCase: ChangePasswordUseCase
) : DisposableViewModel(), Lazy<ChangePasswordUseCaseViewModel> {

    /**
     * One holder is shared by every call, and connectedSubject exposes that same instance, so
     * repeated calls overwrite its states.
     */
    private val changePasswordResult = ObservableResource<ChangePasswordResult>()
    val connectedSubject: ObservableResource<ChangePasswordResult>
        get() = changePasswordResult

    // Supplies this view model instance itself
    override fun get(): ChangePasswordUseCaseViewModel = this

    fun changePassword(params: ChangePasswordParams): ObservableResource<ChangePasswordResult> {
        // Set before subscribing so the loading state is visible even when the reply arrives
        // quickly.
        changePasswordResult.loading.value = true
        val disposable = changePasswordUseCase.changePassword(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                changePasswordResult.loading.value = false
                // Only an exact "OK" counts as success; for example, status "ERROR" with message
                // "x" becomes an UNEXPECTED error carrying "x".
                if (it.status == "OK") {
                    changePasswordResult.value = it
                } else {
                    changePasswordResult.error.value = TooliException(
                        TooliException.Kind.UNEXPECTED,
                        it.message
                    )
                }
            }, {
                changePasswordResult.loading.value = false
                // A TooliException passes through unchanged, and any other Throwable is wrapped as
                // UNEXPECTED with itself as the cause.
                if (it is TooliException) {
                    changePasswordResult.error.value = it
                } else {
                    changePasswordResult.error.value = TooliException(
                        TooliException.Kind.UNEXPECTED,
                        it.message,
                        it
                    )
                }
            })
        // Registered with the base class through addDisposable so the pending request is tracked
        // with this view model.
        addDisposable(disposable)

        // Returns the holder immediately, before any outcome exists; later updates arrive through
        // its observed states.
        return changePasswordResult
    }

}
