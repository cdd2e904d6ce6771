/*
 * Fetches the current user on the IO scheduler, maps it to UserInfoModel and publishes it on the
 * main thread. It publishes through an observable resource that also carries loading and error
 * state. Each call to getConnectedSubject starts a new fetch, and its subscription is registered
 * through addDisposable.
 */
package net.brisator.toolidependency.usermanagement.password.viewmodel

import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.password.model.UserInfoModel
import net.brisator.toolidependency.usermanagement.password.model.mapToUserInfoModel
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class PasswordViewModel @Inject constructor(
    private val userInfoUseCase: UserInfoRepository
) : DisposableViewModel(), dagger.Lazy<PasswordViewModel> {
    private val loading: ObservableResource<Boolean> = ObservableResource()

    private val userInfo: ObservableResource<UserInfoModel> = ObservableResource()

    // Provides this view model instance itself.
    override fun get(): PasswordViewModel = this

    /**
     * Sets loading before subscribing and returns the same userInfo instance on every call, so
     * repeated calls refetch into one shared resource.
     */
    fun getConnectedSubject(): ObservableResource<UserInfoModel> {
        userInfo.loading.value = true

        addDisposable(
            userInfoUseCase.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userInfo.loading.value = false
                    userInfo.value = it.mapToUserInfoModel()
                }, {
                    userInfo.loading.value = false

                    // Failures that are not a TooliException are wrapped as UNEXPECTED, keeping
                    // their message and the original as the cause, so observers receive only
                    // TooliException errors.
                    if (it is TooliException)
                        userInfo.error.value = it
                    else
                        userInfo.error.value = TooliException(
                            TooliException.Kind.UNEXPECTED,
                            it.message,
                            it)
                }))

        return userInfo
    }
}
